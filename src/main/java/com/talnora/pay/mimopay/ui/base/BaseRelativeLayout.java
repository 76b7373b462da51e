/*
 * Reads the orientation, pixel size and phone flag once, at construction, and derives margins and
 * a text size for subclasses. In portrait, text size and outer margin come from the width; in
 * landscape they come from the height. marginSize comes from the width in both cases.
 */
package com.talnora.pay.mimopay.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunScreenUtil;

/**
 * The RelativeLayout twin of BaseLinearLayout: the same screen metrics, read once at construction.
 */
public class BaseRelativeLayout extends RelativeLayout{
	protected Context mContext;
	protected boolean isPortrait;   //是否竖屏
	protected int mWidth;
	protected int mHeight;
	/**
	 * 1 in portrait, 0 in landscape, and also 0 when the layout is not built from an Activity.
	 */
	protected int index;
	protected boolean isPhone;
	protected int mLayoutMarginSize;

	protected int marginSize;
	/**
	 * Static, so it is shared by every instance. Each Activity-backed construction overwrites it.
	 */
	public static float mTextSize;

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		mContext = context;
		// As in BaseLinearLayout, only an Activity context fills the metrics.
		if(mContext instanceof Activity){
			isPortrait = EfunScreenUtil.getInStance((Activity)context).isPortrait((Activity)context);
			mWidth = EfunScreenUtil.getInStance((Activity)context).getPxWidth();
			mHeight = EfunScreenUtil.getInStance((Activity)context).getPxHeight();
			isPhone = EfunScreenUtil.getInStance((Activity)context).isPhone(context);
			if(isPortrait){
				// A portrait screen 1080 px wide gives marginSize 54, mTextSize 32.4 and
				// mLayoutMarginSize 50 (50.76 truncated).
				marginSize = mWidth/20;
		        index = 1;
		        mTextSize = mWidth*0.03f;
		        mLayoutMarginSize = (int) (mWidth*0.047);
		    }else{
		    	// A landscape screen of 1920 by 1080 px gives marginSize 38 (38.4 truncated),
		    	// mTextSize 32.4 and mLayoutMarginSize 50.
		    	marginSize = mWidth/50;
		        index = 0;
		        mTextSize = mHeight*0.03f;
		        mLayoutMarginSize = (int) (mHeight*0.047);
		    }
		}
	}

	/**
	 * @param color 指定的RGB颜色数组
	 */
	public int color(int[] color){
		// Reads only indexes 0 to 2: a shorter array throws ArrayIndexOutOfBoundsException, and
		// any later entries are ignored.
		return Color.rgb(color[0], color[1], color[2]);
	}

}
