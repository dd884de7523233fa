/*
 * Runs the flower-box design screen. A base image and its colour mask are loaded and scaled to 80%
 * of the screen width, then flowers, accessories, backgrounds and a texture picked in child
 * screens are layered on a CanvasLayout as movable views. Each recorded edit is appended to
 * actionList and to undoList, whose size acts as the undo/redo cursor, so undo and redo replay the
 * inverse or the original operation without recording it again. A seek bar recolours the mask
 * through ColorMatrix filters, and a liquify dialog warps the selected item's image on a worker
 * thread that hands the result back through a Handler. The next step and the preview capture the
 * canvas as a PNG and pass the layout, filter values and background on through intents and the
 * static fields of UserInfoDefault and AppConstantParam, which onCreate and the exit confirmation
 * reset.
 */
package com.evtano.huazhi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.evtano.huahe.interfaces.DelFlowerInterfaces;
import com.evtano.huahe.interfaces.IChangeMoveInterfaces;
import com.evtano.huahe.view.CanvasLayout;
import com.evtano.huahe.view.DelflowerDialog;
import com.evtano.huahe.view.DialogYehua;
import com.evtano.huahe.view.ExitEditDialog;
import com.evtano.huahe.view.HorizontalListView;
import com.evtano.huahe.view.MoveScaleRotateView;
import com.evtano.huazhi.HuaHeApplication;
import com.evtano.huazhi.MyACache;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HorizontalAdapter;
import com.evtano.huazhi.constant.AppConstantIntentTag;
import com.evtano.huazhi.constant.AppConstantParam;
import com.evtano.huazhi.domain.ActionDomain;
import com.evtano.huazhi.domain.BgDomian;
import com.evtano.huazhi.domain.DaYangDomian;
import com.evtano.huazhi.domain.DaYangHeftDomian;
import com.evtano.huazhi.domain.HuaCaiDomian;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.domain.HuaHeWenLiDomian;
import com.evtano.huazhi.domain.PeiShiDomian;
import com.evtano.huazhi.domain.RestoreDomain;
import com.evtano.huazhi.domain.YeHuaDomain;
import com.evtano.huazhi.utils.AsyncImageLoader;
import com.evtano.huazhi.utils.ImageTools;
import com.evtano.huazhi.utils.Logger;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * One activity serves as the click listener for every button, dialog and popup entry below, as the
 * colour bar's listener, and as the callback the canvas views use to record gestures (change with
 * an action) and to ask for deletion (change without arguments).
 */
@SuppressLint("NewApi")
public class HuaHeDaYangActivity extends BaseActivity implements android.view.View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, IChangeMoveInterfaces, DelFlowerInterfaces {
	private RelativeLayout bg_layout;

