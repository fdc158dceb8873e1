/*
 * Declares the main book-service endpoints as a Retrofit interface: home and catalog queries,
 * comments, favorites, the cart and borrow-order steps, addresses, member levels, yajin, ceping,
 * coupons, payment and file transfer. Each method maps to one HTTP request relative to the base
 * URL and returns an unstarted Call that runs on execute or enqueue. List calls share a page and
 * pagesize query pair. Calls on an existing borrow order identify it by a borrowId string, and
 * payment calls identify the order by an orderId.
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
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.BorrowPresaveEnt;
import com.dalvotor.books.api.entity.CanBuyEnt;
import com.dalvotor.books.api.entity.CepingEnt;
import com.dalvotor.books.api.entity.FileUploadEnt;
import com.dalvotor.books.api.entity.HomeEnt;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.PayEnt;
import com.dalvotor.books.api.entity.book.BookCartCountEnt;
import com.dalvotor.books.api.entity.book.BookCartEnt;
import com.dalvotor.books.api.entity.book.BookCartListEnt;
import com.dalvotor.books.api.entity.book.BookCommentEnt;
import com.dalvotor.books.api.entity.book.BookCommentListEnt;
import com.dalvotor.books.api.entity.book.BookEnt;
import com.dalvotor.books.api.entity.book.BookFilterEnt;
import com.dalvotor.books.api.entity.book.BookLeaveListEnt;
import com.dalvotor.books.api.entity.book.BookListEnt;
import com.dalvotor.books.api.entity.book.RecommandBookEnt;
import com.dalvotor.books.api.entity.member.FavEnt;
import com.dalvotor.books.api.entity.member.FavListEnt;
import com.dalvotor.books.api.entity.member.MemberLevelListEnt;
import com.dalvotor.books.api.entity.member.MyAddress;
import com.dalvotor.books.api.entity.talk.BorrowRetEnt;
import com.dalvotor.books.bean.BuyOrder;
import com.dalvotor.books.bean.Coupon;
import com.dalvotor.books.bean.MyYajin;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.book.BookComment;
import com.dalvotor.books.bean.book.Borrow;
import com.dalvotor.books.bean.book.BorrowCount;
import com.dalvotor.books.bean.book.Deliver;
import com.dalvotor.books.bean.member.CountData;
import com.dalvotor.books.bean.member.MemberInfo;
import com.dalvotor.books.bean.talk.TalkComment;

import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

public interface MainApi {
    @GET("home/info")
    Call<HomeEnt> loadHome();

    /**
     * This header sets only max-age, without public, so a cached type list up to an hour old may
     * answer. Because the version query is part of the URL, each version value is cached under its
     * own key.
     */
    @GET("book/type")
    @Headers("Cache-Control:  max-age=3600")
    Call<BookFilterEnt> loadBookTypes(@Query("version") int version);

    /**
     * Page and page size go out as query parameters, and a cached page up to 600 seconds old may
     * answer.
     */
    @GET("book/home/hot")
    @Headers("Cache-Control:  public,max-age=600")
    Call<MyListEnt<Book>> loadHotBooks(@Query("page") int page, @Query("pagesize") int pageSize);

    @GET("borrow/list")
    Call<MyListEnt<Borrow>> loadBorrowList(@Query("page") int page, @Query("pagesize") int pageSize, @Query("type") int type);

    /**
     * Here bookId and type are strings, unlike the int type used by the other list calls; a null
     * value is left out of the URL.
     */
    @GET("book/comment/list")
    Call<BookCommentListEnt> loadBookComments(@Query("page") int page, @Query("pagesize") int pageSize,
            @Query("bookId") String bookId, @Query("type") String type);

    /**
     * Null sort, isbn or isHb values are left out of the URL. Each entry in filters is appended as
     * an extra query parameter, and a null key or value in that map makes Retrofit throw.
     */
    @GET("book/list")
    Call<BookListEnt> loadBookList(@Query("page") int page, @Query("pagesize") int pageSize,
            @Query("sort") String sort, @Query("isbn") String isbn, @Query("isHb") String isHb,
            @QueryMap Map<String, String> filters);

    @GET("book/detail")
    Call<BookEnt> loadBookDetail(@Query("bookId") String bookId);

    /**
     * The tid and int type together name the item, and addFavorite and deleteFavorite use the same
     * pair.
     */
    @FormUrlEncoded
    @POST("member/fav/check")
    Call<MySingleEnt<Boolean>> checkFavorite(@Field("tid") String tid, @Field("type") int type);

    /**
     * A null coupon leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("member/level/buy")
    Call<MySingleEnt<BuyOrder>> buyMemberLevel(@Field("levelId") String levelId, @Field("coupon") String coupon);

    @FormUrlEncoded
    @POST("book/comment/create")
    Call<BookCommentEnt> createBookComment(@Field("bookId") String bookId, @Field("info") String info,
            @Field("type") int type);

    @FormUrlEncoded
    @POST("borrow/comment")
    Call<BaseEnt> submitBorrowComment(@Field("borrowId") String borrowId, @Field("info") String info,
            @Field("scoreFw") int scoreFw, @Field("scoreWl") int scoreWl, @Field("scoreSp") int scoreSp);

    @FormUrlEncoded
    @POST("member/yajin/back")
    Call<BaseEnt> requestYajinRefund(@Field("name") String name, @Field("bankName") String bankName,
            @Field("bankAccount") String bankAccount);

    @FormUrlEncoded
    @POST("borrow/order/confirmsave")
    Call<MySingleEnt<Borrow>> confirmBorrowAddress(@Field("borrowId") String borrowId, @Field("address") String address,
            @Field("phone") String phone, @Field("name") String name);

    @FormUrlEncoded
    @POST("member/address/create")
    Call<BaseEnt> createAddress(@Field("province") String province, @Field("city") String city,
            @Field("area") String area, @Field("address") String address, @Field("name") String name,
            @Field("phone") String phone);

    /**
     * Sends the same fields as createAddress, plus the addressId of the record to change.
     */
    @FormUrlEncoded
    @POST("member/address/update")
    Call<BaseEnt> updateAddress(@Field("province") String province, @Field("city") String city,
            @Field("area") String area, @Field("address") String address, @Field("addressId") String addressId,
            @Field("name") String name, @Field("phone") String phone);

    /**
     * Each map entry becomes one form field, and a null key or value throws when the request is
     * built.
     */
    @FormUrlEncoded
    @POST("member/ceping/quest/save")
    Call<BaseEnt> saveCepingQuest(@FieldMap Map<String, String> fields);

    /**
     * The part is sent exactly as the caller built it, so the caller supplies the part name and
     * filename.
     */
    @Multipart
    @POST("book/upload")
    Call<FileUploadEnt> uploadBookFile(@Part MultipartBody.Part file);

    @GET("book/recommend")
    Call<RecommandBookEnt> loadRecommendedBooks();

    @GET("book/top/comment")
    Call<BookListEnt> loadTopCommentedBooks(@Query("top") int top);

    @GET("book/home/voice")
    Call<MyListEnt<Book>> loadVoiceBooks(@Query("page") int page, @Query("pagesize") int pageSize);

    @GET("member/fav/list")
    Call<FavListEnt> loadFavList(@Query("page") int page, @Query("pagesize") int pageSize, @Query("type") int type);

    @FormUrlEncoded
    @POST("book/comment/praise")
    Call<BaseEnt> praiseBookComment(@Field("commentId") String commentId);

    @FormUrlEncoded
    @POST("member/fav/add")
    Call<FavEnt> addFavorite(@Field("tid") String tid, @Field("type") int type);

    @FormUrlEncoded
    @POST("book/new/apply")
    Call<BaseEnt> applyNewBook(@Field("name") String name, @Field("isbn") String isbn,
            @Field("publisher") String publisher, @Field("pic") String pic);

    @GET("book/cart/cnt")
    Call<BookCartCountEnt> loadCartCount();

    @GET("book/top/borrow")
    Call<BookListEnt> loadTopBorrowedBooks(@Query("top") int top);

    /**
     * With no-cache, a cached cart list must be revalidated with the server before use. This keeps
     * the list in step with recent putCart and removeCartItems calls.
     */
    @GET("book/cart/list")
    @Headers("Cache-Control:  no-cache")
    Call<BookCartListEnt> loadCartList(@Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * Shares its path with loadTalkComments. The declared element type alone decides whether the
     * converter reads the items as BookComment or TalkComment.
     */
    @GET("member/comment/list")
    Call<MyListEnt<BookComment>> loadMemberComments(@Query("page") int page, @Query("pagesize") int pageSize,
            @Query("type") int type);

    @FormUrlEncoded
    @POST("book/cart/confirm")
    Call<BorrowPresaveEnt> confirmCart(@Field("bookId") String bookId);

    /**
     * Shares its path with deleteFavorites, but it sends tid and type instead of favIds and reads
     * the reply as BaseEnt rather than FavEnt.
     */
    @FormUrlEncoded
    @POST("member/fav/delete")
    Call<BaseEnt> deleteFavorite(@Field("tid") String tid, @Field("type") int type);

    @GET("borrow/count")
    Call<MySingleEnt<BorrowCount>> loadBorrowCount();

    @GET("borrow/wait/bookcomment/list")
    Call<MyListEnt<Book>> loadBookCommentWaitList(@Query("page") int page, @Query("pagesize") int pageSize);

    @GET("member/comment/list")
    Call<MyListEnt<TalkComment>> loadTalkComments(@Query("page") int page, @Query("pagesize") int pageSize,
            @Query("type") int type);

    @FormUrlEncoded
    @POST("book/cart/put")
    Call<BookCartEnt> putCart(@Field("bookId") String bookId);

    @GET("member/level/list")
    Call<MemberLevelListEnt> loadMemberLevels();

    @FormUrlEncoded
    @POST("member/norecommend/add")
    Call<BaseEnt> addNoRecommend(@Field("bookId") String bookId);

    /**
     * No fields are declared, so Retrofit sends this POST with an empty body; the same applies to
     * loadYajinInfo.
     */
    @POST("member/yajin/buy")
    Call<MySingleEnt<BuyOrder>> buyYajin();

    /**
     * All cart ids travel in one string field, and the caller decides how several ids are joined.
     * The reply is read as a cart count.
     */
    @FormUrlEncoded
    @POST("book/cart/remove")
    Call<BookCartCountEnt> removeCartItems(@Field("cartIds") String cartIds);

    @POST("member/yajin/info")
    Call<MySingleEnt<MyYajin>> loadYajinInfo();

    /**
     * bookIds is a single string field, and the reply uses the same BorrowPresaveEnt type as
     * confirmCart.
     */
    @FormUrlEncoded
    @POST("borrow/order/presave")
    Call<BorrowPresaveEnt> presaveOrder(@Field("bookIds") String bookIds);

    @GET("member/my/infos/ready")
    Call<MyListEnt<MemberInfo>> loadMemberInfoReady();

    @GET("borrow/detail")
    Call<MySingleEnt<Borrow>> loadBorrowDetail(@Query("borrowId") String borrowId);

    @GET("member/my/infos")
    Call<MySingleEnt<MemberInfo>> loadMemberInfo();

    @GET("borrow/order/ret")
    Call<BorrowRetEnt> loadBorrowReturn(@Query("borrowId") String borrowId);

    @GET("member/ceping/quest")
    Call<CepingEnt> loadCeping();

    @GET("borrow/order/cancel")
    Call<BaseEnt> cancelBorrowOrder(@Query("borrowId") String borrowId);

    @GET("member/me/count")
    Call<MySingleEnt<CountData>> loadMemberCount();

    @GET("borrow/order/receipt")
    Call<BaseEnt> confirmReceipt(@Query("borrowId") String borrowId);

    @GET("member/address/list")
    Call<MyListEnt<MyAddress>> loadAddresses();

    @GET("borrow/order/deliver")
    Call<MyListEnt<Deliver>> loadDeliver(@Query("borrowId") String borrowId);

    @GET("book/buy/force/list")
    Call<BookLeaveListEnt> loadForceBuyList();

    @FormUrlEncoded
    @POST("member/level/canbuy")
    Call<CanBuyEnt> checkLevelCanBuy(@Field("levelId") String levelId);

    @FormUrlEncoded
    @POST("member/coupon/check")
    Call<MySingleEnt<Coupon>> checkCoupon(@Field("code") String code);

    /**
     * Both payment calls send only an orderId and read the reply as PayEnt; they differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("order/wxpay")
    Call<PayEnt> payWithWechat(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("order/alipay")
    Call<PayEnt> payWithAlipay(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("member/fav/delete")
    Call<FavEnt> deleteFavorites(@Field("favIds") String favIds);

    @FormUrlEncoded
    @POST("member/address/default")
    Call<BaseEnt> setDefaultAddress(@Field("addressId") String addressId);

    @FormUrlEncoded
    @POST("member/address/delete")
    Call<BaseEnt> deleteAddress(@Field("addressId") String addressId);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    @FormUrlEncoded
    @POST("book/buy/order")
    Call<MySingleEnt<BuyOrder>> buyOrder(@Field("itemIds") String itemIds);

    @FormUrlEncoded
    @POST("book/appoint")
    Call<BaseEnt> appointBook(@Field("bookId") String bookId);

    @FormUrlEncoded
    @POST("book/appoint/remove")
    Call<BaseEnt> removeAppointment(@Field("bookId") String bookId);
}
