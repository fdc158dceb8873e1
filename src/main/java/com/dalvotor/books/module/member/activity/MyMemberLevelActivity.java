/*
 * Shows the signed-in member's current level, or a no-membership panel, and offers buttons to
 * view, renew or change levels. onCreate attaches the banner to the ads list. onContentReady shows
 * a loading state and fires two independent requests: one for the current membership and one for
 * the list of levels. The current membership fills the banner and text, while the level list
 * decides whether btn_ready shows and is handed on when it is tapped. Any FlagTextHolder event on
 * the bus closes the screen.
 */
package com.dalvotor.books.module.member.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.bean.Ad;
import com.dalvotor.books.bean.member.MemberInfo;
import com.dalvotor.books.event.FlagTextHolder;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.BannerViewHolder;
import com.dalvotor.books.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyMemberLevelActivity extends TitleBaseActivity {


    @BindView(R.id.ly_hasNoMember)
    LinearLayout lyHasNoMember;
    @BindView(R.id.ly_hasMember)
    LinearLayout lyHasMember;
    @BindView(R.id.adBanner)
    ConvenientBanner adBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_ready)
    Button btnReady;
    @BindView(R.id.scroll_container)
    ScrollView scrollView;
    @BindView(R.id.div_ad)
    ViewGroup divAd;

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * This is the same list instance given to the banner in onCreate, so entries added here appear
     * after notifyDataSetChanged.
     */
    List<Ad> ads = new ArrayList<>();

    /**
     * Filled by loadMemberLevels. The cast to ArrayList in onClick works because the list is
     * created as one and afterwards only cleared and refilled.
     */
    List<MemberInfo> memberLevels = new ArrayList<>();
    /**
     * Null until loadCurrentMember succeeds, and stays null when the response holds no membership.
     * onClick checks it before renewing.
     */
    MemberInfo currentMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_memberlevel;
    }

    /**
     * A null argument switches to the no-membership panel. Otherwise the level logo is added as a
     * banner page and the texts are filled in; for example, getLevelRetainTimes of 3 ends the
     * count line with "3次".
     */
    private void showMemberLevel(MemberInfo currentMember) {
        this.currentMember = currentMember;
        if (this.currentMember == null) {
            lyHasNoMember.setVisibility(View.VISIBLE);
            lyHasMember.setVisibility(View.GONE);
        } else {
            Ad ad = new Ad();
            ad.setLogo(this.currentMember.getLevelLogo());
            ads.add(ad);
            adBanner.notifyDataSetChanged();
            lyHasNoMember.setVisibility(View.GONE);
            lyHasMember.setVisibility(View.VISIBLE);
            tvTitle.setText("您开通的是" + currentMember.getLevelName() + ",可享受的权益:");
            // The description arrives as HTML and is converted to plain text for the TextView.
            tvMessage.setText(UrlRouter.htmlToText(currentMember.getDes()));
            tvTime.setText("到期时间:" + currentMember.getEnd());
            tvCount.setText("剩余借阅次数:" + currentMember.getLevelRetainTimes() + "次");
        }
    }

    private void loadMemberLevels() {
        // Both callbacks of both requests call hideLoading, so the loading state started in
        // onContentReady is hidden by the first response to arrive, success or failure.
        ApiClient.getPrimaryService().loadMemberInfoReady().enqueue(new ErrorCallback<MyListEnt<MemberInfo>>() {
            @Override
            public void onFailure(retrofit2.Call<MyListEnt<MemberInfo>> call, Throwable e) {
                super.onFailure(call, e);
                hideLoading();
            }

            @Override
            public void onSuccess(MyListEnt<MemberInfo> response) {
                hideLoading();
                List<MemberInfo> datas = response.getDatas();
                memberLevels.clear();
                memberLevels.addAll(datas);
                // The button shows only when at least one level came back, which matches the size
                // check in onClick.
                btnReady.setVisibility(memberLevels.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadCurrentMember() {
        ApiClient.getPrimaryService().loadMemberInfo().enqueue(new ErrorCallback<MySingleEnt<MemberInfo>>() {
            @Override
            public void onFailure(retrofit2.Call<MySingleEnt<MemberInfo>> call, Throwable e) {
                super.onFailure(call, e);
                hideLoading();
            }

            @Override
            public void onSuccess(MySingleEnt<MemberInfo> response) {
                hideLoading();
                MemberInfo data = response.getData();
                showMemberLevel(data);
            }
        });
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        showLoading();
        loadCurrentMember();
        loadMemberLevels();
    }

    /**
     * Four buttons share this handler. The renew branch does nothing without a current membership
     * and its level data, while upgrade and select both open the level list screen.
     */
    @OnClick({R.id.btn_ready, R.id.btn_selectmember, R.id.btn_xufei, R.id.btn_shengji})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ready) {
            if (memberLevels.size() > 0) {
                MyReadyMemberLevelActivity.start(this, (ArrayList<MemberInfo>) memberLevels);
            }
        }
        if (view.getId() == R.id.btn_xufei) {
            if (null != currentMember) {
                if (null == currentMember.getLevelData()) {
                    return;
                }
                MemberLevelInfoActivity.launch(this, currentMember.getLevelData());
            }
        } else if (view.getId() == R.id.btn_shengji || view.getId() == R.id.btn_selectmember) {
            launchActivity(MemberLevelActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("会员权益");
        initToolbar();
        ads.clear();
        // Pages are bound once to the ads list, and later additions are shown through
        // notifyDataSetChanged rather than a new setPages call.
        adBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<BannerViewHolder>() {

            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, ads);
    }

    /**
     * Runs on the main thread for any FlagTextHolder posted and closes this screen whatever the
     * event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(FlagTextHolder event) {
        finish();
    }

}
