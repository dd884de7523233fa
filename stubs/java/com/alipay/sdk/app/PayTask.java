// Stand-in for the Alipay SDK's PayTask, a billing stand-in: no payment can be made in this
// build, so pay() always answers as the SDK does when the user cancels (resultStatus 6001), never
// with success (9000). Only a test may set the next answer, through setNextResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

	private static final String VERSION = "stand-in";
	private static final String UNPAID_RESULT = "resultStatus={6001};memo={\u7528\u6237\u4e2d\u9014\u53d6\u6d88};result={}";
	private static final AtomicReference<String> nextResultForTest = new AtomicReference<String>();

	/** The SDK shows its cashier screens over this activity; this stand-in shows none. */
	public PayTask(Activity activity) {
	}

	/**
	 * Answers the payment request with a raw result string of the form
	 * resultStatus={..};memo={..};result={..}. showLoading would show the SDK's progress dialog;
	 * this stand-in has nothing to wait for, so it shows none.
	 */
	public String pay(String payInfo, boolean showLoading) {
		String result = nextResultForTest.getAndSet(null);
		return result != null ? result : UNPAID_RESULT;
	}

	public String getVersion() {
		return VERSION;
	}

	/** Test-only: makes the next pay() call, in any PayTask, return raw instead. */
	public static void setNextResultForTest(String raw) {
		nextResultForTest.set(raw);
	}
}
