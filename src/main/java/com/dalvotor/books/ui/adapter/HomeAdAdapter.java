/*
 * Shows a list of ads as image tiles. Each row is inflated once and keeps a ButterKnife-bound
 * ViewHolder in its tag for reuse. On every bind the row height is recomputed from the screen
 * width, and the ad logo is loaded into the icon with Glide, center-cropped.
 */
package com.dalvotor.books.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.Ad;

import java.util.List;

public class HomeAdAdapter extends BaseAdapter {

	protected static class ViewHolder {

		@BindView(R.id.icon)
		ImageView icon;
		@BindView(R.id.ly_item)
		LinearLayout layout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private List<Ad> ads;

	public HomeAdAdapter(List<Ad> ads) {
		this.ads = ads;
	}

	public Ad getAd(int position) {
		return ads.get(position);
	}

	@Override
	public int getCount() {
		// A null ad list counts as empty, but getAd and getView still index the list directly.
		return ads == null ? 0 : ads.size();
	}

	@Override
	public Object getItem(int position) {
		return getAd(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with the parent and false keeps the parent's layout params without
			// attaching the row twice.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_home_ad_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Ad ad = ads.get(position);
		// two columns with margins, 16:9 aspect ratio
		int height = ((ScreenUtils.getScreenWidth() - 30) / 2 - 6) * 9 / 16;
		// Keeps the inflated width and replaces only the height. New LinearLayout params are set
		// whatever type the old ones were.
		holder.layout.setLayoutParams(new LinearLayout.LayoutParams(holder.layout.getLayoutParams().width, height));
		GlideApp.with(parent.getContext()).load(ad.getLogo()).centerCrop().into(holder.icon);
		return convertView;
	}
}
