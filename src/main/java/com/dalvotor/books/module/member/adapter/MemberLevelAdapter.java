/*
 * Renders membership levels as list rows showing the name, description, current price,
 * struck-through original price and left and right logos. The join button opens the level's detail
 * screen. getView reuses rows through a ViewHolder kept in the view tag, and the join button
 * carries its MemberLevel under R.id.tag_data so onClick can launch MemberLevelInfoActivity for
 * it. The list is held by reference, and a null list shows no rows.
 */
package com.dalvotor.books.module.member.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.member.MemberLevel;
import com.dalvotor.books.module.member.activity.MemberLevelInfoActivity;

import java.util.List;

public class MemberLevelAdapter extends BaseAdapter implements View.OnClickListener {
    private List<MemberLevel> levels;
    private int layoutRes = R.layout.simple_memberlevel_item;

    public MemberLevelAdapter(List<MemberLevel> levels, int layoutRes) {
        this.levels = levels;
        this.layoutRes = layoutRes;
    }

    public MemberLevel getLevel(int position) {
        return levels.get(position);
    }

    @Override
    public int getCount() {
        return levels == null ? 0 : levels.size();
    }

    @Override
    public Object getItem(int i) {
        return getLevel(i);
    }

    @Override
    public long getItemId(int i) {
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

        MemberLevel ml = levels.get(position);
        vh.title.setText(ml.getName());
        vh.content.setText(ml.getDes());
        // For example, a price of 30 shows "价格:30元", while an original price of 50 shows "50元"
        // with a strike-through.
        vh.price.setText("价格:" + ml.getPrice() + "元");
        vh.price2.setText(ml.getOrgPrice() + "元");
        vh.btnJoin.setTag(R.id.tag_data, ml);
        vh.btnJoin.setOnClickListener(this);

        // setFlags replaces the paint's flags rather than adding to them, and it runs on every
        // bind, recycled rows included.
        vh.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Both logos use the same image as placeholder and as error fallback, and cache on disk
        // with DiskCacheStrategy.ALL.
        GlideApp.with(convertView.getContext()).load(ml.getLogoLeft()).placeholder(R.drawable.img_holder).error(R.drawable.img_holder).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(vh.icon);
        GlideApp.with(convertView.getContext()).load(ml.getLogoRight()).placeholder(R.drawable.img_holder).error(R.drawable.img_holder).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(vh.rightIcon);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag(R.id.tag_data);
        if (o == null || !(o instanceof MemberLevel)) return;
        final MemberLevel ml = (MemberLevel) o;
        // Only the join button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_join:
                MemberLevelInfoActivity.launch(v.getContext(), ml);
                break;
        }
    }

    protected static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_price2)
        TextView price2;
        @BindView(R.id.btn_join)
        Button btnJoin;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.icon2)
        ImageView rightIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
