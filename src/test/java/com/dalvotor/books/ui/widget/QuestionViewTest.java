/*
 * Robolectric tests of QuestionView's answer taps. The view helper builds a question with three
 * items: a, b and c. Each item's id and value are the letter, its name is the capital letter, and
 * its showclass is the letter plus "1". Single choice keeps only the last tap. Multiple choice
 * toggles items and joins the selected values with commas.
 */
package com.dalvotor.books.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.dalvotor.books.bean.ceping.Question;
import com.dalvotor.books.bean.ceping.QuestionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionViewTest {

    private QuestionView view(boolean singleCheck) {
        List<QuestionItem> items = new ArrayList<>();
        for (String v : new String[]{"a", "b", "c"}) {
            QuestionItem item = new QuestionItem();
            item.setId(v);
            item.setName(v.toUpperCase());
            item.setValue(v);
            item.setShowclass(v + "1");
            items.add(item);
        }
        Question question = new Question();
        question.setId("2");
        question.setItems(items);
        question.setSingleCheck(singleCheck);
        QuestionView view = new QuestionView(RuntimeEnvironment.getApplication());
        view.setQuestion(question, "");
        return view;
    }

    private ViewGroup answers(QuestionView view) {
        // The answer rows are child 2 of the view. Their order follows the items, so child 0 is
        // "a".
        return (ViewGroup) view.getChildAt(2);
    }

    @Test
    public void singleChoiceKeepsOnlyTheLastTappedAnswer() {
        QuestionView view = view(true);
        answers(view).getChildAt(0).performClick();
        answers(view).getChildAt(1).performClick();
        // Tapping a and then b leaves answer "b" and showcase "b1", and item a is no longer
        // selected.
        assertEquals("b", view.getQuestion().getAnswer());
        assertEquals("b1", view.getShowcase());
        assertFalse(view.getQuestion().getItems().get(0).isSelected());
    }

    @Test
    public void multipleChoiceTogglesAndJoinsTheValues() {
        QuestionView view = view(false);
        answers(view).getChildAt(0).performClick();
        answers(view).getChildAt(2).performClick();
        // Values are joined in item order: a and c give "a,c". Tapping a again removes it and
        // leaves "c".
        assertEquals("a,c", view.getQuestion().getAnswer());
        answers(view).getChildAt(0).performClick();
        assertEquals("c", view.getQuestion().getAnswer());
    }
}
