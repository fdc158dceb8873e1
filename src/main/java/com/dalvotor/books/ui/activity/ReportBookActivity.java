/*
 * Form for reporting a missing book: name, ISBN, publisher and a cover photo picked and cropped
 * through App.openGalleryCrop. photoPath holds the chosen cover and is shared by the picker, the
 * delete button and submission. On submit, ImageCompressor compresses the cover, which is then
 * uploaded as a multipart file through the primary API service. The server path returned by the
 * upload is sent with the text fields to applyNewBook, and the screen closes once that second call
 * succeeds.
 */
package com.dalvotor.books.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.FileUploadEnt;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.ImageCompressor;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.util.MimeTypes;

import retrofit2.Call;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportBookActivity extends TitleBaseActivity {
    @BindView(R.id.et_book_name)
    EditText etBookName;
    @BindView(R.id.et_book_isbn)
    EditText etBookISBN;
    @BindView(R.id.et_book_publisher)
    EditText etBookPublisher;
    @BindView(R.id.iv_book_album)
    ImageView ivBookAlbum;
    @BindView(R.id.btn_delete)
    ImageButton btnDelete;

    /**
     * Local path of the selected cover. It is null before any pick and empty after a delete, and
     * either state blocks submission.
     */
    private String photoPath;

    @OnClick(R.id.btn_add)
    public void onAddClick(View view) {
        // The text fields are trimmed, so input of only spaces counts as empty. The checks stop at
        // the first missing value and show a toast.
        final String name = etBookName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入图书名称");
            return;
        }
        final String isbn = etBookISBN.getText().toString().trim();
        if (TextUtils.isEmpty(isbn)) {
            ToastUtils.showShort("请输入图书ISBN");
            return;
        }
        final String publisher = etBookPublisher.getText().toString().trim();
        if (TextUtils.isEmpty(publisher)) {
            ToastUtils.showShort("请输入出版社");
            return;
        }
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtils.showShort("请选择图书封面");
            return;
        }
        // Compression runs before the loading indicator is shown. When compression reports errors
        // the callback does nothing, so no request is sent and no message appears.
        ImageCompressor.getInstance().compress(photoPath, new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(ImageCompressor compressor) {
                if (compressor.getErrors().isEmpty()) {
                    // Only the first compressed file is used, matching the single path passed in.
                    // Its MIME type comes from MimeTypes, and the multipart form field is named
                    // file.
                    File file0 = (File) compressor.getFiles().get(0);
                    RequestBody requestBody = RequestBody.create(MediaType.parse(MimeTypes.getMimeType(file0)), file0);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file0.getName(), requestBody);
                    // The indicator stays up across both requests: each onFailure hides it, and
                    // only the final success hides it before the toast and finish.
                    showLoading();
                    ApiClient.getPrimaryService()
                            .uploadBookFile(part)
                            .enqueue(new ErrorCallback<FileUploadEnt>() {
                                @Override
                                public void onFailure(Call<FileUploadEnt> call, Throwable t) {
                                    super.onFailure(call, t);
                                    hideLoading();
                                }

                                @Override
                                public void onSuccess(FileUploadEnt result) {
                                    // The book request references the upload's returned path, not
                                    // the local photoPath, so this call has to wait for the upload
                                    // to succeed.
                                    ApiClient.getPrimaryService()
                                            .applyNewBook(name, isbn, publisher, result.getPath())
                                            .enqueue(new ErrorCallback<BaseEnt>() {
                                                @Override
                                                public void onFailure(Call<BaseEnt> call, Throwable t) {
                                                    super.onFailure(call, t);
                                                    hideLoading();
                                                }

                                                @Override
                                                public void onSuccess(BaseEnt baseEnt) {
                                                    hideLoading();
                                                    ToastUtils.showShort("图书信息已上报\n谢谢");
                                                    finish();
                                                }
                                            });
                                }
                            });
                }
            }
        });
    }

    @OnClick(R.id.div_add_pic)
    public void onDivAddPic() {
        // Request code 1 is passed in and checked again in the result, so results with any other
        // code are ignored. An empty selection also changes nothing.
        App.openGalleryCrop(1, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> selects) {
                if (requestCode == 1 && !selects.isEmpty()) {
                    PhotoInfo photo = selects.get(0);
                    photoPath = photo.getPhotoPath();
                    // Both Glide caches are bypassed, so the preview is always read from the file
                    // at photoPath.
                    GlideApp.with(ReportBookActivity.this)
                            .load(photoPath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .into(ivBookAlbum);
                    btnDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.btn_delete)
    public void onBtnDelete() {
        // Clearing the path makes onAddClick reject submission until a new cover is picked. The
        // image view is then reloaded from the empty path and the delete button is hidden.
        photoPath = "";
        GlideApp.with(ReportBookActivity.this)
                .load(photoPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(true)
                .into(ivBookAlbum);
        btnDelete.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set after super.onCreate because TitleBaseActivity.setTitle writes to the
        // bound title view.
        super.onCreate(savedInstanceState);
        setTitle("新书上报");
        initToolbar();
    }
}
