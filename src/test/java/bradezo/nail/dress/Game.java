/*
 * Launches the app the way Android would for a test: it builds Start, takes the Intent Start
 * sends, checks that the Intent targets Main, and builds Main from it. The two controllers stay
 * open so tests can pause, stop or destroy either activity. The idle helpers run work posted to
 * the main looper, either immediately or after advancing the fake clock by a given number of
 * milliseconds.
 */
package bradezo.nail.dress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as Android does: Start first, then the Intent that Start sends to Main. */
final class Game {
	ActivityController<Start> start;
	ActivityController<Main> main;

	Game() {
		// isMainFinished is static, so a test that finished Main earlier would otherwise leave it
		// set for this launch.
		Main.isMainFinished = false;
		start = Robolectric.buildActivity(Start.class).setup();
		// getNextStartedActivity returns the Intent that Start handed to startActivity, so Main
		// receives the same extras a real launch gives it.
		Intent toMain = shadowOf(start.get()).getNextStartedActivity();
		assertEquals(Main.class.getName(), toMain.getComponent().getClassName());
		main = Robolectric.buildActivity(Main.class, toMain).setup();
		// Work that Main posts while it sets up runs here, so the first nail is placed before a
		// test reads the view.
		idle();
	}

	Main main() {
		return main.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
