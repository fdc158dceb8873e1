/*
 * Declares the account and device endpoints as a Retrofit interface. Each method builds one HTTP
 * request relative to the Retrofit base URL and returns an unstarted Call, which runs only on
 * execute or enqueue and can run once, so clone it to retry. Form-encoded POSTs cover check-code
 * login, WeChat code exchange and binding, registration, password changes and client id updates.
 * GETs load provinces, settings and version data with request cache headers.
 */
package com.dalvotor.books.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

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

import okhttp3.MultipartBody;

public interface AccountApi {
    /**
     * This Cache-Control request header lets a cached response up to 86400 seconds (one day) old
     * answer the call; Retrofit trims the extra space after the colon.
     */
    @GET("openarea")
    @Headers("Cache-Control:  public,max-age=86400")
    Call<ProvinceListEnt> loadProvinces();

    /**
     * Retrofit leaves out a form field whose value is null, so a null code sends an empty form
     * rather than failing locally.
     */
    @FormUrlEncoded
    @POST("wxlogin")
    Call<MySingleEnt<WxLogin>> wxLogin(@Field("code") String code);

    @FormUrlEncoded
    @POST("auth")
    Call<LoginEnt> loginByPhone(@Field("phone") String phone, @Field("checkcode") String checkCode);

    @FormUrlEncoded
    @POST("wxbind")
    Call<LoginEnt> bindWechatPhone(@Field("openid") String openId, @Field("phone") String phone,
            @Field("checkcode") String checkCode);

    /**
     * The int width and height are sent as decimal strings, so 1080 becomes w=1080.
     */
    @FormUrlEncoded
    @POST("init")
    Call<InitEnt> initDevice(@Field("deviceCode") String deviceCode, @Field("device_type") String deviceType,
            @Field("osversion") String osVersion, @Field("w") int width, @Field("h") int height, @Field("name") String name);

    @FormUrlEncoded
    @POST("register")
    Call<LoginEnt> registerAccount(@Field("phone") String phone, @Field("checkcode") String checkCode,
            @Field("inviteCode") String inviteCode, @Field("password") String password);

    /**
     * Each map entry becomes one form field, and a null key or value makes Retrofit throw when it
     * builds the request.
     */
    @FormUrlEncoded
    @POST("info/update")
    Call<BaseEnt> updateInfo(@FieldMap Map<String, String> fields);

    /**
     * The part is added to the body as given, so its name and filename come from how the caller
     * built the MultipartBody.Part.
     */
    @Multipart
    @POST("avatar/upload")
    Call<FileUploadEnt> uploadAvatar(@Part MultipartBody.Part file);

    @GET("pages/des")
    @Headers("Cache-Control:  public,max-age=86400")
    Call<MySingleEnt<SysSetting>> loadSettings();

    @FormUrlEncoded
    @POST("wxbind/pwd")
    Call<BaseEnt> setWxPassword(@Field("password") String password);

    @FormUrlEncoded
    @POST("login/auto")
    Call<LoginEnt> autoLogin(@Field("phone") String phone, @Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("password/find")
    Call<BaseEnt> resetPassword(@Field("phone") String phone, @Field("checkcode") String checkCode,
            @Field("password") String password);

    /**
     * The 60-second max-age keeps version checks fresher than the one-day cache on settings and
     * provinces.
     */
    @GET("version/info")
    @Headers("Cache-Control:  public,max-age=60")
    Call<VersionEnt> loadVersionInfo();

    @FormUrlEncoded
    @POST("checkcode/send")
    Call<BaseEnt> sendCheckCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("password/update")
    Call<BaseEnt> updatePassword(@Field("oldPassword") String oldPassword, @Field("password") String password);

    @FormUrlEncoded
    @POST("updateclientid")
    Call<BaseEnt> updateClientId(@Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("feedback/add")
    Call<FeedbackEnt> submitFeedback(@Field("tinfo") String info);
}
