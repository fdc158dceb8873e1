/*
 * Response entity that adds a message text and an is_expired flag to whatever BaseEnt holds, read
 * and written through plain getters and setters.
 */
package com.dalvotor.books.api.entity.talk;

import com.dalvotor.books.api.entity.BaseEnt;

public class BorrowRetEnt extends BaseEnt {

    private String message;
    private boolean is_expired;

    public String getMessage() {
        return message;
    }

    public boolean isIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
