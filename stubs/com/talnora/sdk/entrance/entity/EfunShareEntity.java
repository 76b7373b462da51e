// Stand-in for the Efun SDK's share request holder.
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.sdk.callback.EfunShareCallback;

public class EfunShareEntity {
	private String shareType;
	private String shareLinkUrl;
	private String shareDescription;
	private String shareFilePath;
	private EfunWechatShare.WxShareType wxShareType;
	private String sharePictureUrl;
	private String shareCaption;
	private boolean shareMedia;
	private String shareMusicUrl;
	private String shareVideoUrl;
	private Bitmap shareBitmap;
	private EfunShareCallback efunShareCallback;

	public EfunShareEntity(String shareType, String shareLinkUrl, String shareDescription,
			String shareFilePath, EfunWechatShare.WxShareType wxShareType, String sharePictureUrl,
			String shareCaption, boolean shareMedia, String shareMusicUrl, String shareVideoUrl,
			Bitmap shareBitmap, EfunShareCallback efunShareCallback) {
		this.shareType = shareType;
		this.shareLinkUrl = shareLinkUrl;
		this.shareDescription = shareDescription;
		this.shareFilePath = shareFilePath;
		this.wxShareType = wxShareType;
		this.sharePictureUrl = sharePictureUrl;
		this.shareCaption = shareCaption;
		this.shareMedia = shareMedia;
		this.shareMusicUrl = shareMusicUrl;
		this.shareVideoUrl = shareVideoUrl;
		this.shareBitmap = shareBitmap;
		this.efunShareCallback = efunShareCallback;
	}

	public EfunShareCallback getEfunShareCallback() {
		return efunShareCallback;
	}

	@Override
	public String toString() {
		return "shareType=" + shareType + " link=" + shareLinkUrl + " caption=" + shareCaption;
	}
}
