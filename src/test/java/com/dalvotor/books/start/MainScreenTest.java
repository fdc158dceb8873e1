/*
 * Builds MainActivity against the shared ApiServer and drives its tabs, its right-hand drawer and
 * the back key. open() waits until the home tab is shown and the drawer's filter list has an
 * adapter, so each test starts from a loaded screen. The badge test seeds cart items on the server
 * and an unread NoteMessage in the local DAO before opening. It then pushes CountValue events
 * through the default EventBus. The drawer tests move the drawer's slide along by calling
 * settled() inside each waitUntil poll.
 */
package com.dalvotor.books.start;

import static com.dalvotor.books.TestLogin.login;
import static com.dalvotor.books.start.StartTesting.server;
import static com.dalvotor.books.TestSteps.tap;
import static com.dalvotor.books.start.StartTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.event.CountValue;
import com.dalvotor.books.event.SearchPanelShowEvent;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen: the tab bar and its badges, the drawer's catalogue filter, leaving by back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set by open(); every helper below reads views and fragments from it.
     */
    private MainActivity main;

    /**
     * Waiting for the filter list's adapter as well as the home tab means the drawer's categories
     * are already loaded when a test opens it.
     */
    private void open() throws Exception {
        server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shown("tab_home") && ((ListView) main.findViewById(R.id.lv_book_filters)).getAdapter() != null);
    }

    /**
     * A tab counts as shown only when its fragment exists, is added and is not hidden, so a tab
     * left behind by a switch reads false.
     */
    private boolean shown(String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    private TextView text(int id) {
        return (TextView) main.findViewById(id);
    }

    @Test
    public void tabsSwitchAndTheBadgesCountTheBagAndTheUnreadMessages() throws Exception {
        login("13800000201");
        // Two cart items are added on the server before the screen opens; the bag badge is
        // expected to read "2".
        ApiClient.getPrimaryService().putCart("1").execute();
        ApiClient.getPrimaryService().putCart("2").execute();
        // The boolean argument is false, and the tab bar's message badge counts this note as one
        // unread message for the member.
        App.getInstance().getDaoSession().getNoteMessageDao().insert(new NoteMessage(null, "到货", "图书已到", "", "", "", "",
                false, UserPrefs.getInstance().getMemberId(), ""));
        open();
        // The cart count arrives asynchronously, so the badge's visibility is polled before its
        // text is read.
        waitUntil(() -> text(R.id.tv_count).getVisibility() == View.VISIBLE);
        assertEquals("2", text(R.id.tv_count).getText().toString());
        assertEquals("1", text(R.id.tv_message_count).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.tv_message_count).getVisibility());

        main.findViewById(R.id.tab_mine).performClick();
        waitUntil(() -> shown("tab_mine"));
        assertFalse(shown("tab_home"));

        // The badge is asserted right after posting without any wait, so the CountValue subscriber
        // updates it on the posting thread.
        EventBus.getDefault().post(new CountValue(3));
        assertEquals("3", text(R.id.tv_count).getText().toString());
        EventBus.getDefault().post(new CountValue(0));
        // A count of 0 hides the badge as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, text(R.id.tv_count).getVisibility());
    }

    @Test
    public void loggingInFromMineRefreshesTheBadgeAndTheDashboard() throws Exception {
        login("13800000202");
        ApiClient.getPrimaryService().putCart("3").execute();
        // reset() clears the stored login after the cart item was saved, so the screen opens
        // logged out while the server still holds one item for this member.
        UserPrefs.getInstance().reset();
        open();
        tap(main.findViewById(R.id.tab_mine));
        waitUntil(() -> shown("tab_mine"));
        tap(main.findViewById(R.id.tv_name));
        // Robolectric records the started intent but does not run the activity, so LoginActivity
        // is built from that intent by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000202");
        tap(login.findViewById(R.id.btn_sendcode));
        // The server's SMS log is a live list; each entry is the number, a space, then the code.
        List<String> sms = server().smsLog();
        // Polls until the newest entry belongs to this number, since the code is sent
        // asynchronously.
        waitUntil(() -> sms.get(sms.size() - 1).startsWith("13800000202 "));
        ((EditText) login.findViewById(R.id.et_code)).setText(sms.get(sms.size() - 1).split(" ")[1]);
        tap(login.findViewById(R.id.btn_login));
        waitUntil(() -> text(R.id.tv_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(R.id.tv_count).getText().toString());
        // The name shows the number masked: 13800000202 keeps "138" and "0202" with four stars
        // between.
        assertEquals("138****0202", text(R.id.tv_name).getText().toString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void drawerFiltersTheCatalogueByCategory() throws Exception {
        open();
        main.findViewById(R.id.tab_books).performClick();
        ListView books = (ListView) main.findViewById(R.id.lv_books);
        // Before filtering, the books tab lists 5 titles.
        waitUntil(() -> books.getAdapter() != null && books.getAdapter().getCount() == 5);

        EventBus.getDefault().post(new SearchPanelShowEvent());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.dl_left);
        // settled always returns true; its only job is to call computeScroll once per 100 ms poll,
        // so the drawer slides a step each round until isDrawerOpen holds.
        waitUntil(() -> settled(drawer) && drawer.isDrawerOpen(Gravity.RIGHT));
        ListView filters = (ListView) main.findViewById(R.id.lv_book_filters);
        // The first filter row is built fresh through the adapter rather than found among the
        // ListView's children, and click then searches it for the category's label.
        View category = filters.getAdapter().getView(0, null, filters);
        click(category, "科普");
        tap(main.findViewById(R.id.btn_submit));
        // After submitting, the catalogue narrows from 5 to 2 and the drawer slides shut, again a
        // frame per poll.
        waitUntil(() -> settled(drawer) && books.getAdapter().getCount() == 2 && !drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void backClosesTheOpenDrawerFirstThenLeavesTheApp() throws Exception {
        open();
        EventBus.getDefault().post(new SearchPanelShowEvent());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.dl_left);
        waitUntil(() -> settled(drawer) && drawer.isDrawerOpen(Gravity.RIGHT));
        // The first back press only closes the drawer; the activity is not finishing.
        main.onBackPressed();
        waitUntil(() -> settled(drawer) && !drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(main.isFinishing());
        // With the drawer closed, the second back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** One frame of the drawer's slide (a screen draws frames; the host here draws none). */
    private static boolean settled(DrawerLayout drawer) {
        // computeScroll lets the drawer's drag helper advance its settle animation by one step.
        drawer.computeScroll();
        return true;
    }

    /** Clicks the view showing the text, somewhere below the given view. */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
