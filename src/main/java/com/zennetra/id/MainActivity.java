/*
 * Creates one AndroidRSDKService in onCreate and registers a listener that only writes what the
 * service reports to the debug log. It forwards every lifecycle step, new intent, activity result
 * and focus change to that service. The service field is set only in onCreate, so every later
 * callback depends on onCreate having run.
 */
package com.zennetra.id;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyverex.androidrsdk.AndroidRSDKService;
import com.cyverex.gameapi.util.ActionListener;

import org.json.JSONObject;

/**
 * The launcher: starts the platform service and passes the activity's lifecycle to it.
 */
public class MainActivity extends Activity {
	
	AndroidRSDKService service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service = new AndroidRSDKService();
		service.setup(this, new ActionListener() {
			
			@Override
			public void callback(int code, JSONObject data) {
				Log.d("MainActivity", "game receives " + code + " " + data);
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		service.onGameStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		service.onGameResume();
	}
	
	@Override
	protected void onPause() {
		// Pause, stop and destroy call the service before super, and the other callbacks call it
		// after super. The service therefore hears of teardown before the framework performs it,
		// and of start-up after it.
		service.onGamePause();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		service.onGameStop();
		super.onStop();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		service.onGameNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on for every request code, not only for codes this activity
		// started.
		service.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		service.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onDestroy() {
		service.destroy();
		super.onDestroy();
	}
}
