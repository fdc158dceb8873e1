/*
 * Describes one book with its price and disPrice plus two flags, force and selected. Only the two
 * flags have setters, so they are the only parts that change after the object is filled.
 */
package com.dalvotor.books.bean.book;

/**
 * A book kept past its loan that must or may be bought.
 */
public class BookLeave {

	private String id;
	private String bookId;
	private String name;
	private String pic;
	private String author;
	private String ages;
	private String publisher;
	private double price;
	private double disPrice;
	private String des;
	private boolean force;
	private boolean selected;

	public String getId() {
		return id;
	}

	public String getBookId() {
		return bookId;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getAuthor() {
		return author;
	}

	public String getAges() {
		return ages;
	}

	public String getPublisher() {
		return publisher;
	}

	public double getPrice() {
		return price;
	}

	public double getDisPrice() {
		return disPrice;
	}

	public String getDes() {
		return des;
	}

	public boolean isForce() {
		return force;
	}

	/**
	 * force can be overwritten on the object, so its value need not stay as first loaded.
	 */
	public void setForce(boolean force) {
		this.force = force;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * selected lives on the row itself, so a list can toggle a row in place without a separate
	 * selection set.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
