/*
 * Implements the user-account plugin interface for debug builds by forwarding most queries to the
 * DebugWrapper singleton and logging each call when Wrapper.isDebugMode() is on. Construction
 * starts SDK initialisation on the main thread. Every login, logout, exit, switch or query outcome
 * is reported through actionResult, which hands a result code and message to
 * UserWrapper.onActionResult on the main thread. Some calls report fixed codes without asking the
 * SDK: logout, exit, account switch and the anti-addiction query.
 */
package com.peltetra.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.peltetra.Util.RSDKChecker;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class UserDebug implements InterfaceUser {
	
	private static final String LOG_TAG = "UserDebug";

	private Context mContext = null;
	private InterfaceUser mAdapter = null;

	public UserDebug(Context context) {
		mContext = context;
		// mAdapter must be set before configDeveloperInfo runs, because its main-thread task
		// passes mAdapter to initSDK and every result is reported against it.
		mAdapter = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}
	
	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return DebugWrapper.getInstance().getPluginId(getClass().getSimpleName());
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return DebugWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return DebugWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getUserID() {
		LogD("getUserID() invoked!");
		return DebugWrapper.getInstance().getUserID();
	}

	@Override
	public boolean isLogined() {
		LogD("isLogined() invoked!");
		return DebugWrapper.getInstance().isLogined();
	}

	@Override
	public boolean isSupportFunction(String featureName) {
		LogD("isSupportFunction(" + featureName + ") invoked!");
		
		boolean ret = false;
		// getMethods() lists every public method, including inherited ones such as toString and
		// extras such as logout and exit. A feature is supported when any method has that name,
		// whatever its parameters. "exit" gives true, and a null name gives false.
		Method[] methods = UserDebug.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(featureName)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public void login() {
		LogD("login() invoked!");
		// Unlike initialisation, login passes the SDK's own code and message through unchanged for
		// both success and failure.
		DebugWrapper.getInstance().userLogin(new ILoginCallback() {
			public void onSuccessed(int code, String msg) {
				UserDebug.this.actionResult(code, msg);
			}
			public void onFailed(int code, String msg) {
				UserDebug.this.actionResult(code, msg);
			}
		});
	}

	@Override
	public String getLoginUserType() {
		LogD("getLoginUserType() invoked!");
		return DebugWrapper.getInstance().getLoginUserType();
	}

	@Override
	public String getUserIDPrefix() {
		LogD("getUserIDPrefix() invoked!");
		return DebugWrapper.getInstance().getUserIDPrefix();
	}

	@Override
	public String getUserIDWithPrefix() {
		LogD("getUserIDWithPrefix() invoked!");
		return DebugWrapper.getInstance().getUserIDWithPrefix();
	}

	@Override
	public void setGameUserInfo(GameUserInfo info) {
		LogD("setGameUserInfo() invoked");
		//在debug情况下，不需要实现该功能
	}
	
	@Override
	public void setDebugMode(boolean isDebugMode) {
		LogD("setDebugMode(" + isDebugMode + ") invoked! it is not used.");
	}

	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
		// cpInfo must be non-null, since toString() is called before anything is queued.
		LogD("configDeveloperInfo(" + cpInfo.toString() + ")invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ILoginCallback listener = new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String msg) {
						// The SDK's code is discarded here: initialisation success is always
						// reported as 0 and failure as 1.
						UserDebug.this.actionResult(0, msg);
					}
					@Override
					public void onFailed(int code, String msg) {
						UserDebug.this.actionResult(1, msg);
					}
				};
				// When initSDK returns false, failure code 1 is reported directly, in addition to
				// anything the listener may report.
				if(!DebugWrapper.getInstance().initSDK(mContext, cpInfo, mAdapter, listener)) {
					UserDebug.this.actionResult(1, "initSDK false");
				}
			}
		});
	}
	
	public void actionResult(final int code, final String msg) {
		LogD("actionResult( " + code + ", " + msg + ") invoked!");
		// Delivery goes through PluginWrapper.postOnMainThread instead of calling UserWrapper
		// inline.
		PluginWrapper.postOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserWrapper.onActionResult(mAdapter, code, msg);
			}
		});
	}

	/**
	 * 记录错误日志
	 * @param msg
	 * @param e
	 */
	protected void LogE(String msg, Exception e) {
		if(e == null) {
			Log.e(LOG_TAG, msg);
		} else {
			Log.e(LOG_TAG, msg, e);
		}
	}
	
	/**
	 * 记录调试日志
	 * @param msg
	 */
	protected void LogD(String msg) {
		// Logging follows the global Wrapper.isDebugMode() flag. setDebugMode on this class has no
		// effect on it.
		if(Wrapper.isDebugMode()) {
			try {
				Log.d(LOG_TAG, msg);
			} catch(Exception e) {
				LogE("LogD error", e);
			}
		}
	}
	
	
	
	/**
	 * 账号注销接口
	 */
	public void logout(){
		LogD("logout() invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Reports code 7 without changing DebugWrapper's logged-in state.
				UserDebug.this.actionResult(7, "登出成功");
			}
		});
	}
	
	
	
	/**
	 * 退出游戏接口
	 */
	public void exit() {
		LogD("exit() invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder exitDialog = new AlertDialog.Builder(mContext);
				exitDialog.setTitle("退出");
				exitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button produces a result, code 12 with an empty
						// message. Cancelling just logs.
						UserDebug.this.actionResult(12, "");
					}
				});
				exitDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LogD("exit cancel");
					}
				});
				exitDialog.show();
			}
		});
	}

	/**
	 * 显示游戏中浮动按钮
	 */
	public void showToolBar(int place) {
		LogD("showToolBar(" + place + ") invoked!");
		// The place argument is only logged.
		RSDKChecker.showErrorMessage("调用RSDK显示浮窗接口");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * 隐藏游戏中浮动按钮工具栏
	 */
	public void hideToolBar() {
		LogD("hideToolBar() invoked!");
		RSDKChecker.showErrorMessage("调用RSDK隐藏浮窗接口");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	/**
	 * 切换账号接口
	 */
	
	public void accountSwitch() {
		LogD("accountSwitch() invoked!");
		
		RSDKChecker.showErrorMessage("调用RSDK注销账号接口");
		// The logged-in flag is cleared before the queued report of code 15. When not logged in,
		// only a prompt is shown and no result code is sent.
		if (isLogined()){
			DebugWrapper.getInstance().setLogined(false);
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					UserDebug.this.actionResult(15, "ACCOUNTSWITCH_SUCCESS");
				}
			});
		}else{
			RSDKChecker.showErrorMessage("您还未登录，请先登录！");
		}
		
	}
	
	public void antiAddictionQuery() {
		LogD("antiAddictionQuery() invoked!");
		if (isLogined()){
			// Unlike other calls, this one reports code 36 directly on the calling thread.
			actionResult(36, "");
		}else{
			RSDKChecker.showErrorMessage("您还未登录，请先登录！");
		}
	}
}
