/*
 * Checked exception that pairs a message with an integer code; both are fixed in the constructor
 * and read back unchanged.
 */
package com.dalvotor.books.api.exception;

public class HttpException extends Exception {

    private int code;

    public HttpException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
