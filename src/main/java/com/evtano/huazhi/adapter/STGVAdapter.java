/*
 * Feeds HuaYiDomian items to a StaggeredGridViews grid, one image cell per item. Cells are
 * recycled through a Holder stored as the view's tag. Each bind passes the item's width-to-height
 * ratio to the cell's STGVImageView through its percent field, and the grid's column width is
 * copied over until it is nonzero.
 */
package com.evtano.huazhi.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.HuaYiDomian;

import java.util.ArrayList;

public class STGVAdapter extends BaseAdapter {
	StaggeredGridViews gridview;
	private FragmentActivity mContext;
	/**
	 * May be null, in which case getCount reports 0 rows.
	 */
	ArrayList<HuaYiDomian> allList = new ArrayList<HuaYiDomian>();
	private String uid;
	private	int mColWidth = 0;
	
	/**
	 * This constructor leaves the list empty and the grid unset.
	 */
	public STGVAdapter(FragmentActivity context) {
		this.mContext = context;
	}

	public STGVAdapter(FragmentActivity context,ArrayList<HuaYiDomian> allList,StaggeredGridViews gridview) {
		super();
		this.allList = allList;
		mContext = context;
		this.gridview = gridview;
	}

	@Override
	public int getCount() {		
			return allList==null ? 0 : allList.size();
	}

	@Override
	public Object getItem(int position) {
			return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the holder of the most recently bound cell only.
	 */
	Holder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			holder = new Holder();
			view = View.inflate(mContext, R.layout.huahesquare_item, null);
			holder.img_content = (STGVImageView) view
					.findViewById(R.id.imageView1);
			holder.care_text = (TextView) view.findViewById(R.id.care_text);
			holder.chat_text = (TextView) view.findViewById(R.id.chat_text);
			
			holder.img_content.getWidth();
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		
		// Width over height of the item, e.g. 300 over 600 gives 0.5, handed to STGVImageView as
		// percent.
		double percent = allList.get(position).getX_width()/allList.get(position).getY_height();
		
		// The grid's column width is read on each bind while the copy is still 0, and kept once it
		// is nonzero.
		if (mColWidth == 0) {
			mColWidth = gridview.mColWidth;
		}

		holder.img_content.percent = percent;
		
		return view;
	}


	class Holder {
		STGVImageView img_content;
		TextView care_text, chat_text;
	}

}
