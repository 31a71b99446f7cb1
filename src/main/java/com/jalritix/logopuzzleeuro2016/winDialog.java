package com.jalritix.logopuzzleeuro2016;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the solved logo and its name. Its next button tells the listener ready(true); closing it
 * any other way tells it ready(false).
 */
public class winDialog extends Dialog {

	public interface ReadyListener {
		void ready(boolean nextLevel);
	}

	public winDialog(Context context, boolean solvedBefore, final ReadyListener readyListener,
			Typeface font, Bitmap image, String name) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_picture);
		((ImageView) findViewById(R.id.dialogpicture)).setImageBitmap(image);
		TextView text = (TextView) findViewById(R.id.dialogtext);
		text.setTypeface(font);
		text.setText(name + (solvedBefore ? "\nSolved again!" : "\nSolved! A new logo is unlocked."));
		Button next = (Button) findViewById(R.id.dialogbutton);
		next.setTypeface(font);
		next.setText("Next");
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.playSound(2);
				dismiss();
				readyListener.ready(true);
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				readyListener.ready(false);
			}
		});
	}
}
