// Stand-in for the vendor SDK's login listener, with the members this plugin calls.
package com.vqs456.sdk.http;

public interface LoginListener {

	void LoginSuccess(String result, String userID, String username, String logintime, String sign);

	void LoginFailure(String resultCode);
}
