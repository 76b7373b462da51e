/*
 * Connects the EfunSDK login and platform SDK to this plugin framework, with all state kept in
 * static fields shared by every caller. initSDK stores the activity and auth server address,
 * initializes EfunSDK, registers lifecycle forwarding and posts an ads wall to the main thread.
 * userLogin opens the SDK login screen. When the SDK reports an accepted code, the user ID, sign
 * and timestamp are copied into the r_ fields, and getAccessToken sends them through UserWrapper
 * to the auth server. The parsed reply then sets the login flag, user ID prefix, user type and
 * user ID, and the result goes to the stored login callback. initSDK has to run before userLogin,
 * because the auth request reads the server address that only initSDK sets.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;
import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

/**
 * Static-only holder; nothing here creates instances, and every method reads or writes the
 * class-level fields below.
 */
public class EfunidnWrapper {
    private static final String PLUGIN_ID = "600004";
    private static final String PLUGIN_VERSION = "1.0";
    private static final String SDK_VERSION = "1.0";
    private static final String SDK_SERVER_NAME = "efunidn";
    private static final String TAG = "Efunidn";// 错误输出TAG

    /**
     * Read by the SDK login listener when the result arrives, not when userLogin is called, so a
     * second userLogin before the first finishes sends the first result to the newer callback.
     */
    private static ILoginCallback mILoginCallback;
    /**
     * Created lazily by setAccoutSwitch; both of its outcomes are passed unchanged to
     * UserEfunidn.actionResult.
     */
    private static ILoginCallback mAccontSwitchListener = null;

    /**
     * 用户是否已经登陆
     */
    public static boolean isLogined() {
        return sIsLogined;
    }

    public static void setLogined(boolean logined) {
        sIsLogined = logined;
    }

    /**
     * Becomes true only when the auth server reply parses to a non-null LoginCallbackDataInfo; an
     * HTTP error or a failed parse sets it back to false.
     */
    public static boolean sIsLogined = false;
    static Activity mActivity = null;
    private static String mUserId;
    private static String mAuthLoginServer;
    private static boolean mIsInited = false;

    private static boolean mDebug = false;
    private static boolean mIsToolBar = false;

    private static String userIDPrefix = "";
    private static String userType = "";

    // RSDK服务端AUTH接口参数
    private static String r_sdkserver_name = "efunidn";
    /**
     * userLogin overwrites only r_pid, r_token and r_ext1; the other r_ fields keep these initial
     * values and are passed to formatLoginRequestData in this fixed order.
     */
    private static String r_token = "";
    private static String r_refresh_token = "";
    private static String r_pid = "";
    private static String r_nickname = "";
    private static String r_userType = "1";
    private static String r_customData = "";
    private static String r_login_time = "";
    private static String r_sign = "";
    private static String r_platform_sdk_data = "";
    private static String r_ext1 = "";
    private static String r_ext2 = "";
    private static String r_ext3 = "";


    public static String getSDKServerName() {
        return SDK_SERVER_NAME;
    }

    @SuppressWarnings("ucd")
    public static String getUserIDWithPrefix() {
        // Before any successful login mUserId is null, and string concatenation then appends the
        // literal text "null".
        return getUserIDPrefix() + getUserID();
    }

    public static String getUserIDPrefix() {
        return userIDPrefix;
    }

    public static void setUserIDPrefix(String theUserIDPrefix) {
        userIDPrefix = theUserIDPrefix;
    }

    public static String getLoginUserType() {
        return userType;
    }

