// Stand-in for the Efun SDK's EfunCommandAsyncTask: runs a command off the main thread, then its callback on it.
package com.talnora.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

public class EfunCommandAsyncTask {

	private final EfunCommand mCommand;

	public EfunCommandAsyncTask(Context context, EfunCommand command) {
		mCommand = command;
	}

	/**
	 * execute() on a new background thread; the command's callback, if any, is then posted to the
	 * main thread. A failing execute() is logged and the callback still runs (response stays null).
	 */
	public void asyncExcute() {
		EfunLogUtil.logD("command start: " + mCommand.getCommandMsg());
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					mCommand.execute();
				} catch (Exception e) {
					EfunLogUtil.logE("command failed: " + e);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						EfunCommandCallBack callback = mCommand.getCallback();
						if (callback != null) {
							callback.cmdCallBack(mCommand);
						}
					}
				});
			}
		}).start();
	}
}
