/*
 * Drives the app's two activities through the Game helper and checks three things: the back-key
 * exit dialog, the sound setting persisting from one Start to the next, and the choose_book picker
 * placing an item on Main's puzzle view. Game builds Start, follows its Intent to Main, and idles
 * the main looper, so each test begins with both activities set up. Game.idle must run after any
 * click whose effect is posted to the main looper.
 */
package bradezo.nail.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.GridView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
	@Test
	public void backAsksBeforeLeavingAndYesClosesMainThenStart() throws InterruptedException {
		// Taking the thread set before Game is built lets the test pick out the java.util.Timer
		// thread that setting up the activities starts, so it can later check that destroying Main
		// ends it.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Game game = new Game();
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
		Main main = game.main();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.exit_msg), shadowOf(ask).getMessage().toString());
		assertEquals(main.getString(R.string.no_msg), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's click handling goes through the main looper, so isFinishing is read only
		// after idling.
		Game.idle();
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.yes_msg), ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.idle();
		assertTrue(main.isFinishing());
		// Start is still running when Main finishes, and only finishes on its next pause and
		// resume.
		assertFalse(game.start.get().isFinishing());
		game.start.pause().resume();
		assertTrue(game.start.get().isFinishing());
		game.main.pause().stop().destroy();
		// The join waits at most one second, so a timer that Main's destroy leaves running fails
		// the assertion below instead of hanging the test.
		timer.join(1000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void theSoundSettingIsOnAtFirstAndKeptToTheNextStart() {
		Game game = new Game();
		assertTrue(GamesData.SoundIsOn);
		// Setting the flag false and then destroying Start, then forcing it true before a new
		// Start, shows that the value is stored and read back rather than kept only in the static
		// field.
		GamesData.SoundIsOn = false;
		game.start.pause().stop().destroy();
		GamesData.SoundIsOn = true;
		Robolectric.buildActivity(Start.class).setup();
		assertFalse(GamesData.SoundIsOn);
	}

	@Test
	public void thePickerShowsTheActiveItemsAndATapPlacesOne() {
		Main main = new Game().main();
		main.nextButton.performClick();
		main.findViewById(R.id.ring).performClick();
		Game.idle();
		ColorParts before = main.puzzleView.LastItem;

		// The picker is built only after Main has switched to rings on the second hand, so its
		// grid lists the ring items Main currently offers.
		ActivityController<choose_book> picker = Robolectric.buildActivity(choose_book.class).setup();
		Game.idle();
		GridView grid = picker.get().findViewById(R.id.gridview);
		assertEquals(28, grid.getAdapter().getCount());
		assertEquals(4, grid.getNumColumns());
		// Four columns share the screen width, so each cell is a quarter of widthPixels wide; on a
		// 320-pixel screen that is 80.
		assertEquals(main.dm.widthPixels / 4, grid.getChildAt(0).getWidth());

		// Tapping cell 5 should add a new ring to Main's ActiveItems and close the picker.
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		ColorParts placed = main.puzzleView.LastItem;
		assertNotSame(before, placed);
		assertEquals(Main.DRESSING_TYPE.ring, placed.getType());
		assertTrue(main.puzzleView.ActiveItems.contains(placed));
		assertTrue(picker.get().isFinishing());
	}
}
