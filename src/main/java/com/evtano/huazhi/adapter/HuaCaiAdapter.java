/*
 * Lists HuaCaiDomian flowers with a thumbnail, the flower name and a selection background taken
 * from a shared Vector of flags. Unlike the other cells here, these are recycled through a Holder
 * tag, and each thumbnail load is posted 500 ms later on a Handler. Callers can read or restore
 * the last selected index, and can swap in a new list and flag vector together through
 * notifyDataSetChanged(lists, flags).
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.HuaCaiDomian;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

public class HuaCaiAdapter extends BaseAdapter {
	ArrayList<HuaCaiDomian> lists;
	private Context context;
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();

	public Vector<Boolean> getmImage_bs() {
		return mImage_bs;
	}

	public void setmImage_bs(Vector<Boolean> mImage_bs) {
		this.mImage_bs = mImage_bs;
	}

	public HuaCaiAdapter(FragmentActivity context, ArrayList<HuaCaiDomian> lists, Vector<Boolean> mImage_bs) {
		this.context = context;
		this.lists = lists;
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

	private Holder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up only for a newly inflated cell; a recycled cell gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.huahe_frist_item, null);
			holder.img = (STGVImageView) convertView.findViewById(R.id.imageView1);
			holder.check_layout = (RelativeLayout) convertView.findViewById(R.id.check_layout);
			holder.space = (TextView) convertView.findViewById(R.id.space);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// With an empty flag vector the background is not set, so a recycled cell keeps the one it
		// had.
		if (mImage_bs.size() != 0) {
			if (mImage_bs.get(position)) {
				holder.check_layout.setBackgroundResource(R.drawable.cb_uncover);
			} else {
				holder.check_layout.setBackgroundResource(R.drawable.cb_cover);
			}
		}
		// A new listener replaces the old one on each bind, so a recycled cell reports its current
		// position.
		holder.check_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeState(position);
			}
		});
		// The name is set on every bind, overwriting whatever a recycled cell showed.
		holder.space.setText(lists.get(position).getFlowerName());
		loardImg(lists.get(position).getFlower90(), holder.img);
		return convertView;
	}

	public void loardImg(final String url, final ImageView img) {
		if (url != null && !url.equals("") && !url.equals("null")) {
			System.out.println("tupian" + " === " + url);
			// new Handler() binds to the calling thread's looper, which for getView is the UI
			// thread, so the load runs there after at least 500 ms.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					// Uses the adapter's own context, not the application context, and shows
					// cb_cover while loading and on error.
					Picasso.with(context).load(url).placeholder(R.drawable.cb_cover).error(R.drawable.cb_cover).into(img);
				}
			}, 500);
		}
	}

	/**
	 * 上一次点击Item的坐标
	 */
	private int lastPosition = -1;

	public int getLastPosition() {
		return lastPosition;
	}

	/**
	 * Lets a caller restore the selected index, so the next changeState clears that flag first.
	 */
	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}

	/**
	 * Clears the last selected flag, toggles the clicked one and records it, so a click on 4 after
	 * 1 leaves flags[1]=false and flags[4] flipped.
	 */
	public void changeState(int position) {
		if (lastPosition != -1) {
			mImage_bs.setElementAt(false, lastPosition);
		}
		mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		lastPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Swaps both references and redraws; lastPosition is kept, so the next changeState clears that
	 * index in the new vector, which must be long enough to hold it.
	 */
	public void notifyDataSetChanged(ArrayList<HuaCaiDomian> lists, Vector<Boolean> mImage_bs) {
		this.lists = lists;
		this.mImage_bs = mImage_bs;
		notifyDataSetChanged();
	}

	class Holder {
		STGVImageView img;
		RelativeLayout check_layout;
		TextView space;
	}
}
