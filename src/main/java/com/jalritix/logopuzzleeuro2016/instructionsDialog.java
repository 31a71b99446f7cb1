package com.jalritix.logopuzzleeuro2016;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * How to play, shown on the first start and from the menu.
 */
public class instructionsDialog extends Dialog {

	public instructionsDialog(Context context, Typeface font) {
		// Subclasses give their own text through the protected constructor.
		this(context, font, "Drag a piece onto another one to swap them, and swap until the logo is "
				+ "whole again. Once it is, Next moves on to a new logo.");
	}

	/**
	 * A plain dialog of text in the game's font, closed by its button.
	 */
	protected instructionsDialog(Context context, Typeface font, String message) {
		super(context);
		// Must come before setContentView; Android throws once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_text);
		TextView text = (TextView) findViewById(R.id.dialogtext);
		text.setTypeface(font);
		text.setText(message);
		Button close = (Button) findViewById(R.id.dialogbutton);
		close.setTypeface(font);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// SoundManager skips the click when muted.
				SoundManager.playSound(2);
				dismiss();
			}
		});
	}
}
