package com.jalritix.logopuzzleeuro2016;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Shows the pictures image_1 to image_numberofpictures in a grid. A picture up to one past the
 * unlocked levels can be picked, and its drawable id (resID) and number (photo) go back to Smuzzle;
 * a later one is locked.
 */
public class WallpaperSelector extends Activity {

	private int unlockedlevels;
	private int currentlevel;
	private int numberofpictures;
	private boolean muteSound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selector);
		// The caller must pass these extras; a missing key reads as 0 or false.
		Bundle b = getIntent().getExtras();
		unlockedlevels = b.getInt("unlockedlevels");
		currentlevel = b.getInt("currentlevel");
		numberofpictures = b.getInt("numberofpictures");
		muteSound = b.getBoolean("mutesound");
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new PictureAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions start at 0, pictures at 1.
				pick(position + 1);
			}
		});
	}

	private int pictureID(int photo) {
		// A missing image_N drawable gives 0.
		return getResources().getIdentifier("image_" + photo, "drawable", getPackageName());
	}

	private void pick(int photo) {
		// Tested on top of SoundManager's own mute.
		if (!muteSound) {
			SoundManager.playSound(2);
		}
		// One picture past the solved ones is open: with 12 unlocked, pictures 1 to 13 can be
		// picked and 14 is refused.
		if (photo > unlockedlevels + 1) {
			Toast.makeText(this, "Solve the logos before this one to unlock it", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("resID", pictureID(photo));
		data.putExtra("photo", photo);
		// The back key instead leaves the default RESULT_CANCELED with no data.
		setResult(RESULT_OK, data);
		finish();
	}

	private class PictureAdapter extends BaseAdapter {

		public int getCount() {
			return numberofpictures;
		}

		public Object getItem(int position) {
			return position + 1;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view keeps what was set on it before, so alpha and background are set on
			// every call, 0 clearing an old frame.
			ImageView picture = convertView == null ? new ImageView(WallpaperSelector.this) : (ImageView) convertView;
			int photo = position + 1;
			picture.setImageResource(pictureID(photo));
			picture.setAdjustViewBounds(true);
			// Locked pictures are dimmed, and the current one gets a light frame.
			picture.setAlpha(photo > unlockedlevels + 1 ? 0.3f : 1f);
			picture.setBackgroundColor(photo == currentlevel ? 0xffffffff : 0);
			picture.setPadding(6, 6, 6, 6);
			return picture;
		}
	}
}
