/*
 * Backs a PinnedHeaderListView. The caller supplies both the row list and a MySectionIndexer, and
 * the two must describe the same rows, because every section decision here goes through the
 * indexer. getView shows a section title only on a section's first row. Because the adapter is
 * also the list's scroll listener, each scroll tells the list which row is first visible, and the
 * pinned-header methods here supply that header's state and title.
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtano.huahe.view.ContentEntity;
import com.evtano.huahe.view.MySectionIndexer;
import com.evtano.huahe.view.PinnedHeaderListView;
import com.evtano.huazhi.R;

import java.util.List;

/**
 * Rows of a sectioned list: the first row of each section shows the section title above its text.
 * It also keeps the list's pinned header in step while scrolling.
 */
public class PinListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {
	private List<ContentEntity> mList;
	private MySectionIndexer mIndexer;
	private Context mContext;

	public PinListAdapter(List<ContentEntity> list, MySectionIndexer indexer, Context context) {
		this.mList = list;
		this.mIndexer = indexer;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ContentEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.view_item_pinlist, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.group_title_tv);
			holder.content = (TextView) convertView.findViewById(R.id.content_titlename_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContentEntity entity = getItem(position);
		int section = mIndexer.getSectionForPosition(position);
		// A row starts its section when the section's first position maps back to this row. With
		// sections starting at rows 0 and 3, row 3 shows the title and row 4 (section 1, first
		// position 3) does not.
		if (mIndexer.getPositionForSection(section) == position) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(entity.getSection());
		} else {
			// The title is hidden explicitly because a recycled row may have shown one.
			holder.title.setVisibility(View.GONE);
		}
		// Each "#" in the content becomes a line break on screen.
		holder.content.setText(entity.getContent().replace("#", "\n"));
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// A negative position or an empty list has no header to pin.
		if (position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		int section = mIndexer.getSectionForPosition(position);
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		// A result of -1 is treated as "no next section", so the last section never gets pushed
		// up. If the next section starts at row 5, row 4 returns PUSHED_UP so the next title can
		// slide the header away.
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	/**
	 * The header is a row of this list; only its section title is shown.
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = mIndexer.getSectionForPosition(position);
		TextView title = (TextView) header.findViewById(R.id.group_title_tv);
		// The title is made visible here because rows that do not start a section hide it.
		title.setVisibility(View.VISIBLE);
		// The indexer's section objects are cast to String and shown as the header text.
		title.setText((String) mIndexer.getSections()[section]);
		header.findViewById(R.id.content_titlename_tv).setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
	}

	private static class ViewHolder {
		TextView title, content;
	}
}
