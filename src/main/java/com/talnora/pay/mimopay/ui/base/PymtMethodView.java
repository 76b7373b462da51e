/*
 * Payment-method selection page: inits turns a list of method codes into stacked image buttons
 * inside the inherited container. Each button is tagged with its code, and its clicks are
 * forwarded to an OnBtnClickListener. The title bar shows "pymtmethod_title" with a zero-sized
 * back icon. The listener must be registered with setOnBtnClickListener before inits, because a
 * button gets a click handler only if a listener is already set when it is created.
 */
package com.talnora.pay.mimopay.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.List;

/**
 * 选择支付方式页
 */
public class PymtMethodView extends BaseFrameLayout{
	
	/**
	 * Read at click time by the button handlers, so replacing it later changes where clicks from
	 * existing buttons go.
	 */
	private OnBtnClickListener onBtnClickListener;
	
	public PymtMethodView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PymtMethodView(Context context) {
		super(context);
	}
	
	/**
	 * Buttons appear in list order; unrecognised codes are skipped silently and a repeated code
	 * yields a repeated button. A null list or a null entry throws NullPointerException.
	 */
	public void inits(List<String> mList){
		for(String method : mList){
			if(method.equals("SMARTFREN_VOUCHER")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_smartfren"));// smartfren
				// The tag is the raw method code, which lets the listener tell buttons apart
				// through v.getTag().
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}else if(method.equals("SEVELIN_VOUCHER")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_sevelin"));// sevelin
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}else if(method.equals("TELKOMSEL_FLEXI")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_upoint"));// u-point
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}else if(method.equals("ATM_BCA")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_atmbca"));// ATMBCA
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}else if(method.equals("ATM_BERSAMA")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_atmbersama"));// ATMBERSAMA
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}else if(method.equals("XL_AIRTIME")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_xlpulsa"));// XLPulsa
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}else if(method.equals("XL_HRN")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_xlvoucher"));// XLVoucher
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}else if(method.equals("MPOINT")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_maxis"));// MAXIS
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}else if(method.equals("DPOINT")){
				ImageButton mButton = createComponent(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_digi"));// DIGI
				mButton.setTag(method);
				mContainerLayout.addView(mButton);
			}
		}
	}
	
	private ImageButton createComponent(int resId){
		// Buttons keep an aspect ratio of about 6.64 to 1; with mHeight 1280 the height is 85.99
		// truncated to 85, the width is 570.66 truncated to 570, and the top gap is 14 pixels.
		LayoutParams buttonParams = new LayoutParams((int)(0.06718*mHeight*6.636363), (int)(0.06718*mHeight));
        buttonParams.topMargin = (int)(mHeight*0.0109375);
        ImageButton mButton = new ImageButton(mContext);
        mButton.setImageResource(resId);
        mButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_mimo_btn_method_selector"));
        mButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mButton.setLayoutParams(buttonParams);
        if(null != onBtnClickListener){
        	mButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBtnClickListener.onClick(v);
				}
			});
        }
        return mButton;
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
				return "pymtmethod_title";
			}

			@Override
			public int[] getBackSize() {
				// A zero size hides the back icon while it still exists in the bar.
				return new int[]{0, 0};
			}
		
		};
	}
	
	public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener){
		this.onBtnClickListener = onBtnClickListener;
	}


	public interface OnBtnClickListener{
		void onClick(View v);
	}
}
