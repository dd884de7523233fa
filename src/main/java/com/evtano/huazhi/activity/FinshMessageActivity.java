/*
 * A profile completion step after registration: the user sets a year, a location, a message and an
 * avatar, while the posted name is the "registerName" intent extra rather than the nickname field.
 * The pickers return through onActivityResult, and the photo dialog hands a file to getPhoto,
 * which decodes and scales it off the UI thread, previews it and uploads it at once. An upload
 * only records the returned src. The profile is posted only from the submit button, and a
 * successful post caches the returned profile, opens MainActivity and finishes this screen.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.evtano.huahe.interfaces.IChange;
import com.evtano.huahe.view.GetPhontoDialog;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.ImageTools;
import com.evtano.huazhi.utils.Logger;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.io.File;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FinshMessageActivity extends BaseActivity implements View.OnClickListener, IChange {
	private EditText edit_nickname, edit_message;
	private ImageView edit_avatar_img;
	private TextView edit_time, edit_where;
	private Bitmap uploadBitmap;
	/**
	 * nickName, from the launching intent, is what gets posted as the user name. fileStr stays
	 * null until an upload succeeds, so a submit before the upload reply arrives posts no image
	 * src.
	 */
	private String userName, year, city, info, outputFile, fileStr, nickName;
	private File cover, file;
	private GetPhontoDialog dialog;
	public static final int GET_LIST_CITY = 1, EDIT_USERINFO = 2, EDIT_MESSAGE = 3, EDIT_NICKNAE = 4, EDIT_TIME = 5,
			EDIT_WHERE = 6;
	String messageStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_message);
		// The dialog must exist before any avatar click, because onClick calls dialog.show()
		// without a null check.
		showDialog();
		inintView();
		nickName = getIntent().getStringExtra("registerName");
	}

	public void inintView() {
		edit_nickname = (EditText) findViewById(R.id.edit_nickname);
		edit_time = (TextView) findViewById(R.id.edit_time);
		edit_where = (TextView) findViewById(R.id.edit_where);
		edit_message = (EditText) findViewById(R.id.edit_message);
		edit_avatar_img = (ImageView) findViewById(R.id.edit_avatar_img);
		findViewById(R.id.layout_time).setOnClickListener(this);
		findViewById(R.id.layout_where).setOnClickListener(this);
		findViewById(R.id.but_edit_message).setOnClickListener(this);
		edit_avatar_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relate_left:
			finish();
			break;
		case R.id.hideinput:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.edit_avatar_img:
			dialog.show();
			break;
		case R.id.layout_time:
			Intent timeIntent = new Intent(FinshMessageActivity.this, ChooseTimeActivity.class);
			startActivityForResult(timeIntent, EDIT_TIME);
			break;
		case R.id.layout_where:
			Intent whereIntent = new Intent(FinshMessageActivity.this, WheelViewChooseAddressActivity.class);
			startActivityForResult(whereIntent, EDIT_WHERE);
			break;
		case R.id.but_edit_message:
			sendEditMessage();
			break;
		// The photo dialog's buttons report here (see showDialog): take and choose go back to the
		// dialog, and exit closes it.
		case R.id.get_phone_pai:
			dialog.onClick(R.id.get_phone_pai);
			break;
		case R.id.get_photo_phone:
			dialog.onClick(R.id.get_photo_phone);
			break;
		case R.id.get_photo_exit:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts a city list request for parent id pid; a success is ignored, and on failure the
	 * server's msg is toasted.
	 */
	public void getCityList(String pid) {
		http.send(post, userInfoModel.cityListUrl(UserInfoDefault.s, pid),
				new IpackCallBack(false, activityCallBackState));
	}

	/**
	 * Creates the dialog once, anchored at the bottom with its buttons routed to onClick; its
	 * width is set to the display width on every call.
	 */
	public void showDialog() {
		if (dialog == null) {
			dialog = new GetPhontoDialog(this, R.style.FullHeightDialog, this, this, true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getPhoto_pai.setOnClickListener(this);
			dialog.getPhoto_xiangce.setOnClickListener(this);
			dialog.getPhotoExit.setOnClickListener(this);
		}
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
	}

	@Override
	public void change(boolean change) {

	}

	@Override
	public void ListenerChange(boolean change) {

	}

	public class IpackCallBack extends MySimpleAjaxCallBack {
		public IpackCallBack(MyActivityCallBackState activityCallBackState, FragmentManager fm, int layoutId,
				int messageId) {
			super(activityCallBackState, fm, layoutId, messageId);
		}

		public IpackCallBack(MyActivityCallBackState activityCallBackState, FragmentManager fm, int messageId) {
			super(activityCallBackState, fm, messageId);
		}

		public IpackCallBack(boolean showProgressBar, MyActivityCallBackState activityCallBackState) {
			super(showProgressBar, activityCallBackState);
		}

		@Override
		public void onPSuccess(JSONObject t) {
		}

		@Override
		public void onPFailure(JSONObject t) {
			try {
				String msg = t.getString("msg");
				// A failure reply with no msg key is only logged.
				showToast(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
		}
	}

	@Override
	public void getPhoto(boolean getPhoto, final File url) {
		if (url == null) {
			return;
		}
		Toast.makeText(getApplicationContext(), url.getPath(), Toast.LENGTH_LONG).show();
		if (url != null && url.exists()) {
			new AsyncTask<Void, Void, Bitmap>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Bitmap doInBackground(Void... params) {
					Bitmap bitmap = ImageTools.decodeSampledBitmapFromFile(url.toString(), 600);
					// A file that cannot be decoded gives no bitmap, and nothing is uploaded.
					if (bitmap == null) {
						return null;
					}
					file = url;
					// outputFile keeps the picked file's path even when a scaled copy in the
					// picture cache is what gets uploaded.
					outputFile = url.getPath();
					// Integer division: a width of 1300 gives SCALE 2 and a 650-wide copy, and a
					// width under 600 gives 0, which keeps the decoded bitmap.
					int SCALE = bitmap.getWidth() / 600;
					if (SCALE != 0) {
						final Bitmap zoomed = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
						// The scaled copy goes to the picture cache, so a picked gallery photo is
						// not overwritten.
						file = ImageTools.savePhotoToSDCard(zoomed, new File(ImageTools.getPicCachePath(), url.getName()).getPath());
						// The source is recycled only when the zoom returned a separate bitmap. bitmap
						// then points at the kept one.
						if (!bitmap.equals(zoomed)) {
							bitmap.recycle();
						}
						bitmap = zoomed;
					}
					return bitmap;
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					if (result != null) {
						uploadBitmap = result;
						// The preview updates before the upload reply, so it shows the new picture
						// even if the upload then fails.
						edit_avatar_img.setImageBitmap(uploadBitmap);
						sendAaddImg(file);

					}

				}
			}.execute();
		}
	}

	/**
	 * Uploads file and keeps only the returned src in fileStr for the later profile post; a
	 * failure, or a reply without data.src, leaves fileStr unchanged with no message.
	 */
	public void sendAaddImg(final File file) {
		http.send(
				post,
				userInfoModel.addImg(),
				userInfoModel.addImg(UserInfoDefault.s, file),
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject jObj) throws JSONException {

					}

					@Override
					public void onPSuccess(JSONObject t) {
						try {
							fileStr = t.getJSONObject("data").getString("src");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPFailure(JSONObject t) {

					}
				});
	}

	/**
	 * Posts the profile to the user edit url even when every field is empty, unlike the edit
	 * screen, which checks first.
	 */
	public void sendEditMessage() {
		userName = nickName;
		// Removes the years suffix so that only the bare year is posted.
		year = edit_time.getText().toString().replace(getString(R.string.years), "");
		city = edit_where.getText().toString();
		info = edit_message.getText().toString();
		http.send(post, UrlHepler.getUserUrl("edit"),
				userInfoModel.finishMessage(UserInfoDefault.s, UserInfoDefault.id, userName, fileStr, year, info, city),
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject jObj) throws JSONException {

					}

					@Override
					public void onPSuccess(JSONObject t) {
						Logger.e("\ufffd\ufffd\u00f3\ufffd\ufffd\ufffd\ufffd\u0431\ufffd\u013d\u04ff\ufffd", t.toString());
						try {
							showToast(R.string.act_finishMessage_uploadUserInfoSuccess);
							UserInfo userInfo = gson.fromJson(t.getString("data"), UserInfo.class);
							ManagerCurrentUser.getInstance().setBaseInfo(userInfo);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(), MainActivity.class);
						startActivity(intent);
						FinshMessageActivity.this.finish();
					}

					@Override
					public void onPFailure(JSONObject t) {
						showToast(R.string.act_finishMessage_uploadUserInfoFailed);
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("" + requestCode);
		switch (requestCode) {
		case GetPhontoDialog.TAKE_PICTURE:
		case GetPhontoDialog.CHOOSE_PICTURE:
		case GetPhontoDialog.CROP:
		case GetPhontoDialog.CROP_PICTURE:
			dialog.onActivityResult(requestCode, resultCode, data);
			break;
		case EDIT_TIME:
			if (data != null) {
				String time = data.getExtras().getString("time");
				edit_time.setText(time);
			}
			break;
		case EDIT_WHERE:
			// Only missing data is checked here, not the result code; with province "X", city "X"
			// and county "Y" the text is "X Y", otherwise "province city county".
			if (data != null) {
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				String county = data.getStringExtra("county");
				if (city.equals(province)) {
					edit_where.setText(city + " " + county);
				} else {
					edit_where.setText(province + " " + city + " " + county);
				}
			}
			break;
		default:
			break;
		}
	}
}
