// Stand-in for the Efun SDK's pay type names.
package com.talnora.sdk.entrance.constant;

public class EfunPayType {
	public static final String PAY_GOOGLE = "pay_google";
	public static final String PAY_MP_ATM_BCA = "pay_mp_atm_bca";
	public static final String PAY_MP_ATM_BERSAMA = "pay_mp_atm_bersama";
	public static final String PAY_MP_UPOINT = "pay_mp_upoint";
	public static final String PAY_MP_XL_AIRTIME = "pay_mp_xl_airtime";
}
