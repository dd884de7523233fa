/*
 * Feeds a staggered grid of collected posts with the same cell layout and binding as the
 * category-note grid: a main image with its aspect ratio, author name and avatar, and collection,
 * comment and like counts. Pictures go through the imageLoader, options and animateFirstListener
 * held statically on HuaHeApplication, so those must be set up before the first bind. Cells are
 * reused through a Holder kept in the view's tag.
 */
package com.evtano.huazhi.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.evtano.huahe.view.CircleImageView;
import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.HuaHeApplication;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.CateNoteItem;

import java.util.ArrayList;

public class MyCollectSTGVAdapter extends BaseAdapter {
	ArrayList<CateNoteItem> allList = new ArrayList<CateNoteItem>();
	private int mColWidth = 0;;
	private FragmentActivity mContext;
	StaggeredGridViews gridview;
	private String uid;

	Holder holder;

	/**
	 * Leaves allList empty and gridview null, so the adapter reports no cells until built with the
	 * three-argument constructor.
	 */
	public MyCollectSTGVAdapter(FragmentActivity context) {
		mContext = context;

	}

	public MyCollectSTGVAdapter(FragmentActivity context,
			ArrayList<CateNoteItem> list, StaggeredGridViews gridview) {
		allList = list;
		mContext = context;
		this.gridview = gridview;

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

		// A cell is built only when no recycled view is given; otherwise its Holder comes back
		// from the tag, and every field is rebound below so nothing from an earlier item remains.
		if (view == null) {
			holder = new Holder();
			view = View.inflate(mContext, R.layout.huahesquare_item, null);
			holder.img_content = (STGVImageView) view
					.findViewById(R.id.imageView1);
			holder.text_name = (TextView) view.findViewById(R.id.name);
			holder.img_head = (CircleImageView) view
					.findViewById(R.id.avatar_img);
			holder.care_text = (TextView) view.findViewById(R.id.care_text);
			holder.chat_text = (TextView) view.findViewById(R.id.chat_text);
			holder.text_tie = (TextView) view.findViewById(R.id.like_text);
			holder.img_content.getWidth();

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		// Example: "600" by "300" gives 2.0; a height of "0" gives infinity rather than an
		// exception, since this is double division.
		double width = Double.parseDouble(allList.get(position).getWidth());
		double height = Double.parseDouble(allList.get(position).getHeight());
		double percent = width / height;
		// gridview must be non-null on the first bind, and only the three-argument constructor
		// sets it.
		if (mColWidth == 0) {
			mColWidth = gridview.mColWidth;
		}
		holder.img_content.percent = percent;
		loardImg(allList.get(position).getImg(), holder.img_content);
		holder.care_text.setText(allList.get(position).getShoucang());
		holder.chat_text.setText(allList.get(position).getComments());
		holder.text_name.setText(allList.get(position).getUsername());
		holder.text_tie.setText(allList.get(position).getLikes());
		loardImg(allList.get(position).getUsercover(), holder.img_head);
		return view;

	}

	/**
	 * Null, empty and the text "null" load nothing: a pending load into the view is cancelled and
	 * the view is cleared, as it may be a recycled cell.
	 */
	public void loardImg(String url, ImageView img) {
		if (url == null || url.equals("") || url.equals("null")) {
			HuaHeApplication.imageLoader.cancelDisplayTask(img);
			img.setImageDrawable(null);
		} else {
			System.out.println("tupian === " + url);
			HuaHeApplication.imageLoader.displayImage(url, img,
					HuaHeApplication.options,
					HuaHeApplication.animateFirstListener);
		}
	}

	class Holder {
		STGVImageView img_content;
		CircleImageView img_head;
		TextView text_name;
		TextView text_tie;
		TextView chat_text;
		TextView care_text;
	}

}
