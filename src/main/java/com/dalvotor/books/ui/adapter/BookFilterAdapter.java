/*
 * Shows filter groups in a list, one BookFilterView per group. Its clear override unselects every
 * BookType in every group but leaves the groups in the adapter, so the rows stay and only their
 * selection state is reset.
 */
package com.dalvotor.books.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvotor.books.api.entity.book.BookFilterEnt;
import com.dalvotor.books.bean.book.BookType;
import com.dalvotor.books.ui.widget.BookFilterView;

import java.util.List;

public class BookFilterAdapter extends ArrayAdapter<BookFilterEnt.BookFilterType> {

	public BookFilterAdapter(Context context, List<BookFilterEnt.BookFilterType> items) {
		// Resource id 0 is passed because rows are built as BookFilterView objects in getView, not
		// inflated.
		super(context, 0, items);
	}

	@Override
	public void clear() {
		for (int i = 0; i < getCount(); i++) {
			BookFilterEnt.BookFilterType filter = getItem(i);
			if (filter != null && filter.getItems() != null) {
				for (BookType item : filter.getItems()) {
					item.setSelected(false);
				}
			}
		}
		// Redraws the visible rows so they show the unselected state.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = new BookFilterView(parent.getContext());
		} else {
			view = convertView;
		}
		((BookFilterView) view).setBookFilterType(getItem(position));
		return view;
	}
}
