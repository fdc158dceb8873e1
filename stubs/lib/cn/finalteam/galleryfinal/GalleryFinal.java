// Stand-in for the unserved GalleryFinal library: GalleryFinal, the real name of c_2, with the result
// callback under its real names.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal extends c_2 {

    public abstract static class OnHanlderResultCallback implements c_2.a_2 {
        public abstract void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        public abstract void onHanlderFailure(int requestCode, String errorMsg);

        @Override
        public void a(int requestCode, List<PhotoInfo> resultList) {
            onHanlderSuccess(requestCode, resultList);
        }

        @Override
        public void a(int requestCode, String errorMsg) {
            onHanlderFailure(requestCode, errorMsg);
        }
    }
}
