/*
 * Holds one borrow record, with owner, a list of BorrowItem entries, creation time, a total and an
 * isLast flag, as plain get/set pairs.
 */
package com.dalvotor.books.bean.book;

import java.io.Serializable;
import java.util.List;

public class Borrow implements Serializable {

    private String id;
    private String ownerId;
    private List<BorrowItem> items;
    private long created;
    /**
     * total is stored on its own and not derived from items, so it can differ from items.size()
     * unless whoever sets them keeps them equal.
     */
    private int total = 0;
    private boolean isLast = false;

    public long getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    /**
     * items is null until set, so callers must check before iterating.
     */
    public List<BorrowItem> getItems() {
        return items;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getTotal() {
        return total;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<BorrowItem> items) {
        this.items = items;
    }

    public void setLast(boolean last) {
        this.isLast = last;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
