/*
 * Content of one share: an int callback handle and four required strings, the caption,
 * description, link and picture address. The handle reads 0 when never set, so shares that must be
 * told apart by their results need distinct values. Nothing here checks the strings.
 */
package com.peltetra.framework.controller.info;

/**
 * 分享内容，见RSDKPlatform.share
 */
public class ShareInfo {

	private int callback;//回调句柄，原样放在分享结果的callbackHandler中
	private String caption;//标题(必传)
	private String description;//描述(必传)
	private String link;//链接(必传)
	private String pictureUrl;//图片地址(必传)

	public int getCallback() {
		return callback;
	}

	public void setCallback(int callback) {
		this.callback = callback;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	@Override
	public String toString() {
		return "ShareInfo [callback=" + callback
				+ ", caption=" + caption
				+ ", description=" + description
				+ ", link=" + link
				+ ", pictureUrl=" + pictureUrl + "]";
	}
}
