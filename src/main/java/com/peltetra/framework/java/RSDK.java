/*
 * Sets up the plugin system. It merges the properties file in assets with the keys passed to
 * initPluginSystem and publishes the result as Wrapper's developer info. It then builds by
 * reflection each class that info names under the plugin_* keys and files it in the group
 * singleton of its kind. The groups stay empty until this runs, and running it again drops and
 * rebuilds every plugin. Later calls reach plugins through invokePlugin, which finds a public
 * method by name and parameter type, and through choosePlugin, which lets the user pick among
 * several plugin ids.
 */
package com.peltetra.framework.java;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.peltetra.Util.WrapperUtil;
import com.peltetra.framework.InterfaceAnalytics;
import com.peltetra.framework.InterfaceIAP;
import com.peltetra.framework.InterfacePush;
import com.peltetra.framework.InterfaceShare;
import com.peltetra.framework.InterfaceSocial;
import com.peltetra.framework.InterfaceUser;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * Entry of the plugin system: reads the channel settings into Wrapper's developer info and creates
 * the plugins the settings name, handing each to the singleton of its type.
 */
public class RSDK {

	private static final String LOG_TAG = "RSDK";
	private static final String CONFIG_FILE = "rsdk_config.properties";

	public static boolean isDebug = false;

	private static RSDK sInstance = null;

	private RSDK() {
	}

	/**
	 * Synchronized on the class, so two threads calling at once cannot create two instances.
	 */
	public static synchronized RSDK getInstance() {
		if (sInstance == null) {
			sInstance = new RSDK();
		}
		return sInstance;
	}

	/**
	 * 渠道的子应用ID
	 */
	public static String getSubAppId() {
		return Wrapper.getChannelParm_r_sub_app_id("");
	}

	/**
	 * 初始化插件系统
	 */
	public void initPluginSystem(Context context, String appKey, String appSecret,
			String privateKey, String oauthLoginServer) {
		Log.d(LOG_TAG, "initPluginSystem invoked!");
		// Runs before any plugin is built; choosePlugin later builds its dialog from
		// PluginWrapper.getContext().
		PluginWrapper.init(context);

		// settings first, then the arguments; Hashtable refuses null values
		Hashtable<String, String> devInfo = loadSettings(context);
		// Passed keys overwrite settings entries of the same name: a uApiKey in the properties
		// file is replaced by appKey, or by "" when appKey is null.
		devInfo.put("uApiKey", appKey == null ? "" : appKey);
		devInfo.put("uApiSecret", appSecret == null ? "" : appSecret);
		devInfo.put("private_key", privateKey == null ? "" : privateKey);
		devInfo.put("oauthLoginServer", oauthLoginServer == null ? "" : oauthLoginServer);
		// Must precede the plugin loops, because createPlugins reads the plugin_* keys back
		// through Wrapper.getDeveloperInfo.
		Wrapper.setDeveloperInfo(devInfo);

		// Receives the raw argument, which may be null, not the "" stored above.
		WrapperUtil.authPrivateKey(privateKey);

		try {
			// A missing native library is only logged; init carries on and still builds the
			// plugins.
			System.loadLibrary("rsdk");
		} catch (UnsatisfiedLinkError e) {
			Log.e(LOG_TAG, "load library rsdk failed", e);
		}

		// a second init starts over with fresh plugins
		releasePlugins();
		// Groups fill in the order user, IAP, share, social, push, analytics. Each plugin is keyed
		// by its own getPluginId, so if two classes report one id, only the later stays.
		for (InterfaceUser plugin : createPlugins(context, "plugin_user", InterfaceUser.class)) {
			RSDKUser.getInstance().addPlugin(plugin.getPluginId(), plugin);
		}
		for (InterfaceIAP plugin : createPlugins(context, "plugin_iap", InterfaceIAP.class)) {
			RSDKIAP.getInstance().addPlugin(plugin.getPluginId(), plugin);
		}
		for (InterfaceShare plugin : createPlugins(context, "plugin_share", InterfaceShare.class)) {
			RSDKShare.getInstance().addPlugin(plugin.getPluginId(), plugin);
		}
		for (InterfaceSocial plugin : createPlugins(context, "plugin_social", InterfaceSocial.class)) {
			RSDKSocial.getInstance().addPlugin(plugin.getPluginId(), plugin);
		}
		for (InterfacePush plugin : createPlugins(context, "plugin_push", InterfacePush.class)) {
			RSDKPush.getInstance().addPlugin(plugin.getPluginId(), plugin);
		}
		for (InterfaceAnalytics plugin : createPlugins(context, "plugin_analytics",
				InterfaceAnalytics.class)) {
			RSDKAnalytics.getInstance().addPlugin(plugin.getPluginId(), plugin);
		}
	}

