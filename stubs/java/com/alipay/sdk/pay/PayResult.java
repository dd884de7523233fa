// Stand-in for the Alipay demo's PayResult: splits the raw string PayTask.pay returns, of the form
// resultStatus={..};memo={..};result={..}, into its values.
package com.alipay.sdk.pay;

public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String raw) {
		// A value may itself contain ';', so split only where the next "key={" begins.
		for (String field : raw.split(";(?=\\w+=\\{)")) {
			int eq = field.indexOf("={");
			if (eq < 0 || !field.endsWith("}")) {
				continue;
			}
			String key = field.substring(0, eq);
			String value = field.substring(eq + 2, field.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
