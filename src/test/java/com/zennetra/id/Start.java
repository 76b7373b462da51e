/*
 * Runs the server and the launcher activity once and prints what the game receives and the
 * analytics events, for a person to read. The main looper is idled 20 times with 50 ms sleeps,
 * about a second, so answers from background threads are delivered before the log is read; only
 * GameAPI and MainActivity lines and lines beginning with "eventId" are printed.
 */
package com.zennetra.id;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the stand-in server and the launcher activity under Robolectric, printing what the
 * game side receives and the analytics events. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Unlike TestSupport.startServer, an IllegalStateException from start is not caught, so
		// this fails when another run already serves the port.
		StandInServer.start(StandInServer.settingsPort());
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("GameAPI") || item.tag.equals("MainActivity") || item.msg.startsWith("eventId")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
