/*
 * Declares every activity lifecycle hook a plugin can implement. PluginWrapper loops over the
 * registered implementations and calls the matching method on each one, in registration order.
 */
package com.peltetra.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏Activity生命周期回调，由PluginWrapper转发给插件
 */
public interface IActivityCallback {
	public void onCreate(Bundle savedInstanceState);

	public void onStart();

	public void onRestart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onDestroy();

	public void onNewIntent(Intent intent);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onSaveInstanceState(Bundle outState);

	public void onConfigurationChanged(Configuration newConfig);

	public void onBackPressed();

	public void onWindowFocusChanged(boolean hasFocus);
}
