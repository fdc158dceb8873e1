package com.dalvotor.books.api;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Field;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.FileUploadEnt;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.api.entity.talk.TalkCategoryListEnt;
import com.dalvotor.books.api.entity.talk.TalkCommentEnt;
import com.dalvotor.books.api.entity.talk.TalkCommentListEnt;
import com.dalvotor.books.api.entity.talk.TalkEnt;
import com.dalvotor.books.api.entity.talk.TalkListEnt;
import com.dalvotor.books.bean.talk.Talk;

import okhttp3.MultipartBody;

/**
 * 话题api
 */

public interface TalkApi {

    //获取全部话题类型
    @GET("talk/category")
    Call<TalkCategoryListEnt> getTalkCategories();

    //创建话题
    @FormUrlEncoded
    @POST("talk/create")
    Call<TalkEnt> createTalk(@Field("name") String name, @Field("info") String info, @Field("pics") String pics, @Field("typeId") String typeId, @Field("media") int media);

    //上传文件
    @Multipart
    @POST("fileupload")
    Call<FileUploadEnt> uploadFile(@Part MultipartBody.Part file);

    //上传视频
    @Multipart
    @POST("fileupload/video")
    Call<FileUploadEnt> uploadVideo(@Part MultipartBody.Part video, @Part MultipartBody.Part thumb);

    //添加话题分类
    @FormUrlEncoded
    @POST("talk/category/join")
    Call<BaseEnt> joinCategory(@Field("typeId") String categoryId);


    //取消添加话题分类
    @FormUrlEncoded
    @POST("talk/category/cancel")
    Call<BaseEnt> cancelJoinCategory(@Field("typeId") String categoryId);

    //获取话题信息
    @FormUrlEncoded
    @POST("talk/detail")
    Call<TalkEnt> getTalkDetail(@Field("talkId") String talkId);

    //获取话题列表
    @FormUrlEncoded
    @POST("talk/list")
    Call<TalkListEnt> listTalks(@Field("typeId") String typeId, @Field("page") int page, @Field("pagesize") int size, @Field("userId") String accountId);

    //给话题点赞
    @FormUrlEncoded
    @POST("talk/praise")
    Call<BaseEnt> praiseTalk(@Field("talkId") String talkId);

    //给评论点赞
    @FormUrlEncoded
    @POST("talk/comment/praise")
    Call<BaseEnt> praiseComment(@Field("commentId") String commentId);
    //获取热门话题
    @FormUrlEncoded
    @POST("talk/list/hot")
    Call<MyListEnt<Talk>> listHotTalks(@Field("page")int page, @Field("pagesize")int size);

    //获取话题评论列表
    @GET("talk/comment/list")
    Call<TalkCommentListEnt> listComments(@Query("talkId") String talkId, @Query("page") int page, @Query("pagesize") int size);

    //创建评论
    @FormUrlEncoded
    @POST("talk/comment/create")
    Call<TalkCommentEnt> createComment(@Field("talkId") String talkId, @Field("info") String info, @Field("parentId") String parentId);
}
