/*
 * Shows MyHuaYi items as square thumbnails in a StaggeredGridViews grid, recycling cells through a
 * tagged Holder. Each thumbnail is loaded from getImg90(), and a tap opens ImagePagerActivity with
 * that image and getImg45() when it is present. A caller-supplied Vector<Boolean> holds one flag
 * per position. changeState keeps at most one flag on by clearing the last toggled position, then
 * refreshes the grid.
 */
package com.evtano.huazhi.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.activity.ImagePagerActivity;
import com.evtano.huazhi.domain.MyHuaYi;
import com.evtano.huazhi.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

public class SuCaiSTGVAdapter extends BaseAdapter {
	StaggeredGridViews gridview;
	private FragmentActivity mContext;
	ArrayList<MyHuaYi> allList = new ArrayList<MyHuaYi>();
	private String uid;
	private int mColWidth = 0;
	/**
	 * One flag per position; changeState indexes it directly, so it must be at least as long as
	 * any position passed.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * -1 means no position has been toggled yet.
	 */
	private int lastPosition = -1;

	public SuCaiSTGVAdapter(FragmentActivity context) {
		this.mContext = context;
	}

	public SuCaiSTGVAdapter(FragmentActivity context,
			ArrayList<MyHuaYi> allList, StaggeredGridViews gridview,Vector<Boolean> mImage_bs) {
		super();
		this.allList = allList;
		mContext = context;
		this.gridview = gridview;
		this.mImage_bs = mImage_bs;
	}

	@Override
	public int getCount() {
		return allList == null ? 0 : allList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	Holder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			holder = new Holder();
			view = View.inflate(mContext, R.layout.sucai_item, null);
			holder.img_content = (STGVImageView) view
					.findViewById(R.id.imageView1);
			
			holder.img_content.getWidth();
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		// A fixed ratio of 1 makes every cell square, whatever size the source image has.
		double percent = 1;

		if (mColWidth == 0) {
			mColWidth = gridview.mColWidth;
		}

		holder.img_content.percent = percent;
		
		// Set again on each bind with the final position, so a recycled cell opens the images of
		// the item it now shows.
		holder.img_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> urls = new ArrayList<String>();
				// The pager list holds getImg90() first, then getImg45() when non-empty;
				// image_index 0 opens on the first.
				urls.add(allList.get(position).getImg90());
				if(!StringUtils.isEmpty(allList.get(position).getImg45())){
					urls.add(allList.get(position).getImg45());
				}
				Intent intent = new Intent();
				intent.setClass(mContext, ImagePagerActivity.class);
				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index", 0);
				mContext.startActivity(intent);
			}
		});
		
		// Decoded at 200x200 and cropped to fill, with the cover drawable shown while loading or
		// on error.
		Picasso.with(mContext)
		.load(allList.get(position).getImg90())
		.resize(200, 200)
		.centerCrop()
		.placeholder(R.drawable.cb_cover)
		.error(R.drawable.cb_cover)
		.into(holder.img_content);

		return view;
	}

	class Holder {
		STGVImageView img_content;
	}

	/**
	 * Example: with lastPosition 2, calling with 5 sets flag 2 false, flips flag 5 and stores 5;
	 * calling with 5 again first sets flag 5 false and then flips it back to true.
	 */
	public void changeState(int position) {
		if (lastPosition != -1)
			mImage_bs.setElementAt(false, lastPosition);
		mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		lastPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Swaps the flag list without resetting lastPosition, so the next changeState clears that
	 * index in the new list.
	 */
	public void setBooleanList(Vector<Boolean> list) {
		mImage_bs = list;
	}

	public Vector<Boolean> getBooleanList() {
		return mImage_bs;
	}
	public int getLastPosition(){
		return lastPosition;
	}
}
