/*
 * Keeps one static SoundPool and a map from the game's sound numbers 1 to 5 to the pool's sample
 * ids. Calls must come in order: initSounds creates the pool and map, loadSounds fills the map,
 * and only then may playSound run. cleanup releases the pool. The static mute flag silences
 * playSound without unloading anything.
 */
package com.jalritix.logopuzzleeuro2016;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the game's sounds on one SoundPool: 1 a piece dropped, 2 a button click, 3 a new puzzle,
 * 4 a puzzle solved, 5 every logo done.
 */
public class SoundManager {

	private static SoundManager instance;
	/**
	 * Package visible: SmuzzleTest reads it through shadowOf to see which resources were played.
	 */
	static SoundPool soundPool;
	private static SparseIntArray soundPoolMap;
	private static Context context;
	private static boolean mute;

	private SoundManager() {
	}

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public static void initSounds(Context theContext) {
		context = theContext;
		// At most 4 streams play at once on the music stream; the last argument is the sample-rate
		// quality, 0.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new SparseIntArray();
	}

	public static void loadSounds() {
		soundPoolMap.put(1, soundPool.load(context, R.raw.drop, 1));
		soundPoolMap.put(2, soundPool.load(context, R.raw.click, 1));
		soundPoolMap.put(3, soundPool.load(context, R.raw.newpuzzle, 1));
		soundPoolMap.put(4, soundPool.load(context, R.raw.solved, 1));
		soundPoolMap.put(5, soundPool.load(context, R.raw.alldone, 1));
	}

	public static void playSound(int index) {
		if (!mute) {
			// SparseIntArray.get returns 0 for a number that was never loaded. The remaining
			// arguments are full left and right volume, priority 1, no loop and normal rate.
			soundPool.play(soundPoolMap.get(index), 1, 1, 1, 0, 1f);
		}
	}

	public static void setMute(boolean muted) {
		mute = muted;
	}

	/**
	 * The released pool stays in the field, so initSounds must run again before loadSounds or
	 * playSound.
	 */
	public static void cleanup() {
		soundPool.release();
		soundPoolMap.clear();
	}
}
