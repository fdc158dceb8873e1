/*
 * Gives greenrobot EventBus a prebuilt table of which methods on which classes handle which event
 * types, so registering a subscriber can read its handlers from here instead of scanning the class
 * by reflection. The static block builds one SimpleSubscriberInfo per subscriber class and stores
 * it through putIndex in a shared static map keyed by that class. getSubscriberInfo is the only
 * read path. Each handler entry gives a method name, its single event parameter type and the
 * delivery thread, which is MAIN in every entry. The five-argument form also gives a priority and
 * a sticky flag.
 */
package com.dalvotor.books.gen;

import com.dalvotor.books.event.PairListHolder;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.event.BoolValue;
import com.dalvotor.books.event.StringFlag;
import com.dalvotor.books.event.TalkCategoryNotFavEvent;
import com.dalvotor.books.event.CommentHolder;
import com.dalvotor.books.event.TalkNewEvent;
import com.dalvotor.books.event.UserLoginChangeEvent;
import com.dalvotor.books.event.VersionState;
import com.dalvotor.books.event.VideoReadyEvent;
import com.dalvotor.books.event.WxLoginHolder;
import com.dalvotor.books.event.CountValue;
import com.dalvotor.books.event.CartOnly;
import com.dalvotor.books.event.CartFlagHolder;
import com.dalvotor.books.event.BookCommentHolder;
import com.dalvotor.books.event.BookLeaveChangeEvent;
import com.dalvotor.books.event.BookRecommandReloadEvent;
import com.dalvotor.books.event.BorrowCountChangedEvent;
import com.dalvotor.books.event.IndexHolder;
import com.dalvotor.books.event.CepingDataReloadEvent;
import com.dalvotor.books.event.InfoChangeEvent;
import com.dalvotor.books.event.MyAddressReloadEvent;
import com.dalvotor.books.event.AddressHolder;
import com.dalvotor.books.event.FavHolder;
import com.dalvotor.books.event.TextHolder;
import com.dalvotor.books.event.MessageHolder;
import com.dalvotor.books.event.MessageCountEvent;
import com.dalvotor.books.event.MessageChangedEvent;
import com.dalvotor.books.event.FlagTextHolder;
import com.dalvotor.books.event.BookTag;
import com.dalvotor.books.event.SearchPanelShowEvent;
import com.dalvotor.books.event.CartHolder;
import com.dalvotor.books.event.BookCartDatasChangeEvent;
import com.dalvotor.books.event.BookCartChangeEvent;
import com.dalvotor.books.event.TextValue;
import com.dalvotor.books.module.book.activity.BookBorrowActivity;
import com.dalvotor.books.module.book.activity.BookCommentActivity;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.activity.BookRecommend2Activity;
import com.dalvotor.books.module.book.activity.BookRecommendActivity;
import com.dalvotor.books.module.book.activity.BookTopActivity;
import com.dalvotor.books.module.book.activity.BookVoicesActivity;
import com.dalvotor.books.module.book.activity.BorrowBookActivity;
import com.dalvotor.books.module.book.activity.BorrowOrderDetailsActivity;
import com.dalvotor.books.module.book.activity.BorrowOrderReturnActivity;
import com.dalvotor.books.module.book.fragment.BookListFragment;
import com.dalvotor.books.module.book.fragment.BookVoiceGridFragment;
import com.dalvotor.books.module.member.activity.BookLeaveActivity;
import com.dalvotor.books.module.member.activity.CepingActivity;
import com.dalvotor.books.module.member.activity.CepingStartActivity;
import com.dalvotor.books.module.member.activity.MemberLevelActivity;
import com.dalvotor.books.module.member.activity.MemberLevelDetailActivity;
import com.dalvotor.books.module.member.activity.MemberLevelInfoActivity;
import com.dalvotor.books.module.member.activity.MyAddressActivity;
import com.dalvotor.books.module.member.activity.MyAddressSelectActivity;
import com.dalvotor.books.module.member.activity.MyBorrowListActivity;
import com.dalvotor.books.module.member.activity.MyMemberLevelActivity;
import com.dalvotor.books.module.member.activity.MyMessageActivity;
import com.dalvotor.books.module.member.activity.UserProfileActivity;
import com.dalvotor.books.module.member.activity.YajinPayActivity;
import com.dalvotor.books.module.member.fragment.MyBorrowListFragment;
import com.dalvotor.books.module.member.fragment.MyFavBookListFragment;
import com.dalvotor.books.module.member.fragment.MyFavTalkListFragment;
import com.dalvotor.books.module.pay.PaymentWayActivity;
import com.dalvotor.books.module.talk.activity.TalkDetailsActivity;
import com.dalvotor.books.module.talk.activity.TalkHomeActivity;
import com.dalvotor.books.module.talk.activity.TalkNewActivity;
import com.dalvotor.books.module.talk.fragment.MyTalkFragment;
import com.dalvotor.books.module.talk.fragment.TalkCategoryListFragment;
import com.dalvotor.books.module.talk.fragment.TalkListFragment;
import com.dalvotor.books.ui.activity.BaseActivity;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.MainActivity;
import com.dalvotor.books.ui.fragment.TabBookcase;
import com.dalvotor.books.ui.fragment.TabBookcaseV2;
import com.dalvotor.books.ui.fragment.TabBooks;
import com.dalvotor.books.ui.fragment.TabHome;
import com.dalvotor.books.ui.fragment.TabMine;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the per-class lookup interface the bus queries. It holds no instance state, so every
 * instance reads the same static map.
 */
