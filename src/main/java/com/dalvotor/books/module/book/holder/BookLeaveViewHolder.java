/*
 * Fills a row for a book that can be joined to or removed from a selection. bindView copies the
 * BookLeave model into the views and stores the model as a tag on both buttons. onClick reads that
 * tag back, flips the model's selected flag and posts a LeaveSelectionChangedEvent on the default
 * EventBus. The selected flag alone decides which button is visible, and only bindView sets it, so
 * after a click the buttons change only when the row is bound again. Forced items cannot be
 * toggled from either button.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.BookLeave;
import com.dalvotor.books.event.LeaveSelectionChangedEvent;
import com.dalvotor.books.ui.base.BaseItemHolder;

import org.greenrobot.eventbus.EventBus;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookLeaveViewHolder extends BaseItemHolder<BookLeave> {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.iv_picture)
    ImageView picture;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_author)
    TextView author;
    @BindView(R.id.tv_age)
    TextView age;
    @BindView(R.id.forcemessage)
    TextView forcemessage;
    @BindView(R.id.tv_dingjia)
    TextView dingjia;
    @BindView(R.id.tv_price)
    TextView price;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.btn_canceljoin)
    Button btnCancelJoine;

    @Override
    public void bindView(int position, Context context, BookLeave item) {

        // Forced items get the bg colour and all others item_bg. The colour is set on every bind
        // so a recycled row does not keep the previous item's background.
        container.setBackgroundColor(context.getResources().getColor(item.isForce() ? R.color.bg : R.color.item_bg));

        GlideApp.with(context)
                .load(item.getPic())
                .placeholder(R.drawable.img_holder)
                .error(R.drawable.img_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .transform(new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(picture);

        title.setText(item.getName());
        author.setText("作者:" + item.getAuthor());
        age.setText("适读年龄:" + item.getAges());
        content.setText("出版社:" + item.getPublisher());
        // list price is shown struck through
        dingjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // %1$1.2f prints the first argument with two decimals, so a price of 12.5 shows as 12.50
        // after the label.
        dingjia.setText(String.format("定价:%1$1.2f元", item.getPrice()));
        price.setText(String.format("留存价:%1$1.2f元", item.getDisPrice()));

        btnJoin.setTag(R.id.tag_data, item);
        btnCancelJoine.setTag(R.id.tag_data, item);
        // Exactly one of the two buttons is visible: a selected item shows only the cancel button,
        // and an unselected one shows only the join button.
        btnJoin.setVisibility(item.isSelected() ? View.GONE : View.VISIBLE);
        btnCancelJoine.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        // The force message appears only for forced items with non-empty text; otherwise it is
        // hidden so a reused row does not show old text.
        if (item.isForce() && !TextUtils.isEmpty(item.getDes())) {
            forcemessage.setVisibility(View.VISIBLE);
            forcemessage.setText(item.getDes());
        } else {
            forcemessage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_join, R.id.btn_canceljoin})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_join) {
            BookLeave book = (BookLeave) view.getTag(R.id.tag_data);
            // The tag is set in bindView, so a null tag means the button was never bound. Forced
            // items are left unchanged.
            if (book == null || book.isForce()) {
                return;
            }
            book.setSelected(true);
            EventBus.getDefault().post(new LeaveSelectionChangedEvent());
        }
        if (view.getId() == R.id.btn_canceljoin) {

            BookLeave book = (BookLeave) view.getTag(R.id.tag_data);
            if (book == null || book.isForce()) {
                return;
            }
            book.setSelected(false);
            EventBus.getDefault().post(new LeaveSelectionChangedEvent());
        }
    }
}
