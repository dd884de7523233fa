/*
 * Shows a caller-owned list of HuaYiDomian items as rows. The adapter keeps the same list
 * reference, so items the caller adds or removes appear after notifyDataSetChanged. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. Each adapter builds its own
 * ImageFetcher from the given FragmentManager and uses it for every row image.
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtano.android.bitmapfun.util.ImageFetcher;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.HuaYiDomian;

import java.util.ArrayList;

/**
 * Rows of my sent arrangements: the arrangement image and its name.
 */
public class MySendAdapter extends BaseAdapter {
	private ArrayList<HuaYiDomian> datas;
	private Context mContext;
	private ImageFetcher imageFetcher;

	public MySendAdapter(ArrayList<HuaYiDomian> datas, Context context, FragmentManager fm) {
		this.datas = datas;
		this.mContext = context;
		imageFetcher = new ImageFetcher(fm, context, null);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public HuaYiDomian getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated only when the list has none to recycle; otherwise the holder
		// stored in its tag is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_mesend_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.headimg);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HuaYiDomian item = getItem(position);
		// The image is requested on every bind so that a recycled row shows the new item's
		// picture, not the one it showed before.
		imageFetcher.loadImage(item.getImg90(), holder.img);
		holder.name.setText(item.getName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
