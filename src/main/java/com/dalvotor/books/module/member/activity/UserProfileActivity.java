/*
 * Shows the signed-in member's profile from UserPrefs and lets the user edit it. onContentReady
 * fills the avatar and the setting rows once. Taps go to onViewClicked, which opens
 * UserEditorActivity with a numeric field type and the current value, runs the avatar picker,
 * opens the password screen or confirms logout. Edited values come back later as InfoChangeEvent,
 * whose type code picks the row to refresh. A new avatar goes from picker to ImageCompressor to a
 * multipart upload; the returned path is then saved into the cached Member, shown, and posted as a
 * TextValue event.
 */
package com.dalvotor.books.module.member.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.FileUploadEnt;
import com.dalvotor.books.app.ActivityStack;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.app.ImageCompressor;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.event.InfoChangeEvent;
import com.dalvotor.books.event.LogoutEvent;
import com.dalvotor.books.event.TextValue;
import com.dalvotor.books.ui.activity.BaseActivity;
import com.dalvotor.books.ui.dialog.ConfirmDialog;
import com.dalvotor.books.ui.widget.SettingItemView;
import com.dalvotor.books.util.MimeTypes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class UserProfileActivity extends BaseActivity {
    /**
     * The six view fields are assigned and cleared by UserProfileActivity_ViewBinding. Each
     * SettingItemView row shows its current value as the subtitle.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_name)
    SettingItemView mTvName;
    @BindView(R.id.tv_nickname)
    SettingItemView mTvNickname;
    @BindView(R.id.tv_address)
    SettingItemView mTvAddress;
    @BindView(R.id.tv_sexy)
    SettingItemView mTvSexy;
    @BindView(R.id.tv_signature)
    SettingItemView mTvSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void onContentReady() {
        // The Member is read from UserPrefs on each call and not kept in a field, so other methods
        // always see the latest saved copy. When it is null only a toast is shown and the rows
        // keep their layout defaults.
        Member member = UserPrefs.getInstance().getMember();
        if (member == null) {
            ToastUtils.showShort(R.string.err_user_profile_not_exists);
        } else {
            // Placeholder and error use the same drawable, so a missing or broken avatar URL still
            // shows the default picture.
            GlideApp.with(this)
                    .load(member.getAvatar())
                    .placeholder(R.drawable.holder_avatar)
                    .error(R.drawable.holder_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .into(mIvAvatar);
            // TextUtils.isEmpty is true for both null and "", so either shows the not-filled
            // placeholder. The same rule applies to nickname, address and signature.
            mTvName.setSubTitle(TextUtils.isEmpty(member.getName()) ? "未填写" : member.getName());
            mTvNickname.setSubTitle(TextUtils.isEmpty(member.getNickname()) ? "未填写" : member.getNickname());
            mTvAddress.setSubTitle(TextUtils.isEmpty(member.getAddress()) ? "未填写" : member.getAddress());

            // 0 = female, 1 = male
            switch (member.getSex()) {
                case 0:
                    mTvSexy.setSubTitle("女");
                    break;
                case 1:
                    mTvSexy.setSubTitle("男");
                    break;
                default:
                    mTvSexy.setSubTitle("未知");
            }

            mTvSignature.setSubTitle(TextUtils.isEmpty(member.getSignature()) ? "未填写" : member.getSignature());
        }
    }

    @OnClick({R.id.tv_name, R.id.iv_avatar, R.id.tv_nickname, R.id.tv_address,
            R.id.tv_sexy, R.id.tv_signature, R.id.btn_update_password, R.id.btn_logout})
    public void onViewClicked(View view) {
        // Every action needs a cached Member; without one the tap only shows a re-login toast, and
        // that includes logout.
        Member member = UserPrefs.getInstance().getMember();
        if (member == null) {
            ToastUtils.showShort("请重新登录");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The button index in onOtherButtonClick follows the order given to
                // setOtherButtonTitles: 0 is the album and 1 is the camera.
                ActionSheet.createBuilder(getApplicationContext(), getSupportFragmentManager()).setOtherButtonTitles(getString(R.string.from_photo_album), getString(R.string.take_photos))
                        .setCancelableOnTouchOutside(true)
                        .setCancelButtonTitle(R.string.cancel)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                if (index == 0) {
                                    // The gallery is opened with request code 1 and a selection of
                                    // 1. The success handler ignores any other request code and
                                    // uses only the first PhotoInfo, so an empty list does
                                    // nothing.
                                    App.openGalleryDefault(1, new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderFailure(int requestCode, String s) {
                                            ToastUtils.showShort(s);
                                        }

                                        @Override
                                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
                                            if (requestCode == 1) {
                                                if (!list.isEmpty()) {
                                                    PhotoInfo file = list.get(0);
                                                    String filePath = file.getPhotoPath();
                                                    uploadAvatar(filePath);
                                                }
                                            }
                                        }
                                    });
                                } else if (index == 1) {// camera: ask for the permission first
                                    // The camera path first asks for CAMERA under request code 3.
                                    // If the system asks for a rationale, the library's dialog is
                                    // shown. The result goes to this activity, which is passed as
                                    // the callback object.
                                    AndPermission.with(UserProfileActivity.this)
                                            .requestCode(3)
                                            .permission(Permission.CAMERA)
                                            .rationale(new RationaleListener() {
                                                @Override
                                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                                    AndPermission.rationaleDialog(UserProfileActivity.this, rationale).show();
                                                }
                                            })
                                            .callback(UserProfileActivity.this)
                                            .start();
                                }

                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        })
                        .show();
                break;
            case R.id.tv_name:
                // Editor type codes are 1 name, 5 nickname, 3 address and 2 sex. onInfoChange
                // reads the same codes when the edited value comes back.
                UserEditorActivity.start(this, 1, member.getName());
                break;
            case R.id.tv_nickname:
                UserEditorActivity.start(this, 5, member.getNickname());
                break;
            case R.id.tv_address:
                // The address is sent as one comma-joined string, province,city,area,address. For
                // example, parts P, C, A and "No. 5" become "P,C,A,No. 5".
                UserEditorActivity.start(this, 3,
                        member.getProvince() + "," + member.getCity() + "," + member.getArea() + "," + member.getAddress());
                break;
            case R.id.tv_sexy:
                // Only 0 maps to the female text; every other stored value, including unknown
                // ones, is sent as the male text.
                UserEditorActivity.start(this, 2,
                        member.getSex() == 0 ? "女" : "男");
                break;

            case R.id.btn_update_password:
                launchActivity(ChangePwdActivity.class);
                break;


            case R.id.btn_logout:
                // On confirm, the order is: clear the saved prefs, delete every Member row from
                // the local database, post LogoutEvent, then clear the activity stack. Because the
                // data is cleared first, any subscriber that reacts to the event already sees a
                // logged-out state.
                ConfirmDialog.showTitled(getSupportFragmentManager(), getString(R.string.logout_tip),
                        getString(R.string.logout_tip_msg), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                UserPrefs.getInstance().reset();
                                App.getInstance().getDaoSession().getMemberDao().deleteAll();
                                EventBus.getDefault().post(new LogoutEvent());
                                ActivityStack.getInstance().clear();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                break;

            default:
                break;
        }
    }

    /**
     * Subscribers run on the main thread, so the rows can be updated directly. The type codes
     * match those passed to UserEditorActivity.start, and code 4 refreshes the signature row.
     * Unlike onContentReady, an empty value is shown as is, with no placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoChange(InfoChangeEvent event) {
        switch (event.getType()) {
            case 1:
                mTvName.setSubTitle(event.getName());
                break;
            case 5:
                mTvNickname.setSubTitle(event.getNickname());
                break;
            case 3:
                mTvAddress.setSubTitle(event.getAddress());
                break;
            case 2:
                // Same sex mapping as onContentReady: 0 female, 1 male, anything else unknown.
                switch (event.getSex()) {
                    case 0:
                        mTvSexy.setSubTitle("女");
                        break;
                    case 1:
                        mTvSexy.setSubTitle("男");
                        break;
                    default:
                        mTvSexy.setSubTitle("未知");
                }
                break;
            case 4:
                mTvSignature.setSubTitle(event.getSignature());
                break;

            default:
        }
    }

    // compresses the picked image, then uploads it as the new avatar
    private void uploadAvatar(String file) {
        // ImageCompressor reports back through onCompressed. Only the first output file is
        // uploaded.
        ImageCompressor.getInstance().compress(file, new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(ImageCompressor imageCompressor) {
                // The upload is abandoned if the compressor recorded any error or produced no
                // file, so a partial result is never sent.
                if (!imageCompressor.getErrors().isEmpty() || imageCompressor.getFiles().isEmpty()) {
                    ToastUtils.showShort("图片处理失败");
                    return;
                }

                File compressed = imageCompressor.getFiles().get(0);

                // The Member is checked again before the request starts, so no upload is made
                // without a cached profile.
                if (UserPrefs.getInstance().getMember() == null) {
                    ToastUtils.showShort(R.string.err_user_profile_not_exists);
                    return;
                }

                showLoading();

                // The media type comes from the compressed file, and the multipart field is named
                // "file" and carries the compressed file's own name.
                RequestBody requestBody = RequestBody.create(MediaType.parse(MimeTypes.getMimeType(compressed)), compressed);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", compressed.getName(), requestBody);

                // The loading indicator is hidden on both paths. onFailure first keeps
                // ErrorCallback's own failure handling.
                ApiClient.getSecondaryService().uploadAvatar(part).enqueue(new ErrorCallback<FileUploadEnt>() {
                    @Override
                    public void onFailure(Call<FileUploadEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(FileUploadEnt ent) {
                        hideLoading();
                        //update profile
                        Member member = UserPrefs.getInstance().getMember();
                        // The server-returned path replaces the avatar in the cached Member and is
                        // persisted with saveMember before the view reloads from that same value.
                        member.setAvatar(ent.getPath());
                        UserPrefs.getInstance().saveMember(member);

                        //update view
                        GlideApp.with(UserProfileActivity.this)
                                .load(member.getAvatar())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .dontAnimate()
                                .into(mIvAvatar);

                        // notify subscribers of the new avatar path
                        EventBus.getDefault().post(new TextValue(ent.getPath()));
                    }
                });
            }
        });
    }

}
