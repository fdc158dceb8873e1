/*
 * Shows one book in the cart list and reacts to taps on its check mark and its reservation button.
 * bindView copies the BookCart's state into the views and stores the BookCart itself as a tag on
 * both clickable views, so the click handlers act on whichever book the recycled row currently
 * shows. Check-mark taps flip a flag on the BookCart and announce the change on the default
 * EventBus. Reservation taps call the primary API service, and the book, the button and the bus
 * are updated only after a successful reply.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.BookCart;
import com.dalvotor.books.event.BoolValue;
import com.dalvotor.books.event.CartFlagHolder;
import com.dalvotor.books.event.CartHolder;
import com.dalvotor.books.event.CartSelectionCleared;
import com.dalvotor.books.ui.base.BaseItemHolder;

public class BookCartViewHolder extends BaseItemHolder<BookCart> {

	@BindView(R.id.ic_check)
	ImageView check;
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
	@BindView(R.id.btn_subscribe)
	Button btnSubscribe;
	@BindView(R.id.tv_empty_flag)
	TextView tvEmplyFlag;

	public BookCartViewHolder() {
	}

	@Override
	public void bindView(int pos, Context context, BookCart book) {
		// In edit mode the check mark mirrors the checked flag, otherwise the selected flag, so
		// each mode keeps its own choice on the same BookCart.
		check.setSelected(book.isEditMode() ? book.isChecked() : book.isSelected());
		check.setTag(R.id.tag_data, book);
		GlideApp.with(context).load(book.getBookPic()).placeholder(R.drawable.img_holder).error(R.drawable
				.img_holder)
				.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().transition(DrawableTransitionOptions.withCrossFade()).into(picture);
		// The empty-stock label and the reserve button are both shown only for books whose stock
		// flag is false; isStock() false makes both VISIBLE.
		tvEmplyFlag.setVisibility(book.isStock() ? View.GONE : View.VISIBLE);
		title.setText(book.getBookName());
		author.setText("作者:" + book.getBookAuthor());
		age.setText("适读年龄:" + book.getBookAges());
		content.setText("出版社:" + book.getBookPublisher());
		btnSubscribe.setTag(R.id.tag_data, book);
		btnSubscribe.setVisibility(book.isStock() ? View.GONE : View.VISIBLE);
		// The button's selected state records whether the book is reserved, and onClick reads it
		// to choose between cancelling and making a reservation.
		btnSubscribe.setSelected(book.isAppointed());
		btnSubscribe.setText(book.isAppointed() ? "已预约" : "预约");
	}

	@OnClick(R.id.ic_check)
	public void onCheckClick(View v) {
		// Reads the tag set in bindView; the instanceof test skips views without a BookCart tag.
		Object tag = v.getTag(R.id.tag_data);
		if (tag != null && tag instanceof BookCart) {
			BookCart book = (BookCart) tag;
			if (book.isEditMode()) {
				book.setChecked(!book.isChecked());
				v.setSelected(book.isChecked());
				// Edit-mode changes are announced as a CartHolder carrying the book.
				org.greenrobot.eventbus.EventBus.getDefault().post(new CartHolder(book));
			} else {
				book.setSelected(!book.isSelected());
				v.setSelected(book.isSelected());
				// Selecting posts CartFlagHolder with the book and true; deselecting posts
				// CartSelectionCleared, which carries no book.
				if (book.isSelected()) {
					org.greenrobot.eventbus.EventBus.getDefault().post(new CartFlagHolder(book, true));
				} else {
					org.greenrobot.eventbus.EventBus.getDefault().post(new CartSelectionCleared());
				}
			}
		}
	}

	@OnClick(R.id.btn_subscribe)
	public void onClick(final View v) {
		Object tag = v.getTag(R.id.tag_data);
		if (tag != null && tag instanceof BookCart) {
			final BookCart book = (BookCart) tag;
			// Selected means reserved, so this branch removes the reservation by book id.
			if (v.isSelected()) {
				ApiClient.getPrimaryService().removeAppointment(book.getBookId()).enqueue(new ErrorCallback<BaseEnt>() {
					@Override
					public void onSuccess(BaseEnt data) {
						// The book flag, button state and text change only once the server call
						// succeeds, so a failed call leaves the row as it was.
						book.setAppointed(false);
						v.setSelected(false);
						((Button) v).setText("预约");
						org.greenrobot.eventbus.EventBus.getDefault().post(new BoolValue(true));
					}
				});
			} else {
				ApiClient.getPrimaryService().appointBook(book.getBookId()).enqueue(new ErrorCallback<BaseEnt>() {
					@Override
					public void onSuccess(BaseEnt data) {
						book.setAppointed(true);
						v.setSelected(true);
						((Button) v).setText("已预约");
						// Posts BoolValue(false) after reserving, while cancelling posts
						// BoolValue(true).
						org.greenrobot.eventbus.EventBus.getDefault().post(new BoolValue(false));
					}
				});
			}
		}
	}

}
