/*
 * Takes Smuzzle through Robolectric's full setup with native graphics. It draws the window's decor
 * view into an ARGB bitmap of the same size and writes it as a PNG under target.
 */
package com.jalritix.logopuzzleeuro2016;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the host's part, starting Smuzzle, and saves a picture of its window to
 * target/smuzzle.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmuzzleStart {

	@Test
	public void start() throws Exception {
		// setup() drives the activity through create, start, resume and visible, so the decor view
		// has been laid out before its size is read.
		Smuzzle smuzzle = Robolectric.buildActivity(Smuzzle.class).setup().get();
		View window = smuzzle.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory; if target does not exist the stream
		// throws FileNotFoundException. PNG is lossless, so the quality 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/smuzzle.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
