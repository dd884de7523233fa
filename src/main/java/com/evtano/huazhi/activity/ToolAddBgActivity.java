/*
 * Background picker: loads background items into a grid, optionally filtered by a search term, and
 * returns the one the user chose. lists and mImage_bs run in parallel, with one false flag per
 * item. On every load both are rebuilt together and the adapter's selection is reset to -1, so an
 * old position cannot index a new list. Confirming sends the chosen BgDomian back as the "data"
 * extra with result code 100.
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
import com.evtano.huazhi.adapter.HuaHeBgAdapter;
import com.evtano.huazhi.domain.BgDomian;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 描述：花盒背景
 */
public class ToolAddBgActivity extends BaseActivity implements View.OnClickListener{
	
	private GridView allListView;
	private HuaHeBgAdapter allAdapter;
	private ArrayList<BgDomian> lists = new ArrayList<BgDomian>();
	private EditText search_editText1;
	/**
	 * One selection flag per entry of lists, shared with the adapter by reference, so the two must
	 * always be cleared and refilled together.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	private String type;
	private String search = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_add_bg);
		type = getIntent().getStringExtra("type");
		findView();
		// The first load uses the empty search string, so the term sent to bgLists is "".
		getDate(search);
		
	}
	public void findView(){
		allListView = (GridView) findViewById(R.id.messages_list);
		allAdapter = new HuaHeBgAdapter(this, lists, mImage_bs);
		allListView.setAdapter(allAdapter);
		search_editText1 = (EditText) findViewById(R.id.search_editText1);
		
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
				// Result code 100 is what the calling screen receives with the chosen item;
				// putExtra with an object requires BgDomian to be Serializable or Parcelable.
				mIntent.putExtra("data", lists.get(position));  
				setResult(100, mIntent);  
				this.finish();  
			}			
			break;
		case R.id.search_btn:
			// The term is kept in the field as well, so it holds the last search sent.
			search = search_editText1.getText().toString();
			getDate(search);
			break;
		default:
			break;
		}
		
	}
	public void getDate(String search){
		http.send(get, userInfoModel.bgLists("", search), new MySimpleAjaxCallBack(false, activityCallBackState) {
			
			@Override
			public void onPinBackground(JSONObject t) throws JSONException {
			}
			
			@Override
			public void onPSuccess(JSONObject t) {
				// Emptying only when non-empty works the same as always emptying; both lists
				// restart at zero before the new items are added.
				if(lists.size() != 0){
					lists.clear();
					mImage_bs.clear();
				}
				// The selection is reset before parsing, so even a failed parse leaves nothing
				// selected.
				allAdapter.setLastPosition(-1);
				try {
					List<BgDomian> gsonDomian = gson.fromJson(t.getString("data"),  new TypeToken<List<BgDomian>>() {
                    }.getType());
					// A null or empty result leaves both lists empty, and the adapter is still
					// notified, so the grid shows as empty.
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
					// On failure, the response's "data" value is shown as the toast text.
					Toast.makeText(getApplicationContext(), t.getString("data"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
