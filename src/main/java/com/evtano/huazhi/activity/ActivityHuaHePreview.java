/*
 * Reads the "image_urls" and "image_index" extras in onCreate, then hands the path list to an
 * inline pager adapter that decodes each file only when its page is built and removes the view
 * when the pager drops it. The page-change listener and the first call after setCurrentItem both
 * go through showPage, which fills the two labels. The paths and both label fields are assigned
 * before the adapter is set, because getCount and showPage read them.
 */
package com.evtano.huazhi.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtano.huazhi.R;

import java.util.ArrayList;

/**
 * Full-screen preview of the editor captures: "image_urls" holds local PNG paths (the 90° view,
 * then the 45° one when started from the second step), "image_index" the page to open. The labels
 * give the current view's name and its page number.
 */
public class ActivityHuaHePreview extends BaseActivity {
	private ArrayList<String> paths;
	private TextView tv_name;
	private TextView tv_pageNum;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_huahe_preview);
		// The adapter's getCount and showPage both read this list, so it must be set before the
		// pager gets its adapter.
		paths = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
		// Without the extra the screen opens on page 0, the 90° view.
		int index = getIntent().getIntExtra("image_index", 0);
		tv_name = (TextView) findViewById(R.id.tv_act_huaHePreview_name);
		tv_pageNum = (TextView) findViewById(R.id.tv_act_huaHePreview_pageNum);
		findViewById(R.id.ib_view_titleBar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so identity is the
				// right match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ActivityHuaHePreview.this);
				// Only pages the pager keeps alive hold a decoded bitmap. A file that
				// BitmapFactory cannot decode yields null, and the page stays blank.
				image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The labels follow swipes here.
				showPage(position);
			}
		});
		pager.setCurrentItem(index);
		// showPage is also called directly, so the labels match the starting page whether or not
		// the pager reports it as a change.
		showPage(index);
	}

	/** Page 0 is the 90° view, page 1 the 45° view. */
	private void showPage(int position) {
		// Every position other than 0 gets the 45° label.
		tv_name.setText(position == 0 ? R.string.act_huaHePreview_90 : R.string.act_huaHePreview_45);
		// For two paths on page index 1 this shows "2/2".
		tv_pageNum.setText((position + 1) + "/" + paths.size());
	}
}
