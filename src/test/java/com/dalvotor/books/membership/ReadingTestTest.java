/*
 * Takes the reading-profile questionnaire in two screens: CepingStartActivity, a ViewFlipper
 * wizard that starts with four pages and gains a fifth when the age-dependent last question is
 * reached, and CepingActivity, which shows one question at a time in a single layout. Both load
 * their questions with GET member/ceping/quest and save them with POST member/ceping/quest/save.
 * Along the way the tests check the toasts that refuse a missing nickname, birthday, out-of-range
 * age or answer; afterwards they read the saved answers back from the server through fresh() and
 * compare them.
 */
package com.dalvotor.books.membership;

import static com.dalvotor.books.membership.MembershipTestSupport.click;
import static com.dalvotor.books.membership.MembershipTestSupport.fresh;
import static com.dalvotor.books.membership.MembershipTestSupport.login;
import static com.dalvotor.books.membership.MembershipTestSupport.text;
import static com.dalvotor.books.membership.MembershipTestSupport.toast;
import static com.dalvotor.books.membership.MembershipTestSupport.waitForRequest;
import static com.dalvotor.books.TestSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.dalvotor.books.R;
import com.dalvotor.books.api.entity.CepingEnt;
import com.dalvotor.books.bean.ceping.CepingData;
import com.dalvotor.books.module.member.activity.CepingActivity;
import com.dalvotor.books.module.member.activity.CepingStartActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reading-profile test (wizard), its single-page variant. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTestTest {

    /**
     * Each test starts as a new member with an empty request log, so waitForRequest only matches
     * this test's requests.
     */
    @Before
    public void logIn() throws Exception {
        login();
    }

    /** Picks the birthday of a child of the given age in the screen's date dialog. */
    private static void pickBirthday(Activity screen, int yearsAgo) {
        // The birthday field opens a DatePickerDialog rather than taking typed text; the date is
        // today's month and day moved yearsAgo years back, so 8 gives a child of exactly 8, and
        // the positive button plus an idle looper deliver it to the screen.
        click(screen.findViewById(R.id.et_birthday));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        dialog.updateDate(day.get(Calendar.YEAR) - yearsAgo, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The choice at index of a question page (its choices are the third child). */
    private static void answer(ViewGroup page, int index) {
        // Index counts inside the choice container, the page's child at index 2, so index 1 is its
        // second choice.
        click(((ViewGroup) page.getChildAt(2)).getChildAt(index));
    }

    private static List<CepingData> saved() throws Exception {
        // Goes through fresh() so the answer saved a moment ago is read from the server and not
        // from an answer the app's client kept for this GET; the tests read question 0 of section
        // 1.
        return fresh("member/ceping/quest", CepingEnt.class).getDatas();
    }

    @Test
    public void takesTheReadingTest() throws Exception {
        CepingStartActivity screen = Robolectric.buildActivity(CepingStartActivity.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.ViewFlipper01);
        // The flipper holds four pages only once the questions have arrived, hence the wait before
        // counting.
        waitForRequest("GET member/ceping/quest");
        assertEquals(4, flipper.getChildCount());
        click(screen.findViewById(R.id.btn_first_next));
        click(screen.findViewById(R.id.btn_next));
        // The profile page checks in order: nickname first, then whether a birthday was picked.
        assertEquals("请填写孩子昵称!", toast());
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("豆豆");
        click(screen.findViewById(R.id.btn_next));
        assertEquals("请选择孩子生日!", toast());
        // Fifteen years falls outside 2 to 12 and is refused with its toast; eight is accepted and
        // Next moves on.
        pickBirthday(screen, 15);
        assertEquals("生日必须在 2 - 12 岁之间", toast());
        pickBirthday(screen, 8);
        click(screen.findViewById(R.id.btn_next));

        // Page index 2 is the first question; Next with no choice is refused with "请选择答案!".
        assertEquals(2, flipper.getDisplayedChild());
        click(screen.findViewById(R.id.btn_next));
        assertEquals("请选择答案!", toast());
        answer((ViewGroup) flipper.getChildAt(2), 1);
        click(screen.findViewById(R.id.btn_next));
        answer((ViewGroup) flipper.getChildAt(3), 2);
        click(screen.findViewById(R.id.btn_next));

        // an 8-year-old is age group 6: the third question shows the choices of that group and submits;
        // back and on again builds its page once
        ViewGroup last = (ViewGroup) flipper.getChildAt(4);
        assertEquals(5, flipper.getChildCount());
        assertEquals(2, ((ViewGroup) last.getChildAt(2)).getChildCount());
        // Going back and forward again must reuse the age-dependent page: the count stays 5, and
        // last is fetched again before answering it.
        click(screen.findViewById(R.id.btn_prev));
        click(screen.findViewById(R.id.btn_next));
        last = (ViewGroup) flipper.getChildAt(4);
        assertEquals(5, flipper.getChildCount());
        answer(last, 1);
        // The page's child at index 4 sends the save; afterwards ly_last shows, and its button
        // finishes the wizard with RESULT_OK.
        click(last.getChildAt(4));
        waitForRequest("POST member/ceping/quest/save");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_last).getVisibility());
        click(screen.findViewById(R.id.btn_last_next));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The value stored on the server for the question answered on the last page is "3".
        assertEquals("3", saved().get(1).getQuestions().get(0).getAnswer());
    }

    @Test
    public void takesTheQuestionnaireOnOnePage() throws Exception {
        CepingActivity screen = Robolectric.buildActivity(CepingActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        ViewGroup answers = (ViewGroup) screen.findViewById(R.id.div_answers);
        // CepingActivity keeps one layout and refills tv_title, tv_sub_title and div_answers for
        // each question, so the same views are read after each step.
        waitForRequest("GET member/ceping/quest");
        assertEquals("基本情况", text(root, R.id.tv_title));
        assertEquals("孩子的性别", text(root, R.id.tv_sub_title));
        click(screen.findViewById(R.id.btn_next));
        assertEquals("请选择答案!", toast());
        // The first two questions are answered with their second and third choices, each followed
        // by Next.
        click(answers.getChildAt(1));
        click(screen.findViewById(R.id.btn_next));
        click(answers.getChildAt(2));
        click(screen.findViewById(R.id.btn_next));

        // "6岁以上" leaves the choices of that age class, and an "other" field
        assertEquals("孩子喜欢的图书", text(root, R.id.tv_sub_title));
        assertEquals(2, answers.getChildCount());
        // This question takes several choices at once, plus free text in et_other.
        click(answers.getChildAt(0));
        click(answers.getChildAt(1));
        ((EditText) screen.findViewById(R.id.et_other)).setText("恐龙");
        click(screen.findViewById(R.id.btn_next));
        // After the last question Next reveals div_buttons instead of moving on; the text is then
        // changed again before submitting.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.div_buttons).getVisibility());
        ((EditText) screen.findViewById(R.id.et_other)).setText("恐龙和星星");
        click(screen.findViewById(R.id.btn_submit));
        waitForRequest("POST member/ceping/quest/save");
        waitUntil(screen::isFinishing);
        // The two selected choices are stored joined as "2,3", and the other answer is the text
        // present at submit, "恐龙和星星", not the earlier "恐龙".
        assertEquals("2,3", saved().get(1).getQuestions().get(0).getAnswer());
        assertEquals("恐龙和星星", saved().get(1).getQuestions().get(0).getOtherAnswer());
    }
}
