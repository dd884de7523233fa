/*
 * Displays a list of comments, each with the commenter's name and text, plus a reply target's name
 * when the comment answers another user. Rows are reused through a ViewHolder kept in the view's
 * tag. Tapping either name opens OtherHueheSquareActivity with that user's id as the "uid" extra.
 * updateData swaps the backing list and invalidates the list view so rows are rebuilt.
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtano.huazhi.R;
import com.evtano.huazhi.activity.OtherHueheSquareActivity;
import com.evtano.huazhi.domain.PingLunDomain;
import com.evtano.huazhi.utils.StringUtils;

import java.util.ArrayList;

import net.talrolor.callback.MyActivityCallBackState;

public class HuaYiDetailsAdapter extends BaseAdapter {
	private ArrayList<PingLunDomain> datas = new ArrayList<PingLunDomain>();
	private Context context;
	@SuppressWarnings("unused")
	private MyActivityCallBackState activityCallBackState;
	private FragmentManager fm;

	public HuaYiDetailsAdapter(ArrayList<PingLunDomain> mdatas,
			Context context, FragmentManager fm) {
		this.datas = mdatas;
		this.context = context;
		this.fm = fm;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through; a null list makes getCount throw.
	 */
	public void updateData(ArrayList<PingLunDomain> mdatas) {
		datas = mdatas;
		notifyDataSetInvalidated();
		notifyDataSetInvalidated();

	}

	public ArrayList<PingLunDomain> getValue() {
		return datas;
	}

	@Override
	public int getCount() {
		return datas.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_pinglun_item,
					null);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.rnickname = (TextView) convertView
					.findViewById(R.id.rnickname);
			holder.huifu = (TextView) convertView.findViewById(R.id.huifu);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PingLunDomain item = datas.get(position);
		// An empty reply uid marks a plain comment: the name gets a trailing colon, or is blank
		// when missing, and both reply views are hidden. Otherwise both names show and only the
		// reply target carries the colon.
		if (StringUtils.isEmpty(item.getRuid())) {

			holder.content.setText(item.getContent());

			if (!StringUtils.isEmpty(item.getUname()))
				holder.nickname.setText(item.getUname() + ":");
			else
				holder.nickname.setText("");
			holder.rnickname.setVisibility(View.GONE);

			holder.huifu.setVisibility(View.GONE);

		} else {

			holder.content.setText(item.getContent());
			// In this branch the commenter name must be non-null, as toString is called on it
			// directly.
			holder.nickname.setText(item.getUname().toString());
			holder.rnickname.setVisibility(View.VISIBLE);

			holder.huifu.setVisibility(View.VISIBLE);

			holder.rnickname.setText(item.getRuname() + ":");
		}
		// Listeners are set on every bind, not only when the row is created, so a reused row opens
		// the profile of its current item. For plain comments the reply uid is empty, but that
		// view is hidden and cannot be tapped.
		holder.rnickname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						OtherHueheSquareActivity.class);
				intent.putExtra("uid", item.getRuid());
				context.startActivity(intent);
			}
		});
		holder.nickname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						OtherHueheSquareActivity.class);
				intent.putExtra("uid", item.getUid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView nickname;
		TextView rnickname;
		TextView huifu;
		TextView content;
	}

}
