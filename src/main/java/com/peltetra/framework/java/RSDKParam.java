/*
 * Wraps one argument together with the Class used to find the plugin method. An int is therefore
 * matched as the primitive int, and a map as Map rather than as its runtime type.
 */
package com.peltetra.framework.java;

import java.util.HashMap;
import java.util.Map;

/**
 * One typed argument for callFunction/callStringFunction: a String, an int or a String map. The
 * plugin method is looked up with the type held here.
 */
public class RSDKParam {

	private final Class<?> mType;
	private final Object mValue;

	public RSDKParam(String value) {
		mType = String.class;
		mValue = value;
	}

	public RSDKParam(int value) {
		// int.class is used so that a method with a primitive int parameter matches. The value is
		// boxed only because it is stored as an Object.
		mType = int.class;
		mValue = Integer.valueOf(value);
	}

	public RSDKParam(Map<String, String> value) {
		// Declared as Map.class, not HashMap, so the lookup finds methods that take the Map
		// interface.
		mType = Map.class;
		// A copy, so later changes to the caller's map do not reach the plugin.
		mValue = value == null ? null : new HashMap<String, String>(value);
	}

	Class<?> getType() {
		return mType;
	}

	Object getValue() {
		return mValue;
	}

	@Override
	public String toString() {
		return mType.getSimpleName() + ":" + mValue;
	}
}
