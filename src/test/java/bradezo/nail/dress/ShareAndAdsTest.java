/*
 * Covers sharing and ads in Main. Pressing share saves the area above the controls to MediaStore
 * as a JPEG, opens a chooser around an ACTION_SEND of that row, and ignores a second press until a
 * second has passed on the looper clock. The ad test counts show-start messages that the game logs
 * under the tag "UnityAdsExample" and checks that one appears on every third change of hand.
 */
package bradezo.nail.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareAndAdsTest {
	@Test
	public void shareSavesTheScreenAboveTheControlsAndOpensTheChooser() throws Exception {
		Main main = new Game().main();
		// Advancing five seconds lets any delayed work posted at launch run before sharing.
		Game.idleFor(5000);
		main.shareButton.performClick();

		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri row = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
		// The Uri inside the SEND Intent points at a MediaStore row, whose name is NailDecoration
		// followed by digits and .jpg, stored under Pictures.
		try (Cursor c = main.getContentResolver().query(row, new String[] {
				MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertTrue(c.getString(0).matches("NailDecoration\\d+\\.jpg"));
			assertTrue(c.getString(1).startsWith("Pictures"));
		}
		Bitmap saved;
		try (InputStream in = main.getContentResolver().openInputStream(row)) {
			saved = BitmapFactory.decodeStream(in);
		}
		// The saved image is as wide as the screen and as tall as the gallery's top, so it holds
		// only the area above the controls.
		assertEquals(main.dm.widthPixels, saved.getWidth());
		assertEquals(main.gallery.getTop(), saved.getHeight());
		assertTrue(Color.red(saved.getPixel(10, 10)) > 200); // the hand, not a blank picture

		// A share straight after another starts nothing; after 1000 ms on the looper clock a press
		// opens the chooser again.
		main.shareButton.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		Game.idleFor(1000);
		main.shareButton.performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void everyThirdHandChangeShowsTheInterstitial() {
		Main main = new Game().main();
		int[] shownAfter = new int[7];
		// Changes alternate next and prev, so the hand moves between the first two. The log is
		// cleared before each change, so each count covers only that change: show-start appears
		// after changes 3 and 6, the third and sixth.
		for (int change = 1; change <= 6; change++) {
			ShadowLog.clear();
			(change % 2 == 1 ? main.nextButton : main.findViewById(R.id.prev)).performClick();
			Game.idle();
			shownAfter[change] = (int) ShadowLog.getLogsForTag("UnityAdsExample").stream()
					.filter(l -> l.msg.equals("onUnityAdsShowStart: Android_Interstitial")).count();
		}
		assertEquals("[0, 0, 0, 1, 0, 0, 1]", java.util.Arrays.toString(shownAfter));
	}
}
