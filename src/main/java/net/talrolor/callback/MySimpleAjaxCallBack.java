/*
 * Extends the request callback so that a progress fragment is added over a container view when a
 * request starts and removed when it ends. The three-argument constructor uses the window's
 * content view as the container. Both fragment constructors set showProgressBar to true. A failed
 * network request also calls onPFailureDismissProgressBar, which does nothing unless overridden.
 */
package net.talrolor.callback;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evtano.huazhi.activity.ProgressFragment;

/**
 * 简单的回调 ，适用于要有一个进度提示条的情况
 */
public abstract class MySimpleAjaxCallBack extends UserAppCallBack {

	/**
	 * With this constructor fm stays null, so showProgressBar must be false or the two progress
	 * hooks must be overridden.
	 */
	public MySimpleAjaxCallBack(boolean showProgressBar,
			MyActivityCallBackState activityCallBackState) {
		super(showProgressBar, activityCallBackState);
	}

	// 进度指示器相关
	private ProgressFragment progressFragment;
	private int progressLayoutId;
	private int attachToViewId;
	FragmentManager fm;

	public MySimpleAjaxCallBack(MyActivityCallBackState activityCallBackState,
			FragmentManager fm, int progressLayoutId) {
		this(activityCallBackState, fm, progressLayoutId,
				android.R.id.content);
	}

	public MySimpleAjaxCallBack(MyActivityCallBackState activityCallBackState,
			FragmentManager fm, int progressLayoutId, int attachToViewId) {
		this(true, activityCallBackState);
		this.fm = fm;
		this.progressLayoutId = progressLayoutId;
		this.attachToViewId = attachToViewId;
	}

	@Override
	public void onPShowProgressBar() {
		progressFragment = new ProgressFragment(progressLayoutId);
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(attachToViewId, progressFragment, "progressfragment");
		// Committing with state loss allowed lets the add go through even after the activity has
		// saved its state.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onPDismissProgressBar(boolean success) {
		// 取消进度条
		FragmentTransaction ft = fm.beginTransaction();
		// Removes the fragment created by the latest onPShowProgressBar, so the show must run
		// first.
		ft.remove(progressFragment);
		ft.commitAllowingStateLoss();

		if (!success) {
			onPFailureDismissProgressBar();
		}
	}

	/**
	 * 表示因为调用失败 消除进度条
	 */
	public void onPFailureDismissProgressBar(){
	}
}
