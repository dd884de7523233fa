/*
 * Feeds a staggered grid of posts; each cell shows a main image, the author's name and avatar, and
 * counts of collections, comments and likes. getView reuses cells through a Holder kept in the
 * view's tag, gives the image view its aspect ratio from the item's width and height strings, and
 * loads both pictures through Picasso. The grid passed to the constructor supplies a column width
 * that is copied on the first bind.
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
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.CateNoteItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyCateNoteSTGVAdapter extends BaseAdapter {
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
	public MyCateNoteSTGVAdapter(FragmentActivity context) {
		mContext = context;

	}

	public MyCateNoteSTGVAdapter(FragmentActivity context,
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

		// Width and height are decimal strings, and an unparsable one throws
		// NumberFormatException. Example: width "300" and height "400" give 0.75, which is stored
		// in the image view's percent field.
		double width = Double.parseDouble(allList.get(position).getWidth());
		double height = Double.parseDouble(allList.get(position).getHeight());

		double percent = width / height;
		// The column width is copied from the grid once; gridview must be set by then.
		if (mColWidth == 0) {

			mColWidth = gridview.mColWidth;
		}
		holder.img_content.percent = percent;
		loardImg(allList.get(position).getImg(), holder.img_content);
		holder.care_text.setText(allList.get(position).getShoucang());
		holder.chat_text.setText(allList.get(position).getComments());
		holder.text_name.setText(allList.get(position).getUsername());
		holder.text_tie.setText(allList.get(position).getLikes());
		// The avatar goes through the same loader, so a missing avatar clears a recycled cell's
		// old picture.
		loardImg(allList.get(position).getUsercover(), holder.img_head);
		return view;

	}

	/**
	 * Null, empty and literal "null" URLs load nothing: a pending load into the view is cancelled
	 * and the view is cleared, as it may be a recycled cell.
	 */
	public void loardImg(String url, ImageView img) {
		if (url == null || url.equals("") || url.equals("null")) {
			Picasso.with(mContext.getApplicationContext()).cancelRequest(img);
			img.setImageResource(R.color.transparency);
		} else {
			System.out.println("tupian === " + url);
			Picasso.with(mContext.getApplicationContext()).load(url)
					.placeholder(R.color.transparency).error(R.color.transparency)
					.into(img);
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
