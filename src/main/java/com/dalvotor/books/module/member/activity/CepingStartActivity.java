/*
 * Runs a multi-page questionnaire about a child inside a ViewFlipper and then submits the answers.
 * Data loaded from the primary service is posted as a CepingDataReloadEvent, and its handler
 * flattens the data into one question list and adds pages for the first two questions. goNext
 * checks the current page before moving on. On leaving the second question it works out an age
 * group from the birthday and adds one page for each remaining question that has items for that
 * group; the last of these pages carries the submit button. currentStep must move together with
 * the flipper, which goNext, goPrevious and the swipes handled by onFling all do.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.event.CepingSubmittedEvent;
import com.dalvotor.books.event.CepingDataReloadEvent;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.CepingEnt;
import com.dalvotor.books.bean.ceping.CepingData;
import com.dalvotor.books.bean.ceping.Question;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.QuestionView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the gesture callbacks, only onFling does any work; the others return false or do nothing.
 */
public class CepingStartActivity extends TitleBaseActivity implements GestureDetector.OnGestureListener {
    @BindView(R.id.ViewFlipper01) ViewFlipper flipper;
    @BindView(R.id.tabs) LinearLayout tabs;
    @BindView(R.id.ly_last) LinearLayout lyLast;
    @BindView(R.id.btn_prev) Button btnPrev;
    @BindView(R.id.btn_next) Button btnNext;
    @BindView(R.id.et_nickname) EditText etName;
    @BindView(R.id.et_birthday) TextView etBirthday;
    @BindView(R.id.btn_first_next) ImageButton btnFirstNext;
    @BindView(R.id.btn_last_next) ImageButton btnLast;
    @BindView(R.id.p_next_image) ImageView pNextImage;
    @BindView(R.id.p_tuijian_image) ImageView pTuijianImage;

    /**
     * Rebuilt on every data reload; goNext reads this view's answer while on step 2.
     */
    QuestionView firstQuestionView; // 第一题
    QuestionView secondQuestionView; // 第二题
    private GestureDetector gestureDetector; // 手势监听
    /**
     * Matches the index of the flipper child on screen because goNext and goPrevious change both
     * together; the checks in goNext assume step 1 is the name and birthday page, step 2 the first
     * question and step 3 the second.
     */
    private int currentStep = 0; // 当前页序号 从 0 开始
    /**
     * Holds the age in years as text first, then the group derived from it, which is passed to
     * Question.getItems and QuestionView.setQuestion.
     */
    private String ageGroup = ""; // 孩子年龄组

    /**
     * Filled by loadCepingData and flattened into questions by the reload handler.
     */
    private List<CepingData> cepingDatas = new ArrayList<>();
    /**
     * The first two entries always get pages; later ones get a page only if they have items for
     * the age group.
     */
    private List<Question> questions = new ArrayList<>();
    int birthYear = 2010;
    /**
     * Zero-based like Calendar months, so 0 is January; updateBirthdayText adds 1 for display.
     */
    int birthMonth = 0;
    int birthDay = 1;
    /**
     * The lowest step goPrevious goes back to, so the intro page at step 0 can't be reached again.
     */
    final int initialStep = 1;

