/*
 * Builds a box customisation screen: on create it requests a catalogue whose keys are shape names
 * and whose values are lists of boxes, and it shows the first box of the square shape. Picking a
 * shape looks up the first box under that key and clears six image layers. It then loads the base,
 * colour mask, top and top colour mask in a chain, each download started from the previous one's
 * callback and each layer sized to the base view. Releasing the seek bar rotates the colours of
 * both masks through shared colour matrices, and picking a texture loads two texture layers. The
 * next button forwards the box, the texture and the three colour values to another activity.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtano.huahe.interfaces.WenLiCallback;
import com.evtano.huahe.view.HorizontalListView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HuaHeCostamSizeAdapter;
import com.evtano.huazhi.adapter.HuaHeCostamWenliAdapter;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.domain.HuaHeWenLiDomian;
import com.evtano.huazhi.domain.HuaSizeDomain;
import com.evtano.huazhi.utils.AsyncImageLoader;
import com.evtano.huazhi.utils.Logger;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花盒定制
 */

public class HuaHeCostamActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, WenLiCallback {
	/**
	 * Request type codes handed to HuaYiInfoCallBack; onPSuccess acts only on GET_COSTAM, so a
	 * callback built with either other code does nothing on success.
	 */
	public static final int GET_WEN_LI = 0;
	public static final int GET_SIZE = 1;
	public static final int GET_COSTAM = 2;

	private ImageView imageView1;
	private ImageView topImg;
	private ImageView imgColorMask;
	private ImageView topColorMask;
	private ImageView imageWenLi, topWenli;
	private Bitmap imgColorMaskBmp, topColorMaskBmp;
	private HorizontalListView horizontallistview;
	private RelativeLayout loading;
	private ProgressBar progressBar;
	private ProgressFragment progressFragment;
	private RadioButton radio_babian, radio_yuan, radio_fangxing, radio_xin, radio_cover_btn,
			radio_color_btn, radio_shape_btn, radio_size_btn, radio_texture_btn;
	private RelativeLayout rl_msg;
	private RelativeLayout rl_gaizi;
	private RelativeLayout rl_size;
	private LinearLayout rl_space;
	private RelativeLayout rl_wenli, rl_color;
	private RadioButton radio_shape_octagon, radio_shape_heart, radio_shape_hexagon,
			radio_shape_round, radio_shape_square;
	/**
	 * Width in pixels of the base image view, 80% of the screen width; every other layer copies
	 * the base view's width and height so the layers overlap.
	 */
	private int widthHuaHe;
	private HuaHeCostamSizeAdapter sizeAdapter;
	private HuaHeCostamWenliAdapter wenLiAdapter;
	/**
	 * Texture list and its per-item flag vector (mImage_bs) are given to wenLiAdapter in
	 * setAdapter; getDate refills them in place, keeping one false flag per texture, and then
	 * notifies the adapter.
	 */
	ArrayList<HuaHeWenLiDomian> wenLiLists = new ArrayList<HuaHeWenLiDomian>();
	private int huaheId;
	private HorizontalListView wenLiLestView;
	private LinearLayout wenLiLinearLayout;
	/**
	 * Texture last picked through change; it stays null until the user picks one and is sent as
	 * the "wenli" extra on next.
	 */
	HuaHeWenLiDomian wenli;

