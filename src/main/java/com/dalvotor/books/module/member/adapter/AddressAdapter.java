/*
 * Shows addresses as list rows whose buttons make that address the default or delete it on the
 * server. getView recycles rows through a ViewHolder stored as the view tag and puts the row's
 * address on both buttons under R.id.tag_data. onClick reads that address back and sends the
 * request. Only a successful response changes the shared list and refreshes the adapter, so the
 * caller's list object is edited in place.
 */
package com.dalvotor.books.module.member.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.member.MyAddress;

import java.util.List;

import retrofit2.Call;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The caller's list, held by reference; when it is null, getCount reports zero rows.
     */
    private List<MyAddress> addresses;
    /**
     * This default is always replaced by the constructor's argument.
     */
    private int layoutRes = R.layout.simple_address_item;

    public AddressAdapter(List<MyAddress> addresses, int layoutRes) {
        this.addresses = addresses;
        this.layoutRes = layoutRes;
    }

    public MyAddress getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return getAddress(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they shift when an address is deleted.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MyAddress ma = addresses.get(position);
        vh.title.setText(ma.getDetails());
        vh.btnSetDefault.setSelected(ma.isDef());
        // The buttons carry the address itself rather than the position, so a click still targets
        // the right item after the list changes.
        vh.btnSetDefault.setTag(R.id.tag_data, ma);
        vh.btnDelete.setTag(R.id.tag_data, ma);
        vh.btnSetDefault.setOnClickListener(this);
        vh.btnDelete.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag(R.id.tag_data);
        // Views with no address tag are ignored.
        if (o == null || !(o instanceof MyAddress)) return;
        final MyAddress ma = (MyAddress) o;
        switch (v.getId()) {
            case R.id.btn_set_default://设为默认
                ApiClient.getPrimaryService().setDefaultAddress(ma.getId()).enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onSuccess(BaseEnt ent) {
                        ToastUtils.showShort("设置成功!");
                        // Every loaded address is cleared first, so after the refresh only the
                        // tapped one shows as the default.
                        for (MyAddress ma : addresses) {
                            ma.setDef(false);
                        }
                        ma.setDef(true);
                        notifyDataSetChanged();
                    }
                });
                break;
            case R.id.btn_delete://删除
                ApiClient.getPrimaryService().deleteAddress(ma.getId()).enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onSuccess(BaseEnt ts) {
                        ToastUtils.showShort("删除成功!");
                        // remove matches by equals, dropping the tapped address from the shared
                        // list before the redraw.
                        addresses.remove(ma);
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    protected static class ViewHolder {
        @BindView(R.id.tv_address)
        TextView title;
        @BindView(R.id.btn_set_default)
        Button btnSetDefault;
        @BindView(R.id.btn_delete)
        Button btnDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
