package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.evtano.huahe.interfaces.CateNotePhotosInterFaces;
import com.evtano.huahe.view.GetSendCateNotePhotosDialog;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.WaterfallAdapter;
import com.evtano.huazhi.domain.CateNoteItem;
import com.evtano.huazhi.domain.MyHuaYi;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花艺广场: a banner of featured posts above a staggered grid of everyone's posts, with pull-down
 * refresh, a footer button (or pull-up) for the next page, and a control for sending a new post.
 */
public class HueheSquareFragment extends BaseFragment implements View.OnClickListener, CateNotePhotosInterFaces {
	/** Request code the photo dialog uses for MyHuaYiChooseActivity. */
	private static final int CHOOSE_HUAYI = 100;
	/** Page size of the square list; a shorter page means there is no more. */
	private static final int PAGE_SIZE = 20;
	private PullToRefreshStaggeredGridView ptrstgv;
	private Button loading;
	private ViewPager viewPager;
	private WaterfallAdapter mAdapter;
	private GetSendCateNotePhotosDialog dialog;
	/**
	 * The page the next load-more asks for: 2 after a refresh, one more after each load-more.
	 */
	private AtomicInteger allPage = new AtomicInteger(1);
	/**
	 * Shared with the adapter, so it is changed in place and never reassigned.
	 */
	private ArrayList<CateNoteItem> allList = new ArrayList<CateNoteItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_huayi_square, null);
		root.findViewById(R.id.get_photo).setOnClickListener(this);
		ptrstgv = (PullToRefreshStaggeredGridView) root.findViewById(R.id.eye_edge_ptrstgv);
		View headerView = inflater.inflate(R.layout.activity_huayisquare_headerview, null);
		viewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
		ptrstgv.getRefreshableView().setHeaderView(headerView);
		View footerView = inflater.inflate(R.layout.layout_loading_footer, null);
		loading = (Button) footerView.findViewById(R.id.loading);
		loading.setOnClickListener(this);
		// Hidden until a response brings a full page.
		loading.setVisibility(View.GONE);
		ptrstgv.getRefreshableView().setFooterView(footerView);
		mAdapter = new WaterfallAdapter(getActivity(), allList);
		ptrstgv.getRefreshableView().setAdapter(mAdapter);
		ptrstgv.getRefreshableView().setOnItemClickListener(new StaggeredGridViews.OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridViews parent, View view, int position, long id) {
				// The banner header counts as position 0, so post k is at position k + 1.
				openDetails(allList.get(position - 1).getId());
			}
		});
		ptrstgv.setMode(PullToRefreshBase.Mode.BOTH);
		ptrstgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridViews>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridViews> refreshView) {
				getDatas(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridViews> refreshView) {
				getDatas(false);
			}
		});
		// Fires the pull-down listener at once: the first page.
		ptrstgv.onRefreshing(false);
		getLunBo();
		showDialog();
		return root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_photo:// 发帖
			dialog.show();
			break;
		case R.id.loading:// 加载更多
			// Only pulling from the end while the page loads, so a refresh cannot start alongside.
			ptrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			loading.setText("正在加载... ...");
			getDatas(false);
			break;
		case R.id.get_phone_pai:
		case R.id.get_photo_phone:
		case R.id.get_photo_exit:
			dialog.onClick(v.getId());
			break;
		default:
			break;
		}
	}

	/**
	 * The photo dialog for a new post, full width at the bottom; its results come back to this
	 * fragment.
	 */
	private void showDialog() {
		dialog = new GetSendCateNotePhotosDialog(getActivity(), R.style.FullHeightDialog, this, this, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getPhoto_pai.setOnClickListener(this);
		dialog.getPhoto_xiangce.setOnClickListener(this);
		dialog.getPhotoExit.setOnClickListener(this);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * A refresh asks for page 1; a load-more asks for the page held in allPage.
	 */
	private void getDatas(boolean reFresh) {
		http.send(get, userInfoModel.huayiSquareUrl(UserInfoDefault.s, reFresh ? "1" : allPage.get() + ""),
				new SquareAjaxCallBack(reFresh));
	}

	private void getLunBo() {
		http.send(get, userInfoModel.lunBo(UserInfoDefault.s), new MySimpleAjaxCallBack(false, activityCallBackState) {

			@Override
			public void onPinBackground(JSONObject jObj) throws JSONException {
			}

			@Override
			public void onPSuccess(JSONObject t) {
				try {
					List<CateNoteItem> items = gson.fromJson(t.getString("data"), new TypeToken<List<CateNoteItem>>() {
					}.getType());
					viewPager.setAdapter(new BannerAdapter(items));
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPFailure(JSONObject t) {
			}
		});
	}

	private void openDetails(String tid) {
		Intent intent = new Intent(getActivity(), NewHuaYiDetailsActivity.class);
		intent.putExtra("tid", tid);
		startActivity(intent);
	}

	private void sendCateNote(String url) {
		Intent intent = new Intent(getActivity(), SendCateNoteActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_HUAYI) {
			// The chooser answers RESULT_CANCELED even when an arrangement was picked, so only the
			// data is checked.
			if (data != null) {
				sendCateNote(data.getStringExtra("url"));
			}
		} else {
			dialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void getPhoto(boolean isCrop, MyHuaYi imageUri) {
	}

	/**
	 * A gallery photo: uploaded first, then its address is posted.
	 */
	@Override
	public void getPhoto(boolean isCrop, File imageUri) {
		http.send(post, userInfoModel.addImg(), userInfoModel.addImg(UserInfoDefault.s, imageUri),
				new MySimpleAjaxCallBack(activityCallBackState, getFragmentManager(), R.layout.progress_small_view) {

					@Override
					public void onPinBackground(JSONObject jObj) throws JSONException {
					}

					@Override
					public void onPSuccess(JSONObject t) {
						try {
							sendCateNote(t.getJSONObject("data").getString("src"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPFailure(JSONObject t) {
						try {
							Toast.makeText(getActivity(), t.getString("msg"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Banner pages: each an image of a featured post; a tap opens the post.
	 */
	private class BannerAdapter extends PagerAdapter {
		private List<CateNoteItem> items;

		BannerAdapter(List<CateNoteItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final CateNoteItem item = items.get(position);
			ImageView image = (ImageView) LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_huayisquare_headerview_item, container, false);
			Picasso.with(getActivity().getApplicationContext()).load(item.getImg()).placeholder(R.color.transparency)
					.error(R.color.transparency).into(image);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openDetails(item.getId());
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * One list request. A refresh replaces the list; a load-more appends to it.
	 */
	private class SquareAjaxCallBack extends MySimpleAjaxCallBack {
		private boolean reFresh;
		/** list size when the request was sent; the growth decides whether more is offered */
		private int size;
		private ArrayList<CateNoteItem> datasRefresh = new ArrayList<CateNoteItem>();

		SquareAjaxCallBack(boolean reFresh) {
			super(false, HueheSquareFragment.this.activityCallBackState);
			this.reFresh = reFresh;
			this.size = allList.size();
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
		}

		@Override
		public void onPSuccess(JSONObject t) {
			loading.setText("加载更多... ...");
			// A refresh is parsed aside, so the shown list changes only in refresh().
			ArrayList<CateNoteItem> datas = reFresh ? datasRefresh : allList;
			try {
				List<CateNoteItem> gsonDomian = gson.fromJson(t.getString("data"), new TypeToken<List<CateNoteItem>>() {
				}.getType());
				datas.addAll(gsonDomian);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			refresh();
		}

		@Override
		public void onPFailure(JSONObject t) {
			loading.setText("加载更多... ...");
			// Nothing changes: the next attempt asks for the same page. A failed load-more had
			// switched to pulling from the end only, and more is still to be had.
			if (!reFresh) {
				ptrstgv.setMode(PullToRefreshBase.Mode.BOTH);
			}
			ptrstgv.onRefreshComplete(PullToRefreshBase.State.RESET);
		}

		private void refresh() {
			if (reFresh) {
				size = 0;
				// Page 1 has just been loaded, so the next load-more asks for page 2.
				allPage.set(2);
				allList.clear();
				allList.addAll(datasRefresh);
			} else {
				allPage.addAndGet(1);
			}
			mAdapter.notifyDataSetChanged();
			ptrstgv.onRefreshComplete(PullToRefreshBase.State.RESET);
			// More stays offered below page 50 while a full page arrived.
			if (allPage.get() < 50 && allList.size() - size >= PAGE_SIZE) {
				ptrstgv.setMode(PullToRefreshBase.Mode.BOTH);
				loading.setVisibility(View.VISIBLE);
			} else {
				ptrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				loading.setVisibility(View.GONE);
			}
		}
	}
}
