/*
 * Payment-entry page built on BaseFrameLayout: its title bar shows the "billing_title" string and
 * its back icon is sized from the screen height. It also offers a factory for styled full-width
 * buttons that callers place into the container exposed by getContainerLayout.
 */
package com.talnora.pay.mimopay.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 填写支付页
 */
public class BillingView extends BaseFrameLayout{

	public BillingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BillingView(Context context) {
		super(context);
	}

	/**
	 * Returns the button with layout parameters set but not attached to any parent; the caller
	 * decides where to add it.
	 */
	public Button createComponent(String msg){
		LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int)(mHeight*0.0109375);
        Button mButton = new Button(mContext);
        mButton.setGravity(Gravity.CENTER);
        mButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_btn_method_selector"));
        mButton.setLayoutParams(buttonParams);
        mButton.setTextColor(Color.BLUE);
        mButton.setText(msg);
		return mButton;
	}
	
	

	//获取填写信息布局对象
	public LinearLayout getContainerLayout(){
		return mContainerLayout;
	}
	
	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext){

			@Override
			public boolean hasSetButton() {
				return false;
			}

			@Override
			public String titleName() {
				return "billing_title";
			}

			@Override
			public int[] getBackSize() {
				// 0.08125 is the title bar height factor from BaseFrameLayout, so the icon fills
				// 78% of the bar; with mHeight 1280 this is 104 * 0.78 = 81.12, truncated to 81.
				int size = (int)(0.08125*mHeight*0.78);
				return new int[]{size, size};
			}
		
		};
	}
	
	public int getScreenHeight(){
		return mHeight;
	}
}
