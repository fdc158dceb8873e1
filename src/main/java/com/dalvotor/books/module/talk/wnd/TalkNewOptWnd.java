/*
 * A bottom popup with three buttons: add picture, add video and cancel. Each button dismisses the
 * popup first, then calls the matching OptionListener method if one is set. With no listener set,
 * the popup simply closes. The popup spans the full width, takes focus, and closes on a touch
 * outside its content.
 */
package com.dalvotor.books.module.talk.wnd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dalvotor.books.R;

public class TalkNewOptWnd extends PopupWindow {
    private Context context;

    ////////////////////Event Listener////////////////////////////
    public interface OptionListener {
        void onAddPic();

        void onAddVideo();
    }

    /**
     * Optional and read at click time, so it can be set after construction.
     */
    private TalkNewOptWnd.OptionListener optionListener;

    public void setOptionListener(TalkNewOptWnd.OptionListener optionListener) {
        this.optionListener = optionListener;
    }


    public TalkNewOptWnd(Context context) {
        this(context, null);
    }

    public TalkNewOptWnd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalkNewOptWnd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The throwaway FrameLayout acts as the parent, so the root's layout params are resolved.
        // With attachToRoot false, the view stays detached until setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.wnd_talk_new_option, new FrameLayout(context), false);
        view.findViewById(R.id.btn_add_pic)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (optionListener != null) {
                            optionListener.onAddPic();
                        }
                    }
                });
        view.findViewById(R.id.btn_add_video)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (optionListener != null) {
                            optionListener.onAddVideo();
                        }
                    }
                });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);



        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // The transparent color gives the popup a background drawable without changing the
        // inflated layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.SlideUpDown);

        // ACTION_OUTSIDE arrives because outside touches are enabled. That touch is consumed after
        // dismissing, and every other event returns false and passes on to the content.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean rv = false;

                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    rv = true;
                }

                return rv;
            }
        });

    }

}
