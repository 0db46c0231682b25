package com.sdk.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of every plugin: keeps the host activity and receives the lifecycle callbacks that
 * {@link PluginManager} fans out. The hooks do nothing here.
 */
public abstract class Plugin {

	/**
	 * 平台插件类型
	 */
	public static final int TAG_PLATFORM = 1;

	private Activity activity;

	public void init(Activity activity) {

		this.activity = activity;
	}

	/**
	 * Null until init has run.
	 */
	protected final Activity getActivity() {

		return activity;
	}

	/**
	 * 插件类型
	 */
	public abstract int getTag();

	/**
	 * Empty by default, so a plugin overrides only the hooks it needs.
	 */
	protected void onStart() {
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	protected void onStop() {
	}

	protected void onDestroy() {
	}

	protected void onRestart() {
	}

	protected void onNewIntent(Intent newIntent) {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	protected void onConfigurationChanged(Configuration newConfig) {
	}

	protected void onWindowFocusChanged(boolean hasFocus) {
	}

	protected void onSaveInstanceState(Bundle outState) {
	}

	protected void onBackPressed() {
	}

	protected void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	}

	protected void release() {
	}
}
