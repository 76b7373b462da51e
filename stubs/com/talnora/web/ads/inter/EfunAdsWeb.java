// Stand-in for the Efun SDK's ads web view interface.
package com.talnora.web.ads.inter;

public interface EfunAdsWeb {

	interface CloseCallBack {
		void webViewClosed();
	}
}
