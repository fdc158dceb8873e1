package com.dalvotor.books.api;

import b.b.c;
import b.b.e;
import b.b.f;
import b.b.k;
import b.b.l;
import b.b.o;
import b.b.q;
import b.b.t;
import b.b.u;
import b.b.w;
import b.b.x;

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

import okhttp3.ab;
import okhttp3.v;

/**
 * Main endpoint set. Each method maps a relative path; query, form and multipart fields are bound
 * by the annotation key strings, which must match the server names exactly.
 */
public interface MainApi {
    @f(a = "home/info")
    b.b_2<HomeEnt> loadHome();

    @f(a = "book/type")
    @k(a = "Cache-Control:  max-age=3600")
    b.b_2<BookFilterEnt> loadBookTypes(@t(a = "version") int version);

    @f(a = "book/home/hot")
    @k(a = "Cache-Control:  public,max-age=600")
    b.b_2<MyListEnt<Book>> loadHotBooks(@t(a = "page") int page, @t(a = "pagesize") int pageSize);

    @f(a = "borrow/list")
    b.b_2<MyListEnt<Borrow>> loadBorrowList(@t(a = "page") int page, @t(a = "pagesize") int pageSize, @t(a = "type") int type);

    @f(a = "book/comment/list")
    b.b_2<BookCommentListEnt> loadBookComments(@t(a = "page") int page, @t(a = "pagesize") int pageSize,
            @t(a = "bookId") String bookId, @t(a = "type") String type);

    /**
     * Fixed query keys come first. The map adds any further filter pairs, so its keys must not
     * clash with sort, isbn, isHb, page or pagesize.
     */
    @f(a = "book/list")
    b.b_2<BookListEnt> loadBookList(@t(a = "page") int page, @t(a = "pagesize") int pageSize,
            @t(a = "sort") String sort, @t(a = "isbn") String isbn, @t(a = "isHb") String isHb,
            @u Map<String, String> filters);

    @f(a = "book/detail")
    b.b_2<BookEnt> loadBookDetail(@t(a = "bookId") String bookId);

    @e
    @o(a = "member/fav/check")
    b.b_2<MySingleEnt<Boolean>> checkFavorite(@c(a = "tid") String tid, @c(a = "type") int type);

    @e
    @o(a = "member/level/buy")
    b.b_2<MySingleEnt<BuyOrder>> buyMemberLevel(@c(a = "levelId") String levelId, @c(a = "coupon") String coupon);

    @e
    @o(a = "book/comment/create")
    b.b_2<BookCommentEnt> createBookComment(@c(a = "bookId") String bookId, @c(a = "info") String info,
            @c(a = "type") int type);

    /**
     * Three separate integer scores are sent with the text; the server defines their valid range.
     */
    @e
    @o(a = "borrow/comment")
    b.b_2<BaseEnt> submitBorrowComment(@c(a = "borrowId") String borrowId, @c(a = "info") String info,
            @c(a = "scoreFw") int scoreFw, @c(a = "scoreWl") int scoreWl, @c(a = "scoreSp") int scoreSp);

    @e
    @o(a = "member/yajin/back")
    b.b_2<BaseEnt> requestYajinRefund(@c(a = "name") String name, @c(a = "bankName") String bankName,
            @c(a = "bankAccount") String bankAccount);

    @e
    @o(a = "borrow/order/confirmsave")
    b.b_2<MySingleEnt<Borrow>> confirmBorrowAddress(@c(a = "borrowId") String borrowId, @c(a = "address") String address,
            @c(a = "phone") String phone, @c(a = "name") String name);

    @e
    @o(a = "member/address/create")
    b.b_2<BaseEnt> createAddress(@c(a = "province") String province, @c(a = "city") String city,
            @c(a = "area") String area, @c(a = "address") String address, @c(a = "name") String name,
            @c(a = "phone") String phone);

    @e
    @o(a = "member/address/update")
    b.b_2<BaseEnt> updateAddress(@c(a = "province") String province, @c(a = "city") String city,
            @c(a = "area") String area, @c(a = "address") String address, @c(a = "addressId") String addressId,
            @c(a = "name") String name, @c(a = "phone") String phone);

