/*
 * Filter group showing a title and one selectable text chip per BookType in a FlowLayout, built by
 * setBookFilterType. A click toggles the BookType's selected flag and the chip's selected state.
 * In single-choice groups the last chosen chip is remembered in this view's own tag_data tag, so
 * choosing another chip clears the old one. getBookFilterData joins the selected ids into a
 * field-name/value pair, and the filter type is saved and restored with the instance state.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvotor.books.R;
import com.dalvotor.books.api.entity.book.BookFilterEnt;
import com.dalvotor.books.bean.book.BookType;

public class BookFilterView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.div_items)
    FlowLayout flItems;

    private BookFilterEnt.BookFilterType filterType;

    public BookFilterView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BookFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BookFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating into this view must come before binding, because tv_title and div_items are
        // looked up among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_book_filter, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * filterType must be set first. Returns null when nothing is selected; e.g. selected ids 3 and
     * 7 give (fieldName, "3,7").
     */
    public Pair<String, String> getBookFilterData() {
        StringBuilder sb = new StringBuilder();
        for (BookType bt : filterType.getItems()) {
            if (bt.isSelected()) {
                sb.append(bt.getId()).append(",");
            }
        }

        Pair<String, String> re = null;
        if (sb.length() > 0) {
            // Drops the trailing comma left by the loop.
            sb.deleteCharAt(sb.length() - 1);
            re = new Pair<>(filterType.getFieldName(), sb.toString());
        }
        return re;
    }

    @Override
    public void onClick(View view) {
        // Only chips created in setBookFilterType carry a BookType under tag_data, so other views
        // are ignored.
        Object tag = view.getTag(R.id.tag_data);
        if (tag != null && tag instanceof BookType) {
            BookType bt = ((BookType) tag);
            // 切换选中状态
            bt.setSelected(!bt.isSelected());
            view.setSelected(bt.isSelected());

            // Single-choice mode: this view's own tag_data holds the chip selected last, or null
            // before the first click.
            if (!filterType.isCheckbox()) {
                Object data = getTag(R.id.tag_data);
                if (data != null && data instanceof View) {
                    Object tagData = ((View) data).getTag(R.id.tag_data);
                    if (tagData != null && tagData instanceof BookType) {
                        BookType oldItem = ((BookType) tagData);
                        // Clicking the remembered chip again only toggles it, and it stays
                        // remembered.
                        if (TextUtils.equals(bt.getId(), oldItem.getId())) {
                            return;
                        } else {
                            oldItem.setSelected(false);
                            ((View) data).setSelected(false);
                        }
                    } else {
                        return;
                    }
                }
                setTag(R.id.tag_data, view);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle b = (Bundle) state;
        // The class loader lets the Bundle rebuild the app's own Parcelable filter type.
        b.setClassLoader(getClass().getClassLoader());
        super.onRestoreInstanceState(b.getParcelable("raw_data"));
        filterType = b.getParcelable("tag_data");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle b = new Bundle();
        b.putParcelable("raw_data", parcelable);
        b.putParcelable("tag_data", filterType);
        return b;
    }

    public void setBookFilterType(BookFilterEnt.BookFilterType filterType) {
        this.filterType = filterType;
        // Forgets the remembered single-choice chip, since all old chips are removed below.
        setTag(R.id.tag_data, null);
        tvTitle.setText(filterType.getCatName());
        flItems.removeAllViews();
        for (BookType bt : filterType.getItems()) {
            // The themed context applies the SelectedSearchText style to every chip.
            Context context = new ContextThemeWrapper(getContext(), R.style.SelectedSearchText);
            TextView textView = new TextView(context, null, 0);
            textView.setTag(R.id.tag_data, bt);
            textView.setText(bt.getName());
            // Chips start in the selected state the model already holds.
            textView.setSelected(bt.isSelected());
            textView.setClickable(true);
            textView.setOnClickListener(this);
            flItems.addView(textView);
        }
    }
}
