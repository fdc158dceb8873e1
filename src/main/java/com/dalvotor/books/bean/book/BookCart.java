/*
 * Holds one cart entry that links an owner to a book by ID and copies the book's display fields,
 * with five boolean flags for entry and list state. Every member is a plain get/set pair with no
 * checks, so nothing here keeps the flags consistent with one another.
 */
package com.dalvotor.books.bean.book;

import java.io.Serializable;

/**
 * Its fields are only strings and booleans, so Java serialization of a cart entry places no extra
 * requirement on what they hold.
 */
public class BookCart implements Serializable {

    private String id;
    private String ownerId;
    private String bookId;
    private String bookName;
    /**
     * These start empty rather than null, and their getters return them unchanged, unlike Book,
     * whose matching getters turn empty into 未知.
     */
    private String bookPic = "";
    private String bookAuthor = "";
    private String bookSubject = "";
    private String bookAges = "";
    private String bookPublisher = "";
    /**
     * created is kept as text here, while BookComment and Borrow keep their created values as
     * long.
     */
    private String created;
    /**
     * All five flags start false, and setting one never changes another; e.g. setEditMode(false)
     * leaves checked as it was, so callers that reset a mode must clear dependent flags
     * themselves.
     */
    private boolean selected = false;
    private boolean stock = false;
    private boolean appointed = false;
    private boolean editMode = false;
    private boolean checked = false;

    public String getBookAges() {
        return bookAges;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getBookPublisher() {
        return bookPublisher;
    }

    public String getBookSubject() {
        return bookSubject;
    }

    public String getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public boolean isAppointed() {
        return appointed;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isStock() {
        return stock;
    }

    public void setAppointed(boolean appointed) {
        this.appointed = appointed;
    }

    public void setBookAges(String bookAges) {
        this.bookAges = bookAges;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookPic(String bookPic) {
        this.bookPic = bookPic;
    }

    public void setBookPublisher(String bookPublisher) {
        this.bookPublisher = bookPublisher;
    }

    public void setBookSubject(String bookSubject) {
        this.bookSubject = bookSubject;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }
}