    /**
     * 获取授权， 向RSDK服务器发送auth请求。
     */
    private static void getAccessToken(final Context context, final ILoginCallback mILoginCallback) {
        // Hashtable rejects null values, so put throws NullPointerException if initSDK has not yet
        // stored mAuthLoginServer.
        final Hashtable<String, String> getAccessInfo = new Hashtable<String, String>();
        getAccessInfo.put("server_url", mAuthLoginServer);// 此处存入SDK服务器AUTH的地址
        getAccessInfo.put("rsdk_param", UserWrapper.formatLoginRequestData(r_sdkserver_name,
                r_token, r_refresh_token, r_pid, r_nickname, r_userType, r_customData, r_login_time,
                r_sign, r_platform_sdk_data, r_ext1, r_ext2, r_ext3).toString());//将拼接好的参数传进去

        //请求sdkServer 服务器认证。
        UserWrapper.getAccessToken(context, getAccessInfo, new SdkHttpListener() {
            @Override
            public void onError() {
                Log.d(TAG, "getAccessToken onError");
                sIsLogined = false;
                // Code 5 is the same failure code userLogin reports for rejected SDK login codes,
                // so callers see one failure code for both.
                mILoginCallback.onFailed(5,
                        "getAccessToken onError");
            }

            @Override
            public void onResponse(String response) {//请求成功的回调。
                //解析返回的数据，包括生成userID，userType等内容。异常返回 null.
                LoginCallbackDataInfo info = UserWrapper.handlerLoginDataFromServer(response, mILoginCallback);
                if (info != null) {
                    sIsLogined = true;
                    setUserIDPrefix(info.pid_prefix);
                    userType = info.user_type;
                    // An empty or null pid leaves mUserId with its value from an earlier login
                    // instead of clearing it.
                    if (info.pid != null && !info.pid.equals("") && !info.pid.isEmpty()) {
                        mUserId = info.pid;
                    }
                    // Code 2 marks success; the callback receives the parsed info as a string
                    // rather than the raw response.
                    mILoginCallback.onSuccessed(2, info.toString());
                } else {
                    sIsLogined = false;
                    mILoginCallback.onFailed(5, "login fail");
                }

            }
        });


    }


    /**
     * 获取插件ID
     */
    public static String getPluginId() {
        return PLUGIN_ID;
    }

    /**
     * 获取插件版本
     */
    public static String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    /**
     * 获取SDK版本
     */
    public static String getSDKVersion() {
        return SDK_VERSION;
    }


    /**
     * 获取渠道用户ID
     */
    public static String getUserID() {
        return mUserId;
    }

    public static boolean isToolBarShown() {
        return mIsToolBar;
    }

    public static void setToolBarShown(boolean shown) {
        mIsToolBar = shown;
    }

