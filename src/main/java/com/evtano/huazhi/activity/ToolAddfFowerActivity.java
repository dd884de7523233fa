package com.evtano.huazhi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtano.huahe.interfaces.ColorInterfaces;
import com.evtano.huahe.view.HorizontalListView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.ColorHorizontalAdapter;
import com.evtano.huazhi.adapter.HuaCaiAdapter;
import com.evtano.huazhi.domain.ColorDomain;
import com.evtano.huazhi.domain.HuaCaiDomian;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花材添加工具类
 */
@SuppressLint("ResourceAsColor")
public class ToolAddfFowerActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, ColorInterfaces {
	private ArrayList<HuaCaiDomian> lists = new ArrayList<HuaCaiDomian>();
	private GridView allListView;
	private HuaCaiAdapter allAdapter;// 全部状态
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();;
	private EditText search_editText1;
	private PopupWindow popupWindow;
	private View popupWindow_view;
	private RadioGroup radioGroup1;
	private RelativeLayout tab_title;
	private ImageView imageViewColor;
	private RelativeLayout color_bottom_layout, color_layout;
	private Vector<Boolean> colorImage_bs = new Vector<Boolean>();
	String[] colorStr;
	String shape = "";
	String color = "";
	String size = "";
	private String search = "";
	List<String> shapes = new ArrayList<String>();
	ArrayList<ColorDomain> horizonDatas = new ArrayList<ColorDomain>();
	private HorizontalListView horizontalListView;
	Button check1, check2, check3, check4;
	private Vector<Boolean> checkImage_bs = new Vector<Boolean>();
	Button[] Buttons = new Button[4];
	private String type;
	private boolean isHasColor = false;

