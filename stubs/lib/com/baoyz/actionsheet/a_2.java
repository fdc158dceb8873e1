// Stand-in for the unserved ActionSheet library (baoyz): a_2 is the obfuscated name of ActionSheet,
// a_3 that of its listener, whose obfuscated methods the real ones call.
package com.baoyz.actionsheet;

public class a_2 extends ActionSheet {

    public abstract static class a_3 implements ActionSheetListener {
        /** A button is pressed (onOtherButtonClick). */
        public abstract void a(a_2 actionSheet, int index);

        /** The sheet is gone (onDismiss). */
        public abstract void a(a_2 actionSheet, boolean isCancel);

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            a((a_2) actionSheet, index);
        }

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            a((a_2) actionSheet, isCancel);
        }
    }
}
