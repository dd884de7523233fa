/*
 * Texture picker for one box: the box id comes from the "id" intent extra and goes with every list
 * request, together with the current search term. Results fill lists, and mImage_bs gets one false
 * flag per item. Both are rebuilt on each load, and the adapter's last position is reset to -1.
 * The confirm button sends the selected HuaHeWenLiDomian back as the "data" extra with result code
 * 100.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HuaHeWenLiAdapter;
import com.evtano.huazhi.domain.HuaHeWenLiDomian;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolAddHuaHeWeiliActivity extends BaseActivity implements View.OnClickListener{

	private GridView allListView;
	private HuaHeWenLiAdapter allAdapter;
	private ArrayList<HuaHeWenLiDomian> lists = new ArrayList<HuaHeWenLiDomian>();
	private EditText search_editText1;
	/**
	 * Parallel to lists: entry i is the selection flag for item i, so both must keep the same
	 * length.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	private String search = "";
	private String boxId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_weili);
		// boxId stays null when the extra is absent, and is sent as it is with every request.
		boxId = getIntent().getStringExtra("id");
		findView();
		getDate(search);
	}
	public void findView(){
		allListView = (GridView) findViewById(R.id.messages_list);
		allAdapter = new HuaHeWenLiAdapter(this, lists, mImage_bs);
		allListView.setAdapter(allAdapter);
		search_editText1 = (EditText) findViewById(R.id.search_editText1);
		// The confirm button is wired here; back and search reach onClick only if their views send
		// clicks to this listener.
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_sure:
			Intent mIntent = new Intent();
			int position = allAdapter.getLastPosition();
			if(position != -1){				 //如果没有点，不执行以下
				// putExtra with this object requires HuaHeWenLiDomian to be Serializable or
				// Parcelable; the caller reads it under "data" with result code 100.
				mIntent.putExtra("data", lists.get(position));  
				setResult(100, mIntent);  
				this.finish();  
			}			
			break;
		case R.id.search_btn:
			search = search_editText1.getText().toString();
			getDate(search);
			break;
		default:
			break;
		}
		
	}
	public void getDate(String search){
		// The request carries an empty first argument, the box id and the search term; the initial
		// call from onCreate sends "" as the term.
		http.send(get, userInfoModel.huaHeWenLi("", boxId, search), new MySimpleAjaxCallBack(false, activityCallBackState) {
			
			@Override
			public void onPinBackground(JSONObject t) throws JSONException {
			}
			
			@Override
			public void onPSuccess(JSONObject t) {
				// Clearing both lists together keeps the flags in step with the items before the
				// new data is appended.
				if(lists.size() != 0){
					lists.clear();
					mImage_bs.clear();
				}
				// Reset before parsing, so a selection made on the old results cannot point into
				// the new list.
				allAdapter.setLastPosition(-1);
				try {
					List<HuaHeWenLiDomian> gsonDomian = gson.fromJson(t.getString("data"),  new TypeToken<List<HuaHeWenLiDomian>>() {
                    }.getType());
					// A null or empty result adds nothing, and the grid is still redrawn as empty
					// after the clear above.
					if(gsonDomian != null && gsonDomian.size() != 0){
						lists.addAll(gsonDomian);
						for (int i = 0; i < gsonDomian.size(); i++) {                                            
						       mImage_bs.add(false);                                                                
						      }  
					}
					allAdapter.notifyDataSetChanged();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onPFailure(JSONObject t) {
				try {
					// The failure toast shows the response's "data" value; if it is missing, only
					// the exception is printed.
					Toast.makeText(getApplicationContext(), t.getString("data"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