	int[] colorInt = new int[] { R.drawable.color_hong, R.drawable.color_cheng,
			R.drawable.color_huang, R.drawable.color_green,
			R.drawable.color_lan, R.drawable.color_zi, R.drawable.color_bai,
			R.drawable.color_hei, R.drawable.color_fen, R.drawable.color_hui,
			R.drawable.color_zong, R.drawable.color_meihong,
			R.drawable.color_qicai, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_add_flower);
		findView();// 寻找控件
		getDate();
		colorStr = getResources().getStringArray(R.array.colorSrting);
		for (int i = 0; i < colorInt.length; i++) {
			ColorDomain item = new ColorDomain();
			item.setColor(colorInt[i]);
			item.setColorStr(colorStr[i]);
			horizonDatas.add(item);
			colorImage_bs.add(false);
		}
	}

	/** 寻找控件 **/
	public void findView() {
		allListView = (GridView) findViewById(R.id.messages_list);
		allAdapter = new HuaCaiAdapter(this, lists, mImage_bs);
		allListView.setAdapter(allAdapter);
		tab_title = (RelativeLayout) findViewById(R.id.tab_title);
		search_editText1 = (EditText) findViewById(R.id.search_editText1);
	}

	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.exit:
			if (popupWindow_view == null) {
				inintPopview();
			}
			showPopview(tab_title);
			break;
		case R.id.btn_sure:// 确定按钮
			Intent mIntent = new Intent();
			int position = allAdapter.getLastPosition();
			if (position != -1) {
				mIntent.putExtra("data", lists.get(position));
				setResult(100, mIntent);
				finish();
			}
			break;
		case R.id.search_btn:
			search = search_editText1.getText().toString();
			if (color_bottom_layout != null)
				color_bottom_layout.setVisibility(View.GONE);
			getDate();
			break;
		case R.id.radio0:
			setCheckType(0);
			break;
		case R.id.radio1:
			setCheckType(1);
			break;
		case R.id.radio2:
			setCheckType(2);
			break;
		case R.id.radio3:
			setCheckType(3);
			break;
		case R.id.color_layout:
			color_bottom_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.size_one:
			size = "3*5";
			getSearch();
			color_bottom_layout.setVisibility(View.GONE);
			break;
		case R.id.size_two:
			size = "5*10";
			color_bottom_layout.setVisibility(View.GONE);
			break;

		}
	}

	String[] typeStr = new String[] { "块状花材", "散状花材", "线状花材", "其他花材" };
	int checkType = -1;

	public void setCheckType(int type) {
		changeState(type);
		int stringPostion = -1;
		for (int i = 0; i < checkImage_bs.size(); i++) {
			if (checkImage_bs.get(i)) {
				Buttons[i].setBackgroundResource(R.color.pink);
				Buttons[i].setTextColor(R.color.white);
				stringPostion = i;
			} else {
				Buttons[i].setBackgroundResource(R.color.transparency);
				Buttons[i].setTextColor(R.color.black);
			}
		}
		if (stringPostion == -1) {
			shape = "";
		} else {
			shape = typeStr[stringPostion];
		}
		getDate();

	}

	public void changeState(int position) {
		if (checkType != -1) {
			checkImage_bs.setElementAt(false, checkType);
		}
		checkImage_bs.setElementAt(!checkImage_bs.elementAt(position),
				position);
		checkType = position;
	}

	public void getDate() {
		http.send(get, userInfoModel.huaCaiList2("", shape, color, search),
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject response)
							throws JSONException {

					}

					@Override
					public void onPSuccess(JSONObject response) {
						if (lists.size() != 0) {
							lists.clear();
							mImage_bs.clear();
						}
						allAdapter.setLastPosition(-1);
						try {
							List<HuaCaiDomian> gsonDomian = gson
									.fromJson(
											response.getString("data"),
											new TypeToken<List<HuaCaiDomian>>() {
											}.getType());
							if (gsonDomian != null
									&& gsonDomian.size() != 0) {

								lists.addAll(gsonDomian);

								for (int i = 0; i < gsonDomian.size(); i++) {
									mImage_bs.add(false);
								}

							}
							allAdapter.notifyDataSetChanged(lists, mImage_bs);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPFailure(JSONObject response) {
						try {
							Toast.makeText(ToolAddfFowerActivity.this.getApplicationContext(),
									response.getString("data"),
									Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 初始化popupWindow
	 */
	public void inintPopview() {
		popupWindow_view = getLayoutInflater().inflate(
				R.layout.pop_huahe_custom, null, false);

		check1 = (Button) popupWindow_view.findViewById(R.id.radio0);
		check1.setOnClickListener(this);
		check2 = (Button) popupWindow_view.findViewById(R.id.radio1);
		check2.setOnClickListener(this);
		check3 = (Button) popupWindow_view.findViewById(R.id.radio2);
		check3.setOnClickListener(this);
		check4 = (Button) popupWindow_view.findViewById(R.id.radio3);
		check4.setOnClickListener(this);

		Buttons[0] = check1;
		Buttons[1] = check2;
		Buttons[2] = check3;
		Buttons[3] = check4;

		checkImage_bs.add(false);
		checkImage_bs.add(false);
		checkImage_bs.add(false);
		checkImage_bs.add(false);

		color_layout = (RelativeLayout) popupWindow_view
				.findViewById(R.id.color_layout);
		color_layout.setOnClickListener(this);
		color_bottom_layout = (RelativeLayout) popupWindow_view
				.findViewById(R.id.color_bottom_layout);
		color_bottom_layout.setVisibility(View.GONE);
		imageViewColor = (ImageView) popupWindow_view
				.findViewById(R.id.imageViewColor);
		horizontalListView = (HorizontalListView) popupWindow_view
				.findViewById(R.id.horizontallistview);
		ColorHorizontalAdapter colorAdapter = new ColorHorizontalAdapter(this,
				this, horizonDatas, colorImage_bs);
		horizontalListView.setAdapter(colorAdapter);

		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				closePopuptWindow(popupWindow);
				return false;
			}
		});

	}

	/**
	 * 显示popview
	 */
	public void showPopview(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		if (color != null && !color.equals("")) {
			for (int i = 0; i < colorStr.length; i++) {
				if (color.contains(colorStr[i])) {
					imageViewColor.setImageResource(colorInt[i]);
				}
			}
		}

		if (shape != null && !shape.equals("")) {
			if (shape.contains("块状花材")) {
				check1.setBackgroundResource(R.color.pink);
				check1.setTextColor(R.color.white);
			}
			if (shape.contains("散状花材")) {
				check2.setBackgroundResource(R.color.pink);
				check2.setTextColor(R.color.white);
			}
			if (shape.contains("线状花材")) {
				check3.setBackgroundResource(R.color.pink);
				check3.setTextColor(R.color.white);
			}
			if (shape.contains("其他花材")) {
				check4.setBackgroundResource(R.color.pink);
				check4.setTextColor(R.color.white);
			}
		}

		popupWindow.showAsDropDown(view);
	}

	/**
	 * 取消弹出的弹出框
	 */
	private void closePopuptWindow(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	public void getSearch() {
		search = search_editText1.getText().toString();

		getDate();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.getId();

		searchData();
	}

	@Override
	public void change(ColorDomain item) {
		if (item == null) {
			color = "";
			imageViewColor.setImageResource(R.color.transparency);
		} else {
			imageViewColor.setImageResource(item.getColor());
			color = item.getColorStr();
		}
		getDate();
	}

	public void searchData() {
		getDate();
	}

}
