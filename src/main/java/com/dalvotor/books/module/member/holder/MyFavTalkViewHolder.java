/*
 * Shows a favorited talk post: owner avatar, name, text converted from HTML, relative time,
 * praise/hit/comment counts, and either one video thumbnail or a row of pictures. onCreated
 * installs the picture and video click listeners once; bindView then stores the Fav (or the
 * video's thumb and path) as tags under R.id.tag_data, and every handler reads those tags back.
 * Tapping content or the comment count opens the talk's details, and tapping the praise count
 * sends a praise and raises the shown count on success. Delete removes the favorite and posts a
 * FavHolder with code 1.
 */
package com.dalvotor.books.module.member.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.member.FavEnt;
import com.dalvotor.books.app.GlideImageLoader;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.Media;
import com.dalvotor.books.bean.member.Fav;
import com.dalvotor.books.bean.talk.Talk;
import com.dalvotor.books.event.FavHolder;
import com.dalvotor.books.event.PlaceholderFour;
import com.dalvotor.books.module.talk.activity.TalkDetailsActivity;
import com.dalvotor.books.module.video.activity.VideoPlayerActivity;
import com.dalvotor.books.ui.activity.ImageBrowserActivity;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.GridImageLayout;
import com.dalvotor.books.ui.widget.ScaleImageView;
import com.dalvotor.books.util.UrlRouter;

import java.util.ArrayList;

import retrofit2.Call;

public class MyFavTalkViewHolder extends BaseItemHolder<Fav> {

