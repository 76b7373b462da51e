/*
 * Routes a payment request to the Mimopay gateway by pay type and relays the gateway's outcomes
 * back to the game. pay compares the entity's pay type against four EfunPayType constants and
 * calls the matching private helper. Each helper passes the same user, game, server, role, remark,
 * currency and amount fields to mimopay2, and the helpers differ only in the Mimopay channel
 * constant. The callback handed over reports failure and error to the entity's pay callback,
 * reports success, and forwards payment parameters to SDKDataManager. Helpers take activity and
 * entity as final so the anonymous callbacks can still use them after mimopay2 returns.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.mimopay.EfunMimopayEntrance;
import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

/**
 * Implements IEfunPay for four Mimopay channels; it has no fields, so each call works only from
 * its arguments.
 */
public class EfunPayMP extends EfunBaseProduct implements IEfunPay {

    /**
     * Checks the pay types in order and stops at the first one that is equal; a type matching none
     * of the four starts no payment and invokes no callback, so the caller gets no result.
     */
    @Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
    	if (entity.getPayType().equals(EfunPayType.PAY_MP_ATM_BCA)) {
    		mimoPayATMBCA(activity, entity);
    	} else if (entity.getPayType().equals(EfunPayType.PAY_MP_ATM_BERSAMA)) {
    		mimoPayATMBersama(activity, entity);
    	} else if (entity.getPayType().equals(EfunPayType.PAY_MP_UPOINT)) {
    		mimopayUpoint(activity, entity);
    	} else if (entity.getPayType().equals(EfunPayType.PAY_MP_XL_AIRTIME)) {
    		mimoPayXLAirtime(activity, entity);
    	}
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

	}
	
	private void mimoPayATMBCA(final Activity activity, final EfunPayEntity entity) {
		// The literal "efun" and the currency string read from the string resource named
		// e_mimo_moneytype are the same in all four helpers; only the second argument, the channel
		// constant, changes.
		EfunMimopayEntrance.getInstance().mimopay2(activity,  
											MimopayConstants.PayType.ATM_BCA,
											entity.getUserId(), 
											EfunResConfiguration.getGameCode(activity), 
											entity.getServerCode(), 
											entity.getRoleId(), 
											entity.getRoleLevel(), 
											entity.getRemark(), 
											"efun", 
											EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), 
											entity.getPayMoney(), 
											entity.getPayStone(), 
											new EfunPayParamCallback() {
							
							// Gateway failure and gateway error both end in onPayFailure with a
							// null argument, so the game receives the same call for either case.
							@Override
							public void onfinishfailPay() {
								entity.getEfunPayCallBack().onPayFailure(null);
							}
							
							@Override
							public void onfinishSuccessPay(String code) {
								// The code the gateway passes here is not forwarded; the game's
								// success callback receives null.
								entity.getEfunPayCallBack().onPaySuccess(null);
							}
							
							@Override
							public void onError() {
								entity.getEfunPayCallBack().onPayFailure(null);
							}
							
							@Override
							public void payParamCallback(String status, String desc, String paycode) {
								// Hands the gateway's status, description and pay code, together
								// with the original entity, to SDKDataManager; this is a separate
								// path from the success or failure report to the game.
								SDKDataManager.getInstance().submitThirdPay(activity, entity, status, desc, paycode);
							}
						});
	}
	
	private void mimoPayATMBersama(final Activity activity, final EfunPayEntity entity) {
		// Same call as the BCA helper except for the ATM_BERSAMA channel constant.
		EfunMimopayEntrance.getInstance().mimopay2(activity, 
											MimopayConstants.PayType.ATM_BERSAMA,
											entity.getUserId(), 
											EfunResConfiguration.getGameCode(activity), 
											entity.getServerCode(), 
											entity.getRoleId(), 
											entity.getRoleLevel(), 
											entity.getRemark(), 
											"efun", 
											EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), 
											entity.getPayMoney(), 
											entity.getPayStone(), 
											new EfunPayParamCallback() {
								
								@Override
								public void onfinishfailPay() {
									entity.getEfunPayCallBack().onPayFailure(null);
								}
								
								@Override
								public void onfinishSuccessPay(String code) {
									entity.getEfunPayCallBack().onPaySuccess(null);
								}
	
								@Override 
								public void onError() {
																	entity.getEfunPayCallBack().onPayFailure(null);
								}
	
								@Override
								public void payParamCallback(String status, String desc, String paycode) {
									SDKDataManager.getInstance().submitThirdPay(activity, entity, status, desc, paycode);
								}
							});
	}
	
	private void mimopayUpoint(final Activity activity, final EfunPayEntity entity) {
		// Same call shape, with the UPOINT channel constant.
		EfunMimopayEntrance.getInstance().mimopay2(activity, 
										MimopayConstants.PayType.UPOINT,
										entity.getUserId(), 
										EfunResConfiguration.getGameCode(activity), 
										entity.getServerCode(), 
										entity.getRoleId(), 
										entity.getRoleLevel(), 
										entity.getRemark(), 
										"efun", 
										EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), 
										entity.getPayMoney(),
										entity.getPayStone(), 
										new EfunPayParamCallback() {
							
							@Override
							public void onfinishfailPay() {
								entity.getEfunPayCallBack().onPayFailure(null);
							}
							
							@Override
							public void onfinishSuccessPay(String code) {
								entity.getEfunPayCallBack().onPaySuccess(null);
							}
							
							@Override
							public void onError() {
								entity.getEfunPayCallBack().onPayFailure(null);
							}
							
							@Override
							public void payParamCallback(String status, String desc, String paycode) {
								SDKDataManager.getInstance().submitThirdPay(activity, entity, status, desc, paycode);
							}
						});
	}
	
	private void mimoPayXLAirtime(final Activity activity, final EfunPayEntity entity) {
		// Same call shape, with the XLAIRTIME channel constant; the callbacks map outcomes exactly
		// as in the other three helpers.
		EfunMimopayEntrance.getInstance().mimopay2(activity, 
										MimopayConstants.PayType.XLAIRTIME,
										entity.getUserId(), 
										EfunResConfiguration.getGameCode(activity), 
										entity.getServerCode(),
										entity.getRoleId(), 
										entity.getRoleLevel(), 
										entity.getRemark(), 
										"efun", 
										EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), 
										entity.getPayMoney(), 
										entity.getPayStone(), 
										new EfunPayParamCallback() {
												
												@Override
												public void onfinishfailPay() {
													entity.getEfunPayCallBack().onPayFailure(null);
												}
												
												@Override
												public void onfinishSuccessPay(String code) {
													entity.getEfunPayCallBack().onPaySuccess(null);
												}
												
												@Override
												public void onError() {
													entity.getEfunPayCallBack().onPayFailure(null);
												}
												
												@Override
												public void payParamCallback(String status, String desc, String paycode) {
													SDKDataManager.getInstance().submitThirdPay(activity, entity, status, desc, paycode);
												}
											});
	}
	
}
