/*
 * Shows a book's audio entry and starts or stops its playback. bindView first takes the title from
 * the book. When VoiceData is present, it replaces that title and fills the description and time
 * from the VoiceData, and it tags the play button with the book. onPlayClick reads that tag and
 * uses book.isPlaying() to decide whether SoundService plays or stops the clip's path, then flips
 * the button's selected state to match.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.book.VoiceData;
import com.dalvotor.books.service.SoundService;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.util.UrlRouter;

public class BookVoiceViewHolder extends BaseItemHolder<Book> {

    @BindView(R.id.iv_picture)
    ImageView picture;

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView content;

    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.btn_play)
    Button btnPlay;

    private boolean playing = false;

    @Override
    public void onCreated() {
        super.onCreated();
    }


    @Override
    public void bindView(int position, Context context, Book book) {

        GlideApp.with(context)
                .load(book.getPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(picture);

        title.setText(book.getName());

        VoiceData voiceData = book.getVoiceData();

        // Without voice data the text views are cleared and the play button is hidden, so a
        // recycled row shows no stale content.
        if (voiceData == null) {
            content.setText(null);
            time.setText(null);
            btnPlay.setVisibility(View.GONE);
            return;
        }
        title.setText(voiceData.getTitle());
        content.setText(UrlRouter.htmlToText(voiceData.getRemark()));
        time.setText(UrlRouter.formatRelativeTime(voiceData.getCreated()));

        // An empty path hides the button. The tag and selected state are set only when there is
        // something to play.
        if (TextUtils.isEmpty(voiceData.getPath())) {
            btnPlay.setVisibility(View.GONE);
        } else {
            btnPlay.setVisibility(View.VISIBLE);
            btnPlay.setText(voiceData.getTime());
            btnPlay.setTag(R.id.tag_data, book);
            btnPlay.setSelected(book.isPlaying());
        }


    }

    @OnClick({R.id.btn_play})
    public void onPlayClick(View view) {
        final Book book = (Book) view.getTag(R.id.tag_data);

        if (book == null) {
            return;
        }

        VoiceData voiceData = book.getVoiceData();

        if (voiceData == null) {
            return;
        }

        if (view.getId() == R.id.btn_play) {
            // The model's playing flag, not the button state, decides between stop and play. This
            // handler changes only the button and leaves the flag as it is.
            if (book.isPlaying()) {
                SoundService.stop(voiceData.getPath());
                btnPlay.setSelected(false);
                return;
            }
            SoundService.play(voiceData.getPath());
            btnPlay.setSelected(true);
        }

    }
}
