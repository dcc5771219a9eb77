/*
 * A JUnit rule plus static helpers for Robolectric tests. before() launches the replacement server
 * as a separate JVM and blocks until its log shows it is ready, after() stops it, and the helpers
 * fill fields, press buttons and follow the app from screen to screen. Every wait polls: waitUntil
 * idles the main looper and sleeps in 20 ms steps, so queued UI work and the server's replies get
 * their turn. started and next take the intent off the shadow's started-activity queue, while
 * awaitStarted only peeks and leaves it there for next.
 */
package com.lorrerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the replacement server (stubs/server) for each test, and drives the app's screens. */
public class TestSupport extends ExternalResource {

	/**
	 * The server's output and error streams both land here; before() scans this file for the ready
	 * line and puts its text into the failure message.
	 */
	static final File LOG = new File("target/stub-server.log");
	private Process server;

	@Override
	protected void before() throws Exception {
		// The JVM, class path, data folder and keystore come from system properties; the data
		// folder is the stub.server.dir property with /data appended.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("stub.server.classes"), "stubserver.ReplacementServer",
				System.getProperty("stub.server.dir") + "/data", System.getProperty("stub.server.keystore"))
				.redirectErrorStream(true).redirectOutput(LOG).start();
		// Gives up after 30 s, or at once if the process has already exited, for example when a
		// port cannot be bound; ready is matched anywhere in the log.
		long deadline = System.currentTimeMillis() + 30000;
		while (!serverLog().contains("ready")) {
			if (!server.isAlive() || System.currentTimeMillis() > deadline) {
				throw new IllegalStateException("replacement server did not start: " + serverLog());
			}
			Thread.sleep(50);
		}
	}

	@Override
	protected void after() {
		server.destroy();
		try {
			// Waiting for the process to end frees ports 80 and 443 before the next test's server
			// tries to bind them.
			server.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static String serverLog() {
		try {
			return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), "UTF-8") : "";
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Runs the main looper, clock advancing, until done holds (20 s at most). */
	static void waitUntil(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			// This advances the Robolectric clock by 20 ms and runs whatever is due, while the
			// real sleep gives the server and background threads time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs action, waits for the toast it brings and gives its text. */
	static String toastAfter(Runnable action) {
		// Counting before the action means a toast that was already shown is not taken for the new
		// one.
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitUntil(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The intent of the screen that from has started, which must be expected. */
	static Intent started(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return intent;
	}

	/** The web page type that from has opened. */
	static int pageOpened(Activity from) {
		return started(from, MyWebViewActivity.class).getIntExtra("INTENT_SELECTION_TYPE", -1);
	}

	/** The screen that from has started, created and shown as the app would. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	/** Waits for from to start a screen and gives its intent. */
	static Intent awaitStarted(Activity from) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).peekNextStartedActivity();
	}

	/** From the launcher as a property manager, logs in and gives the home screen. */
	static HomeActivity logIn(String mobile, String pin) {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		click(splash, R.id.btnproperty);
		LoginActivity login = next(splash, LoginActivity.class);
		type(login, R.id.mobile_value, mobile);
		type(login, R.id.loginpin_value, pin);
		click(login, R.id.loginBtn);
		// If login is refused and another screen starts, next fails through started() with the
		// intent it got.
		awaitStarted(login);
		return next(login, HomeActivity.class);
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}