    /**
     * btn_last_next only becomes reachable on the page shown after a successful submit, and it
     * closes the screen with RESULT_OK.
     */
    @OnClick({R.id.btn_first_next, R.id.btn_next, R.id.btn_prev, R.id.btn_last_next, R.id.et_birthday})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_first_next) {
            goNext();
        }
        if (v.getId() == R.id.btn_next) {
            goNext();
        }
        if (v.getId() == R.id.btn_prev) {
            goPrevious();
        }
        if (v.getId() == R.id.btn_last_next) {
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
        // The picker opens at the last picked date, even if that date was rejected, because
        // onDateSet stores it before checking it.
        if (v.getId() == R.id.et_birthday) {
            //选择生日
            DatePickerDialog mDialog = new DatePickerDialog(this,
                    dateSetListener, birthYear, birthMonth, birthDay);
            mDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fed by onTouchEvent; this activity is its listener, so horizontal flings reach onFling.
        gestureDetector = new GestureDetector(this);

        setTitle("个性化荐书");
        initToolbar();

        // Hidden because the first page, step 0, shows no navigation.
        tabs.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cepingstart;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        // Scales the image to the screen width minus 8 while keeping its aspect ratio; for
        // example, a 600x200 drawable on a 1080-pixel-wide screen gives 1072 by 200*1072/600 =
        // 357, since the multiply comes first and the division drops the fraction.
        int tempWidth = getResources().getDrawable(R.mipmap.p_next_text)
                .getIntrinsicWidth();
        int tempHeight = getResources().getDrawable(R.mipmap.p_next_text)
                .getIntrinsicHeight();

        // Skips scaling when the drawable reports no width, which would otherwise divide by zero.
        if (tempWidth > 0) {
            int newWidth = ScreenUtils.getScreenWidth() - 8;
            int newHeight = tempHeight * newWidth / tempWidth;
            pNextImage.setMinimumWidth(newWidth);
            pNextImage.setMaxWidth(newWidth);
            pNextImage.setMaxHeight(newHeight);
            pNextImage.setMinimumHeight(newHeight);
        }

        loadCepingData();
    }

    /**
     * 加载测评数据
     */
    private void loadCepingData() {
        showLoading();
        ApiClient.getPrimaryService().loadCeping().enqueue(new ErrorCallback<CepingEnt>() {
            @Override
            public void onFailure(retrofit2.Call<CepingEnt> call, Throwable t) {
                super.onFailure(call, t);
                hideLoading();
                // Closes the screen because without data there are no question pages to show.
                finish();
            }

            @Override
            public void onSuccess(CepingEnt data) {
                hideLoading();

                // Clearing before adding means a repeated load replaces the data instead of
                // doubling it.
                cepingDatas.clear();

                etName.setText(data.getName());
                etBirthday.setText(data.getBirthday());
                cepingDatas.addAll(data.getDatas());
                // A subscriber such as onCepingDataReloadEvent rebuilds the question pages from
                // cepingDatas.
                EventBus.getDefault().post(new CepingDataReloadEvent());
            }
        });
    }

    /**
     * Writes year-month-day with no zero padding; for example, birthMonth 2 and birthDay 7 end in
     * "-3-7".
     */
    public void updateBirthdayText() {
        etBirthday.setText(new StringBuffer().append(birthYear).append("-")
                .append(birthMonth + 1).append("-").append(birthDay)
                .append(""));
    }

    // 日期选择监听
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Accepts only a birthday between 12 and 2 years before now, inclusive at both ends; a
        // child born one year ago is rejected with a toast and the text stays as it was.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            birthYear = year;
            birthMonth = monthOfYear;
            birthDay = dayOfMonth;
            // Two years ago is the latest allowed birthday and twelve years ago the earliest.
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, -2);
            Calendar minDate = Calendar.getInstance();
            minDate.add(Calendar.YEAR, -12);
            Calendar currentDate = Calendar.getInstance();
            currentDate.set(birthYear, birthMonth, birthDay);
            if (currentDate.compareTo(minDate) >= 0 && currentDate.compareTo(maxDate) <= 0) {
                updateBirthdayText();
            }else{
                ToastUtils.showShort("生日必须在 2 - 12 岁之间");
            }
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Only id 1 builds a dialog, the same date picker as the birthday click; any other id
            // returns null.
            case 1:// 生日选择对话框
                dialog = new DatePickerDialog(this, dateSetListener, birthYear, birthMonth, birthDay);
                break;
        }
        return dialog;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCepingDataReloadEvent(CepingDataReloadEvent event) {
        questions.clear();
        // Flattens the groups in order and tags each question with its group's type name and id.
        for (CepingData cepingData : cepingDatas) {
            for (Question question : cepingData.getQuestions()) {
                question.setTypeName(cepingData.getTypename());
                question.setTypeId(cepingData.getTypeid());
                questions.add(question);
            }
        }
        // Reads indices 0 and 1, so at least two questions are required.
        if (questions.size() > 1) {
            // Starts again from the intro page.
            currentStep = 0;

            // Removes question pages added by an earlier pass from index 4 onward.
            if (flipper.getChildCount() > 4) {
                flipper.removeViews(4, flipper.getChildCount() - 4);
            }
            firstQuestionView = new QuestionView(this);
            secondQuestionView = new QuestionView(this);

            // The first two questions get an empty age group, so their items do not depend on the
            // birthday.
            firstQuestionView.setQuestion(questions.get(0), ""); // 第一题
            secondQuestionView.setQuestion(questions.get(1), ""); // 第二题

            flipper.addView(firstQuestionView);
            flipper.addView(secondQuestionView);
        } else {
            ToastUtils.showShort("数据不正确!");
            this.finish();
        }
    }

    /**
     * Collects the answers as "q" plus the question id, and any free-text answer as "other" plus
     * the id, skipping empty values.
     */
    public void submitAnswers() {
        Map<String, String> answers = new HashMap<>();

        String nickname = etName.getText().toString();
        String birthday = etBirthday.getText().toString();
        for (Question question : questions) {
            if (!TextUtils.isEmpty(question.getAnswer())) {
                answers.put("q" + question.getId(), question.getAnswer());
            }
            if (!TextUtils.isEmpty(question.getOtherAnswer())) {
                answers.put("other" + question.getId(), question.getOtherAnswer());
            }
        }

        // Checked before name and birthday are added, so those two fields alone never count as
        // answers.
        if(answers.isEmpty()){
            ToastUtils.showShort("还没有答题呦!");
            return;
        }

        answers.put("name", nickname);
        answers.put("birthday", birthday);
        showLoading();
        ApiClient.getPrimaryService().saveCepingQuest(answers).enqueue(new ErrorCallback<BaseEnt>() {
            @Override
            public void onFailure(retrofit2.Call<BaseEnt> call, Throwable t) {
                super.onFailure(call, t);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseEnt baseEnt) {
                hideLoading();
                // On success, the flipper gives way to the final page, and its image is scaled the
                // same way as in onContentReady.
                EventBus.getDefault().post(new CepingSubmittedEvent());
                flipper.setVisibility(View.GONE);
                lyLast.setVisibility(View.VISIBLE);
                int tempWidth = getResources().getDrawable(R.mipmap.p_tuijian_text)
                        .getIntrinsicWidth();
                int tempHeight = getResources().getDrawable(R.mipmap.p_tuijian_text)
                        .getIntrinsicHeight();

                if (tempWidth > 0) {
                    int newWidth = ScreenUtils.getScreenWidth() - 8;
                    int newHeight = tempHeight * newWidth / tempWidth;
                    pTuijianImage.setMinimumWidth(newWidth);
                    pTuijianImage.setMaxWidth(newWidth);
                    pTuijianImage.setMaxHeight(newHeight);
                    pTuijianImage.setMinimumHeight(newHeight);
                }
            }
        });
    }

    protected void goNext() {
        // Step 1 requires both a nickname and a birthday before moving on.
        if (currentStep == 1) {
            // 检查选项
            String nickname = etName.getText().toString();
            String birthday = etBirthday.getText().toString();

            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showShort("请填写孩子昵称!");
                return;
            }
            if (TextUtils.isEmpty(birthday)) {
                ToastUtils.showShort("请选择孩子生日!");
                return;
            }
        }
        // Step 2 requires an answer to the first question.
        if (currentStep == 2) {
            if (TextUtils.isEmpty(firstQuestionView.getQuestion().getAnswer())) {
                ToastUtils.showShort("请选择答案!");
                return;
            }
        }
        if (currentStep == 3) { // 第二题
            // 根据生日生成年龄组
            if (TextUtils.isEmpty(secondQuestionView.getQuestion().getAnswer())) {
                ToastUtils.showShort("请选择答案!");
                return;
            }

            // Age-group pages from an earlier pass are removed before they are built again.
            if (flipper.getChildCount() > 4) {
                flipper.removeViews(4, flipper.getChildCount() - 4);
            }

            // Age in whole years is the days since the birthday plus 182, divided by 365, which
            // rounds at about half a year; for example, 5*365+200 = 2025 days gives (2025+182)/365
            // = 6.
            String strDate = etBirthday.getText().toString();
            // When parsing, SimpleDateFormat ignores the count of pattern letters for fields that
            // are not adjacent, so the unpadded month and day written by updateBirthdayText still
            // parse.
            SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
            sdf.applyPattern("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(strDate);
                long timeOld = date.getTime();
                long timeNew = System.currentTimeMillis();

                long times = ((timeNew - timeOld) / (1000 * 60 * 60 * 24) + 182) / 365;

                ageGroup = "" + (int) times;
            } catch (ParseException e) {
                e.printStackTrace();
                // If the text can't be parsed, the age comes from the second question view's
                // getShowcase() and is turned into a number the same way.
                ageGroup = secondQuestionView.getShowcase();
            }

            // The group is the age minus 2, capped at 9; for example, age 6 gives group 4 and age
            // 12 gives 10, capped to 9.
            Integer nMonth = Integer.valueOf(Integer.parseInt(ageGroup));// 岁数
            nMonth = nMonth - 2; // 年龄减 2 作为年龄组
            ageGroup = (nMonth > 9 ? 9 : nMonth) + ""; // 年龄组最大为 9

            // Starts at index 2 because the first two questions already have pages, and keeps the
            // list order.
            for (int i = 2; i < questions.size(); i++) {
                Question question = questions.get(i);
                if (question.getItems(ageGroup).size() > 0) {
                    QuestionView questionView = new QuestionView(this);
                    questionView.setQuestion(question, ageGroup);
                    flipper.addView(questionView);
                }
            }

            // Only when at least one group page was added does the last page become the submit
            // page, and its button calls submitAnswers.
            if (flipper.getChildCount() > 4) {
                if (flipper.getChildAt(flipper.getChildCount() - 1) instanceof QuestionView) {
                    QuestionView questionView = (QuestionView) flipper.getChildAt(flipper.getChildCount() - 1);
                    questionView.setSubmitMode(true);
                    questionView.setSubmitOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitAnswers();
                        }
                    });
                }
            }
        }

        // Moves only if a later page exists; if no question matched the group, the second question
        // is the last page and the screen stays on it.
        if (currentStep < flipper.getChildCount() - 1) {
            currentStep++;
            flipper.showNext();
            updateTabsVisibility();
        }
    }

    /**
     * Never goes below initialStep; the tabs are refreshed even when nothing moves.
     */
    protected void goPrevious() {
        if (currentStep > initialStep) {
            flipper.showPrevious();
            currentStep--;
        }
        updateTabsVisibility();
    }

    /**
     * Uses window coordinates for both the view and the touch; strict comparisons mean a touch
     * exactly on an edge counts as outside, and a focused view that is not an EditText never
     * counts.
     */
    private boolean isTouchOutsideEditText(View currentFocusedView, MotionEvent event) {
        if (currentFocusedView != null && currentFocusedView instanceof EditText) {

            int[] location = {0, 0};
            currentFocusedView.getLocationInWindow(location);

            int left = location[0], top = location[1], bottom = top + currentFocusedView.getHeight(), right = left + currentFocusedView.getWidth();
            return !((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom));
        } else return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first press of a gesture is checked, and the event is passed on either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            // Clears focus and hides the keyboard when a press lands outside the focused
            // EditText; the event is still passed on.
            if (isTouchOutsideEditText(v, event)) {
                v.clearFocus();
                KeyboardUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    /**
     * A horizontal drag of more than 120 pixels to the left goes forward and to the right goes
     * back; the fling is consumed in every case.
     */
    @Override
    public boolean onFling(MotionEvent start, MotionEvent finish, float xVelocity, float yVelocity) {
        if (start.getX() - finish.getX() > 120) {
            goNext();
        } else if (start.getX() - finish.getX() < -120) {
            goPrevious();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * Receives only touches that no view in the layout consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return gestureDetector.onTouchEvent(me);
    }

    /**
     * 更新 导航
     */
    private void updateTabsVisibility() {
        // Tabs are hidden on the intro page, and on the last page once the step is past 4 (a group
        // page with the submit button); for example, with 7 children, step 6 hides them.
        if (currentStep == 0) {
            tabs.setVisibility(View.GONE);
        } else if (currentStep > 4 && currentStep >= (flipper.getChildCount() - 1)) {
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setVisibility(View.VISIBLE);
        }
        // Step 1 is the lowest step goPrevious reaches, so there is nothing before it to go back
        // to.
        if (currentStep == 1) {
            btnPrev.setVisibility(View.INVISIBLE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }
    }
}
