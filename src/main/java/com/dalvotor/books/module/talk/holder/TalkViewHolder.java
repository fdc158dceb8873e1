/*
 * Renders one Talk into a row whose layout depends on model: list mode (0) clamps the text to two
 * lines and lays up to three pictures side by side, while view mode (1) shows the full text and
 * every picture stacked in one column. bindView stores the Talk on the clickable views under
 * R.id.tag_data, and the click handlers read it back from there, so each handler acts on the item
 * bound last. If the item has any media, its first entry is shown as a video and the pictures are
 * skipped. Tapping a picture opens the image browser, and tapping the video button opens the
 * player. A successful praise raises the local count and posts TalkPraisedEvent.
 */
package com.dalvotor.books.module.talk.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.GlideImageLoader;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.Media;
import com.dalvotor.books.bean.talk.Talk;
import com.dalvotor.books.event.TalkPraisedEvent;
import com.dalvotor.books.module.talk.activity.TalkDetailsActivity;
import com.dalvotor.books.module.video.activity.VideoPlayerActivity;
import com.dalvotor.books.ui.activity.ImageBrowserActivity;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.GridImageLayout;
import com.dalvotor.books.ui.widget.ScaleImageView;
import com.dalvotor.books.util.UrlRouter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TalkViewHolder extends BaseItemHolder<Talk> {

    @BindView(R.id.btn_video_preview)
    ImageButton btnVideoPreview;

    //头像
    @BindView(R.id.iv_avatar)
    ImageView avatar;

    //标题
    @BindView(R.id.tv_title)
    TextView title;

    //内容
    @BindView(R.id.tv_content)
    TextView content;

    //时间
    @BindView(R.id.tv_time)
    TextView time;

    //用户名称
    @BindView(R.id.tv_weather)
    TextView username;

    //Zan
    @BindView(R.id.tv_zan)
    TextView zan;

    //浏览次数
    @BindView(R.id.tv_hit)
    TextView hit;

    //评论次数
    @BindView(R.id.tv_comment)
    TextView comment;

    //图片
    @BindView(R.id.gv_pics)
    GridImageLayout pics;

    //视频
    @BindView(R.id.div_video)
    FrameLayout divVideo;

    @BindView(R.id.iv_video_thumb)
    ImageView videoThumb;


    /**
     * Read on every bindView, so changing it through setCommentVisible affects only binds that
     * happen afterwards.
     */
    boolean commentVisible = true;

    public TalkViewHolder() {
        super();
    }

    /**
     * 查看模式
     * 0：列表模式
     * 1：查看模式
     */
    private int model = 0;

    /**
     * onCreated reads model for the line limit and the grid mode, so the value given here shapes
     * that setup as well as bindView.
     */
    public TalkViewHolder(int model) {
        super();
        this.model = model;
    }

    @Override
    public void onCreated() {
        super.onCreated();

        if (model == 1) {
            content.setMaxLines(Integer.MAX_VALUE);
        } else {
            content.setMaxLines(2);
        }

        pics.setModel(model);
        pics.setOnImageClickedListener(new GridImageLayout.OnImageClickedListener() {
            @Override
            public void onImageClicked(GridImageLayout view, boolean isVideo, int selectedPosition) {
                // The Talk comes from the tag set in bindView. The browser gets every picture with
                // a non-empty path, not only the three shown in list mode.
                Talk talk = (Talk) view.getTag(R.id.tag_data);
                if (talk != null) {
                    ArrayList<String> images = new ArrayList<>();
                    if (talk.getPics() != null) {
                        for (Media _item : talk.getPics()) {
                            if (!TextUtils.isEmpty(_item.getPath())) {
                                images.add(_item.getPath());
                            }
                        }
                    }
                    ImageBrowserActivity.start(view.getContext(), images, selectedPosition);
                }

            }
        });

        btnVideoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the {thumbnail, path} pair set in bindView. The length check skips
                // rows where it was never set.
                String[] tag = (String[]) view.getTag(R.id.tag_data);
                if (tag != null && tag.length == 2) {
                    VideoPlayerActivity.start(view.getContext(), tag[0], "", tag[1]);
                }
            }
        });
    }

    /**
     * onCreated does not run again, so the line limit and grid mode it set stay as they were,
     * while bindView's branches follow the new value.
     */
    public void setModel(int model) {
        this.model = model;
    }

    @Override
    public void bindView(int position, Context context, Talk item) {
        GlideApp.with(context)
                .load(item.getOwnerAvatar()).placeholder(R.drawable.holder_avatar).error(R.drawable.holder_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(avatar);

        title.setText(item.getName());


        username.setVisibility(View.VISIBLE);
        username.setText(item.getOwnerNickname());
        content.setText(UrlRouter.htmlToText(item.getInfo()));
        time.setText(UrlRouter.formatRelativeTime(item.getCreated()));
        // %1$d prints the count as a plain integer, for example 12 becomes "12".
        zan.setText(String.format("%1$d", item.getPraiseCnt()));
        hit.setText(String.format("%1$d", item.getHitCnt()));
        comment.setText(String.format("%1$d", item.getCommentCnt()));

        // Both media areas are hidden first so a row rebound to a new item keeps nothing from the
        // last one. The branches below reopen at most one of them.
        divVideo.setVisibility(View.GONE);
        pics.setVisibility(View.GONE);

        // The click handlers and the image listener read the item back from these tags instead of
        // from a field.
        content.setTag(R.id.tag_data, item);
        title.setTag(R.id.tag_data, item);
        time.setTag(R.id.tag_data, item);
        zan.setTag(R.id.tag_data, item);
        comment.setTag(R.id.tag_data, item);
        pics.setTag(R.id.tag_data, item);

        comment.setVisibility(commentVisible ? View.VISIBLE : View.GONE);

        // A video takes precedence: when medias is non-empty, only its first entry is used and the
        // pictures are not shown.
        if (!item.getMedias().isEmpty()) {
            divVideo.setVisibility(View.VISIBLE);

            Media media = item.getMedias().get(0);
            // This pair is read back by the btnVideoPreview listener set up in onCreated.
            btnVideoPreview.setTag(R.id.tag_data, new String[]{media.getThumb(), media.getPath()});
            GlideImageLoader.loadImage(context,
                    media.getThumb(), videoThumb, R.mipmap.default_img, DiskCacheStrategy.ALL);
        } else if (!item.getPics().isEmpty()) {
            pics.setVisibility(View.VISIBLE);

            // The grid is cleared of both its child views and its stored paths before refilling,
            // because the same grid is reused on every bind.
            pics.removeAllViews();
            pics.clearPics();
            // The grid starts at one column. List mode resets it to the number of pictures
            // actually added after the loop, while view mode keeps one column so the pictures
            // stack.
            pics.setColumnNum(1);
            int index = 0;
            for (Media _imgModel : item.getPics()) {
                // In view mode this plain ImageView is replaced by a ScaleImageView with full
                // width and wrap-content height, so each picture takes its own height.
                ImageView _view = new ImageView(context);


                if (model == 1) {
                    _view = new ScaleImageView(context);
                    _view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                _view.setTag(R.id.tag_data, _imgModel.getPath());
                // List mode crops each picture to fill its cell, and view mode scales the whole
                // picture with adjusted bounds.
                if (model == 0) {
                    _view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    _view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    _view.setScaleType(ImageView.ScaleType.FIT_XY);
                    _view.setAdjustViewBounds(true);
                }


                GlideImageLoader.loadImage(context,
                        _imgModel.getPath(), _view, R.mipmap.default_img, DiskCacheStrategy.ALL);

                pics.addView(_view);
                pics.addPic(_imgModel.getPath());

                // Example in list mode: with 5 pictures the loop stops after the third, so index
                // is 3 and the grid gets three columns. With 2 pictures it ends at index 2 and
                // gets two columns.
                index += 1;
                // 列表模式最多显示3张
                if (model == 0 && index >= 3) {
                    break;
                }
            }

            if (model == 0) {
                pics.setColumnNum(index);
            }
        }
    }

    public void setCommentVisible(boolean commentVisible) {
        this.commentVisible = commentVisible;
    }


    @OnClick(R.id.tv_comment)
    public void onCommentClick(View view) {
        // Opens the details by id in either model, unlike onContentClick.
        Talk article = (Talk) view.getTag(R.id.tag_data);
        if (article != null) {
            TalkDetailsActivity.start(view.getContext(), article.getId());
        }
    }


    @OnClick(R.id.tv_content)
    public void onContentClick(View view) {
        Talk article = (Talk) view.getTag(R.id.tag_data);
        if (article != null) {
            // In view mode a tap on the content does nothing.
            if (model == 0) {
                TalkDetailsActivity.start(view.getContext(), article.getId());
            }
        }
    }

    @OnClick(R.id.tv_zan)
    public void onZan(View view) {
        final Talk article = (Talk) view.getTag(R.id.tag_data);
        if (article != null) {
            // The id is sent as a string.
            ApiClient.getTalkApi()
                    .praiseTalk("" + article.getId())
                    .enqueue(new ErrorCallback<BaseEnt>() {
                        @Override
                        public void onFailure(Call<BaseEnt> API, Throwable t) {
                            super.onFailure(API, t);
                        }

                        @Override
                        public void onSuccess(BaseEnt opt) {
                            // A delivered response can still carry an error flag. In that case
                            // only its message is shown and the count stays as it was.
                            if (opt.isError()) {
                                ToastUtils.showShort(opt.getErrorMessage());
                            } else {
                                ToastUtils.showShort("谢谢您的参与");
                                // The Talk read from the tag is changed in place, so a later
                                // bindView of this same object shows the raised count.
                                article.setPraiseCnt(article.getPraiseCnt() + 1);
                                zan.setText(String.format("%1$d", article.getPraiseCnt()));
                                // Other screens are told through EventBus. The event carries no id
                                // or count.
                                EventBus.getDefault().post(new TalkPraisedEvent());
                            }
                        }
                    });
        }
    }


}
