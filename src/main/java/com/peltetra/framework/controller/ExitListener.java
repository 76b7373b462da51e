package com.peltetra.framework.controller;

/**
 * 退出回调
 */
public interface ExitListener {

	// The plugin showed its own exit and the user confirmed it; the process ends right after.
	void onSdkExit();

	// The plugin has no exit of its own: the game shows its exit.
	void onGameExit();
}
