/*
 * Shows the user's own pictures as square thumbnails in a staggered grid, each with a check box,
 * so one of them can be picked. Check states come from a caller-owned Vector<Boolean>. Tapping a
 * picture runs changeState, which moves the single selection and redraws the grid. Callers read
 * the result through getBooleanList and getLastPosition.
 */
package com.evtano.huazhi.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.MyHuaYi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

public class MyHuaYiChooseAdapter extends BaseAdapter {
	ArrayList<MyHuaYi> allList = new ArrayList<MyHuaYi>();;
	private int mColWidth = 0;
	private FragmentActivity mContext;
	StaggeredGridViews gridview;
	private String uid;

	Holder holder;
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();// 被选中的
	private int lastPosition = -1;

	public MyHuaYiChooseAdapter(FragmentActivity context) {
		mContext = context;

	}

	public MyHuaYiChooseAdapter(FragmentActivity context,
			ArrayList<MyHuaYi> list, StaggeredGridViews gridview,
			Vector<Boolean> mImage_bs) {
		allList = list;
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

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			holder = new Holder();
			view = View.inflate(mContext, R.layout.choose_myhuayi_item, null);
			holder.img_content = (STGVImageView) view
					.findViewById(R.id.imageView1);
			holder.img_check = (CheckBox) view.findViewById(R.id.checkBox1);
			holder.img_content.getWidth();
			view.setTag(holder);

		} else {
			holder = (Holder) view.getTag();
		}

		double percent = 1;

		if (mColWidth == 0) {

			mColWidth = gridview.mColWidth;
		}

		// An empty flag vector unchecks every box; otherwise it needs an entry for each position,
		// or get throws.
		if (mImage_bs.size() == 0) {
			holder.img_check.setChecked(false);
		} else {
			holder.img_check.setChecked(mImage_bs.get(position));
		}
		holder.img_content.percent = percent;
		// Only the image takes taps; the listener is replaced on each bind, so a recycled cell
		// acts for its current position.
		holder.img_content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeState(position);

			}
		});

		// Thumbnails are cropped square to 200 by 200, matching the fixed ratio of 1 set above,
		// and the cover drawable shows while loading and on failure.
		Picasso.with(mContext).load(allList.get(position).getImg90())
				.resize(200, 200).centerCrop()
				.placeholder(R.drawable.cb_cover).error(R.drawable.cb_cover)
				.into(holder.img_content);
		return view;

	}

	public void changeState(int position) {
		// Example: with 3 chosen, tapping 7 sets flag 3 false, flips flag 7 to true and stores 7;
		// tapping 7 again clears it and flips it back, so it stays checked.
		if (lastPosition != -1) {
			mImage_bs.setElementAt(false, lastPosition);
		}
		mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		lastPosition = position;
		notifyDataSetChanged();

	}

	public void setBooleanList(Vector<Boolean> list) {

		mImage_bs = list;

	}

	public Vector<Boolean> getBooleanList() {
		return mImage_bs;
	}

	public int getLastPosition() {
		return lastPosition;
	}

	class Holder {
		STGVImageView img_content;
		CheckBox img_check;
	}

}
