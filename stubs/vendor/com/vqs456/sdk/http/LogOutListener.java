// Stand-in for the vendor SDK's logout listener, with the members this plugin calls.
package com.vqs456.sdk.http;

public interface LogOutListener {

	void LogOut(String resultCode);
}
