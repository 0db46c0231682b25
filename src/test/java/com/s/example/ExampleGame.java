/*
 * Sets up plugins in onCreate in a fixed order: it loads the built-in plugins, registers this
 * activity as listener on the platform plugin found in the registry, and then initialises every
 * plugin with this activity. The text view is shared by onCallback and must exist before any
 * action can arrive. Each lifecycle override runs the superclass first and then forwards the same
 * arguments.
 */
package com.s.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import com.s.core.plugin.platform.PlatformListener;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.registry.PluginRegistry;
import com.sdk.core.plugin.PluginManager;

import java.util.Map;

/**
 * The example game: hosts the platform plugin as a game does, passes its lifecycle on to
 * PluginManager, and prints and shows every action that reaches it.
 */
public class ExampleGame extends Activity implements PlatformListener {

	private TextView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The view is created before any plugin is initialised, because actions can arrive during
		// init and onCallback appends to this view.
		view = new TextView(this);
		setContentView(view);

		// Plugins must be loaded before the registry can find the platform plugin among them.
		PluginManager.getInstance().loadBuiltinPlugins();
		// The listener is set before init; otherwise actions sent during init would be dropped
		// with only a warning by the base platform plugin's callback.
		PluginRegistry.getInstance().getPlugin(SIPlatformFinal.class).setPlatformListener(this);
		PluginManager.getInstance().init(this);
	}

	@Override
	public void onCallback(int action, Map<String, String> value) {

		// A null value prints only the number, for example "action 1".
		String line = "action " + action + (value != null ? " " + value : "");

		System.out.println("[game] " + line);
		view.append(line + "\n");
	}

	@Override
	protected void onStart() {
		// Calling super first means plugins see each lifecycle step after the activity has handled
		// it.
		super.onStart();
		PluginManager.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PluginManager.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginManager.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PluginManager.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PluginManager.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PluginManager.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PluginManager.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		PluginManager.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PluginManager.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PluginManager.getInstance().onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PluginManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
