/*
 * Hosts two tab fragments in one container and switches between them by hiding both and then
 * showing, or lazily adding, the chosen one. A third tab asks the server whether the user is a
 * member, then either opens another activity or shows a pay dialog. Confirming the dialog fetches
 * server-signed order fields, builds a quoted key=value pay string, runs the Alipay PayTask on a
 * worker thread, and posts the raw result back through mHandler for a toast. The back key exits
 * the app only on a second press within two seconds.
 */
package com.evtano.huazhi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.google.gson.Gson;
import com.evtano.huahe.view.ToastPayDialog;
import com.evtano.huazhi.HuaHeApplication;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.OrderInfoDomain;
import com.evtano.huazhi.utils.GsonInsttence;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements OnClickListener {
	private HueheSquareFragment hueHeSquareFragment;
	private UserCenterFrament userCenterFrament;
	private RadioButton huayi_square_radio, huayi_dayang_radio;
	private ToastPayDialog toastPayDialog;
	private FragmentTransaction transaction;
	FragmentManager fm;
	/**
	 * msg.what value that the pay runnable sets and mHandler matches; both sides must use the same
	 * constant.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Milliseconds of the last back press that showed the hint; it starts at 0, so the first press
	 * always falls outside the window.
	 */
	private long firstBackTime;// onKeyDown中退出程序的方式用到的属性
	private final long backTime = 2000;// onKeyDown中退出程序的方式用到的属性

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj is the string returned by PayTask.pay, parsed here into status and
				// result fields.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果
				String resultInfo = payResult.getResult();
				// Only the status picks the toast: "9000" means success, "8000" means pending, and
				// anything else, including null, counts as failure.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(MainActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就判断为支付失败
						Toast.makeText(MainActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		inintView();
		addFragment();
	}

	/**
	 * 初始化fragment
	 */
	public void addFragment() {
		// fm and transaction are kept in fields; onNewIntent reuses fm, while userCenterFrament is
		// only added later from onClick.
		fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();
		hueHeSquareFragment = new HueheSquareFragment();
		transaction.add(R.id.fragment_fl, hueHeSquareFragment);
		transaction.commit();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long now = System.currentTimeMillis();
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 已经按下了一次
			if (now - firstBackTime <= backTime) {
				HuaHeApplication.getInstance().exit();
			} else {
				firstBackTime = now;
				showToast(R.string.act_main_exitIfBack);
			}
			// Back is consumed in both branches, so the default back handling never runs for it.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void onClick(View v) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding every existing fragment before showing or adding one keeps a single fragment
		// visible in the shared container.
		hideAllFragments(ft);
		switch (v.getId()) {
		case R.id.huayi_square_radio:

			if (hueHeSquareFragment == null) {
				hueHeSquareFragment = new HueheSquareFragment();
				ft.add(R.id.fragment_fl, hueHeSquareFragment).commit();
			} else {
				ft.show(hueHeSquareFragment).commit();
			}

			break;
		case R.id.huayi_mine_radio:

			if (userCenterFrament == null) {
				userCenterFrament = new UserCenterFrament();
				ft.add(R.id.fragment_fl, userCenterFrament).commit();
			} else {
				ft.show(userCenterFrament).commit();
			}

			break;

		// This branch and the dialog branches never commit ft, so the hides queued above are not
		// applied and the current tab stays visible.
		case R.id.huayi_dayang_radio: {
			checkStatus();
		}
			break;
		// exit and sure come from the pay dialog, whose buttons route their clicks to this
		// activity.
		case R.id.exit:
			toastPayDialog.dismiss();
			break;
		case R.id.sure:
			toastPayDialog.dismiss();
			// Payment itself starts only later, from getOrder's success callback.
			getOrder();
			break;
		}
	}

	public void inintView() {
		huayi_square_radio = (RadioButton) findViewById(R.id.huayi_square_radio);
		huayi_square_radio.setOnClickListener(this);
		huayi_dayang_radio = (RadioButton) findViewById(R.id.huayi_dayang_radio);
		huayi_dayang_radio.setOnClickListener(this);
		findViewById(R.id.huayi_mine_radio).setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Switches back to the square tab and resets the radio buttons; fm is fetched here if
		// onCreate has not set it.
		if (fm == null) {
			fm = getSupportFragmentManager();
			transaction = fm.beginTransaction();
		}
		if (hueHeSquareFragment == null) {
			hueHeSquareFragment = new HueheSquareFragment();
		}
		transaction = fm.beginTransaction();
		hideAllFragments(transaction);
		transaction.show(hueHeSquareFragment).commit();
		huayi_square_radio.setChecked(true);
		huayi_dayang_radio.setChecked(false);
		super.onNewIntent(intent);
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param ft
	 */
	private void hideAllFragments(FragmentTransaction ft) {

		if (hueHeSquareFragment != null) {
			ft.hide(hueHeSquareFragment);
		}

		if (userCenterFrament != null) {
			ft.hide(userCenterFrament);
		}
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(OrderInfoDomain orderInfoDomain) {
		// payInfo becomes orderInfo + &sign="<URL-encoded sign>" + &sign_type="RSA"; if encoding
		// throws, the unencoded sign is used.
		String orderInfo = getOrderInfo(orderInfoDomain);
		String sign = orderInfoDomain.getSign();
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
				+ getSignType();

		// PayTask.pay blocks until the payment UI finishes, so it runs off the main thread and
		// hands its result to mHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MainActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Builds a PayTask only to read the SDK version and show it in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(OrderInfoDomain orderInfoDomain) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + orderInfoDomain.getPartner()
				+ "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + orderInfoDomain.getSeller_id()
				+ "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\""
				+ orderInfoDomain.getOut_trade_no() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + orderInfoDomain.getSubject() + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + orderInfoDomain.getBody() + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + orderInfoDomain.getTotal_fee()
				+ "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + orderInfoDomain.getNotify_url()
				+ "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	private void checkStatus() {
		// Query parameters begin with "&" and are appended directly to the host + path constants.
		String params = "&s=" + UserInfoDefault.s;
		params += "&uid=" + UserInfoDefault.id;
		http.send(get, UrlHepler.newHost + UrlHepler.UserInfo + params,
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject jObj)
							throws JSONException {

					}

					@Override
					public void onPSuccess(JSONObject t) {
						try {
							// Only status 1 is acted on; other statuses, a null response and
							// onPFailure all leave the UI unchanged.
							if (t != null && t.getInt("status") == 1) {
								// 获取用户当前的会员等级
								int vip = t.optJSONObject("data").optInt("vip",
										0);
								if (vip > 0) {
									// 用户是会员就开始跳到大洋
									Intent intent = new Intent();
									intent.setClass(getApplicationContext(),
											HuaHeFristActivity_new.class);
									startActivity(intent);
								} else {
									// 普通用户是要付费的
									ToastPayDialog();
								}
							}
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
	 * 
	 * 获取支付宝订单信息，用于客户端调用
	 */

	private void getOrder() {
		String params = "&s=" + UserInfoDefault.s;

		http.send(get, UrlHepler.newHost + UrlHepler.payStatus + params,
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject jObj)
							throws JSONException {

					}

					@Override
					public void onPSuccess(JSONObject t) {
						try {
							// On status 1, the data object is mapped by Gson onto OrderInfoDomain
							// and passed to pay; a null mapping result starts no payment.
							if (t != null && t.getInt("status") == 1) {
								JSONObject data = t.optJSONObject("data");

								Gson gson = GsonInsttence.getInstence();
								OrderInfoDomain orderInfoDomain = gson
										.fromJson(data.toString(),
												OrderInfoDomain.class);

								if (orderInfoDomain != null) {
									// 调用支付
									pay(orderInfoDomain);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPFailure(JSONObject t) {

					}
				});

	}

	/*
	 * 是否付钱的提示
	 */
	public void ToastPayDialog() {
		// The dialog is created once and reused, so its listeners are attached only on that first
		// call.
		if (toastPayDialog == null) {
			toastPayDialog = new ToastPayDialog(this, R.style.FullHeightDialog,
					this);
			toastPayDialog.setCanceledOnTouchOutside(true);
			toastPayDialog.getWindow().setGravity(Gravity.CENTER);

			toastPayDialog.exit_del.setOnClickListener(this);
			toastPayDialog.exit_exit.setOnClickListener(this);
		}
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = toastPayDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// Width is reapplied on every show, so it always matches the current default display
		// width.
		p.width = (int) (d.getWidth()); // 宽度设置为屏幕宽度
		toastPayDialog.getWindow().setAttributes(p); // 设置生效
		toastPayDialog.show();
	}

}
