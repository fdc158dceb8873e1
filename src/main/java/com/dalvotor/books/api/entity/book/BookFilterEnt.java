/*
 * Filter response holding a list of filter groups. Each group is a Parcelable with a field name, a
 * category name, a checkbox flag and a list of BookType items. The Parcel constructor and
 * writeToParcel must handle these four values in the same order, or rebuilt groups receive shifted
 * data.
 */
package com.dalvotor.books.api.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.book.BookType;

import java.util.List;

public class BookFilterEnt extends BaseEnt {

	private List<BookFilterType> types;

	public List<BookFilterType> getTypes() {
		return types;
	}

	public void setTypes(List<BookFilterType> types) {
		this.types = types;
	}

	public static class BookFilterType implements Parcelable {
		protected BookFilterType(Parcel in) {
			fieldName = in.readString();
			catName = in.readString();
			// The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false,
			// and any nonzero byte reads back as true.
			checkbox = in.readByte() != 0;
			// Uses BookType.CREATOR to rebuild each item, matching the writeTypedList call that
			// wrote them.
			items = in.createTypedArrayList(BookType.CREATOR);
		}

		public static final Creator<BookFilterType> CREATOR = new Creator<BookFilterType>() {
			@Override
			public BookFilterType createFromParcel(Parcel in) {
				return new BookFilterType(in);
			}

			@Override
			public BookFilterType[] newArray(int size) {
				return new BookFilterType[size];
			}
		};

		public String getCatName() {
			return catName;
		}

		public String getFieldName() {
			return fieldName;
		}

		public List<BookType> getItems() {
			return items;
		}

		public boolean isCheckbox() {
			return checkbox;
		}

		public void setCatName(String catName) {
			this.catName = catName;
		}

		public void setCheckbox(boolean checkbox) {
			this.checkbox = checkbox;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public void setItems(List<BookType> items) {
			this.items = items;
		}

		private String fieldName;
		private String catName;
		private boolean checkbox;
		private List<BookType> items;

		@Override
		public int describeContents() {
			// Zero declares that the written contents include no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(fieldName);
			dest.writeString(catName);
			dest.writeByte((byte) (checkbox ? 1 : 0));
			dest.writeTypedList(items);
		}
	}
}
