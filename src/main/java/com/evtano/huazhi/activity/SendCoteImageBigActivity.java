package com.evtano.huazhi.activity;

import com.evtano.huazhi.R;

/**
 * The image pager opened from fragments, in its own layout.
 */
public class SendCoteImageBigActivity extends ImagePagerActivity {
	public SendCoteImageBigActivity() {
		layoutId = R.layout.activity_send_cotebig_image;
	}
}
