package com.jalritix.logopuzzleeuro2016;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the solved logo, as previewDialog shows a picture, and its name. Its next button tells
 * the listener ready(true); closing it any other way tells it ready(false).
 */
public class winDialog extends previewDialog {

	public interface ReadyListener {
		void ready(boolean nextLevel);
	}

	public winDialog(Context context, boolean solvedBefore, final ReadyListener readyListener,
			Typeface font, Bitmap image, String name) {
		// false leaves muting to SoundManager; the parent's close action is replaced below.
		super(context, image, font, false);
		((TextView) findViewById(R.id.dialogtext))
				.setText(name + (solvedBefore ? "\nSolved again!" : "\nSolved! A new logo is unlocked."));
		Button next = (Button) findViewById(R.id.dialogbutton);
		next.setText("Next");
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.playSound(2);
				// dismiss fires no cancel listener, so Next reports only ready(true).
				dismiss();
				readyListener.ready(true);
			}
		});
		// The back key or cancel() lands here; dismiss() alone never does.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				readyListener.ready(false);
			}
		});
	}
}
