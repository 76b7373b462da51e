/*
 * Maps each tool bar place to the int that showToolBar takes. The only place is
 * kToolBarTopBottomLeft, with value 1.
 */
package com.peltetra.framework.java;

/**
 * Where a plugin shows its floating tool bar; the place goes to showToolBar(int).
 */
public enum ToolBarPlaceEnum {
	kToolBarTopBottomLeft(1);

	private final int mPlace;

	private ToolBarPlaceEnum(int place) {
		mPlace = place;
	}

	public int getPlace() {
		return mPlace;
	}
}
