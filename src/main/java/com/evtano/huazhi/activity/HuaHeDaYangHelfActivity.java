/*
 * Runs an editing screen where each type 1 or type 3 entry of a shared list becomes a movable view
 * on a canvas. The canvas is laid over a base image, two colour mask layers, two texture layers
 * and an optional background. onCreate reads the item from the intent and the list from static
 * fields of UserInfoDefault. setAdapter then starts the base image download, whose callback starts
 * the mask and top-layer downloads, and requests one download per entry, each adding a view when
 * it arrives. One onClick moves, rotates, restacks, zooms, deletes or warps the focused view,
 * opens picker screens answered in onActivityResult, and recolours the masks through a ColorMatrix
 * when the seek bar is released. Edits are logged in actionList, with undoList holding the applied
 * part so undo and redo step through them by index, and saving posts a capture of bg_layout with
 * the ids of the items left on the canvas.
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
import android.os.SystemClock;
import android.util.FloatMath;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.evtano.huahe.interfaces.DelFlowerInterfaces;
import com.evtano.huahe.interfaces.IChangeMoveInterfaces;
import com.evtano.huahe.view.CanvasDelFalseLayout;
import com.evtano.huahe.view.DelflowerDialog;
import com.evtano.huahe.view.DialogYehua;
import com.evtano.huahe.view.HorizontalListView;
import com.evtano.huahe.view.MoveScaleDelFalseRotateView;
import com.evtano.huazhi.HuaHeApplication;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HorizontalHeftAdapter;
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
import com.evtano.huazhi.domain.UploardHuayi;
import com.evtano.huazhi.domain.YeHuaDomain;
import com.evtano.huazhi.utils.AsyncImageLoader;
import com.evtano.huazhi.utils.ImageTools;
import com.evtano.huazhi.utils.Logger;
import com.evtano.huazhi.utils.StringUtils;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for clicks, the seek bar and two callbacks: change(ActionDomain)
 * appends an action built elsewhere to the history, and change() opens the delete confirmation.
 * The move, rotate, layer and warp handlers act on the focused child of layout, found by
 * genImageFlourParams, and show a toast when none is focused.
 */
