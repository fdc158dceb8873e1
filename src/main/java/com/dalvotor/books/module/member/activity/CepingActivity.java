/*
 * Runs a step-by-step questionnaire. It fetches grouped question data from the primary API
 * service, flattens it into one ordered question list, and shows one question at a time with its
 * selectable options. loadCepingData fills dataList and posts a reload event.
 * onCepingDataReloadEvent rebuilds questionList and points currentIndex and currentQuestion at the
 * first question. goNext, goPrevious and swipes then move between questions, skipping any that
 * have no options under the current showClass. Selections are written straight into the Question
 * and QuestionItem objects, so answers survive navigation, and onSubmit reads them all back from
 * questionList to build the request.
 */
package com.dalvotor.books.module.member.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.event.CepingSubmitEvent;
import com.dalvotor.books.event.CepingDataReloadEvent;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.CepingEnt;
import com.dalvotor.books.bean.ceping.CepingData;
import com.dalvotor.books.bean.ceping.Question;
import com.dalvotor.books.bean.ceping.QuestionItem;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CepingActivity extends TitleBaseActivity {
    @BindView(R.id.tabs)
    LinearLayout tabsView;
    @BindView(R.id.div_buttons)
    LinearLayout divButtons;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_prev)
    Button btnPrev;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.div_answers)
    FlowLayout divAnswer;
    @BindView(R.id.div_other)
    LinearLayout divOther;
    @BindView(R.id.et_other)
    EditText etOther;

    @BindDimen(R.dimen.font_large)
    float mFont;
    @BindDimen(R.dimen.padding_large)
    int mPadding;

    /**
     * A value of -1 means no question is shown yet; it becomes 0 once the reload event builds a
     * non-empty question list.
     */
    private int currentIndex = -1;
    /**
     * Option filter passed to Question.getItems. It starts empty and takes the tapped option's
     * show class whenever question id "2" is answered, which changes which later questions have
     * options and so which ones are skipped.
     */
    private String showClass = "";
    private Question currentQuestion = null;
    private List<CepingData> dataList = new ArrayList<>();
    private List<Question> questionList = new ArrayList<>();
    private List<TextView> answerViews = new ArrayList<>();
    private GestureDetector gestureDetector;
    private int swipeDistanceThreshold = 180;
    private int swipeVelocityThreshold = 0;
    /**
     * Scratch index shared by goNext, refreshQuestionView and findNextQuestion; findNextQuestion
     * moves it forward to the position of the question it actually returns.
     */
    private int nextIndex = 0;

    // 找到下一个问题（应该显示的问题）
    private Question findNextQuestion(int index){
        // Recursively skips questions whose filtered item list is empty. For example, if index 4
        // has no items for showClass but 5 does, the call returns question 5 and sets nextIndex to
        // 5. Past the end of the list it returns null and leaves nextIndex unchanged.
        if(index < questionList.size()) {
            Question question = questionList.get(index);
            if(question.getItems(showClass).size() > 0){
                Logger.e("getNext_index:" + index);
                nextIndex = index;
            }else{
                question = findNextQuestion(index + 1);
            }
            return question;
        }
        return null;
    }


    private void initGestureDetector() {
        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A leftward swipe longer than 180 px goes back and a rightward one goes forward;
                // with the velocity threshold at 0, any fling with nonzero horizontal speed
                // qualifies.
                if (e1.getX() - e2.getX() > swipeDistanceThreshold && Math.abs(velocityX) > swipeVelocityThreshold) {
                    goPrevious();
                } else if (e2.getX() - e1.getX() > swipeDistanceThreshold && Math.abs(velocityX) > swipeVelocityThreshold) {
                    goNext();
                }
                return false;
            }
        });
    }

    private void loadCepingData() {
        showLoading();
        ApiClient.getPrimaryService().loadCeping().enqueue(new ErrorCallback<CepingEnt>() {
            @Override
            public void onFailure(retrofit2.Call<CepingEnt> call, Throwable t) {
                super.onFailure(call, t);
                hideLoading();
                // Without data there is no question to show, so the screen closes after the base
                // failure handling has run.
                finish();
            }

            @Override
            public void onSuccess(CepingEnt obj) {
                hideLoading();
                dataList.clear();
                dataList.addAll(obj.getDatas());
                // The reload event is what builds questionList; the refreshQuestionView call below
                // only draws something if currentQuestion is already set by then.
                EventBus.getDefault().post(new CepingDataReloadEvent());
                // 第一次加载
                refreshQuestionView();
            }
        });
    }

    private void refreshQuestionView() {
        if(currentQuestion != null){
            // 问题分类名称
            tvTitle.setText(currentQuestion.getTypeName());
            // 问题名称
            tvSubTitle.setText(currentQuestion.getName());
            // 已选择的答案
            divAnswer.removeAllViews();
            answerViews.clear();
            // Each option becomes a styled TextView tagged with its item id, which selectAnswer
            // reads back to find the QuestionItem. The selected state is restored from the item,
            // so earlier answers reappear when a question is revisited.
            for(QuestionItem item : currentQuestion.getItems(showClass)){
                final TextView answerView = new TextView(new ContextThemeWrapper(this, R.style.SelectedText), null, 0);
                answerView.setTag(R.id.tag_data, item.getId());
                answerView.setText(item.getName());
                answerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAnswer(answerView);
                    }
                });
                answerView.setSelected(item.isSelected());
                divAnswer.addView(answerView);
                answerViews.add(answerView);
            }
            // 其他要填写的内容
            divOther.setVisibility(currentQuestion.isHasOther() ? View.VISIBLE : View.GONE);
            etOther.setText(currentQuestion.getOtherAnswer());

            // Prev is highlighted only when there is an earlier position to step back to.
            btnPrev.setSelected(currentIndex > 0);
            // nextIndex is reset to the following position here, and findNextQuestion may advance
            // it further past option-less questions.
            nextIndex = currentIndex+1;
            // Positions 0 to 2 always hide the submit row. From position 3 on, the submit row
            // appears and the tab strip hides only when no later question has options, as at the
            // last visible question.
            if(currentIndex <= 2){
                // 前3个问题不能直接提交
                btnNext.setSelected(true);
                divButtons.setVisibility(View.GONE);
            }else{
                Question nextQuestion = findNextQuestion(nextIndex);
                btnNext.setSelected(nextQuestion == null ? false : true );
                divButtons.setVisibility(nextQuestion != null ? View.GONE : View.VISIBLE);
                tabsView.setVisibility(nextQuestion != null ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Called before leaving a question or submitting, so text typed into the other field is kept
     * on the Question; it does nothing when no question is current or the question has no other
     * field.
     */
    private void saveOtherAnswer() {
        if(currentQuestion != null){
            if(currentQuestion.isHasOther()){
                currentQuestion.setOtherAnswer(etOther.getText().toString());
            }
        }
    }

    public void selectAnswer(TextView answerView) {
        // The tag holds the item id set in refreshQuestionView.
        String id = (String) answerView.getTag(R.id.tag_data);
        // 当前的问题为空
        if(currentQuestion == null) return;
        QuestionItem item = currentQuestion.getItemById(id);
        // 问题的选项为空
        if(item == null) return;
        // Single choice: the loop selects the view and item with the tapped id, clears every other
        // one, and the answer becomes the tapped item's value.
        if(currentQuestion.isSingleCheck()) {
            answerView.setSelected(true);
            item.setSelected(true);
            for(TextView textView : answerViews){
                String itemId = (String) textView.getTag(R.id.tag_data);
                QuestionItem target = currentQuestion.getItemById(itemId);
                textView.setSelected(itemId.equals(id)?true:false);
                target.setSelected(itemId.equals(id)?true:false);
            }
            currentQuestion.setAnswer(item.getValue());
        }else{
            // Multiple choice: the tapped option toggles, then the answer is rebuilt from every
            // selected view in display order; for example, selected values a and c give "a,c".
            boolean itemSelected = answerView.isSelected();
            answerView.setSelected(!itemSelected);
            item.setSelected(!itemSelected);
            List<String> checkedValues = new ArrayList<>();
            for(TextView textView : answerViews){
                String itemId = (String) textView.getTag(R.id.tag_data);
                QuestionItem target = currentQuestion.getItemById(itemId);
                if(textView.isSelected()){
                    checkedValues.add(target.getValue());
                }
            }
            currentQuestion.setAnswer(TextUtils.join(",", checkedValues));
        }
        // showClass takes the tapped item's class on every tap, including a multiple-choice tap
        // that deselects that item.
        if(currentQuestion.getId().equals("2")){ // 该题的选项决定后续题目的分类
            showClass = item.getShowclass();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ceping;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Loading starts only once the content view is ready, because the callbacks write into the
        // bound views.
        loadCepingData();
    }

    // 上一题
    public void goPrevious() {
        // Steps back one position at a time, recursing past questions that have no options under
        // the current showClass; the recursion ends when currentIndex reaches 0.
        saveOtherAnswer();
        divButtons.setVisibility(View.GONE);
        if(currentIndex > 0){
            currentIndex--;
            Question question = questionList.get(currentIndex);
            if(question.getItems(showClass).size() > 0){
                currentQuestion = question;
                // 刷新选项问题的结果
                refreshQuestionView();
            }else{
                goPrevious();// 递归 向前
            }
        }
    }

    // 提交答案
    @OnClick(R.id.btn_submit)
    public void onSubmit(View view) {
        saveOtherAnswer();
        // Keys are "q" plus the question id for chosen values and "other" plus the id for free
        // text, so question 5 answered "a,c" gives q5=a,c; empty answers are left out.
        Map<String, String> params = new HashMap<>();
        for(Question question : questionList){
            if(!TextUtils.isEmpty(question.getAnswer())){
                params.put("q"+question.getId(), question.getAnswer());
            }
            if(!TextUtils.isEmpty(question.getOtherAnswer())){
                params.put("other"+question.getId(), question.getOtherAnswer());
            }
        }
        // When nothing is answered, no request is sent.
        if(params.isEmpty()){
            ToastUtils.showShort("还没有答题呦!");
            return;
        }

        showLoading();
        ApiClient.getPrimaryService().saveCepingQuest(params).enqueue(new ErrorCallback<BaseEnt>() {
            @Override
            public void onFailure(retrofit2.Call<BaseEnt> call, Throwable t) {
                super.onFailure(call, t);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseEnt obj) {
                hideLoading();
                // On success the submit event is posted and then the screen closes; on failure the
                // screen stays open with the answers intact.
                EventBus.getDefault().post(new CepingSubmitEvent());
                finish();
            }
        });
    }

    // 到下一题
    public void goNext() {
        saveOtherAnswer();
         divButtons.setVisibility(View.GONE);
        // Only positions 0 and 1 require an answer before moving on; later questions can be left
        // blank.
        if(currentIndex < 2 && currentQuestion != null && TextUtils.isEmpty(currentQuestion.getAnswer())){
            ToastUtils.showShort("请选择答案!");
        }else{
            nextIndex = currentIndex+1;
            // findNextQuestion may jump past option-less questions, so currentIndex takes the
            // updated nextIndex rather than currentIndex + 1.
            Question question = findNextQuestion(nextIndex);
            if(question != null){
                currentIndex = nextIndex;
                currentQuestion = question;
                // 刷新选项问题的结果
                refreshQuestionView();
            }else{
                // 已是最后一题，显示提交按钮
                divButtons.setVisibility(View.VISIBLE);
            }
        }
    }

    // 获得测评数据 生成问题列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCepingDataReloadEvent(CepingDataReloadEvent event) {
        // Flattens every group's questions into one list in group order, copying the group's type
        // name and id onto each question so the title view can show the type name.
        questionList.clear();
        for(CepingData cepingData : dataList){
            for(Question question : cepingData.getQuestions()){
                question.setTypeName(cepingData.getTypename());
                question.setTypeId(cepingData.getTypeid());
                questionList.add(question);
            }
        }
        // An empty list leaves nothing to ask, so the screen reports bad data and closes.
        if(questionList.size() > 0){
            currentIndex = 0;
            currentQuestion = questionList.get(currentIndex);
            refreshQuestionView();
        }else{
            ToastUtils.showShort("数据不正确!");
            finish();
        }
    }

    @OnClick({R.id.btn_prev, R.id.btn_next})
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id.
        if(v.getId()==R.id.btn_prev) goPrevious();
        if(v.getId()==R.id.btn_next) goNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle("个性化推荐");
        initGestureDetector();
        // Both navigation highlights and the submit row start off until data arrives and
        // refreshQuestionView sets them.
        btnPrev.setSelected(false);
        btnNext.setSelected(false);
        divButtons.setVisibility(View.GONE);
    }
}
