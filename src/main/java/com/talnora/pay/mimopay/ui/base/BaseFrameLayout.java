/*
 * Abstract page layout that stacks a title bar above a vertical, horizontally centred content
 * container. Both are sized from the screen dimensions that BaseLinearLayout reads during
 * construction. Subclasses supply the bar through getTitleView and fill mContainerLayout, and the
 * whole view tree is built inside the constructor.
 */
package com.talnora.pay.mimopay.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

public abstract class BaseFrameLayout extends BaseLinearLayout{
	
	private BaseTitleView mTitleView;
	protected LinearLayout mContainerLayout;
	/**
	 * Reused scratch field: after construction it holds the container's parameters, not the title
	 * bar's.
	 */
	protected LayoutParams params = null;
	

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseFrameLayout(Context context) {
		super(context);
		init();
	}

	private void init(){
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_bg"));
		
		// toplayout
		setOrientation(LinearLayout.VERTICAL);
		
		// other container
		mContainerLayout = new LinearLayout(mContext);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		mContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// title view
		int mTitleViewHeight = (int)(0.08125*mHeight);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,mTitleViewHeight);
        params.setMargins(0, (int)(0.0359375*mHeight), 0, 0);
		// getTitleView runs from within the superclass constructor chain, so a subclass override
		// sees none of its own fields initialised yet; returning null simply leaves the bar out
		// and makes getBackIV return null.
		mTitleView = getTitleView();
		if (mTitleView != null) {
			addView(mTitleView, params);
		}
		
		// container view
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		int containerMargin = (int)(0.1*mWidth);
		// Side margins are 10% of the width and the top gap is 6.5625% of the height; e.g.
		// 720x1280 gives 72-pixel sides and an 84-pixel top gap.
		params.setMargins(containerMargin, (int)(0.065625*mHeight), containerMargin, 0);
		addView(mContainerLayout,params);		
	}
	
	public abstract BaseTitleView getTitleView();
		
	/**
	 * title 区域的back 按钮
	 */
	public ImageView getBackIV() {
		return mTitleView != null ? mTitleView.backIV : null;
	}

}
