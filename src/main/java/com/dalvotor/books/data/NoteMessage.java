/*
 * A serializable record for one message: id, title, message text, creation time kept as a string,
 * url, type, an extra text field, an account id and a read flag, all of which the full constructor
 * fills. Two more flags, editmodel and selected, are outside that constructor and change only
 * through their setters.
 */
package com.dalvotor.books.data;

import java.io.Serializable;

public class NoteMessage implements Serializable {
    /**
     * A fixed stream version id; if it changes, instances serialized under the old value will no
     * longer deserialize.
     */
    public static final long serialVersionUID = 8901234L;


    private Long id;

    private String title;

    private String message;

    private String created;
    private String url;
    private String type;
    private String other;


    /**
     * Defaults to false, so a message built with the no-argument constructor starts unread.
     */
    private boolean read = false;

    /**
     * These start as empty strings rather than null with the no-argument constructor; the full
     * constructor overwrites them with whatever is passed, null included.
     */
    private String accountId = "";
    private String beiyong = "";

    private boolean editmodel = false;
    private boolean selected = false;

    public NoteMessage() {
        super();
    }

    public NoteMessage(Long id, String title, String message,
                       String created, String url, String type, String other, boolean read, String accountId, String beiyong) {
        super();
        this.id = id;
        this.title = title;
        this.message = message;
        this.created = created;
        this.url = url;
        this.type = type;
        this.other = other;
        this.read = read;
        this.accountId = accountId;
        this.beiyong = beiyong;
    }

    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setEditmodel(boolean editmodel) {
        this.editmodel = editmodel;
    }

    public String getMessage() {
        return message;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCreated() {
        return created;
    }

    public String getOther() {
        return other;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Reads the same read field as isRead, so the two getters always agree.
     */
    public boolean isMarkedRead() {
        return read;
    }

    public boolean isEditmodel() {
        return editmodel;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getBeiyong() {
        return beiyong;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBeiyong(String beiyong) {
        this.beiyong = beiyong;
    }
}
