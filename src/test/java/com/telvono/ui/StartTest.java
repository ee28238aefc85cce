package com.telvono.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.os.Looper;

import com.telvono.StandInTest;

public class StartTest extends StandInTest {

	@Test
	public void firstStartShowsTheWelcomePages() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void signsInAndShowsTheHomePage() {
		MainActivity main = start(MainActivity.class, signIn());
		waitFor("home page counts", () -> main.findViewById(com.telvono.R.id.count_text) != null && "0".equals(text(main.getWindow().getDecorView(), com.telvono.R.id.count_text)));
	}
}
