/*
 * Shows a given bitmap in a title-less dialog built from dialog_picture, with a fixed caption and
 * a button that both take the passed font. The button plays the click sound unless muteSound is
 * set, then dismisses. winDialog reuses this layout and replaces the caption and the button's
 * listener.
 */
package com.jalritix.logopuzzleeuro2016;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the whole picture of the current puzzle.
 */
public class previewDialog extends Dialog {

	public previewDialog(Context context, Bitmap image, Typeface font, final boolean muteSound) {
		super(context);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_picture);
		((ImageView) findViewById(R.id.dialogpicture)).setImageBitmap(image);
		TextView text = (TextView) findViewById(R.id.dialogtext);
		text.setTypeface(font);
		text.setText("This is the logo to rebuild.");
		Button close = (Button) findViewById(R.id.dialogbutton);
		close.setTypeface(font);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This check is on top of SoundManager's own mute flag, which playSound still
				// applies.
				if (!muteSound) {
					SoundManager.playSound(2);
				}
				dismiss();
			}
		});
	}
}