	/**
	 * 释放所有插件
	 */
	public void release() {
		Log.d(LOG_TAG, "release invoked!");
		releasePlugins();
	}

	/**
	 * Clears each group's plugin map. The listeners set on the groups stay in place, and RSDKIAP
	 * also drops its paying flag.
	 */
	private void releasePlugins() {
		RSDKUser.getInstance().release();
		RSDKIAP.getInstance().release();
		RSDKShare.getInstance().release();
		RSDKSocial.getInstance().release();
		RSDKPush.getInstance().release();
		RSDKAnalytics.getInstance().release();
	}

	/**
	 * A missing or unreadable file is logged and gives an empty table, because the copy loop runs
	 * only after a full load; init then proceeds with the argument keys alone.
	 */
	private Hashtable<String, String> loadSettings(Context context) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		InputStream in = null;
		try {
			in = context.getAssets().open(CONFIG_FILE);
			Properties props = new Properties();
			// Read through a UTF-8 reader, because Properties.load on a raw stream assumes
			// ISO-8859-1 and would garble non-Latin values.
			props.load(new InputStreamReader(in, "UTF-8"));
			for (String key : props.stringPropertyNames()) {
				// stringPropertyNames yields only keys whose key and value are both strings, so
				// this put never meets null.
				info.put(key, props.getProperty(key));
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, "read " + CONFIG_FILE + " failed", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
		return info;
	}

	/**
	 * Builds the classes listed under key (comma separated) with the Context, in the listed order.
	 * A class that is missing, of another type or fails to build is logged and left out.
	 */
	private <T> ArrayList<T> createPlugins(Context context, String key, Class<T> type) {
		ArrayList<T> plugins = new ArrayList<T>();
		String names = Wrapper.getDeveloperInfo().get(key);
		// Covers both a key absent from the settings (null) and one set to an empty value.
		if (TextUtils.isEmpty(names)) {
			Log.d(LOG_TAG, "no plugin for " + key);
			return plugins;
		}
		// For example "a.B, ,c.D" splits into "a.B", " " and "c.D"; after trimming, the blank
		// entry is skipped and a.B and c.D are built in that order.
		for (String name : names.split(",")) {
			name = name.trim();
			if (name.length() == 0) {
				continue;
			}
			try {
				Class<?> cls = Class.forName(name);
				// Checked before construction, so a class of the wrong type is never instantiated
				// and type.cast below cannot throw.
				if (!type.isAssignableFrom(cls)) {
					Log.e(LOG_TAG, name + " is not a " + type.getSimpleName());
					continue;
				}
				// Each plugin class needs a public constructor taking exactly one Context, since
				// getConstructor finds only public ones.
				Object plugin = cls.getConstructor(Context.class).newInstance(context);
				plugins.add(type.cast(plugin));
				Log.d(LOG_TAG, "plugin created: " + name);
			} catch (InvocationTargetException e) {
				// Logs the constructor's own exception rather than the reflective wrapper around
				// it.
				Log.e(LOG_TAG, "create plugin " + name + " failed", e.getCause());
			} catch (Exception e) {
				Log.e(LOG_TAG, "create plugin " + name + " failed", e);
			} catch (LinkageError e) {
				// Class.forName and construction can raise errors such as NoClassDefFoundError or
				// ExceptionInInitializerError, which are not Exceptions; catching them keeps one
				// broken class from stopping the rest.
				Log.e(LOG_TAG, "create plugin " + name + " failed", e);
			}
		}
		return plugins;
	}

	/**
	 * Calls name() on the plugin, or name(value) with the param's type. A map param also finds a
	 * Hashtable method, an int param an Integer one. Unknown methods and failures are logged and
	 * give null.
	 */
	static Object invokePlugin(Object plugin, String name, RSDKParam param) {
		if (plugin == null || name == null) {
			Log.e(LOG_TAG, "invoke " + name + ": no plugin or no name");
			return null;
		}
		try {
			Method method = null;
			Object[] args = null;
			// A null param means a method with no arguments, called with an empty argument array.
			if (param == null) {
				method = findMethod(plugin, name);
				args = new Object[0];
			} else if (param.getType() == Map.class) {
				// A Map-typed method is tried first. Only when there is none is a Hashtable method
				// looked up, and the value copied through toHashtable, losing null keys and
				// values.
				method = findMethod(plugin, name, Map.class);
				Object value = param.getValue();
				if (method == null) {
					method = findMethod(plugin, name, Hashtable.class);
					value = toHashtable(castMap(value));
				}
				args = new Object[] { value };
			} else if (param.getType() == int.class) {
				// An int param matches an int method first, then an Integer one; Method.invoke
				// unboxes or passes the boxed value as the parameter needs.
				method = findMethod(plugin, name, int.class);
				if (method == null) {
					method = findMethod(plugin, name, Integer.class);
				}
				args = new Object[] { param.getValue() };
			} else {
				// Needs an exact parameter-type match: a method declared with a supertype, say
				// Object for a String param, is not found.
				method = findMethod(plugin, name, param.getType());
				args = new Object[] { param.getValue() };
			}
			if (method == null) {
				Log.e(LOG_TAG, plugin.getClass().getSimpleName() + " has no method " + name
						+ (param == null ? "()" : "(" + param.getType().getSimpleName() + ")"));
				return null;
			}
			// A void method returns null here, the same as a failure, so callers cannot tell the
			// two apart by the result.
			return method.invoke(plugin, args);
		} catch (InvocationTargetException e) {
			Log.e(LOG_TAG, "invoke " + name + " failed", e.getCause());
		} catch (Exception e) {
			Log.e(LOG_TAG, "invoke " + name + " failed", e);
		}
		return null;
	}

	/**
	 * getMethod sees only public methods, inherited ones included; a null return means no match.
	 */
	private static Method findMethod(Object plugin, String name, Class<?>... types) {
		try {
			return plugin.getClass().getMethod(name, types);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> castMap(Object value) {
		return (Map<String, String>) value;
	}

	/**
	 * The plugins take Hashtables, which refuse null: null keys and values are left out, so a
	 * null value reads as a missing key.
	 */
	static Hashtable<String, String> toHashtable(Map<String, String> map) {
		// Always a new table, empty when the map is null.
		Hashtable<String, String> table = new Hashtable<String, String>();
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					table.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return table;
	}

	/**
	 * Receives the plugin id picked in the chooser dialog.
	 */
	interface PluginChooser {
		void onChosen(String pluginId);
	}

	/**
	 * A plain list dialog of the ids on the main thread; a pick hands the id to the chooser,
	 * cancelling only logs.
	 */
	static void choosePlugin(final ArrayList<String> pluginIds, final PluginChooser chooser) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Copied to an array because setItems takes CharSequence[]; the same array
					// maps the clicked index back to its id.
					final String[] items = pluginIds.toArray(new String[pluginIds.size()]);
					// The dialog needs a context able to show windows, normally an Activity; if
					// show() throws, the catch logs it and the chooser is never called.
					AlertDialog.Builder builder = new AlertDialog.Builder(PluginWrapper.getContext());
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.d(LOG_TAG, "plugin chosen: " + items[which]);
							// Runs on the main thread, so whatever the chooser starts (for
							// RSDKIAP, the pay itself) starts there.
							chooser.onChosen(items[which]);
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							Log.d(LOG_TAG, "plugin choice cancelled");
						}
					});
					builder.create().show();
				} catch (Exception e) {
					Log.e(LOG_TAG, "show plugin chooser failed", e);
				}
			}
		});
	}
}
