/*
 * Binds CateNoteItem entries to waterfall grid cells, each showing the post image, collect,
 * comment and like counts, the author's name and avatar. A cell's height ratio comes from the
 * item's width and height strings and is passed to its STGVImageView before the image is loaded.
 * Images are fetched with Picasso through the application context using RGB_565, and loadImg
 * handles avatars whose path is missing. Cells are recycled through a static holder kept as the
 * view's tag.
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtano.huahe.view.CircleImageView;
import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.CateNoteItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WaterfallAdapter extends BaseAdapter {
	/**
	 * May be null; then getCount returns 0 and getItem returns null.
	 */
	private List<CateNoteItem> mData;
	
	private Context mContext;

	public WaterfallAdapter(Context _context, List<CateNoteItem> _data) {
		mContext = _context;

		mData = _data;
	}

	@Override
	public int getCount() {
		return (mData != null) ? mData.size() : 0;
	}

	@Override
	public CateNoteItem getItem(int position) {
		// Returns the item itself for the position.
		return (mData != null) ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaterAdapterHolder holder;
		if (convertView == null) {
			holder = new WaterAdapterHolder();
			convertView = View.inflate(mContext, R.layout.huahesquare_item,
					null);
			holder.img_content = (STGVImageView) convertView
					.findViewById(R.id.imageView1);
			holder.text_name = (TextView) convertView.findViewById(R.id.name);
			holder.img_head = (CircleImageView) convertView
					.findViewById(R.id.avatar_img);

			holder.care_text = (TextView) convertView
					.findViewById(R.id.care_text);
			holder.chat_text = (TextView) convertView
					.findViewById(R.id.chat_text);
			holder.text_tie = (TextView)convertView.findViewById(R.id.like_text);

			holder.img_content.getWidth();
			convertView.setTag(holder);
		} else {
			holder = (WaterAdapterHolder) convertView.getTag();
		}

		CateNoteItem cateNoteItem = getItem(position);
		
		// Both strings must parse as numbers: "600" over "400" gives 1.5. A null string throws
		// NullPointerException, and a non-numeric one throws NumberFormatException.
		final double percent = Double.parseDouble(cateNoteItem
				.getWidth())
				/ Double.parseDouble(cateNoteItem.getHeight());
		
		holder.img_content.percent = percent;

		// RGB_565 uses two bytes per pixel with no alpha, half of the default ARGB_8888.
		Picasso.with(mContext.getApplicationContext()).load(
				cateNoteItem.getImg()).
				config(Bitmap.Config.RGB_565)
				.placeholder(R.color.transparency)
				.error(R.color.transparency)
				.into(holder.img_content);
		holder.care_text.setText(cateNoteItem.getShoucang());
		holder.chat_text.setText(cateNoteItem.getComments());
		
		holder.text_name.setText(cateNoteItem.getUsername());
		holder.text_tie.setText(cateNoteItem.getLikes());
		// The avatar goes through loadImg, which also clears a recycled cell when this item has no
		// avatar.
		loadImg(cateNoteItem.getUsercover(), holder.img_head);
		
		return convertView;
	}

	private void loadImg(String path, ImageView imageView) {

		// The avatar load is skipped for null, empty, or the literal text "null"; then a pending
		// load is cancelled and the recycled view cleared.
		if (path != null && !path.equals("") && !path.equals("null")) {
			System.out.println("tupian === " + path);

			Picasso.with(mContext.getApplicationContext()).load(path).config(Bitmap.Config.RGB_565)
					.placeholder(R.color.transparency)
					.error(R.color.transparency)
					.into(imageView);

		} else {
			// Cancelling first keeps an earlier load for this recycled view from landing after the
			// clear.
			Picasso.with(mContext.getApplicationContext()).cancelRequest(imageView);
			imageView.setImageResource(R.color.transparency);
		}

	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class WaterAdapterHolder {
		STGVImageView img_content;
		CircleImageView img_head;
		TextView text_name, text_tie;
		TextView care_text, chat_text;
	}

}
