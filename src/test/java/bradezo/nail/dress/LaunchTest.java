/*
 * Checks that a fresh launch shows Main with a hand picture and exactly one nail resting on the
 * gallery's top edge. It then draws the whole window into a bitmap and writes it to
 * target/main-screen.png so the screen can be inspected by eye.
 */
package bradezo.nail.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void startBringsUpMainWithTheFirstNailOnTheHand() throws Exception {
		Main main = new Game().main();
		PuzzleView puzzle = main.puzzleView;
		assertNotNull(puzzle.orig);
		assertEquals(1, puzzle.ActiveItems.size());
		ColorParts nail = puzzle.ActiveItems.get(0);
		// An item is placed so its bottom edge (y plus height) touches the top of the gallery.
		assertEquals(main.gallery.getTop(), nail.getY() + nail.getHeight());

		View screen = main.getWindow().getDecorView();
		// The decor view has been laid out by setup, so its width and height match the screen and
		// the bitmap captures everything on it.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Launched Start, followed its Intent to Main, wrote " + png.getAbsolutePath());
	}
}
