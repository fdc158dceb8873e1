/*
 * Holds one book comment with its author and book, and builds a display title from the comment
 * type, nickname, formatted time and book name. getTitle depends on getTypeName and
 * UrlRouter.formatDate for its parts.
 */
package com.dalvotor.books.bean.book;

import com.dalvotor.books.util.UrlRouter;

public class BookComment {

    private String id;
    private String ownerId;
    private String ownerName;
    private String ownerNickname;
    private String ownerAvatar;
    private String bookId;
    private String bookName;
    private String info;
    private int type = 0;
    private int praiseCnt = 0;
    private long created;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public long getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    /**
     * Concatenates the type label, nickname, a space, the formatted created time and the book name
     * in 《》; e.g. type 1, nickname Amy and book X give 家长Amy, the formatted time, then 点评了《X》. A
     * null nickname or book name appears as the text null.
     */
    public String getTitle(){
        return getTypeName() + getOwnerNickname() + " " + UrlRouter.formatDate(created) + "点评了《"+getBookName()+"》";
    }

    public int getType() {
        return type;
    }

    /**
     * Compares String.valueOf(type) with "1", "2" and "3", which is the same as comparing the int;
     * type 1 gives 家长, 2 gives 孩子, 3 gives 专家, and any other value, including the default 0, gives
     * an empty label, so the title then starts with the nickname.
     */
    public String getTypeName() {
        return "1".equals(String.valueOf(type))? "家长":"2".equals(String.valueOf(type))? "孩子":"3".equals(String.valueOf(type))? "专家":"";
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public void setType(int type) {
        this.type = type;
    }
}
