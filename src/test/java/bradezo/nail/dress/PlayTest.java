/*
 * Plays the game through Main's puzzle view in five areas: picking items from the gallery, the
 * type buttons, changing hands with prev and next, dragging with touch events, and the on-screen
 * arrows that nudge the active item by one pixel. Each test gets a freshly launched Main from
 * launch() and drives it with the small helpers pick, touch and arrow. last() reads the newest
 * entry in ActiveItems, which is where a placed item ends up. Statics such as Main.HandsActiveInd,
 * Main.ActiveType and Main.isAccPress carry the game state the assertions read.
 */
package bradezo.nail.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	Main main;
	PuzzleView puzzle;

	@Before
	public void launch() {
		main = new Game().main();
		puzzle = main.puzzleView;
	}

	/**
	 * Selecting a gallery position is how the game places an item; the idle lets the posted
	 * selection handler run.
	 */
	private void pick(int position) {
		main.gallery.setSelection(position);
		Game.idle();
	}

	private ColorParts last() {
		return puzzle.ActiveItems.get(puzzle.ActiveItems.size() - 1);
	}

	/**
	 * Every event has time 0 and meta state 0, so only the action and the x, y coordinates matter
	 * to the view.
	 */
	private void touch(int action, int x, int y) {
		puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void aPickIsPlacedOnTheGalleryAndReplacesAnUnmovedOne() {
		ColorParts first = last();
		pick(3);
		ColorParts second = last();
		assertEquals(1, puzzle.ActiveItems.size());
		assertNotSame(first, second);
		assertEquals(main.gallery.getWidth() / 2, second.getX());
		assertEquals(main.gallery.getTop(), second.getY() + second.getHeight());

		// Moving the item 50 pixels counts as moving it, so the next pick is added alongside it
		// instead of replacing it.
		second.setX(second.getX() - 50);
		pick(4);
		assertEquals(2, puzzle.ActiveItems.size());
		assertTrue(puzzle.ActiveItems.contains(second));
	}

	@Test
	public void typeButtonsFillTheGalleryAndPlaceTheFirstItem() {
		// Clicking ring, then decoration, then bracelet should give gallery sizes of 21, 22 and
		// 22, leave decoration as the active type, and make the item it placed the ActivePart.
		int[] counts = new int[3];
		int i = 0;
		for (int id : new int[] {R.id.ring, R.id.decoration, R.id.bracelet}) {
			main.findViewById(id).performClick();
			Game.idle();
			counts[i++] = main.gallery.getAdapter().getCount();
		}
		assertEquals("[21, 22, 22]", java.util.Arrays.toString(counts));
		assertEquals(Main.DRESSING_TYPE.decoration, Main.ActiveType);
		assertEquals(Main.DRESSING_TYPE.decoration, last().getType());
		assertSame(last(), puzzle.ActivePart);
	}

	@Test
	public void onlyOneBraceletAtATime() {
		// Bracelets are tested on the second hand, where the gallery holds 8 of them.
		main.nextButton.performClick();
		main.braceletButton.performClick();
		Game.idle();
		assertEquals(8, main.gallery.getAdapter().getCount());
		// Raising the bracelet by 60 pixels marks it as moved, yet the next pick must still leave
		// a single bracelet in ActiveItems.
		last().setY(last().getY() - 60);
		pick(2);
		long bracelets = puzzle.ActiveItems.stream().filter(p -> p.getType() == Main.DRESSING_TYPE.bracelet).count();
		assertEquals(1, bracelets);
	}

	@Test
	public void prevAndNextChangeHandsWithinTheThree() {
		// prev on the first hand keeps the same bitmap, so the hand index does not go below 0.
		Bitmap firstHand = puzzle.orig;
		main.findViewById(R.id.prev).performClick();
		assertSame(firstHand, puzzle.orig);

		main.findViewById(R.id.ring).performClick();
		Game.idle();
		// A ring is moved before next, and the new hand must still start with nail as the active
		// type and a single nail, so items do not carry over between hands.
		last().setX(10);
		main.nextButton.performClick();
		Game.idle();
		assertEquals(1, Main.HandsActiveInd);
		assertNotSame(firstHand, puzzle.orig);
		assertEquals(Main.DRESSING_TYPE.nail, Main.ActiveType);
		assertEquals(30, main.gallery.getAdapter().getCount());
		assertEquals(1, puzzle.ActiveItems.size());
		assertEquals(Main.DRESSING_TYPE.nail, last().getType());

		main.nextButton.performClick();
		// A third next click keeps the index at 2, so the hands are limited to three.
		main.nextButton.performClick();
		assertEquals(2, Main.HandsActiveInd);
		Bitmap thirdHand = puzzle.orig;
		main.findViewById(R.id.prev).performClick();
		assertEquals(1, Main.HandsActiveInd);
		assertNotSame(thirdHand, puzzle.orig);
	}

	@Test
	public void dragMovesTheActiveTypeKeepingTheOffsetAndTheGalleryTakesDrops() {
		ColorParts nail = last();
		main.findViewById(R.id.ring).performClick();
		Game.idle();
		ColorParts ring = last();
		ring.setX(20);
		// The press lands 5 right of and 7 below the ring's corner. The item keeps that offset, so
		// a move to (100, 100) puts it at x 100-5 = 95 and y 100-7 = 93.
		touch(MotionEvent.ACTION_DOWN, ring.getX() + 5, ring.getY() + 7);
		touch(MotionEvent.ACTION_MOVE, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertEquals(95, ring.getX());
		assertEquals(93, ring.getY());

		int nailX = nail.getX();
		// Only items of the active type follow a drag; the nail stays put while rings are active.
		touch(MotionEvent.ACTION_DOWN, nailX + 2, nail.getY() + 2);
		touch(MotionEvent.ACTION_MOVE, nailX + 40, nail.getY() - 40);
		assertEquals(nailX, nail.getX());

		// The ring is dragged down onto the gallery. It is gone from ActiveItems only after a
		// Draw, so removal happens while drawing.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 100, main.gallery.getTop() + 10);
		touch(MotionEvent.ACTION_UP, 100, main.gallery.getTop() + 10);
		puzzle.Draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		assertFalse(puzzle.ActiveItems.contains(ring));
	}

	/** Presses the arrow of the given row (1 up, 2 down, 3 left, 4 right) and releases at (upX, upY), or on it. */
	private void arrow(int row, int... up) {
		// The arrow column is on the left on hand 1 and on the right on the other hands. Rows are
		// stacked s+6 pixels apart, upward from the gallery top on hand 0 and downward from the
		// top of the screen otherwise. With s = 40 and row 2 on hand 0, y = top - 92 + 20 = top -
		// 72.
		int s = Main.accsesoriesButSize;
		int x = Main.HandsActiveInd == 1 ? s / 2 : Main.dm.widthPixels - s / 2;
		int y = Main.HandsActiveInd == 0 ? main.gallery.getTop() - row * (s + 6) + s / 2 : row * (s + 6) + s / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, up.length > 0 ? up[0] : x, up.length > 0 ? up[1] : y);
	}

	@Test
	public void arrowsNudgeTheActiveItemOnePixelOnEachHand() throws Exception {
		ColorParts nail = last();
		int x = nail.getX(), y = nail.getY();
		arrow(PuzzleView.ACCSESORIES_UP);
		arrow(PuzzleView.ACCSESORIES_RIGHT);
		arrow(PuzzleView.ACCSESORIES_DOWN); // its bottom may not reach the gallery again
		assertEquals(y - 1, nail.getY());
		assertEquals(x + 1, nail.getX());
		// Releasing away from the arrow at (10, 10) does not move the item.
		arrow(PuzzleView.ACCSESORIES_LEFT, 10, 10);
		assertEquals(x + 1, nail.getX());

		// isAccPress stays set after the release and is cleared later; the real sleep gives the
		// game's timer time to run before idling the looper.
		assertTrue(Main.isAccPress);
		Thread.sleep(300);
		Game.idle();
		assertFalse(Main.isAccPress);

		main.nextButton.performClick();
		Game.idle();
		nail = last();
		y = nail.getY();
		arrow(PuzzleView.ACCSESORIES_UP);
		assertEquals(y - 1, nail.getY());
		// From x = 1 the left arrow leaves the nail where it is.
		nail.setX(1);
		arrow(PuzzleView.ACCSESORIES_LEFT);
		assertEquals(1, nail.getX());

		main.nextButton.performClick();
		Game.idle();
		nail = last();
		x = nail.getX();
		arrow(PuzzleView.ACCSESORIES_RIGHT);
		assertEquals(x + 1, nail.getX());
	}

	@Test
	public void aViewWithNoPictureOrItemYetDrawsItsBackgroundAndIgnoresArrows() {
		// A PuzzleView built with a null second argument has no hand picture and no items yet. It
		// should paint its background colour and leave isAccPress unset when an arrow is pressed.
		puzzle = new PuzzleView(main, null);
		Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		puzzle.Draw(new Canvas(screen));
		assertEquals(0xFFF172FC, screen.getPixel(5, 5));
		arrow(PuzzleView.ACCSESORIES_UP);
		assertFalse(Main.isAccPress);
	}
}
