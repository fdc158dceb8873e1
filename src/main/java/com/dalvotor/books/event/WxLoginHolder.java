/*
 * Wraps one WxLogin object given at construction and returns it from getWxLogin.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.api.entity.WxLogin;

public class WxLoginHolder {
    private WxLogin wxLogin;

    public WxLoginHolder(WxLogin wxLogin) {
        this.wxLogin = wxLogin;
    }

    public WxLogin getWxLogin() {
        return wxLogin;
    }
}
