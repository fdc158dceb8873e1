/*
 * List response of Book items from MyListEnt that adds two boolean flags, hadCeping and errtj,
 * both false until they are set.
 */
package com.dalvotor.books.api.entity.book;

import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.bean.book.Book;

public class RecommandBookEnt extends MyListEnt<Book>{

	private boolean hadCeping = false;
	private boolean errtj = false;

	public boolean isErrtj() {
		return errtj;
	}

	public boolean isHadCeping() {
		return hadCeping;
	}

	public void setErrtj(boolean errtj) {
		this.errtj = errtj;
	}

	public void setHadCeping(boolean hadCeping) {
		this.hadCeping = hadCeping;
	}
}