	/**
	 * Shows huaLists with one selection flag per entry from mImage_bs, so every add to huaLists is
	 * paired with an add to mImage_bs.
	 */
	HorizontalAdapter adapter;
	HorizontalListView listView;
	private ProgressBar progressBar;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageWenLi;
	private ImageView bj;
	private HuaHeWenLiDomian wenli;
	/**
	 * Background chosen from the list or a child screen, handed to the next step as the "bj"
	 * extra.
	 */
	DaYangDomian bgUrl;
	// 横向listview cache
	MyACache myAcache;
	// 华盒信息
	HuaHeItemDomian data;
	// 显示的宽度
	private int widthHuaHe = 700;
	private PopupWindow popupWindow;
	// 花材比例尺
	double scale;
	/**
	 * Index just below the focused view, set by layerDown during a swap.
	 */
	int minIndex;
	// 删除view
	private RelativeLayout removeLayout;
	private HorizontalListView removelistview;
	HorizontalAdapter removeadapter;
	// 花材变色
	private RelativeLayout chooseColorLayout;
	/**
	 * Zero hides the colour and texture entries in the tool popup.
	 */
	private int colorMask;// 判断是否有属染色体
	// 花盒的排版
	private CanvasLayout layout;
	// 显示的边距
	public static final int IMAGE_MARGIN = 10;
	// 花盒的icon边距
	private int image_margin;
	private int content_margin;
	// 按钮的边距
	public static final int BUTTON_SIZE = 20;// 按钮的大小
	private Button btn_zoom_in;
	private Button btn_zoom_out;
	private int size_btn;
	// 定义缓存的花材
	ArrayList<DaYangDomian> huaLists = new ArrayList<DaYangDomian>();
	/**
	 * Recently used items written to the "flower" cache by saveData; when chache finds a cache,
	 * this and huaLists refer to the same list object.
	 */
	ArrayList<DaYangDomian> huaListsCache = new ArrayList<DaYangDomian>();
	private DisplayMetrics displayMetrics;
	/**
	 * Selection flags parallel to huaLists, each starting false.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	// remove
	ArrayList<DaYangDomian> removehuaLists = new ArrayList<DaYangDomian>();
	/**
	 * Flags parallel to removehuaLists for the layer list of the move tool.
	 */
	private Vector<Boolean> removemImage_bs = new Vector<Boolean>();
	// 液化的view
	MoveScaleRotateView yehuaview;
	// 屏幕参数
	int wmwidth;
	int wmheight;
	// 布局
	private RelativeLayout tab_title;
	private RelativeLayout tool_pop_layout;// 确定or取消的
	private RelativeLayout loading;
	// 花材变色
	private ImageView imageViewColor;
	private SeekBar mLumBar;
	int progress;
	/**
	 * Handed to the next step inside the box item; a returning next step overwrites it with the
	 * value it passed back as mLumValue.
	 */
	private float mLightnessValue = -0.05f;
	/**
	 * Progress value at which setLum yields a rotation of zero.
	 */
	private final int MIDDLE_VALUE = 100;
	/**
	 * Last bitmap produced by handleImage.
	 */
	private Bitmap mBitmap;
	private Bitmap mTmpBmp;
	private Bitmap mAddTmpBmp;
	private ColorMatrix mHueMatrix;
	private ColorMatrix mSaturationMatrix;
	private ColorMatrix mLightnessMatrix;
	private ColorMatrix mAllMatrix;
	private DialogYehua dialogYehua;
	private Bitmap yehuaBitmap;
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private int bitmapWidth;
	private int bitmapheight;
	private int offset = 10;
	/**
	 * volatile because the liquify worker thread writes it while the UI thread reads it in the
	 * Handler and on OK.
	 */
	private volatile Bitmap newBitmap;// 页话处理成功后的bitmap
	ExitEditDialog exitdialog;
	// 操作集合
	ArrayList<ActionDomain> actionList = new ArrayList<ActionDomain>();
	/**
	 * Applied prefix of actionList: undo pops its last entry, and redo replays actionList at index
	 * undoList.size() and pushes it back.
	 */
	ArrayList<ActionDomain> undoList = new ArrayList<ActionDomain>();
	// 删除弹框显示
	private DelflowerDialog dialog;
	// 保存第一张图片的染色体
	private Bitmap restoreBitmap;
	/**
	 * Geometry of each visible canvas view, captured when the move tool opens, used only by the
	 * cancel button.
	 */
	private Map<MoveScaleRotateView, RestoreDomain> restoreDataMap;
	// 处理过滤等操作的bitmap
	private Bitmap colorBitmap;
	private boolean isSetBg = false;
	private int bigCount = 0;
	private static final int BIG_MAX = 4;
	private Handler myhandler = new Handler();
	// 处理色彩: neutral until the bar is released or values are handed over
	private float mLumValue = 1f;
	private float mSaturationValue = 1f;
	private float mHueValue = 1f;
	// 正方形转长方形的图片的处理
	private List<MoveScaleRotateView> addView = new ArrayList<MoveScaleRotateView>();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_dayang);
		// The box item from the calling screen; its width sets the pixel scale, and onCreate fails
		// here with a null pointer if the extra is missing.
		data = (HuaHeItemDomian) getIntent().getSerializableExtra("data");
		// A new design starts without the hand-over state of an earlier one, however that one was
		// left (saved, or the system back key).
		AppConstantParam.is45To90 = false;
		UserInfoDefault.intentList = null;
		UserInfoDefault.bgUrl = null;
		layout = (CanvasLayout) findViewById(R.id.layout);
		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (layout != null)
					layout.unFocus();
				return true;
			}
		});
		// Screen size from the default display; it sizes the box image and the canvas zoom in big
		// and small.
		WindowManager wm = this.getWindowManager();
		displayMetrics = this.getResources().getDisplayMetrics();
		// Density-scaled sizes: at density 3, size_btn is 60 px, content_margin 30 px and
		// image_margin 30 px.
		size_btn = Math.round(BUTTON_SIZE * displayMetrics.density);
		content_margin = Math.round((BUTTON_SIZE) * displayMetrics.density / 2);
		image_margin = Math.round(IMAGE_MARGIN * displayMetrics.density);
		wmwidth = wm.getDefaultDisplay().getWidth();
		wmheight = wm.getDefaultDisplay().getHeight();
		// 80% of the screen width; a 1080 px wide screen gives 864 px for the box image.
		widthHuaHe = (int) (wmwidth * 0.8);// 显示图片的宽度
		// Pixels per box-width unit; every item width is multiplied by this in MYLoadTask, so with
		// 864 px and a box width of 40 each unit becomes 21.6 px.
		scale = widthHuaHe / data.getBoxWidth();
		Logger.e("花材比例尺的大小==", scale + "显示的宽度" + widthHuaHe + "花盒的实际大小" + data.getBoxWidth());
		colorMask = data.getColorMask();
		// chache may replace huaLists with the cached list, so it must run before setAdapter wraps
		// huaLists in the adapter.
		chache();
		findView();
		setAdapter();
	}

	public void findView() {
		loading = (RelativeLayout) findViewById(R.id.loadingLayout);
		listView = (HorizontalListView) findViewById(R.id.horizontallistview);
		tab_title = (RelativeLayout) findViewById(R.id.tab_title);
		View zoomOut = findViewById(R.id.btn_zoom_out);
		zoomOut.setOnClickListener(this);
		View zoomIn = findViewById(R.id.btn_zoom_in);
		zoomIn.setOnClickListener(this);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		bg_layout = (RelativeLayout) findViewById(R.id.bg_layout);
		imageWenLi = (ImageView) findViewById(R.id.img_wenli);
		bj = (ImageView) findViewById(R.id.bj);

		// 移动删除花材
		removeLayout = (RelativeLayout) findViewById(R.id.remove_layout);
		// The move tool's panel (layer list, nudge, layer and rotate buttons) is inflated and
		// added into removeLayout, and all its buttons report to onClick.
		View rview = View.inflate(getApplicationContext(), R.layout.huahe_remove_layout, null);
		removelistview = (HorizontalListView) rview.findViewById(R.id.removelistview);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		removeLayout.addView(rview);
		View top = rview.findViewById(R.id.btn_top);
		top.setOnClickListener(this);
		View down = rview.findViewById(R.id.btn_down);
		down.setOnClickListener(this);
		View left = rview.findViewById(R.id.btn_left);
		left.setOnClickListener(this);
		View right = rview.findViewById(R.id.btn_right);
		right.setOnClickListener(this);
		View layer_up = rview.findViewById(R.id.btn_layer_up);
		layer_up.setOnClickListener(this);
		View layer_down = rview.findViewById(R.id.btn_layer_down);
		layer_down.setOnClickListener(this);
		View rotate_right = rview.findViewById(R.id.btn_rotate_right);
		rotate_right.setOnClickListener(this);
		View rotate_left = rview.findViewById(R.id.btn_rotate_left);
		rotate_left.setOnClickListener(this);

		// 选择花色条
		chooseColorLayout = (RelativeLayout) findViewById(R.id.huahe_color_layout);
		View colorView = View.inflate(getApplicationContext(), R.layout.huahe_color, null);
		mLumBar = (SeekBar) colorView.findViewById(R.id.seek_color);
		// The bar runs from 0 to 255 and starts at 127; setLum maps that start to a rotation of
		// (127 - 100) / 100 * 180 = 48.6 degrees once the bar is released.
		mLumBar.setMax(255);
		mLumBar.setProgress(127);
		// Tag 3 is the only tag onStopTrackingTouch acts on.
		mLumBar.setTag(3);
		this.setLumBarListener(this);
		chooseColorLayout.addView(colorView);
		// 下方弹出的框
		tool_pop_layout = (RelativeLayout) findViewById(R.id.tool_pop_layout);
		tool_pop_layout.setVisibility(View.GONE);
		// Tapping a list entry places it again: types 1 and 3 load the 90 image as a new canvas
		// view recorded as action 1, and type 2 only swaps the background image in bj.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DaYangDomian item = huaLists.get(position);
				switch (item.getType()) {
				case 1:
				case 3:// 花瓣
					Logger.e("花材bag+", item.getWidth() + "huacaide gao" + item.getHeight());
					MYLoadTask(item, item.getUrl90(), 1);
					break;
				case 2:
					bgUrl = item;
					UserInfoDefault.bgUrl = item;
					Picasso.with(getApplicationContext()).load(item.getUrl45()).placeholder(R.color.transparency)
							.error(R.color.transparency).into(bj);
					break;

				default:
					break;
				}
			}
		});
		// removehuaLists is filled in canvas child order when the move tool opens, so a list
		// position maps to the child at the same index, which becomes the only focused view.
		removelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MoveScaleRotateView lastview = HuaHeDaYangActivity.this.genImageFlourParams();
				if (lastview != null)
					lastview.unfocus();
				MoveScaleRotateView changeView = (MoveScaleRotateView) layout.getChildAt(position);
				changeView.focus();
			}
		});

	}

	/**
	 * Captures the view's drawing cache into previewimg90.png in the cache directory at JPEG-style
	 * quality 70 and returns its path; focus is taken off the selected item for the capture and
	 * given back afterwards.
	 */
	private String createViewBitmap(View v) {
		MoveScaleRotateView imageFlourRVT = HuaHeDaYangActivity.this.genImageFlourParams();
		if (imageFlourRVT != null) {
			imageFlourRVT.unfocus();
		}
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache(true);
		Bitmap bitmap = v.getDrawingCache(true);

		File f = new File(HuaHeDaYangActivity.this.getCacheDir().getAbsolutePath() + "/" + "previewimg90" + ".png");
		try {
			// The existing file is deleted and recreated, so every capture overwrites the previous
			// preview.
			if (!f.exists()) {
				f.createNewFile();
			} else {
				f.delete();
				f.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		f = ImageTools.savePhotoToSDCard(bitmap, f.getPath(), 70);

		v.setDrawingCacheEnabled(false);
		if (imageFlourRVT != null) {
			imageFlourRVT.focus();
		}
		return f.getAbsolutePath();
	}

	/**
	 * Starts the two-stage image load (base, then colour mask) before binding both horizontal
	 * lists to their adapters.
	 */
	public void setAdapter() {
		MYTask(data.getBase90(), 1);
		adapter = new HorizontalAdapter(this, huaLists, mImage_bs);
		listView.setAdapter(adapter);
		removeadapter = new HorizontalAdapter(this, removehuaLists, removemImage_bs);
		removelistview.setAdapter(removeadapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each case below is keyed by a view id; ids from the dialogs and the popup reach here
		// because their click listeners were set to this activity.
		switch (v.getId()) {
		case R.id.back:
			exitDialog();
			break;
		case R.id.exit:
			exitdialog.dismiss();
			break;
		case R.id.btn_open_tool:// 弹出框
			inintPopview(tab_title);
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			break;
		case R.id.undo_btn:
			// Undo applies the inverse of the newest applied action and drops it from undoList
			// while keeping it in actionList for redo. Each nudge or rotation is reversed by the
			// opposite call with 0, so nothing new is recorded: left (21) moves right, right (22)
			// moves left, up (23) moves down, down (24) moves up, rotate left (3) rotates right,
			// rotate right (4) rotates left, and an added item (1) is removed from the canvas.
			if (undoList.size() >= 1) {
				ActionDomain actionItem = undoList.get(undoList.size() - 1);
				Logger.e("花盒undozong", "==" + actionList.toString());
				Logger.e("花盒undo", "==" + undoList.toString());
				switch (actionItem.getType()) {
				case 1:
					MoveScaleRotateView removeview = genView(actionItem.getId());
					layout.removeView(removeview);
					undoList.remove(actionItem);
					break;
				// 上下左右移动
				case 2:
					removeview = genView(actionItem.getId());
					removeview.moveView(removeview.getTop() - 20, removeLayout.getBottom() - 20,
							removeview.getRight(), removeview.getBottom());
					undoList.remove(actionItem);
					break;
				case 3:// 右旋转
					removeview = genView(actionItem.getId());
					rotateViewRight(0, removeview);
					undoList.remove(actionItem);
					break;
				case 4:
					removeview = genView(actionItem.getId());
					rotateViewLeft(0, removeview);
					undoList.remove(actionItem);
					break;
				// Type 5 is undone by loading the deleted item's image again, unrecorded.
				case 5: {
					DaYangDomian data = (DaYangDomian) actionItem.getData();
					MYLoadTask(data, data.getUrl90(), 0);
					undoList.remove(actionItem);
					break;
				}
				case 6:
					removeview = genView(actionItem.getId());
					removeview.moveTouch(actionItem);
					undoList.remove(actionItem);
					layout.invalidate();
					break;
				case 21:
					removeview = genView(actionItem.getId());
					moveViewRight(0, removeview);
					undoList.remove(actionItem);
					break;
				case 22:
					removeview = genView(actionItem.getId());
					moveViewLeft(0, removeview);
					undoList.remove(actionItem);
					break;
				case 23:
					removeview = genView(actionItem.getId());
					moveViewDown(0, removeview);
					undoList.remove(actionItem);
					break;
				case 24:
					removeview = genView(actionItem.getId());
					moveViewTop(0, removeview);
					undoList.remove(actionItem);
					break;
				case 10:
					removeview = genView(actionItem.getId());
					removeview.moveUndoRotation(actionItem);
					undoList.remove(actionItem);
					layout.invalidate();
					break;
				default:
					break;
				}
			}

			break;
		case R.id.redo_btn:
			// Redo is possible only while undoList is shorter than actionList. Example: after
			// three actions and two undos, undoList holds one entry, so actionList.get(1) is
			// replayed and pushed back onto undoList.
			if (undoList.size() != actionList.size()) {
				Logger.e("花盒redozong", "==" + actionList.toString());
				Logger.e("花盒redo", "==" + undoList.toString());
				ActionDomain redoItem = actionList.get(undoList.size());
				switch (redoItem.getType()) {
				// Redo replays the original operation unrecorded and marks it applied again. Type 1
				// loads the item again, and 21..24 move in the recorded direction.
				case 1: {
					DaYangDomian data = (DaYangDomian) redoItem.getData();
					MYLoadTask(data, data.getUrl90(), 0);
					undoList.add(redoItem);
					break;
				}
				case 2: {
					MoveScaleRotateView removeview = genView(redoItem.getId());
					removeview.moveView(removeview.getTop() - 20, removeLayout.getBottom() - 20,
							removeview.getRight(), removeview.getBottom());
					undoList.add(redoItem);
					break;
				}
				case 3: {
					MoveScaleRotateView removeview = genView(redoItem.getId());
					rotateViewLeft(0, removeview);
					undoList.add(redoItem);
					break;
				}
				case 4: {
					MoveScaleRotateView removeview = genView(redoItem.getId());
					rotateViewRight(0, removeview);
					undoList.add(redoItem);
					break;
				}
				case 5: {
					MoveScaleRotateView removeview = genView(redoItem.getId());
					layout.removeView(removeview);
					undoList.add(redoItem);
					break;
				}
				case 6:
					MoveScaleRotateView removeview = genView(redoItem.getId());
					removeview.moveTouch(redoItem);
					undoList.add(redoItem);
					break;
				case 21:
					removeview = genView(redoItem.getId());
					moveViewLeft(0, removeview);
					undoList.add(redoItem);
					break;
				case 22:
					removeview = genView(redoItem.getId());
					moveViewRight(0, removeview);
					undoList.add(redoItem);
					break;
				case 23:
					removeview = genView(redoItem.getId());
					moveViewTop(0, removeview);
					undoList.add(redoItem);
					break;
				case 24:
					removeview = genView(redoItem.getId());
					moveViewDown(0, removeview);
					undoList.add(redoItem);
					break;
				case 10:
					removeview = genView(redoItem.getId());
					removeview.moveRedoRotation(redoItem);
					undoList.add(redoItem);
					layout.invalidate();
					break;
				default:
					break;
				}
			}
			break;
		case R.id.btn_next_step:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			intent.setClass(getApplicationContext(), HuaHeDaYangHelfActivity.class);
			// Without the 45-to-90 hand-over, the geometry, image size, id, zoom flag and type of
			// every canvas child is packed in child order; with it, only views added since are
			// appended to the existing list by addUserList.
			if (!AppConstantParam.is45To90) {
				ArrayList<DaYangHeftDomian> lists = new ArrayList<DaYangHeftDomian>();
				for (int i = 0; i < layout.getChildCount(); i++) {
					DaYangHeftDomian data = new DaYangHeftDomian();
					MoveScaleRotateView childAt = (MoveScaleRotateView) layout.getChildAt(i);
					data.setData(childAt.getItem());
					data.setBottom(childAt.getBottom());
					data.setLeft(childAt.getLeft());
					data.setRight(childAt.getRight());
					data.setTop(childAt.getTop());
					data.setHeight(childAt.getImage().getHeight());
					data.setWidth(childAt.getImage().getWidth());
					data.setId(childAt.getId());
					data.setZoomIn(childAt.getItem().isZoomIn());
					data.setType(childAt.getItem().getType());
					lists.add(data);
				}
				intent.putExtra("data", lists);
				UserInfoDefault.intentList = lists;
			} else {
				this.addUserList();
			}
			// Values travel both as extras and in UserInfoDefault, and the result code 300
			// reapplies whatever filter values come back.
			data.setmLightnessValue(mLightnessValue);
			intent.putExtra("item", data);
			UserInfoDefault.huaHeItemDomian = data;
			intent.putExtra("bj", bgUrl);
			intent.putExtra("wenli", wenli);
			// 保存滤镜处理
			intent.putExtra("mLumValue", mLumValue);
			intent.putExtra("mHueValue", mHueValue);
			intent.putExtra("mSaturationValue", mSaturationValue);
			UserInfoDefault.mHueValue = mHueValue;
			UserInfoDefault.mLumValue = mLumValue;
			UserInfoDefault.mSaturationValue = mSaturationValue;

			UserInfoDefault.bgUrl = bgUrl;
			// The preview must be captured after the focus state is final and before the new
			// screen starts, since createViewBitmap reads the live view.
			String bg_layoutBitmapPath = createViewBitmap(bg_layout);
			intent.putExtra("previewImgPathFor90", bg_layoutBitmapPath);
			this.startActivityForResult(intent, 300);
			this.closePopuptWindow(popupWindow);
			break;
		case R.id.btn_zoom_in:
			big();
			break;
		case R.id.btn_zoom_out:
			small();
			break;
		case R.id.tool_exit:
			tool_pop_layout.setVisibility(View.GONE);
			// Cancelling the tool restores the mask saved when the colour tool opened, and the
			// item geometry saved when the move tool opened. Closing a tool either way drops both,
			// so a later cancel never reverts what was confirmed.
			if (restoreBitmap != null) {
				imageView2.setImageBitmap(restoreBitmap);
			}
			if (restoreDataMap != null) {

				Iterator<Map.Entry<MoveScaleRotateView, RestoreDomain>> iter = restoreDataMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<MoveScaleRotateView, RestoreDomain> entry = iter.next();
					MoveScaleRotateView key = entry.getKey();
					RestoreDomain val = entry.getValue();
					// Views removed from the canvas since the snapshot are skipped, since their
					// parent is then null.
					if (key.getParent() != null) {
						key.restoreView(val.getOriginLeft(), val.getOriginTop(), val.getOriginRight(),
								val.getOriginBottom(), val.getOriginAngle());
					}
				}
			}
			restoreBitmap = null;
			restoreDataMap = null;
			break;
		case R.id.tool_sure:
			tool_pop_layout.setVisibility(View.GONE);
			restoreBitmap = null;
			restoreDataMap = null;
			break;
		// Confirming exit clears the same static hand-over state onCreate clears, so the next
		// design starts clean.
		case R.id.sure:
			exitdialog.dismiss();
			AppConstantParam.is45To90 = false;
			UserInfoDefault.intentList = null;
			UserInfoDefault.bgUrl = null;
			finish();
			break;
		case R.id.del_exit:
			dialog.dismiss();
			break;
		case R.id.del_sure:
			dialog.dismiss();
			// Assumes a view is focused; delete is offered through change(), which the canvas
			// views call.
			MoveScaleRotateView view = HuaHeDaYangActivity.this.genImageFlourParams();
			view.delView();
			break;
		case R.id.exit_yehua:
			dialogYehua.dismiss();
			break;
		case R.id.sure_yehua:
			// Puts the liquified bitmap into the selected view; if no drag happened, newBitmap is
			// still the view's own bitmap, set in diaLogYeHua.
			yehuaview.bitmap = newBitmap;
			yehuaview.getImage().setImageBitmap(newBitmap);
			MyRecycle(newBitmap);
			MyRecycle(yehuaBitmap);
			dialogYehua.dismiss();
			break;
		case R.id.btn_top:
			this.moveViewTop(1, null);
			break;
		case R.id.btn_down:
			this.moveViewDown(1, null);
			break;
		case R.id.btn_left:
			this.moveViewLeft(1, null);
			break;
		case R.id.btn_right:
			this.moveViewRight(1, null);
			break;
		case R.id.btn_layer_up:
			layerUp();
			break;
		case R.id.btn_layer_down:
			layerDown();
			break;
		case R.id.btn_rotate_left:
			this.rotateViewLeft(1, null);
			break;
		case R.id.btn_rotate_right:
			this.rotateViewRight(1, null);
			break;
		/** ******************************popview中的监听************************************* */
		case R.id.pop_add_change:// 添加舞台
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			intent.setClass(getApplicationContext(), ToolAddBgActivity.class);
			this.startActivityForResult(intent, 103);
			closePopuptWindow(popupWindow);
			break;
		case R.id.pop_move:
			removeLayout.setVisibility(View.VISIBLE);
			chooseColorLayout.setVisibility(View.GONE);
			tool_pop_layout.setVisibility(View.VISIBLE);
			closePopuptWindow(popupWindow);
			// The layer list is rebuilt from the current canvas children every time the tool
			// opens, one false flag per child.
			if (removehuaLists != null && removehuaLists.size() != 0) {
				removehuaLists.clear();
				removemImage_bs.clear();
			}
			for (int i = 0; i < layout.getChildCount(); i++) {
				MoveScaleRotateView imageFlourRVT = (MoveScaleRotateView) layout.getChildAt(i);
				DaYangDomian item = imageFlourRVT.getItem();
				removehuaLists.add(item);
				removemImage_bs.add(false);
			}
			removeadapter.notifyDataSetChanged();
			// The geometry snapshot is taken fresh at each opening so cancel returns to the state
			// at that opening; hidden views are left out.
			if (restoreDataMap == null) {
				restoreDataMap = new HashMap<MoveScaleRotateView, RestoreDomain>();
			} else {
				restoreDataMap.clear();
			}
			for (int i = 0; i < layout.getChildCount(); i++) {
				MoveScaleRotateView flourRVT = (MoveScaleRotateView) layout.getChildAt(i);
				if (restoreDataMap.get(flourRVT) == null && flourRVT.isShown()) {
					RestoreDomain restoreDomain = new RestoreDomain();
					restoreDomain.setOriginLeft(flourRVT.getLeft());
					restoreDomain.setOriginTop(flourRVT.getTop());
					restoreDomain.setOriginRight(flourRVT.getRight());
					restoreDomain.setOriginBottom(flourRVT.getBottom());
					restoreDomain.setOriginAngle(flourRVT.getRotation());
					restoreDataMap.put(flourRVT, restoreDomain);
				}
			}
			break;
		case R.id.pop_liquefy:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			tool_pop_layout.setVisibility(View.GONE);
			closePopuptWindow(popupWindow);
			diaLogYeHua();
			break;
		case R.id.pop_preview:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			tool_pop_layout.setVisibility(View.GONE);
			closePopuptWindow(popupWindow);
			Intent toPreviewIntent = new Intent(this, ActivityHuaHePreview.class);
			String bg_layoutBitmap = createViewBitmap(bg_layout);
			AppConstantIntentTag.bg_layout = bg_layout;
			AppConstantIntentTag.layout = layout;
			ArrayList<String> url = new ArrayList<String>();
			url.add(bg_layoutBitmap);
			toPreviewIntent.putExtra("image_urls", url);
			toPreviewIntent.putExtra("image_index", 0);
			startActivity(toPreviewIntent);

			break;
		case R.id.pop_hua_color:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.VISIBLE);
			tool_pop_layout.setVisibility(View.VISIBLE);
			closePopuptWindow(popupWindow);
			// The unfiltered mask is kept so tool_exit can put it back.
			restoreBitmap = mTmpBmp;
			break;
		case R.id.pop_huahe_weili:// 纹理
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			intent.setClass(getApplicationContext(), ToolAddHuaHeWeiliActivity.class);
			intent.putExtra("id", data.getBoxId());
			this.startActivityForResult(intent, 102);
			closePopuptWindow(popupWindow);

			break;
		case R.id.pop_add_flower:// 添加花材
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			intent.setClass(getApplicationContext(), ToolAddfFowerActivity.class);
			this.startActivityForResult(intent, 100);
			this.closePopuptWindow(popupWindow);

			break;
		case R.id.pop_add_hua:// 配饰
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			intent.setClass(getApplicationContext(), ToolAddPeishiActivity.class);
			this.startActivityForResult(intent, 101);
			tool_pop_layout.setVisibility(View.GONE);
			this.closePopuptWindow(popupWindow);

			break;
		case R.id.pop_musucai:// 我的素材
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			tool_pop_layout.setVisibility(View.GONE);
			closePopuptWindow(popupWindow);
			intent.setClass(getApplicationContext(), DayangMySuCaiActivity.class);
			this.startActivityForResult(intent, 200);
			break;
		default:
			break;
		}
	}

	public void inintPopview(View view) {
		// 左边的弹框
		final View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_huahe, null, false);
		View add_change = popupWindow_view.findViewById(R.id.pop_add_change);
		add_change.setOnClickListener(this);
		View add_flower = popupWindow_view.findViewById(R.id.pop_add_flower);
		add_flower.setOnClickListener(this);

		View add_hua = popupWindow_view.findViewById(R.id.pop_add_hua);
		add_hua.setOnClickListener(this);

		View hua_color = popupWindow_view.findViewById(R.id.pop_hua_color);
		hua_color.setOnClickListener(this);
		// A box without a colour mask gets no colour or texture tool.
		if (colorMask == 0) {
			View colorview = popupWindow_view.findViewById(R.id.pop_hua_color);
			colorview.setVisibility(View.GONE);
			View weiliview = popupWindow_view.findViewById(R.id.pop_huahe_weili);
			weiliview.setVisibility(View.GONE);
		} else {
			View colorview = popupWindow_view.findViewById(R.id.pop_hua_color);
			colorview.setVisibility(View.VISIBLE);
			View weiliview = popupWindow_view.findViewById(R.id.pop_huahe_weili);
			weiliview.setVisibility(View.VISIBLE);
		}
		View h_weili = popupWindow_view.findViewById(R.id.pop_huahe_weili);
		h_weili.setOnClickListener(this);

		View liquefy = popupWindow_view.findViewById(R.id.pop_liquefy);
		liquefy.setOnClickListener(this);

		View movehua = popupWindow_view.findViewById(R.id.pop_move);
		movehua.setOnClickListener(this);
		View msucai = popupWindow_view.findViewById(R.id.pop_musucai);
		msucai.setOnClickListener(this);
		View preview = popupWindow_view.findViewById(R.id.pop_preview);
		preview.setOnClickListener(this);
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Touching anywhere on the full-screen popup outside its buttons dismisses it; returning
		// false leaves the touch to the popup's own handling.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePopuptWindow(popupWindow);
				return false;
			}
		});
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAsDropDown(view);
	}

	private void closePopuptWindow(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	// 设置纹理
	public void setWenli() {
		Picasso.with(this).load(wenli.getTexture90()).config(Bitmap.Config.RGB_565)
				.into(imageWenLi, new com.squareup.picasso.Callback() {

					@Override
					public void onSuccess() {
						// Both references come from imageView1, so the texture view takes the base
						// image's width and height and the layers line up.
						LayoutParams layoutParams = imageView1.getLayoutParams();
						LayoutParams params = imageView1.getLayoutParams();
						layoutParams.width = params.width;
						layoutParams.height = params.height;
						HuaHeDaYangActivity.this.imageWenLi.setLayoutParams(layoutParams);
						loading.setVisibility(View.GONE);

					}

					@Override
					public void onError() {
						loading.setVisibility(View.GONE);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen closed without a result intent changes nothing.
		if (data != null) {
			switch (requestCode) {
			case 100:// 添加花材
				// Flower widths and heights arrive as text; parseInt needs whole numbers, so a
				// value such as 12.5 would throw here.
				HuaCaiDomian huacaiItem = (HuaCaiDomian) data.getSerializableExtra("data");
				DaYangDomian daYangItem = new DaYangDomian();
				daYangItem.setData(huacaiItem);
				daYangItem.setUrl45(huacaiItem.getFlower45());
				daYangItem.setUrl90(huacaiItem.getFlower90());
				daYangItem.setId(huacaiItem.getFlowerId());
				int imgWidth = (int) (Float.parseFloat(huacaiItem.getFlowerWidth()) * scale);
				int imgHeight = (int) (Float.parseFloat(huacaiItem.getFlowerHeight()) * scale);
				daYangItem.setHeight(Integer.parseInt(huacaiItem.getFlowerHeight()));
				daYangItem.setWidth(Integer.parseInt(huacaiItem.getFlowerWidth()));
				daYangItem.setZoomIn(false);
				daYangItem.setType(1);
				daYangItem.setSize(huacaiItem.getFlowerWidth() + "cm");
				huaLists.add(daYangItem);
				mImage_bs.add(false);
				// Each new item is added to the list with its flag, then loaded onto the canvas as
				// action 1.
				adapter.notifyDataSetInvalidated();
				this.MYLoadTask(daYangItem, huacaiItem.getFlower90(), 1);
				break;
			case 101:// 配饰
				PeiShiDomian pdomian = (PeiShiDomian) data.getSerializableExtra("data");
				DaYangDomian peishiDomian = new DaYangDomian();
				// Accessories get a fixed size of 5 units, so MYLoadTask draws them 5 * scale
				// pixels wide, with height following the image's aspect ratio.
				peishiDomian.setData(peishiDomian);
				peishiDomian.setUrl45(pdomian.getAccessory45());
				peishiDomian.setUrl90(pdomian.getAccessory90());
				peishiDomian.setHeight(5);
				peishiDomian.setWidth(5);
				peishiDomian.setZoomIn(true);
				peishiDomian.setId(pdomian.getAccessoryId());
				peishiDomian.setType(3);
				huaLists.add(peishiDomian);
				mImage_bs.add(false);
				adapter.notifyDataSetInvalidated();
				this.MYLoadTask(peishiDomian, peishiDomian.getUrl90(), 1);

				break;
			case 102:// 纹理
				wenli = (HuaHeWenLiDomian) data.getSerializableExtra("data");
				this.setWenli();
				break;
			case 103:// 背景
				BgDomian bgdomian = (BgDomian) data.getSerializableExtra("data");
				DaYangDomian bgItem = new DaYangDomian();
				bgItem.setData(bgdomian);
				bgItem.setUrl45(bgdomian.getBgUrl());
				bgItem.setUrl90(bgdomian.getBgUrl());
				bgItem.setType(2);
				bgItem.setId(bgdomian.getBgId());
				bgUrl = bgItem;
				// A new background is also listed and stored in UserInfoDefault so onResume and
				// the next step see it.
				huaLists.add(bgItem);
				mImage_bs.add(false);
				adapter.notifyDataSetInvalidated();
				UserInfoDefault.bgUrl = bgItem;
				Picasso.with(getApplicationContext()).load(bgdomian.getBgUrl()).placeholder(R.color.transparency)
						.error(R.color.transparency).into(bj);
				isSetBg = true;
				break;
			case 200:// 处理我的素材的返回
				// "My materials" returns a type extra: 1 is a background, 2 a flower and 3 an
				// accessory, each handled like the matching direct request.
				int type = data.getIntExtra("type", 0);
				switch (type) {
				case 1:
					BgDomian domain = (BgDomian) data.getSerializableExtra("data");
					DaYangDomian daYangDomian = new DaYangDomian();
					daYangDomian.setData(domain);
					daYangDomian.setUrl45(domain.getBgUrl());
					daYangDomian.setUrl90(domain.getBgUrl());
					daYangDomian.setId(domain.getBgId());
					daYangDomian.setType(2);
					huaLists.add(daYangDomian);
					mImage_bs.add(false);
					adapter.notifyDataSetInvalidated();
					bgUrl = daYangDomian;
					UserInfoDefault.bgUrl = daYangDomian;
					Picasso.with(getApplicationContext()).load(domain.getBgUrl()).placeholder(R.color.transparency)
							.error(R.color.transparency).into(bj);
					break;
				case 2:
					huacaiItem = (HuaCaiDomian) data.getSerializableExtra("data");
					daYangItem = new DaYangDomian();
					daYangItem.setData(huacaiItem);
					daYangItem.setUrl45(huacaiItem.getFlower45());
					daYangItem.setUrl90(huacaiItem.getFlower90());
					daYangItem.setId(huacaiItem.getFlowerId());
					daYangItem.setType(1);
					imgWidth = (int) (Float.parseFloat(huacaiItem.getFlowerWidth()) * scale);
					imgHeight = (int) (Float.parseFloat(huacaiItem.getFlowerHeight()) * scale);
					daYangItem.setHeight(Integer.parseInt(huacaiItem.getFlowerHeight()));
					daYangItem.setWidth(Integer.parseInt(huacaiItem.getFlowerWidth()));
					daYangItem.setZoomIn(false);
					huaLists.add(daYangItem);
					mImage_bs.add(false);
					adapter.notifyDataSetInvalidated();
					this.MYLoadTask(daYangItem, huacaiItem.getFlower90(), 1);
					break;
				case 3:
					pdomian = (PeiShiDomian) data.getSerializableExtra("data");
					peishiDomian = new DaYangDomian();
					peishiDomian.setData(peishiDomian);
					peishiDomian.setUrl45(pdomian.getAccessory45());
					peishiDomian.setUrl90(pdomian.getAccessory90());
					peishiDomian.setHeight(5);
					peishiDomian.setWidth(5);
					peishiDomian.setId(pdomian.getAccessoryId());
					peishiDomian.setType(3);
					peishiDomian.setZoomIn(true);
					huaLists.add(peishiDomian);
					mImage_bs.add(false);
					adapter.notifyDataSetInvalidated();
					this.MYLoadTask(peishiDomian, pdomian.getAccessory90(), 1);
					break;
				default:
					break;
				}
				break;
			case 300:
				// isCustam is set by handleImage, so the values coming back are reapplied only
				// after a filter has run; the value handed back as mLumValue feeds both the
				// rotation and mLightnessValue.
				if (UserInfoDefault.isCustam) {
					mHueValue = UserInfoDefault.mHueValue;
					mLightnessValue = UserInfoDefault.mLumValue;
					mSaturationValue = UserInfoDefault.mSaturationValue;
					mLumValue = mLightnessValue;
					// The mask view is resized to the base image before the filter is drawn so
					// both layers keep the same size.
					LayoutParams layoutParams = imageView2.getLayoutParams();
					Logger.e("fan变色", mLumValue + "mLumValue===" + mHueValue + "mHueValue" + mSaturationValue);
					LayoutParams params = imageView1.getLayoutParams();
					layoutParams.width = params.width;
					layoutParams.height = params.height;
					imageView2.setLayoutParams(layoutParams);
					if (colorBitmap != null) {
						Bitmap handleImage = handleImage(colorBitmap, 2);
						Logger.e("fan变色", mLumValue + "mLumValue===" + mHueValue + "mHueValue" + mSaturationValue);
						imageView2.setImageBitmap(handleImage);
					}

				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 花材操作：向右移动
	 */
	private void moveViewRight(int isUndo, MoveScaleRotateView imageFlourRVT) {
		// Uses the given view or else the focused one; with none focused it shows a prompt and
		// records nothing. isUndo 1 records the move as action 22, while undo and redo pass 0.
		MoveScaleRotateView flourRVT;
		if (imageFlourRVT == null) {
			flourRVT = genImageFlourParams();
			if (flourRVT == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		} else {
			flourRVT = imageFlourRVT;
		}
		flourRVT.moveViewRight();
		if (isUndo == 1) {
			addActionList(flourRVT, 22);
		}
	}

	private void moveViewLeft(int isUndo, MoveScaleRotateView imageFlourRVT) {
		MoveScaleRotateView flourRVT;
		if (imageFlourRVT == null) {
			flourRVT = genImageFlourParams();
			if (flourRVT == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		} else {
			flourRVT = imageFlourRVT;
		}
		// Recorded as action 21, the type that undo answers with a move to the right.
		flourRVT.moveViewLeft();
		if (isUndo == 1) {
			addActionList(flourRVT, 21);
		}
	}

	private void moveViewTop(int isUndo, MoveScaleRotateView imageFlourRVT) {
		MoveScaleRotateView flourRVT;
		if (imageFlourRVT == null) {
			flourRVT = genImageFlourParams();
			if (flourRVT == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		} else {
			flourRVT = imageFlourRVT;
		}
		// Recorded as action 23, undone with a move down.
		flourRVT.moveViewTop();
		if (isUndo == 1) {
			addActionList(flourRVT, 23);
		}
	}

	private void moveViewDown(int isUndo, MoveScaleRotateView imageFlourRVT) {
		MoveScaleRotateView flourRVT;
		if (imageFlourRVT == null) {
			flourRVT = genImageFlourParams();
			if (flourRVT == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		} else {
			flourRVT = imageFlourRVT;
		}
		// Recorded as action 24, undone with a move up.
		flourRVT.moveViewDown();
		if (isUndo == 1) {
			addActionList(flourRVT, 24);
		}
	}

	private void rotateViewLeft(int isUndo, MoveScaleRotateView imageFlourRVT) {
		MoveScaleRotateView flourRVT;
		if (imageFlourRVT == null) {
			flourRVT = genImageFlourParams();
			if (flourRVT == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		} else {
			flourRVT = imageFlourRVT;
		}
		// Recorded as action 3, undone with a right rotation.
		flourRVT.rotateViewLeft();
		if (isUndo == 1) {
			addActionList(flourRVT, 3);
		}
	}

	private void rotateViewRight(int isUndo, MoveScaleRotateView imageFlourRVT) {
		MoveScaleRotateView flourRVT;
		if (imageFlourRVT == null) {
			flourRVT = genImageFlourParams();
			if (flourRVT == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		} else {
			flourRVT = imageFlourRVT;
		}
		// Recorded as action 4, undone with a left rotation.
		flourRVT.rotateViewRight();
		if (isUndo == 1) {
			addActionList(flourRVT, 4);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only stored; the filter is applied when the finger lifts, in onStopTrackingTouch.
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void setSaturation(int progress) {
		mSaturationValue = progress * 1F;
	}

	public void setHue(int progress) {
		mHueValue = progress * 1F;
	}

	public void setLum(int progress) {
		// Maps progress to degrees: 100 gives 0, 0 gives -180, and the bar's maximum 255 gives
		// (155 / 100) * 180 = 279.
		mLumValue = (progress - MIDDLE_VALUE) * 1F / MIDDLE_VALUE * 180;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		int flag = -1;
		// The bar turns the colour (the rotation of setLum); the RGB scale and the saturation stay
		// at 1, which leaves brightness and saturation unchanged. Any tag other than 3 leaves flag
		// at -1, so handleImage reuses the matrices as last built.
		int tag = (Integer) seekBar.getTag();
		switch (tag) {
		case 3:
			flag = 2;
			this.setHue(1);
			this.setLum(progress);
			this.setSaturation(1);
			break;

		default:
			break;
		}

		if (mTmpBmp != null) {
			Bitmap bm = handleImage(mTmpBmp, flag);
			imageView2.setImageBitmap(bm);
		}

	}

	public void setLumBarListener(SeekBar.OnSeekBarChangeListener l) {
		mLumBar.setOnSeekBarChangeListener(l);
	}

	/**
	 * Draws a size-limited copy of bm through one combined ColorMatrix: the RGB scale, then the
	 * saturation, then the axis rotation, chained with postConcat in that order. Flag 2 rebuilds
	 * the three parts from the current values, and any other flag reuses them as last built.
	 * Calling it marks UserInfoDefault.isCustam so later screens reapply the values.
	 */
	public Bitmap handleImage(Bitmap bm, int flag) {
		UserInfoDefault.isCustam = true;
		Bitmap bitmap = imageZoom(bm);
		// A new bitmap of the same size and config is the drawing target, so the input bitmap is
		// left as it was.
		Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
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
			mHueMatrix.reset();
			mHueMatrix.setScale(mHueValue, mHueValue, mHueValue, 1);

			mSaturationMatrix.reset();
			mSaturationMatrix.setSaturation(mSaturationValue);

			mLightnessMatrix.reset();
			mLightnessMatrix.setRotate(0, mLumValue);
			mLightnessMatrix.setRotate(1, mLumValue);
			mLightnessMatrix.setRotate(2, mLumValue);
			break;
		default:
			break;
		}

		// The combined matrix is rebuilt on every call, so it always matches the three parts.
		mAllMatrix.reset();
		mAllMatrix.postConcat(mHueMatrix);
		mAllMatrix.postConcat(mSaturationMatrix);
		mAllMatrix.postConcat(mLightnessMatrix);

		paint.setColorFilter(new ColorMatrixColorFilter(mAllMatrix));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		mBitmap = bmp;
		return bmp;
	}

	/**
	 * type 1 records the new item as action 1; undo and redo reload an item with 0, which records
	 * nothing.
	 */
	public void MYLoadTask(final DaYangDomian item, String url, final int type) {
		// Runs when the image loader delivers the bitmap, so the view is added later than this
		// call returns and only if loading succeeds.
		HuaHeApplication.imageLoader.loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				if (bitmap != null) {
					bitmap = imageZoom(bitmap);
					mAddTmpBmp = bitmap;
					// 花材的大小
					int imgWidth = (int) (item.getWidth() * scale);
					int imgHeight = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * imgWidth);
					Logger.e("花材的大小宽qian==：", imgWidth + "高" + imgHeight + "bitmap宽" + bitmap.getWidth());
					layout.addMSRView(bitmap, HuaHeDaYangActivity.this, HuaHeDaYangActivity.this, mAddTmpBmp, imgWidth,
							imgHeight, item.getId(), item);
					// The item is moved to the front of the recent list, or appended, and the
					// cache is written.
					saveData(item);
					if (type == 1) {
						// addActionList reads the focused view here, taken to be the view just
						// added.
						addActionList(genImageFlourParams(), type);
					}
					if (AppConstantParam.is45To90) {
						// The newest child is the view just added, and it is queued for
						// addUserList.
						addView.add((MoveScaleRotateView) layout.getChildAt(layout.getChildCount() - 1));
					}

				}
			}
		});

	}

	/**
	 * Appends geometry for each queued view to UserInfoDefault.intentList and empties the queue,
	 * so a view is handed over only once; it needs intentList to have been set by an earlier next
	 * step.
	 */
	public void addUserList() {
		if (AppConstantParam.is45To90) {

			for (int i = 0; i < addView.size(); i++) {
				DaYangHeftDomian data = new DaYangHeftDomian();
				MoveScaleRotateView childAt = addView.get(i);
				data.setData(childAt.getItem());
				data.setBottom(childAt.getBottom());
				data.setLeft(childAt.getLeft());
				data.setRight(childAt.getRight());
				data.setTop(childAt.getTop());
				data.setHeight(childAt.getImage().getHeight());
				data.setWidth(childAt.getImage().getWidth());
				data.setId(childAt.getId());
				data.setZoomIn(childAt.getItem().isZoomIn());
				data.setType(childAt.getItem().getType());
				UserInfoDefault.intentList.add(data);
				Logger.e("添加到花盒的个数", UserInfoDefault.intentList.size() + "");
			}
			addView = new ArrayList<MoveScaleRotateView>();
		}

	}

	/**
	 * isBg 1 loads the base image and then chains a second call with the colour mask URL, so the
	 * mask view can copy the base image's finished size. The loading overlay stays up until the
	 * mask arrives.
	 */
	public void MYTask(String url, int isBg) {
		this.loading.setVisibility(View.VISIBLE);
		Logger.e("花盒图片的ur", url);
		if (isBg == 1) {// 背景图
			loader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {

				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					Bitmap bitmapbg = imageZoom(bitmap);
					LayoutParams layoutParams = imageView1.getLayoutParams();
					layoutParams.width = widthHuaHe;
					if (layoutParams.width != 0) {
						// Height follows the base image's aspect: a 1000 by 800 image at 864 px
						// wide gets (800 / 1000) * 864 = 691 px.
						layoutParams.height = (int) ((float) bitmapbg.getHeight() / bitmapbg.getWidth() * widthHuaHe);
						imageView1.setLayoutParams(layoutParams);
					}
					imageView1.setImageBitmap(bitmapbg);
					MYTask(data.getBase90ColorMask(), 2);

				}
			});

		} else {// 染色体
			loader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {

				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null) {
						bitmap = imageZoom(bitmap);
						// The mask is kept unfiltered in mTmpBmp and colorBitmap as the input for
						// later recolouring.
						mTmpBmp = bitmap;

						LayoutParams layoutParams2 = imageView2.getLayoutParams();// 图片框
						LayoutParams params = imageView1.getLayoutParams();
						layoutParams2.width = params.width;
						layoutParams2.height = params.height;
						imageView2.setLayoutParams(layoutParams2);
						imageView2.setImageBitmap(bitmap);
						colorBitmap = bitmap;
						// When a filter was applied earlier, the saved values from the intent are
						// reapplied to the new mask. The saved texture is applied either way.
						if (UserInfoDefault.isCustam) {
							mLightnessValue = getIntent().getFloatExtra("mLumValue", mLumValue);
							mHueValue = getIntent().getFloatExtra("mHueValue", mHueValue);
							mSaturationValue = getIntent().getFloatExtra("mSaturationValue", mSaturationValue);
							mLumValue = mLightnessValue;
							Logger.e("fan变色", mLumValue + "mLumValue===" + mHueValue + "mHueValue" + mSaturationValue);
							Bitmap handleImage = handleImage(mTmpBmp, 2);
							imageView2.setImageBitmap(handleImage);
						}
						wenli = (HuaHeWenLiDomian) getIntent().getSerializableExtra("wenli");
						if (wenli != null) {
							setWenli();
						}
					}
					loading.setVisibility(View.GONE);

				}
			});
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies a background stored while another screen was in front.
		if (UserInfoDefault.bgUrl != null) {
			this.bgUrl = UserInfoDefault.bgUrl;
			Picasso.with(getApplicationContext()).load(UserInfoDefault.bgUrl.getUrl45())
					.config(Bitmap.Config.RGB_565).placeholder(R.color.transparency).error(R.color.transparency)
					.into(bj);
		}

	}

	/**
	 * Scales bgimage to the given size with a Matrix and then runs the result through imageZoom,
	 * so the output also meets the size limit.
	 */
	public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {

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

		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
		return imageZoom(bitmap);
	}

	/**
	 * Measures the bitmap as a quality-100 JPEG in whole KB and shrinks it when that exceeds 100
	 * KB. Both sides are divided by the square root of the ratio, so the pixel count drops by
	 * about the ratio: 400 KB gives ratio 4 and halves each side. zoomImage calls back here, so
	 * shrinking repeats until the result is at most 100 KB.
	 */
	private Bitmap imageZoom(Bitmap bitmap) {
		double maxSize = 100.00;
		// 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		byte[] b = baos.toByteArray();

		// 将字节换成KB

		double mid = b.length / 1024;

		// 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
		if (mid > maxSize) {
			double ratio = mid / maxSize;
			return zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(ratio), bitmap.getHeight() / Math.sqrt(ratio));
		}
		return bitmap;
	}

	/**
	 * Returns the last focused child in child order, or null when none is focused or the canvas is
	 * empty.
	 */
	public MoveScaleRotateView genImageFlourParams() {
		MoveScaleRotateView imageFlourRVT = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			MoveScaleRotateView childAt = (MoveScaleRotateView) layout.getChildAt(i);
			if (childAt.isFocus) {
				imageFlourRVT = childAt;
			}
		}
		return imageFlourRVT;
	}

	/**
	 * Returns the last child with the given id, or null if none has it, so undo and redo steps on
	 * a removed view receive null.
	 */
	public MoveScaleRotateView genView(int id) {
		MoveScaleRotateView moveScaleRotateView = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			MoveScaleRotateView childAt = (MoveScaleRotateView) layout.getChildAt(i);
			if (childAt.getId() == id) {
				moveScaleRotateView = childAt;
			}
		}
		return moveScaleRotateView;
	}

	/**
	 * Snapshots the view's id, bounds and item into an action whose tag is its index in
	 * actionList. The redo tail is cut first, so both lists grow together. Example: with
	 * actionList A, B, C and undoList A, a new action D leaves actionList A, D and undoList A, D.
	 */
	public void addActionList(MoveScaleRotateView view, int type) {
		ActionDomain action = new ActionDomain();
		action.type = type;
		action.id = view.getId();
		action.top = view.getTop();
		action.buttom = view.getBottom();
		action.left = view.getLeft();
		action.right = view.getRight();
		action.setData(view.getItem());
		if (actionList == null) {
			action.tag = 0;
		} else {
			action.tag = actionList.size();
		}
		// A new action ends the redo history.
		actionList.subList(undoList.size(), actionList.size()).clear();
		actionList.add(action);
		undoList.add(action);
		Logger.e("花盒编辑中的type", "==>" + type);
		Logger.e("花盒编辑中的总的action", actionList.size() + "");
		Logger.e("花盒编辑中的前进的action", undoList.size() + "");
	}

	@Override
	public void change(ActionDomain action) {
		// Same bookkeeping as addActionList, for an action built by the caller.
		actionList.subList(undoList.size(), actionList.size()).clear();
		actionList.add(action);
		undoList.add(action);
		Logger.e("花盒编辑中的type", "==>" + action.getType());
		Logger.e("花盒编辑中的总的action", actionList.size() + "");
		Logger.e("花盒编辑中的前进的action", undoList.size() + "");
	}

	private void big() {
		LayoutParams layoutParams = bg_layout.getLayoutParams();
		Logger.e("xml最外层的view放大=======", layoutParams.width + "gao===>>" + layoutParams.height);
		// Sets the canvas to the screen size times bigCount + 1; at 0 a 1080 by 1920 screen gives
		// exactly 1080 by 1920.
		layoutParams.width = wmwidth * (bigCount + 1);
		layoutParams.height = wmheight * (bigCount + 1);
		Logger.e("xml最外层的view放大=======hou", layoutParams.width + "gao===>>" + layoutParams.height + "cishu"
				+ bigCount);
		bg_layout.setLayoutParams(layoutParams);
	}

	private void biggerAllFlowers() {
		MoveScaleRotateView childAt;
		int index, top;
		for (int i = 0; i < layout.getChildCount(); i++) {
			childAt = (MoveScaleRotateView) layout.getChildAt(i);
			if (childAt != null) {
				index = (int) (childAt.getWidth() * 0.1 / 2);
				top = (int) (childAt.getHeight() * 0.1 / 2);
				childAt.zoomIn(index, top);
			}

		}
	}

	private void biggerBg() {
		int newWidth = (int) (bj.getWidth() * 1.1);
		int newHeight = (int) (bj.getHeight() * 1.1);
	}

	private void small() {
		LayoutParams layoutParams = bg_layout.getLayoutParams();
		Logger.e("xml最外层的view放大=======", layoutParams.width + "gao===>>" + layoutParams.height);
		// Sets the canvas to half the screen size, 540 by 960 on a 1080 by 1920 screen.
		layoutParams.width = 2 * wmwidth / 4;
		layoutParams.height = 2 * wmheight / 4;
		Logger.e("xml最外层的view" + "suo=======hou", layoutParams.width + "gao===>>" + layoutParams.height + "cishu"
				+ bigCount);
		bg_layout.setLayoutParams(layoutParams);
	}

	private void smallerAllFlowsers() {
		MoveScaleRotateView childAt;
		int index, top;
		for (int i = 0; i < layout.getChildCount(); i++) {
			childAt = (MoveScaleRotateView) layout.getChildAt(i);
			if (childAt != null) {
				index = (int) (childAt.getWidth() * 0.1 / 2);
				top = (int) (childAt.getHeight() * 0.1 / 2);
				childAt.zoomOut(index, top);
			}

		}
	}

	private void smallerBg() {
		int newWidth = (int) (bj.getWidth() * 0.9);
		int newHeight = (int) (bj.getHeight() * 0.9);
		LayoutParams layoutParams = bj.getLayoutParams();
		layoutParams.width = newWidth;
		layoutParams.height = newHeight;
	}

	/**
	 * Swaps the focused view with the next child above it in child order. Example: children A, B,
	 * C with A focused become B, A, C. The higher index is removed first so the lower index still
	 * points to the focused view, and a view already last is left unchanged.
	 */
	public void layerUp() {/* 花盒编辑中移动图层合的图层向上 */
		MoveScaleRotateView view = genImageFlourParams();
		if (view == null) {
			showToast(R.string.choose_hua);
			return;
		} else {
			int indexOfChild = layout.indexOfChild(view);
			if (indexOfChild < 0)
				return;
			for (int i = 0; i < layout.getChildCount(); i++) {
				MoveScaleRotateView childAt = (MoveScaleRotateView) layout.getChildAt(i);
				int indexOfChild2 = layout.indexOfChild(childAt);
				if (indexOfChild2 - indexOfChild > 0) {
					layout.removeViewAt(indexOfChild2);
					layout.removeViewAt(indexOfChild);
					layout.addView(childAt, indexOfChild);
					layout.addView(view, indexOfChild2);
					return;
				}
			}
		}
	}

	/**
	 * Swaps the focused view with the child just below it. Example: A, B, C with C focused become
	 * A, C, B, and a view already first stays put.
	 */
	private void layerDown() {/* 花盒编辑中移动图层合的图层向下 */
		MoveScaleRotateView view = genImageFlourParams();
		if (view == null) {
			showToast(R.string.choose_hua);
			return;
		} else {
			int indexOfChild = layout.indexOfChild(view);
			if (indexOfChild >= 0) {
				if (indexOfChild == 0) {
					return;
				}
				minIndex = indexOfChild - 1;
				MoveScaleRotateView childAt = (MoveScaleRotateView) layout.getChildAt(minIndex);
				layout.removeViewAt(indexOfChild);
				layout.removeViewAt(minIndex);
				layout.addView(view, minIndex);
				layout.addView(childAt, indexOfChild);
			}
		}
	}

	/**
	 * The dialog is built once and reused; its width is set to the display width on each show.
	 */
	public void showDelDialog() {
		if (dialog == null) {
			dialog = new DelflowerDialog(this, R.style.FullHeightDialog, this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.get_del.setOnClickListener(this);
			dialog.get_exit.setOnClickListener(this);
		}
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.show();

	}

	public void exitDialog() {
		if (exitdialog == null) {
			exitdialog = new ExitEditDialog(this, R.style.FullHeightDialog, this);
			exitdialog.setCanceledOnTouchOutside(true);
			exitdialog.getWindow().setGravity(Gravity.CENTER);
			exitdialog.exit_del.setOnClickListener(this);
			exitdialog.exit_exit.setOnClickListener(this);
		}
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = exitdialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		exitdialog.getWindow().setAttributes(lp);
		exitdialog.show();
	}

	@Override
	public void change() {
		showDelDialog();
	}

	// 读取缓存的花材
	private void chache() {
		myAcache = new MyACache(this);
		List<DaYangDomian> arry = (List<DaYangDomian>) myAcache.readObject("flower");
		if (arry != null) {
			this.huaLists = (ArrayList<DaYangDomian>) arry;
			this.huaListsCache = (ArrayList<DaYangDomian>) arry;
		}
		for (int i = 0; i < huaLists.size(); i++) {
			mImage_bs.add(false);
		}
	}

	public void saveData(DaYangDomian item) {
		if (huaListsCache.size() <= 50) {
			if (huaListsCache.contains(item)) {
				huaListsCache.remove(item);
				huaListsCache.add(0, item);
				adapter.changeState();
			} else {
				huaListsCache.add(item);
			}
		} else {
			huaListsCache.remove(0);
			huaListsCache.add(item);
		}
		myAcache.SaveObject("flower", huaListsCache);
	}

	/**
	 * The Handler is created here, on the UI thread, before any drag can start the worker, so
	 * handleMessage runs on the UI thread. The selected item's 90 image is loaded again and shown
	 * with a 200 px padding on every side, and the view is grown by 400 px in each direction to
	 * fit it.
	 */
	public void diaLogYeHua() {
		if (mLoadhandler == null) {
			mLoadhandler = new LoadHandler();
		}

		if (dialogYehua == null) {
			dialogYehua = new DialogYehua(this, R.style.FullHeightDialog, this);
			dialogYehua.setCanceledOnTouchOutside(true);
			dialogYehua.getWindow().setGravity(Gravity.CENTER);
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialogYehua.getWindow().getAttributes();
			lp.width = display.getWidth();
			lp.height = display.getHeight();
			dialogYehua.getWindow().setAttributes(lp);
			dialogYehua.imageYehua.setOnTouchListener(new ButtonTouchLisener());
			dialogYehua.exit_yehua.setOnClickListener(this);
			dialogYehua.sure_yehua.setOnClickListener(this);
		}
		this.yehuaview = genImageFlourParams();
		if (yehuaview == null) {
			showToast(R.string.choose_hua);
			return;
		} else {
			// OK before any drag keeps the item's own image.
			newBitmap = yehuaview.bitmap;
			HuaHeApplication.imageLoader.loadImage(yehuaview.item.getUrl90(), new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					yehuaBitmap = loadedImage;
					RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) dialogYehua.imageYehua
							.getLayoutParams();
					layoutParam.width = loadedImage.getWidth() + 400;
					layoutParam.height = loadedImage.getHeight() + 400;
					dialogYehua.imageYehua.setPadding(200, 200, 200, 200);
					dialogYehua.imageYehua.setLayoutParams(layoutParam);
					dialogYehua.imageYehua.setImageBitmap(yehuaBitmap);
					dialogYehua.show();
				}
			});

		}

	}

	// 获取指定的点的颜色值
	public int getBitmapPixel(Bitmap bitmap, int x, int y) {
		// Coordinates at or past the right or bottom edge give a fully transparent colour instead
		// of reading the bitmap.
		if (x < bitmap.getWidth() && y < bitmap.getHeight()) {
			int pixel = bitmap.getPixel(x, y);
			int redValue = Color.red(pixel);
			int blueValue = Color.blue(pixel);
			int greenValue = Color.green(pixel);
			int alpha = Color.alpha(pixel);
			int color = Color.argb(alpha, redValue, greenValue, blueValue);
			return color;
		} else {
			int color = Color.argb(0, 0, 0, 0);// 设置透明
			return color;
		}

	}

	// 给指定点位设置颜色属性
	public void editBitmapPixel(Bitmap bitmap, int x, int y, int color) {
		bitmap.setPixel(x, y, color);
		// yehuaBitmap is pointed at the edited bitmap, so the next drag's copy starts from this
		// drag's result.
		this.yehuaBitmap = bitmap;
	}

	/**
	 * 获取数组指定点位信息
	 * 
	 * @param _startPixel 起点
	 * @param _endPixel 终点
	 */
	public synchronized void getbitPixel(Point _startPixel, Point _endPixel) {
		// Liquify: pixels within r of the start point are pulled from a source shifted along the
		// drag. The shift shrinks with the square of a toward the edge of the circle. Drags are
		// warped one at a time, each on a copy that becomes newBitmap only when it is done.
		ArrayList<YeHuaDomain> arrayList = new ArrayList<YeHuaDomain>();
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) dialogYehua.imageYehua.getLayoutParams();
		Bitmap warped = copy(yehuaBitmap);
		// Example: a drag from (100, 100) to (140, 100) gives r = 20. The pixel at (100, 100) has
		// at = 400 and ab = 400 + 0.5 * 1600 = 1200, so a = 1/3 and the shift is 40 / 9 = 4.4, and
		// it takes the colour at x = 96. At (110, 100), at = 300 and ab = 750, so a = 0.4 and it
		// reads x = 103.6, rounded to 104. At distance r, at is 0, so nothing moves.
		float r = (FloatMath.sqrt((_endPixel.x - _startPixel.x) * (_endPixel.x - _startPixel.x)
				+ (_endPixel.y - _startPixel.y) * (_endPixel.y - _startPixel.y)))
				* ((float) 0.5);
		for (int x = 0; x < yehuaBitmap.getWidth(); x = x + 1) {
			for (int y = 0; y < yehuaBitmap.getHeight(); y = y + 1) {
				float disXY = FloatMath.sqrt(FloatMath.pow(Math.abs(x - _startPixel.x), 2)
						+ FloatMath.pow(Math.abs(y - _startPixel.y), 2));
				float ux, uy;
				if (disXY <= r) {
					// 根据公式Math.sqrt((a- b)² + (b- c)²)来计算a到b的距离
					// math.pow(a,b):a的b次方
					float at = (r * r)
							- ((x - _startPixel.x) * (x - _startPixel.x) + (y - _startPixel.y) * (y - _startPixel.y));
					float ab = (float) ((r * r)
							- ((x - _startPixel.x) * (x - _startPixel.x) + (y - _startPixel.y) * (y - _startPixel.y))
							+ 0.5 * (x - _endPixel.x) * (x - _endPixel.x) + 0.5 * (y - _endPixel.y)
									* (y - _endPixel.y));
					// 以上两式子为推导公式中的a,b
					float a = at / ab;
					ux = x - (a * a * _endPixel.x - a * a * _startPixel.x);
					uy = y - (a * a * _endPixel.y - a * a * _startPixel.y);

					int uxInt = Math.round(ux);
					int uyInt = Math.round(uy);
					// A source point off either side of the bitmap falls back to (0, 0); one
					// exactly on the right or bottom edge is read as transparent by
					// getBitmapPixel.
					if (uxInt > yehuaBitmap.getWidth()) {
						uxInt = 0;
						uyInt = 0;
					}
					if (uyInt > yehuaBitmap.getHeight()) {
						uyInt = 0;
						uxInt = 0;
					}
					if (uxInt < 0) {
						uxInt = 0;
						uyInt = 0;
					}
					if (uyInt < 0) {
						uyInt = 0;
						uxInt = 0;
					}

					Integer uIndex = yehuaBitmap.getWidth() * uyInt + uxInt;
					if (uIndex >= 0) {
						YeHuaDomain item = new YeHuaDomain();
						Point point = new Point(x, y);
						int color = getBitmapPixel(warped, uxInt, uyInt);
						item.setPoint(point);
						item.setColor(color);
						arrayList.add(item);
					}
				}
			}
		}

		// Colours are all read in the first pass and written in this second pass, so no pixel is
		// read after it has been overwritten.
		for (int i = 0; i < arrayList.size(); i++) {
			YeHuaDomain yehua = arrayList.get(i);
			Point newPoint = yehua.getPoint();
			int newColor = yehua.getColor();
			// Opaque black is written as fully transparent.
			if (newColor == Color.rgb(0, 0, 0)) {
				newColor = Color.argb(0, 0, 0, 0);
			}
			editBitmapPixel(warped, newPoint.x, newPoint.y, newColor);
		}
		newBitmap = warped;
	}

	public static void MyRecycle(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
		}
	}

	/**
	 * Touch points are shifted by the 200 px padding set in diaLogYeHua so they fall in the
	 * bitmap's coordinates. The finger-up event starts the warp on a new thread, which reads the
	 * start and end fields when it runs.
	 */
	private class ButtonTouchLisener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) dialogYehua.imageYehua
					.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				startX = (int) event.getX();
				startY = (int) event.getY();
				Logger.e("传入的左边点", "传入的kaishi" + startX + "===>>传入的kaishi===》" + startY + "===>>图片的大小" + bitmapWidth
						+ "===>" + bitmapheight);
				startX = startX - 200;
				startY = startY - 200;
				break;
			case MotionEvent.ACTION_UP:

				endX = (int) event.getX();
				endY = (int) event.getY();
				Logger.e("传入的左边点", "传入的jieshu" + endX + "===>>传入的jieshu===》" + endY + "===>>图片的大小" + bitmapWidth
						+ "===>" + bitmapheight);
				endX = endX - 200;
				endY = endY - 200;
				Point s = new Point(startX, startY);
				Point e = new Point(endX, endY);
				Logger.e("传入的左边点", "传入的左边点" + s + "===>>结束===》" + e + "===>>图片的大小" + bitmapWidth + "===>" + bitmapheight);
				MyThread myThread = new MyThread();
				myThread.start();
				break;

			default:
				break;
			}
			return true;
		}
	}

	/**
	 * 耗时的任务在线程中执行
	 */
	private LoadHandler mLoadhandler;

	/**
	 * Message 0 is sent by the worker after each warp and shows the warped bitmap in the dialog.
	 */
	class LoadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dialogYehua.imageYehua.setImageBitmap(newBitmap);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels Picasso requests tagged with this activity before the screen goes away.
		Picasso.with(this).cancelTag(this);
		System.gc();
	}

	private class MyThread extends Thread {
		@Override
		public void run() {
			// getbitPixel is synchronized, so drags ending in quick succession are warped one
			// after another, and the message is posted only when newBitmap is ready.
			Point s = new Point(startX, startY);
			Point e = new Point(endX, endY);
			getbitPixel(s, e);
			mLoadhandler.sendEmptyMessage(0);
		}
	}
}
