/*
 * Shows a read-only list of member records passed in by the caller through the launching Intent.
 * The static start method puts an ArrayList of MemberInfo under the "MemberLevelS" extra. onCreate
 * reads that list back, rejects a null value, and gives the list to an adapter whose rows are
 * built by MemberInfoHolder.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.bean.member.MemberInfo;
import com.dalvotor.books.module.member.holder.MemberInfoHolder;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyReadyMemberLevelActivity extends TitleBaseActivity {


    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_list)
    LoadMoreListView lvAddresses;

    private BaseItemAdapter<MemberInfo> adapter;
    /**
     * Starts as an empty list, so when the extra is absent the screen still opens and simply shows
     * no rows.
     */
    private List<MemberInfo> memberLevels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ready_memberlevel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = getIntent().getExtras();
        // Only a present key whose value is null leaves memberLevels null at the next check.
        if (bundle.containsKey("MemberLevelS")) {
            memberLevels =(ArrayList<MemberInfo>) bundle.getSerializable("MemberLevelS");
        }

        // A null list gets a toast and closes the screen before the title, toolbar or adapter are
        // set up, so nothing below runs.
        if (memberLevels == null) {
            ToastUtils.showShort("调用错误!");
            finish();
            return;
        }

        setTitle("待生效订单");
        initToolbar();
        adapter = new BaseItemAdapter<MemberInfo>(this, R.layout.simple_memberinfo_item, memberLevels) {

            @Override
            protected BaseItemHolder<MemberInfo> createHolder(Context context) {
                return new MemberInfoHolder();
            }
        };
        lvAddresses.setAdapter(adapter);
    }

    public static void start(Context context, ArrayList<MemberInfo> memberLevels) {
        Intent starter = new Intent(context, MyReadyMemberLevelActivity.class);
        starter.putExtra("MemberLevelS", memberLevels);
        // Starting an activity from a non-Activity context, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }


}