    @BindView(R.id.iv_avatar)
    ImageView avatar;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_zan)
    TextView zan;
    @BindView(R.id.tv_hit)
    TextView hit;
    @BindView(R.id.tv_comment)
    TextView comment;
    @BindView(R.id.gv_pics)
    GridImageLayout pics;
    // 视频放在一个分组中
    @BindView(R.id.div_video)
    FrameLayout divVideo;
    @BindView(R.id.iv_video_thumb)
    ImageView videoThumb;
    @BindView(R.id.btn_video_preview)
    ImageButton btnVideoPreview;

    /**
     * Mode 0 puts up to three cropped pictures in one row; mode 1 stacks every picture full width
     * with its own aspect. It is private and only set here, so bindView takes the mode 0 branches.
     */
    private int displayMode = 0; // 0 九宫格模式; 1 文章显示

    @Override
    public void onCreated() {
        super.onCreated();

        pics.setOnImageClickedListener(new GridImageLayout.OnImageClickedListener() {
            @Override
            public void onImageClicked(GridImageLayout layout, boolean isMy, int num) {

                // The tag is the Fav set in bindView; before any bind it is null and the tap is
                // ignored.
                Fav fav = (Fav) layout.getTag(R.id.tag_data);
                if (fav != null) {
                    Talk talk = fav.getTalk();
                    if (talk != null) {
                        // The browser gets all of the talk's picture paths with empty ones
                        // skipped, and num from the grid is passed as the starting index.
                        ArrayList<String> images = new ArrayList<String>();
                        if (talk.getPics() != null) {
                            for (Media media : talk.getPics()) {
                                if (!TextUtils.isEmpty(media.getPath())) {
                                    images.add(media.getPath());
                                }
                            }
                        }
                        ImageBrowserActivity.start(layout.getContext(), images, num);
                    }
                }
            }
        });

        btnVideoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] params = (String[]) v.getTag(R.id.tag_data);
                // The tag must be the two-element {thumb, path} array from bindView; no tag or any
                // other shape is ignored. The player gets the thumb, an empty string, then the
                // path.
                if (params != null && params.length == 2) {
                    VideoPlayerActivity.start(v.getContext(), params[0], "", params[1]);
                }
            }
        });
    }

    @Override
    public void bindView(int i, Context context, Fav data) {
        // A Fav without a talk leaves the row showing what the previous bind put there.
        if (data.getTalk() != null) {
            Talk talk = data.getTalk();
            String path = talk.getOwnerAvatar();
            // holder_avatar shows while the avatar loads and when the path fails to load.
            GlideApp.with(context).load(path)
                    .placeholder(R.drawable.holder_avatar)
                    .error(R.drawable.holder_avatar)

                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().transition(DrawableTransitionOptions.withCrossFade())
                    .into(avatar);
            title.setText(talk.getName());
            content.setText(UrlRouter.htmlToText(talk.getInfo()));
            time.setText(UrlRouter.formatRelativeTime(talk.getCreated()));
            // "%1$d" writes each count as a plain integer in the default locale.
            zan.setText(String.format("%1$d", talk.getPraiseCnt()));
            hit.setText(String.format("%1$d", talk.getHitCnt()));
            comment.setText(String.format("%1$d", talk.getCommentCnt()));
            // Both media areas are hidden first, so a talk with neither video nor pictures shows
            // none of the previous entry's media.
            divVideo.setVisibility(View.GONE);
            pics.setVisibility(View.GONE);
            title.setTag(R.id.tag_data, data);
            time.setTag(R.id.tag_data, data);
            zan.setTag(R.id.tag_data, data);
            comment.setTag(R.id.tag_data, data);
            pics.setTag(R.id.tag_data, data);
            content.setTag(R.id.tag_data, data);
            btnDelete.setTag(R.id.tag_data, data);
            btnDelete.setVisibility(View.VISIBLE);
            // Medias are checked before pics, so a talk with both shows only its first media item
            // as a video.
            if (!talk.getMedias().isEmpty()) {
                divVideo.setVisibility(View.VISIBLE);
                // 视频 和 图片是互斥的
                Media video = talk.getMedias().get(0);
                // The order, thumb then path, is what the preview listener in onCreated reads as
                // params[0] and params[1].
                btnVideoPreview.setTag(R.id.tag_data, new String[]{video.getThumb(), video.getPath()});
                GlideImageLoader.loadImage(context, video.getThumb(), videoThumb, R.mipmap.default_img, DiskCacheStrategy.ALL);
            } else if (!talk.getPics().isEmpty()) {
                // display pics
                pics.setVisibility(View.VISIBLE);
                // Clearing both the child views and the grid's picture list stops pictures from an
                // earlier bind piling up; column count 1 is a default that mode 0 replaces after
                // the loop.
                pics.removeAllViews();
                pics.clearPics();
                pics.setColumnNum(1);
                int count = 0;
                Logger.e("model:" + displayMode);
                for (Media media : talk.getPics()) {
                    // In mode 1 this plain ImageView is replaced by a ScaleImageView with
                    // full-width, wrap-height layout params.
                    ImageView imageView = new ImageView(context);
                    if (displayMode == 1) {
                        // use scale imageview
                        imageView = new ScaleImageView(context);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        imageView.setLayoutParams(layoutParams);
                    }
                    imageView.setTag(R.id.tag_data, media.getPath());
                    if (displayMode == 0) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        imageView.setLayoutParams(layoutParams);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                    }
                    GlideImageLoader.loadImage(context, media.getPath(), imageView, R.mipmap.default_img, DiskCacheStrategy.ALL);
                    pics.addView(imageView);
                    pics.addPic(media.getPath());
                    count++;
                    // For example, five pictures in mode 0 add three image views, count stops at 3
                    // and the grid gets three columns; a single picture gives one column.
                    if (displayMode == 0 && count >= 3) break;
                }
                if (displayMode == 0) {
                    pics.setColumnNum(count);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.btn_delete})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) {
            final Fav fav = (Fav) v.getTag(R.id.tag_data);
            if (fav == null) return;

            // The favorite's own id is sent, not the talk's.
            String id = fav.getId();

            Call<FavEnt> call = ApiClient.getPrimaryService().deleteFavorites(id);
            call.enqueue(new ErrorCallback<FavEnt>() {
                @Override
                public void onFailure(Call<FavEnt> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onSuccess(FavEnt o) {
                    ToastUtils.showShort("删除成功!");
                    // Code 1 separates this deletion from the book holder's code 0 for FavHolder
                    // subscribers.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FavHolder(1, fav));
                }
            });
        }
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.tv_comment})
    public void onCommentClick(View v) {
        // Both comment and content taps open the details page for the talk stored on the tapped
        // view by bindView.
        Fav fav = (Fav) v.getTag(R.id.tag_data);
        if (fav != null) {
            Talk talk = fav.getTalk();
            if (talk != null) {
                TalkDetailsActivity.start(v.getContext(), talk.getId());
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.tv_content})
    public void onContentClick(View v) {
        Fav fav = (Fav) v.getTag(R.id.tag_data);
        if (fav != null) {
            Talk talk = fav.getTalk();
            if (talk != null) {
                TalkDetailsActivity.start(v.getContext(), talk.getId());
            }
        }
    }

    @OnClick({R.id.tv_zan})
    public void onZan(View v) {
        Fav fav = (Fav) v.getTag(R.id.tag_data);
        if (fav != null) {
            final Talk talk = fav.getTalk();
            if (talk != null) {
                // The talk id is sent as a string by concatenating it with "".
                Call<BaseEnt> call = ApiClient.getTalkApi().praiseTalk("" + talk.getId());
                call.enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onSuccess(BaseEnt res) {
                        // A response can arrive through onSuccess yet still carry an error; its
                        // message is shown and the count stays unchanged.
                        if (res.isError()) {
                            ToastUtils.showShort(res.getErrorMessage());
                        } else {
                            ToastUtils.showShort("谢谢您的参与");
                            // The count is raised by one on the Talk inside the Fav and written
                            // straight to zan, so a later bindView of the same Fav shows the new
                            // number.
                            talk.setPraiseCnt(talk.getPraiseCnt() + 1);
                            zan.setText(String.format("%1$d", talk.getPraiseCnt()));
                            // PlaceholderFour carries no data; it only tells subscribers that a
                            // praise succeeded.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderFour());
                        }
                    }
                });
            }
        }
    }
}