    /**
     * 初始化SDK
     */
    public static boolean initSDK(Activity parentActivity,
                                  Hashtable<String, String> initConfig, ILoginCallback listener) {
        // A repeated call returns true at once, so a different activity or config passed later is
        // ignored and lifecycle forwarding keeps the first activity.
        if (mIsInited) {
            return mIsInited;
        }
        mActivity = parentActivity;
        setActivityCallback();

        mAuthLoginServer = initConfig.get("oauthLoginServer");
        // EfunSDK is initialized on the calling thread, but the ads wall is posted, so it appears
        // after initSDK has already returned true.
        EfunSDK.getInstance().initial(mActivity);
        PluginWrapper.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The close callback is empty; closing the ads wall does not touch any state in
                // this class.
                EfunAdsWallEntity ads = EfunAdsWallEntity.getAdsWallDefault(true, 1.0F, 1.0F, new EfunAdsWeb.CloseCallBack() {
                    @Override
                    public void webViewClosed() {
                    }
                });
                EfunSDK.getInstance().efunAdsWall(mActivity, ads);
            }
        });

        mIsInited = true;
        return mIsInited;
    }

    /**
     * SDK是否被初始化
     */
    public static boolean isInited() {
        return mIsInited;
    }


    /**
     * 判断网络状态
     */
    public static boolean networkReachable(Context context) {
        // Stays false when there is no active network or when any exception is thrown; the
        // exception is only logged.
        boolean ret = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null check is
            // needed before calling isAvailable.
            if (info != null) {
                ret = info.isAvailable();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return ret;
    }

    private static void setAccoutSwitch() {
        if (mAccontSwitchListener == null) {
            mAccontSwitchListener = new ILoginCallback() {

                @Override
                public void onFailed(int code, String msg) {
                    UserEfunidn.actionResult(code, msg);
                }

                @Override
                public void onSuccessed(int code, String msg) {
                    System.out.println("\n<-switch success->");
                    UserEfunidn.actionResult(code, msg);
                }
            };
        }
    }


    private static void setActivityCallback() {
        // Each forwarded event uses the stored mActivity rather than an activity from the
        // framework, so these calls target whatever activity the latest initSDK or userLogin
        // stored.
        PluginWrapper.setActivityCallback(new IActivityCallback() {

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            @Override
            public void onStop() {
                Log.d(TAG, "onStop");
                // The SDK is stopped first and its floating platform hidden after; onResume below
                // does the reverse order, resuming the SDK before the platform.
                EfunSDK.getInstance().onStop(mActivity);
                EfunSDK.getInstance().efunHiddenPlatform(mActivity);
            }

            @Override
            public void onStart() {
                EfunSDK.getInstance().onStart(mActivity);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }

            @Override
            public void onResume() {
                Log.d(TAG, "onResume");
                EfunSDK.getInstance().onResume(mActivity);
                EfunSDK.getInstance().efunResumePlatform(mActivity);
            }

            @Override
            public void onRestart() {
                EfunSDK.getInstance().onRestart(mActivity);
            }

            @Override
            public void onPause() {
                EfunSDK.getInstance().onPause(mActivity);
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onDestroy() {
                // The platform is torn down before EfunSDK.onDestroy, mirroring onStop, where the
                // platform is hidden after the SDK stop call.
                EfunSDK.getInstance().efunDestoryPlatform(mActivity);
                EfunSDK.getInstance().onDestroy(mActivity);

            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                Log.d(TAG, "onCreate");
                EfunSDK.getInstance().onCreate(mActivity, savedInstanceState);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Forwarded so the SDK receives results for activities it started, such as its
                // login screens.
                EfunSDK.getInstance().onActivityResult(mActivity, requestCode,
                        resultCode, data);
            }
        });
    }

    /**
     * debug模式，在release版本中务必要设置false
     */
    public static void setDebugMode(boolean debug) {
        // Only stored; no method shown here reads mDebug.
        mDebug = debug;
    }

    /**
     * 登录
     */
    public static void userLogin(final Activity parentActivity, ILoginCallback loginCallback) {
        // Replacing mActivity here also changes the activity that the lifecycle callbacks pass to
        // EfunSDK.
        mActivity = parentActivity;
        mILoginCallback = loginCallback;

        EfunLoginEntity efunLoginEntity = new EfunLoginEntity(new OnEfunLoginListener() {

            @Override
            public void onFinishLoginProcess(LoginParameters parameters) {
                // Only codes "1000" and "1006" go on to server auth. "1101" is reported as a
                // cancel with code 6, any other code as a failure with code 5.
                if ("1000".equals(parameters.getCode()) || "1006".equals(parameters.getCode())) {
                    Log.d(TAG, parameters.getUserId() + "");
                    //请求服务端的话。根据需要参数进行拼接
                    r_pid = parameters.getUserId() + "";
                    r_token = parameters.getSign();
                    r_ext1 = parameters.getTimestamp() + "";
                    //请求服务器，解析数据后，会通过这里返回成功。
                    getAccessToken(parentActivity, mILoginCallback);
                } else if ("1101".equals(parameters.getCode())) {
                    //取消登录
                    mILoginCallback.onFailed(6, "login cancel");
                } else {
                    // All other result codes, including an unrecognized one, are reported as
                    // failure code 5.
                    mILoginCallback.onFailed(5, "login fail");
                }

            }
        });

        //设置自动登录版本，mac地址版本
        efunLoginEntity.setAutoLoginType("mac");

        // 调用登录api
        EfunSDK.getInstance().efunLogin(mActivity, efunLoginEntity);
    }


    /**
     * Only sets the flag that isToolBarShown returns; no SDK call is made, so nothing is actually
     * shown.
     */
    public static void showToolBar() {
        mIsToolBar = true;
    }

    public static void closeToolBar() {
        mIsToolBar = false;
    }
}
