/*
 * Shows the user's own pictures as square thumbnails in a staggered grid, with check boxes visible
 * only while isEdit is on. Tapping a picture moves the single selection in the caller's
 * Vector<Boolean>, redraws the grid and passes that picture to the del method of the
 * DelMyHuaYiInterfaces callback. setIsEdit only changes the mode; the grid shows it after its next
 * redraw, since the setter does not notify.
 */
package com.evtano.huazhi.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.evtano.huahe.interfaces.DelMyHuaYiInterfaces;
import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.MyHuaYi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

public class MyHuaYiSTGVAdapter extends BaseAdapter {
	ArrayList<MyHuaYi> allList = new ArrayList<MyHuaYi>();;
	private int mColWidth = 0;
	private FragmentActivity mContext;
	StaggeredGridViews gridview;
	private String uid;
	boolean isEdit;
	Holder holder;
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();// 被选中的
	private int lastPosition = -1;
	DelMyHuaYiInterfaces delInterface;

	/**
	 * Taps need delInterface, which only the six-argument constructor sets.
	 */
	public MyHuaYiSTGVAdapter(FragmentActivity context) {
		mContext = context;

	}

	public MyHuaYiSTGVAdapter(DelMyHuaYiInterfaces delInterface,
			boolean isEdit, FragmentActivity context,
			ArrayList<MyHuaYi> list, StaggeredGridViews gridview,
			Vector<Boolean> mImage_bs) {
		allList = list;
		mContext = context;
		this.gridview = gridview;
		this.mImage_bs = mImage_bs;
		this.isEdit = isEdit;
		this.delInterface = delInterface;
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
			view = View.inflate(mContext, R.layout.myhuayi_item, null);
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
		// Visibility is set on every bind, so one redraw after setIsEdit updates all cells.
		if (isEdit) {
			holder.img_check.setVisibility(View.VISIBLE);
		} else {
			holder.img_check.setVisibility(View.GONE);
		}
		if (mImage_bs.size() == 0) {
			holder.img_check.setChecked(false);
		} else {
			holder.img_check.setChecked(mImage_bs.get(position));
		}
		holder.img_content.percent = percent;
		holder.img_content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeState(position);

			}
		});

		Picasso.with(mContext).load(allList.get(position).getImg90())
				.resize(200, 200).centerCrop()
				.placeholder(R.drawable.cb_cover).error(R.drawable.cb_cover)
				.into(holder.img_content);
		return view;

	}

	public void changeState(int position) {
		// The size check lets a shorter vector from setBooleanList drop an old lastPosition
		// without throwing. Example: last is 4 and the new vector holds 3 flags; tapping 1 skips
		// flag 4 and flips flag 1 to true.
		if (lastPosition != -1 && lastPosition < mImage_bs.size()) {
			mImage_bs.setElementAt(false, lastPosition);
		}
		mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		lastPosition = position;
		notifyDataSetChanged();

		// Runs on every tap after the redraw request, whatever the new flag value is, and passes
		// the item at the tapped position.
		delInterface.del(allList.get(lastPosition));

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

	public void setIsEdit(boolean isedit) {
		isEdit = isedit;

	}

	class Holder {
		STGVImageView img_content;
		CheckBox img_check;
	}

}
