/*
 * Lists one saved address by its details text, and when its select button is tapped, posts an
 * AddressHolder event carrying that address on the default EventBus. bindView must run before a
 * tap, since onSelect posts whatever address was last bound.
 */
package com.dalvotor.books.module.member.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.api.entity.member.MyAddress;
import com.dalvotor.books.event.AddressHolder;
import com.dalvotor.books.ui.base.BaseItemHolder;

import org.greenrobot.eventbus.EventBus;

public class MyAddressSelectViewHolder extends BaseItemHolder<MyAddress> {
    @BindView(R.id.tv_address)
    TextView title;
    @BindView(R.id.btn_select)
    Button btnSelect;
    /**
     * Last address passed to bindView; null until the first bind, in which case the posted event
     * carries null.
     */
    MyAddress address;

    @Override
    public void bindView(int i, Context context, MyAddress data) {
        address = data;
        title.setText(data.getDetails());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_select)
    public void onSelect(View v) {
        EventBus.getDefault().post(new AddressHolder(address));
    }
}
