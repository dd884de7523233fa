/*
 * Lets the signed-in user edit their profile: nickname, a year, a location, a message and an
 * avatar. On create it builds the photo dialog, binds the views, then fills the fields from the
 * current user's cached base info. The year and location come back from two picker activities
 * through onActivityResult, and photo results go to the dialog, which hands a file to getPhoto.
 * That file is decoded and may be scaled off the UI thread, then uploaded. When the upload
 * succeeds, the whole profile is posted so the new image src goes with it, and the edit reply
 * replaces the cached base info.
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

import com.evtano.android.bitmapfun.util.ImageFetcher;
import com.evtano.huahe.interfaces.IChange;
import com.evtano.huahe.view.GetPhontoDialog;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.ImageTools;
import com.evtano.huazhi.utils.StringUtils;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.io.File;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, IChange {
	private EditText edit_nickname, edit_message;
	private ImageView edit_avatar_img;
	private TextView edit_time, edit_where;
	private Bitmap uploadBitmap;
	/**
	 * fileStr holds the server's src for the last successful upload (null until then) and is
	 * posted by sendEditMessage; outputFile is the local path of the uploaded file and is stored
	 * as the icon path.
	 */
	private String userName, year, city, info, outputFile, fileStr;
	/**
	 * file is the image chosen for upload; once it is non-null, sendEditMessage posts even when
	 * every text field is empty.
	 */
	private File cover, file;
	private GetPhontoDialog dialog;
	/**
	 * EDIT_TIME and EDIT_WHERE are the request codes that onClick starts the pickers with and
	 * onActivityResult switches on, so they cannot equal any GetPhontoDialog code in that switch.
	 */
	public static final int GET_LIST_CITY = 1, EDIT_USERINFO = 2, EDIT_MESSAGE = 3, EDIT_NICKNAE = 4, EDIT_TIME = 5,
			EDIT_WHERE = 6;
	String messageStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_userinfo);
		// The dialog must exist before any avatar click, because onClick calls dialog.show()
		// without a null check.
		showDialog();
		inintView();
		initLast();
	}

	/**
	 * Copies the cached base info into the form; with no base info, every view keeps its layout
	 * default.
	 */
	private void initLast() {
		ManagerCurrentUser instance = ManagerCurrentUser.getInstance();
		if (instance.getBaseInfo() != null) {
			UserInfo userInfo = instance.getBaseInfo();
			if (!StringUtils.isEmpty(userInfo.getUsername())) {
				edit_nickname.setText(userInfo.getUsername());
			} else {
				edit_nickname.setText("");
			}
			// Since an empty year is already excluded, "0".endsWith skips only the exact text "0";
			// any other year is shown with the years suffix.
			if (!StringUtils.isEmpty(userInfo.getYear()) && !"0".endsWith(userInfo.getYear())) {
				edit_time.setText(userInfo.getYear() + getResources().getString(R.string.years));
			}
			// A trimmed city "A,B,C" or "A B C" shows as "A B C" and "A,B" as "A B"; a comma wins
			// over a space, and a single part with neither is not shown.
			if (!StringUtils.isEmpty(userInfo.getCity())) {
				String areaString = userInfo.getCity().trim();
				String[] areaArrayStrings = null;
				if (areaString.contains(",")) {
					areaArrayStrings = areaString.split(",");
				} else if (areaString.contains(" ")) {
					areaArrayStrings = areaString.split(" ");
				}
				if (areaArrayStrings != null && areaArrayStrings.length > 1) {
					edit_where.setText(areaArrayStrings[0] + " " + areaArrayStrings[1]);
				}
				// This runs after the two-part case, so a third part overwrites the shorter text;
				// parts beyond the third are dropped.
				if (areaArrayStrings != null && areaArrayStrings.length > 2) {
					edit_where.setText(areaArrayStrings[0] + " " + areaArrayStrings[1] + " " + areaArrayStrings[2]);
				}
			}
			if (!StringUtils.isEmpty(userInfo.getInfo())) {
				edit_message.setText(userInfo.getInfo());
			}
			// The avatar is set only when a cover url exists; a decodable local copy is preferred
			// and saves the network fetch.
			if (!StringUtils.isEmpty(userInfo.getCover())) {
				Bitmap bitmap = null;
				if (!StringUtils.isEmpty(userInfo.getLocalCoverPath())) {
					bitmap = ImageTools.getBitmap(userInfo.getLocalCoverPath());
				}
				if (bitmap != null) {
					edit_avatar_img.setImageBitmap(bitmap);
				} else {
					ImageFetcher imageFetcher = new ImageFetcher(getSupportFragmentManager(), this, null);
					imageFetcher.loadImage(userInfo.getCover(), edit_avatar_img);
				}
			}
		}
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
		case R.id.back:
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
			Intent timeIntent = new Intent(EditUserInfoActivity.this, ChooseTimeActivity.class);
			startActivityForResult(timeIntent, EDIT_TIME);
			break;
		case R.id.layout_where:
			Intent whereIntent = new Intent(EditUserInfoActivity.this, WheelViewChooseAddressActivity.class);
			startActivityForResult(whereIntent, EDIT_WHERE);
			break;
		case R.id.but_edit_message:
			sendEditMessage();
			break;
		// The photo dialog's three buttons report here (see showDialog): take and choose are
		// handed back to the dialog's own handler, and exit just closes it.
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
	 * Posts a city list request for parent id pid; IpackCallBack ignores a success and toasts the
	 * server's msg on failure.
	 */
	public void getCityList(String pid) {
		http.send(post, userInfoModel.cityListUrl(UserInfoDefault.s, pid),
				new IpackCallBack(false, activityCallBackState));
	}

	/**
	 * Creates the dialog once, anchors it to the bottom and routes its buttons to onClick; the
	 * width is reset to the display width on every call.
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
		public IpackCallBack(MyActivityCallBackState activityCallBackState, FragmentManager fm,
				int layoutId, int messageId) {
			super(activityCallBackState, fm, layoutId, messageId);
		}

		public IpackCallBack(MyActivityCallBackState activityCallBackState, FragmentManager fm,
				int messageId) {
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
			// A failure reply with no msg key is only logged, with no toast.
			try {
				String msg = t.getString("msg");
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
		}
	}

	/**
	 * Uploads file. On success it shows the decoded bitmap, caches the returned src as the icon
	 * url and outputFile as the icon path, then posts the full profile. A reply without data.src
	 * skips both the cache update and the post; on failure the avatar keeps its old image.
	 */
	public void sendAddImg(final File file) {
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
						showToast(R.string.act_editUserInfo_uploadIconSuccess);
						edit_avatar_img.setImageBitmap(uploadBitmap);
						try {
							fileStr = t.getJSONObject("data").getString("src");
							ManagerCurrentUser.getInstance().setUserIconUrl(fileStr);
							ManagerCurrentUser.getInstance().setUserIconPath(outputFile);
							sendEditMessage();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPFailure(JSONObject t) {
						showToast(R.string.act_editUserInfo_uploadIconFailed);
					}
				});
	}

	@Override
	public void getPhoto(boolean getPhoto, final File url) {
		Toast.makeText(getApplicationContext(), url.getPath(), Toast.LENGTH_SHORT).show();
		if (url.exists()) {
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
					// Integer division: a width of 1300 gives SCALE 2 and a 650-wide copy, 1800
					// gives 3 and 600, and any width under 600 gives 0, which leaves the bitmap as
					// decoded.
					int SCALE = bitmap.getWidth() / 600;
					if (SCALE != 0) {
						final Bitmap zoomed = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
						// The scaled copy goes to the picture cache, so a picked gallery photo is
						// not overwritten.
						file = ImageTools.savePhotoToSDCard(zoomed, new File(ImageTools.getPicCachePath(), url.getName()).getPath());
						if (!bitmap.equals(zoomed)) {
							bitmap.recycle();
						}
						// the original may have been recycled, so hand on the scaled one
						bitmap = zoomed;
					}
					// The file uploaded: the scaled copy, or the picked file when no scaling ran.
					outputFile = file.getPath();
					return bitmap;
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					if (result != null) {
						// The bitmap is kept so that sendAddImg shows it only after the upload
						// succeeds.
						uploadBitmap = result;
						sendAddImg(file);
					}

				}
			}.execute();
		}
	}

	/**
	 * Reads the four fields and posts them with fileStr to the user edit url. Nothing is sent when
	 * all are empty and no image was chosen, and on success the returned data replaces the cached
	 * base info.
	 */
	public void sendEditMessage() {
		userName = edit_nickname.getText().toString();
		// Removes the years suffix that initLast appends, so the bare year is posted.
		year = edit_time.getText().toString().replace(getString(R.string.years), "");
		// The location is posted as its displayed, space-joined text.
		city = edit_where.getText().toString();
		info = edit_message.getText().toString();
		if (!StringUtils.isEmpty(userName) || !StringUtils.isEmpty(year) || !StringUtils.isEmpty(city)
				|| !StringUtils.isEmpty(info) || file != null) {
			http.send(post, UrlHepler.getUserUrl("edit"),
					userInfoModel.finishMessage(UserInfoDefault.s, UserInfoDefault.id, userName, fileStr, year, info, city),
					new MySimpleAjaxCallBack(false, activityCallBackState) {

						@Override
						public void onPinBackground(JSONObject jObj) throws JSONException {

						}

						@Override
						public void onPSuccess(JSONObject t) {
							showToast(R.string.act_editUserInfo_uploadUserInfoSuccess);
							try {
								// The parsed profile becomes the cached base info, which initLast
								// reads the next time this screen opens.
								UserInfo userInfo = gson.fromJson(t.getString("data"), UserInfo.class);
								ManagerCurrentUser.getInstance().setBaseInfo(userInfo);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onPFailure(JSONObject t) {
							showToast(R.string.act_editUserInfo_uploadUserInfoFailed);
						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Capture, pick and crop results go to the dialog for processing.
		case GetPhontoDialog.TAKE_PICTURE:
		case GetPhontoDialog.CHOOSE_PICTURE:
		case GetPhontoDialog.CROP:
		case GetPhontoDialog.CROP_PICTURE:
			dialog.onActivityResult(requestCode, resultCode, data);
			break;
		case EDIT_TIME:
			// A cancelled time pick returns no data and leaves the field unchanged.
			if (data != null) {
				String time = data.getExtras().getString("time");
				edit_time.setText(time);
			}
			break;
		case EDIT_WHERE:
			if (resultCode == RESULT_OK) {
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				String county = data.getStringExtra("county");
				// With province "X", city "X" and county "Y" the text is "X Y"; when they differ
				// it is "province city county".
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
