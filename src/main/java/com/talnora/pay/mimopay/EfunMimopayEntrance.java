/*
 * Runs a Mimopay payment for a game, from the player's request to the result reported back to the
 * game. The public mimopay asks the server which channels the game offers and opens
 * PymtMethodActivity. mimopay2 and the per-channel wrappers instead go through the private mimopay
 * chain: create an order, obtain both secret keys with Merchant.get, configure an EfunMimoPay,
 * then call the execute method chosen by PayType and by UI or quiet mode. Outcomes reach the
 * PaymentCallback, and also reach its EfunPayParamCallback side when it has one. The callback is a
 * static field that each entry call replaces, and the gateway flag is read only when an order
 * reply arrives.
 */
package com.talnora.pay.mimopay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.mimopay.bean.EfunMimoPay;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.talnora.pay.mimopay.callback.PaymentCallback;
import com.talnora.pay.mimopay.execute.MimopayGetOrderCmd;
import com.talnora.pay.mimopay.execute.MimopayGetPayTypeCmd;
import com.talnora.pay.mimopay.ui.PymtMethodActivity;
import com.talnora.pay.mimopay.utils.EfunHelper;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.pay.mimopay.utils.MimopayConstants.PayType;
import com.mimopay.MimopayInterface;
import com.mimopay.merchant.Merchant;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mimopay2 reaches the wrappers through getInstance() rather than this, so the gateway flag used
 * for those payments is the singleton's, even when mimopay2 runs on that same instance.
 */
public class EfunMimopayEntrance {
	// 网关 true表示验证线上，false为 验证测试
	private boolean mEnableGateway = true;

	private EfunMimopayEntrance() {
	}

	/**
	 * The flag is read when an order reply configures EfunMimoPay, not when a payment starts, so a
	 * change affects every payment whose order reply arrives afterwards. The isGateway arguments
	 * of the wrappers are only logged; this field alone is passed to enableGateway.
	 */
	public void setEnableGateway(boolean enableGateway) {
		mEnableGateway = enableGateway;
	}

	private static EfunMimopayEntrance mEfunMimopayEntrance;

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static EfunMimopayEntrance getInstance() {
		if (mEfunMimopayEntrance == null) {
			mEfunMimopayEntrance = new EfunMimopayEntrance();
		}
		return mEfunMimopayEntrance;
	}

	/**
	 * A single static slot for the whole process: each mimopay or mimopay2 call overwrites it, so
	 * it holds the callback of the payment started last.
	 */
	private static PaymentCallback callback;

	public static PaymentCallback getCallback() {
		return callback;
	}

	public static void setCallback(PaymentCallback callback) {
		EfunMimopayEntrance.callback = callback;
	}

