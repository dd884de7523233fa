/*
 * Shows a web page in a WebView from the "toHtmlUrl" extra, under a title bar whose text depends
 * on the "toHtmlUrlKind" extra; the title bar back button closes the screen.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtano.huazhi.R;
import com.evtano.huazhi.utils.StringUtils;

public class ActivityHtmlLoad extends BaseActivity{
	
	public final static int HTML_KIND_CONTACT = 2;
	public final static int HTML_KIND_HELP = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_huahe_html_load);
		Intent dataIntent = getIntent();
		String forwardUrl = dataIntent.getStringExtra("toHtmlUrl");
		// With no kind extra the kind is 0, which matches neither constant.
		int forKind = dataIntent.getIntExtra("toHtmlUrlKind", 0);
		// finish() does not return from onCreate, so it is the else branch that keeps the views
		// untouched when the URL is empty.
		if(StringUtils.isEmpty(forwardUrl)){
			this.finish();
		}else{
			WebView wv_act_huaHeHtmlLoad_url = (WebView) findViewById(R.id.wv_act_huaHeHtmlLoad_url);
			TextView tv_view_titleBar_title = (TextView) findViewById(R.id.tv_view_titleBar_title);
			wv_act_huaHeHtmlLoad_url.loadUrl(forwardUrl);
			// Stays 0 for any other kind, which leaves the title empty.
			int titleId = 0 ;
			switch (forKind) {
			case HTML_KIND_HELP:
				titleId = R.string.act_htmlLoad_titleHelp;
				break;
			case HTML_KIND_CONTACT:
				titleId = R.string.act_htmlLoad_titleContact;
				break;
			default:
				break;
			}
			if (titleId != 0) {
				tv_view_titleBar_title.setText(titleId);
			}
		}
	}
	
	/**
	 * Dispatches on view id; only the title bar back button is handled, and any other id does
	 * nothing.
	 */
	public void onMyClick(View view){
		switch (view.getId()) {
		case R.id.ib_view_titleBar_back:
			this.finish();
			break;

		default:
			break;
		}
	}

}
