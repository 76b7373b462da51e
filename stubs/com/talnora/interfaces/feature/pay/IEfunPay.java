// Stand-in for the Efun SDK's pay product interface.
package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

public interface IEfunPay {
	void pay(Activity activity, EfunPayEntity entity);

	void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity);
}
