/*
 * Static helpers for the payment UI: digit extraction from server strings, opening a URL, a simple
 * fixed-size dialog, and the ATM confirmation and result dialogs built in code from string
 * resources and a MimopayBillingParamBean. The two ATM dialogs share one recipe: a square size
 * from the screen, a logo chosen by payment method, a divider line, text rows, and a button that
 * dismisses the dialog before calling the caller's listener. show only builds a two-button alert
 * and returns it unshown.
 */
package com.talnora.pay.mimopay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EfunHelper {
	
	/**
	 * Surcharges added on top of the game price in the confirmation dialog; being static and
	 * non-final, a change here affects every later dialog.
	 */
	public static int ATM_BCA_EXTRAPAY = 5500;
	public static int ATM_BERSAMA_EXTRAPAY = 4000;

	/**
	 * 获取后台返回的String型元素集合里面的有效数字
	 * @param s 服务器返回的字符串
	 */
	 public static String getDist(String s){
		StringBuffer buffer=new StringBuffer();
	 /** 去数字正则表达式 **/
		String regular = "\\d+";
		Pattern pattern=Pattern.compile(regular);
		Matcher matcher=pattern.matcher(s);
		while(matcher.find()){
	       if(!("").equals(matcher.group())){
	       	buffer.append(matcher.group()).append(",");
	    	  }
		}
		// Removes the trailing comma left by the last append.
		if(buffer.length()>0){
			buffer=buffer.deleteCharAt(buffer.length()-1);
		}
		return buffer.toString();
		}
	 
	/**
	 * 打开网页
	 * 
	 * @param ctx
	 * @param url
	 */
	public static void gotoWeb(Activity ctx, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		ctx.startActivity(intent);
	}
	
	public static void createDialog(Activity ctx, View view)
	{
		AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
		myDialog.setCanceledOnTouchOutside(false);
		// Sizing and content are set after show so they apply to the window that show has set up;
		// setContentView replaces the default alert layout with the given view, fixed at 400 by
		// 400 pixels.
		myDialog.show();
		myDialog.getWindow().setLayout(400, 400);
		
		myDialog.setContentView(view);		
	}
	
	/**
	 * Shows a square confirmation dialog listing the item, game price, ATM surcharge and total;
	 * onClickListener runs only after the yes button has dismissed the dialog.
	 */
	public static void createConfirmView(final Activity ctx, MimopayBillingParamBean mBean, final View.OnClickListener onClickListener){
		
		int mWidth,mHeight;
		EfunScreenUtil efunScreenUtil = EfunScreenUtil.getInStance(ctx);
		// The side is 37.615% of the screen height in portrait or of the width in landscape; a
		// 1280-pixel portrait height gives 481, with padding 22.
		if (efunScreenUtil.isPortrait(ctx)) {
			mHeight = (int)(EfunScreenUtil.getInStance(ctx).getPxHeight()*0.37615);
			mWidth = mHeight;
		}else {
			mWidth = (int)(EfunScreenUtil.getInStance(ctx).getPxWidth()*0.37615);
			mHeight = mWidth;
		}
		
		int mPadding = (int)(mHeight*0.04615);
		
		final AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
		
		String gameCurrency = EfunResourceUtil.findStringByName(ctx, "game_currency");
		String stone = mBean.getStone() + gameCurrency;
		int extraPay;
		boolean isATM_BCA;
		// Any method other than "ATM_BCA" gets the Bersama surcharge; a null payment method throws
		// NullPointerException.
		if(mBean.getPaymentMethod().equals("ATM_BCA")){
			extraPay = ATM_BCA_EXTRAPAY;
			isATM_BCA = true;
		}else{
			extraPay = ATM_BERSAMA_EXTRAPAY;
			isATM_BCA = false;
		}
		LinearLayout view = new LinearLayout(ctx);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(mPadding, 0, mPadding, 0);
		view.setBackgroundResource(EfunResourceUtil.findColorIdByName(ctx, "efun_mimo_bg_color"));
		// -----payment image view -----
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.2461*mHeight));
		ImageView mLogo = new ImageView(ctx);
		mLogo.setPadding(0, mPadding, 0, mPadding);
		mLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(isATM_BCA){
			mLogo.setImageResource(EfunResourceUtil.findDrawableIdByName(ctx, "efun_mimo_atmbca"));
		}else{
			mLogo.setImageResource(EfunResourceUtil.findDrawableIdByName(ctx, "efun_mimo_atmbersama"));
		}
		view.addView(mLogo, mParams);
		// -----line-----
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A one-pixel-high view filled with a colour serves as the divider.
        mParams.height = 1;
        View lineView = new View(ctx);
        lineView.setBackgroundResource(EfunResourceUtil.findColorIdByName(ctx, "efun_mimo_text_bule"));
        view.addView(lineView, mParams);
        // -----game info view -----
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.topMargin = (int)(mHeight*0.0615);
        TextView mPNameTv = new TextView(ctx);
        // The item text joins the stone count with the game_currency string and is inserted into
        // the e_mimo_pname format string.
        mPNameTv.setText(ctx.getResources().getString(EfunResourceUtil.findStringIdByName(ctx, "e_mimo_pname"), stone));
        mPNameTv.setTextColor(Color.rgb(78, 176, 209));
        view.addView(mPNameTv, mParams);
        
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView mGamePayTv = new TextView(ctx);
        mGamePayTv.setText(ctx.getResources().getString(EfunResourceUtil.findStringIdByName(ctx, "e_mimo_gamepay"), mBean.getGamePay()));
        mGamePayTv.setTextColor(Color.rgb(78, 176, 209));
        view.addView(mGamePayTv, mParams);
        
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView mExtraPayTv = new TextView(ctx);
        mExtraPayTv.setText(ctx.getResources().getString(EfunResourceUtil.findStringIdByName(ctx, "e_mimo_extrapay"), extraPay+""));
        mExtraPayTv.setTextColor(Color.rgb(78, 176, 209));
        view.addView(mExtraPayTv, mParams);
        
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.topMargin = (int)(mHeight*0.0615);
        TextView mTotalPayTv = new TextView(ctx);
        // gamePay must parse as an int or NumberFormatException is thrown; e.g. "10000" with
        // ATM_BCA shows 15500.
        mTotalPayTv.setText(ctx.getResources().getString(EfunResourceUtil.findStringIdByName(ctx, "e_mimo_totalamount"), (Integer.parseInt(mBean.getGamePay())+extraPay)+""));
        mTotalPayTv.setTextColor(Color.rgb(78, 176, 209));
        view.addView(mTotalPayTv, mParams);
        // -----confirm button-----
        mParams = new LinearLayout.LayoutParams((int)(mWidth*0.3784), (int)(mHeight*0.1353));
        mParams.topMargin = (int)(mHeight*0.0923);
        mParams.gravity = Gravity.CENTER;
        final TextView mButton = new TextView(ctx);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText(EfunResourceUtil.findStringIdByName(ctx, "e_yes"));
        mButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(ctx, "efun_mimo_btn_selector"));
        mButton.setTextColor(Color.WHITE);
        mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first means the callback runs with the dialog already gone; a null
				// onClickListener throws here, at click time, not when the dialog is built.
				myDialog.dismiss();
				onClickListener.onClick(v);
			}
		});
        view.addView(mButton, mParams);
        
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
		myDialog.getWindow().setLayout(mWidth, mHeight);
		
		myDialog.setContentView(view);
	}

	
	/**
	 * Shows the payment result as labelled rows: each label comes from a string array resource
	 * chosen by payment method and is joined to the matching value in strs.
	 */
	public static void createResultView(Activity ctx,MimopayBillingParamBean mBean,final String[] strs, final View.OnClickListener onClickListener){
		List<String> items = new ArrayList<String>();
		int mWidth,mHeight;
		EfunScreenUtil efunScreenUtil = EfunScreenUtil.getInStance(ctx);
		if (efunScreenUtil.isPortrait(ctx)) {
			mHeight = (int)(EfunScreenUtil.getInStance(ctx).getPxHeight()*0.37615);
			mWidth = mHeight;
		}else {
			mWidth = (int)(EfunScreenUtil.getInStance(ctx).getPxWidth()*0.37615);
			mHeight = mWidth;
		}
		final AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
		boolean isATM_BCA;
		if(mBean.getPaymentMethod().equals("ATM_BCA")){
			isATM_BCA = true;
			items.addAll(Arrays.asList(ctx.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(ctx, "atm_bca_result"))));
		}else{
			isATM_BCA = false;
			items.addAll(Arrays.asList(ctx.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(ctx, "atm_bersama_result"))));
			// The Bersama dialog is widened to 88.93% of screen width in either orientation, while
			// its height keeps the square-derived value.
			mWidth = (int)(EfunScreenUtil.getInStance(ctx).getPxWidth()*0.8893);
		}
		
		int mPadding = (int)(mHeight*0.04615);
		
		
		
		LinearLayout view = new LinearLayout(ctx);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(mPadding, 0, mPadding, 0);
		view.setBackgroundResource(EfunResourceUtil.findColorIdByName(ctx, "efun_mimo_bg_color"));
		// -----payment image view -----
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.2461*mHeight));
		ImageView mLogo = new ImageView(ctx);
		mLogo.setPadding(0, mPadding, 0, mPadding);
		mLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(isATM_BCA){
			mLogo.setImageResource(EfunResourceUtil.findDrawableIdByName(ctx, "efun_mimo_atmbca"));
		}else{
			mLogo.setImageResource(EfunResourceUtil.findDrawableIdByName(ctx, "efun_mimo_atmbersama"));
		}
		view.addView(mLogo, mParams);
		// -----line -----
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.height = 1;
        View lineView = new View(ctx);
        lineView.setBackgroundResource(EfunResourceUtil.findColorIdByName(ctx, "efun_mimo_text_bule"));
        view.addView(lineView, mParams);
        
         
        // strs[0] is skipped, so row i pairs items[i-1] with strs[i]; e.g. strs {"x","123","456"}
        // with labels {"Code: ","Amount: "} gives "Code: 123" and "Amount: 456". Values beyond the
        // label count still add an empty row, and strs of length 0 or 1 adds no rows.
        for(int i = 1; i < strs.length; i++){
        	mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	// Only the first row gets the top gap below the divider.
        	if(i == 1){
        		mParams.topMargin = (int)(mHeight*0.0615);
        	}
        	
        	TextView mTextView = new TextView(ctx);
        	if(i-1 >= 0 && i-1 < items.size()){
        		mTextView.setText(items.get(i - 1) + strs[i]);
        	}
            mTextView.setTextColor(Color.rgb(78, 176, 209));
            
            view.addView(mTextView, mParams);
        	
        	
        }
   
        
        // The button width follows mWidth, so the Bersama button is wider than the BCA one.
        mParams = new LinearLayout.LayoutParams((int)(mWidth*0.3784), (int)(mHeight*0.1353));
        mParams.topMargin = (int)(mHeight*0.1538);
        mParams.gravity = Gravity.CENTER;
        
        final TextView mButton = new TextView(ctx);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText(EfunResourceUtil.findStringIdByName(ctx, "e_confrim"));
        mButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(ctx, "efun_mimo_btn_selector"));
        mButton.setTextColor(Color.WHITE);
        mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				onClickListener.onClick(v);
			}
		});
        view.addView(mButton, mParams);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
		myDialog.getWindow().setLayout(mWidth, mHeight);
		myDialog.setContentView(view);
	}
	
	
	@SuppressLint("NewApi")
	public static Dialog show(Activity ctx, String message, String ok, String cancle){
		AlertDialog.Builder builder = null;
		// The constructor that takes the device-default dark theme exists only from API 11, hence
		// the version check and the NewApi suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(ctx, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		}else {
			builder = new AlertDialog.Builder(ctx);
		}
		builder.setMessage(message).setPositiveButton(ok, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
			}			
			
		}).setNegativeButton(cancle, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
			}});
		return builder.create();
	}
	
	
	
}
