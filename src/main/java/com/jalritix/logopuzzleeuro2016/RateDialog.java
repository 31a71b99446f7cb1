/*
 * Builds a rate prompt from the dialog_rate layout and wires its two buttons. Each button plays
 * the click sound (number 2 in SoundManager) and dismisses the dialog, so SoundManager must be set
 * up before either is pressed. "Rate" first starts a view intent for the market page.
 */
package com.jalritix.logopuzzleeuro2016;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Asks the player to rate the game: "Rate" opens this app's market page, "Later" closes it.
 */
public class RateDialog extends Dialog {

	public RateDialog(final Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_rate);
		findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.playSound(2);
				// The market URI uses getPackageName at click time, so it follows the package the
				// app runs under.
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName())));
				dismiss();
			}
		});
		findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.playSound(2);
				dismiss();
			}
		});
	}
}
