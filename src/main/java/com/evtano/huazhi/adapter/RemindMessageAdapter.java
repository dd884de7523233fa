/*
 * Shows a caller-owned list of MessageDomian items. Because the list is kept by reference, changes
 * the caller makes appear after notifyDataSetChanged. getView reuses recycled rows through a
 * ViewHolder kept in each view's tag and fills three text fields from the item. The elapsed time
 * comes from DateHelpers.getShortTime.
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.MessageDomian;
import com.evtano.huazhi.utils.DateHelpers;

import java.util.ArrayList;

/**
 * Rows of the reminder list: who, what, and how long ago.
 */
public class RemindMessageAdapter extends BaseAdapter {
	private ArrayList<MessageDomian> datas;
	private Context mContext;

	public RemindMessageAdapter(ArrayList<MessageDomian> datas, Context context, FragmentManager fm) {
		this.datas = datas;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MessageDomian getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when the list has none to recycle.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_remind_message_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.nickname);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageDomian item = getItem(position);
		holder.name.setText(item.getUname());
		holder.content.setText(item.getContent());
		// The relative time is computed at bind time, so it changes only when a row is bound
		// again.
		holder.time.setText(DateHelpers.getShortTime(item.getTime()));
		return convertView;
	}

	private static class ViewHolder {
		TextView name, content, time;
	}
}
