/*
 * Builds its whole layout in code and is reused across questions through setQuestion, which
 * rebuilds the answer tags and rebinds the other field. Each answer tag keeps its QuestionItem as
 * a view tag. A tap updates both the view's selected state and the item, then writes the answer
 * string back to the question. The other field writes to the question on every edit. Callers read
 * the result back through getQuestion and getShowcase.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.bean.ceping.Question;
import com.dalvotor.books.bean.ceping.QuestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the reading test: the question's category and text, its choices for the given age
 * group (showClass) as selectable tags, a free-text field when the question has an "other"
 * answer, and, in submit mode, the submit button. Choosing works as on the test screen: a single
 * choice keeps exactly one item selected and answers its value; a multiple choice toggles and
 * answers the selected values joined by commas.
 */
public class QuestionView extends LinearLayout {

    private final TextView title;
    private final TextView subTitle;
    private final FlowLayout answers;
    private final EditText other;
    private final Button submit;
    private final List<TextView> answerViews = new ArrayList<>();
    private Question question;
    /**
     * Empty until a selected item is seen or a choice is made, and reset by each setQuestion.
     */
    private String showcase = "";

    public QuestionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // This is 16dp of padding, which is also halved for the space around the question text.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(title);
        subTitle = new TextView(context);
        subTitle.setPadding(0, pad / 2, 0, pad / 2);
        addView(subTitle);
        answers = new FlowLayout(context);
        addView(answers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        other = new EditText(context);
        other.setVisibility(GONE);
        other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The question is null before the first setQuestion, and then there is nothing to
                // store the text in.
                if (question != null) {
                    question.setOtherAnswer(s.toString());
                }
            }
        });
        addView(other, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        submit = new Button(context);
        submit.setText("提交");
        submit.setVisibility(GONE);
        addView(submit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setQuestion(Question question, String showClass) {
        // Assigned first, so when setText below triggers the watcher, it writes to this question
        // and not to the previous one.
        this.question = question;
        title.setText(question.getTypeName());
        subTitle.setText(question.getName());
        // The tags and answerViews are rebuilt together, and selectAnswer walks answerViews, so
        // the two must match.
        answers.removeAllViews();
        answerViews.clear();
        showcase = "";
        for (final QuestionItem item : question.getItems(showClass)) {
            // Wrapping the context applies the SelectedText style to each tag.
            final TextView answerView = new TextView(new ContextThemeWrapper(getContext(), R.style.SelectedText), null, 0);
            answerView.setTag(R.id.tag_data, item);
            answerView.setText(item.getName());
            answerView.setSelected(item.isSelected());
            // This restores an earlier choice. If several items are selected, the show class of
            // the last one in order is kept.
            if (item.isSelected()) {
                showcase = item.getShowclass();
            }
            answerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAnswer(answerView, item);
                }
            });
            answers.addView(answerView);
            answerViews.add(answerView);
        }
        other.setVisibility(question.isHasOther() ? VISIBLE : GONE);
        other.setText(question.getOtherAnswer());
    }

    private void selectAnswer(TextView answerView, QuestionItem item) {
        if (question.isSingleCheck()) {
            for (TextView view : answerViews) {
                // Every item is updated, so tapping the chosen tag again leaves it chosen; a
                // single choice cannot be cleared.
                boolean chosen = view == answerView;
                view.setSelected(chosen);
                ((QuestionItem) view.getTag(R.id.tag_data)).setSelected(chosen);
            }
            question.setAnswer(item.getValue());
        } else {
            // Toggles the tapped tag and mirrors the change into its item. The answer is then
            // rebuilt in display order: values 2 and 5 selected give "2,5", and none selected give
            // an empty string.
            answerView.setSelected(!answerView.isSelected());
            item.setSelected(answerView.isSelected());
            List<String> values = new ArrayList<>();
            for (TextView view : answerViews) {
                if (view.isSelected()) {
                    values.add(((QuestionItem) view.getTag(R.id.tag_data)).getValue());
                }
            }
            question.setAnswer(TextUtils.join(",", values));
        }
        // Set from the tapped item in both modes, even when a multiple-choice tap unselects it.
        showcase = item.getShowclass();
    }

    public Question getQuestion() {
        return question;
    }

    /**
     * The show class of the choice made last (on the age question, the chosen age group).
     */
    public String getShowcase() {
        return showcase;
    }

    public void setSubmitMode(boolean submitMode) {
        submit.setVisibility(submitMode ? VISIBLE : GONE);
    }

    public void setSubmitOnClickListener(OnClickListener listener) {
        submit.setOnClickListener(listener);
    }
}
