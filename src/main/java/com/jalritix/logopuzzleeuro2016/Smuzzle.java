/*
 * Runs a picture-swap puzzle over a numbered sequence of logo images, with banner, interstitial
 * and StartApp ads around it. startnextPuzzle loads the drawable named by imagename and scales it
 * to a square as wide as the screen. createField cuts that square into a difficulty-by-difficulty
 * grid of ImageViews, each paired with an ImageViewOnTouchListener, and shufflePieces then swaps
 * their contents. Dragging a cell and releasing it over another swaps the two cells' bitmaps and
 * correct-position ids, after which checkwinningstate tests whether every cell holds its own
 * piece. Level, unlock and sound state live in fields shared by these methods and are written to
 * the "savegame" preferences after each change, so loadGame must run only after onCreate has found
 * the views.
 */
package com.jalritix.logopuzzleeuro2016;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class Smuzzle extends Activity {
	
	
	
	/**
	 * Handle to the private "savegame" preferences, reopened by each updateSavegame call; loadGame
	 * reads the same file through its own local handle.
	 */
	private SharedPreferences savegame; 
	/**
	 * Shared editor slot: updateSavegame uses it for the savegame file and onStop reuses it for
	 * the default preferences, each committing before it returns.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Default preferences holding the rate counter, assigned in onStart so that onStop can write
	 * to them.
	 */
	public SharedPreferences prefs;
	
	/**
	 * Highest level number; startnextPuzzle treats any currentphotogui above it as the end of the
	 * game.
	 */
	private static final int numberofpictures = 53;
	private static final CharSequence titlepuzzle = "  Euro 2016";
	private boolean muteSound;
	private LinearLayout adview;
	private int randomnumber;
	/**
	 * Set once every cell holds its own piece; while it is true, touches on the grid are ignored
	 * and NextPuzzle may advance.
	 */
	private boolean winningstate;
	/**
	 * Side length of the square grid, so a level has difficulty squared cells; it is recomputed
	 * from setdifficulty each time a level starts.
	 */
	private int difficulty = 3;
	/**
	 * Previews still allowed on this level; each preview press uses one, and a press is refused
	 * while this is zero. startnextPuzzle resets it to zero.
	 */
	private int previewsleft;
	private static final int WALLPAPER_ACTIVITY_CODE = 1;
	/**
	 * Level thresholds for grid size, read by startnextPuzzle: levels 1 to 12 get a 3x3 grid, 13
	 * to 32 get 4x4, 33 to 41 get 5x5, and 42 to 53 get 6x6.
	 */
	private static final int setdifficulty[] = {0, 12, 32, 41, 90};
	/**
	 * Swaps between different cells on the current level, shown by updateGUI and reset when a
	 * level starts.
	 */
	private int currentmoves;
	private Button nextpuzzle;
	private Button nonextpuzzle;
	private Button preview;
	private Button nopreview;
	/**
	 * Highest level number solved so far; any level at or below it counts as a replay, and solving
	 * a higher level raises it.
	 */
	private int unlockedlevels = 0;
	private int resID; 	
	/**
	 * Drawable name of the current level, always built as "image_" plus currentphotogui; the
	 * bitmap is looked up by this name, not by currentphoto.
	 */
	private String imagename;
	/**
	 * Current level's picture after scaling; it is also passed to the preview and win dialogs.
	 */
	private Bitmap image;
	private int piecenumber;
	/**
	 * True when the current level is at or below unlockedlevels, which lets NextPuzzle advance
	 * without solving the level again.
	 */
	private boolean replaylevel;
	private Intent intent;
	/**
	 * Single point reused by every cell's listener for drag and drop positions, in the scaled
	 * picture's coordinates.
	 */
	private Point touchpoint = new Point();
	/**
	 * Set after the first level computes width, height and matrix. Later levels reuse those
	 * values, so every later drawable must be at least as large as the first, or the crop in
	 * startnextPuzzle fails.
	 */
	private boolean MATRIXDETERMINED = false;
	private int width; 
	private int height;
	private Matrix matrix;
	/**
	 * Display width in pixels, used as both the width and the height of the scaled picture.
	 */
	private int screenwidth;
	private Bitmap puzzlepiece;
	private Bitmap temporaryImage;
	private int temporarywinID;
	private FrameLayout fr;
	private FrameLayout tempparent;
	/**
	 * One floating view reused for every drag; it is attached to fr on press and removed on
	 * release.
	 */
	private SmuzzlePiece smuzzlepiece;
	private Random rg = new Random();
	/**
	 * Scratch column, row and remainder for switchPieces, kept as fields and shared by all cell
	 * listeners.
	 */
	private int ipiece;
	private int jpiece;
	private int thresholdpieceline;
	/**
	 * Swap scratch (with ivotli, iv, ivi, temporary, temporaryImage and temporarywinID) shared by
	 * shufflePieces and the touch listeners; shufflePieces clears it when done.
	 */
	private ImageViewOnTouchListener ivotl;
	/**
	 * Listeners in the same row-major cell order as ImageReferences. Index k of both lists always
	 * refers to the same grid cell, and each listener's winID names the piece now shown in that
	 * cell.
	 */
	private ArrayList<ImageViewOnTouchListener> SmuzzleReferences;
	private ArrayList<ImageView> ImageReferences;
	private ImageViewOnTouchListener ivotli;
	private ImageView iv;
	private Drawable temporary;
	private ImageView ivi;
	private TableLayout tl;
	private TextView guilevel;
	private TextView guimoves;
	private Bundle b;
	private Typeface myFont;
	private AlertDialog.Builder editDialog;
	
	/**
	 * Resource id of the level's drawable, stepped alongside currentphotogui and saved, but not
	 * used to load the image.
	 */
	private int currentphoto;
	/**
	 * 1-based level number shown to the player; a value of 0 in the savegame means no game has
	 * been saved yet.
	 */
	private int currentphotogui;
	
	public final static int MENU_LEVEL  	 = 1;
	public final static int MENU_RESHUFFLE   = 2;
	public final static int MENU_SOUND   	 = 3;
	public final static int MENU_INSTRUCTIONS = 4;
	public final static int MENU_MORE 		 = 5;
	public final static int MENU_QUIT        = 6;
	
	//KEY
	private static final String flurrykey = "YOUR_FLURRY_API_KEY"; 
	private static final String admodmedia = "YOUR_ADMOB_BANNER_UNIT_ID";
	private static final String interstitialKey = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	
	/**
	 * Ads with interstitial
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Add rate dialog
	 */
	public final String COUNT_RATE = "count"; // key value count rate
	/**
	 * Number of times the activity has stopped, persisted under COUNT_RATE. The rate dialog opens
	 * at the onStart that finds it equal to 4, which is the fifth start, and later counts skip the
	 * dialog.
	 */
	public int count_rate = 0;
	/**
	 * Level advances since the last interstitial, counting 0, 1, 2 before wrapping back to 0.
	 */
	private int countAds = 0;
	
	/**
	 * Chooses what onAdClosed does after an interstitial: false advances one level, true finishes
	 * the activity.
	 */
	private Boolean isFinish = false;
	
	/**
	 * StartApp ADS
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * Order matters here. The window feature must be requested before setContentView, and views
	 * and the font must exist before anything uses them. loadGame comes last because the level it
	 * starts touches the buttons, screenwidth, smuzzlepiece and myFont.
	 */
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        // Lets the hardware volume keys change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        FlurryAgent.setContinueSessionMillis(0);
        FlurryAgent.onStartSession(this, flurrykey);

        //Create the SoundManager and Sounds
        SoundManager.getInstance();
        // Sounds are loaded before loadGame, because its first startnextPuzzle plays one.
        SoundManager.initSounds(this); 
        SoundManager.loadSounds();

        /**
         * show admob ads
         */
        initAds();
        
        /**
         * interstitial ads
         */
		initInterstitialAds();
        
        /**
         * Start App
         */
        initStartApp();
		/**
		 * StartApp Splash Screen
		 */	
      	StartAppAd.showSplash(this, savedInstanceState,
      	        new SplashConfig()
      	        .setTheme(SplashConfig.Theme.DEEP_BLUE)
      	        .setLogo(R.drawable.icon360)
      	        .setOrientation(SplashConfig.Orientation.PORTRAIT)
      	);
      	
        myFont = Typeface.createFromAsset(getAssets(), "tahomabd.ttf");
        fr = (FrameLayout) findViewById(R.id.frame);
        tl = (TableLayout) findViewById(R.id.playfield);
        guilevel = (TextView) findViewById(R.id.guilevel);
        guimoves = (TextView) findViewById(R.id.guimoves);
        TextView title = (TextView) findViewById(R.id.title);
        Button menu = (Button) findViewById(R.id.menu);
        nextpuzzle = (Button) findViewById(R.id.next); 
        nonextpuzzle = (Button) findViewById(R.id.nonext); 
        preview = (Button) findViewById(R.id.preview); 
        nopreview = (Button) findViewById(R.id.nopreview); 
        menu.setOnClickListener(new pressMenu());
        nextpuzzle.setOnClickListener(new NextPuzzle());
        nonextpuzzle.setOnClickListener(new NextPuzzle());
        preview.setOnClickListener(new PreviewImage());
        nopreview.setOnClickListener(new PreviewImage());
        guilevel.setTypeface(myFont);
        guimoves.setTypeface(myFont);
    	title.setTypeface(myFont);
    	menu.setTypeface(myFont);
        nextpuzzle.setTypeface(myFont);
        nonextpuzzle.setTypeface(myFont);
        preview.setTypeface(myFont);
        nopreview.setTypeface(myFont);
    	title.setText(titlepuzzle);	
    	Display display = getWindowManager().getDefaultDisplay();
    	// Only the width is read; the puzzle is drawn as a screenwidth-by-screenwidth square.
    	screenwidth = display.getWidth();
        smuzzlepiece = new SmuzzlePiece(getApplicationContext());      
        createQuitGame();
        loadGame();

	}

	// Initialize and add the advertising
	private void initAds() {
	    // Initialize the Ad Manager with the adView
	    AdIDManager.getInstance();
	    // The banner view comes from AdIDManager and is placed in the R.id.ad container; onResume
	    // hands the same container back through addtoParent.
	    AdIDManager.initAdManager(this, AdSize.BANNER, admodmedia);
	    adview = (LinearLayout) findViewById(R.id.ad);
	    LinearLayout.LayoutParams adWhirlLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	    adview.addView(AdIDManager.adviewLayout, adWhirlLayoutParams);
	    AdIDManager.setAdview(adview);
	    
	    // The advertising id lookup blocks on Google Play services, and that client rejects calls
	    // made on the main thread, so the lookup runs on a new thread.
	    new Thread(new Runnable() {
	        public void run() {
	            try {
	                getIdThread();
	            } catch (IllegalStateException e) {
	                e.printStackTrace();
	            } catch (GooglePlayServicesRepairableException e) {
	                e.printStackTrace();
	            }
	        }
	    }).start();
	}
	
	/**
	 * Fetches the advertising id and the limit-ad-tracking flag. When Play services cannot be
	 * reached or is missing, adInfo stays null and the method returns early.
	 */
	public void getIdThread() throws IllegalStateException, GooglePlayServicesRepairableException {
	    AdvertisingIdClient.Info adInfo = null;
	    try {
	        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
	    } catch (IOException e) {
	        // Unrecoverable error connecting to Google Play services (e.g., the old version of the service doesn't support getting 
	        // AdvertisingId).
	    } catch (GooglePlayServicesNotAvailableException e) {
	        // Google Play services is not available entirely.
	    }

	    if (adInfo == null) {
	        return;
	    }

	    final String id = adInfo.getId();
	    final boolean isLAT = adInfo.isLimitAdTrackingEnabled();
	}
	
	@Override
	public void onPause() {
		super.onPause();	
		startAppAd.onPause();
	}
	
	/**
	 * Loads a new interstitial; called at setup, after each close and after each failed load.
	 */
	private void requestAds() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		startAppAd.onResume();
		AdIDManager.addtoParent(adview);
	}

	/**
	 * Closes the Flurry session opened in onCreate and releases the loaded sounds.
	 */
	public void onDestroy(){
		super.onDestroy();
		FlurryAgent.onEndSession(this);
		// Clean up sounds
		SoundManager.cleanup();
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Reads the counter that onStop increments; see count_rate for when the dialog appears.
		count_rate = prefs.getInt(COUNT_RATE, 0);
		// number of play times before the rate dialog is shown
		if(count_rate == 4)
			creatRateDialog();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// prefs was set in onStart, which always runs before onStop.
		editor = prefs.edit();
		count_rate++;
		editor.putInt(COUNT_RATE, count_rate);
		editor.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back opens the quit confirmation. Every key, Back included, makes this method return
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK){
    		SoundManager.playSound(2);
    		quitGame();
    	}
		if(keyCode == KeyEvent.KEYCODE_MENU)
			SoundManager.playSound(2);
	return false;
   }
	
	/**
	 * Builds the quit dialog once, from onCreate, and quitGame only shows it. More games opens the
	 * store search, Yes finishes the activity through showExitApp2, and No only plays the click,
	 * since a button press closes an AlertDialog.
	 */
	public void createQuitGame(){
		
		editDialog = new AlertDialog.Builder(this);
        editDialog.setTitle("Quit Game");
        editDialog.setMessage("Are you sure you want to quit?");
        editDialog.setIcon(R.drawable.icon);
        
        editDialog.setPositiveButton("More games", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			SoundManager.playSound(2);
    			 intent = new Intent(Intent.ACTION_VIEW);
 	 			 intent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
 			startActivity(intent);
    		}			  
    	});
        
        editDialog.setNeutralButton("Yes", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			SoundManager.playSound(2);
    			showExitApp2();
    		}			  
    	});
    	

    editDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
        		SoundManager.playSound(2);
   			}
  	});
	}
	
	/**
	 * Quits the game.
	 */
	public void quitGame(){
		editDialog.show();
	}
	

	/**
	 * Loads a saved game
	 */
	public void loadGame() {

		// The key names here must match the ones written in updateSavegame.
		SharedPreferences loadgame = getSharedPreferences("savegame", MODE_PRIVATE);
		// Missing keys give 0, null and false, which describe the state before any save.
		currentphoto = loadgame.getInt("currentphoto", 0);
		imagename = loadgame.getString("currentimagename", null);
		currentphotogui = loadgame.getInt("currentphotogui", 0);
		unlockedlevels = loadgame.getInt("unlockedlevels", 0);
		muteSound = loadgame.getBoolean("muteSound", false); 
		SoundManager.setMute(muteSound);
		// updateSavegame always writes firstgame as true, so the instructions appear only when no
		// game has been saved.
		boolean firstgame = loadgame.getBoolean("firstgame", false);		
		 if(!firstgame){
			instructionsDialog dialog = new instructionsDialog(this, myFont);
			dialog.show();
		}
				
		// With no saved level, play starts at level 1 with nothing unlocked.
		if (currentphotogui == 0) {
			currentphoto = R.drawable.image_1;
			currentphotogui = 1;
			imagename = "image_" + currentphotogui;
			unlockedlevels = 0;
		}	
		// The restored level is set up from scratch, reshuffled and with moves at zero.
		startnextPuzzle();
		
	}
	
	/**
	 * Updates a saved game.
	 */
	public void updateSavegame() {
		
		savegame = getSharedPreferences("savegame", MODE_PRIVATE);	
		editor = savegame.edit();
		// Cell i is saved under "fieldsquare" plus i as the winID of the piece it holds. Both
		// reference lists have the same length, so the bound taken from ImageReferences also fits
		// SmuzzleReferences.
		for (int i= 0; i < ImageReferences.size(); i++){
			editor.putInt("fieldsquare" + i, SmuzzleReferences.get(i).getWinID());
		}
		editor.putBoolean("winningstate", winningstate);
		editor.putBoolean("muteSound", muteSound);
		// Marks that a save exists, which stops loadGame from showing the instructions again.
		editor.putBoolean("firstgame", true);
		editor.putInt("currentphoto", currentphoto);	
		editor.putString("currentimagename", imagename);	
		editor.putInt("currentphotogui",currentphotogui);
		editor.putInt("moves",currentmoves);
		editor.putInt("unlockedlevels",unlockedlevels);
		editor.commit();	
		
	}
	
	/**
	 * Start the next puzzle
	 */
	public void startnextPuzzle(){
	
		// Starts or restarts the level named by currentphotogui and imagename, which callers set
		// first; past the last level it shows the end dialog instead.
		if (currentphotogui <= numberofpictures){	
			SoundManager.playSound(3);
			
			if(ImageReferences!=null){
				ImageReferences.clear();
				SmuzzleReferences.clear();
			}
			
			// Leaves difficulty at the index of the last threshold below the level. For level 20,
			// index 0 (0 < 20) sets 0, index 1 (12 < 20) sets 1 and index 2 (20 <= 32) stops, so
			// the grid is 1 + 3 = 4 cells a side.
			for (int i = 0; i < setdifficulty.length; i++){
				if (currentphotogui <= setdifficulty[i]) 
					break;
				
				difficulty = i;
				
			}
			difficulty = difficulty + 3;
	
			if (currentphotogui <= unlockedlevels){
				replaylevel = true;
				nonextpuzzle.setVisibility(View.GONE); 
				nextpuzzle.setVisibility(View.VISIBLE);
				
				//TODO Stop showing the picture showing button after the level is solved.
			} else {
				replaylevel = false;
				nonextpuzzle.setVisibility(View.VISIBLE);
				nextpuzzle.setVisibility(View.GONE);
			}
			
			// With no previews left, the preview button is shown rather than nopreview, and
			// PreviewImage answers a press with a hint toast.
			if (previewsleft == 0){
				nopreview.setVisibility(View.GONE); 
				preview.setVisibility(View.VISIBLE);
			}
			
			// The old rows are removed before createField adds the new ones, so only one grid is
			// ever on screen.
			tl.removeAllViews();
			winningstate = false;
			currentmoves = 0;
			previewsleft = 0;
			// imagename must name an existing drawable, so each level from 1 to 53 needs an
			// image_N resource.
			resID = getResources().getIdentifier(imagename, "drawable", getPackageName());
			image = BitmapFactory.decodeResource(getResources(), resID);
			
			if (MATRIXDETERMINED == false){
				MATRIXDETERMINED = true;
				width = image.getWidth();
				height = image.getHeight();
				// Both scales target screenwidth, so the picture becomes a square: on a 480-pixel
				// screen, a 240x300 image is scaled by 2.0 and 1.6 to 480x480.
				final float scaleWidth = ((float) screenwidth) / width;    		
				final float scaleHeight = ((float) screenwidth) / height;
				matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
			}
			image = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true); 
			
			// createField must run first, because it builds the two reference lists that
			// shufflePieces and updateSavegame walk.
			ImageReferences = createField(image);
			shufflePieces(ImageReferences);
			updateSavegame();
			updateGUI();

		} else {
			SoundManager.playSound(5); 
			//You win Dialog Award
			currentphoto--;
			currentphotogui--;
			imagename = "image_" + currentphotogui;
        	endDialog dialog = new endDialog(this, myFont);
        	dialog.show();	
			updateSavegame();
		}
		
	}
	
	/**
	 * Walks the cells in order and stops at the first one whose winID differs from its index;
	 * reaching the end means the puzzle is solved. With 9 cells holding winIDs 0,1,2,3,4,5,6,8,7,
	 * the loop stops at 7 and the puzzle stays unsolved. Either way the state is saved and the
	 * labels are refreshed.
	 */
	public void checkwinningstate(){
		
		int i = 0;
		
		for (i = 0; i < SmuzzleReferences.size(); i++){
			if (i != SmuzzleReferences.get(i).getWinID()) 
				break;
		} 

		if (i == SmuzzleReferences.size()) {
			SoundManager.playSound(4);
			winningstate = true;
	 		nextpuzzle.setVisibility(View.VISIBLE);
			nonextpuzzle.setVisibility(View.GONE);
			
			FlurryAgent.onPageView();
			
			// Solving a level above unlockedlevels unlocks it and passes false to the dialog,
			// while a replay passes true. The club name array is indexed from 0, so level N uses
			// entry N-1.
			if(currentphotogui > unlockedlevels){
				unlockedlevels = currentphotogui;				
				winDialog dialog = new winDialog(this, false, new OnReadyListener(), myFont, image, ClubName.NAME_CLUB[currentphotogui - 1]);
		 		dialog.show();
			}
			else{
				winDialog dialog = new winDialog(this, true, new OnReadyListener(), myFont, image, ClubName.NAME_CLUB[currentphotogui - 1]);
		 		dialog.show();
			}				
			updateSavegame();
	 		updateGUI();
		} else { 
			winningstate = false;
			updateSavegame();
			updateGUI();
		}
	}

	/**
	 * Rewrites both labels; called after every level start and every drop.
	 */
	public void updateGUI(){
		guilevel.setText("   Logo: " + currentphotogui + " of " + numberofpictures);
		guimoves.setText(("   Moves: ") + currentmoves );
		preview.setText("       ");
	}
	
	/**
	 * Cuts the square picture into difficulty rows and columns of equal pieces, row by row. Each
	 * cell gets an id equal to row * difficulty + column, which is also its starting winID.
	 * Integer division drops leftover pixels: 481 pixels over 3 pieces gives 160-pixel pieces and
	 * leaves the last column of pixels unused.
	 */
	public ArrayList<ImageView> createField(Bitmap image){
	
		ImageReferences = new ArrayList<ImageView>();
		SmuzzleReferences = new ArrayList<ImageViewOnTouchListener>();
		final int piecewidth = (int) Math.floor(image.getWidth() / difficulty);
		final int pieceheight = (int) Math.floor(image.getHeight() / difficulty);
		int id = 0;
		
		for (int i = 0; i < difficulty; i++){
			
			TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            
			for (int j = 0; j < difficulty; j++){
				
				ImageView iv = new ImageView(getApplicationContext());
				// Piece (i, j) is taken from x = piecewidth * j and y = pieceheight * i, matching
				// the origin that each listener computes.
				puzzlepiece = Bitmap.createBitmap(image, piecewidth * j, pieceheight * i, piecewidth, pieceheight);
				iv.setImageBitmap(puzzlepiece);
				iv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ImageViewOnTouchListener ivotl = new ImageViewOnTouchListener(puzzlepiece, iv, i, j, id);
				id++;
				iv.setOnTouchListener(ivotl);
				tr.addView(iv);
				ImageReferences.add(iv);
				SmuzzleReferences.add(ivotl);
			
			}
			tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		puzzlepiece = null;
		return ImageReferences;
	}

	/**
	 * Swaps each cell once with another chosen cell, exchanging both the shown drawable and the
	 * listener's image and winID so they stay in step; the listener itself stays bound to its
	 * cell. Each target is drawn from 0 to size - 2 and redrawn until it differs from i.
	 */
	public void shufflePieces(ArrayList<ImageView> ImageReferences)	{
		
		for (int i = 0; i < ImageReferences.size(); i++){
			
			randomnumber = i;
			while (i == randomnumber){
				randomnumber = rg.nextInt(ImageReferences.size() - 1);
			}
	
			ivi = ImageReferences.get(i);
			iv = ImageReferences.get(randomnumber);
			ivotli = SmuzzleReferences.get(i);
			ivotl = SmuzzleReferences.get(randomnumber);
			temporary = ivi.getDrawable();
			ivi.setImageDrawable(iv.getDrawable());
			iv.setImageDrawable(temporary);
			temporaryImage = ivotli.getImage();
			temporarywinID = ivotli.getWinID();
			ivotli.setImage(ivotl.getImage());
			ivotli.setWinID(ivotl.getWinID());
			ivotl.setImage(temporaryImage);
			ivotl.setWinID(temporarywinID);
		}
		
		// Drops the scratch references so that the swapped bitmaps are held only by the cells.
		ivi = null;
		iv = null;
		ivotli = null;
		ivotl = null;
		temporary = null;
		temporaryImage = null;
		
	}
	
	public boolean onCreateOptionsMenu(Menu menu){
		
		menu.add(0, MENU_LEVEL, 0, "Logos").setIcon(R.drawable.selectlevel);
		menu.add(0, MENU_RESHUFFLE, 0, "Restart Logo").setIcon(R.drawable.reshuffle);
		
		// Titles and icons follow muteSound, so the sound item shows the current state each time
		// the menu is rebuilt.
		if (muteSound){
			menu.add(0, MENU_SOUND, 0, "Sound Off").setIcon(R.drawable.soundoff);
			SoundManager.setMute(muteSound);
		} else {
			menu.add(0, MENU_SOUND, 0, "Sound On").setIcon(R.drawable.soundon);
			SoundManager.setMute(muteSound);
		}
		
		menu.add(0, MENU_INSTRUCTIONS, 0, "Instructions").setIcon(R.drawable.instructions);
		menu.add(0, MENU_MORE, 0, "Clubs edition").setIcon(R.drawable.morepuzzles);
		menu.add(0, MENU_QUIT, 0, "Quit Game").setIcon(R.drawable.quitgame);
		return true;
	}
	
	// Without an action bar, the window reopens a closed options panel only after the menu is
	// invalidated, so each close has the menu built anew for the next opening.
	@Override
	public void onOptionsMenuClosed(Menu menu){
		invalidateOptionsMenu();
	}
	
	public boolean onOptionsItemSelected(MenuItem item){
	
		switch (item.getItemId()){
		
			case MENU_LEVEL:
				SoundManager.playSound(2);
			 	// The selector receives the unlocked count, the current level, the level total and
			 	// the mute flag; its answer arrives in onActivityResult.
			 	intent = new Intent(getApplicationContext(), WallpaperSelector.class);
				b = new Bundle();
				b.putInt("unlockedlevels", unlockedlevels);
				b.putInt("currentlevel", currentphotogui);
				b.putInt("numberofpictures", numberofpictures);
				b.putBoolean("mutesound", muteSound);
				intent.putExtras(b);
				startActivityForResult(intent, WALLPAPER_ACTIVITY_CODE);
				return true;

			case MENU_RESHUFFLE:
				SoundManager.playSound(2);
				
				AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
		        editDialog.setTitle("Restart this Level");
		        editDialog.setMessage("Your progress in this level will be reset. Are you sure about this?");
		        editDialog.setIcon(R.drawable.icon);
		        
		        editDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int whichButton) {

		    			// imagename and currentphotogui are unchanged, so the same level is
		    			// rebuilt with a new shuffle and zero moves.
		    			startnextPuzzle();
		    		}			  
		    	});
		    	
		
		    editDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {
		        		SoundManager.playSound(2);
		   			}
		  	});
		    
		    editDialog.show();
				return true;

			case MENU_SOUND:
				
				// The click sound plays only after unmuting, so that it is heard; the new setting
				// is saved at once.
				if(muteSound==false){
					
					muteSound = true;
					SoundManager.setMute(muteSound);
					item.setIcon(R.drawable.soundoff);
					item.setTitle("Sound Off");
					Toast.makeText(this, "Sound Off" , Toast.LENGTH_SHORT).show();
				} else {
					
					muteSound = false;
					SoundManager.setMute(muteSound);
					item.setIcon(R.drawable.soundon);
					item.setTitle("Sound On");
					SoundManager.playSound(2);
					Toast.makeText(this, "Sound On" , Toast.LENGTH_SHORT).show();
				}
				
				updateSavegame();
				return true;
				
			case MENU_INSTRUCTIONS:
				SoundManager.playSound(2);
				instructionsDialog dialog = new instructionsDialog(this, myFont);
				dialog.show();
				return true;
				
			case MENU_MORE:
				SoundManager.playSound(2);
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.logoquizzlefootball"));
				startActivity(intent);
				return true;
				
			case MENU_QUIT:
				SoundManager.playSound(2);
				quitGame();
				return true;
			}
			return false;
	}

	 @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         
         // A selector closed without a result gives null data and leaves the current level
         // running. The returned "photo" number is used to rebuild imagename.
         if (requestCode == WALLPAPER_ACTIVITY_CODE && data != null) {
             b = data.getExtras();
             currentphoto = b.getInt("resID");			
			 currentphotogui = b.getInt("photo");	
			 imagename = "image_" + currentphotogui;
			 startnextPuzzle();
         }
     }
	
	 /*
	  *Allows for pictures to be previewed if the user can't think of the right imagename
	  */
	private class PreviewImage implements OnClickListener {
		public void onClick(View v) {
			SoundManager.playSound(2);
			// Each preview uses one allowance; when the count reaches zero, the button is swapped
			// for nopreview.
			if (previewsleft > 0){
				previewsleft--;
				updateGUI();
				previewDialog dialog = new previewDialog(Smuzzle.this, image, myFont, muteSound);
				dialog.show();
				if (previewsleft == 0){
					preview.setVisibility(View.GONE); 
					nopreview.setVisibility(View.VISIBLE);
				}
			}else{
				Toast.makeText(Smuzzle.this, "It's easier if you first try to see which logo it is", Toast.LENGTH_SHORT).show();
			} 
		}
	}
	
	private class pressMenu implements OnClickListener{
		 public void onClick(View v){
			 SoundManager.playSound(2);
			 openOptionsMenu();
		 }
	 }

	 /*
	  *Will allow you to go to the next puzzle if you solved the current puzzle
	  *or already unlocked a puzzle you have not even solved before
	  */
	 private class NextPuzzle implements OnClickListener {
		 public void onClick(View v)		{
			 
			 SoundManager.playSound(2);
			 // Advances by one level only when the current level is solved or already unlocked;
			 // both counters step together, and imagename is rebuilt before startnextPuzzle runs.
			 if ((winningstate | replaylevel)){
				 currentphoto++;
				 currentphotogui++;
				 imagename = "image_" + currentphotogui;
				 startnextPuzzle();
			 }else  {
				Toast.makeText(Smuzzle.this, "Solve this puzzle to unlock a new level", Toast.LENGTH_SHORT).show();
			 }
		 }
	 }

	 /**
	  * Bound to one grid cell for the whole level: origin and pieceid never change, while image
	  * and winid follow whichever piece is swapped into the cell. It turns a drag that starts in
	  * this cell into a swap with the cell under the release point.
	  */
	 private class ImageViewOnTouchListener implements OnTouchListener{
	 
		private Bitmap image;
		private ImageView tableimage;
		private Point origin = new Point();
		private int pieceid;
		private int winid;
		private int pieceheight;
		private int piecewidth;
		
		public ImageViewOnTouchListener(Bitmap puzzlepiece, ImageView iv, int row, int column, int id){
 	
			image = puzzlepiece;
			tableimage = iv;
			piecewidth = puzzlepiece.getWidth();
			pieceheight = puzzlepiece.getHeight();
	        // Top-left corner of the cell in the scaled picture, used to turn view-relative touch
	        // positions into grid positions.
	        origin.x = piecewidth * column; 	//origin was declared as a class variable	
	        origin.y = pieceheight * row; 
	        pieceid = id;
	        winid = id;
		}
 
		/**
		 * Counts how many whole piece widths and heights fit before the point to get the column
		 * and row, then returns the row-major cell index. With 160-pixel pieces, x = 350 runs 190,
		 * 30, -130 and gives column 2; a point left of or above the grid gives 0.
		 */
		public int switchPieces(Point point){
	        
      	ipiece = 0;
      	jpiece = 0;
      	thresholdpieceline = point.x;
        thresholdpieceline = thresholdpieceline - piecewidth;
        while (thresholdpieceline >= 0){
        	thresholdpieceline = thresholdpieceline - piecewidth;
        	ipiece++;
        }
	        
		  thresholdpieceline = point.y;
	      thresholdpieceline = thresholdpieceline - pieceheight;
	        
	      while (thresholdpieceline >= 0){
	        	
	        	thresholdpieceline = thresholdpieceline - pieceheight;
	        	jpiece++;
	        }	
	        
	        // A column past the right edge is kept in the last column, so it does not wrap into
	        // the next row. A row past the bottom is left for the caller's size check.
	        if (ipiece >= difficulty){
	        	ipiece = difficulty - 1;
	        }
	        return jpiece * difficulty + ipiece;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			boolean eventhandled = false;
  	        // A solved board ignores touches and reports them as unhandled.
  	        if (winningstate == false) {
  	        	
	        	// While dragging, the point is shifted up and left by half a piece: pressing at
	        	// (100, 60) inside column 2, row 0 of 160-pixel cells gives (320 + 100 - 80, 0 +
	        	// 60 - 80) = (340, -20).
	        	touchpoint.x = origin.x + (int) event.getX() - Math.round(piecewidth / 2); 	
	        	touchpoint.y = origin.y + (int) event.getY() - Math.round(pieceheight / 2);
	        	
		        if(event.getAction() == MotionEvent.ACTION_DOWN) {
		        	
		        	smuzzlepiece.setImage(image, touchpoint);
		        	smuzzlepiece.setHapticFeedbackEnabled(true);
		            tableimage.setVisibility(View.INVISIBLE); 
		           	// A view may have only one parent, so the floating piece is detached from any
		           	// earlier parent before it is added to fr.
		           	tempparent = (FrameLayout) smuzzlepiece.getParent();
	
		           	if (tempparent != null){
		           		tempparent.removeView(smuzzlepiece);
		           		tempparent = null;
		           	}
		           	
		            fr.addView(smuzzlepiece);
		            eventhandled = true;
		        
		        } else if (event.getAction() == MotionEvent.ACTION_MOVE)  {
		        	
		           	smuzzlepiece.moveImage(touchpoint);
		            eventhandled = true;
		          
		        } else if (event.getAction() == MotionEvent.ACTION_UP){
		        	
		           	fr.removeView(smuzzlepiece);
		            tableimage.setVisibility(View.VISIBLE);
		            // The drop target uses the finger position without the half-piece shift.
		            touchpoint.x = origin.x + (int) event.getX(); 
		            touchpoint.y = origin.y + (int) event.getY();
		            
		            piecenumber = 0;
		            piecenumber = switchPieces(touchpoint);
	
		            // A drop below the last row gives an index past the grid and is ignored,
		            // leaving the board unchanged.
		            if (piecenumber < SmuzzleReferences.size()) {
		            	
		            	
		            	SoundManager.playSound(1);
			            	
			            // Same exchange as in shufflePieces, between the dragged cell and the
			            // target. Dropping a piece on its own cell swaps it with itself and does
			            // not count as a move.
			            ivi = ImageReferences.get(pieceid);
			            iv = ImageReferences.get(piecenumber);
			            ivotli = SmuzzleReferences.get(pieceid);
			            ivotl = SmuzzleReferences.get(piecenumber);
		
			           	temporary = ivi.getDrawable();
			            ivi.setImageDrawable(iv.getDrawable());
			            iv.setImageDrawable(temporary);
		
			            temporaryImage = ivotli.getImage();
			            temporarywinID = ivotli.getWinID();
			            ivotli.setImage(ivotl.getImage());
			            ivotli.setWinID(ivotl.getWinID());
			            ivotl.setImage(temporaryImage);
			            ivotl.setWinID(temporarywinID);
			            
			            if (pieceid != piecenumber){
			            	currentmoves++;
			            }
			            
				        // Saves the board and refreshes the labels whether or not this drop solved
				        // the puzzle.
				        checkwinningstate();

		            }
		            
		            eventhandled = true;
		        }
  	        }
	        return eventhandled;
		}

		public void setImage(Bitmap puzzlepiece){
			image = puzzlepiece;
		}
		
		public Bitmap getImage(){
			return image;
		}
		
		public void setWinID(int id){
			winid = id;
		}
		
		public int getWinID(){
			return winid;
		}
	} //ImageViewOnTouchListener ends


	public void creatRateDialog(){
		RateDialog dialog = new RateDialog(this, R.style.Dialog_NoTitle);
		dialog.show();
	}
	
	/**
	 * Same one-level advance as NextPuzzle, run after an interstitial closes or when no
	 * interstitial was ready.
	 */
	private void showNextLevelAds(){
		currentphoto++;
		currentphotogui++;
		imagename = "image_" + currentphotogui;
		startnextPuzzle();
	}
	
	private void showFinishApp(){
		finish();
	}
	
	/**
	 * Creates the interstitial and keeps one loading: a failed load requests again at once, and
	 * closing an ad requests the next one before moving on according to isFinish.
	 */
	private void initInterstitialAds(){
		 // Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialKey);
	
	    // Create ad listener 
	    interstitialAd.setAdListener(new AdIDListener(this)
	    {
	        @Override
	        public void onAdLoaded() {
	            super.onAdLoaded();
	            Log.e("interstitialAd", "onAdLoaded");
	        }

	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	            super.onAdFailedToLoad(errorCode);
	            requestAds();
	            Log.e("interstitialAd", "onAdFailedToLoad");
	        }

	        @Override
	        public void onAdOpened() {
	            super.onAdOpened();
	            Log.e("interstitialAd", "onAdOpened");
	        }

	        @Override
	        public void onAdClosed() {
	            super.onAdClosed();
	            requestAds();
	            if(!isFinish) showNextLevelAds();
	            else showFinishApp();
	            Log.e("interstitialAd", "onAdClosed");
	        }

	        @Override
	        public void onAdLeftApplication() {
	            super.onAdLeftApplication();
	            Log.e("interstitialAd", "onAdLeftApplication");
	        }
	    });
	    requestAds();
	}
	
	private void showInterstitialAd(){
		 isFinish = false;
		 // If no ad is loaded, the level advances at once instead of waiting for one.
		 if (interstitialAd.isLoaded()) {
		        interstitialAd.show();
		    }
		    else {
		    		Log.e("interstitialAd", "Interstitial ad was not ready to be shown.");
		    		showNextLevelAds();
		    }
	}
	
	/**
	 * Exit counterpart of showInterstitialAd: it finishes the activity either after the ad closes
	 * or at once when no ad is loaded.
	 */
	private void showFinishAds(){
		 isFinish = true;
		 if (interstitialAd.isLoaded()) {
	        interstitialAd.show();
		    }
	    else {
	        Log.e("interstitialAd", "Interstitial ad was not ready to be shown.");
	        showFinishApp();
	    }
	}
	
	/**
     * start Listener ads
     * */
    private class OnReadyListener implements winDialog.ReadyListener {
		public void ready(boolean nextLevel) {
			// Only a true nextLevel advances; false leaves the current level shown.
			if (nextLevel){
	
				// Every third advance goes through the interstitial: the counter counts the two
				// advances before it and is reset to 0 when it comes.
				if(countAds == 2){ // show interstitial ads
					showInterstitialAd();
		    		 countAds = 0;
				}
				else{
					currentphoto++;
					currentphotogui++;
					imagename = "image_" + currentphotogui;
					startnextPuzzle();
					countAds++;
				}
	    	 }
		} 
	}
    
    /**
     * start app ads
     * */
    private void initStartApp(){
    	// Registers the StartApp SDK before onCreate shows its splash screen.
    	StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
    }
    
    private void showExitApp1(){
    	// Shows a StartApp ad and finishes the activity once the ad is hidden or could not be
    	// shown.
    	startAppAd.showAd(new AdDisplayListener() {
			
			@Override
			public void adNotDisplayed(Ad arg0) {
				finish();
			}
			
			@Override
			public void adHidden(Ad arg0) {
				finish();
			}
			
			@Override
			public void adDisplayed(Ad arg0) {
				
			}
			
			@Override
			public void adClicked(Ad arg0) {
				
			}
		});
    }
    
    private void showExitApp2(){
    	// Finishes the activity, then lets the StartApp ad object handle the back press.
    	finish();
    	startAppAd.onBackPressed();
    }
    
} //Smuzzle ends