public class BooksEventBusIndex implements SubscriberInfoIndex {
  /**
   * Keyed by the exact subscriber class. It is written only from the static block, which class
   * initialization finishes before any instance can be used, so lookups always see the same fixed
   * set of entries.
   */
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

  static {
    SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    // The three-argument SubscriberMethodInfo form means priority 0 and not sticky.
    putIndex(new SimpleSubscriberInfo(TalkHomeActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onTalkCategoryNotFavEvent", TalkCategoryNotFavEvent.class, ThreadMode.MAIN),
    }));

    // Every IntValue handler in this index runs at priority 10 except MainActivity's, which runs
    // at 0. So when this class and MainActivity are both registered, a posted IntValue reaches
    // this class first. Priority only orders subscribers of the same event type.
    putIndex(new SimpleSubscriberInfo(BookLeaveActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onBookLeaveChangeEvent", BookLeaveChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onPayResultEvent", FlagTextHolder.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
    }));

    // Shares AddressHolder with BorrowBookActivity and MyAddressReloadEvent with
    // MyAddressActivity, all at priority 0. When several are registered, each post reaches them in
    // the order they registered.
    putIndex(new SimpleSubscriberInfo(MyAddressSelectActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onMyAddressReloadEvent", MyAddressReloadEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onMyAddressSelectEvent", AddressHolder.class, ThreadMode.MAIN),
    }));

    // The only subscriber of IndexHolder, so its priority 10 has no other handler of that type to
    // be ordered against.
    putIndex(new SimpleSubscriberInfo(MyBorrowListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onBorrowOrderReloadEvent", IndexHolder.class, ThreadMode.MAIN, 10, false),
    }));

    // The method name must match a method on this class that takes exactly this event type. If the
    // method is renamed without updating the string, the bus throws when the class registers.
    putIndex(new SimpleSubscriberInfo(TalkDetailsActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onTalkCommentNewEvent", CommentHolder.class, ThreadMode.MAIN),
    }));

    // A handler is found by name and parameter type together, so the generic name onEvent works as
    // long as the parameter is UserLoginChangeEvent. PairListHolder also reaches BookListFragment.
    putIndex(new SimpleSubscriberInfo(TabBooks.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", UserLoginChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onSearchParamChangeEvent", PairListHolder.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(CepingStartActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onCepingDataReloadEvent", CepingDataReloadEvent.class, ThreadMode.MAIN),
    }));

    // UserLoginChangeEvent here is at priority 0. It therefore arrives after TabMine, TabBookcase,
    // TabBookcaseV2 and MainActivity, which take it at 10.
    putIndex(new SimpleSubscriberInfo(BookRecommendActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onBookRecommandReloadEvent", BookRecommandReloadEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onUserLoginChangeEvent", UserLoginChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onNoRecommandAddEvent", TextHolder.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
    }));

    // Taking UserLoginChangeEvent at priority 10 puts this tab ahead of the priority-0 receivers.
    // Example: with TabMine and LoginActivity both registered, one post calls TabMine first, then
    // LoginActivity.
    putIndex(new SimpleSubscriberInfo(TabMine.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onUserLoginChangeEvent", UserLoginChangeEvent.class, ThreadMode.MAIN, 10, false),
        new SubscriberMethodInfo("onAvatarChange", TextValue.class, ThreadMode.MAIN),
    }));

    // Carries every handler TabBookcase has plus two more, for CartHolder and BoolValue. If both
    // classes are registered, each shared cart event reaches both.
    putIndex(new SimpleSubscriberInfo(TabBookcaseV2.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onBookCartChangeEvent", BookCartChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBookCartEditEvent", CartHolder.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBookCartDatasChangeEvent", BookCartDatasChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onSubscribeOkEvent", BoolValue.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBookCartRemoveEvent", CartOnly.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBookCartSelectedEvent", CartFlagHolder.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onUserLoginChangeEvent", UserLoginChangeEvent.class, ThreadMode.MAIN, 10, false),
    }));

    // FlagTextHolder goes to seven classes in this index, all at priority 0, so their relative
    // order follows registration order.
    putIndex(new SimpleSubscriberInfo(MemberLevelDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPayResultEvent", FlagTextHolder.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(BookCommentActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
    }));

    putIndex(new SimpleSubscriberInfo(BookTopActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
    }));

    // MyFavTalkListFragment and MyFavBookListFragment both take FavHolder. Each post reaches both
    // when both are registered, because the bus itself does not choose between them.
    putIndex(new SimpleSubscriberInfo(MyFavTalkListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onMyFavReloadEvent", FavHolder.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(BorrowOrderReturnActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
    }));

    // BookTag has three receivers, TabHome, BookVoiceGridFragment and BookDetailsActivity, all at
    // priority 0.
    putIndex(new SimpleSubscriberInfo(TabHome.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPlayEvent", BookTag.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(BookVoicesActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
    }));

    // Stored under BaseActivity itself. A lookup for any other class does not return this entry,
    // since the map is matched on the exact class.
    putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onVersion", VersionState.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(BorrowOrderDetailsActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
    }));

    putIndex(new SimpleSubscriberInfo(YajinPayActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPayResultEvent", FlagTextHolder.class, ThreadMode.MAIN),
    }));

    // TalkNewEvent goes to both TalkListFragment and MyTalkFragment at priority 0.
    putIndex(new SimpleSubscriberInfo(TalkListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onTalkNewEvent", TalkNewEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(BookListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onSearchParamChangeEvent", PairListHolder.class, ThreadMode.MAIN),
    }));

    // Two handlers take SearchPanelShowEvent, onSearchPanelShowEvent and onBEvent, so each post
    // calls both. Since both are priority 0, they run in the order listed. The MessageHolder entry
    // is sticky: on registration the bus at once delivers the latest MessageHolder held from
    // postSticky, if there is one. IntValue here is at priority 0, behind every other IntValue
    // handler.
    putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onSearchPanelShowEvent", SearchPanelShowEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBEvent", SearchPanelShowEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEvent", MessageCountEvent.class, ThreadMode.MAIN, 10, false),
        new SubscriberMethodInfo("onEvent", MessageHolder.class, ThreadMode.MAIN, 10, true),
        new SubscriberMethodInfo("onUserLoginChangeEvent", UserLoginChangeEvent.class, ThreadMode.MAIN, 10, false),
        new SubscriberMethodInfo("onBookCartCountEvent", CountValue.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(MyFavBookListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onMyFavReloadEvent", FavHolder.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(BorrowBookActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onMyAddressSelectEvent", AddressHolder.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(MyAddressActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onMyAddressReloadEvent", MyAddressReloadEvent.class, ThreadMode.MAIN),
    }));

    // Compared with BookRecommendActivity, this class lacks only the IntValue handler; otherwise
    // the two take the same event types at the same priorities.
    putIndex(new SimpleSubscriberInfo(BookRecommend2Activity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onBookRecommandReloadEvent", BookRecommandReloadEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onUserLoginChangeEvent", UserLoginChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onNoRecommandAddEvent", TextHolder.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(MemberLevelInfoActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPayResultEvent", FlagTextHolder.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(BookVoiceGridFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPlayEvent", BookTag.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(BookBorrowActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
    }));

    // Besides its BookTag handler, this class is the only receiver of BookCommentHolder.
    putIndex(new SimpleSubscriberInfo(BookDetailsActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPlayEvent", BookTag.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBookCommentReloadEvent", BookCommentHolder.class, ThreadMode.MAIN),
    }));

    // The only VideoReadyEvent receiver, so priority 10 changes nothing until another class
    // subscribes to that type.
    putIndex(new SimpleSubscriberInfo(TalkNewActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onVideoReadyEvent", VideoReadyEvent.class, ThreadMode.MAIN, 10, false),
    }));

    // StringFlag has no receiver other than this fragment.
    putIndex(new SimpleSubscriberInfo(TalkCategoryListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onTalkCategoryFollowEvent", StringFlag.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(UserProfileActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onInfoChange", InfoChangeEvent.class, ThreadMode.MAIN),
    }));

    // The generic name onEvent is told apart only by its MessageChangedEvent parameter.
    putIndex(new SimpleSubscriberInfo(MyMessageActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", MessageChangedEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(PaymentWayActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPayResultEvent", FlagTextHolder.class, ThreadMode.MAIN),
    }));

    // Two onEvent overloads, both at priority 10, told apart by their event types IntValue and
    // BorrowCountChangedEvent.
    putIndex(new SimpleSubscriberInfo(MyBorrowListActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", IntValue.class, ThreadMode.MAIN, 10, false),
        new SubscriberMethodInfo("onEvent", BorrowCountChangedEvent.class, ThreadMode.MAIN, 10, false),
    }));

    putIndex(new SimpleSubscriberInfo(MyTalkFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onTalkNewEvent", TalkNewEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(MemberLevelActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPayResultEvent", FlagTextHolder.class, ThreadMode.MAIN),
    }));

    // WxLoginHolder has no other receiver in this index.
    putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onUserLoginChangeEvent", UserLoginChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onWxLoginEvent", WxLoginHolder.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(TabBookcase.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onBookCartChangeEvent", BookCartChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBookCartDatasChangeEvent", BookCartDatasChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBookCartRemoveEvent", CartOnly.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onBookCartSelectedEvent", CartFlagHolder.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onUserLoginChangeEvent", UserLoginChangeEvent.class, ThreadMode.MAIN, 10, false),
    }));

    putIndex(new SimpleSubscriberInfo(MyMemberLevelActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPayResultEvent", FlagTextHolder.class, ThreadMode.MAIN),
    }));

    // CepingDataReloadEvent reaches this class and CepingStartActivity, both at priority 0.
    putIndex(new SimpleSubscriberInfo(CepingActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onCepingDataReloadEvent", CepingDataReloadEvent.class, ThreadMode.MAIN),
    }));

  }

  /**
   * Stores each entry under its own subscriber class, so a second entry for the same class would
   * replace the first. No class is listed twice in the static block.
   */
  private static void putIndex(SubscriberInfo info) {
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> clazz) {
    // The bus calls this for a class it is registering. A class absent from the map yields null,
    // and the bus then finds that class's handlers by reflection instead.
    SubscriberInfo info = SUBSCRIBER_INDEX.get(clazz);
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}
