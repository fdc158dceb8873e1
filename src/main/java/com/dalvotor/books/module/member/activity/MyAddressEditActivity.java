/*
 * Form screen that either creates a new delivery address or edits one passed in through the launch
 * intent. onCreate reads the optional MyAddress extra and fills provinces from the cached list in
 * UserPrefs. fillForm then matches the stored province, city and area names against that tree to
 * preselect the three cascading pickers. Choosing a higher level clears the levels below it, so
 * province, city and area always form one chain inside the tree. onBtnAdd validates the fields and
 * calls updateAddress or createAddress depending on editingAddress, then posts an EventBus event
 * and finishes on success.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.ProvinceListEnt;
import com.dalvotor.books.api.entity.member.MyAddress;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.address.Area;
import com.dalvotor.books.bean.address.City;
import com.dalvotor.books.bean.address.Province;
import com.dalvotor.books.event.MyAddressAddEvent;
import com.dalvotor.books.event.MyAddressReloadEvent;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.util.InputValidator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MyAddressEditActivity extends TitleBaseActivity {

    @BindView(R.id.btn_select_province)
    Button btnProvince;
    @BindView(R.id.btn_select_city) Button btnCity;
    @BindView(R.id.btn_select_area) Button btnArea;
    @BindView(R.id.et_address)      EditText etAddress;
    @BindView(R.id.et_name)         EditText etName;
    @BindView(R.id.et_phone)        EditText etPhone;
    @BindView(R.id.btn_add)         Button   btnAdd;

    /**
     * Current selection. city is always taken from province.getCity() and area from
     * city.getDistrict(). Each is null until chosen or matched, and onBtnAdd refuses to save
     * unless all three are set.
     */
    private Province province;
    private City     city;
    private Area     area;

    /**
     * Non-null only when the intent carried an "entity" extra. It switches fillForm to edit mode
     * and makes onBtnAdd call updateAddress with its id instead of createAddress.
     */
    private MyAddress   editingAddress = null;
    /**
     * Backs the province picker and fillForm's name lookup. It is filled by loadProvinces, which
     * onCreate runs before fillForm, so the lookup has data to search.
     */
    private List<Province> provinces     = new ArrayList<>();

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts such as an Application,
     * because Android rejects startActivity from such contexts without it.
     */
    public static void launch(Context context, MyAddress address) {
        Intent intent = new Intent(context, MyAddressEditActivity.class);
        intent.putExtra("entity", address);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Only the vertical bounds of the focused EditText are checked.
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] coordinate = {0, 0};
            v.getLocationInWindow(coordinate);
            int left   = coordinate[0];
            int top    = coordinate[1];
            int bottom = top + v.getHeight();
            int right  = left + v.getWidth();
            // Edges are exclusive. For example, with top 200 and height 100, y 250 counts as
            // inside and returns false, while y 200 or y 300 counts as outside.
            return !(event.getY() > top && event.getY() < bottom);
        }
        // No focus, or focus on a view other than an EditText, never hides the keyboard.
        return false;
    }

    /**
     * Does nothing in create mode. Matching uses exact name equality one level at a time. City is
     * searched only if the province matched, and area only if the city matched. A stored name
     * missing from the tree leaves that level and all below it null, with their buttons on default
     * text, so the user must pick again before saving.
     */
    private void fillForm() {
        if (editingAddress != null) {
            setTitle("修改配送信息");
            etAddress.setText(editingAddress.getAddress());
            etName.setText(editingAddress.getName());
            etPhone.setText(editingAddress.getPhone());
            for (Province p : provinces) {
                if (p.getName().equals(editingAddress.getProvince())) {
                    province = p;
                    break;
                }
            }
            if (province != null) {
                btnProvince.setText(province.getName());
                for (City c : province.getCity()) {
                    if (c.getName().equals(editingAddress.getCity())) {
                        city = c;
                        break;
                    }
                }
            }
            if (city != null) {
                btnCity.setText(city.getName());
                for (Area a : city.getDistrict()) {
                    if (a.getName().equals(editingAddress.getArea())) {
                        area = a;
                        break;
                    }
                }
            }
            if (area != null) {
                btnArea.setText(area.getName());
            }
        }
    }

    /**
     * Reads the cached list synchronously, so the progress dialog is shown and dismissed within
     * this one call. Clearing first keeps a repeated call from duplicating entries.
     */
    private void loadProvinces() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.alert_tip_title);
        progressDialog.setMessage("正在加载数据");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        provinces.clear();
        ProvinceListEnt provinceListEnt = UserPrefs.getInstance().getProvinces();
        provinces.addAll(provinceListEnt.getDatas());
        progressDialog.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so hiding happens at most once per gesture. The event is
        // always passed to super, so normal touch handling continues either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myaddress_edit;
    }

    @OnClick(R.id.btn_add)
    public void onBtnAdd() {
        // Checks run in a fixed order and stop at the first failure: all three levels plus
        // non-blank street text, then non-empty name, then non-empty phone, then phone format via
        // InputValidator. The street text is trimmed before sending, while name and phone are sent
        // as typed.
        if (province == null || city == null || area == null || TextUtils.isEmpty(etAddress.getText().toString()
                                                                                      .trim())) {
            ToastUtils.showShort("请填写完整的地址");
        } else {
            String name  = etName.getText().toString();
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请填写手机号码");
                return;
            }
            if (!InputValidator.isPhoneNumber(phone)) {
                ToastUtils.showShort("手机号码不正确");
                return;
            }
            // Each callback calls hideLoading, balancing this call whether the request succeeds or
            // fails.
            showLoading();
            if (editingAddress != null) {
                // Edit mode passes editingAddress.getId() so the server changes that record rather
                // than adding a new one.
                ApiClient.getPrimaryService().updateAddress(province.getName(), city.getName(), area.getName(), etAddress
                        .getText()
                        .toString()
                        .trim(), editingAddress.getId(), name, phone).enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final BaseEnt result) {
                        hideLoading();
                        ToastUtils.showShort("修改成功!");
                        // MyAddressSelectActivity listens for this event and reloads its list, so
                        // the edited values appear there.
                        EventBus.getDefault().post(new MyAddressReloadEvent());
                        finish();
                    }
                });
            } else {
                Logger.e(province.getName() + " " + city.getName() + " " + area.getName() + " " + etAddress.getText());
                ApiClient.getPrimaryService().createAddress(province.getName(), city.getName(), area.getName(), etAddress
                        .getText()
                        .toString()
                        .trim(), name, phone).enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final BaseEnt result) {
                        hideLoading();
                        ToastUtils.showShort("添加成功!");
                        // Create mode also sets RESULT_OK for a caller that started this screen
                        // for a result, and posts MyAddressAddEvent instead of the reload event.
                        setResult(RESULT_OK);
                        EventBus.getDefault().post(new MyAddressAddEvent());
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent()
                .getExtras();
        // Without the extra, editingAddress stays null and the screen runs in create mode.
        if (b != null && b.containsKey("entity")) {
            editingAddress = (MyAddress) b.getSerializable("entity");
        }
        setTitle("配送地址");
        initToolbar();
        // Must come before fillForm, which resolves the stored names against provinces.
        loadProvinces();
        fillForm();
    }

    @OnClick(R.id.btn_select_area)
    public void onSelectArea() {
        // Areas come from city.getDistrict(), so no area list exists until a city is chosen.
        if (city == null) {
            ToastUtils.showShort("请先选择城市");
        } else {
            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The picker is given a single flat list, so only options1 is used. It indexes
                    // the same list passed to setPicker.
                    area = city.getDistrict()
                            .get(options1);
                    btnArea.setText(area.getName());
                }
            }).a(true).a("请选择辖区").a(0).build();
            optionsPickerView.setPicker(city.getDistrict());
            optionsPickerView.e();
        }
    }

    @OnClick(R.id.btn_select_city)
    public void onSelectCity() {
        if (province == null) {
            ToastUtils.showShort("请先选择省份");
        } else {
            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // A new city clears the area and resets its button, because the old area
                    // belongs to another city's district list.
                    city = province.getCity()
                            .get(options1);
                    btnArea.setText(R.string.select_area);
                    area = null;
                    btnCity.setText(city.getName());
                }
            }).a(true).a("请选择城市").a(0).build();
            optionsPickerView.setPicker(province.getCity());
            optionsPickerView.e();
        }
    }

    @OnClick(R.id.btn_select_province)
    public void onSelectProvince() {
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A new province clears both city and area and resets their buttons to prompt
                // text, keeping the selection chain consistent.
                province = provinces.get(options1);
                city = null;
                area = null;
                btnCity.setText(R.string.select_city);
                btnArea.setText(R.string.select_area);
                btnProvince.setText(province.getName());
            }
        }).a(true).a("请选择省份").a(0).build();
        optionsPickerView.setPicker(provinces);
        optionsPickerView.e();
    }
}
