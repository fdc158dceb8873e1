/*
 * Carries id, name and a selected flag and can travel in a Parcel. writeToParcel writes id, name,
 * then selected as one byte, and the Parcel constructor reads them back in that same order, so any
 * new field must be added at the same position in both.
 */
package com.dalvotor.books.bean.book;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A value of a book filter; Parcelable as part of BookFilterEnt.BookFilterType.
 */
public class BookType implements Parcelable {

	private String id;
	private String name;
	private boolean selected;

	protected BookType(Parcel in) {
		id = in.readString();
		name = in.readString();
		// Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
		selected = in.readByte() != 0;
	}

	public static final Creator<BookType> CREATOR = new Creator<BookType>() {
		@Override
		public BookType createFromParcel(Parcel in) {
			return new BookType(in);
		}

		@Override
		public BookType[] newArray(int size) {
			return new BookType[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeByte((byte) (selected ? 1 : 0));
	}
}
