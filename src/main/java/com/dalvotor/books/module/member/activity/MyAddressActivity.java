/*
 * Lists the user's delivery addresses with pull-to-refresh and holds a form for adding a new one.
 * Province, city and area come from three cascading pickers fed by the province list stored in
 * UserPrefs. Picking a higher level clears the levels below it. A valid form is posted to the
 * server and then autoRefresh reloads the list through the pull handler. A MyAddressReloadEvent
 * triggers the same reload, and tapping a row opens MyAddressEditActivity for that address.
 */
package com.dalvotor.books.module.member.activity;

import android.app.ProgressDialog;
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
import com.dalvotor.books.event.MyAddressReloadEvent;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.api.entity.ProvinceListEnt;
import com.dalvotor.books.api.entity.member.MyAddress;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.util.InputValidator;
import com.dalvotor.books.bean.address.Area;
import com.dalvotor.books.bean.address.City;
import com.dalvotor.books.bean.address.Province;
import com.dalvotor.books.module.member.adapter.AddressAdapter;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.NoScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MyAddressActivity extends TitleBaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.ptr) PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_addresses) NoScrollListView lvAddresses;

    @BindView(R.id.btn_select_province) Button btnProvince;
    @BindView(R.id.btn_select_city) Button btnCity;
    @BindView(R.id.btn_select_area) Button btnArea;

    @BindView(R.id.et_address) EditText etAddress;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_phone) EditText etPhone;

    @BindView(R.id.btn_add) Button btnAdd;

    /**
     * The adapter holds this same list object. It is cleared and refilled in place and never
     * replaced, followed by notifyDataSetChanged.
     */
    private List<MyAddress> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    private List<Province> provinces = new ArrayList<>();

    /**
     * These hold the current picker choices and are null until chosen. Each higher-level pick
     * resets the fields below it, and onBtnAdd requires all three.
     */
    private Province province;
    private City city;
    private Area area;

    protected void initList() {
        mPtr.setLastUpdateTimeRelateObject(this);
        // Every refresh, whether pulled or started by autoRefresh, first empties the rows and then
        // loads from the server.
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                addresses.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                loadAddresses();
            }
        });

        adapter = new AddressAdapter(addresses, R.layout.simple_address_item);
        lvAddresses.setAdapter(adapter);
        lvAddresses.setOnItemClickListener(this);
    }

    /**
     * Ends whichever progress display the load used: the pull header if it is refreshing, and the
     * loading overlay in any case.
     */
    private void finishRefresh() {
        if (mPtr.isRefreshing()) {
            mPtr.refreshComplete();
        }
        hideLoading();
    }

    private void loadAddresses() {
        // When the pull header is already spinning, the loading overlay is skipped so two
        // indicators never show at once.
        if (!mPtr.isRefreshing()) {
            showLoading();
        }

        ApiClient.getPrimaryService()
                .loadAddresses()
                .enqueue(new ErrorCallback<MyListEnt<MyAddress>>() {
                    @Override
                    public void onFailure(Call<MyListEnt<MyAddress>> call, Throwable t) {
                        super.onFailure(call, t);
                        finishRefresh();
                    }

                    @Override
                    public void onSuccess(MyListEnt<MyAddress> response) {
                        finishRefresh();

                        // The server's list replaces the current rows completely rather than being
                        // appended.
                        addresses.clear();
                        addresses.addAll(response.getDatas());

                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myaddress;
    }

    @OnClick(R.id.btn_add)
    public void onBtnAdd() {
        // The street text must be non-blank after trimming, so an entry of only spaces is
        // rejected. Name and phone are checked and sent untrimmed.
        if (province == null || city == null || area == null
                || TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtils.showShort("请填写完整的地址");
            return;
        }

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

        // The overlay shown here is hidden in both onFailure and onSuccess.
        showLoading();
        ApiClient.getPrimaryService()
                .createAddress(province.getName(),
                        city.getName(),
                        area.getName(),
                        etAddress.getText().toString().trim(),
                        name,
                        phone
                )
                .enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseEnt baseEnt) {
                        hideLoading();
                        ToastUtils.showShort("添加成功!");
                        // Reloads through the pull handler, so the new address appears along with
                        // the server's full list.
                        mPtr.autoRefresh();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initList must run before autoRefresh so the refresh handler and adapter exist.
        // loadProvinces fills the picker data first.
        initList();

        setTitle("配送地址");
        initToolbar();

        loadProvinces();

        mPtr.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift the list position, so it is offset by the header count. Positions past
        // the data, such as a footer, are ignored.
        int pos = position - lvAddresses.getHeaderViewsCount();
        if (pos < addresses.size()) {
            MyAddressEditActivity.launch(this, addresses.get(pos));
        }
    }

    /**
     * Copies the province list kept in UserPrefs into provinces. The progress dialog is shown and
     * dismissed within this same synchronous call.
     */
    private void loadProvinces() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.alert_tip_title);
        progressDialog.setMessage("正在加载数据");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        provinces.clear();
        ProvinceListEnt ple = UserPrefs.getInstance().getProvinces();
        provinces.addAll(ple.getDatas());
        progressDialog.dismiss();
    }

    @OnClick(R.id.btn_select_province)
    public void onSelectProvince() {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is used as an index into provinces. The city and area choices and
                    // their button labels are reset so a city from the previous province can't be
                    // submitted.
                    province = provinces.get(options1);
                    city = null;
                    area = null;

                    btnCity.setText(R.string.select_city);
                    btnArea.setText(R.string.select_area);
                    btnProvince.setText(province.getName());
                }
            })
                .a(true)
                .a("请选择省份")
                .a(0)
                .a();
        pickerView.a(provinces);
        pickerView.e();
    }

    @OnClick(R.id.btn_select_city)
    public void onSelectCity() {
        // The city list comes from the chosen province, so nothing opens until a province is set.
        if (province == null) {
            ToastUtils.showShort("请先选择省份");
            return;
        }

        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    city = province.getCity().get(options1);
                    // Only options1 is used, as an index into the province's cities. Changing city
                    // clears the area.
                    area = null;

                    btnCity.setText(city.getName());
                    btnArea.setText(R.string.select_area);
                }
            })
                .a(true)
                .a("请选择城市")
                .a(0)
                .a();
        pickerView.a(province.getCity());
        pickerView.e();
    }

    @OnClick(R.id.btn_select_area)
    public void onSelectArea() {
        // Areas come from the chosen city's district list, so a city must be picked first.
        if (city == null) {
            ToastUtils.showShort("请先选择城市");
            return;
        }

        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    area = city.getDistrict().get(options1);
                    btnArea.setText(area.getName());
                }
            })
                .a(true)
                .a("请选择辖区")
                .a(0)
                .a();
        pickerView.a(city.getDistrict());
        pickerView.e();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyAddressReloadEvent(MyAddressReloadEvent ev) {
        // Reloads through the same path as a pull, clearing the rows and fetching them again.
        mPtr.autoRefresh();
    }
}
