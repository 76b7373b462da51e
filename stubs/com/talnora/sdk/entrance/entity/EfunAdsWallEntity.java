// Stand-in for the Efun SDK's ads wall settings.
package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

public class EfunAdsWallEntity {
	private boolean showAds;
	private float widthPercent;
	private float heightPercent;
	private EfunAdsWeb.CloseCallBack closeCallBack;

	public static EfunAdsWallEntity getAdsWallDefault(boolean showAds, float widthPercent,
			float heightPercent, EfunAdsWeb.CloseCallBack closeCallBack) {
		EfunAdsWallEntity entity = new EfunAdsWallEntity();
		entity.showAds = showAds;
		entity.widthPercent = widthPercent;
		entity.heightPercent = heightPercent;
		entity.closeCallBack = closeCallBack;
		return entity;
	}
}
