/*
 * Backs a list of texture items where one item at a time can be chosen. Each cell shows a
 * thumbnail and a tappable overlay whose background follows the matching flag in a caller-supplied
 * Vector<Boolean>. A tap calls changeState, which clears the previous flag, toggles the tapped
 * one, records it in lastPosition and asks the list to redraw, so every cell is repainted from the
 * flags.
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.HuaHeWenLiDomian;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

public class HuaHeWenLiAdapter extends BaseAdapter {
	/**
	 * Selection flags indexed like lists; when not empty it needs an entry for each item, since
	 * getView and changeState read it by position.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	private int lastHang = -1;
	public int lastPosition = -1;
	private Context context;
	ArrayList<HuaHeWenLiDomian> lists;
	private Holder holder;

	public HuaHeWenLiAdapter(FragmentActivity context,
			ArrayList<HuaHeWenLiDomian> lists, Vector<Boolean> mImage_bs) {
		this.context = context;
		this.lists = lists;
		this.mImage_bs = mImage_bs;
	}

	public Vector<Boolean> getmImage_bs() {
		return mImage_bs;
	}

	public void setmImage_bs(Vector<Boolean> mImage_bs) {
		this.mImage_bs = mImage_bs;
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no cell is reused and
		// the holder field only refers to the latest row.
		holder = new Holder();
		View view = View.inflate(context, R.layout.huahe_frist_item, null);
		holder.img = (STGVImageView) view.findViewById(R.id.imageView1);
		holder.check_layout = (RelativeLayout) view
				.findViewById(R.id.check_layout);
		holder.space = (TextView) view.findViewById(R.id.space);
		view.setTag(holder);

		if (mImage_bs.size() != 0) {
			if (mImage_bs.get(position)) {
				holder.check_layout.setBackgroundResource(R.drawable.cb_uncover);
			} else {
				holder.check_layout.setBackgroundResource(R.drawable.cb_cover);
			}
		}
		holder.check_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeState(position);
			}
		});
		// The texture name is set but hidden, so only the image shows in the cell.
		holder.space.setText(lists.get(position).getTextureName());
		holder.space.setVisibility(View.GONE);
		loardImg(lists.get(position).getDisplayThumbnail(), holder.img);
		return view;
	}

	public void loardImg(String url, ImageView img) {
		// Null, empty or the text "null" leave the view as it is; other URLs load scaled and
		// cropped to 150 by 150 with a transparent placeholder and error image.
		if (url == null || url.equals("") || url.equals("null")) {

		} else {
			System.out.println("tupian === " + url);
			Picasso.with(context.getApplicationContext()).load(url)
					.resize(150, 150).centerCrop()
					.placeholder(R.color.transparency).error(R.color.transparency)
					.into(img);
		}
	}

	public int getLastPosition() {
		return lastPosition;
	}

	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}

	public void changeState(int position) {
		// Example: with item 2 chosen, tapping 5 sets flag 2 false, flips flag 5 to true and
		// stores 5; tapping 5 again sets it false and flips it back to true, so a chosen item
		// stays chosen.
		if (lastPosition != -1) {
			mImage_bs.setElementAt(false, lastPosition);
		}
		mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		lastPosition = position;
		notifyDataSetChanged();
	}

	class Holder {
		STGVImageView img;
		RelativeLayout check_layout;
		TextView space;
	}

}
