/*
 * Drives Smuzzle end to end under Robolectric. Touch events drag pieces on the playfield, the
 * options menu is clicked through its popup window, and the tests check dialogs, toasts, started
 * intents and the "savegame" preferences. The helpers lean on the saved game: fieldsquareN holds
 * which piece sits in slot N, and solve reads it to bring every piece home.
 */
package com.jalritix.logopuzzleeuro2016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmuzzleTest {

	/**
	 * After setup the first-start dialogs have already been shown, so tests can read ShadowDialog
	 * straight away.
	 */
	private static Smuzzle start() {
		return Robolectric.buildActivity(Smuzzle.class).setup().get();
	}

	private static void idle() {
		// Runs every task queued on the main looper, so posted work such as showing a dialog or a
		// popup is done before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The same file Smuzzle saves into; the tests read it after each move to see the board.
	 */
	private static SharedPreferences savegame() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("savegame", Context.MODE_PRIVATE);
	}

	/** A game saved on logo level with unlocked levels solved, as Smuzzle saves it. */
	private static void saved(int level, int unlocked) {
		// commit writes synchronously, so the values are in place before start() reads them.
		savegame().edit().putInt("currentphotogui", level).putString("currentimagename", "image_" + level)
				.putInt("unlockedlevels", unlocked).putBoolean("firstgame", true).commit();
	}

	private static String text(Smuzzle smuzzle, int id) {
		return ((TextView) smuzzle.findViewById(id)).getText().toString();
	}

	/**
	 * The playfield has one TableRow per row and is square, so the row count is the side: 3 at
	 * logo 1 and 4 at logo 13.
	 */
	private static int size(Smuzzle smuzzle) {
		return ((TableLayout) smuzzle.findViewById(R.id.playfield)).getChildCount();
	}

	/** Drags the piece in slot from by the given offset, in slots, from that slot's middle. */
	private static void drag(Smuzzle smuzzle, int from, float columns, float rows) {
		int size = size(smuzzle);
		// Slots are numbered row by row: on a 3 by 3 board, slot 7 is row 7 / 3 = 2, column 7 % 3
		// = 1.
		TableRow row = (TableRow) ((TableLayout) smuzzle.findViewById(R.id.playfield)).getChildAt(from / size);
		View piece = row.getChildAt(from % size);
		// The display width is divided as an int before the cast, and the same width is used for
		// rows, taking slots as square. For example, 480 / 3 = 160.
		float width = smuzzle.getWindowManager().getDefaultDisplay().getWidth() / size;
		// Coordinates are relative to the dragged piece. The finger goes down at its middle and
		// lifts at the middle of the slot that is columns and rows away. For example, columns 1
		// gives x = 1.5 slots.
		float x = width * (columns + 0.5f);
		float y = width * (rows + 0.5f);
		piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2, width / 2, 0));
		piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void swap(Smuzzle smuzzle, int from, int to) {
		int size = size(smuzzle);
		// Offsets are signed: on a 3-wide board, from 5 to 1 gives columns 1 - 2 = -1 and rows 0 -
		// 1 = -1.
		drag(smuzzle, from, to % size - from % size, to / size - from / size);
	}

	/** Puts every piece back in its own slot, as the saved game tells where each one is. */
	private static void solve(Smuzzle smuzzle) {
		// For each slot k in turn, this finds the slot at or after k that holds piece k and swaps
		// that piece in. Slots before k are already right, so the scan never has to look back.
		// Reading the preferences again each time works because every swap is saved at once.
		int pieces = size(smuzzle) * size(smuzzle);
		for (int k = 0; k < pieces; k++) {
			int at = k;
			while (savegame().getInt("fieldsquare" + at, -1) != k) {
				at++;
			}
			// Skips the drag when piece k is already home.
			if (at != k) {
				swap(smuzzle, at, k);
			}
		}
	}

	/** The options menu that the menu button opens, as the window shows its items. */
	private static ListView openMenu(Smuzzle smuzzle) {
		// The menu opens in its own attached window. Its root is found by name among those
		// WindowManagerGlobal tracks, and its first child is the item list.
		smuzzle.findViewById(R.id.menu).performClick();
		idle();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			if (name.startsWith("AtchDlg")) {
				return (ListView) ((ViewGroup) windows.getRootView(name)).getChildAt(0);
			}
		}
		throw new AssertionError("no options menu");
	}

	private static void menu(Smuzzle smuzzle, int position) {
		ListView items = openMenu(smuzzle);
		// Clicks the visible row at position, with the id equal to the position.
		items.performItemClick(items.getChildAt(position), position, position);
		idle();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private static void clickNext(Dialog dialog) {
		// winDialog's Next and the text dialogs' close button share the dialogbutton id.
		dialog.findViewById(R.id.dialogbutton).performClick();
		idle();
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogtext)).getText().toString();
	}

	@Test
	public void startShowsLevelOneShuffledWithTheInstructions() {
		Smuzzle smuzzle = start();
		// The activity's window must have the fullscreen flag set.
		assertTrue((smuzzle.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("  Euro 2016", text(smuzzle, R.id.title));
		assertEquals("   Logo: 1 of 53", text(smuzzle, R.id.guilevel));
		assertEquals("   Moves: 0", text(smuzzle, R.id.guimoves));
		assertEquals(3, size(smuzzle));
		// The shuffle must leave at least one of the 9 pieces out of its slot.
		int inPlace = 0;
		for (int k = 0; k < 9; k++) {
			if (savegame().getInt("fieldsquare" + k, -1) == k) {
				inPlace++;
			}
		}
		assertTrue(inPlace < 9);
		assertTrue(ShadowDialog.getLatestDialog() instanceof instructionsDialog);
	}

	@Test
	public void dragSwapsTwoPiecesAndCountsTheMove() {
		Smuzzle smuzzle = start();
		int first = savegame().getInt("fieldsquare0", -1);
		int second = savegame().getInt("fieldsquare1", -1);
		swap(smuzzle, 0, 1);
		assertEquals(second, savegame().getInt("fieldsquare0", -1));
		assertEquals(first, savegame().getInt("fieldsquare1", -1));
		assertEquals("   Moves: 1", text(smuzzle, R.id.guimoves));
		// Dropping a piece on its own slot, or two rows below slot 7 (off the 3-row board), must
		// count no move and change nothing.
		swap(smuzzle, 4, 4);
		drag(smuzzle, 7, 0, 2);
		assertEquals("   Moves: 1", text(smuzzle, R.id.guimoves));
		assertEquals(second, savegame().getInt("fieldsquare0", -1));
	}

	@Test
	public void solvingShowsTheWinDialogAndItsNextStartsTheNextLevel() {
		Smuzzle smuzzle = start();
		solve(smuzzle);
		Dialog win = ShadowDialog.getLatestDialog();
		assertTrue(win instanceof winDialog);
		// The name comes from NAME_CLUB[0] for image_1, and unlockedlevels goes from 0 to 1.
		assertTrue(dialogText().startsWith("Albania\nSolved! A new logo"));
		assertEquals(1, savegame().getInt("unlockedlevels", 0));
		assertEquals(View.VISIBLE, smuzzle.findViewById(R.id.next).getVisibility());
		clickNext(win);
		assertEquals("   Logo: 2 of 53", text(smuzzle, R.id.guilevel));
		assertEquals("   Moves: 0", text(smuzzle, R.id.guimoves));
	}

	@Test
	public void nextButtonMovesOnOnlyAfterASolve() {
		Smuzzle smuzzle = start();
		// nonext stands in for next before a solve and answers only with a toast.
		smuzzle.findViewById(R.id.nonext).performClick();
		assertEquals("Solve this puzzle to unlock a new level", ShadowToast.getTextOfLatestToast());
		assertEquals("   Logo: 1 of 53", text(smuzzle, R.id.guilevel));
		solve(smuzzle);
		// Cancelling the win dialog calls ready(false), so the level stays until next is pressed.
		ShadowDialog.getLatestDialog().cancel();
		idle();
		assertEquals("   Logo: 1 of 53", text(smuzzle, R.id.guilevel));
		smuzzle.findViewById(R.id.next).performClick();
		assertEquals("   Logo: 2 of 53", text(smuzzle, R.id.guilevel));
	}

	@Test
	public void aLevelSolvedBeforeStaysUnlockedAndCanBeSkipped() {
		// Logo 3 with 5 unlocked is a repeat. next shows before solving, the message says "Solved
		// again!", and unlocked stays 5.
		saved(3, 5);
		Smuzzle smuzzle = start();
		assertEquals(View.VISIBLE, smuzzle.findViewById(R.id.next).getVisibility());
		solve(smuzzle);
		assertTrue(dialogText().endsWith("Solved again!"));
		assertEquals(5, savegame().getInt("unlockedlevels", 0));
		ShadowDialog.getLatestDialog().cancel();
		smuzzle.findViewById(R.id.next).performClick();
		assertEquals("   Logo: 4 of 53", text(smuzzle, R.id.guilevel));
	}

	@Test
	public void previewButtonShowsTheHint() {
		// At this point the preview button gives a hint toast rather than a preview.
		start().findViewById(R.id.preview).performClick();
		assertEquals("It's easier if you first try to see which logo it is", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuButtonOpensTheOptionsMenu() {
		ListView items = openMenu(start());
		// The other tests click menu items by these positions, 0 to 5.
		String[] titles = {"Logos", "Restart Logo", "Sound On", "Instructions", "Clubs edition", "Quit Game"};
		assertEquals(titles.length, items.getChildCount());
		for (int k = 0; k < titles.length; k++) {
			assertEquals(titles[k], ((TextView) items.getChildAt(k).findViewById(android.R.id.title)).getText().toString());
		}
	}

	@Test
	public void logosStartsAnUnlockedLevelAndRefusesALockedOne() {
		// With 12 unlocked, WallpaperSelector allows photos up to 12 + 1 = 13. Position 13 (photo
		// 14) only toasts and the selector stays open, while position 12 (photo 13) finishes it.
		saved(12, 12);
		Smuzzle smuzzle = start();
		menu(smuzzle, 0);
		Intent choose = shadowOf(smuzzle).getNextStartedActivity();
		WallpaperSelector selector = Robolectric.buildActivity(WallpaperSelector.class, choose).setup().get();
		GridView pictures = (GridView) selector.findViewById(R.id.grid);
		assertEquals(53, pictures.getCount());
		pictures.performItemClick(null, 13, 13);
		assertFalse(selector.isFinishing());
		pictures.performItemClick(null, 12, 12);
		assertTrue(selector.isFinishing());
		// Hands the selector's result back as onActivityResult would. Logo 13 is played on a 4 by
		// 4 board.
		shadowOf(smuzzle).receiveResult(choose, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertEquals("   Logo: 13 of 53", text(smuzzle, R.id.guilevel));
		assertEquals(4, size(smuzzle));
		// A cancelled result with no data must leave the level unchanged.
		shadowOf(smuzzle).receiveResult(choose, android.app.Activity.RESULT_CANCELED, null);
		assertEquals("   Logo: 13 of 53", text(smuzzle, R.id.guilevel));
	}

	@Test
	public void restartLogoReshufflesOnlyAfterYes() {
		Smuzzle smuzzle = start();
		swap(smuzzle, 0, 1);
		menu(smuzzle, 1);
		// No keeps the board as it is; Yes reshuffles and resets the moves but keeps the logo.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("   Moves: 1", text(smuzzle, R.id.guimoves));
		menu(smuzzle, 1);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("   Moves: 0", text(smuzzle, R.id.guimoves));
		assertEquals("   Logo: 1 of 53", text(smuzzle, R.id.guilevel));
	}

	@Test
	public void soundItemFlipsMuteAndSavesIt() {
		Smuzzle smuzzle = start();
		menu(smuzzle, 2);
		// The toast and the saved flag give the new state, and the menu title then offers the
		// opposite.
		assertEquals("Sound Off", ShadowToast.getTextOfLatestToast());
		assertTrue(savegame().getBoolean("muteSound", false));
		ListView items = openMenu(smuzzle);
		assertEquals("Sound Off", ((TextView) items.getChildAt(2).findViewById(android.R.id.title)).getText().toString());
		items.performItemClick(items.getChildAt(2), 2, 2);
		assertEquals("Sound On", ShadowToast.getTextOfLatestToast());
		assertFalse(savegame().getBoolean("muteSound", true));
	}

	@Test
	public void instructionsItemShowsTheInstructions() {
		Smuzzle smuzzle = start();
		Dialog first = ShadowDialog.getLatestDialog();
		menu(smuzzle, 3);
		assertTrue(ShadowDialog.getLatestDialog() instanceof instructionsDialog);
		// It must be a new dialog, not the one shown at start.
		assertNotSame(first, ShadowDialog.getLatestDialog());
	}

	@Test
	public void clubsEditionOpensTheStorePage() {
		Smuzzle smuzzle = start();
		menu(smuzzle, 4);
		Intent store = shadowOf(smuzzle).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.logoquizzlefootball", store.getDataString());
	}

	@Test
	public void quitAsksFirstFromTheMenuAndTheBackKey() {
		Smuzzle smuzzle = start();
		menu(smuzzle, 5);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(smuzzle.isFinishing());
		// The back key must raise the same quit question as the menu.
		smuzzle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		smuzzle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit Game", shadowOf(quit).getTitle().toString());
		assertFalse(smuzzle.isFinishing());
		click(quit, AlertDialog.BUTTON_POSITIVE);
		// Yes opens a market search and leaves the activity running; the neutral button finishes
		// it.
		assertEquals("market://search?q=pub:ExampleStudio", shadowOf(smuzzle).getNextStartedActivity().getDataString());
		menu(smuzzle, 5);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(smuzzle.isFinishing());
	}

	@Test
	public void savedGameComesBackAfterARestart() {
		ActivityController<Smuzzle> first = Robolectric.buildActivity(Smuzzle.class).setup();
		solve(first.get());
		clickNext(ShadowDialog.getLatestDialog());
		menu(first.get(), 2);
		// Level 2 is reached and sound is muted before the activity is destroyed.
		first.pause().stop().destroy();
		// A new process: the dialogs and the sound flag start afresh.
		ShadowDialog.reset();
		SoundManager.setMute(false);
		Smuzzle smuzzle = start();
		assertEquals("   Logo: 2 of 53", text(smuzzle, R.id.guilevel));
		assertNull(ShadowDialog.getLatestDialog());
		// The mute flag was cleared above, so no new-puzzle sound means Smuzzle takes mute back
		// from the saved game.
		assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.newpuzzle));
		menu(smuzzle, 0);
		// The unlocked count is carried to the selector through its start intent.
		assertEquals(1, shadowOf(smuzzle).getNextStartedActivity().getIntExtra("unlockedlevels", 0));
	}

	@Test
	public void rateDialogOnTheFifthStartOpensTheMarketPage() {
		// Four full start-to-destroy runs, so the next start is the fifth.
		for (int k = 0; k < 4; k++) {
			Robolectric.buildActivity(Smuzzle.class).setup().pause().stop().destroy();
		}
		Smuzzle smuzzle = start();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof RateDialog);
		rate.findViewById(R.id.rate).performClick();
		assertEquals("market://details?id=com.jalritix.logopuzzleeuro2016", shadowOf(smuzzle).getNextStartedActivity().getDataString());
		// Rate must also dismiss the dialog.
		assertFalse(rate.isShowing());
	}

	@Test
	public void movingOnPastTheLastLogoShowsTheEnd() {
		// On the last logo with all unlocked, next shows endDialog and leaves both the display and
		// the saved level at 53.
		saved(53, 53);
		Smuzzle smuzzle = start();
		smuzzle.findViewById(R.id.next).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof endDialog);
		assertEquals("   Logo: 53 of 53", text(smuzzle, R.id.guilevel));
		assertEquals(53, savegame().getInt("currentphotogui", 0));
	}

	@Test
	public void adStandInsLetTheGameGoOnWithAnInterstitialEveryThirdAdvance() {
		Smuzzle smuzzle = start();
		ViewGroup banner = (ViewGroup) smuzzle.findViewById(R.id.ad);
		// The ad container's first child is the banner layout AdIDManager built.
		assertSame(AdIDManager.adviewLayout, banner.getChildAt(0));
		for (int level = 1; level <= 5; level++) {
			solve(smuzzle);
			clickNext(ShadowDialog.getLatestDialog());
		}
		assertEquals("   Logo: 6 of 53", text(smuzzle, R.id.guilevel));
		int interstitials = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("interstitialAd")) {
			if (item.msg.startsWith("Interstitial ad was not ready")) {
				interstitials++;
			}
		}
		// InterstitialAd.isLoaded always returns false, so each attempt logs that the ad was not
		// ready. Five advances with one attempt every third should log exactly one.
		assertEquals(1, interstitials);
	}
}