    /**
     * Sends the whole map as form fields, so keys must be the server's field names.
     */
    @e
    @o(a = "member/ceping/quest/save")
    b.b_2<BaseEnt> saveCepingQuest(@b.b.d Map<String, String> fields);

    /**
     * Multipart upload of a single file part.
     */
    @l
    @o(a = "book/upload")
    b.b_2<FileUploadEnt> uploadBookFile(@q v.b_2 file);

    @f(a = "book/recommend")
    b.b_2<RecommandBookEnt> loadRecommendedBooks();

    @f(a = "book/top/comment")
    b.b_2<BookListEnt> loadTopCommentedBooks(@t(a = "top") int top);

    @f(a = "book/home/voice")
    b.b_2<MyListEnt<Book>> loadVoiceBooks(@t(a = "page") int page, @t(a = "pagesize") int pageSize);

    @f(a = "member/fav/list")
    b.b_2<FavListEnt> loadFavList(@t(a = "page") int page, @t(a = "pagesize") int pageSize, @t(a = "type") int type);

    @e
    @o(a = "book/comment/praise")
    b.b_2<BaseEnt> praiseBookComment(@c(a = "commentId") String commentId);

    @e
    @o(a = "member/fav/add")
    b.b_2<FavEnt> addFavorite(@c(a = "tid") String tid, @c(a = "type") int type);

    @e
    @o(a = "book/new/apply")
    b.b_2<BaseEnt> applyNewBook(@c(a = "name") String name, @c(a = "isbn") String isbn,
            @c(a = "publisher") String publisher, @c(a = "pic") String pic);

    @f(a = "book/cart/cnt")
    b.b_2<BookCartCountEnt> loadCartCount();

    @f(a = "book/top/borrow")
    b.b_2<BookListEnt> loadTopBorrowedBooks(@t(a = "top") int top);

    /**
     * Disables cache reuse so the cart list reflects the latest server state after put or remove.
     */
    @f(a = "book/cart/list")
    @k(a = "Cache-Control:  no-cache")
    b.b_2<BookCartListEnt> loadCartList(@t(a = "page") int page, @t(a = "pagesize") int pageSize);

    /**
     * Same path as loadTalkComments; only the element type the response is read into differs, and
     * type selects which kind is returned.
     */
    @f(a = "member/comment/list")
    b.b_2<MyListEnt<BookComment>> loadMemberComments(@t(a = "page") int page, @t(a = "pagesize") int pageSize,
            @t(a = "type") int type);

    @e
    @o(a = "book/cart/confirm")
    b.b_2<BorrowPresaveEnt> confirmCart(@c(a = "bookId") String bookId);

    /**
     * Shares its path with deleteFavorites but sends tid and type instead of favIds, and reads a
     * different response type.
     */
    @e
    @o(a = "member/fav/delete")
    b.b_2<BaseEnt> deleteFavorite(@c(a = "tid") String tid, @c(a = "type") int type);

    @f(a = "borrow/count")
    b.b_2<MySingleEnt<BorrowCount>> loadBorrowCount();

    @f(a = "borrow/wait/bookcomment/list")
    b.b_2<MyListEnt<Book>> loadBookCommentWaitList(@t(a = "page") int page, @t(a = "pagesize") int pageSize);

    /**
     * Same path as loadMemberComments, read as TalkComment instead of BookComment.
     */
    @f(a = "member/comment/list")
    b.b_2<MyListEnt<TalkComment>> loadTalkComments(@t(a = "page") int page, @t(a = "pagesize") int pageSize,
            @t(a = "type") int type);

    @e
    @o(a = "book/cart/put")
    b.b_2<BookCartEnt> putCart(@c(a = "bookId") String bookId);

    @f(a = "member/level/list")
    b.b_2<MemberLevelListEnt> loadMemberLevels();

    @e
    @o(a = "member/norecommend/add")
    b.b_2<BaseEnt> addNoRecommend(@c(a = "bookId") String bookId);

    /**
     * Has no body fields; it is a POST with an empty request.
     */
    @o(a = "member/yajin/buy")
    b.b_2<MySingleEnt<BuyOrder>> buyYajin();

