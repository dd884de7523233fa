/*
 * Lets the user pick a province, city and county on three linked wheels and hands the choice back
 * to the calling activity. onCreate fills the wheels from empty lists and posts a request for the
 * top level. Each reply comes back through the callback as a Message to mHandler, which replaces
 * the matching list and refreshes its adapter. When the province or city wheel stops scrolling,
 * the chosen item's nested sub-areas are shown directly if it has any; otherwise pid and
 * httpPostType are set and a request for that level is posted. Every filled wheel puts a "---"
 * placeholder at index 0, so list entries sit one slot higher.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.CityDomian;
import com.evtano.huazhi.domain.CityListDomian;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class WheelViewChooseAddressActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request levels. Each value serves both as httpPostType and as the Message.what code that
	 * routes a reply inside mHandler.
	 */
	private static final int GET_PROVINCE = 1;
	private static final int GET_CITY = 2;
	private static final int GET_CountyBean = 3;
	private WheelView choose_Province, choose_city, choose_sub;

	private ArrayWheelAdapter<String> proviceAdapter, cityAdapter, subAdapter;
	private String className;
	private LinearLayout layout_wheelView;
	/**
	 * The level the next posted runnable asks for. It is set before each post and read by run and
	 * by the callback's field initializer.
	 */
	int httpPostType = 0;
	/**
	 * Entries behind each wheel, without the placeholder, so the entry shown at wheel index i is
	 * get(i - 1).
	 */
	private List<CityListDomian> listProvice = new ArrayList<CityListDomian>(),
			listCity = new ArrayList<CityListDomian>(),
			listCounty = new ArrayList<CityListDomian>();
	/**
	 * Parent id sent with the next request. It has not been assigned yet when onCreate sends the
	 * first, province request.
	 */
	String pid;
	/**
	 * Created on the activity's thread, so wheel and adapter updates run there. Each case parses
	 * the JSON text and ignores a reply with an empty data list, keeping the old list.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PROVINCE: {
				CityDomian list = gson.fromJson(msg.obj.toString(),
						CityDomian.class);
				if (list.getData().size() != 0) {
					listProvice = list.getData();
					if (proviceAdapter != null) {
						proviceAdapter
								.updateValue(countyToStringArray(listProvice));
					}
				}

			}
				break;
			case GET_CITY: {
				CityDomian list = gson.fromJson(msg.obj.toString(),
						CityDomian.class);
				// Unlike the province case, this one moves the city wheel back to the placeholder
				// after its list changes.
				if (list.getData().size() != 0) {
					listCity = list.getData();
					if (cityAdapter != null) {
						cityAdapter.updateValue(countyToStringArray(list
								.getData()));
						choose_city.setCurrentItem(0);
					}
				}
			}
				break;

			case GET_CountyBean: {
				CityDomian list = gson.fromJson(msg.obj.toString(),
						CityDomian.class);
				if (list.getData().size() != 0) {
					listCounty = list.getData();
					if (subAdapter != null) {
						subAdapter.updateValue(countyToStringArray(list
								.getData()));
						choose_sub.setCurrentItem(0);
					}
				}
			}
				break;

			default:
				break;
			}
		}

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.week_layout);
		findViewByID();
		// The adapters must exist before the first reply arrives, because the handler only updates
		// adapters that are non-null.
		setAdapters();
		httpPostType = GET_PROVINCE;
		// Posting defers the request until the handler's looper runs it, after onCreate has
		// returned.
		mHandler.post(runnable);
	}

	/**
	 * Besides looking up the three wheels, this registers the scroll listeners that chain province
	 * to city to county.
	 */
	public void findViewByID() {
		choose_Province = (WheelView) findViewById(R.id.provinceWheelView);
		choose_Province.setVisibleItems(5);
		choose_Province.setCurrentItem(0);
		choose_Province.setCyclic(false);

		choose_city = (WheelView) findViewById(R.id.cityWheelView);
		choose_city.setVisibleItems(5);
		choose_city.setCurrentItem(0);
		choose_city.setCyclic(false);

		choose_sub = (WheelView) findViewById(R.id.areaWheelView);
		choose_sub.setVisibleItems(5);
		choose_sub.setCurrentItem(0);
		choose_sub.setCyclic(false);
		choose_Province.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Index 0 is the placeholder, so a real choice at index p reads listProvice.get(p
				// - 1); for example, index 3 picks the third province.
				int provinceCurrentItem = choose_Province.getCurrentItem();

				if (provinceCurrentItem != 0
						&& provinceCurrentItem <= listProvice.size() + 1) {
					if (listProvice.size() != 0) {

						CityListDomian cityListDomian = listProvice
								.get(provinceCurrentItem - 1);
						if (cityListDomian.getLevelDownArea() != null
								&& cityListDomian.getLevelDownArea().size() > 0) {

							listCity = cityListDomian.getLevelDownArea();
							// The adapters are kept in their fields, since later replies update
							// the wheels through them.
							cityAdapter = new ArrayWheelAdapter<String>(
									WheelViewChooseAddressActivity.this,
									countyToStringArray(listCity));
							choose_city.setViewAdapter(cityAdapter);
							choose_city.setCurrentItem(0);
							// A new province resets the county wheel to the placeholder until a
							// city is chosen.
							subAdapter = new ArrayWheelAdapter<String>(
									WheelViewChooseAddressActivity.this,
									new String[] { "---" });
							choose_sub.setViewAdapter(subAdapter);
							choose_sub.setCurrentItem(0);
						} else {
							// no cached sub-areas: load the cities of this province
							pid = listProvice.get(provinceCurrentItem - 1)
									.getId() + "";

							httpPostType = GET_CITY;
							mHandler.post(runnable);
						}
					}
				} else {
					// On the placeholder, the city and county wheels both show only "---", while
					// listCity and listCounty keep their earlier entries.
					cityAdapter = new ArrayWheelAdapter<String>(
							WheelViewChooseAddressActivity.this,
							new String[] { "---" });
					choose_city.setViewAdapter(cityAdapter);
					subAdapter = new ArrayWheelAdapter<String>(
							WheelViewChooseAddressActivity.this,
							new String[] { "---" });
					choose_sub.setViewAdapter(subAdapter);
				}

			}

		});

		choose_city.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Same mapping as for provinces: wheel index c reads listCity.get(c - 1).
				int cityCurrentItem = choose_city.getCurrentItem();

				if (cityCurrentItem != 0
						&& cityCurrentItem <= listCity.size() + 1) {

					CityListDomian cityListDomian = listCity
							.get(cityCurrentItem - 1);
					if (cityListDomian.getLevelDownArea() != null
							&& cityListDomian.getLevelDownArea().size() > 0) {

						listCounty = cityListDomian.getLevelDownArea();
						subAdapter = new ArrayWheelAdapter<String>(
								WheelViewChooseAddressActivity.this,
								countyToStringArray(listCounty));
						choose_sub.setViewAdapter(subAdapter);
						choose_sub.setCurrentItem(0);
						choose_sub.invalidate();

					} else {
						// The fetched counties arrive later as a GET_CountyBean message and fill
						// the county wheel.
						pid = listCity.get(cityCurrentItem - 1).getId() + "";
						httpPostType = GET_CountyBean;
						mHandler.post(runnable);
					}

				} else {
					subAdapter = new ArrayWheelAdapter<String>(
							WheelViewChooseAddressActivity.this,
							new String[] { "---" });
					choose_sub.setViewAdapter(subAdapter);
				}

			}

		});
	}

	private void setAdapters() {

		// All three lists are still empty here, so each wheel starts with no items at all, not
		// even the placeholder.
		proviceAdapter = new ArrayWheelAdapter<String>(this,
				countyToStringArray(listProvice));
		choose_Province.setViewAdapter(proviceAdapter);
		cityAdapter = new ArrayWheelAdapter<String>(this,
				countyToStringArray(listCity));
		choose_city.setViewAdapter(cityAdapter);
		subAdapter = new ArrayWheelAdapter<String>(this,
				countyToStringArray(listCounty));
		choose_sub.setViewAdapter(subAdapter);

	}

	// item 0 is always the "---" placeholder, so list index = wheel index - 1
	public String[] countyToStringArray(List<CityListDomian> list) {
		// Empty input returns a zero-length array with no placeholder. Otherwise the array is one
		// longer than the list; for example, two cities give {"---", first, second}.
		String[] city = new String[0];
		if (list.size() != 0 && list != null) {
			city = new String[list.size() + 1];
			for (int i = 0; i < list.size() + 1; i++) {
				if (i == 0) {
					city[0] = "---";
				} else {
					city[i] = list.get(i - 1).getName();
				}
			}
		}
		return city;
	}

	/**
	 * Turns a successful reply into a Message for mHandler, tagged with the level this callback
	 * was created for. The background and failure hooks do nothing.
	 */
	private class WheelViewChooseAddressCallBack extends
			MySimpleAjaxCallBack {
		/** The level asked for, taken when the request is sent. */
		private final int postType = httpPostType;

		public WheelViewChooseAddressCallBack(boolean showProgressBar,
				MyActivityCallBackState activityCallBackState) {
			super(showProgressBar, activityCallBackState);
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {

		}

		@Override
		public void onPSuccess(JSONObject t) {
			Message msg = new Message();
			// The level is the one this request asked for, so a scroll that changes httpPostType
			// before the reply arrives does not route it to another handler case.
			msg.what = postType;
			msg.obj = t.toString();
			// Each known level sends the same message, and any other postType drops the reply.
			switch (postType) {
			case GET_PROVINCE:
				mHandler.sendMessage(msg);
				break;
			case GET_CITY:
				mHandler.sendMessage(msg);
				break;
			case GET_CountyBean:
				mHandler.sendMessage(msg);
				break;

			default:
				break;
			}
		}

		@Override
		public void onPFailure(JSONObject t) {


		}

		public WheelViewChooseAddressCallBack(
				MyActivityCallBackState activityCallBackState, FragmentManager fragment,
				int layout) {
			super(activityCallBackState, fragment, layout);
		}

		/**
		 * Uses the activity's callback state and fragment manager with the small progress layout.
		 * run builds its callbacks with the two-argument constructor instead.
		 */
		public WheelViewChooseAddressCallBack() {
			super(WheelViewChooseAddressActivity.this.activityCallBackState,
					WheelViewChooseAddressActivity.this.getSupportFragmentManager(),
					R.layout.progress_small_view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_datetime_cancel:
			finish();
			break;
		case R.id.btn_datetime_sure:
			// A result is returned only when all three wheels are off the placeholder. A missing
			// level shows its own toast and stops the confirm.
			int provinceIndex = choose_Province.getCurrentItem();
			int cityIndex = choose_city.getCurrentItem();
			int countyIndex = choose_sub.getCurrentItem();
			if (provinceIndex == 0) {
				showToast(R.string.act_chooseAddress_chooseProvince);
				break;
			} else if (cityIndex == 0) {
				showToast(R.string.act_chooseAddress_chooseCity);
				break;
			} else if (countyIndex == 0) {
				showToast(R.string.act_chooseAddress_chooseCountry);
				break;
			}
			String countyString = "";
			String countyId = "0";
			if (countyIndex != 0) {
				countyString = listCounty.get(countyIndex - 1).getName();
				countyId = listCounty.get(countyIndex - 1).getId();
			}
			String provinceString = listProvice.get(provinceIndex - 1)
					.getName();
			String cityString = listCity.get(cityIndex - 1).getName();
			// The returned id is the city's id, sent alongside the county's own name and countyId.
			String id = listCity.get(cityIndex - 1).getId()+"";
			// The result carries the province, city and county names, countyId and id as string
			// extras.
			Intent data = new Intent();
			data.putExtra("province", provinceString);
			data.putExtra("city", cityString);
			data.putExtra("county", countyString);
			data.putExtra("countyId", countyId);
			data.putExtra("id", id+"");
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends one GET for the area list under pid. The three cases build the same request and differ
	 * only in the level the new callback captures from httpPostType.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			switch (httpPostType) {
			case GET_PROVINCE:
				http.send(get, userInfoModel.cityListUrl(
						UserInfoDefault.s, pid), new WheelViewChooseAddressCallBack(false, activityCallBackState));
				break;
			case GET_CITY:
				http.send(get, userInfoModel.cityListUrl(
						UserInfoDefault.s, pid), new WheelViewChooseAddressCallBack(false, activityCallBackState));
				break;
			case GET_CountyBean:
				http.send(get, userInfoModel.cityListUrl(
						UserInfoDefault.s, pid), new WheelViewChooseAddressCallBack(false, activityCallBackState));
				break;
			default:
				break;
			}
		}
	};


}
