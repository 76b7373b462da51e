// Stand-in for the Mimopay payment library's result listener (billing: the library cannot be had).
package com.mimopay;

import java.util.ArrayList;

public interface MimopayInterface {

	/**
	 * One answer per payment: a status word ("SUCCESS", "ERROR", "FATALERROR", ...) and the
	 * result items.
	 */
	void onReturn(String status, ArrayList<String> info);
}
