/*
 * Lets the user write a post with a title and body for one category, with up to nine photos or one
 * recorded video, and sends it to the talk API. sendType decides the path submit takes. Type 1
 * compresses the chosen photos, uploads each file on a background thread, then creates the post
 * with the joined server paths. Type 2 uploads the video and its cover in one request, then
 * creates the post. Type 4, or type 2 without both files, creates a text-only post. photoPaths,
 * compressedFiles and uploadedPaths carry state between these steps, and every successful publish
 * posts a TalkPublishedEvent and finishes the activity.
 */
package com.dalvotor.books.module.talk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.FileUploadEnt;
import com.dalvotor.books.api.entity.talk.TalkEnt;
import com.dalvotor.books.app.ImageCompressor;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.event.TalkPublishedEvent;
import com.dalvotor.books.event.VideoReadyEvent;
import com.dalvotor.books.module.talk.wnd.TalkNewOptWnd;
import com.dalvotor.books.module.video.activity.VideoPlayerActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.dialog.ConfirmDialog;
import com.dalvotor.books.ui.widget.GridImageLayout;
import com.dalvotor.books.util.InputUtils;
import com.dalvotor.books.util.MimeTypes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class TalkNewActivity extends TitleBaseActivity {
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.gv_pics)
    GridImageLayout gvPics;    // 图片

    @BindView(R.id.iv_add)
    ImageView ivAdd;    // 添加

    @BindView(R.id.div_video)
    FrameLayout mDivVideo;
    @BindView(R.id.iv_video_thumb)
    ImageView mVideoThumb;

    /**
     * Both are read from the launch extras in onCreate. categoryId is sent with every createTalk
     * call, while categoryName is only used in the title.
     */
    private String categoryId = "";
    private String categoryName = "";
    /**
     * Starts as text-only (4). It becomes 1 when the photo option is chosen or the video is
     * deleted, and 2 when a VideoReadyEvent arrives; submit and updateMediaVisibility branch on
     * it.
     */
    private int sendType = 4;   // 区分发视频(2)、图片(1)和纯文本(4)
    /**
     * Holds the last measured height hidden below the visible window frame, updated by the global
     * layout listener set in onCreate.
     */
    private int keyboardHeight = 0;

    /**
     * Local paths of the current photo selection. Each pick replaces the whole list, and the list
     * is passed back to the picker as preselected.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Server paths returned by successful uploads. Only submit clears it, so retrying failed
     * uploads appends to the paths saved by the earlier pass.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>(); // 已上传的图片地址列表

    /**
     * Files waiting to be uploaded. Compression appends to it, and a retry after upload errors
     * replaces its contents with only the failed files.
     */
    private List<File> compressedFiles = new ArrayList<>();

    /**
     * Both are set together from a VideoReadyEvent; submit uploads a video only when both are
     * non-empty.
     */
    private String thumbPath;
    private String videoPath;

    /**
     * The extra keys must match the ones onCreate reads. A non-activity context has no task to
     * start into, so FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void start(Context context, String categoryId, String CategoryName) {
        Intent starter = new Intent(context, TalkNewActivity.class);
        starter.putExtra("categoryId", categoryId);
        starter.putExtra("categoryNAME", CategoryName);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Runs after the video upload succeeds. The server's video path and thumbnail path go out as
     * one comma-joined images string, and the type argument is 1, while the text and photo paths
     * pass 0.
     */
    private void publishVideoTalk(FileUploadEnt ent) {
        String images = ent.getPath() + "," + ent.getThumb();
        String content = etContent.getText().toString().trim();       // 获取文本内容
        String name = etName.getText().toString().trim();

        ApiClient.getTalkApi().createTalk(name, content, images, categoryId, 1).enqueue(new ErrorCallback<TalkEnt>() {
            @Override
            public void onFailure(Call<TalkEnt> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onSuccess(TalkEnt response) {
                ToastUtils.showShort("已发布");
                EventBus.getDefault().post(new TalkPublishedEvent());
                finish();
            }
        });
    }

    // 预处理图片，全部成功则上传，有失败则询问是否重试
    private void compressPhotos(final List<String> paths) {
        // Paths that failed to compress stay out of compressedFiles. A retry compresses only those
        // failures and adds the results to the same list, so files already compressed are not
        // redone.
        ImageCompressor.getInstance().compress(paths, new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(ImageCompressor compressor) {
                final List<String> failPathList = compressor.getFailedPaths();
                compressedFiles.addAll(compressor.getCompressedFiles());

                if (failPathList.isEmpty()) {
                    uploadPhotos();
                } else {
                    ConfirmDialog.showTitled(getSupportFragmentManager(), "图片处理", "有 " + failPathList.size() + " 张照片预处理失败\n是否重试?", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            // 跳过错误的，忽略这些图片，继续上传
                            uploadPhotos();
                        }

                        @Override
                        public void onConfirm() {
                            // 重试
                            compressPhotos(failPathList);
                        }
                    });
                }
            }
        });
    }

    private void showCompressErrorDialog(final List<File> fileList) {
        // 处理异常情况
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_title)
                .setMessage(getString(R.string.fmt_compress_errror_cnt, fileList.size()))
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    // 提示上传错误信息
    private void showUploadErrorDialog(final List<File> errorList) {
        // 处理异常情况
        ToastUtils.showShort("count:" + errorList.size());
        // Runs on the UI thread after an upload pass returns errors, with loading already hidden.
        // errorList is a separate list built by that pass, so clearing compressedFiles first does
        // not empty it. Retry then uploads only those files and keeps the paths already in
        // uploadedPaths; cancel leaves the user in the editor.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_title)
                .setMessage(getString(R.string.fmt_upload_errror_cnt, errorList.size()))
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        compressedFiles.clear();
                        compressedFiles.addAll(errorList);
                        uploadPhotos();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    // 清空已显示的图片（保留添加按钮），再显示所选图片
    private void showPhotos(List<String> paths) {
        // Removes one child other than ivAdd per pass and then restarts the scan, because removing
        // a view shifts the indices of the views after it. The loop ends when a full scan finds
        // nothing but ivAdd.
        int childCount;
        do {
            childCount = gvPics.getChildCount();
            boolean isRemoved = false;

            for (int i = 0; i < childCount; i++) {
                View childView = gvPics.getChildAt(i);
                if (childView == ivAdd)
                    continue;
                gvPics.removeView(childView);
                isRemoved = true;
                break;
            }

            if (!isRemoved)
                break;
        }
        while (true);

        for (String path : paths) {
            Uri uri = Uri.fromFile(new File(path));
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image view keeps its file Uri string under R.id.tag_data.
            imageView.setTag(R.id.tag_data, uri.toString());

            // Disk caching is turned off for these local files.
            GlideApp.with(this)
                    .load(uri)
                    .centerCrop()
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);

            // Inserting at childCount - 1 places each image just before the last child, which
            // after the clearing loop is ivAdd. With only ivAdd present, the first image goes to
            // index 0 and the second to index 1, pushing ivAdd to index 2. So the add button stays
            // last and the images keep their selection order.
            childCount = gvPics.getChildCount();
            gvPics.addView(imageView, childCount - 1);
        }

        // The add button is hidden once nine photos are shown, matching the picker's limit of
        // nine.
        ivAdd.setVisibility(paths.size() >= 9 ? View.GONE : View.VISIBLE);
    }

    /**
     * Called from the send menu after the title and content have been checked. For photos, both
     * lists are reset before compressing, so files or paths left from an earlier attempt are
     * neither uploaded nor published. With no photos, the post goes out through publishPhotos with
     * an empty images string.
     */
    private void submit() {
        if (sendType == 1) {
            // 图文设置的
            if (!photoPaths.isEmpty()) {
                compressedFiles.clear();
                uploadedPaths.clear();
                compressPhotos(photoPaths);
            } else {
                publishPhotos();
            }
        } else if (sendType == 2) {
            // 视频
            if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(thumbPath)) {
                publishText();
            } else {
                uploadVideo();
            }
        } else if (sendType == 4) {
            // 这是纯文本的
            publishText();
        }
    }

    /**
     * Checks again for an empty body and title before sending; the images argument is empty and
     * the type argument is 0.
     */
    private void publishText() {
        String content = etContent.getText().toString().trim();
        String name = etName.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("您不想说点什么吗?");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("您不想说点什么吗?");
        } else {
            ApiClient.getTalkApi().createTalk(name, content, "", categoryId, 0).enqueue(new ErrorCallback<TalkEnt>() {
                @Override
                public void onFailure(Call<TalkEnt> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onSuccess(TalkEnt response) {
                    ToastUtils.showShort("发布成功");
                    EventBus.getDefault().post(new TalkPublishedEvent());
                    finish();
                }
            });
        }
    }

    private void uploadVideo() {
        // A non-cancelable, indeterminate dialog blocks the screen while the video and cover
        // upload. It is dismissed on both failure and success.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.doing));
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setIndeterminate(true);
        pd.show();

        // 视频封面图
        File thumbFile = new File(thumbPath);
        RequestBody thumbBody = RequestBody.create(MediaType.parse(MimeTypes.getMimeType(thumbFile)), thumbFile);
        MultipartBody.Part thumbPart = MultipartBody.Part.createFormData("file", thumbFile.getName(), thumbBody);

        // 视频文件
        File videoFile = new File(videoPath);
        RequestBody videoBody = RequestBody.create(MediaType.parse(MimeTypes.getMimeType(videoFile)), videoFile);
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("file", videoFile.getName(), videoBody);

        // Both parts use the form field name "file"; the video part is passed first and the cover
        // second. On success publishVideoTalk starts the post request before the dialog closes,
        // and that request's own callbacks decide whether the activity finishes.
        ApiClient.getTalkApi().uploadVideo(videoPart, thumbPart).enqueue(new ErrorCallback<FileUploadEnt>() {
            @Override
            public void onFailure(Call<FileUploadEnt> call, Throwable t) {
                super.onFailure(call, t);
                pd.dismiss();
            }

            @Override
            public void onSuccess(FileUploadEnt response) {
                // 先上传再发布
                publishVideoTalk(response);
                pd.dismiss();
            }
        });

    }

    /**
     * Uploads compressedFiles one at a time off the UI thread, then either publishes or offers a
     * retry back on the UI thread. The loading view shown here is hidden here only when the pass
     * reports errors or faults; otherwise it stays up into publishPhotos.
     */
    private void uploadPhotos() {
        showLoading();
        UserPrefs.getInstance().getDeviceId();
        UserPrefs.getInstance().getToken();
        UserPrefs.getInstance().getMemberId();

        // 后台逐个上传，返回上传失败的文件
        Task.forResult(compressedFiles).continueWith(new Continuation<List<File>, List<File>>() {
            @Override
            public List<File> then(Task<List<File>> task) throws Exception {
                // Task.forResult wraps compressedFiles itself, so this step walks the same list
                // object the activity holds. errorFiles stays null only when the previous task has
                // no result.
                List<File> errorFiles = null;
                if (task.isCompleted() && task.getResult() != null) {
                    List<File> fileList = task.getResult();
                    errorFiles = new ArrayList<>();

                    for (File file : fileList) {
                        RequestBody fileBody = RequestBody.create(MediaType.parse(MimeTypes.getMimeType(file)), file);
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
                        try {
                            // execute() blocks until the response arrives, which is allowed
                            // because this continuation runs on Task.BACKGROUND_EXECUTOR.
                            // uploadedPaths is written on this background thread and read later,
                            // when the UI-thread step calls publishPhotos.
                            Response<FileUploadEnt> response = ApiClient.getTalkApi().uploadFile(filePart).execute();
                            if (response.isSuccessful()) {
                                FileUploadEnt ent = response.body();
                                // A file whose response is successful but flagged as an error is
                                // counted as failed.
                                if (!ent.isError()) {
                                    uploadedPaths.add(ent.getPath());
                                } else {
                                    errorFiles.add(file);
                                }
                            } else {
                                // An HTTP status outside 2xx also marks the file as failed.
                                errorFiles.add(file);
                            }
                        } catch (IOException e) {
                            // A network or I/O failure marks only this file as failed, and the
                            // loop moves on to the next one. Any other exception thrown in this
                            // step faults the whole task, and the next step reports that with a
                            // toast.
                            e.printStackTrace();
                            errorFiles.add(file);
                        }
                    }
                }
                return errorFiles;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<File>, Void>() {
            @Override
            public Void then(Task<List<File>> task) throws Exception {
                // An empty error list means every file was uploaded, so the post is created. A
                // non-empty list hides loading and offers a retry of just those files.
                if (task.isCompleted() && task.getResult() != null) {
                    if (task.getResult().isEmpty()) {
                        publishPhotos();
                    } else {
                        hideLoading();
                        showUploadErrorDialog(task.getResult());
                    }
                } else if (task.isFaulted()) {
                    hideLoading();
                    ToastUtils.showShort("上传失败");
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Joins uploadedPaths with commas and drops the trailing one. For example, a.jpg and b.jpg
     * give "a.jpg,b.jpg," and then "a.jpg,b.jpg". An empty list gives an empty string, so a photo
     * post with no uploads is sent the same way as text.
     */
    private void publishPhotos() {
        // 发布到服务器
        StringBuilder images = new StringBuilder();
        for (String path : uploadedPaths) {
            images.append(path).append(",");
        }
        if (images.length() > 0)
            images.deleteCharAt(images.length() - 1);
        String content = etContent.getText().toString().trim();
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("您不想说点什么吗?");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("您不想说点什么吗?");
        } else {
            ApiClient.getTalkApi().createTalk(name, content, images.toString(), categoryId, 0).enqueue(new ErrorCallback<TalkEnt>() {
                @Override
                public void onFailure(Call<TalkEnt> call, Throwable t) {
                    // Loading started in uploadPhotos is hidden only on failure; on success the
                    // activity finishes.
                    super.onFailure(call, t);
                    hideLoading();
                }

                @Override
                public void onSuccess(TalkEnt response) {
                    ToastUtils.showShort("发布成功");
                    EventBus.getDefault().post(new TalkPublishedEvent());
                    finish();
                }
            });
        }
    }

    /**
     * Opens the multi-select gallery with request code 1 and a limit of nine photos, with the
     * current selection preselected and square 400 x 400 cropping.
     */
    private void pickPhotos() {
        FunctionConfig config = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9)
                .setSelected(photoPaths)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setCropHeight(400)
                .setCropWidth(400)
                .setCropSquare(true)
                .setEnableRotate(true)
                .build();
        GalleryFinal.openGalleryMuti(1, config, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                List<String> newPhotoPaths = new ArrayList<String>();
                for (PhotoInfo pathInfo : resultList) {
                    newPhotoPaths.add(pathInfo.getPhotoPath());
                }
                // The result replaces photoPaths instead of being added to it, and the grid is
                // rebuilt from the new list.
                photoPaths.clear();
                photoPaths.addAll(newPhotoPaths);
                showPhotos(photoPaths);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk_new;
    }

    /**
     * Shows again any photos and video cover already held in the fields. The cover is loaded only
     * when both the video path and the cover path are set.
     */
    public void restoreMedia() {
        if (!photoPaths.isEmpty()) {
            showPhotos(photoPaths);
        }
        if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(thumbPath)) {
            GlideApp.with(this).load(thumbPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(mVideoThumb);
        }
    }

    /**
     * Both containers are hidden first so exactly one ends up visible: the video container for
     * type 2, and the photo grid for every other type, including the starting text type 4.
     */
    public void updateMediaVisibility() {
        gvPics.setVisibility(View.GONE);
        mDivVideo.setVisibility(View.GONE);
        switch (sendType) {
            case 2:
                mDivVideo.setVisibility(View.VISIBLE);
                break;
            default:
                gvPics.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The keyboard is hidden before any dialog appears. The screen closes without asking only when
     * there are no photos and the trimmed body is empty; the title field is not checked. In the
     * dialog, the positive button is labelled cancel and only dismisses, while the negative button
     * is labelled ok and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        InputUtils.hideSoftInput(etContent, this);
        if (photoPaths.isEmpty() && TextUtils.isEmpty(etContent.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_tip_title)
                    .setMessage(R.string.exit_editor)
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Skips finish if the activity is already finishing.
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the activity was launched with extras, as start always adds them; getExtras
        // returns null otherwise.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("categoryId")) {
            categoryId = bundle.getString("categoryId");
        }
        if (bundle.containsKey("categoryNAME")) {
            categoryName = bundle.getString("categoryNAME");
        }
        setTitle("发贴到" + categoryName);
        initToolbar();
        // Visibility is set before restoreMedia, so any restored photos or cover appear in the
        // container that matches sendType.
        updateMediaVisibility();
        restoreMedia();

        // Runs on every layout pass. The root view's height minus the height of the visible frame
        // is the area covered by the soft keyboard; for example, a 1920 px root with a visible
        // frame from 0 to 1100 gives 820.
        getWindow().getDecorView().getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //获取当前页面窗口的显示范围
                        Rect rect = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        int displayHeight = rect.bottom - rect.top;
                        int height = getWindow().getDecorView().getRootView().getHeight();
                        // 被遮挡的高度（软键盘高度）及其变化量
                        int diff = height - displayHeight;
                        int change = diff - keyboardHeight;
                        keyboardHeight = diff;
                    }
                });

        gvPics.setOnImageClickedListener(new GridImageLayout.OnImageClickedListener() {
            @Override
            public void onImageClicked(GridImageLayout gridImageLayout, boolean isClickAnyImage, int index) {
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(TalkNewActivity.this);
                if (photoPaths.isEmpty()) {
                    // When there are no photos yet, a popup at the bottom offers photo or video,
                    // and the window is dimmed to half alpha while it shows and restored to full
                    // alpha on dismiss. Once photos exist, a tap goes straight to the picker.
                    TalkNewOptWnd popupWindow = new TalkNewOptWnd(TalkNewActivity.this);
                    popupWindow.setOptionListener(new TalkNewOptWnd.OptionListener() {
                        @Override
                        public void onAddPic() {
                            sendType = 1;
                            mDivVideo.setVisibility(View.GONE);
                            gvPics.setVisibility(View.VISIBLE);
                            pickPhotos();
                        }

                        @Override
                        public void onAddVideo() {
                            // sendType is left unchanged here; it becomes 2 only when
                            // onVideoReadyEvent runs.
                            launchActivity(VideoRecorderActivity.class);
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);
                        }
                    });
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                } else {
                    pickPhotos();
                }
            }
        });

        // The title is checked before the content, so when both are empty only the title prompt
        // shows; submit runs only when both are non-empty.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_send) {
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        ToastUtils.showShort("请输入标题");
                    } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        ToastUtils.showShort("请输入内容");
                    } else {
                        submit();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    /**
     * Switches back to photo mode but keeps thumbPath and videoPath, so restoreMedia would still
     * load the cover. submit ignores both paths while sendType is 1.
     */
    @OnClick(R.id.btn_video_delete)
    public void onVideoDelete() {
        sendType = 1;
        mDivVideo.setVisibility(View.GONE);
        gvPics.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_video_preview)
    public void onVideoPreview() {
        VideoPlayerActivity.start(this, thumbPath, videoPath, "");
    }

    /**
     * Delivered on the main thread because it updates views. Priority 10 makes this subscriber run
     * before lower-priority main-thread subscribers of the same event. It stores both paths, shows
     * the cover and switches to video mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onVideoReadyEvent(VideoReadyEvent event) {
        thumbPath = event.getThumbPath();
        videoPath = event.getVideoPath();
        GlideApp.with(this).load(thumbPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(mVideoThumb);
        sendType = 2;
        gvPics.setVisibility(View.GONE);
        mDivVideo.setVisibility(View.VISIBLE);
    }
}
