/*
 * White title bar with a back ImageView pinned left and vertically centred, and a bold TextView
 * centred in the bar. The text comes from the string resource named by titleName, and the back
 * icon size comes from getBackSize. All views are built in the constructor, so both abstract
 * methods are called before any subclass constructor body runs and must not depend on subclass
 * fields.
 */
package com.talnora.pay.mimopay.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public abstract class BaseTitleView extends BaseRelativeLayout {
	
	/**
	 * Public so the owning page can attach a back handler; BaseFrameLayout.getBackIV hands it out.
	 */
	public ImageView backIV;
	protected ImageView settingIV;
	private TextView titleTV;

	public BaseTitleView(Context context) {
		super(context);
		init(context);
	}
	
	public BaseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public BaseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		setBackgroundColor(Color.WHITE);
		
		// backIV
		backIV = new ImageView(mContext);
		backIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_back_selecter"));
		// getBackSize is called twice, once per dimension, so it must return the same values on
		// each call.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getBackSize()[0],getBackSize()[1]);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(marginSize, 0, 0, 0);
		addView(backIV, params);
		
		// titleTV -- title textview
		titleTV = new TextView(mContext);
		titleTV.setText(EfunResourceUtil.findStringByName(mContext, titleName()));
		titleTV.setTextColor(color(new int[]{41,88,142}));
		// Only a phone in portrait gets the smaller 15sp title; tablets and landscape screens use
		// 20sp.
		if (isPhone && isPortrait) {
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}else {
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}
		TextPaint paint = titleTV.getPaint();
		// Fake bold thickens the stroke of the default typeface instead of switching to a bold
		// font.
		paint.setFakeBoldText(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleTV, layoutParams);
		
	}
	
	public void setTitleBarColor(int color){
		setBackgroundColor(color);
	}
	
	public abstract boolean hasSetButton();
	public abstract String titleName();
	/**
	 * @return int[0]-width,int[1]-height
	 */
	public abstract int[] getBackSize();

}
