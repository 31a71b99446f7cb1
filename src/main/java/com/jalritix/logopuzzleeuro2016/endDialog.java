/*
 * An instructionsDialog that shows a fixed congratulation in place of the instructions, with the
 * same font and close button.
 */
package com.jalritix.logopuzzleeuro2016;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Shown once every logo is solved.
 */
public class endDialog extends instructionsDialog {

	public endDialog(Context context, Typeface font) {
		super(context, font, "Congratulations! You have rebuilt all 53 logos.");
	}
}