	/**
	 * Parallel lists filled from the catalogue response: keyLists.get(i) is a shape name and
	 * valueLists.get(i) holds the boxes of that shape.
	 */
	public ArrayList<String> keyLists = new ArrayList<String>();
	public ArrayList<ArrayList<HuaHeItemDomian>> valueLists = new ArrayList<ArrayList<HuaHeItemDomian>>();
	public ArrayList<HuaHeItemDomian> chooseList = new ArrayList<HuaHeItemDomian>();
	/**
	 * Defaults sent on next if the seek bar was never released; they leave the colour as it is.
	 */
	private float mLumValue = -0.05f;
	private float mSaturationValue = 1;
	private float mHueValue = 1;
	/**
	 * Colour matrices are created lazily in handleImage and kept between calls, so a call whose
	 * flag is not 2 reuses the last matrices built, which are identity if none were built yet.
	 */
	private ColorMatrix mAllMatrix;
	private ColorMatrix mLightnessMatrix;
	private ColorMatrix mSaturationMatrix;
	private ColorMatrix mHueMatrix;
	private Bitmap mBitmap;
	private Bitmap mTmpBmp;
	public float scale;
	private SeekBar mLumBar;
	/**
	 * Offset subtracted from the seek bar progress in setLum, so progress 100 gives a rotation of
	 * 0 degrees.
	 */
	private final int MIDDLE_VALUE = 100;
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * Latest seek bar position, written on every change and read only when the finger is lifted.
	 */
	int progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_custom);
		inintView();
		setAdapter();
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		// Integer division runs before the multiply, so a 1080-pixel screen gives 108 * 8 = 864,
		// and a 1085-pixel screen gives 864 as well.
		widthHuaHe = width / 10 * 8;
		// Catalogue request; GET_COSTAM routes the reply to the branch that fills keyLists and
		// valueLists and then shows the square box.
		http.send(get, userInfoModel.CostamHuaHe(UserInfoDefault.s),
				new HuaYiInfoCallBack(false, activityCallBackState, GET_COSTAM));
	}

	public void inintView() {
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imgColorMask = (ImageView) findViewById(R.id.imgColorMask);
		topImg = (ImageView) findViewById(R.id.topImage);
		topColorMask = (ImageView) findViewById(R.id.topColorMask);
		imageWenLi = (ImageView) findViewById(R.id.imgwenli);
		topWenli = (ImageView) findViewById(R.id.topwenli);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		loading = (RelativeLayout) findViewById(R.id.loadingLayout);
		radio_color_btn = (RadioButton) findViewById(R.id.radio_color_btn);
		radio_color_btn.setOnClickListener(this);
		radio_cover_btn = (RadioButton) findViewById(R.id.radio_cover_btn);
		radio_cover_btn.setOnClickListener(this);
		radio_shape_btn = (RadioButton) findViewById(R.id.radio_shape_btn);
		radio_shape_btn.setOnClickListener(this);
		radio_size_btn = (RadioButton) findViewById(R.id.radio_size_btn);
		radio_size_btn.setOnClickListener(this);
		radio_texture_btn = (RadioButton) findViewById(R.id.radio_texture_btn);
		radio_texture_btn.setOnClickListener(this);
		radio_shape_hexagon = (RadioButton) findViewById(R.id.radio_shape_hexagon);
		radio_shape_heart = (RadioButton) findViewById(R.id.radio_shape_heart);
		radio_shape_octagon = (RadioButton) findViewById(R.id.radio_shape_octagon);
		radio_shape_round = (RadioButton) findViewById(R.id.radio_shape_round);
		radio_shape_square = (RadioButton) findViewById(R.id.radio_shape_square);
		rl_gaizi = (RelativeLayout) findViewById(R.id.rl_gaizi);
		rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
		rl_size = (RelativeLayout) findViewById(R.id.rl_size);
		rl_space = (LinearLayout) findViewById(R.id.rl_space_layout);
		rl_wenli = (RelativeLayout) findViewById(R.id.rl_wenli);
		rl_color = (RelativeLayout) findViewById(R.id.rl_color);
		horizontallistview = (HorizontalListView) findViewById(R.id.horizontallistview);
		rl_gaizi = (RelativeLayout) findViewById(R.id.rl_gaizi);
		rl_msg.setVisibility(View.GONE);
		wenLiLestView = (HorizontalListView) findViewById(R.id.wenli_listview);
		// Range 0 to 360 feeds setLum: 0 gives -180 degrees, 100 gives 0 and 360 gives 468.
		mLumBar = (SeekBar) findViewById(R.id.seek_color);
		mLumBar.setMax(360);
		mLumBar.setProgress(0);
		// Tag 3 is the value onStopTrackingTouch switches on to rebuild the colour matrices; any
		// other tag reuses the previous ones.
		mLumBar.setTag(3);
		setLumBarListener(this);
	}

	public void setAdapter() {
		wenLiAdapter = new HuaHeCostamWenliAdapter(this, this, wenLiLists, mImage_bs);
		wenLiLestView.setAdapter(wenLiAdapter);
	}

	/**
	 * Builds four size entries for the size list: entry i of 0 to 2 gets height (i + 1) * 10 and
	 * width (i + 1) * box width, and entry 3 only carries the custom label. With a box width of 12
	 * the widths are 12, 24 and 36 and the heights 10, 20 and 30. A new all-false flag vector is
	 * made on each call; the local mImage_bs is not the field used by the texture adapter.
	 */
	public void setSizeData(HuaHeItemDomian item) {

		ArrayList<HuaSizeDomain> sizeList = new ArrayList<HuaSizeDomain>();

		float width = item.getBoxWidth();

		Vector<Boolean> mImage_bs = new Vector<Boolean>();
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				HuaSizeDomain one = new HuaSizeDomain();
				one.setTextStr("自定义");
				mImage_bs.add(i, false);
				sizeList.add(one);
			} else {
				HuaSizeDomain one = new HuaSizeDomain();
				one.setHeight((i + 1) * 10);
				one.setWidth((i + 1) * (width));
				mImage_bs.add(i, false);
				sizeList.add(one);
			}
		}
		sizeAdapter = new HuaHeCostamSizeAdapter(HuaHeCostamActivity.this,
				sizeList, mImage_bs);
		horizontallistview.setAdapter(sizeAdapter);
	}

	/**
	 * The five tab buttons work as a toggle: clicking the selected tab only hides rl_msg and
	 * leaves its selected state, while clicking another tab selects it alone and shows rl_msg with
	 * that tab's panel. The shape buttons highlight the chosen shape and rebuild the image layers
	 * from the first box of that shape.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.next:
				intent.setClass(getApplicationContext(), HuaHeDaYangActivity.class);
				// Only a loaded box lets next start the activity; the three colour values are
				// stored on the box and also added as separate extras.
				if (data != null) {
					data.setmLightnessValue(mLumValue);
					data.setmHueValue(mHueValue);
					data.setmSaturationValue(mSaturationValue);
					Logger.e("fan变色",
							mLumValue + "mLumValue===" + mHueValue + "mHueValue"
									+ mSaturationValue);
					intent.putExtra("data", data);
					intent.putExtra("wenli", wenli);
					intent.putExtra("mLumValue", mLumValue);
					intent.putExtra("mHueValue", mHueValue);
					intent.putExtra("mSaturationValue", mSaturationValue);
					startActivity(intent);
				}
				break;
			case R.id.radio_shape_btn:
				if (radio_shape_btn.isSelected()) {
					rl_msg.setVisibility(View.GONE);
				} else {
					radio_color_btn.setSelected(false);
					radio_cover_btn.setSelected(false);
					radio_shape_btn.setSelected(true);
					radio_size_btn.setSelected(false);
					radio_texture_btn.setSelected(false);
					rl_msg.setVisibility(View.VISIBLE);
					rl_space.setVisibility(View.VISIBLE);
					rl_size.setVisibility(View.GONE);
					rl_wenli.setVisibility(View.GONE);
					rl_gaizi.setVisibility(View.GONE);
					rl_color.setVisibility(View.GONE);
				}
				break;
			case R.id.radio_color_btn:
				if (radio_color_btn.isSelected()) {
					rl_msg.setVisibility(View.GONE);
				} else {
					radio_color_btn.setSelected(true);
					radio_cover_btn.setSelected(false);
					radio_shape_btn.setSelected(false);
					radio_size_btn.setSelected(false);
					radio_texture_btn.setSelected(false);
					rl_msg.setVisibility(View.VISIBLE);
					rl_space.setVisibility(View.GONE);
					rl_color.setVisibility(View.VISIBLE);
					rl_size.setVisibility(View.GONE);
					rl_wenli.setVisibility(View.GONE);
					rl_gaizi.setVisibility(View.GONE);
				}
				break;
			case R.id.radio_texture_btn:
				if (radio_texture_btn.isSelected()) {
					rl_msg.setVisibility(View.GONE);
				} else {
					radio_color_btn.setSelected(false);
					radio_cover_btn.setSelected(false);
					radio_shape_btn.setSelected(false);
					radio_size_btn.setSelected(false);
					radio_texture_btn.setSelected(true);
					rl_msg.setVisibility(View.VISIBLE);
					rl_wenli.setVisibility(View.VISIBLE);
					rl_space.setVisibility(View.GONE);
					rl_size.setVisibility(View.GONE);
					rl_gaizi.setVisibility(View.GONE);
					rl_color.setVisibility(View.GONE);
				}
				// Runs on every click of the texture tab, including the click that hides the
				// panel, and asks for the textures of the current box.
				if (data != null) {
					getDate(data.getBoxId());
				}
				break;
			case R.id.radio_size_btn:
				if (radio_size_btn.isSelected()) {
					rl_msg.setVisibility(View.GONE);
				} else {
					radio_color_btn.setSelected(false);
					radio_cover_btn.setSelected(false);
					radio_shape_btn.setSelected(false);
					radio_size_btn.setSelected(true);
					radio_texture_btn.setSelected(false);
					rl_msg.setVisibility(View.VISIBLE);
					rl_size.setVisibility(View.VISIBLE);
					rl_space.setVisibility(View.GONE);
					rl_wenli.setVisibility(View.GONE);
					rl_gaizi.setVisibility(View.GONE);
					rl_color.setVisibility(View.GONE);
				}

				break;
			case R.id.radio_cover_btn:
				if (radio_cover_btn.isSelected()) {
					rl_msg.setVisibility(View.GONE);
				} else {
					radio_color_btn.setSelected(false);
					radio_cover_btn.setSelected(true);
					radio_shape_btn.setSelected(false);
					radio_size_btn.setSelected(false);
					radio_texture_btn.setSelected(false);
					rl_msg.setVisibility(View.VISIBLE);
					rl_space.setVisibility(View.GONE);
					rl_size.setVisibility(View.GONE);
					rl_wenli.setVisibility(View.GONE);
					rl_color.setVisibility(View.GONE);
					rl_gaizi.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.radio_shape_square:

				radio_shape_hexagon.setSelected(false);
				radio_shape_heart.setSelected(false);
				radio_shape_octagon.setSelected(false);
				radio_shape_round.setSelected(false);
				radio_shape_square.setSelected(true);
				radio_shape_square.setBackgroundResource(R.drawable.costam);
				radio_shape_heart.setBackgroundResource(R.color.transparency);
				radio_shape_hexagon.setBackgroundResource(R.color.transparency);
				radio_shape_octagon.setBackgroundResource(R.color.transparency);
				radio_shape_round.setBackgroundResource(R.color.transparency);
				// The shape name has to equal a key of the catalogue's "data" object; the same key
				// is shown first after the catalogue loads.
				setImageLayout(getHuaHeItem("方形"), imageView1);
				break;
			case R.id.radio_shape_round:

				radio_shape_hexagon.setSelected(false);
				radio_shape_heart.setSelected(false);
				radio_shape_octagon.setSelected(false);
				radio_shape_round.setSelected(true);
				radio_shape_square.setSelected(false);
				radio_shape_round.setBackgroundResource(R.drawable.costam);
				radio_shape_heart.setBackgroundResource(R.color.transparency);
				radio_shape_hexagon.setBackgroundResource(R.color.transparency);
				radio_shape_octagon.setBackgroundResource(R.color.transparency);
				radio_shape_square.setBackgroundResource(R.color.transparency);
				setImageLayout(getHuaHeItem("圆形"), imageView1);
				break;
			case R.id.radio_shape_hexagon:
				radio_shape_hexagon.setSelected(true);
				radio_shape_heart.setSelected(false);
				radio_shape_octagon.setSelected(false);
				radio_shape_round.setSelected(false);
				radio_shape_square.setSelected(false);
				radio_shape_hexagon.setBackgroundResource(R.drawable.costam);
				radio_shape_heart.setBackgroundResource(R.color.transparency);
				radio_shape_octagon.setBackgroundResource(R.color.transparency);
				radio_shape_round.setBackgroundResource(R.color.transparency);
				radio_shape_square.setBackgroundResource(R.color.transparency);
				setImageLayout(getHuaHeItem("六边形"), imageView1);
				break;
			case R.id.radio_shape_octagon:
				radio_shape_hexagon.setSelected(false);
				radio_shape_heart.setSelected(false);
				radio_shape_octagon.setSelected(true);
				radio_shape_round.setSelected(false);
				radio_shape_square.setSelected(false);
				radio_shape_octagon.setBackgroundResource(R.drawable.costam);
				radio_shape_heart.setBackgroundResource(R.color.transparency);
				radio_shape_hexagon.setBackgroundResource(R.color.transparency);
				radio_shape_round.setBackgroundResource(R.color.transparency);
				radio_shape_square.setBackgroundResource(R.color.transparency);
				setImageLayout(getHuaHeItem("八边形"), imageView1);
				break;
			case R.id.radio_shape_heart:
				radio_shape_hexagon.setSelected(false);
				radio_shape_heart.setSelected(true);
				radio_shape_octagon.setSelected(false);
				radio_shape_round.setSelected(false);
				radio_shape_square.setSelected(false);
				radio_shape_hexagon.setBackgroundResource(R.color.transparency);
				radio_shape_heart.setBackgroundResource(R.drawable.costam);
				radio_shape_octagon.setBackgroundResource(R.color.transparency);
				radio_shape_round.setBackgroundResource(R.color.transparency);
				radio_shape_square.setBackgroundResource(R.color.transparency);
				setImageLayout(getHuaHeItem("心形"), imageView1);
				break;

			default:
				break;
		}
	}

	/**
	 * Clears all six layers first, so no image of the previous shape stays on screen while the new
	 * one downloads. The download chain reads the field data and not this parameter, so the field
	 * has to hold the same box, which getHuaHeItem ensures when its result is passed in here.
	 */
	public void setImageLayout(HuaHeItemDomian data, ImageView imageView1) {
		imageView1.setImageResource(R.color.transparency);
		imgColorMask.setImageResource(R.color.transparency);
		topImg.setImageResource(R.color.transparency);
		topColorMask.setImageResource(R.color.transparency);
		imageWenLi.setImageResource(R.color.transparency);
		topWenli.setImageResource(R.color.transparency);
		// data is null when the response has no box of the shape; the layers then stay empty.
		if (data == null) {
			return;
		}
		setSizeData(data);
		MYTask(data.getBase45());
	}

	/**
	 * Scans the keys in order and returns the first box of the first key equal to type that has a
	 * non-empty list. It also stores the result in the field data, so a shape with no boxes sets
	 * data to null, which turns off next and the texture request.
	 */
	public HuaHeItemDomian getHuaHeItem(String type) {
		HuaHeItemDomian item = null;
		for (int i = 0; i < keyLists.size(); i++) {
			String keyStr = keyLists.get(i).toString();
			if (keyStr.equals(type)) {
				ArrayList<HuaHeItemDomian> list = valueLists.get(i);
				if (list.size() != 0) {
					item = list.get(0);
					break;
				}
			}
		}
		this.data = item;
		return item;
	}

	/**
	 * Current box; written only by getHuaHeItem and read by onClick and by each step of the
	 * download chain to find the next url.
	 */
	HuaHeItemDomian data = null;

	/**
	 * 设置饱和度
	 * 
	 * @param value
	 *                要设置的值
	 */
	public void setSaturation(int value) {
		mSaturationValue = value * 1.0F;
	}

	/**
	 * 设置色相
	 * 
	 * @param value
	 *                要设置的值
	 */
	public void setHue(int value) {
		mHueValue = value * 1.0F;

	}

	/**
	 * 设置亮度
	 * 
	 * @param value
	 *                要设置的值
	 */
	public void setLum(int value) {
		// Maps progress to degrees: progress 150 gives (150 - 100) / 100 * 180 = 90.
		mLumValue = (value - MIDDLE_VALUE) * 1.0F / MIDDLE_VALUE * 180;
	}

	/**
	 * 设置颜色进度条监听事件
	 * 
	 * @param listener
	 *                监听器
	 */
	public void setLumBarListener(SeekBar.OnSeekBarChangeListener listener) {
		mLumBar.setOnSeekBarChangeListener(listener);
	}

	/**
	 * 处理图片
	 * 
	 * @param bm
	 *                要处理的位图
	 * @param flag
	 *                为 2 时按当前色相、饱和度、亮度重新计算颜色矩阵
	 * @return 返回处理之后的位图
	 */
	public Bitmap handleImage(Bitmap bm, int flag) {
		// Draws bm into a new bitmap of the same size and config through one combined colour
		// filter, so each call starts from the untouched source and changes never pile up. It also
		// sets UserInfoDefault.isCustam to true on every call.
		UserInfoDefault.isCustam = true;
		Bitmap bmp = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				bm.getConfig());
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (mAllMatrix == null) {
			mAllMatrix = new ColorMatrix();
		}
		if (mLightnessMatrix == null) {
			mLightnessMatrix = new ColorMatrix();
		}
		if (mSaturationMatrix == null) {
			mSaturationMatrix = new ColorMatrix();
		}
		if (mHueMatrix == null) {
			mHueMatrix = new ColorMatrix();
		}
		switch (flag) {
			case 2:
				// The hue matrix is only an equal RGB scale, which changes nothing when mHueValue
				// is 1.
				mHueMatrix.reset();
				mHueMatrix.setScale(mHueValue, mHueValue, mHueValue, 1);
				mSaturationMatrix.reset();
				mSaturationMatrix.setSaturation(mSaturationValue);

				mLightnessMatrix.reset();
				// Rotates the colour by the same angle about the red, green and blue axes in turn.
				mLightnessMatrix.setRotate(0, mLumValue);
				mLightnessMatrix.setRotate(1, mLumValue);
				mLightnessMatrix.setRotate(2, mLumValue);

				break;
			default:
				break;
		}
		// Combined in the order scale, saturation, rotation; ColorMatrix.postConcat applies each
		// matrix after the ones already in mAllMatrix.
		mAllMatrix.reset();
		mAllMatrix.postConcat(mHueMatrix);
		mAllMatrix.postConcat(mSaturationMatrix);
		mAllMatrix.postConcat(mLightnessMatrix);
		paint.setColorFilter(new ColorMatrixColorFilter(mAllMatrix));
		canvas.drawBitmap(bm, 0, 0, paint);
		// Keeps the last result in mBitmap; each call replaces it.
		mBitmap = bmp;
		return bmp;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Stays -1 for any tag other than 3, and handleImage then reuses the matrices from the
		// last rebuild.
		int flag = -1;
		switch ((Integer) seekBar.getTag()) {
			case 3:
				flag = 2;
				// The progress value turns the colour (the rotation of setLum). The RGB scale and
				// the saturation stay at 1, which leaves brightness and saturation unchanged.
				setHue(1);
				setLum(progress);
				setSaturation(1);

				break;
			default:
				break;
		}
		// Both mask sources must be present; topColorMaskBmp is set only by the last step of the
		// download chain, so until then a release only stores the values and redraws nothing.
		if (imgColorMaskBmp != null && topColorMaskBmp != null) {
			Bitmap bm = handleImage(imgColorMaskBmp, flag);
			imgColorMask.setImageBitmap(bm);

			Bitmap bmtop = handleImage(topColorMaskBmp, flag);
			topColorMask.setImageBitmap(bmtop);
		}
	}

	/**
	 * 加载花盒底图，完成后依次加载各层遮罩
	 */
	public void MYTask(String url) {
		// Shows the loading overlay; the last step of the chain (type 3) hides it.
		loading.setVisibility(View.VISIBLE);

		loader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {
			@Override
			public void onImageLoaded(Bitmap bitmap, String imageUrl) {

				if (bitmap != null) {
					Logger.e("fadfadfa11111111111111111", "fdafffffffff1111111111111111111");
					// Limits the size, then sets the view height to keep the image's aspect ratio:
					// a 500x750 bitmap with widthHuaHe 864 gives a height of 750 / 500 * 864 =
					// 1296.
					bitmap = imageZoom(bitmap);
					ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
					layoutParams.width = widthHuaHe;
					if (layoutParams.width != 0) {
						layoutParams.height = (int) ((float) bitmap.getHeight() / bitmap.getWidth()
								* widthHuaHe);
						imageView1.setLayoutParams(layoutParams);
					}
					imageView1.setImageBitmap(bitmap);
					// Starts step 1 of the chain, the colour mask, using the url from the field
					// data.
					MYTask(data.getBase45ColorMask(), 1);
				}

			}
		});
	}

	/**
	 * Scales bgimage to newWidth by newHeight, then runs the result through imageZoom, which can
	 * call this method again, until the JPEG size is no more than 100 KB.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height,
				matrix, true);
		return imageZoom(bitmap);
	}

	/**
	 * Estimates the size by JPEG-encoding the bitmap and returns it unchanged if that is within
	 * 100 KB. Otherwise it shrinks each side by the square root of the excess ratio: 400 KB gives
	 * a ratio of 4, so each side is halved.
	 */
	private static Bitmap imageZoom(Bitmap bitmap) {
		// 图片允许最大空间 单位：KB
		double maxSize = 100.00;
		// 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is used only for measuring; the encoded bytes are dropped and the bitmap
		// itself is returned or scaled.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// The KB count below divides the byte count by the int 1024 before it becomes a double, so
		// 102,399 bytes counts as 99 KB and is not scaled.
		byte[] bytes = baos.toByteArray();
		// 将字节换成KB
		double mid = bytes.length / 1024;
		// 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
		if (mid > maxSize) {
			// 获取bitmap大小 是允许最大大小的多少倍
			double ratio = mid / maxSize;
			// 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
			// （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
			bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(ratio), bitmap.getHeight()
					/ Math.sqrt(ratio));
		}
		return bitmap;
	}

	/**
	 * Runs one step of the layer chain: type 1 loads the colour mask, type 2 the top image and
	 * type 3 the top colour mask. Steps 1 and 2 start the next step from their download callback.
	 * A null or empty url ends the chain at that step.
	 */
	public void MYTask(String url, final int type) {
		Logger.e("fadfadfa22222222222221", "fdafffffffff1111111111111111111");
		if (url != null && !url.equals("")) {
			switch (type) {
				case 1:
					Logger.e("fadfadfa444", "fdafffffffff1111111111111111111");
					loader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {
						@Override
						public void onImageLoaded(Bitmap bitmap, String imageUrl) {
							if (bitmap != null) {
								// The mask is scaled to 250x250 and size-limited, and the view is
								// then given the base view's width and height, so the view
								// stretches it to match the base.
								bitmap = zoomImage(bitmap, 250, 250);

								bitmap = imageZoom(bitmap);
								ViewGroup.LayoutParams layoutParams = imgColorMask.getLayoutParams();
								layoutParams.width = imageView1.getLayoutParams().width;
								layoutParams.height = imageView1.getLayoutParams().height;
								imgColorMask.setLayoutParams(layoutParams);
								imgColorMask.setImageBitmap(bitmap);
								MYTask(data.getBaseTop45(), 2);
								// Keeps the colour mask source that onStopTrackingTouch recolours.
								imgColorMaskBmp = bitmap;
								Logger.e("fadfadfa555555555555555",
										"fdafffffffff1111111111111111111");
							}
						}
					});
					break;
				case 2:
					loader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {
						@Override
						public void onImageLoaded(Bitmap bitmap, String imageUrl) {
							if (bitmap != null) {
								// Scales to 250x250 and then limits the size, as in step 1.
								bitmap = imageZoom(zoomImage(bitmap, 250, 250));
								ViewGroup.LayoutParams layoutParams = imgColorMask.getLayoutParams();
								layoutParams.width = imageView1.getLayoutParams().width;
								layoutParams.height = imageView1.getLayoutParams().height;
								topImg.setLayoutParams(layoutParams);
								topImg.setImageBitmap(bitmap);
								MYTask(data.getBaseTop45ColorMask(), 3);
							}
						}
					});
					break;
				case 3:
					loader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {
						@Override
						public void onImageLoaded(Bitmap bitmap, String imageUrl) {
							// The layout size is set before the null check, and the bitmap is set
							// even when null, which leaves the view empty and topColorMaskBmp
							// null, so the seek bar redraws nothing.
							ViewGroup.LayoutParams layoutParams = imgColorMask.getLayoutParams();
							layoutParams.width = imageView1.getLayoutParams().width;
							layoutParams.height = imageView1.getLayoutParams().height;
							topColorMask.setLayoutParams(layoutParams);
							if (bitmap != null) {
								bitmap = imageZoom(bitmap);
							}
							topColorMask.setImageBitmap(bitmap);
							topColorMaskBmp = bitmap;
							loading.setVisibility(View.GONE);
						}
					});
					break;
				default:
					break;
			}

		} else {
			Logger.e("fadfadfa3333", "fdafffffffff1111111111111111111");
		}
	}

	/**
	 * Routes a catalogue reply by the type code given to the second constructor; the first
	 * constructor leaves type at 0, which is GET_WEN_LI.
	 */
	public class HuaYiInfoCallBack extends MySimpleAjaxCallBack {

		private int type;

		public HuaYiInfoCallBack(MyActivityCallBackState activityCallBackState,
				FragmentManager fm, int progressLayoutId) {
			super(activityCallBackState, fm, progressLayoutId);
		}

		public HuaYiInfoCallBack(boolean showProgressBar,
				MyActivityCallBackState activityCallBackState, int type) {
			super(showProgressBar, activityCallBackState);
			this.type = type;
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {

		}

		@Override
		public void onPSuccess(JSONObject t) {
			switch (type) {
				case GET_COSTAM:
					try {
						// Expects a "data" object with one key per shape, each holding a JSON
						// array that gson turns into a list of boxes. The lists are appended to
						// without clearing first, and getHuaHeItem uses the first matching key.
						JSONObject value = t.getJSONObject("data");
						Iterator<String> keys  = value.keys();
						while(keys.hasNext()) {
							final String key = keys.next();
							keyLists.add(key);
							final ArrayList<HuaHeItemDomian> gsonDomian = gson
									.fromJson(value.getString(key),
											new TypeToken<List<HuaHeItemDomian>>() {}.getType());
							valueLists.add(gsonDomian);
						}
						// After parsing, the square box is shown by default.
						setImageLayout(getHuaHeItem("方形"),
								imageView1);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;

				default:
					break;
			}
		}

		@Override
		public void onPFailure(JSONObject t) {

		}
	}

	/**
	 * Requests the textures of box boxID, with an empty string as the first argument.
	 */
	public void getDate(String boxID) {
		http.send(get,
				userInfoModel.huaHeWenLi("", boxID),
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject jObj) throws JSONException {

					}

					@Override
					public void onPSuccess(JSONObject t) {
						// Clears the list and the flag vector together so they stay the same
						// length.
						if (wenLiLists.size() != 0) {
							wenLiLists.clear();
							mImage_bs.clear();
						}
						try {
							List<HuaHeWenLiDomian> gsonDomian;
							gsonDomian = gson.fromJson(t.getString("data"),
									new TypeToken<List<HuaHeWenLiDomian>>() {}.getType());
							// notifyDataSetChanged runs only when at least one texture arrives;
							// each new texture gets one false flag.
							if (gsonDomian != null && gsonDomian.size() != 0) {
								wenLiLists.addAll(gsonDomian);
								for (int i = 0; i < gsonDomian.size(); i++) {
									mImage_bs.add(false);
								}
								wenLiAdapter.notifyDataSetChanged();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPFailure(JSONObject t) {
						try {
							// On failure the "data" field of the reply is shown as a short toast.
							Toast.makeText(getApplicationContext(), t.getString("data"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void change(int lastPosition) {
		wenli = wenLiLists.get(lastPosition);
		losdImage(wenli.getTexture45(), imageWenLi);
		losdImage(wenli.getTextureTop45(), topWenli);
	}

	/**
	 * Loads url into imageview with Universal Image Loader, showing the loading overlay when the
	 * load starts and hiding it on completion. On completion the view is resized to the base
	 * view's width and height so the texture covers the box.
	 */
	public void losdImage(String url, final ImageView imageview) {
		ImageLoader.getInstance().displayImage(url, imageview,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						loading.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							loadedImage = imageZoom(loadedImage);
						}
						ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
						layoutParams.width = imageView1.getLayoutParams().width;
						layoutParams.height = imageView1.getLayoutParams().height;
						imageview.setLayoutParams(layoutParams);
						loading.setVisibility(View.GONE);

					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels Picasso requests tagged with this activity.
		Picasso.with(this).cancelTag(this);
		System.gc();
	}

}
