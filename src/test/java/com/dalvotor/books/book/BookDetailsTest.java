/*
 * Drives the book details screen for one logged-in account. Each test opens book "2" and waits for
 * its title, then taps the favourite heart, the review form, a review's praise count or the bag
 * button. Results are read from views, from the latest toast and from the request log of the
 * shared ApiServer. A check therefore follows a round trip to that server, not local view state
 * alone.
 */
package com.dalvotor.books.book;

import static com.dalvotor.books.book.BookTestSupport.click;
import static com.dalvotor.books.TestLogin.login;
import static com.dalvotor.books.book.BookTestSupport.server;
import static com.dalvotor.books.TestSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Book details, favourite, reviews and praise, add to the bag. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {

    private BookDetailsActivity details;

    /**
     * server() runs before the login and before the screen is built. The wait for the title means
     * every test starts on a loaded book, not on the empty layout.
     */
    @Before
    public void open() throws Exception {
        server();
        login("13900000051");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookId", "2");
        details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        waitUntil(() -> "小熊去上学".equals(text(R.id.tv_title)));
    }

    /**
     * Works for any TextView id on the screen; an id of another view type throws
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBook() {
        assertEquals("ISBN:9787000000028", text(R.id.tv_isbn));
        assertEquals("小熊去上学", text(R.id.tv_top_title));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ly_content).getVisibility());
    }

    @Test
    public void favouritesAndUnfavouritesAfterConfirming() throws Exception {
        View heart = details.findViewById(R.id.tv_fav);
        click(heart);
        waitUntil(heart::isSelected);
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());

        click(heart);
        // The second tap does not unfavourite at once: it shows a dialog fragment tagged
        // ConfirmDialog. Idling the main looper runs the pending transaction so that
        // findFragmentByTag can see it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        click(confirm.getDialog().findViewById(R.id.btn_confirm));
        waitUntil(() -> !heart.isSelected());
    }

    @Test
    public void writesAReviewAndPraisesOne() throws Exception {
        click(details.findViewById(R.id.btn_save));
        assertEquals("您不想说点什么吗?", ShadowToast.getTextOfLatestToast());

        EditText message = (EditText) details.findViewById(R.id.et_sendmessage);
        message.setText("孩子很喜欢");
        // A review type is chosen before the second save; the first save, with no text, gave the
        // prompt toast checked above.
        click(details.findViewById(R.id.tv_type_1));
        click(details.findViewById(R.id.btn_save));
        waitUntil(() -> "评论发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post clears the input field.
        assertEquals("", message.getText().toString());
        assertTrue(server().requests().contains("POST book/comment/create"));

        // a book that has reviews: praising one counts it up
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookId", "1");
        BookDetailsActivity other = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        ListView comments = (ListView) other.findViewById(R.id.lv_comments);
        waitUntil(() -> comments.getAdapter().getCount() > 0);
        // getView with a null convertView builds a standalone row, and both the tap and the count
        // check use this same row. A count of 3, for example, must read 4 after the thank-you
        // toast.
        View row = comments.getAdapter().getView(0, null, comments);
        TextView hit = (TextView) row.findViewById(R.id.tv_hit);
        int before = Integer.parseInt(hit.getText().toString());
        click(hit);
        waitUntil(() -> "谢谢您的参与".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(before + 1), hit.getText().toString());
    }

    @Test
    public void addsTheBookToTheBag() throws Exception {
        click(details.findViewById(R.id.tv_borrow));
        waitUntil(() -> "已经加入书袋!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(R.id.tv_count));
        assertTrue(server().requests().contains("POST book/cart/put"));
        // Adding to the bag leaves the details screen open.
        assertFalse(details.isFinishing());
    }
}
