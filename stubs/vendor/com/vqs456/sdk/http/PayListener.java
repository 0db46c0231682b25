// Stand-in for the vendor SDK's pay listener, with the members this plugin calls.
package com.vqs456.sdk.http;

public interface PayListener {

	void PaySuccess(String orderId);

	void PayFailure(String resultCode);

	void PayCancel(String resultCode);
}
