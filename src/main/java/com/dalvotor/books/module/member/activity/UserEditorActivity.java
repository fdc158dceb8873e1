/*
 * Lets the user edit one profile field, picked by an integer edit type passed to start: 1 name, 2
 * sex, 3 address, 4 signature, 5 nickname. onCreate shows only the matching layout and pre-fills
 * it from the data extra. The toolbar finish item checks the input, asks for confirmation, and
 * then calls submitEdit, which sends only that one field to updateInfo. On success it posts an
 * InfoChangeEvent, writes the field into the Member held by UserPrefs, saves it and closes. For an
 * address, the three picker handlers fill selectedProvince, selectedCity and selectedArea
 * top-down, and each choice clears the levels below it.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.ProvinceListEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.address.Area;
import com.dalvotor.books.bean.address.City;
import com.dalvotor.books.bean.address.Province;
import com.dalvotor.books.event.InfoChangeEvent;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class UserEditorActivity extends TitleBaseActivity {

    @BindView(R.id.layout_name)
    ViewGroup layoutName;
    @BindView(R.id.layout_nickname)
    ViewGroup layoutNickName;
    @BindView(R.id.layout_sex)
    ViewGroup layoutSex;
    @BindView(R.id.layout_signature)
    ViewGroup layoutSignature;
    @BindView(R.id.layout_address)
    ViewGroup layoutAddress;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;

    @BindView(R.id.et_signature)
    EditText etSignature;
    @BindView(R.id.btn_select_province)
    Button btnProvince;
    @BindView(R.id.btn_select_city)
    Button btnCity;
    @BindView(R.id.btn_select_area)
    Button btnArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    
    //0表示不编辑
    private int editType;
    
    /**
     * The meaning of data depends on editType. It is raw text for name and nickname, a sex string
     * for type 2, and for type 3 a comma-joined "province,city,area,address" string that onCreate
     * splits. Passing 0 makes onCreate throw.
     */
    public static void start(Activity activity, int editType, String data){
        Intent intent = new Intent(activity, UserEditorActivity.class);
        intent.putExtra("type", editType);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }
    
    /**
     * Only the field matching editType is filled before submit. The rest stay at their defaults
     * (null, or 0 for sex) and are still passed to the event; only the edited one is written to
     * the saved Member on success.
     */
    private int editedSex;
    private String editedNickname;
    private String editedSignature;
    private String editedName;
    
    /**
     * Filled only for editType 3 by loadProvinces from the list cached in UserPrefs. The province
     * picker's chosen index is looked up in this list.
     */
    private List<Province> provinces = new ArrayList<>();
    /**
     * Each of these is null until set, either by onCreate from the data string (a new object
     * holding only a name) or by the matching picker from its list.
     */
    private Province selectedProvince;
    private City selectedCity;
    private Area selectedArea;
    /**
     * Builds a map with just the keys for the current editType, then sends it. The empty-text
     * checks repeat the ones done by the toolbar handler. An unknown type or a missing stored
     * Member ends the call silently, before any loading indicator shows.
     */
    private void submitEdit(){
        
        Map<String,String> param = new HashMap<>();
        switch (editType){
            case 1:{
                editedName = etName.getText().toString().trim();
                if (TextUtils.isEmpty(editedName)){
                    ToastUtils.showShort(R.string.empy);
                    return ;
                }
                param.put("name",editedName);
                break;
            }
            case 2:{
                // The male radio button maps to 1. Any other checked button, or none at all, maps
                // to 0.
                editedSex = rgSex.getCheckedRadioButtonId() == R.id.rb_sex_male ? 1 : 0;
                param.put("sex",editedSex+"");
                break;
            }
            case 3:{
                
                // Precondition: all three selections are non-null. The toolbar handler checks
                // this, together with a non-empty address, before the confirm dialog can reach
                // submitEdit.
                param.put("province",selectedProvince.getName());
                param.put("city",selectedCity.getName());
                param.put("area",selectedArea.getName());
                param.put("address",etAddress.getText().toString().trim());
                break;
            }
            case 4:{
                editedSignature = etSignature.getText().toString().trim();
                if (TextUtils.isEmpty(editedSignature)){
                    ToastUtils.showShort(R.string.empy);
                    return ;
                }
                param.put("signature",editedSignature);
                break;
            }
            case 5:{
                editedNickname = etNickName.getText().toString().trim();
                if (TextUtils.isEmpty(editedNickname)){
                    ToastUtils.showShort(R.string.empy);
                    return ;
                }
                param.put("nickname",editedNickname);
                break;
            }
            default:return;
        }
        Member member = UserPrefs.getInstance().getMember();
        UserPrefs.getInstance().getToken();
        UserPrefs.getInstance().getDeviceId();
        // Returning here, before showLoading, means no request is made and no indicator is left
        // showing when no member is stored.
        if (member == null){
            return;
        }
        // Paired with hideLoading in both callbacks below, so the indicator is cleared whether the
        // request succeeds or fails.
        showLoading();
        ApiClient.getSecondaryService().updateInfo(param).enqueue(new ErrorCallback<BaseEnt>() {
            @Override
            public void onFailure(Call<BaseEnt> call, Throwable t) {
                // The base ErrorCallback handling runs first, then the indicator is hidden. The
                // screen stays open, so the user can confirm again.
                super.onFailure(call, t);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseEnt ent) {
                hideLoading();
                // The event carries every field whatever the type. Address parts are read live
                // from the views and selections, and a null selection is sent as an empty string.
                EventBus.getDefault().post(new InfoChangeEvent(editType,editedName,editedNickname,editedSignature,editedSex,
                        etAddress.getText().toString().trim(),
                        selectedProvince == null ? "" : selectedProvince.getName(),
                        selectedCity == null ? "" : selectedCity.getName(),
                        selectedArea == null ? "" : selectedArea.getName()));
                // This Member is fetched again rather than reusing the one checked above, and it
                // is not null-checked. Only the edited field is written.
                Member member = UserPrefs.getInstance().getMember();
                // The editType checks are independent, but only one can match. Type 3 writes four
                // address fields, and the saved member is then persisted before the screen closes.
                if (editType == 1) member.setName(editedName);
                if (editType == 5) member.setNickname(editedNickname);
                if (editType == 4) member.setSignature(editedSignature);
                if (editType == 2) member.setSex(editedSex);
                if (editType == 3) member.setAddress(etAddress.getText().toString().trim());
                if (editType == 3) member.setProvince(selectedProvince == null ? "" : selectedProvince.getName());
                if (editType == 3) member.setCity(selectedCity == null ? "" : selectedCity.getName());
                if (editType == 3) member.setArea(selectedArea == null ? "" : selectedArea.getName());
                UserPrefs.getInstance().saveMember(member);
                ToastUtils.showShort("已修改");
                finish();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread, so the dialog is shown and dismissed within this
     * one call. The list is cleared first so that repeated calls do not add duplicates.
     */
    private void loadProvinces() {
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(R.string.alert_tip_title);
        loadingDialog.setMessage("正在加载数据");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setIndeterminate(true);
        loadingDialog.show();
        provinces.clear();
        // Provinces come from the UserPrefs cache, not the network, and the result is used without
        // a null check.
        ProvinceListEnt ent = UserPrefs.getInstance().getProvinces();
        provinces.addAll(ent.getDatas());
        loadingDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_editor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // Defaults to 0 when the extra is absent, so opening this screen without start throws
        // right away.
        editType = getIntent().getIntExtra("type", 0);
        if (editType == 0) {
            throw new IllegalArgumentException("必须通过start启动");
        }
        String title = "";
        String data = getIntent().getStringExtra("data");
        switch (editType) {
            case 1:
                title = "编辑姓名";
                layoutName.setVisibility(View.VISIBLE);
                etName.setText(data);
                break;
            case 2:
                title = "编辑性别";
                layoutSex.setVisibility(View.VISIBLE);
                // Only an exact match with this literal selects female. Any other value, including
                // null, checks male.
                if (TextUtils.equals(data,"女")) {
                    rgSex.check(R.id.rb_sex_female);
                }else {
                    rgSex.check(R.id.rb_sex_male);
                }
                break;
            case 3:
                title = "编辑地址";
                layoutAddress.setVisibility(View.VISIBLE);
                // Loaded before the pre-fill, so the province picker has data even when the saved
                // address supplies the selections.
                loadProvinces();
                // Example: "A,B,C,D" sets province A, city B, area C and address D. Data with
                // fewer than four parts leaves everything unset. For "A,B,C,D,E" the address field
                // gets only "D". Parts that are empty or equal to the text "null" are skipped
                // individually.
                String[] addr = data.split(",");
                if (addr.length >= 4){
                    if (!TextUtils.isEmpty(addr[0]) && !TextUtils.equals(addr[0], "null")){
                        btnProvince.setText(addr[0]);
                        selectedProvince = new Province();
                        selectedProvince.setName(addr[0]);
                    }
                    if (!TextUtils.isEmpty(addr[1]) && !TextUtils.equals(addr[1], "null")){
                        btnCity.setText(addr[1]);
                        selectedCity = new City();
                        selectedCity.setName(addr[1]);
                    }

                    if (!TextUtils.isEmpty(addr[2]) && !TextUtils.equals(addr[2], "null")){
                        btnArea.setText(addr[2]);
                        selectedArea = new Area();
                        selectedArea.setName(addr[2]);
                    }

                    if (!TextUtils.isEmpty(addr[3]) && !TextUtils.equals(addr[3], "null")){
                        etAddress.setText(addr[3]);
                    }
                    
                }
                break;
            case 4:
                title = "编辑个性签名";
                // Unlike name and nickname, the signature box is not pre-filled from data.
                layoutSignature.setVisibility(View.VISIBLE);
                layoutSignature.setVisibility(View.VISIBLE);
                break;
            case 5:
                title = "编辑昵称";
                layoutNickName.setVisibility(View.VISIBLE);
                etNickName.setText(data);
                break;
        
        }
        setTitle(title);
        // Clicks on the finish item are validated in the same order as submitEdit's cases.
        // Choosing cancel in the confirm dialog closes the screen without saving.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_finish) {
                    // An address needs all three picker levels plus non-empty street text.
                    // Otherwise submitEdit would read null selections.
                    if (editType == 3 && (selectedProvince == null 
                            || selectedCity == null || selectedArea == null 
                            || TextUtils.isEmpty(etAddress.getText().toString().trim()))){
                        ToastUtils.showShort("请填写完整的地址");
                    }else if (editType == 1 && TextUtils.isEmpty(etName.getText().toString().trim())){
                        ToastUtils.showShort("请填写内容");
                    }else if (editType == 5 && TextUtils.isEmpty(etNickName.getText().toString().trim())){
                        ToastUtils.showShort("请填写内容");
                    }else if (editType == 4 && TextUtils.isEmpty(etSignature.getText().toString().trim())){
                        ToastUtils.showShort("请填写内容");
                    }else {
                        ConfirmDialog.showTitled(getSupportFragmentManager(), getString(R.string.finish_tip), "确定要保存修改吗?",
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        submitEdit();
                                    }
    
                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                    }
                }
                // Returns false for every item, reporting the click as not handled.
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu_finish item that the toolbar listener in onCreate reacts to.
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return true;
    }

    @OnClick(R.id.btn_select_area)
    public void onSelectArea() {
        // A city must come first, because the choices are that city's districts.
        if (selectedCity == null) {
            ToastUtils.showShort("请先选择城市");
            return;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is used as an index into selectedCity.getDistrict().
                selectedArea = selectedCity.getDistrict().get(options1);
                btnArea.setText(selectedArea.getName());
            }
        })
                .a(true)
                .a("请选择辖区")
                .a(0)
                .a();
        pvOptions.a(selectedCity.getDistrict());
        pvOptions.e();
    }

    @OnClick(R.id.btn_select_city)
    public void onSelectCity() {
        // The choices are the selected province's cities, so a province is required first.
        if (selectedProvince == null) {
            ToastUtils.showShort("请先选择省份");
            return;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectedCity = selectedProvince.getCity().get(options1);
                // The area is cleared and its button reset, so an area from the previously chosen
                // city cannot be submitted alongside the new one.
                selectedArea = null;
                btnArea.setText(R.string.select_area);
                btnCity.setText(selectedCity.getName());
            }
        })
                .a(true)
                .a("请选择城市")
                .a(0)
                .a();
        pvOptions.a(selectedProvince.getCity());
        pvOptions.e();
    }
    @OnClick(R.id.btn_select_province)
    public void onSelectProvince() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A new province clears both lower levels and resets their buttons, so the user
                // must pick the city and then the area again.
                selectedProvince = provinces.get(options1);
                selectedCity = null;
                selectedArea = null;
                btnCity.setText(R.string.select_city);
                btnArea.setText(R.string.select_area);
                btnProvince.setText(selectedProvince.getName());
            }
        })
                .a(true)
                .a("请选择省份")
                .a(0)
                .a();
        pvOptions.a(provinces);
        pvOptions.e();
    }
}
