/*
 * Fills a staggered grid with note cards from a list of CateNoteItem, each showing a picture, the
 * poster's name and avatar, and three count texts. getView reuses a recycled cell through its
 * Holder tag. It works out the picture's width-to-height ratio from the item's width and height
 * strings and passes it to the picture view. Picasso then loads the picture, and the avatar goes
 * through loardImg using the application's shared image loader.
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
import com.evtano.huazhi.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CateNoteSTGVAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 after the one-argument constructor; the three-argument
	 * constructor replaces it with the caller's list, held by reference.
	 */
	ArrayList<CateNoteItem> allList = new ArrayList<CateNoteItem>();
	private FragmentActivity mContext;

	public CateNoteSTGVAdapter(FragmentActivity mContext) {
		super();
		this.mContext = mContext;
	}
	private int mColWidth = 0;
	StaggeredGridViews gridview;
	/**
	 * Only this constructor sets gridview, which getView reads the first time it binds a cell.
	 */
	public CateNoteSTGVAdapter(FragmentActivity mContext,
			ArrayList<CateNoteItem> allList,StaggeredGridViews gridview) {
		super();
		this.allList = allList;
		this.mContext = mContext;
		this.gridview = gridview;
	}

	@Override
	public int getCount() {
		return allList == null ? 0 : allList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the list element; callers that need the
		// CateNoteItem must index allList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One holder field is shared by all getView calls and points only at the cell currently being
	 * bound.
	 */
	Holder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell has its views looked up once and stored as the view's tag, so a recycled cell
		// skips the lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.huahesquare_item, null);
			holder.img_content = (STGVImageView) convertView.findViewById(R.id.imageView1);
			holder.text_name = (TextView) convertView.findViewById(R.id.name);
			holder.img_head = (CircleImageView) convertView.findViewById(R.id.avatar_img);
			holder.care_text = (TextView) convertView.findViewById(R.id.care_text);
			holder.chat_text = (TextView) convertView.findViewById(R.id.chat_text);
			holder.text_tie = (TextView) convertView.findViewById(R.id.like_text);
			holder.img_content.getWidth();
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Both strings go through Double.parseDouble, so null throws NullPointerException and
		// non-numeric text throws NumberFormatException; width "300" and height "400" give 0.75,
		// height "0" gives Infinity.
		double percent = Double.parseDouble(allList.get(position).getWidth()) / Double.parseDouble(allList.get(position).getHeight());
		Logger.e("花盒的宽高比===>>>>", percent + "");
		// The grid's column width is copied only while mColWidth is still 0, so it is taken from
		// the first bound cell.
		if(mColWidth == 0)
			mColWidth = gridview.mColWidth;
		// Set on every bind, since a recycled cell still carries the ratio of the item it showed
		// before.
		holder.img_content.percent = percent;
		
		// Picasso gets the application context and shows a transparent colour while loading and on
		// failure.
		Picasso.with(mContext.getApplicationContext()).load(allList.get(position).getImg())
				.placeholder(R.color.transparency).error(R.color.transparency)
				.into(holder.img_content);
		
		holder.care_text.setText(allList.get(position).getShoucang());
		holder.chat_text.setText(allList.get(position).getComments());
		holder.text_name.setText(allList.get(position).getUsername());
		holder.text_tie.setText(allList.get(position).getLikes());
		// The avatar uses the application-wide loader and options, unlike the main picture, which
		// uses Picasso.
		loardImg(allList.get(position).getUsercover(), holder.img_head);
		return convertView;
	}
	/**
	 * Null, empty and the literal text "null" load nothing: a pending load into the view is
	 * cancelled and the view is cleared, as it may be a recycled cell.
	 */
	public void loardImg(String url, ImageView img) {
		if (url != null && !url.equals("") && !url.equals("null")) {
			System.out.println("tupian" + " === " + url);
			HuaHeApplication.imageLoader.displayImage(url, img,
					HuaHeApplication.options,
					HuaHeApplication.animateFirstListener);
		} else {
			HuaHeApplication.imageLoader.cancelDisplayTask(img);
			img.setImageDrawable(null);
		}
	}
	class Holder {
		STGVImageView img_content;
		CircleImageView img_head;
		TextView care_text;
		TextView chat_text;
		TextView text_name;
		TextView text_tie;
	}

}