	/**
	 * 
	 * @param ctx
	 *            Context
	 * @param payType
	 *            支付类型
	 * @param uid
	 *            用户ID
	 * @param gameCode
	 *            游戏代码
	 * @param serverCode
	 *            服务器代码
	 * @param level
	 *            等级
	 * @param remark
	 *            备注
	 * @param payForm
	 *            支付来源
	 * @param moneyType
	 *            币种
	 * @param gamePay
	 *            支付金额
	 * @param stone
	 *            游戏币数量
	 * @param callback
	 *            充值回调
	 */
	public void mimopay2(Activity ctx, PayType payType, String uid, String gameCode, String serverCode, String creditId, String level, String remark, String payForm, String moneyType, String gamePay, String stone, PaymentCallback callback) {
		// The bean's payType is always the literal "SDK"; the PayType argument only picks the
		// channel name and the branch below.
		MimopayBillingParamBean bean = new MimopayBillingParamBean(uid, gameCode, serverCode, creditId, level, remark);
		bean.setPayFrom(payForm);
		bean.setPayType("SDK");
		bean.setMoneyType(moneyType);
		setCallback(callback);
		bean.setGamePay(gamePay);
		bean.setStone(stone);
		/********* 支付类型充值的渠道 *********/
		String channel = MimopayConstants.getChannelNames().get(payType);
		bean.setPaymentMethod(channel);
		// The product name is the stone count followed by the localized currency string from
		// resources, e.g. stone "100" gives "100" followed by that text.
		String productName = stone + EfunResourceUtil.findStringByName(ctx, "game_currency");
		Log.i("pay", "SDK value ：" + bean.toString());
		Log.e("efun", "payType:" + payType);

		// Only these seven types are handled, and only one mode each: the two top-up types and
		// XLHRN open the UI, while ATM, UPOINT and XLAIRTIME run quietly. Any other type reaches
		// default and neither starts a payment nor fires the callback. UPOINT and XLAIRTIME pass
		// no phone number, so the quiet dispatch takes their amount-only execute calls.
		switch (payType) {
		case TOPUP_SMARTFREN:
			// 第二个参数一定要写TOPUP_SMARTFREN
			EfunMimopayEntrance.getInstance().mimopayTopupInUI(ctx, MimopayConstants.PayType.TOPUP_SMARTFREN, productName, true, null, EfunMimopayEntrance.getCallback(), bean);
			break;
		case TOPUP_SEVELIN:
			// 第二个参数一定要写TOPUP_SEVELIN
			EfunMimopayEntrance.getInstance().mimopayTopupInUI(ctx, MimopayConstants.PayType.TOPUP_SEVELIN, productName, true, null, EfunMimopayEntrance.getCallback(), bean);
			break;
		case ATM_BCA:
			// 第二个参数一定要写ATM_BCA
			EfunMimopayEntrance.getInstance().mimopayATMInQuiet(ctx, MimopayConstants.PayType.ATM_BCA, productName, true, EfunMimopayEntrance.getCallback(), bean);
			break;
		case ATM_BERSAMA:
			// 第二个参数一定要写ATM_BERSAMA
			EfunMimopayEntrance.getInstance().mimopayATMInQuiet(ctx, MimopayConstants.PayType.ATM_BERSAMA, productName, true, EfunMimopayEntrance.getCallback(), bean);
			break;
		case UPOINT:
			// 第二个参数一定要写UPOINT
			EfunMimopayEntrance.getInstance().mimopayUpointInQuiet(ctx, MimopayConstants.PayType.UPOINT, productName, false, null, true, EfunMimopayEntrance.getCallback(), bean);
			break;
		case XLAIRTIME:
			// 第二个参数一定要写XLAIRTIME
			EfunMimopayEntrance.getInstance().mimopayXLInQuiet(ctx, MimopayConstants.PayType.XLAIRTIME, productName, false, null, null, true, EfunMimopayEntrance.getCallback(), bean);
			break;

		case XLHRN:
			// 第二个参数一定要写XLHRN
			EfunMimopayEntrance.getInstance().mimopayXLInUI(ctx, MimopayConstants.PayType.XLHRN, productName, true, null, EfunMimopayEntrance.getCallback(), bean);
			break;
		default:
			break;
		}

	}

