/*
 * Lists the user's saved addresses from the server and offers an inline form for adding a new one.
 * loadAddresses runs whenever pull-to-refresh begins. autoRefresh starts that on create, after a
 * successful add, and on MyAddressReloadEvent, which the edit screen posts after an update.
 * Tapping a row opens MyAddressEditActivity for that address. The form uses the same cascading
 * province/city/area pickers as the edit screen, fed from the cached province list. An
 * AddressHolder event closes the screen.
 */
package com.dalvotor.books.module.member.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.api.entity.ProvinceListEnt;
import com.dalvotor.books.api.entity.member.MyAddress;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.address.Area;
import com.dalvotor.books.bean.address.City;
import com.dalvotor.books.bean.address.Province;
import com.dalvotor.books.event.AddressHolder;
import com.dalvotor.books.event.MyAddressReloadEvent;
import com.dalvotor.books.module.member.holder.MyAddressSelectViewHolder;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.NoScrollListView;
import com.dalvotor.books.util.InputValidator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MyAddressSelectActivity extends TitleBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.btn_select_province)
    Button  btnProvince;
    @BindView(R.id.btn_select_city) Button  btnCity;
    @BindView(R.id.btn_select_area) Button  btnArea;
    @BindView(R.id.et_address)      EditText etAddress;
    @BindView(R.id.et_name)         EditText etName;
    @BindView(R.id.et_phone)        EditText etPhone;
    @BindView(R.id.btn_add)         Button           btnAdd;
    @BindView(R.id.lv_addresses)    NoScrollListView lvAddresses;
    @BindView(R.id.ptr)             PtrClassicFrameLayout mPtr;

    /**
     * Current form selection. Each level comes from the list of the level above and is cleared
     * when that level changes. onBtnAdd needs all three to be non-null.
     */
    private Province selectedProvince;
    private City     selectedCity;
    private Area     selectedArea;

    /**
     * Stays null until initViews runs, which is why the refresh and load callbacks check it before
     * notifying.
     */
    private BaseItemAdapter<MyAddress> adapter = null;
    /**
     * The same list instance is handed to the adapter, so the list is changed in place and then
     * notifyDataSetChanged is called rather than replaced.
     */
    private List<MyAddress>            addresses     = new ArrayList<>();
    private List<Province>               provinces     = new ArrayList<>();

    /**
     * The loading view is shown only when pull-to-refresh is not already running, since the pull
     * header shows its own progress. Both callbacks go through finishRefresh, so whichever
     * indicator was shown is dismissed.
     */
    private void loadAddresses() {
        if (!mPtr.isRefreshing()) {
            showLoading();
        }
        ApiClient.getPrimaryService().loadAddresses().enqueue(new ErrorCallback<MyListEnt<MyAddress>>() {
            @Override
            public void onFailure(Call<MyListEnt<MyAddress>> call, Throwable t) {
                super.onFailure(call, t);
                finishRefresh();
            }

            @Override
            public void onSuccess(final MyListEnt<MyAddress> result) {
                finishRefresh();
                // Contents are replaced rather than appended, so repeated refreshes do not
                // duplicate rows.
                addresses.clear();
                addresses.addAll(result.getDatas());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * refreshComplete is called only while a pull is active. hideLoading runs either way,
     * including when loadAddresses skipped showLoading.
     */
    private void finishRefresh() {
        if (mPtr.isRefreshing()) {
            mPtr.refreshComplete();
        }
        hideLoading();
    }

    /**
     * Reads the cached province list synchronously. Clearing first keeps a repeated call from
     * duplicating provinces.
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
    protected int getLayoutId() {
        return R.layout.activity_myaddress_select;
    }

    /**
     * Called from onCreate before autoRefresh, so the refresh handler and adapter exist before the
     * first load starts.
     */
    protected void initViews() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Rows are cleared before the request so stale addresses are not shown while the
                // new list loads.
                addresses.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadAddresses();
            }
        });

        adapter = new BaseItemAdapter<MyAddress>(this, R.layout.simple_address_select_item, addresses) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new MyAddressSelectViewHolder();
            }
        };

        lvAddresses.setAdapter(adapter);
        lvAddresses.setOnItemClickListener(this);
    }

    /**
     * Same validation order as the edit screen, but this form only creates addresses. On success,
     * autoRefresh reloads the list to include the new entry. The form fields are left as they
     * were.
     */
    @OnClick(R.id.btn_add)
    public void onBtnAdd() {
        if (selectedProvince == null || selectedCity == null || selectedArea == null || TextUtils.isEmpty(
                etAddress.getText()
                         .toString()
                         .trim())) {
            ToastUtils.showShort("请填写完整的地址");
        } else {
            String name = etName.getText().toString();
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
            showLoading();
            ApiClient.getPrimaryService().createAddress(selectedProvince.getName(), selectedCity.getName(), selectedArea.getName(), etAddress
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
                    mPtr.autoRefresh();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews installs the refresh handler that autoRefresh triggers, and
        // loadProvinces fills the list the province picker reads.
        initViews();
        setTitle("选择配送地址");
        initToolbar();

        loadProvinces();
        mPtr.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows. For example, with one header, position 1 maps to
        // index 0. The size check skips positions past the data, such as footer rows.
        int idx = position - lvAddresses.getHeaderViewsCount();
        if (idx < addresses.size()) {
            MyAddressEditActivity.launch(this, addresses.get(idx));
        }
    }

    /**
     * Runs on the main thread because it drives the pull-to-refresh view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyAddressReloadEvent(MyAddressReloadEvent event) {
        mPtr.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyAddressSelectEvent(AddressHolder event) {
        finish();
    }

    @OnClick(R.id.btn_select_area)
    public void onSelectArea() {
        // Areas are listed from selectedCity.getDistrict(), so a city must be chosen first.
        if (selectedCity == null) {
            ToastUtils.showShort("请先选择城市");
        } else {
            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The picker holds one flat list, so options1 indexes directly into the
                    // district list given to setPicker.
                    selectedArea = selectedCity.getDistrict()
                            .get(options1);
                    btnArea.setText(selectedArea.getName());
                }
            }).a(true).a("请选择辖区").a(0).build();
            optionsPickerView.setPicker(selectedCity.getDistrict());
            optionsPickerView.e();
        }
    }

    @OnClick(R.id.btn_select_city)
    public void onSelectCity() {
        if (selectedProvince == null) {
            ToastUtils.showShort("请先选择省份");
        } else {
            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Choosing a city clears the area, because the previous area belongs to
                    // another city's districts.
                    selectedCity = selectedProvince.getCity()
                            .get(options1);
                    btnArea.setText(R.string.select_area);
                    selectedArea = null;
                    btnCity.setText(selectedCity.getName());
                }
            }).a(true).a("请选择城市").a(0).build();
            optionsPickerView.setPicker(selectedProvince.getCity());
            optionsPickerView.e();
        }
    }

    @OnClick(R.id.btn_select_province)
    public void onSelectProvince() {
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Choosing a province clears city and area and resets both buttons to their prompt
                // text.
                selectedProvince = provinces.get(options1);
                selectedCity = null;
                selectedArea = null;
                btnCity.setText(R.string.select_city);
                btnArea.setText(R.string.select_area);
                btnProvince.setText(selectedProvince.getName());
            }
        }).a(true).a("请选择省份").a(0).build();
        optionsPickerView.setPicker(provinces);
        optionsPickerView.e();
    }
}
