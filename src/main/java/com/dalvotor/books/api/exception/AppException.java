/*
 * Checked exception that wraps a BaseEnt response, so callers can read its error code and error
 * message from it. With no response, the code falls back to 0 and both messages fall back to those
 * of Exception, which are null here because no message is passed to super.
 */
package com.dalvotor.books.api.exception;

import com.dalvotor.books.api.entity.BaseEnt;

/**
 * 自定义异常机制
 */
public class AppException extends Exception {

    private BaseEnt resp;


    public AppException(BaseEnt response) {
        super();
        resp = response;
    }

    public int getErrorCode() {
        return resp == null ? 0 : resp.getError();
    }

    public BaseEnt getResponse() {
        return resp;
    }

    @Override
    public String getLocalizedMessage() {
        return resp == null ? super.getLocalizedMessage() : resp.getErrorMessage();
    }

    @Override
    public String getMessage() {
        return resp == null ? super.getMessage() : resp.getErrorMessage();
    }
}
