/*
 * Drives MainActivity under Robolectric against the fake Backend. Tapping the design tab shows a
 * ToastPayDialog while the user's server record has vip 0, and starts HuaHeFristActivity_new once
 * the server marks the user VIP. The pay button places an order and toasts according to the result
 * scripted for the pay SDK's PayTask; the exit button closes the dialog and places none. Each test
 * starts from Backend.reset and a fresh sign-in whose id is kept for server lookups.
 */
package com.evtano.huazhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.evtano.huahe.view.ToastPayDialog;
import com.evtano.huazhi.activity.HuaHeFristActivity_new;
import com.evtano.huazhi.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8 the design tab behind the VIP check, and the pay dialog's answers. */
@RunWith(RobolectricTestRunner.class)
public class DesignTabTest {

	/**
	 * Server id of the signed-in user, matched against the order's uid and used to read or set its
	 * vip flag.
	 */
	private String uid;

	@Before
	public void setUp() {
		Backend.reset();
		uid = Backend.signIn("13800000061", "小设").get("id").getAsString();
	}

	/** Taps the design tab and waits for the pay dialog. */
	private static Dialog payDialog(MainActivity main) {
		main.findViewById(R.id.huayi_dayang_radio).performClick();
		// Polls until the newest dialog is a ToastPayDialog that is showing; reading
		// getLatestDialog once could return an older dialog or one not yet shown.
		Backend.waitFor("pay dialog", () -> ShadowDialog.getLatestDialog() instanceof ToastPayDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void designTabAsksNonVipToPayAndLetsVipDesign() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = payDialog(main);
		assertTrue(Backend.texts(dialog.getWindow().getDecorView()).contains("去支付"));
		dialog.findViewById(R.id.sure).performClick();
		// No PayTask result is scripted in this test, and it expects the failure toast and a
		// closed dialog, yet the order is already on the server.
		Backend.waitForToast("支付失败");
		assertFalse(dialog.isShowing());
		JsonObject order = Backend.server.orders().get(0).getAsJsonObject();
		assertEquals(uid, order.get("uid").getAsString());
		assertEquals(0, Backend.server.user(uid).get("vip").getAsInt());

		dialog = payDialog(main);
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());
		// Still one order: the exit button must not create another.
		assertEquals(1, Backend.server.orders().size());
		assertNull(shadowOf(main).getNextStartedActivity());

		Backend.server.makeVip(uid);
		main.findViewById(R.id.huayi_dayang_radio).performClick();
		Backend.waitFor("box chooser", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HuaHeFristActivity_new.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void payResultToasts() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[][] cases = {{"9000", "支付成功"}, {"8000", "支付结果确认中"}};
		for (String[] c : cases) {
			ShadowToast.reset();
			// The scripted answer uses the resultStatus={...};memo={...};result={...} layout, and
			// only the status code differs between the two cases.
			PayTask.setNextResultForTest("resultStatus={" + c[0] + "};memo={};result={}");
			payDialog(main).findViewById(R.id.sure).performClick();
			Backend.waitForToast(c[1]);
		}
		// a paid answer of the SDK alone makes nobody VIP: the design tab still asks to pay
		assertEquals(0, Backend.server.user(uid).get("vip").getAsInt());
		assertTrue(payDialog(main).isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
