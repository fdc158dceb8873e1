package com.dalvotor.books.api;

import b.b.c;
import b.b.e;
import b.b.f;
import b.b.k;
import b.b.l;
import b.b.o;
import b.b.q;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.FeedbackEnt;
import com.dalvotor.books.api.entity.FileUploadEnt;
import com.dalvotor.books.api.entity.InitEnt;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.ProvinceListEnt;
import com.dalvotor.books.api.entity.VersionEnt;
import com.dalvotor.books.api.entity.WxLogin;
import com.dalvotor.books.bean.SysSetting;

import java.util.Map;

import okhttp3.v;

/**
 * Account, login and device endpoints. The key strings must match the server's field names
 * exactly.
 */
public interface AccountApi {
    @f(a = "openarea")
    @k(a = "Cache-Control:  public,max-age=86400")
    b.b_2<ProvinceListEnt> loadProvinces();

    @e
    @o(a = "wxlogin")
    b.b_2<MySingleEnt<WxLogin>> wxLogin(@c(a = "code") String code);

    @e
    @o(a = "auth")
    b.b_2<LoginEnt> loginByPhone(@c(a = "phone") String phone, @c(a = "checkcode") String checkCode);

    @e
    @o(a = "wxbind")
    b.b_2<LoginEnt> bindWechatPhone(@c(a = "openid") String openId, @c(a = "phone") String phone,
            @c(a = "checkcode") String checkCode);

    @e
    @o(a = "init")
    b.b_2<InitEnt> initDevice(@c(a = "deviceCode") String deviceCode, @c(a = "device_type") String deviceType,
            @c(a = "osversion") String osVersion, @c(a = "w") int width, @c(a = "h") int height, @c(a = "name") String name);

    @e
    @o(a = "register")
    b.b_2<LoginEnt> registerAccount(@c(a = "phone") String phone, @c(a = "checkcode") String checkCode,
            @c(a = "inviteCode") String inviteCode, @c(a = "password") String password);

    @e
    @o(a = "info/update")
    b.b_2<BaseEnt> updateInfo(@b.b.d Map<String, String> fields);

    /**
     * Multipart upload of a single avatar file part.
     */
    @l
    @o(a = "avatar/upload")
    b.b_2<FileUploadEnt> uploadAvatar(@q v.b_2 file);

    @f(a = "pages/des")
    @k(a = "Cache-Control:  public,max-age=86400")
    b.b_2<MySingleEnt<SysSetting>> loadSettings();

    @e
    @o(a = "wxbind/pwd")
    b.b_2<BaseEnt> setWxPassword(@c(a = "password") String password);

    @e
    @o(a = "login/auto")
    b.b_2<LoginEnt> autoLogin(@c(a = "phone") String phone, @c(a = "clientId") String clientId);

    @e
    @o(a = "password/find")
    b.b_2<BaseEnt> resetPassword(@c(a = "phone") String phone, @c(a = "checkcode") String checkCode,
            @c(a = "password") String password);

    @f(a = "version/info")
    @k(a = "Cache-Control:  public,max-age=60")
    b.b_2<VersionEnt> loadVersionInfo();

    @e
    @o(a = "checkcode/send")
    b.b_2<BaseEnt> sendCheckCode(@c(a = "phone") String phone);

    @e
    @o(a = "password/update")
    b.b_2<BaseEnt> updatePassword(@c(a = "oldPassword") String oldPassword, @c(a = "password") String password);

    @e
    @o(a = "updateclientid")
    b.b_2<BaseEnt> updateClientId(@c(a = "clientId") String clientId);

    @e
    @o(a = "feedback/add")
    b.b_2<FeedbackEnt> submitFeedback(@c(a = "tinfo") String info);
}
