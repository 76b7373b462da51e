// Stand-in for the answer callback of the outside HTTP library com.ptcommon.utils, which cannot be
// had. PTNetworkUtil calls exactly one of the two methods, on the main thread.
package com.ptcommon.utils.network;

public abstract class HttpCallBack<T> {

	/** HTTP 200 with the answer body. */
	public abstract void onSuccess(T t);

	/** Any other HTTP status, or no answer at all. */
	public abstract void onFailure(String reason);
}