	/**
	 * Fetches the payment channels configured for gameCode, then lets PymtMethodActivity continue
	 * with the prepared bean; no payment starts here. This step does not use the game callback:
	 * failures send the player to the web page named by the e_mimo_gameurl string resource.
	 */
	public void mimopay(final Activity ctx, String uid, String gameCode, String serverCode, String creditId, String level, String remark, String payForm, String moneyType, PaymentCallback callback) {
		final MimopayBillingParamBean bean = new MimopayBillingParamBean(uid, gameCode, serverCode, creditId, level, remark);
		bean.setPayFrom(payForm);
		bean.setPayType("SDK");
		bean.setMoneyType(moneyType);
		setCallback(callback);
		Log.i("pay", "SDK value ：" + bean.toString());
		MimopayGetPayTypeCmd getPayTypeCmd = new MimopayGetPayTypeCmd(ctx, gameCode);
		getPayTypeCmd.setCommandMsg("waiting...");
		getPayTypeCmd.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				// A null command is treated like an empty reply and also leads to the web page.
				String mResponse = command == null ? null : command.getResponse();
				EfunLogUtil.logD("$$Mimopay : [responseString: " + mResponse + "]");
				if (TextUtils.isEmpty(mResponse)) {
					EfunLogUtil.logI("网络链接失败...");
					String url = EfunResourceUtil.findStringByName(ctx, "e_mimo_gameurl");
					EfunHelper.gotoWeb(ctx, url);
				} else {
					try {
						JSONObject jsonObj = new JSONObject(mResponse);
						String code = jsonObj.optString("code");
						// Code "1000" means the channel list was returned; optString yields "" for
						// a missing code, so that case falls into the web-page branch instead of
						// throwing. A "1000" reply with empty channelNames does nothing at all.
						if(code.equals("1000")){
							String channelNameStr = jsonObj.optString("channelNames");
							if(!TextUtils.isEmpty(channelNameStr)){
								Intent intent = new Intent(ctx, PymtMethodActivity.class);
								intent.putExtra("beanParam", bean);
								intent.putExtra("channelNameParam", channelNameStr);
								ctx.startActivity(intent);
							}
						}else{
							EfunLogUtil.logI("支付方式获取失败");
							String url = EfunResourceUtil.findStringByName(ctx, "e_mimo_gameurl");
							EfunHelper.gotoWeb(ctx, url);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						EfunHelper.gotoWeb(ctx, EfunResourceUtil.findStringByName(ctx, "e_mimo_gameurl"));
					}
				}
			}
		});
		new EfunCommandAsyncTask(ctx, getPayTypeCmd).asyncExcute();
		
	}
	
	/**
	 * Order-creation step shared by every wrapper: it stamps the paid value for the type, sends
	 * the bean to the server, and on success passes the reply data to the key and execution step.
	 * Every failure path ends in onfinishfailPay.
	 */
	private void mimopay(final Activity ctx, final boolean isUIMode, final boolean isDPointNewTransaction, final PayType type, final String productName, final boolean isAutoSendsms, final String code, final String phoneNumber, final boolean isGateway, final String[] customnLanguage, final PaymentCallback mPaymentCallback
	, final MimopayBillingParamBean bean) {
		// 设置paid值
		bean.setPaid(MimopayConstants.getPaids().get(type));
		Log.i("efun", "SDK value ：" + bean.toString());

		MimopayGetOrderCmd getOrderCmd = new MimopayGetOrderCmd(ctx, bean);
		getOrderCmd.setCommandMsg("waiting...");
		getOrderCmd.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand cmd) {
				String mResponse = cmd == null ? null : cmd.getResponse();
				EfunLogUtil.logD("$$Mimopay : [responseString: " + mResponse + "]");
				// An empty reply, or a JSON parse error below, is logged and reported to the game as
				// a failed payment.
				if (TextUtils.isEmpty(mResponse)) {
					EfunLogUtil.logI("网络链接失败...");
					if (mPaymentCallback != null) {
						mPaymentCallback.onfinishfailPay();
					}
				} else {
					try {
						JSONObject jsonObj = new JSONObject(mResponse);
						String resultCode = jsonObj.optString("code");
						// This order request succeeds on "0000", unlike the channel-list request,
						// which checks "1000".
						if (resultCode.equals("0000")) {
							String efunOrderId = jsonObj.optString("efunOrderId");
							String merchantId = jsonObj.optString("merchantId");
							String stagingEncryptedStr = jsonObj.optString("StagingEncryptedText");
							String gatewayEncryptedStr = jsonObj.optString("GatewayEncryptedText");
							// The reply and the bean fill the next overload positionally: bean
							// user id becomes emailOrUserId, merchantId the merchant code,
							// efunOrderId the transaction id, and gamePay the amount.
							// customnLanguage is moved ahead of phoneNumber to match that
							// overload's order.
							EfunMimopayEntrance.this.mimopay(ctx, isUIMode, isDPointNewTransaction, type, bean.getUserId(), merchantId, productName, efunOrderId, bean.getMoneyType(), bean.getGamePay(), isAutoSendsms, code, customnLanguage, phoneNumber, isGateway, stagingEncryptedStr, gatewayEncryptedStr,
									mPaymentCallback);
						} else{
							// The readable text for a failure code comes from the
							// getResultMessage() map keyed by the server's code.
							String msg = MimopayConstants.getResultMessage().get(resultCode);
							EfunLogUtil.logI("创建订单失败");
							//给客户的提示
							EfunHelper.show(ctx, "create order failed", "ok", "").show();
							//给游戏的提示
							if (getParamCallback(mPaymentCallback) != null) {
								getParamCallback(mPaymentCallback).payParamCallback(resultCode, msg, "efun");
							}
							if (mPaymentCallback != null) {
								mPaymentCallback.onfinishfailPay();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (mPaymentCallback != null) {
							mPaymentCallback.onfinishfailPay();
						}
					}
				}
			}
		});
		new EfunCommandAsyncTask(ctx, getOrderCmd).asyncExcute();
	}

	/**
	 * 
	 * @param ctx
	 *            Context
	 * @param isUIMode
	 *            是否显示UI
	 * @param isDPointNewTransaction
	 * @param type
	 *            支付类型，例如充值卡充值
	 * @param productName
	 *            商品名称
	 * @param transactionId
	 *            订单id
	 * @param emailOrUserId
	 * @param amount
	 *            价格
	 * @param currency
	 *            钱币标示
	 * @param merchantCode
	 *            商户号
	 * @param isAutoSendsms
	 *            是否自动发送
	 * @param code
	 *            充值卡密码
	 * @param customnLanguage
	 *            UI文本
	 * @param phoneNumber
	 *            电话号码
	 * @param isGateway
	 *            网关
	 * @param mPaymentCallback
	 *            监听回调
	 */
	private void mimopay(final Activity ctx, boolean isUIMode,
			boolean isDPointNewTransaction, PayType type, 
			final String emailOrUserId, String merchantCode, final String productName,final String transactionId,
			String currency, String amount,
			 boolean isAutoSendsms, 
			final String code, final String[] customnLanguage, final String phoneNumber,
			boolean isGateway, String stagingEncryptedStr, String gatewayEncryptedStr,
			final PaymentCallback mPaymentCallback) {
		// The customnLanguage entry prints the array reference, not its strings.
		Log.e("efun", 
				"isUIMode:"+isUIMode+"\n"+
				"isDPointNewTransaction:"+isDPointNewTransaction+"\n"+
				"type:"+type+"\n"+
				"emailOrUserId:"+emailOrUserId+"\n"+
				"merchantCode:"+merchantCode+"\n"+
				"productName:"+productName+"\n"+
				"transactionId:"+transactionId+"\n"+
				"currency:"+currency+"\n"+
				"amount:"+amount+"\n"+
				"isAutoSendsms:"+isAutoSendsms+"\n"+
				"customnLanguage:"+customnLanguage+"\n"+
				"phoneNumber:"+phoneNumber+"\n"+
				"isGateway:"+isGateway+"\n");
		// Each key comes from its own encrypted string: true selects staging and false the
		// gateway. If the first call throws, the second is skipped and both keys stay null.
		String secretKeyStaging = null, secretKeyGateway = null;
		try {
			secretKeyStaging = Merchant.get(true, stagingEncryptedStr);
			secretKeyGateway = Merchant.get(false, gatewayEncryptedStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/** 检查密钥 */
		if (TextUtils.isEmpty(secretKeyStaging) || TextUtils.isEmpty(secretKeyGateway)) {
			// 密钥不完整 提示密钥错误
			Toast.makeText(ctx, "secretKey problem!", Toast.LENGTH_LONG).show();
			if (mPaymentCallback != null) {
				mPaymentCallback.onError();
			}
			return;
		}
		// The anonymous MimopayInterface receives the final status and result strings for this
		// payment and turns them into PaymentCallback calls.
		EfunMimoPay mMimopay = new EfunMimoPay(ctx, 
				emailOrUserId,
				merchantCode, 
				productName,
				transactionId,
				secretKeyStaging,
				secretKeyGateway,
				currency,
				new MimopayInterface() {
					@Override
					public void onReturn(String status, ArrayList<String> results) {
						// Each result is followed by ";", e.g. ["OK","123"] becomes "OK;123;". A
						// null list gives an empty string.
						StringBuffer sb = new StringBuffer();
						if (results != null) {
							for (int i = 0; i < results.size(); i++) {
								sb.append(results.get(i)).append(";");
							}

						}
						// The raw status and joined results reach the param callback, tagged
						// "Mimopay", before any status check, so that callback also sees statuses
						// that none of the branches below handle.
						if (getParamCallback(mPaymentCallback) != null) {
							getParamCallback(mPaymentCallback).payParamCallback(status, sb.toString(), "Mimopay");
						}
						EfunLogUtil.logD("========onReturn=========");
						EfunLogUtil.logD(status + "=====支付流程 SUCCESS:" + sb.toString());
						// Callbacks are posted with runOnUiThread, so the game's code runs on the
						// main thread of the Activity.
						if (status.equals("SUCCESS")) {
							ctx.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									EfunLogUtil.logD("支付流程 SUCCESS:" + sb.toString());
									// A SUCCESS status alone is not enough: the joined text must
									// contain "OK", "atm", "upoint" or "xl_airtime" anywhere, as a
									// case-sensitive substring, or the game gets onfinishfailPay.
									// For example "OK;123;" counts as success.
									if(sb.indexOf("OK") != -1 || sb.indexOf("atm") != -1 || sb.indexOf("upoint") != -1 || sb.indexOf("xl_airtime") != -1){
										// 支付成功
										if (mPaymentCallback != null){
											mPaymentCallback.onfinishSuccessPay(sb.toString());
										}//end if
									}else{
										if (mPaymentCallback != null){
											mPaymentCallback.onfinishfailPay();
										}//end if
									}
								}
							});
						} else if (status.equals("ERROR")) {
							ctx.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									EfunLogUtil.logD("支付失败 ERROR");
									if (mPaymentCallback != null){
										mPaymentCallback.onError();
									}
								}
							});
						} else if (status.equals("FATALERROR")) {
							ctx.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									EfunLogUtil.logD("支付失败 FATALERROR");
									if (mPaymentCallback != null){
										mPaymentCallback.onError();
									}
								}
							});

						}

					}
				});
		EfunLogUtil.logE("mEnableGateway:" + mEnableGateway);
		// These setters must run before dispatch, because the execute calls read channel, code,
		// amount and phone number back from mMimopay.
		mMimopay.setAmount(amount);
		mMimopay.setAutoSendsms(isAutoSendsms);
		mMimopay.setCode(code);// 充值卡密码
		mMimopay.setPhoneNumber(phoneNumber);
		mMimopay.enableGateway(mEnableGateway);
		mMimopay.enableLog(true);
		String channel = MimopayConstants.getChannel().get(type);
		mMimopay.setChannel(channel);

		mimopay(ctx, isUIMode, isDPointNewTransaction, type, customnLanguage, mMimopay);
	}

	/**
	 * Chooses the EfunMimoPay execute call from the mode and the PayType. Quiet calls take their
	 * code, amount or phone from the configured object. TOPUP, ATM and XL only log or do nothing,
	 * so no callback follows for them.
	 */
	private void mimopay(final Activity ctx, boolean isUIMode, boolean isDPointNewTransaction, PayType type, final String[] customnLanguage, final EfunMimoPay mimoPay) {
		// A non-empty phone number decides whether quiet UPOINT and XLAIRTIME use the overload
		// with the phone number and the auto-SMS flag.
		boolean isPhoneNo = false;
		if (!TextUtils.isEmpty(mimoPay.getPhoneNumber())) {
			isPhoneNo = true;
		}

		if (isUIMode) {
			// Custom UI texts are applied only when given; otherwise the library's own texts stay
			// in place.
			if (customnLanguage != null) {
				mimoPay.setUiLanguage(customnLanguage);
			}

			switch (type) {
			case TOPUP_SMARTFREN:
				mimoPay.executeTopup(mimoPay.getChannel());
				break;
			case TOPUP_SEVELIN:
				mimoPay.executeTopup(mimoPay.getChannel());
				break;
			case ATM_BCA:
				EfunLogUtil.logD("ATM_BCA");
				mimoPay.executeATMs(mimoPay.getChannel());
				break;
			case ATM_BERSAMA:
				EfunLogUtil.logD("ATM_BERSAMA");
				mimoPay.executeATMs(mimoPay.getChannel());
				break;
			case UPOINT:
				mimoPay.executeUPointAirtime();
				break;
			case XLAIRTIME:
				mimoPay.executeXLAirtime();
				break;
			case XLHRN:
				mimoPay.executeXLHrn();
				break;
			case TOPUP:
				EfunLogUtil.logD("executeTopup()3.2.3已去掉");
				break;
			case ATM:
				EfunLogUtil.logD("executeATMs()3.2.3已去掉");
				break;
			case XL:
				EfunLogUtil.logD("executeXL()3.2.3已去掉");
				break;
			case MPOINT:
				mimoPay.executeMPointAirtime();
				break;
			case DPOINT:
				mimoPay.executeDPointAirtime();
				break;

			default:
				break;
			}

		} else {
			switch (type) {
			case TOPUP_SMARTFREN:
				// Quiet top-up needs the card code set earlier; only mimopayTopupInQuiet supplies
				// one.
				mimoPay.executeTopup(mimoPay.getChannel(), mimoPay.getCode());
				break;
			case TOPUP_SEVELIN:
				mimoPay.executeTopup(mimoPay.getChannel(), mimoPay.getCode());
				break;
			case ATM_BCA:
				EfunLogUtil.logD("isUIMode" + isUIMode + "ATM_BCA");
				mimoPay.executeATMs(mimoPay.getChannel(), mimoPay.getAmount());
				break;
			case ATM_BERSAMA:
				EfunLogUtil.logD("isUIMode" + isUIMode + "ATM_BERSAMA");
				mimoPay.executeATMs(mimoPay.getChannel(), mimoPay.getAmount());
				break;
			case UPOINT:
				if (isPhoneNo == false) {
					Log.d("efun","======upoint2=========");
					mimoPay.executeUPointAirtime(mimoPay.getAmount());
				} else {
					mimoPay.executeUPointAirtime(mimoPay.getAmount(), mimoPay.getPhoneNumber(), mimoPay.isAutoSendsms());
				}
				break;
			case XLAIRTIME:
				if (isPhoneNo == false) {
					Log.d("efun","======XLAIRTIME2=========");
					mimoPay.executeXLAirtime(mimoPay.getAmount());
				} else {
					mimoPay.executeXLAirtime(mimoPay.getAmount(), mimoPay.getPhoneNumber(), mimoPay.isAutoSendsms());
				}
				break;
			case XLHRN:
				mimoPay.executeXLHrn(mimoPay.getCode());
				break;
			case TOPUP:
				/**
				 * 3.2.3 已去掉
				 */
				break;
			case ATM:
				/*
				 * 3.2.3 已去掉
				 */
				break;
			case XL:
				/*
				 * 3.2.3 已去掉
				 */
				break;
			case MPOINT:
				// MPOINT always uses the phone overload, even when no phone number was set.
				mimoPay.executeMPointAirtime(mimoPay.getAmount(), mimoPay.getPhoneNumber(), mimoPay.isAutoSendsms());
				break;
			case DPOINT:
				// A new DPoint transaction starts right away. Otherwise this call finishes an
				// earlier DPoint payment that is waiting for its SMS code.
				if (isDPointNewTransaction) {
					mimoPay.executeDPointAirtime(mimoPay.getAmount(), mimoPay.getPhoneNumber(), mimoPay.isAutoSendsms());
				} else {
					if (mimoPay.isDPointPaymentIncomplete()) {
						// you can open a dialog to input DPoint SMS Code

						final Dialog smsdlg = new Dialog(ctx);
						smsdlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

						// The dialog needs a layout named digismscode with views smscodeTopup and
						// smscodeEditText, found by name at runtime.
						smsdlg.setContentView(EfunResourceUtil.findLayoutIdByName(ctx, "digismscode"));

						Button smsdlgButton = (Button) smsdlg.findViewById(EfunResourceUtil.findViewIdByName(ctx, "smscodeTopup"));
						smsdlgButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								EditText edit = (EditText) smsdlg.findViewById(EfunResourceUtil.findViewIdByName(ctx, "smscodeEditText"));
								// The typed code is submitted exactly as entered, and the dialog
								// closes without waiting for the result.
								mimoPay.completeDPointPayment(edit.getText().toString());
								smsdlg.dismiss();
							}
						});
						smsdlg.show();
					} else {
						// Without an incomplete DPoint payment the player only sees a toast, and
						// no callback fires.
						Toast.makeText(ctx, "The last transaction was not DPoint payment method", Toast.LENGTH_LONG).show();
					}
				}
				break;

			default:
				break;
			}
		}

	}

	public void mimopayTopupInUI(Activity ctx, PayType type, String productName, boolean isGateway, String[] customnLanguage, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		// Each wrapper fixes the UI or quiet mode and fills the arguments its channel does not use
		// with false or null. UI wrappers never pass a code or phone number, and no wrapper but
		// the quiet DPoint one starts a new DPoint transaction.
		mimopay(ctx, true, false, type, productName, false, null, null, isGateway, customnLanguage, mPaymentCallback, bean);
	}

	public void mimopayTopupInQuiet(Activity ctx, PayType type, String productName, String code, boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		// The card code is passed through to the quiet top-up call.
		mimopay(ctx, false, false, type, productName, false, code, null, isGateway, null, mPaymentCallback, bean);
	}

	public void mimopayATMInUI(Activity ctx, PayType type, String productName, boolean isGateway, String[] customnLanguage, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null, isGateway, customnLanguage, mPaymentCallback, bean);
	}

	public void mimopayATMInQuiet(Activity ctx, PayType type, String productName, boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, false, false, type, productName, false, null, null, isGateway, null, mPaymentCallback, bean);
	}

	public void mimopayUpointInUI(Activity ctx, PayType type, String productName, boolean isGateway, String[] customnLanguage, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null, isGateway, customnLanguage, mPaymentCallback, bean);
	}

	public void mimopayUpointInQuiet(Activity ctx, PayType type, String productName, boolean isAutoSendsms, String phoneNumber, boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		// The phone number and auto-SMS flag passed here pick the UPOINT overload during dispatch.
		mimopay(ctx, false, false, type, productName, isAutoSendsms, null, phoneNumber, isGateway, null, mPaymentCallback, bean);
	}

	public void mimopayXLInUI(Activity ctx, PayType type, String productName, boolean isGateway, String[] customnLanguage, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null, isGateway, customnLanguage, mPaymentCallback, bean);
	}

	public void mimopayXLInQuiet(Activity ctx, PayType type, String productName, boolean isAutoSendsms, String code, String phoneNumber, boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		// XL quiet carries both the code, used by XLHRN, and the phone and SMS flag, used by
		// XLAIRTIME.
		mimopay(ctx, false, false, type, productName, isAutoSendsms, code, phoneNumber, isGateway, null, mPaymentCallback, bean);
	}

	public void mimopayMpointInUI(Activity ctx, PayType type, String productName, boolean isCustomnLanguage, boolean isGateway, String[] customnLanguage, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null, isGateway, customnLanguage, mPaymentCallback, bean);
	}

	public void mimopayMpointInQuiet(Activity ctx, PayType type, String productName, boolean isAutoSendsms, String phoneNumber, boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, false, false, type, productName, isAutoSendsms, null, phoneNumber, isGateway, null, mPaymentCallback, bean);
	}

	public void mimopayDpointInUI(Activity ctx, PayType type, String productName, boolean isGateway, String[] customnLanguage, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null, isGateway, customnLanguage, mPaymentCallback, bean);
	}

	public void mimopayDpointInQuiet(Activity ctx, boolean isDPointNewTransaction, PayType type, String productName, boolean isAutoSendsms, String code, String phoneNumber, boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		// The only entry that passes isDPointNewTransaction through; with false it reaches the
		// SMS-code dialog path.
		mimopay(ctx, false, isDPointNewTransaction, type, productName, isAutoSendsms, code, phoneNumber, isGateway, null, mPaymentCallback, bean);
	}

	// -----------------------------------------------------------------------------//

	/**
	 * 取EfunPayParamCallback接口
	 * 
	 * @return paymentCallback为EfunPayParamCallback时返回它，否则返回null
	 */
	private EfunPayParamCallback getParamCallback(PaymentCallback paymentCallback) {
		// The param callback is looked up at each report site, so a callback that does not
		// implement EfunPayParamCallback just misses the raw-code reports.
		if (paymentCallback != null && paymentCallback instanceof EfunPayParamCallback) {
			return (EfunPayParamCallback) paymentCallback;
		} else {
			return null;
		}
	}

}