@SuppressLint("NewApi")
public class HuaHeDaYangHelfActivity extends BaseActivity implements OnClickListener, OnSeekBarChangeListener,
		IChangeMoveInterfaces, DelFlowerInterfaces {
	/**
	 * Canvas holding the placed items; every child is cast to MoveScaleDelFalseRotateView without
	 * a check, so nothing else may be added to it. Child order is what layerUp and layerDown
	 * rearrange, and list rows are mapped to child indexes.
	 */
	private CanvasDelFalseLayout layout;
	private ImageView bj;
	private ImageView imgColorMask;
	private ImageView topColorMask;
	private ImageView topImg;
	private ImageView topWenli;
	private RelativeLayout loading;
	private ProgressBar progressBar;
	private HuaHeWenLiDomian wenli;
	private RelativeLayout bg_layout;
	HuaHeItemDomian data;
	DaYangDomian bgUrl;
	String bgs;
	private ImageView imageWenLi;
	/**
	 * Selection flags for the adapter, one per entry of lists; setAdapter fills it with false
	 * before the adapter is built.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * Screen size read once in onCreate from the default display; widthHuaHe is derived from the
	 * width.
	 */
	int wmwidth;
	int wmheight;
	private RelativeLayout tab_title;
	private RelativeLayout tool_pop_layout;
	private RelativeLayout chooseColorLayout;
	private RelativeLayout removeLayout;
	private ImageView imageView1;
	private PopupWindow popupWindow;
	HorizontalListView listView;
	HorizontalHeftAdapter adapter;
	/**
	 * Pixels per box unit: widthHuaHe divided by the item's box width. Item and picked sizes are
	 * multiplied by it, so a box 400 units wide shown at 800 px gives 2, and a 50-unit flower
	 * becomes 100 px.
	 */
	private float scale;
	/**
	 * Last seek bar value, stored on every change and read only when the thumb is released.
	 */
	int progress;
	private Bitmap bjTmpBmp;
	private MoveScaleDelFalseRotateView delview;
	private Bitmap mTmpBmp;
	private String degree90Path;
	private ColorMatrix mLightnessMatrix;
	private ColorMatrix mSaturationMatrix;
	private ColorMatrix mHueMatrix;
	private ColorMatrix mAllMatrix;
	private int colorMask;
	/**
	 * Original bounds and rotation of the children, saved when the move tool opens so that
	 * cancelling the tool can put them back; null while no move session is open.
	 */
	private Map<MoveScaleDelFalseRotateView, RestoreDomain> restoreDataMap;
	/**
	 * Display width of the base image in pixels; onCreate replaces this initial value with 80% of
	 * the screen width.
	 */
	private int widthHuaHe = 400;
	private int offset = 10;
	private Bitmap mAddTmpBmp;
	int minIndex;
	private DelflowerDialog dialog;
	private DialogYehua dialogYehua;
	private Bitmap yehuaBitmap;
	MoveScaleDelFalseRotateView yehuaview;
	/**
	 * Result of the latest warp. getbitPixel writes it on a worker thread, and the UI thread reads
	 * it in LoadHandler and on confirm, hence volatile.
	 */
	private volatile Bitmap newBitmap;
	private Bitmap restoreImgColorMaskBmp;
	private Bitmap restoreTopColorMaskBmp;
	/**
	 * Drag start and end of the warp gesture in bitmap pixels, with the 200 px padding of the
	 * dialog image already removed; written on the UI thread and read by MyThread.
	 */
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private SeekBar mLumBar;
	/**
	 * Colour values fed to handleImage. mLightnessValue is replaced in onCreate by the item's
	 * value and is what handleImage stores as the lightness in UserInfoDefault. mLumValue is the
	 * rotation angle in degrees that setLum derives from the seek bar.
	 */
	private float mLightnessValue = -0.05f;

	private float mLumValue = 1;

	private float mSaturationValue = 1 * 0.0f;

	private float mHueValue = -0.05f;

	private Bitmap topColorMaskBmp;
	private Bitmap imgColorMaskBmp;
	private Bitmap mBitmap;
	/**
	 * Seek bar value that setLum maps to a rotation of zero degrees.
	 */
	private final int MIDDLE_VALUE = 100;
	private LoadHandler mLoadhandler;
	/**
	 * onCreate replaces this with the same list object as UserInfoDefault.intentList, so adding or
	 * removing entries here changes that shared list as well.
	 */
	private ArrayList<DaYangHeftDomian> lists = new ArrayList<DaYangHeftDomian>();
	int typeIsBg = 0;
	ArrayList<Bitmap> bit90lists = new ArrayList<Bitmap>();
	/**
	 * Set once a background is picked through request 103; only after that do the zoom buttons
	 * resize bj.
	 */
	private boolean isSetBg= false;
	/**
	 * Rows of the move tool list, rebuilt from the canvas children each time the tool opens, with
	 * removemImage_bs holding one false flag per row.
	 */
	ArrayList<DaYangHeftDomian> removehuaLists= new ArrayList<DaYangHeftDomian>();
	private Vector<Boolean> removemImage_bs= new Vector<Boolean>();
	private HorizontalListView removelistview;
	HorizontalHeftAdapter removeadapter;
	/**
	 * Zoom steps taken in, kept between 0 and BIG_MAX by big and small.
	 */
	private int bigCount = 0;
	private static final int BIG_MAX = 4;
	String huas;
	String hes;
	String fuliaos;
	int count =0;
	/**
	 * History of edits in the order made. undoList holds the applied ones and equals the first
	 * undoList.size() entries of actionList: undo removes its last entry, redo appends
	 * actionList.get(undoList.size()), and a new edit first drops the entries past that point.
	 */
	ArrayList<ActionDomain> actionList =new ArrayList<ActionDomain>();
	ArrayList<ActionDomain> undoList =new ArrayList<ActionDomain>();
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Order matters here: findView must run before setAdapter, which uses the views and lists it
	 * binds. widthHuaHe and scale must be set before setAdapter, whose download callbacks size
	 * views with them. The "item" extra must be present, since its getters are called at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_dayang_helf);
		data = (HuaHeItemDomian) getIntent().getSerializableExtra("item");
		mLightnessValue = data.getmLightnessValue();
		hes=data.getBoxId();
		lists = UserInfoDefault.intentList;
		Logger.e("tianjde ges ",""+lists.size());
		bgUrl=UserInfoDefault.bgUrl;
		wenli = (HuaHeWenLiDomian) getIntent().getSerializableExtra("wenli");
		WindowManager wm = getWindowManager();
		wmwidth = wm.getDefaultDisplay().getWidth();
		wmheight = wm.getDefaultDisplay().getHeight();

		// For a 1080 px wide screen this gives 864 px.
		widthHuaHe = (int) (wmwidth * 0.8);
		scale = widthHuaHe / data.getBoxWidth();
		Logger.e("花材比例尺的大小==", scale + "显示的宽度" + widthHuaHe + "花盒的实际大小" + data.getBoxWidth());
		colorMask = data.getColorMask();
		findView();
		setAdapter();
		degree90Path = getIntent().getStringExtra("previewImgPathFor90");
	}

	/**
	 * Binds the views, inflates the move tool panel into removeLayout and the colour panel into
	 * chooseColorLayout, and wires the buttons, the seek bar and both horizontal lists to this
	 * activity.
	 */
	public void findView() {
		listView = (HorizontalListView) findViewById(R.id.horizontallistview);
		tab_title = (RelativeLayout) findViewById(R.id.tab_title);
		findViewById(R.id.btn_zoom_out).setOnClickListener(this);
		findViewById(R.id.btn_zoom_in).setOnClickListener(this);

		loading = (RelativeLayout) findViewById(R.id.loadingLayout);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imgColorMask = (ImageView) findViewById(R.id.imgColorMask);
		topImg = (ImageView) findViewById(R.id.topImage);
		topColorMask = (ImageView) findViewById(R.id.topColorMask);
		imageWenLi = (ImageView) findViewById(R.id.imgwenli);
		topWenli = (ImageView) findViewById(R.id.topwenli);
		layout = (CanvasDelFalseLayout) findViewById(R.id.layout);
		// Touches on the canvas outside any item drop the focus; returning true consumes the event
		// so it goes no further.
		layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (layout != null) {
					layout.unFocus();
				}
				return true;
			}
		});
		bg_layout = (RelativeLayout) findViewById(R.id.bg_layout);
		bj = (ImageView) findViewById(R.id.bj);
		removeLayout = (RelativeLayout) findViewById(R.id.remove_layout);
		View removeView = View.inflate(getApplicationContext(), R.layout.huahe_remove_layout, null);
		removelistview=(HorizontalListView) removeView.findViewById(R.id.removelistview);

		removeLayout.addView(removeView);
		removeView.findViewById(R.id.btn_top).setOnClickListener(this);
		removeView.findViewById(R.id.btn_down).setOnClickListener(this);
		removeView.findViewById(R.id.btn_left).setOnClickListener(this);
		removeView.findViewById(R.id.btn_right).setOnClickListener(this);
		removeView.findViewById(R.id.btn_layer_up).setOnClickListener(this);
		removeView.findViewById(R.id.btn_layer_down).setOnClickListener(this);
		removeView.findViewById(R.id.btn_rotate_right).setOnClickListener(this);
		removeView.findViewById(R.id.btn_rotate_left).setOnClickListener(this);

		chooseColorLayout = (RelativeLayout) findViewById(R.id.huahe_color_layout);
		View chooseColorView = View.inflate(getApplicationContext(), R.layout.huahe_color, null);
		mLumBar = (SeekBar) chooseColorView.findViewById(R.id.seek_color);
		// Range 0 to 255 starting at 127, which setLum turns into 48.6 degrees; tag 3 is the value
		// onStopTrackingTouch switches on.
		mLumBar.setMax(255);
		mLumBar.setProgress(127);
		mLumBar.setTag(3);
		setLumBarListener(this);
		chooseColorLayout.addView(chooseColorView);
		tool_pop_layout = (RelativeLayout) findViewById(R.id.tool_pop_layout);
		tool_pop_layout.setVisibility(View.GONE);

		// Picking a row focuses the child at the same index, which assumes that rows and children
		// share one order. Nothing happens unless some item is already focused.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MoveScaleDelFalseRotateView focusedView = genImageFlourParams();
				if (focusedView != null) {
					focusedView.unfocus();
					// Views are added when their downloads finish, later than the rows appear, so
					// lists can have more rows than the canvas has children. These checks keep
					// getChildAt from returning null for such a row.
					if (layout.getChildCount() == 0) {
						return;
					}

					if (position >= layout.getChildCount()) {
						return;
					}
					MoveScaleDelFalseRotateView changeView = (MoveScaleDelFalseRotateView) layout
							.getChildAt(position);
					changeView.focus();
				}
			}
		});
		// Rows here were taken from the children when the move tool opened, so the position is
		// used directly as a child index, and the row's view is focused even when none was focused
		// before.
		removelistview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MoveScaleDelFalseRotateView focusedView = genImageFlourParams();
				if (focusedView != null) {
					focusedView.unfocus();
				}
				MoveScaleDelFalseRotateView changeView = (MoveScaleDelFalseRotateView) layout
						.getChildAt(position);
				changeView.focus();
				
			}
		});
	}

	

	/**
	 * Shows the loading overlay, starts the base image chain, requests the item views, then builds
	 * both adapters, the background and the textures. The downloads finish later; the overlay is
	 * hidden by the top mask callback or by a texture error.
	 */
	public void setAdapter() {
		loading.setVisibility(View.VISIBLE);
		
		MYTask();
		addView();
		
		Logger.e("45du ", "所有的花朵" +lists.size());
		// One unselected flag per row; the adapter reads them by the same index.
		for (int i = 0; i < lists.size(); i++) {
			mImage_bs.add(i, false);
		}
		adapter = new HorizontalHeftAdapter(this, lists, mImage_bs);
		listView.setAdapter(adapter);
		
		removeadapter=new HorizontalHeftAdapter(this, removehuaLists, removemImage_bs);
		removelistview.setAdapter(removeadapter);

		if (bgUrl != null) {
			// Fetched at 250×250, centre-cropped, in RGB_565 and kept out of Picasso's memory
			// cache; a transparent colour shows while loading and on error.
			Picasso.with(getApplicationContext()).load(bgUrl.getUrl45()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.resize(250, 250).centerCrop().config(Bitmap.Config.RGB_565)
					.placeholder(R.color.transparency).error(R.color.transparency).into(bj);
			// bgs is the background id that sendData posts.
			bgs=bgUrl.getId();
		}

		setWenLi();
	}

	

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Requests a view for each type 1 and type 3 entry in list order; entries of other types get
	 * none. Views are added in the order their downloads complete.
	 */
	public void addView() {
		for (int i = 0; i < lists.size(); i++) {
			DaYangHeftDomian one = lists.get(i);
			if (one.getType() == 1) {
				try {
					// Blocks the calling thread for 500 ms before each type 1 request, so four
					// such entries hold up the rest of setAdapter by about two seconds.
					Thread.sleep(500);
					MYLoadTask(lists.get(i), lists.size());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (one.getType() == 3) {
				MYLoadTask(lists.get(i), 1);
			}
			
		}
	}

	/**
	 * Loads the lower and upper textures from wenli. On success each is given the width and height
	 * of imageView1's layout params so it overlays the base image; on error the loading overlay is
	 * hidden. Nothing happens when no texture was passed in.
	 */
	public void setWenLi() {
		if (wenli != null) {
			
			// The lower texture is fetched at 250×250, centre-cropped and uncached, while the
			// upper one below is loaded at its own size.
			Picasso.with(this).load(wenli.getTexture45()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.resize(250, 250).centerCrop().config(Bitmap.Config.RGB_565).into(imageWenLi, new Callback() {
						@Override
						public void onSuccess() {
							ViewGroup.LayoutParams layoutParams = imgColorMask.getLayoutParams();
							layoutParams.width = imageView1.getLayoutParams().width;
							layoutParams.height = imageView1.getLayoutParams().height;
							imageWenLi.setLayoutParams(layoutParams);

						}

						@Override
						public void onError() {
							loading.setVisibility(View.GONE);
						}
					});
			Picasso.with(this).load(wenli.getTextureTop45()).config(Bitmap.Config.RGB_565).into(topWenli, new Callback() {
				@Override
				public void onSuccess() {
					ViewGroup.LayoutParams layoutParams = imgColorMask.getLayoutParams();
					layoutParams.width = imageView1.getLayoutParams().width;
					layoutParams.height = imageView1.getLayoutParams().height;
					topWenli.setLayoutParams(layoutParams);

				}

				@Override
				public void onError() {
					loading.setVisibility(View.GONE);
				}
			});

		}
	}

	/**
	 * One handler for the screen's buttons, the popup entries and both dialogs, switched on view
	 * id. The Intent made here is used only by the entries that open a picker.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Back writes each child's current bounds into the item it returns, so a later MYLoadTask
		// for that item can put the view back where it was. It then sets is45To90 and finishes
		// with result code 100.
		case R.id.back:
			AppConstantParam.is45To90 = true;
			ArrayList<DaYangHeftDomian> intentList = new ArrayList<DaYangHeftDomian>();
			for(int i=0;i<layout.getChildCount();i++){
				MoveScaleDelFalseRotateView view = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
				view.getItem().setBottom(view.getBottom());
				view.getItem().setLeft(view.getLeft());
				view.getItem().setRight(view.getRight());
				view.getItem().setTop(view.getTop());
				intentList.add(view.getItem());
			}
			
			Intent mIntent = new Intent();
			mIntent.putExtra("data", "dsd");
			setResult(100, mIntent);
			finish();
			break;
		case R.id.btn_open_tool:
			inintPopview(tab_title);
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			break;
		case R.id.undo_btn:
			// Undo takes the last applied action and applies its inverse with type 0, so the
			// inverse itself is not recorded. Codes as recorded: 21 left, 22 right, 23 up, 24
			// down, 3 rotate left, 4 rotate right. 1 is undone by removing the view and 5 by
			// putting the deleted item back in the list and loading it again.
			if(undoList.size()>=1){
				// Each click undoes only the last applied action; each handled case removes it
				// from undoList, which moves the redo point back by one.
				ActionDomain undoItem = undoList.get(undoList.size()-1);
				switch(undoItem.type){
				case 1:
					// genView returns the last child with that view id, or null once the view has
					// been removed.
					MoveScaleDelFalseRotateView view1 = genView(undoItem.id);
					layout.removeView(view1);
					undoList.remove(undoItem);
					break;
				case 2:
					MoveScaleDelFalseRotateView removeview = genView(undoItem.id);
					removeview.moveView(removeview.getTop()-20, removeLayout.getBottom()-20, removeview.getRight(), removeview.getBottom());
					undoList.remove(undoItem);
					break;
				// 左旋转
				case 3:
					MoveScaleDelFalseRotateView removeview1 = genView(undoItem.id);
					rotateViewRight(0,removeview1);
					undoList.remove(undoItem);
					break;
				// 右旋转
				case 4:
					MoveScaleDelFalseRotateView removeview2 = genView(undoItem.id);
					rotateViewLeft(0,removeview2);
					undoList.remove(undoItem);
					break;
				// Undoing type 5 puts the stored item back in lists and downloads its image again,
				// so the view reappears only when that load completes.
				case 5:
					lists.add((DaYangHeftDomian) undoItem.getData());
					adapter.notifyDataSetChanged();
					MYLoadTask((DaYangHeftDomian) undoItem.getData(),1);
					undoList.remove(undoItem);
					break;
				// Types 6 and 10 are never passed to addActionList, so they arrive through
				// change(ActionDomain); the view reverses them itself from the stored action.
				case 6:
					MoveScaleDelFalseRotateView removeview4 = genView(undoItem.id);
					removeview4.moveUndoTouch(undoItem);
					undoList.remove(undoItem);
					layout.invalidate();
					break;
				case 10:
					MoveScaleDelFalseRotateView removeview6 = genView(undoItem.id);
					removeview6.moveUndoRotation(undoItem);
					undoList.remove(undoItem);
					layout.invalidate();
					break;
				case 21:
					MoveScaleDelFalseRotateView removeview9 = genView(undoItem.id);
					moveViewRight(0,removeview9);
					undoList.remove(undoItem);
					break;
				case 22:
					MoveScaleDelFalseRotateView removeview8 = genView(undoItem.id);
					moveViewLeft(0,removeview8);
					undoList.remove(undoItem);
					break;
				case 23:
					MoveScaleDelFalseRotateView removeview7 = genView(undoItem.id);
					moveViewDown(0,removeview7);
					undoList.remove(undoItem);
					break;
				case 24:
					MoveScaleDelFalseRotateView removeview5 = genView(undoItem.id);
					moveViewTop(0,removeview5);
					undoList.remove(undoItem);
					break;
				}
			}
			break;
		case R.id.redo_btn:
			// Equal sizes mean every recorded action is applied and there is nothing to redo.
			// Otherwise the next action is the one at index undoList.size() in actionList; it is
			// replayed unrecorded and marked applied again.
			if(!(undoList.size()==actionList.size())){
				Logger.e("花盒undo", "=="+actionList.size());
				
					ActionDomain actionItem = actionList.get(undoList.size());
					switch(actionItem.type){
					case 1:
						
						// Redoing type 1 downloads the stored item again rather than re-adding an
						// existing view; MYLoadTask places it at the item's stored bounds.
						DaYangHeftDomian data = (DaYangHeftDomian) actionItem.getData();
						MYLoadTask(data,1);
						undoList.add(actionItem);
						break;
					case 2:
						MoveScaleDelFalseRotateView removeview = genView(actionItem.id);
						removeview.moveView(removeview.getTop()-20, removeLayout.getBottom()-20, removeview.getRight(), removeview.getBottom());
						undoList.add(actionItem);
						break;
					// 左旋转
					case 3:
						MoveScaleDelFalseRotateView removeview1 = genView(actionItem.id);
						rotateViewLeft(0,removeview1);
						undoList.add(actionItem);
						break;
					// 右旋转
					case 4:
						MoveScaleDelFalseRotateView removeview2 = genView(actionItem.id);
						rotateViewRight(0,removeview2);
						undoList.add(actionItem);
						break;
					// Redoing type 5 removes the view and its item again, mirroring the undo of
					// the same type.
					case 5:
						MoveScaleDelFalseRotateView removeview3 = genView(actionItem.id);
						layout.removeView(removeview3);
						lists.remove(actionItem.getData());
						adapter.notifyDataSetChanged();
						undoList.add(actionItem);
						break;
					case 6:
						MoveScaleDelFalseRotateView removeview4 = genView(actionItem.id);
						removeview4.moveREdoTouch(actionItem);
						undoList.add(actionItem);
						break;
					case 10:
						MoveScaleDelFalseRotateView removeview6 = genView(actionItem.id);
						removeview6.moveRedoRotation(actionItem);
						undoList.add(actionItem);
						layout.invalidate();
						break;
					case 21:
						MoveScaleDelFalseRotateView removeview9 = genView(actionItem.id);
						moveViewLeft(0,removeview9);
						undoList.add(actionItem);
						break;
					case 22:
						MoveScaleDelFalseRotateView removeview8 = genView(actionItem.id);
						moveViewRight(0,removeview8);
						undoList.add(actionItem);
						break;
					case 23:
						MoveScaleDelFalseRotateView removeview7 = genView(actionItem.id);
						moveViewTop(0,removeview7);
						undoList.add(actionItem);
						break;
					case 24:
						MoveScaleDelFalseRotateView removeview5 = genView(actionItem.id);
						moveViewDown(0,removeview5);
						undoList.add(actionItem);
						break;
					}
				}
			break;
		// Needs at least one item on the canvas. sendData runs before the request is sent and
		// captures bg_layout on this thread. On success MainActivity is opened and this screen
		// finishes; on failure a toast is shown and the screen stays.
		case R.id.btn_next_step:
			if (layout.getChildCount() == 0) {
				showToast("请至少添加一朵花");
				break;
			}

			/**************** 本界面就上传搞定 ******************/
			http.send(post, UrlHepler.newHost + UrlHepler.addall, sendData(), new MySimpleAjaxCallBack(
					activityCallBackState, getSupportFragmentManager(), R.layout.progress_small_view) {

				@Override
				public void onPinBackground(JSONObject jObj) throws JSONException {

				}

				@Override
				public void onPSuccess(JSONObject jObj) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), MainActivity.class);
					startActivity(intent);
					
					showToast("您的作品已成功保存到“我的花艺”中");
					finish();
				}

				@Override
				public void onPFailure(JSONObject jObj) {
					showToast(R.string.fail);
				}

			});

			break;
		// Zoom steps are counted, so at most BIG_MAX steps go in, and zooming out goes back only
		// as far as the steps taken in.
		case R.id.btn_zoom_in:
			/*******************************************************
			 * 
			 * 放大 FLOWER
			 *******************************************************/

			big();

			break;

		case R.id.btn_zoom_out:
			small();
			
			break;

		/************************ tool pop操作 **************************/
		case R.id.tool_exit:
			tool_pop_layout.setVisibility(View.GONE);
			if (restoreImgColorMaskBmp != null && restoreTopColorMaskBmp != null) {
				imgColorMask.setImageBitmap(restoreImgColorMaskBmp);
				topColorMask.setImageBitmap(restoreTopColorMaskBmp);
			}

			// 恢复拖动
			if (restoreDataMap != null) {
				Iterator<Entry<MoveScaleDelFalseRotateView, RestoreDomain>> entryIterator = restoreDataMap.entrySet()
						.iterator();
				while (entryIterator.hasNext()) {
					Entry<MoveScaleDelFalseRotateView, RestoreDomain> restoreEntry = entryIterator.next();
					MoveScaleDelFalseRotateView restoreView = restoreEntry.getKey();
					RestoreDomain domain = restoreEntry.getValue();
					if (restoreView.getParent() != null) {// 可能当前view已被删除，所有需要做不为空的判断
						restoreView.restoreView(domain.getOriginLeft(), domain.getOriginTop(), domain.getOriginRight(),
								domain.getOriginBottom(), domain.getOriginAngle());
					}
				}
			}

			MyRecycle(restoreImgColorMaskBmp);
			MyRecycle(restoreTopColorMaskBmp);
			// Closing a tool either way drops what it saved, so a later cancel never reverts what
			// was confirmed.
			restoreImgColorMaskBmp = restoreTopColorMaskBmp = null;
			restoreDataMap = null;
			break;
		// Confirm keeps the current masks and positions and forgets the saved state. It stores the
		// colour values in UserInfoDefault with isCustam set, so later mask loads reapply the same
		// filter.
		case R.id.tool_sure:
			tool_pop_layout.setVisibility(View.GONE);
			restoreImgColorMaskBmp = restoreTopColorMaskBmp = null;
			restoreDataMap = null;
			UserInfoDefault.mHueValue = mHueValue;
			UserInfoDefault.mSaturationValue = mSaturationValue;
			UserInfoDefault.mLumValue = mLumValue;
			UserInfoDefault.isCustam=true;
			break;
		case R.id.del_exit:
			dialog.dismiss();
			break;
		// Deleting removes the focused view's item from lists, which is the shared list, and
		// refreshes the adapter before the view removes itself. The deletion is not added to
		// actionList here.
		case R.id.del_sure:
			dialog.dismiss();
			MoveScaleDelFalseRotateView delview = genImageFlourParams();
			lists.remove(delview.getItem());
			adapter.notifyDataSetChanged();
			delview.delView();
			break;

		case R.id.exit_yehua:
			dialogYehua.dismiss();
			break;
		// Confirming the warp stores newBitmap in the item as well as in the view. MYLoadTask
		// prefers that stored bitmap, so a reload keeps the warped image.
		case R.id.sure_yehua:
			yehuaview.getItem().setYehuabitmap(newBitmap);
			yehuaview.bitmap = newBitmap;
			yehuaview.getImage().setImageBitmap(newBitmap);
			MyRecycle(newBitmap);
			MyRecycle(yehuaBitmap);
			dialogYehua.dismiss();
			break;
		// The arrow, layer and rotate buttons pass type 1 and no view, so they act on the focused
		// item and record the step for undo.
		case R.id.btn_top:
			moveViewTop(1,null);
			break;
		case R.id.btn_down:
			moveViewDown(1,null);
			break;
		case R.id.btn_left:
			moveViewLeft(1,null);
			break;
		case R.id.btn_right:
			moveViewRight(1,null);
			break;
		case R.id.btn_layer_up:
			layerUp();
			break;
		case R.id.btn_layer_down:
			layerDown();
			break;
		case R.id.btn_rotate_left:
			rotateViewLeft(1,null);
			break;
		case R.id.btn_rotate_right:
			rotateViewRight(1,null);
			break;
		// Opens the background picker; its result arrives as request 103.
		case R.id.pop_add_change:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			intent.setClass(getApplicationContext(), ToolAddBgActivity.class);
			startActivityForResult(intent,103);
			closePopuptWindow(popupWindow);
			break;
		// Opening the move tool shows its panel, rebuilds the row list from the children and saves
		// each child's bounds for cancel.
		case R.id.pop_move:
			removeLayout.setVisibility(View.VISIBLE);
			chooseColorLayout.setVisibility(View.GONE);
			tool_pop_layout.setVisibility(View.VISIBLE);
			closePopuptWindow(popupWindow);
			// 恢复位置，点击后才恢复
			if (restoreDataMap == null) {
				restoreDataMap = new HashMap<MoveScaleDelFalseRotateView, RestoreDomain>();
			} else {
				restoreDataMap.clear();
			}
			 // Both branches end with removehuaLists and removemImage_bs holding one entry per
			 // current child, in child order; the second branch clears the old rows first.
			 if(removehuaLists==null || removehuaLists.size()==0){
				for(int i=0;i<layout.getChildCount();i++){
					MoveScaleDelFalseRotateView view = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
					DaYangHeftDomian removeItem = view.getItem();
					removehuaLists.add(removeItem);
					removemImage_bs.add(false);
				}
				 removeadapter.notifyDataSetChanged();

			}else{
				removehuaLists.clear();
				removemImage_bs.clear();
				for(int i=0;i<layout.getChildCount();i++){
					MoveScaleDelFalseRotateView view = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
					DaYangHeftDomian removeItem = view.getItem();
					removehuaLists.add(removeItem);
					removemImage_bs.add(false);
				}
				removeadapter.notifyDataSetChanged();
			}

			// The map was just emptied, so this saves the left, top, right, bottom and rotation of
			// every visible child; hidden children get no entry and are not restored by cancel.
			for (int i = 0; i < layout.getChildCount(); i++) {
				MoveScaleDelFalseRotateView view = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
				if ((restoreDataMap.get(view) == null) && (view.isShown())) {
					RestoreDomain domain = new RestoreDomain();
					domain.setOriginLeft(view.getLeft());
					domain.setOriginTop(view.getTop());
					domain.setOriginRight(view.getRight());
					domain.setOriginBottom(view.getBottom());
					domain.setOriginAngle(view.getRotation());
					restoreDataMap.put(view, domain);
				}
			}

			break;
		// Closes every panel and opens the warp dialog for the focused item.
		case R.id.pop_liquefy:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			tool_pop_layout.setVisibility(View.GONE);
			closePopuptWindow(popupWindow);
			diaLogYeHua();
			break;
		// Captures bg_layout to the cache file and opens the preview on the 90° image, with the
		// capture as the second page.
		case R.id.pop_preview:
			/**显示拼合后的效果*/
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			tool_pop_layout.setVisibility(View.GONE);
			closePopuptWindow(popupWindow);
			Intent toPreviewIntent = new Intent(this, ActivityHuaHePreview.class);
			
			String bg_layoutBitmap = createViewBitmapPath(bg_layout);
			ArrayList<String> url = new ArrayList<String>();
			
			url.add(degree90Path);
			url.add(bg_layoutBitmap);
			
			toPreviewIntent.putExtra("image_urls", url);
			toPreviewIntent.putExtra("image_index", 0);

			startActivity(toPreviewIntent);
			break;
		// Saves the current mask bitmaps so cancel can show them again. onStopTrackingTouch only
		// sets filtered copies on the views and never reassigns imgColorMaskBmp or
		// topColorMaskBmp, so these stay the unfiltered masks.
		case R.id.pop_hua_color:

			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.VISIBLE);
			tool_pop_layout.setVisibility(View.VISIBLE);
			closePopuptWindow(popupWindow);
			restoreImgColorMaskBmp = imgColorMaskBmp;
			restoreTopColorMaskBmp = topColorMaskBmp;

			break;
		// Opens the texture picker for this box id; its result arrives as request 102 and reloads
		// the textures.
		case R.id.pop_huahe_weili:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			intent.setClass(getApplicationContext(), ToolAddHuaHeWeiliActivity.class);
			intent.putExtra("id",this.data.getBoxId());
			startActivityForResult(intent, 102);
			closePopuptWindow(popupWindow);
			break;
		// The flower and accessory pickers return as requests 100 and 101.
		case R.id.pop_add_flower:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			/************************** 鲜花 ***************************/
			intent.setClass(getApplicationContext(), ToolAddfFowerActivity.class);
			startActivityForResult(intent, 100);
			closePopuptWindow(popupWindow);
			break;
		case R.id.pop_add_hua:
			removeLayout.setVisibility(View.GONE);
			chooseColorLayout.setVisibility(View.GONE);
			/************************** 配饰 ***************************/
			intent.setClass(getApplicationContext(), ToolAddPeishiActivity.class);
			startActivityForResult(intent, 101);
			tool_pop_layout.setVisibility(View.GONE);
			closePopuptWindow(popupWindow);
			break;
		}
	}

	/**
	 * Builds a full-screen, focusable popup anchored below view. The colour and texture entries
	 * are shown only when the item has a colour mask, that is colorMask is not 0. A touch that
	 * reaches the popup's root view dismisses it.
	 */
	public void inintPopview(View view) {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_helf, null, false);
		popupWindow_view.findViewById(R.id.pop_add_change).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.pop_hua_color).setOnClickListener(this);
		if (colorMask == 0) {
			popupWindow_view.findViewById(R.id.pop_hua_color).setVisibility(View.GONE);
			popupWindow_view.findViewById(R.id.pop_huahe_weili).setVisibility(View.GONE);
		}else{
			popupWindow_view.findViewById(R.id.pop_hua_color).setVisibility(View.VISIBLE);
			popupWindow_view.findViewById(R.id.pop_huahe_weili).setVisibility(View.VISIBLE);
		}
		popupWindow_view.findViewById(R.id.pop_huahe_weili).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.pop_liquefy).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.pop_move).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.pop_preview).setOnClickListener(this);

		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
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

	/**
	 * 关闭pop
	 */
	private void closePopuptWindow(PopupWindow popupWindow) {
		// Does nothing when the popup is null or already closed, so every handler can call it
		// unconditionally.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Results are handled only when an Intent comes back, so a picker closed without one changes
	 * nothing. The request code tells which picker answered.
	 */
	@Override
	protected void onActivityResult ( int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 100:
				HuaCaiDomian item = (HuaCaiDomian) data.getSerializableExtra("data");
				DaYangDomian oneData = new DaYangDomian();
				oneData.setData(item);
				oneData.setUrl45(item.getFlower45());
				oneData.setUrl90(item.getFlower90());
				// Picked sizes arrive as strings in box units and are converted with scale,
				// truncated: a width of "45.5" with scale 2 gives 91 px. A value that is not a
				// number makes parseFloat throw.
				int width = (int) (Float.parseFloat(item.getFlowerWidth()) * scale);
				int height = (int) (Float.parseFloat(item.getFlowerHeight()) * scale);
				oneData.setHeight(height);
				oneData.setWidth(width);
				oneData.setType(1);
				
				adapter.notifyDataSetChanged();

				break;
			case 101:
				PeiShiDomian returnPei = (PeiShiDomian) data.getSerializableExtra("data");
				DaYangDomian oneData1 = new DaYangDomian();
				oneData1.setData(oneData1);
				oneData1.setUrl45(returnPei.getAccessory45());
				oneData1.setUrl90(returnPei.getAccessory90());
				oneData1.setType(3);
				adapter.notifyDataSetChanged();
				break;
			case 102:
				// A new texture replaces wenli, and both texture layers are loaded again.
				wenli = (HuaHeWenLiDomian) data.getSerializableExtra("data");
				setWenLi();
				break;
			case 103:
				// A picked background is shown in bj, its id is kept in bgs for upload and stored
				// in UserInfoDefault.bgUrl, and isSetBg lets zoom resize it from now on.
				BgDomian bgItem = (BgDomian) data.getSerializableExtra("data");
				DaYangDomian oneData3 = new DaYangDomian();
				oneData3.setData(bgItem);
				oneData3.setUrl45(bgItem.getBgUrl());
				oneData3.setUrl90(bgItem.getBgUrl());
				oneData3.setType(2);
				adapter.notifyDataSetChanged();
				DaYangDomian oneData4 = new DaYangDomian();
				oneData4.setData(bgItem);
				oneData4.setUrl45(bgItem.getBgUrl());
				oneData4.setUrl90(bgItem.getBgUrl());
				oneData4.setType(2);
				oneData4.setId(bgItem.getBgId());
				UserInfoDefault.bgUrl=oneData4;
				Picasso.with(getApplicationContext()).load(bgItem.getBgUrl()).config(Bitmap.Config.RGB_565)
						.placeholder(R.color.transparency).error(R.color.transparency).into(bj);
				isSetBg=true;
				bgs=bgItem.getBgId();
				break;
			// Request 200 carries its own type: 1 for a background, 2 for a flower and 3 for an
			// accessory, each read with the same fields as requests 103, 100 and 101.
			case 200:
				int type = data.getIntExtra("type", 0);
				switch (type) {
				case 1:
					BgDomian bgItem1 = (BgDomian) data.getSerializableExtra("data");
					DaYangDomian oneData31 = new DaYangDomian();
					oneData31.setData(bgItem1);
					oneData31.setUrl45(bgItem1.getBgUrl());
					oneData31.setUrl90(bgItem1.getBgUrl());
					oneData31.setType(2);
					adapter.notifyDataSetChanged();
					Picasso.with(getApplicationContext()).load(bgItem1.getBgUrl()).config(Bitmap.Config.RGB_565)
							.placeholder(R.color.transparency).error(R.color.transparency).into(bj);
					break;
				case 2:
					HuaCaiDomian item2 = (HuaCaiDomian) data.getSerializableExtra("data");
					DaYangDomian oneData41 = new DaYangDomian();
					oneData41.setData(item2);
					oneData41.setUrl45(item2.getFlower45());
					oneData41.setUrl90(item2.getFlower90());
					oneData41.setType(1);
					int width1 = (int) (Float.parseFloat(item2.getFlowerWidth()) * scale);
					int height1 = (int) (Float.parseFloat(item2.getFlowerHeight()) * scale);
					oneData41.setHeight(height1);
					oneData41.setWidth(width1);
					adapter.notifyDataSetChanged();
					break;
				case 3:
					PeiShiDomian returnPei1 = (PeiShiDomian) data.getSerializableExtra("data");
					DaYangDomian oneData51 = new DaYangDomian();
					oneData51.setData(oneData51);
					oneData51.setUrl45(returnPei1.getAccessory45());
					oneData51.setUrl90(returnPei1.getAccessory90());
					oneData51.setType(3);
					adapter.notifyDataSetChanged();
					break;
				}

				break;

			}
		}
	}

	/**
	 * Same as the two-argument form called with type 1: moves the given view, or else the focused
	 * one, right and records type 22.
	 */
	private void moveViewRight(MoveScaleDelFalseRotateView removeview) {
		MoveScaleDelFalseRotateView view =null;
		if(removeview==null){
			view = genImageFlourParams();
			if (view == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		}else{
			view =removeview;
		}
		
		view.moveViewRight();
		addActionList(view,22);

	}
	/**
	 * Type 1 records the step, while undo and redo pass 0 so that replaying adds no history. A
	 * null view means the focused item, with a toast and no move when none is focused.
	 */
	private void moveViewRight(int type,MoveScaleDelFalseRotateView removeview) {
		MoveScaleDelFalseRotateView view =null;
		if(removeview==null){
			view = genImageFlourParams();
			if (view == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		}else{
			view =removeview;
		}
		
		view.moveViewRight();
		if(type==1){
			addActionList(view,22);
		}
	}

	
	/**
	 * Recorded as 21; undo of 21 calls moveViewRight with type 0.
	 */
	private void moveViewLeft(int type,MoveScaleDelFalseRotateView removeview) {
		MoveScaleDelFalseRotateView view =null;
		if(removeview==null){
			view = genImageFlourParams();
			if (view == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		}else{
			view =removeview;
		}
		view.moveViewLeft();
		if(type==1){
			addActionList(view,21);
		}
	}
	/**
	 * Recorded as 23; undo of 23 calls moveViewDown with type 0.
	 */
	private void moveViewTop(int type,MoveScaleDelFalseRotateView removeview) {
		MoveScaleDelFalseRotateView view =null;
		if(removeview==null){
			view = genImageFlourParams();
			if (view == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		}else{
			view =removeview;
		}
		view.moveViewTop();
		if(type==1){
			addActionList(view,23);
		}
	}
	/**
	 * Recorded as 24; undo of 24 calls moveViewTop with type 0.
	 */
	private void moveViewDown(int type,MoveScaleDelFalseRotateView removeview) {
		MoveScaleDelFalseRotateView view =null;
		if(removeview==null){
			view = genImageFlourParams();
			if (view == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		}else{
			view =removeview;
		}
		view.moveViewDown();
		if(type==1){
			addActionList(view,24);
		}
	}
	/**
	 * Recorded as 3; undone by rotateViewRight and redone by rotateViewLeft, both with type 0.
	 */
	private void rotateViewLeft(int type,MoveScaleDelFalseRotateView removeview) {
		MoveScaleDelFalseRotateView view =null;
		if(removeview==null){
			view = genImageFlourParams();
			if (view == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		}else{
			view =removeview;
		}
		view.rotateViewLeft();
		if(type==1){
			addActionList(view,3);
		}
	}
	/**
	 * Recorded as 4; undone by rotateViewLeft and redone by rotateViewRight.
	 */
	private void rotateViewRight(int type,MoveScaleDelFalseRotateView removeview) {
		MoveScaleDelFalseRotateView view =null;
		if(removeview==null){
			view = genImageFlourParams();
			if (view == null) {
				showToast(getResources().getString(R.string.choose_hua));
				return;
			}
		}else{
			view =removeview;
		}
		view.rotateViewRight();
		if(type==1){
			addActionList(view,4);
		}
	}

	/**
	 * Only keeps the value; the masks are recoloured on release.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * 设置饱和度
	 */
	public void setSaturation(int saturation) {
		// Value passed to ColorMatrix.setSaturation in handleImage: 1 keeps the colours and 0
		// gives grey.
		mSaturationValue = saturation * 1.0f;
	}

	/**
	 * 设置色相
	 */
	public void setHue(int hue) {
		// Scale applied to the red, green and blue channels in handleImage; 1 leaves them
		// unchanged.
		mHueValue = hue * 1.0f;
	}

	/**
	 * 设置亮度
	 */
	public void setLum(int lum) {
		// Maps the seek bar value to degrees around MIDDLE_VALUE: 100 gives 0, 127 gives 48.6, 0
		// gives -180 and 255 gives 279. The difference is multiplied by 1.0f before dividing, so
		// this is not integer division.
		mLumValue = (lum - MIDDLE_VALUE) * 1.0f / MIDDLE_VALUE * 180;
	}

	@Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The filter is applied only when the thumb is released, not on every progress change. It
        // turns the colour (the rotation of setLum); the RGB scale and the saturation stay at 1.
        // Any tag other than 3 leaves flag at -1 and reuses the matrices from the last call.
        int flag = -1;
        // The tag is the Integer 3 set in findView; unboxing a missing tag would throw.
        switch ((Integer) seekBar.getTag()){
            case 3:{
                flag = 2;
                setHue(1);
                setLum(progress);
                setSaturation(1);
                break;
            }
            default:
                break;
        }
        // Both masks must have loaded; before that a release only updates the values. Each mask is
        // filtered into a new bitmap while the stored masks stay unfiltered, so each release
        // recolours from the originals instead of stacking on the previous result.
        if (imgColorMaskBmp!=null && topColorMaskBmp!=null) {
            Bitmap bm = handleImage(imgColorMaskBmp, flag);
            imgColorMask.setImageBitmap(bm);
            bm = handleImage(topColorMaskBmp, flag);
            topColorMask.setImageBitmap(bm);
        }
	}

	/**
	 * 设置亮度SeekBar的监听器
	 */
	public void setLumBarListener(OnSeekBarChangeListener l) {
		mLumBar.setOnSeekBarChangeListener(l);
	}

	/**
	 * 滤镜算法实现
	 */
	public Bitmap handleImage(Bitmap bm, int flag) {
        UserInfoDefault.isCustam = true;
        UserInfoDefault.mHueValue = mHueValue;
        UserInfoDefault.mLumValue = mLightnessValue;
        UserInfoDefault.mSaturationValue = mSaturationValue;

        // The source may first be shrunk by imageZoom, so the result can be smaller than bm.
        Bitmap bitmap = imageZoom(bm);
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
            // 同时设置色相、饱和度和亮度
            case 2: {
                mHueMatrix.reset();
                mHueMatrix.setScale(mHueValue, mHueValue, mHueValue, 1);
                mSaturationMatrix.reset();
                mSaturationMatrix.setSaturation(mSaturationValue);
                mLightnessMatrix.reset();
                mLightnessMatrix.setRotate(0, mLumValue);
                mLightnessMatrix.setRotate(1, mLumValue);
                mLightnessMatrix.setRotate(2, mLumValue);
                break;
            }
        }
        // postConcat places each new matrix after the ones before it, so a colour is scaled by
        // mHueMatrix first, then saturated, then rotated.
        mAllMatrix.reset();
        mAllMatrix.postConcat(mHueMatrix);
        mAllMatrix.postConcat(mSaturationMatrix);
        mAllMatrix.postConcat(mLightnessMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(mAllMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // 返还处理后的新位图.
        mBitmap = bmp;
        return bmp;
    }

	/**
	 * 加载花材图片并添加到花盒中
	 */
	public void MYLoadTask(final DaYangHeftDomian item, int size) {
		HuaHeApplication.imageLoader.loadImage(item.getData().getUrl45(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					Bitmap bitmap = imageZoom(loadedImage);
					// 液化过的图片优先
					if (item.getYehuabitmap() != null) {
						bitmap = item.getYehuabitmap();
					}
					mAddTmpBmp = bitmap;
					int width = (int) (item.getWidth() * scale);
					int height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * width);
					// count is read before adding, so getChildAt(count) is the view just appended.
					int count = layout.getChildCount();
					layout.addMSRView(HuaHeDaYangHelfActivity.this, HuaHeDaYangHelfActivity.this, mAddTmpBmp, width,
							height, layout.getChildCount(), item);
					MoveScaleDelFalseRotateView addedView = (MoveScaleDelFalseRotateView) layout.getChildAt(count);
					// Shifts the new view by the difference between the bounds stored in the item,
					// such as those written by the back button, and where addMSRView placed it.
					addedView.moveView(item.getTop() - addedView.getTop(), item.getLeft() - addedView.getLeft(),
							item.getRight() - addedView.getRight(), item.getBottom() - addedView.getBottom());
				}
			}
		});
	}

	/**
	 * 下载花盒底图
	 */
	public void MYTask() {
		Logger.e("开始下载图片", "开始下载图片");
		String base45;
		if (data.getBase45() != null && !data.getBase45().equals("")) {
			base45 = data.getBase45();
		} else {
			base45 = UserInfoDefault.huaHeItemDomian.getBase45();
		}
		Logger.e("开始下载图片base45", base45);
		loader.downloadImage(base45, true, new AsyncImageLoader.ImageCallback() {
			@Override
			public void onImageLoaded(Bitmap loadedImage, String imageUrl) {
				if (loadedImage != null) {
					Bitmap bitmap = imageZoom(loadedImage);
					Logger.e("开始下载图片45fdfd", "开始下载图片");
					ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
					layoutParams.width = widthHuaHe;
					layoutParams.width = widthHuaHe;
					if (layoutParams.width != 0) {
						layoutParams.height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * widthHuaHe);
						imageView1.setLayoutParams(layoutParams);
					}
					imageView1.setImageBitmap(bitmap);
					imageView1.setLayoutParams(layoutParams);
					MYTask(data.getBase45ColorMask(), 1);
				}
			}
		});
	}

	/**
	 * 依次下载颜色蒙层、顶图和顶部颜色蒙层
	 */
	public void MYTask(String url, int i) {
		for (int j = 0; j < 3; j++) {
			switch (j) {
			case 0:
				Logger.e("第yi张图片", "第1张图片");
				getbase45ColorMask();
				break;
			case 1:
				Logger.e("第2张图片", "第2张图片");
				getbaseTop45();
				break;
			case 2:
				Logger.e("第三张图片", "第三张图片");
				getBaseTop45ColorMask();
				break;
			}
		}
	}

	/**
	 * Loads the lower colour mask, always from UserInfoDefault.huaHeItemDomian, sizes it like
	 * imageView1 and keeps the unfiltered bitmap in imgColorMaskBmp for later filtering. When a
	 * colour was confirmed earlier (isCustam), the stored values are copied back and the filter is
	 * applied to the view again.
	 */
	public void getbase45ColorMask() {
		String base45ColorMask = UserInfoDefault.huaHeItemDomian.getBase45ColorMask();
		Logger.e("开始下载图片base45ColorMask", base45ColorMask);
		HuaHeApplication.imageLoader.displayImage(base45ColorMask, imgColorMask, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					Bitmap bitmap = imageZoom(loadedImage);
					ViewGroup.LayoutParams layoutParams = imgColorMask.getLayoutParams();
					layoutParams.width = imageView1.getLayoutParams().width;
					layoutParams.height = imageView1.getLayoutParams().height;
					imgColorMask.setLayoutParams(layoutParams);
					Logger.e("开始下载图片base45ColorMask", "开始下载图片");
					imgColorMaskBmp = bitmap;
					imgColorMask.setImageBitmap(imgColorMaskBmp);
					if (UserInfoDefault.isCustam) {
						mHueValue = UserInfoDefault.mHueValue;
						mLightnessValue = UserInfoDefault.mLumValue;
						mSaturationValue = UserInfoDefault.mSaturationValue;
						// handleImage rotates by mLumValue, so it is set to the stored lightness
						// as well.
						mLumValue = mLightnessValue;
						Logger.e("修改花盒的颜色45", mHueValue + "sdsds" + mLumValue + "fdafd" + mSaturationValue);
						Bitmap bm = handleImage(imgColorMaskBmp, 2);
						imgColorMask.setImageBitmap(bm);
					}
				}
			}
		});
	}

	/**
	 * Loads the top image with the same URL fallback as the base image and sizes topImg like
	 * imageView1.
	 */
	public void getbaseTop45() {
		String baseTop45;
		if (data.getBaseTop45() != null && !data.getBaseTop45().equals("")) {
			baseTop45 = data.getBaseTop45();
		} else {
			baseTop45 = UserInfoDefault.huaHeItemDomian.getBaseTop45();
		}
		Logger.e("开始下载图片baseTop45", baseTop45);
		HuaHeApplication.imageLoader.displayImage(baseTop45, topImg, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// The loading overlay shown here is hidden when the top colour mask has loaded or
				// failed to load.
				loading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					Logger.e("开始下载图片topImg", "开始下载图片");
					imageZoom(loadedImage);
					ViewGroup.LayoutParams layoutParams = imgColorMask.getLayoutParams();
					layoutParams.width = imageView1.getLayoutParams().width;
					layoutParams.height = imageView1.getLayoutParams().height;
					topImg.setLayoutParams(layoutParams);
				}
			}
		});
	}

	/**
	 * Loads the top colour mask, always from UserInfoDefault.huaHeItemDomian, handles it like the
	 * lower mask, and hides the loading overlay when it loads or fails.
	 */
	public void getBaseTop45ColorMask() {
		String baseTop45ColorMask = UserInfoDefault.huaHeItemDomian.getBaseTop45ColorMask();
		Logger.e("开始下载图片baseTop45ColorMask", baseTop45ColorMask);
		HuaHeApplication.imageLoader.displayImage(baseTop45ColorMask, topColorMask, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				loading.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					Bitmap bitmap = imageZoom(loadedImage);
					Logger.e("开始下载图片topColorMask", "开始下载图片");
					ViewGroup.LayoutParams layoutParams = imgColorMask.getLayoutParams();
					layoutParams.width = imageView1.getLayoutParams().width;
					layoutParams.height = imageView1.getLayoutParams().height;
					topColorMask.setLayoutParams(layoutParams);
					topColorMaskBmp = bitmap;
					topColorMask.setImageBitmap(bitmap);
					if (UserInfoDefault.isCustam) {
						mHueValue = UserInfoDefault.mHueValue;
						mLightnessValue = UserInfoDefault.mLumValue;
						mSaturationValue = UserInfoDefault.mSaturationValue;
						mLumValue = mLightnessValue;
						Logger.e("修改花盒的颜色45", mHueValue + "sdsds" + mLumValue + "fdafd" + mSaturationValue);
						Bitmap bm = handleImage(bitmap, 2);
						topColorMask.setImageBitmap(bm);
					}
					loading.setVisibility(View.GONE);
				}
			}
		});
	}

	/***
	 * 图片的缩放方法
	 * 
	 * @param bgimage
	 *            ：源图片资源
	 * @param newWidth
	 *            ：缩放后宽度
	 * @param newHeight
	 *            ：缩放后高度
	 * @return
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
	 * 压缩后大于100KB时按比例缩小图片
	 */
	private Bitmap imageZoom(Bitmap bitmap) {
		double maxSize = 100.0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		// 将字节换成KB
		double mid = b.length / 1024;
		if (mid > maxSize) {
			double i = mid / maxSize;
			bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(i), bitmap.getHeight() / Math.sqrt(i));
		}
		return bitmap;
	}

	/**
	 * 获取当前选中的View
	 */
	public MoveScaleDelFalseRotateView genImageFlourParams() {
		MoveScaleDelFalseRotateView moveView = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			MoveScaleDelFalseRotateView view = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
			if (view.isFocus) {
				moveView = view; 
			}
		}
		return moveView;
	}

	/**
	 * 创建要上传的数据
	 * 
	 * @return
	 */
	public RequestParams sendData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("s", UserInfoDefault.s);
		params.addBodyParameter("name", "拼图");
		params.addBodyParameter("img45", getDegree45PreviewFile());
		params.addBodyParameter("img90", getDegree90PreviewFile());
		params.addBodyParameter("info", "示例");
		// Optional fields are sent only when non-empty. The 45° image is captured from bg_layout,
		// and the 90° one is read from the path passed in the intent. The ids of the flowers and
		// of the accessories still on the canvas are joined with commas, e.g. 5 then 8 gives "5,8".
		huas = fuliaos = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			DaYangHeftDomian one = ((MoveScaleDelFalseRotateView) layout.getChildAt(i)).getItem();
			if (one.getType() == 1) {
				huas = huas == null ? "" + one.getId() : huas + "," + one.getId();
			} else if (one.getType() == 3) {
				fuliaos = fuliaos == null ? "" + one.getId() : fuliaos + "," + one.getId();
			}
		}
		// hes is the item's box id from onCreate, and bgs is the background id from setAdapter or
		// request 103.
		if(!StringUtils.isEmpty(hes)){
			params.addBodyParameter("hes", hes);
		}
		if(!StringUtils.isEmpty(huas)){
			params.addBodyParameter("huas", huas);
		}
		if(!StringUtils.isEmpty(bgs)){
			params.addBodyParameter("bgs", bgs);
		}
		if(!StringUtils.isEmpty(fuliaos)){
			params.addBodyParameter("fuliaos", fuliaos);
		}
		return params;
	}
	/**
	 * Captures v through its drawing cache into previewimg45.png in the cache directory at quality
	 * 70 and returns the file. The focused item is unfocused for the capture and focused again
	 * afterwards. The file is deleted and recreated first, and createViewBitmapPath writes the
	 * same name, so each capture replaces the one before it.
	 */
	private File createViewBitmap(View v) {
		MoveScaleDelFalseRotateView currentView = genImageFlourParams();
		if (currentView != null) {
			currentView.unfocus();
		}
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache(true);
		Bitmap bitmap = v.getDrawingCache(true);
		File f = new File(getCacheDir().getAbsolutePath() + "/previewimg45.png");
		try {
			if (!f.exists()) {
				f.createNewFile();
			} else {
				// 删除再生成
				f.delete();
				f.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		f = ImageTools.savePhotoToSDCard(bitmap, f.getPath(), 70);
		v.setDrawingCacheEnabled(false);

		if (currentView != null) {
			currentView.focus();
		}

		return f;
	}
	/**
	 * Same capture as createViewBitmap, returning the absolute path for the preview intent.
	 */
	private String createViewBitmapPath(View v) {
		MoveScaleDelFalseRotateView currentView = genImageFlourParams();
		if (currentView != null) {
			currentView.unfocus();
		}
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache(true);
		Bitmap bitmap = v.getDrawingCache(true);
		File f = new File(getCacheDir().getAbsolutePath() + "/previewimg45.png");
		try {
			if (!f.exists()) {
				f.createNewFile();
			} else {
				// 删除再生成
				f.delete();
				f.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		f = ImageTools.savePhotoToSDCard(bitmap, f.getPath(), 70);
		v.setDrawingCacheEnabled(false);

		if (currentView != null) {
			currentView.focus();
		}

		return f.getAbsolutePath();
	}

	/**
	 * Wraps the path passed as previewImgPathFor90; creating a File does no I/O, so a missing file
	 * shows up only when it is read.
	 */
	private File getDegree90PreviewFile() {
		return new File(degree90Path);
	}

	private File getDegree45PreviewFile() {
		return createViewBitmap(bg_layout);
	}

	/**
	 * Collects each child's bitmap and position in child order, plus the base image and its
	 * position, and hands them to save.
	 */
	public File getBitmap45() {
		ArrayList<UploardHuayi> upload = new ArrayList<UploardHuayi>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			UploardHuayi upItem = new UploardHuayi();
			MoveScaleDelFalseRotateView view = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
			upItem.setBit45(view.getBitmap());
			upItem.setLeft(view.getLeft());
			upItem.setTop(view.getTop());
			upload.add(upItem);
		}
		UploardHuayi huahe = new UploardHuayi();
		huahe.setBit90(mTmpBmp);
		huahe.setLeft(imageView1.getLeft());
		huahe.setTop(imageView1.getTop());
		return save(1, bjTmpBmp, huahe, upload);
	}

	/**
	 * Like getBitmap45, but takes each child's drawing cache as its bitmap.
	 */
	public File getBitmap90() {
		ArrayList<UploardHuayi> upload = new ArrayList<UploardHuayi>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			UploardHuayi upItem = new UploardHuayi();
			MoveScaleDelFalseRotateView view = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
			upItem.setBit45(view.getDrawingCache());
			upItem.setLeft(view.getLeft());
			upItem.setTop(view.getTop());
			upload.add(upItem);
		}
		UploardHuayi huahe = new UploardHuayi();
		huahe.setBit90(mTmpBmp);
		huahe.setLeft(imageView1.getLeft());
		huahe.setTop(imageView1.getTop());
		return save(1, bjTmpBmp, huahe, upload);
	}

	/**
	 * 把背景、花盒和花材绘制到一张Bitmap上，得到缓存目录中的图片文件
	 * 
	 * @param bj
	 *            背景Bitmap
	 * @param huahe
	 *            花盒Bitmap
	 * @param lists
	 *            花或配饰集合
	 * @return
	 */
	public File save(int type, Bitmap bj, UploardHuayi huahe, ArrayList<UploardHuayi> lists) {
		Bitmap bitmap;
		Bitmap newbit;
		File f;
		if (bj == null) {
			bitmap = huahe.getBit90();
			newbit = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newbit);
			canvas.drawBitmap(bitmap, 0, 0, null);
			for (int i = 0; i < lists.size(); i++) {
				UploardHuayi item = lists.get(i);
				canvas.drawBitmap(item.getBit45(), item.getLeft(), item.getTop(), null);
			}
			f = new File(getCacheDir().getAbsolutePath() + "/" + SystemClock.currentThreadTimeMillis()
					+ "img.jpg");
		} else {
			bitmap = bj;
			newbit = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newbit);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.drawBitmap(huahe.getBit90(), huahe.getLeft(), huahe.getTop(), null);
			for (int i = 0; i < lists.size(); i++) {
				UploardHuayi item = lists.get(i);
				canvas.drawBitmap(item.getBit90(), item.getLeft(), item.getTop(), null);
			}
			f = new File(getCacheDir().getAbsolutePath() + "/" + SystemClock.currentThreadTimeMillis()
					+ "img.jpg");
			f = ImageTools.savePhotoToSDCard(newbit, f.getPath());
		}
		return f;
	}

	/**
	 * Returns the last child whose view id equals id, or null; recorded actions are matched to
	 * views through this id.
	 */
	public MoveScaleDelFalseRotateView genView(int id) {
		MoveScaleDelFalseRotateView moveView = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			MoveScaleDelFalseRotateView view = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
			if (view.getId() == id) {
				moveView = view;
			}
		}
		return moveView;
	}
	/**
	 * Records an edit with the view's id and current bounds; tag is actionList's size before
	 * trimming. Example: after actions a, b and c and two undos, actionList is [a, b, c] and
	 * undoList is [a]; a new action d trims actionList to [a] and leaves both lists as [a, d].
	 */
	public void addActionList(MoveScaleDelFalseRotateView view,int type){
		ActionDomain action=new ActionDomain();
		action.type=type;
		action.id=view.getId();
		action.top=view.getTop();
		action.buttom=view.getBottom();
		action.left=view.getLeft();
		action.right=view.getRight();
		if(actionList==null){
			action.tag=0;
			
		}else{

			action.tag=actionList.size();
		}
		// A new action ends the redo history.
		actionList.subList(undoList.size(), actionList.size()).clear();
		actionList.add(action);
		undoList.add(action);
		
	}
	
	/**
	 * Records an action that the view built itself, trimming the redo history the same way as
	 * addActionList.
	 */
	@Override
	public void change(ActionDomain action) {
		actionList.subList(undoList.size(), actionList.size()).clear();
		actionList.add(action);
		undoList.add(action);
		
	}

	/**
	 * Grows every child and, once a background was chosen, the background too, for at most BIG_MAX
	 * steps.
	 */
	private void big() {

		if (bigCount < BIG_MAX) {
			++bigCount;
			int scaleValue = (int) (imageView1.getWidth() * 0.10D / 2);
			int scaleValue2 = (int) (imageView1.getHeight() * 0.10D / 2);
			biggerAllFlowers();
			if(isSetBg){
				biggerBg();
			}
			
		}
	}

	private void biggerAllFlowers() {
		for (int i = 0; i < layout.getChildCount(); i++) {
			MoveScaleDelFalseRotateView view = 	(MoveScaleDelFalseRotateView) layout.getChildAt(i);
			if (view != null) {
				// Each child gets half of 10% of its current size per call, truncated: a 200×150
				// view passes 10 and 7.
				int scaleValue = (int) (view.getWidth() * 0.10D / 2);
				int scaleValue2 = (int) (view.getHeight() * 0.10D / 2);
				view.zoomIn(scaleValue, scaleValue2);
			}

		}
	}
	/**
	 * Sets bj to 110% of its current measured size; one step in and one out turn 500 into 550 and
	 * then 495.
	 */
	private void biggerBg() {
		int newWidth = (int) (bj.getWidth() * 1.10D);
		int newHeight = (int) (bj.getHeight() * 1.10D);
		ViewGroup.LayoutParams layoutParams = bj.getLayoutParams();
		layoutParams.width = newWidth;
		layoutParams.height = newHeight;
		bj.setLayoutParams(layoutParams);
	}
	/**
	 * Reverses one zoom step if any was taken; the per-child amounts are computed again from the
	 * current, larger sizes.
	 */
	private void small() {
		if (bigCount > 0) {
			--bigCount;
			
			int scaleValue = (int) (imageView1.getWidth() * 0.10D / 2);
			int scaleValue2 = (int) (imageView1.getHeight() * 0.10D / 2);
			smallerAllFlowsers();
			if(isSetBg){
				smallerBg();
			}
		}

	}

	private void smallerAllFlowsers() {
		for (int i = 0; i < layout.getChildCount(); i++) {
			MoveScaleDelFalseRotateView view = 	(MoveScaleDelFalseRotateView) layout.getChildAt(i);
			if (view != null) {
				
				int scaleValue = (int) (view.getWidth() * 0.10D / 2);
				int scaleValue2 = (int) (view.getHeight() * 0.10D / 2);
				view.zoomOut(scaleValue, scaleValue2);
			}
		}
	}
	/**
	 * Sets bj to 90% of its current measured size.
	 */
	private void smallerBg() {
		int newWidth = (int) (bj.getWidth() * 0.90D);
		int newHeight = (int) (bj.getHeight() * 0.90D);
		ViewGroup.LayoutParams layoutParams = bj.getLayoutParams();
		layoutParams.width = newWidth;
		layoutParams.height = newHeight;
		bj.setLayoutParams(layoutParams);
	}

	/**
	 * 层级向上
	 */
	public void layerUp() {
		MoveScaleDelFalseRotateView view = genImageFlourParams();
		if (view == null) {
			showToast(R.string.choose_hua);
		} else {
			int index = layout.indexOfChild(view);
			if (index >= 0) {
				for (int i = 0; i < layout.getChildCount(); i++) {
					MoveScaleDelFalseRotateView topView = (MoveScaleDelFalseRotateView) layout.getChildAt(i);
					int indexChild = layout.indexOfChild(topView);
					if (indexChild - index > 0) {
						layout.removeViewAt(indexChild);
						layout.removeViewAt(index);
						layout.addView(topView, index);
						layout.addView(view, indexChild);
						return;
					}
				}
			}
		}
	}

	/**
	 * 层级向下
	 */
	private void layerDown() {
		MoveScaleDelFalseRotateView view = genImageFlourParams();
		if (view == null) {
			showToast(R.string.choose_hua);
		} else {
			int index = layout.indexOfChild(view);
			if (index >= 0 && index != 0) {
				minIndex = index - 1;
				MoveScaleDelFalseRotateView topView = (MoveScaleDelFalseRotateView) layout.getChildAt(minIndex);
				layout.removeViewAt(index);
				layout.removeViewAt(minIndex);
				layout.addView(view, minIndex);
				layout.addView(topView, index);
			}
		}
	}

	/**
	 * The no-argument callback opens the delete confirmation; del_sure then deletes whichever view
	 * is focused.
	 */
	@Override
	public void change() {
		showDelDialog();

	}

	/**
	 * The dialog is built once and reused; its width is set to the screen width before each show.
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
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	/**
	 * Needs a focused item; the dialog and the handler are created once. The item's 45° image is
	 * downloaded again rather than taken from the view, then placed in a view 400 px larger with
	 * 200 px padding on each side, so its content area matches the bitmap and starts at (200,
	 * 200), the offset ButtonTouchLisener subtracts. The dialog opens only when that download
	 * completes.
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
			Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
			WindowManager.LayoutParams lp = dialogYehua.getWindow().getAttributes(); // 获取对话框当前的参数值
			lp.width = display.getWidth(); // 宽度设置为屏幕宽度
			lp.height = display.getHeight();
			dialogYehua.getWindow().setAttributes(lp); // 设置生效
			dialogYehua.imageYehua.setOnTouchListener(new ButtonTouchLisener());
			dialogYehua.exit_yehua.setOnClickListener(this);
			dialogYehua.sure_yehua.setOnClickListener(this);

		}
		yehuaview = genImageFlourParams();
		if (yehuaview == null) {
			showToast(R.string.choose_hua);
		}else{
			// OK before any drag keeps the item's own image.
			newBitmap = yehuaview.bitmap;
			HuaHeApplication.imageLoader.loadImage(yehuaview.item.getData().getUrl45(), new SimpleImageLoadingListener() {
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

	/**
	 * Returns the pixel at (x, y), rebuilt from its components, or transparent when x or y is at
	 * or past the right or bottom edge. Negative coordinates are not checked; getbitPixel clamps
	 * them to 0 first.
	 */
	public int getBitmapPixel(Bitmap bitmap, int x, int y) {
		int color = 0;
		if (x < bitmap.getWidth() && y < bitmap.getHeight()) {
			int pixel = bitmap.getPixel(x, y);
			int r = Color.red(pixel);
			int b = Color.blue(pixel);
			int g = Color.green(pixel);
			int alpha = Color.alpha(pixel);
			color = Color.argb(alpha, r, g, b);
		} else {
			color = Color.argb(0, 0, 0, 0);
		}
		return color;
	}

	/**
	 * Sets one pixel and makes yehuaBitmap refer to that bitmap. getbitPixel passes its copy, so
	 * after one drag the next starts from the warped image and the drags add up.
	 */
	public void editBitmapPixel(Bitmap bitmap, int x, int y, int color) {
		bitmap.setPixel(x, y, color);
		yehuaBitmap = bitmap;
	}

	/**
	 * Created in diaLogYeHua on the UI thread, so messages sent from MyThread are handled there;
	 * message 0 shows newBitmap in the dialog.
	 */
	class LoadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dialogYehua.imageYehua.setImageBitmap(newBitmap);
				break;
			}
		}
	}

	/**
	 * Reads the drag fields when it runs, warps the image on this worker thread and then signals
	 * the handler.
	 */
	private class MyThread extends Thread {
		@Override
		public void run() {
			Point _startPixel = new Point(startX, startY);
			Point _endPixel = new Point(endX, endY);
			getbitPixel(_startPixel, _endPixel);
			mLoadhandler.sendEmptyMessage(0);
		}

	}

	/**
	 * 按拖动起点和终点对图片做液化变形
	 */
	public synchronized void getbitPixel(Point _startPixel, Point _endPixel) {
		// Drags are warped one at a time, each on a copy that becomes newBitmap only when it is
		// done.
		ArrayList<YeHuaDomain> arrayList = new ArrayList<YeHuaDomain>();
		Bitmap warped = copy(yehuaBitmap);
		float r = FloatMath.sqrt(((_endPixel.x - _startPixel.x) * (_endPixel.x - _startPixel.x) + (_endPixel.y - _startPixel.y)
				* (_endPixel.y - _startPixel.y))) * (float) 0.5;
		for (int x = 0; x < yehuaBitmap.getWidth(); x++) {
			for (int y = 0; y < yehuaBitmap.getHeight(); y++) {
				float dis = FloatMath
						.sqrt(FloatMath.pow(Math.abs(x - _startPixel.x), 2) + FloatMath.pow(Math.abs(y - _startPixel.y), 2));
				if (dis <= r) {
					float at = r * r - ((x - _startPixel.x) * (x - _startPixel.x) + (y - _startPixel.y) * (y - _startPixel.y));
					float ab = (float) (r * r - ((x - _startPixel.x) * (x - _startPixel.x) + (y - _startPixel.y)
							* (y - _startPixel.y)) + 0.5 * (x - _endPixel.x) * (x - _endPixel.x) + 0.5 * (y - _endPixel.y)
							* (y - _endPixel.y));
					float a = at / ab;
					float ux = x - (a * a * _endPixel.x - a * a * _startPixel.x);
					float uy = y - (a * a * _endPixel.y - a * a * _startPixel.y);
					int uxInt = Math.round(ux);
					int uyInt = Math.round(uy);
					// A source point outside the bitmap is replaced by (0, 0). A coordinate equal
					// to the width or height passes these checks, and getBitmapPixel then returns
					// transparent for it.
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
					if (uIndex.intValue() >= 0) {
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

		// All colours were read before any is written, so every pixel samples the image as it was
		// before this drag. Opaque black samples are written as fully transparent.
		for (int i = 0; i < arrayList.size(); i++) {
			YeHuaDomain item = arrayList.get(i);
			Point newPoint = item.getPoint();
			int newColor = item.getColor();

			if (newColor == Color.rgb(0, 0, 0)) {
				newColor = Color.argb(0, 0, 0, 0);
			}
			editBitmapPixel(warped, newPoint.x, newPoint.y, newColor);
		}
		newBitmap = warped;
	}

	/**
	 * Returns true so that after ACTION_DOWN the view keeps receiving the gesture and gets
	 * ACTION_UP. Both points are shifted by the 200 px padding into bitmap coordinates, and each
	 * release starts a new warp thread.
	 */
	private class ButtonTouchLisener implements OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) event.getX();
				startY = (int) event.getY();
				startX = startX - 200;
				startY = startY - 200;
				break;
			case MotionEvent.ACTION_UP:
				endX = (int) event.getX();
				endY = (int) event.getY();
				endX = endX - 200;
				endY = endY - 200;
				Point _startPixel = new Point(startX, startY);
				Point _endPixel = new Point(endX, endY);
				new MyThread().start();
				break;
			}
			return true;
		}
	}

	public static void MyRecycle(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
		}
	}

	/**
	 * Cancels Picasso requests tagged with this activity and asks the VM to collect garbage.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Picasso.with(this).cancelTag(this);
		System.gc();
	}

}
