/*
 * await and settle both idle the main looper and sleep in turns, because answers computed on real
 * threads are posted to the main thread and run only when the looper is idled; logs is how every
 * assertion reads ShadowLog.
 */
package com.zennetra.id;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltetra.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLog;

/**
 * Shared by the tests: the stand-in server, the main looper turned until a condition holds (HTTP
 * answers come from real threads), and the log lines of one tag.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in server; a run beside this one may already serve the port. */
	public static void startServer() {
		try {
			// When the port is already served, start throws IllegalStateException; its message is
			// printed and the server already there is used.
			StandInServer.start(StandInServer.settingsPort());
		} catch (IllegalStateException e) {
			System.out.println(e.getMessage() + ": using the server already there");
		}
	}

	/** Runs what is posted, waiting for background threads, until the condition holds (5 s at most). */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		// A 5000 ms deadline; the condition is checked at least once, so one that already holds
		// returns at once, and with 20 ms sleeps there are at most about 250 rounds; false on
		// timeout, which callers assert on.
		long end = System.currentTimeMillis() + 5000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Runs what is posted for a short while, for results that must not come. */
	public static void settle() throws Exception {
		// 15 rounds of 20 ms, about 300 ms plus the time idle takes; anything later goes unseen.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Messages whose tag equals the given tag exactly, oldest first.
	 */
	public static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals(tag)) {
				lines.add(item.msg);
			}
		}
		return lines;
	}
}