    /**
     * cartIds is one string. A caller wanting several items must join them into the single format
     * the server expects.
     */
    @e
    @o(a = "book/cart/remove")
    b.b_2<BookCartCountEnt> removeCartItems(@c(a = "cartIds") String cartIds);

    /**
     * Read via POST with no fields, unlike the other info loads that use GET.
     */
    @o(a = "member/yajin/info")
    b.b_2<MySingleEnt<MyYajin>> loadYajinInfo();

    /**
     * bookIds is sent as one joined string, not a repeated field.
     */
    @e
    @o(a = "borrow/order/presave")
    b.b_2<BorrowPresaveEnt> presaveOrder(@c(a = "bookIds") String bookIds);

    @f(a = "member/my/infos/ready")
    b.b_2<MyListEnt<MemberInfo>> loadMemberInfoReady();

    @f(a = "borrow/detail")
    b.b_2<MySingleEnt<Borrow>> loadBorrowDetail(@t(a = "borrowId") String borrowId);

    @f(a = "member/my/infos")
    b.b_2<MySingleEnt<MemberInfo>> loadMemberInfo();

    @f(a = "borrow/order/ret")
    b.b_2<BorrowRetEnt> loadBorrowReturn(@t(a = "borrowId") String borrowId);

    @f(a = "member/ceping/quest")
    b.b_2<CepingEnt> loadCeping();

    /**
     * Cancellation is issued as a GET with the id in the query, so it is not a form post.
     */
    @f(a = "borrow/order/cancel")
    b.b_2<BaseEnt> cancelBorrowOrder(@t(a = "borrowId") String borrowId);

    @f(a = "member/me/count")
    b.b_2<MySingleEnt<CountData>> loadMemberCount();

    /**
     * Receipt confirmation is also a GET with the id in the query.
     */
    @f(a = "borrow/order/receipt")
    b.b_2<BaseEnt> confirmReceipt(@t(a = "borrowId") String borrowId);

    @f(a = "member/address/list")
    b.b_2<MyListEnt<MyAddress>> loadAddresses();

    @f(a = "borrow/order/deliver")
    b.b_2<MyListEnt<Deliver>> loadDeliver(@t(a = "borrowId") String borrowId);

    @f(a = "book/buy/force/list")
    b.b_2<BookLeaveListEnt> loadForceBuyList();

    @e
    @o(a = "member/level/canbuy")
    b.b_2<CanBuyEnt> checkLevelCanBuy(@c(a = "levelId") String levelId);

    @e
    @o(a = "member/coupon/check")
    b.b_2<MySingleEnt<Coupon>> checkCoupon(@c(a = "code") String code);

    @e
    @o(a = "order/wxpay")
    b.b_2<PayEnt> payWithWechat(@c(a = "orderId") String orderId);

    @e
    @o(a = "order/alipay")
    b.b_2<PayEnt> payWithAlipay(@c(a = "orderId") String orderId);

    /**
     * Same path as deleteFavorite but keyed by favIds, so it removes by favorite id rather than by
     * target and type.
     */
    @e
    @o(a = "member/fav/delete")
    b.b_2<FavEnt> deleteFavorites(@c(a = "favIds") String favIds);

    @e
    @o(a = "member/address/default")
    b.b_2<BaseEnt> setDefaultAddress(@c(a = "addressId") String addressId);

    @e
    @o(a = "member/address/delete")
    b.b_2<BaseEnt> deleteAddress(@c(a = "addressId") String addressId);

    /**
     * Takes an absolute or relative URL per call and streams the raw body rather than buffering it
     * into memory.
     */
    @f
    @w
    b.b_2<ab> downloadFile(@x String url);

    /**
     * itemIds is one string, so several items must be joined by the caller.
     */
    @e
    @o(a = "book/buy/order")
    b.b_2<MySingleEnt<BuyOrder>> buyOrder(@c(a = "itemIds") String itemIds);

    @e
    @o(a = "book/appoint")
    b.b_2<BaseEnt> appointBook(@c(a = "bookId") String bookId);

    @e
    @o(a = "book/appoint/remove")
    b.b_2<BaseEnt> removeAppointment(@c(a = "bookId") String bookId);
}
