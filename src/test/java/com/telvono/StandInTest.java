package com.telvono;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;

import com.telvono.request.ApiConfig;

import standin.ApiServer;

/**
 * Runs the app under Robolectric against the stand-in API server, started in-process on a free
 * loopback port; ApiConfig.baseUrl points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = new ApiServer();
		ApiConfig.baseUrl = server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds: the app's requests run on their own threads. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The text of the toast shown last, or null. */
	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
