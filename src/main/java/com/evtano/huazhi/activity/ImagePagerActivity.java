/*
 * Builds one ImageView per page when the pager asks for it, fills it asynchronously through the
 * application's shared imageLoader, and removes it again in destroyItem. The activity is the click
 * listener of every page. onCreate reads layoutId, so a subclass must assign it in its
 * constructor, and that layout must contain a ViewPager with id pager.
 */
package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtano.huazhi.HuaHeApplication;
import com.evtano.huazhi.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the images in the "image_urls" extra, opening at "image_index". A tap on
 * an image closes the screen.
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {
	/** Subclasses showing the same pager in another layout set this before onCreate runs. */
	protected int layoutId = R.layout.image_detail_pager;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		// It is final because the anonymous adapter reads it for the count and for each page's
		// address.
		final ArrayList<String> urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				// All pages share this one listener, and onClick ignores which view was tapped.
				image.setOnClickListener(ImagePagerActivity.this);
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// Loading starts after the view is in the container; the loader fills it whenever
				// the image arrives.
				HuaHeApplication.imageLoader.displayImage(urls.get(position), image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// ViewPager clamps an index past the last page to the last one, and a missing extra opens
		// page 0.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
