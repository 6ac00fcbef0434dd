/*
 * Runs the single-screen nail-dressing activity: it shows one of three hand pictures in a
 * PuzzleView, a Gallery of items for the chosen dressing type, and a row of square buttons that
 * switch hands, switch item types and share the result. Static tables map each hand index to its
 * nail, ring and bracelet drawables. The static HandsActiveInd and ActiveType pick which row and
 * which table the gallery adapter reads. onCreate must set dm before CreateContent, because every
 * button and gallery size is derived from the screen width. Sharing draws the PuzzleView into a
 * bitmap, writes it as a JPEG through MediaStore and sends it with an ACTION_SEND chooser, and
 * hand changes and share results go through an interstitial pacing counter.
 */
package bradezo.nail.dress;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity implements IUnityAdsInitializationListener{
	public static String LastSavedFile;
	public Gallery gallery;
	
	public Button nextButton;
	public Button nailButton;
	public Button shareButton;

	/**
	 * Divisor for the control row: each button side is the screen width over 7, so a 1080 px wide
	 * screen gives 154 px squares.
	 */
	private final int NUMBER_OF_BUTTON=7;
	public static int accsesoriesButSize;
	/**
	 * Arrow bitmaps pre-scaled in onCreate to accsesoriesButSize squares, kept static so other
	 * classes can draw them without decoding again.
	 */
	public static Bitmap bUp,bDown,bLeft,bRight;
	/**
	 * Cleared and acted on by Timer_Tick; when set, the next 200 ms tick redraws the puzzle view
	 * once.
	 */
	public static boolean isAccPress;
	/**
	 * Index 0..2 of this array is HandsActiveInd; the first dimension of Nails, Ring and Bracelet
	 * must stay in the same order and length.
	 */
	public static Integer[] Hands_Imgid = {
			R.drawable.hand1,
			R.drawable.hand2,
			R.drawable.hand3
	};
	/**
	 * Selects which table ImageAdapter reads and which button setActiveButton treats as active.
	 */
	public static DRESSING_TYPE ActiveType;
	
	/**
	 * One row per hand, indexed by HandsActiveInd; rows may differ in length (20, 30 and 30 here),
	 * so getCount reads the row length rather than a fixed size.
	 */
	public static Integer[][] Nails = {
		// hand  1
		{
		R.drawable.nail1_1,
		R.drawable.nail1_2,
		R.drawable.nail1_3,
		R.drawable.nail1_4,
		R.drawable.nail1_5,
		R.drawable.nail1_6,
		R.drawable.nail1_7,
		R.drawable.nail1_8,
		R.drawable.nail1_9,
		R.drawable.nail1_10,
		R.drawable.nail1_11,
		R.drawable.nail1_12,
		R.drawable.nail1_13,
		R.drawable.nail1_14,
		R.drawable.nail1_15,
		R.drawable.nail1_16,
		R.drawable.nail1_17,
		R.drawable.nail1_18,
		R.drawable.nail1_19,
		R.drawable.nail1_20},
		// hand 2
		{
		R.drawable.nail2_1,
		R.drawable.nail2_2,
		R.drawable.nail2_3,
		R.drawable.nail2_4,
		R.drawable.nail2_5,
		R.drawable.nail2_6,
		R.drawable.nail2_7,
		R.drawable.nail2_8,
		R.drawable.nail2_9,
		R.drawable.nail2_10,
		R.drawable.nail2_11,
		R.drawable.nail2_12,
		R.drawable.nail2_13,
		R.drawable.nail2_14,
		R.drawable.nail2_15,
		R.drawable.nail2_16,
		R.drawable.nail2_17,
		R.drawable.nail2_18,
		R.drawable.nail2_19,
		R.drawable.nail2_20,
		R.drawable.nail2_21,
		R.drawable.nail2_22,
		R.drawable.nail2_23,
		R.drawable.nail2_24,
		R.drawable.nail2_25,
		R.drawable.nail2_26,
		R.drawable.nail2_27,
		R.drawable.nail2_28,
		R.drawable.nail2_29,
		R.drawable.nail2_30},
		// hand 3
		{
		R.drawable.nail3_1,
		R.drawable.nail3_2,
		R.drawable.nail3_3,
		R.drawable.nail3_4,
		R.drawable.nail3_5,
		R.drawable.nail3_6,
		R.drawable.nail3_7,
		R.drawable.nail3_8,
		R.drawable.nail3_9,
		R.drawable.nail3_10,
		R.drawable.nail3_11,
		R.drawable.nail3_12,
		R.drawable.nail3_13,
		R.drawable.nail3_14,
		R.drawable.nail3_15,
		R.drawable.nail3_16,
		R.drawable.nail3_17,
		R.drawable.nail3_18,
		R.drawable.nail3_19,
		R.drawable.nail3_20,
		R.drawable.nail3_21,
		R.drawable.nail3_22,
		R.drawable.nail3_23,
		R.drawable.nail3_24,
		R.drawable.nail3_25,
		R.drawable.nail3_26,
		R.drawable.nail3_27,
		R.drawable.nail3_28,
		R.drawable.nail3_29,
		R.drawable.nail3_30}		 
	};
	/**
	 * Shared by every hand, so it is indexed only by gallery position.
	 */
	public static Integer[] Decorations = {
			R.drawable.decor1
			,R.drawable.decor2
			,R.drawable.decor3
			,R.drawable.decor4
			,R.drawable.decor5
			,R.drawable.decor6
			,R.drawable.decor7
			,R.drawable.decor8
			,R.drawable.decor9
			,R.drawable.decor10
			,R.drawable.decor11
			,R.drawable.decor12
			,R.drawable.decor13
			,R.drawable.decor14
			,R.drawable.decor15
			,R.drawable.decor16
			,R.drawable.decor17
			,R.drawable.decor18
			,R.drawable.decor19
			,R.drawable.decor20
			,R.drawable.decor21
			,R.drawable.decor22		 
	};
	
	public static Integer[][] Ring = {
		// hand  1
		{
		R.drawable.ring1_1,
		R.drawable.ring1_2,
		R.drawable.ring1_3,
		R.drawable.ring1_4,
		R.drawable.ring1_5,
		R.drawable.ring1_6,
		R.drawable.ring1_7,
		R.drawable.ring1_8,
		R.drawable.ring1_9,
		R.drawable.ring1_10,
		R.drawable.ring1_11,
		R.drawable.ring1_12,
		R.drawable.ring1_13,
		R.drawable.ring1_14,
		R.drawable.ring1_15,
		R.drawable.ring1_16,
		R.drawable.ring1_17,
		R.drawable.ring1_18,
		R.drawable.ring1_19,
		R.drawable.ring1_20,
		R.drawable.ring1_21},
		//hand 2
		{
		R.drawable.ring2_1,
		R.drawable.ring2_2,
		R.drawable.ring2_3,
		R.drawable.ring2_4,
		R.drawable.ring2_5,
		R.drawable.ring2_6,
		R.drawable.ring2_7,
		R.drawable.ring2_8,
		R.drawable.ring2_9,
		R.drawable.ring2_10,
		R.drawable.ring2_11,
		R.drawable.ring2_12,
		R.drawable.ring2_13,
		R.drawable.ring2_14,
		R.drawable.ring2_15,
		R.drawable.ring2_16,
		R.drawable.ring2_17,
		R.drawable.ring2_18,
		R.drawable.ring2_19,
		R.drawable.ring2_20,
		R.drawable.ring2_21,
		R.drawable.ring2_22,
		R.drawable.ring2_23,
		R.drawable.ring2_24,
		R.drawable.ring2_25,
		R.drawable.ring2_26,
		R.drawable.ring2_27,
		R.drawable.ring2_28},
		{
		R.drawable.ring3_1,
		R.drawable.ring3_2,
		R.drawable.ring3_3,
		R.drawable.ring3_4,
		R.drawable.ring3_5,
		R.drawable.ring3_6,
		R.drawable.ring3_7,
		R.drawable.ring3_8,
		R.drawable.ring3_9,
		R.drawable.ring3_10,
		R.drawable.ring3_11,
		R.drawable.ring3_12,
		R.drawable.ring3_13,
		R.drawable.ring3_14,
		R.drawable.ring3_15,
		R.drawable.ring3_16,
		R.drawable.ring3_17,
		R.drawable.ring3_18,
		R.drawable.ring3_20,
		R.drawable.ring3_21,
		R.drawable.ring3_22,
		R.drawable.ring3_23,
		R.drawable.ring3_24,
		R.drawable.ring3_25,
		R.drawable.ring3_26,
		R.drawable.ring3_27,
		R.drawable.ring3_28}
	};
	/**
	 * The hand 1 row is empty, and the bracelet click handler returns early when the current
	 * hand's row has length 0, so that gallery is never opened for hand 1.
	 */
	public static Integer[][] Bracelet = {
		// hand  1
		{},
		//hand 2
		{
		R.drawable.bracelet2_1,
		R.drawable.bracelet2_2,
		R.drawable.bracelet2_3,
		R.drawable.bracelet2_4,
		R.drawable.bracelet2_5,
		R.drawable.bracelet2_6,
		R.drawable.bracelet2_7,
		R.drawable.bracelet2_8},
		{
		R.drawable.bracelet3_1,
		R.drawable.bracelet3_2,
		R.drawable.bracelet3_3,
		R.drawable.bracelet3_4,
		R.drawable.bracelet3_5,
		R.drawable.bracelet3_6,
		R.drawable.bracelet3_7,
		R.drawable.bracelet3_8,
		R.drawable.bracelet3_9},

	};
	
	
	/**
	 * Bounded to 0..Hands_Imgid.length-1 by the prev and next handlers.
	 */
	public static int HandsActiveInd;
	
	public enum DRESSING_TYPE{
		nail,
		ring,
		decoration,
		bracelet
	}

	/**
	 * Filled in onCreate before CreateContent; ResizeButton, setActiveButton and
	 * PrepareSavePicture all divide or size from it.
	 */
	public static DisplayMetrics dm;
	public static int adparams_height;
	/**
	 * Configuration captured in onCreate and handed to the superclass on every later configuration
	 * change in place of the new one.
	 */
	Configuration PortraitConfig;
	// Magic integer to set how often we show ad with interstitial
	public static int CountToNextInterstitialShow = 3;
	PuzzleView puzzleView;

	/**
	 * These setters store views in the static ThreadLocals so the static PrepareSavePicture can
	 * reach them; get() only sees values set on the same thread, here the UI thread.
	 */
	public void setContext(Button but) { buttonNext.set(but); }
	public void setContextNail(Button but) {
		buttonNail.set(but);
	}
	public void setContext(PuzzleView ImgVw) { puzzleViewThreadLocal.set(ImgVw); }
	public void setContext(Gallery gallry) { galleryThreadLocal.set(gallry);
	}

	@Override
	public void onInitializationComplete() {
		// The first interstitial load can only start after the SDK reports it is ready.
		LoadInterstitialAd();
	}

	@Override
	public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
		Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + unityAdsInitializationError + "] " + s);
	}

	public void LoadInterstitialAd() {
		UnityAds.load(AdsData.UnityInterstitial, loadListener);
	}

	/**
	 * 180000 ms: an interstitial is also allowed once this long has passed since the last one,
	 * regardless of the counter.
	 */
	private static final long InterstitialShowPeriod = 180000;//3min
	private static long mLastInterstitialTime=0L;
	private void ShowInterstitial() {
		// The counter drops on every call; with it at 3, the third call reaches 0 and shows. If
		// the counter is not yet 0, the elapsed-time test can still trigger; both paths reset the
		// counter to 3 and the timestamp.
		if (--CountToNextInterstitialShow==0 || (SystemClock.elapsedRealtime()-mLastInterstitialTime) >= InterstitialShowPeriod) {
			mLastInterstitialTime=SystemClock.elapsedRealtime();
			CountToNextInterstitialShow=3;
			// Showing consumes the loaded ad, so a new load starts and the flag is cleared until
			// loadListener sets it again; if nothing is loaded, only a load is requested and this
			// turn is skipped.
			if (UnityInterstitialIsLoaded) {
				UnityAds.show(this, AdsData.UnityInterstitial, new UnityAdsShowOptions(), showListener);
				LoadInterstitialAd();
				UnityInterstitialIsLoaded = false;
			} else {
				LoadInterstitialAd();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {  
			super.onConfigurationChanged(PortraitConfig);
	}
	
	private void SetContentViewAD() {
	    // Every layout size in this class comes from the screen width, so adparams_height stays 0.
	    setContentView(R.layout.puzzle_layout_admob);
	    adparams_height=0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		// Portrait is requested here and the original configuration is captured a few lines later
		// for onConfigurationChanged.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

		PortraitConfig = getResources().getConfiguration();
		System.gc();
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Starting the clock and counter here means the first interstitial waits for three hand
		// changes or shares, or for three minutes.
		mLastInterstitialTime=SystemClock.elapsedRealtime();
		CountToNextInterstitialShow=3;
		// Main hears the initialization itself, so its first interstitial load can follow it.
		UnityAds.initialize(getApplicationContext(), AdsData.UnityGameId, AdsData.UnityTestMode, this);

		dm=GetScreenResolution.GetDispMetrics(this.getWindowManager());

		// Fires every 200 ms on the Timer thread until onDestroy cancels it. It never touches views
		// itself and only posts Timer_Tick to the UI thread.
		RedrawTimer = new Timer();
		RedrawTimer.schedule(new TimerTask() {
		@Override
		public void run() {
			TimerMethod();
		}

		}, 0, 200);
		// Hand 0 and the nail type must be set before CreateContent, because its setActiveButton
		// builds an adapter that reads both.
		HandsActiveInd=0;
		ActiveType=DRESSING_TYPE.nail;
		isAccPress=false;

		CreateContent();
		// Same width/7 size as the buttons, e.g. 1080/7 = 154 px.
		accsesoriesButSize=dm.widthPixels/NUMBER_OF_BUTTON;
		bUp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.up),
					accsesoriesButSize,accsesoriesButSize, true);
		bDown = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.down),
				accsesoriesButSize, accsesoriesButSize, true);
		bLeft = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.prev),
				accsesoriesButSize, accsesoriesButSize, true);
		bRight = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.next),
				accsesoriesButSize, accsesoriesButSize, true);
		gallery.setSelection(0);

		// Registers nextButton in its ThreadLocal before the first picture change, since
		// PrepareSavePicture later reads its height from there.
		try
        {
				setContext(nextButton);
				puzzleView.ChangePicture() ;
        }
        catch  (OutOfMemoryError e)
        {
        	System.gc();
        	puzzleView.ChangePicture() ;
        }
	}


	/**
	 * Resets every control button to its normal drawable and to the same width/7 square, records
	 * the type, then rebuilds the gallery adapter so the strip lists items of that type for the
	 * current hand.
	 */
	void setActiveButton(DRESSING_TYPE type){
		int s=dm.widthPixels/(NUMBER_OF_BUTTON),b = dm.widthPixels/(NUMBER_OF_BUTTON);
		// Must be set before the new ImageAdapter below, whose getCount and getView read
		// ActiveType on each call.
		ActiveType=type;
		prevButton.setBackgroundResource(R.drawable.prev);
		nailButton.setBackgroundResource(R.drawable.nail);
		setContextNail(nailButton);
		decorationButton.setBackgroundResource(R.drawable.decoration);
		ringButton.setBackgroundResource(R.drawable.ring);
		braceletButton.setBackgroundResource(R.drawable.bracelet);
		nextButton.setBackgroundResource(R.drawable.next);
		//
		ViewGroup.LayoutParams lp=braceletButton.getLayoutParams();
		lp.width=b;
		lp.height=b;
		lp=decorationButton.getLayoutParams();
		lp.width=b;
		lp.height=b;
		lp=ringButton.getLayoutParams();
		lp.width=b;
		lp.height=b;
		lp=nailButton.getLayoutParams();
		lp.width=b;
		lp.height=b;
		lp=prevButton.getLayoutParams();
		lp.width=b;
		lp.height=b;
		lp=nextButton.getLayoutParams();
		lp.width=b;
		lp.height=b;

		// Applies s to the button of the chosen type; s equals b here, so all buttons end up the
		// same size.
		switch(ActiveType){
			case nail:{
				lp=nailButton.getLayoutParams();
				lp.width=s;
				lp.height=s;
				break;
			}
	   		case ring:{
	   			lp=ringButton.getLayoutParams();
	   			lp.width=s;
	   			lp.height=s;
	   			break;
	   		}
            case decoration: {
				lp=decorationButton.getLayoutParams();
				lp.width=s;
				lp.height=s;
	       		break;
	       		}
            case bracelet: {
            	lp=braceletButton.getLayoutParams();
            	lp.width=s;
            	lp.height=s;
            	break;
            }
		}

		// A new adapter replaces the old one on each call, so the gallery re-reads counts after a
		// hand or type change; the selection listener forwards the chosen position to
		// PuzzleView.CreateItem.
		setContext(gallery = findViewById(R.id.item_gallery));
	    gallery.getLayoutParams().height=s;
	    gallery.setAdapter(new ImageAdapter(this));
	    gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {                 
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// set current image for puzzleview from item selected
				puzzleView.CreateItem(position);
				puzzleView.invalidate();
            }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// no need to process for now
				return;
			}

        });
	    puzzleView.invalidate() ;
	}
	/**
	 * Gives all seven control buttons and the gallery strip the width/7 square size; called once
	 * from CreateContent before any listener is attached.
	 */
	private void ResizeButton(){
		ViewGroup.LayoutParams lp;
		int size = dm.widthPixels/(NUMBER_OF_BUTTON);

		lp=nailButton.getLayoutParams();
		lp.width=size;
		lp.height=size;

		lp=prevButton.getLayoutParams();
		lp.width=size;
		lp.height=size;

		lp=decorationButton.getLayoutParams();
		lp.width=size;
		lp.height=size;

		lp=ringButton.getLayoutParams();
		lp.width=size;
		lp.height=size;

		lp=braceletButton.getLayoutParams();
		lp.width=size;
		lp.height=size;

		lp=nextButton.getLayoutParams();
		lp.width=size;
		lp.height=size;

		lp=shareButton.getLayoutParams();
		lp.width=size;
		lp.height=size;

		lp=gallery.getLayoutParams();
		lp.height=size;
	}

	private Button prevButton;
	private Button decorationButton;
	private Button ringButton;
	Button braceletButton;
	/**
	 * Runs on the UI thread, posted by TimerMethod; the flag check keeps idle ticks from forcing
	 * redraws.
	 */
	private final Runnable Timer_Tick = new Runnable() {
        public void run() {
        	if (isAccPress){
        		isAccPress=false;
			    puzzleView.invalidate() ;   	
        	}
        }
    };
	private void TimerMethod() {
		runOnUiThread(Timer_Tick); // run on UI thread
	}
	private Timer RedrawTimer;

	@Override
	protected void onDestroy() {
		// Otherwise the Timer thread keeps running and holds this activity.
		RedrawTimer.cancel();
		super.onDestroy();
	}
    
	/**
	 * Static holders for views that the static PrepareSavePicture needs; each one is filled by a
	 * setContext overload.
	 */
	public static final ThreadLocal<Button> buttonNext = new ThreadLocal<Button>();
	public static final ThreadLocal<Button> buttonNail = new ThreadLocal<Button>();
	public static final ThreadLocal<PuzzleView> puzzleViewThreadLocal = new ThreadLocal<PuzzleView>();
	public static final ThreadLocal<Gallery> galleryThreadLocal = new ThreadLocal<Gallery>();

	/**
	 * Inflates the layout, binds and sizes the views, selects the nail type and wires the click
	 * handlers; it runs after dm is set in onCreate.
	 */
	private void CreateContent(){
		SetContentViewAD();
		setContext(puzzleView = findViewById(R.id.puzzle));
		gallery = findViewById(R.id.item_gallery);
		
		nailButton = findViewById(R.id.nail);
		prevButton = findViewById(R.id.prev);
		decorationButton = findViewById(R.id.decoration);
		ringButton = findViewById(R.id.ring);
		braceletButton = findViewById(R.id.bracelet);
		nextButton = findViewById(R.id.next);
		shareButton = findViewById(R.id.share);

		ResizeButton();
		setActiveButton(DRESSING_TYPE.nail);

	    // Both hand-change handlers ignore clicks past the ends (0 and Hands_Imgid.length-1), then
	    // count toward an interstitial, swap the picture and fall back to the nail gallery.
	    prevButton.setOnClickListener(view -> {
			if (HandsActiveInd-1<0)
	       		return;
			HandsActiveInd--;
			ShowInterstitial();
			puzzleView.ChangePicture();
			setActiveButton(DRESSING_TYPE.nail);
		});

	    shareButton.setOnClickListener(view -> {
			DoShare();
		});

	    nailButton.setOnClickListener(view -> {
			// Type buttons do nothing when the current table is empty; otherwise they switch the
			// gallery and let PuzzleView pick its active item.
			if (Nails[HandsActiveInd].length == 0)
				return;
			setActiveButton(DRESSING_TYPE.nail);
			puzzleView.SetActiveItem();
		});
	    
	    decorationButton.setOnClickListener(view -> {
			if (Decorations.length == 0)
				return;
			setActiveButton(DRESSING_TYPE.decoration);
			puzzleView.SetActiveItem();
		});

	    ringButton.setOnClickListener(view -> {
			if (Ring.length == 0)
				return;
			setActiveButton(DRESSING_TYPE.ring);
			puzzleView.SetActiveItem();
		});

	    braceletButton.setOnClickListener(view -> {
			if (Bracelet[HandsActiveInd].length == 0)
				return;
			setActiveButton(DRESSING_TYPE.bracelet);
			puzzleView.SetActiveItem();
		});

	 
	    nextButton.setOnClickListener(view -> {
			if (HandsActiveInd+1>=Hands_Imgid.length)
	       		return;
			HandsActiveInd++;
			ShowInterstitial();
			puzzleView.ChangePicture();
			setActiveButton(DRESSING_TYPE.nail);
		});
	}

	private long mLastClickTime = 0;
	/**
	 * Saves the current picture, then offers it through a chooser; the result comes back in
	 * onActivityResult with SHARE_REQUEST.
	 */
	public void DoShare(){
		// Taps less than 1000 ms apart are ignored; the time is recorded only when the tap passes
		// this test.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();
		// ShareInProcess is set only on the pre-Q path below and cleared in onActivityResult and
		// onResume.
		if (ShareInProcess)  return;
		// save picture first
		StoreByteImage("NailDecoration");
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("image/jpg");

		// From Android 10 the MediaStore uri that StoreByteImage just inserted is shared with a
		// read grant; older releases build a FileProvider uri from LastSavedFile instead.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		else {
			Uri bmpUri = FileProvider.getUriForFile(this, "androidx.multidex.provider", new File(LastSavedFile));
			ShareInProcess = true;
			share.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
		}
		startActivityForResult(Intent.createChooser(share, ""), SHARE_REQUEST);
	}

	private final int SHARE_REQUEST=1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from the chooser unlocks sharing and counts as one step toward the next
		// interstitial.
		if (requestCode == SHARE_REQUEST) {
			ShareInProcess = false;
			ShowInterstitial();
		}
	}

	boolean ShareInProcess = false;
	Uri uri=null;
	static	Bitmap toFile;
	/**
	 * Renders the PuzzleView into toFile, sized to the screen minus the control row and gallery
	 * heights: 1920 px tall with two 154 px rows gives 1080 x 1612. The first line sits outside
	 * the try, so an unset button or gallery throws out of this method; inside, out-of-memory or a
	 * null view leaves toFile as it was.
	 */
	static void PrepareSavePicture(){
            	int layout_h=Objects.requireNonNull(buttonNext.get()).getLayoutParams().height+Objects.requireNonNull(galleryThreadLocal.get()).getLayoutParams().height;
            	try {
            		toFile = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels-layout_h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(toFile);
                    Objects.requireNonNull(puzzleViewThreadLocal.get()).Draw(canvas);
            	} catch (OutOfMemoryError | NullPointerException e) {
            		e.printStackTrace();
            		System.gc();
            	    return;
            	}
	}

	/**
	 * Creates a MediaStore entry under Pictures named with the base name plus the current
	 * milliseconds, opens its stream, draws the picture and writes it as a quality-100 JPEG.
	 * Nothing is written when the puzzle view has no original image.
	 */
	public void StoreByteImage(String BaseFileName) {
		if (puzzleView.orig==null)return;
		try {
			OutputStream fout;
			String FileName = BaseFileName + System.currentTimeMillis() + ".jpg";
			ContentValues contentValues = new ContentValues();
			contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, FileName);
			contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/jpeg");
			contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
			// Stored in the field so DoShare can attach the same entry on Android 10 and later.
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
			fout = getContentResolver().openOutputStream(Objects.requireNonNull(uri));
			// The bitmap is drawn only after the output stream is open, so the JPEG always
			// reflects the current puzzle state.
			PrepareSavePicture();
			toFile.compress(Bitmap.CompressFormat.JPEG, 100,Objects.requireNonNull(fout));

			Objects.requireNonNull(fout).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Supplies gallery thumbnails straight from the static tables; position is both the item and
	 * its id, and each view is a new 80 dp square ImageView.
	 */
	private static class ImageAdapter extends BaseAdapter {
		private int itemBackground;
		private final Context context;

	    public ImageAdapter(Context c){
	    	context=c;
	    }
	    
	    /**
	     * The item count is the length of the table chosen by ActiveType, with the hand row taken
	     * from HandsActiveInd; each of the four enum values has a case, so the -1 default is never
	     * returned.
	     */
	    @Override
	    public int getCount() {
	    	int i;
	    	switch(ActiveType) {
	    		case nail: {
	    			i=Nails[HandsActiveInd].length;
	    			break;
	    		}
	    		case ring: {
	    			i=Ring[HandsActiveInd].length;
	    			break;
	    		}
	    		case bracelet: {
	    			i=Bracelet[HandsActiveInd].length;
	    			break;
	    		}
	    		case decoration: {
	    			i=Decorations.length;
	    			break;
	    		}
	    		default: {
	    			i = -1;
	    		}
	    	}
	    	return i;
	    }

	    @Override
	    public Object getItem(int position) {
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ImageView imageView = new ImageView(context);
	        try {
				switch(ActiveType) {
				case nail: {
					imageView.setImageResource(Nails[HandsActiveInd][position]);
	    			break;
	    		}
	    		case ring: {
	    			imageView.setImageResource(Ring[HandsActiveInd][position]);
	    			break;
	    		}
	    		case bracelet: {
	    			imageView.setImageResource(Bracelet[HandsActiveInd][position]);
	    			break;
	    		}
	    		case decoration: {
	    			imageView.setImageResource(Decorations[position]);
	    			break;
	    		}
				}
		        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		        imageView.setLayoutParams(new Gallery.LayoutParams((int) (80*dm.density), (int) (80*dm.density)));
		        imageView.setBackgroundResource(itemBackground);
	        } catch (OutOfMemoryError e) {
	        	System.gc();
	        }
	        return imageView;
	    }	    
	}

	@Override
	public void onResume()
	{
		// Coming back from the chooser by any route unlocks sharing again.
		ShareInProcess=false;

		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirmation dialog instead of closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void MyFinish(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.exit_msg))
				.setPositiveButton(getString(R.string.yes_msg), (dialog, id) -> quit())
				.setNegativeButton(getString(R.string.no_msg), (dialog, id) -> {});
		builder.create().show();
	}

	public void quit() {
		// Static flag recording that the user confirmed exit, set before the activity finishes.
		Main.isMainFinished=true;
		super.finish(); 
	}

	public static boolean isMainFinished=false;

	//Unity
	boolean UnityInterstitialIsLoaded=false;
	/**
	 * A successful load only raises the flag; ShowInterstitial reads and clears it.
	 */
	private final IUnityAdsLoadListener loadListener=new IUnityAdsLoadListener() {
		@Override
		public void onUnityAdsAdLoaded(String placementId) {
			UnityInterstitialIsLoaded=true;
		}

		@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
			Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
		}
	};
	/**
	 * Show events are only logged; pacing is driven by ShowInterstitial, not by these callbacks.
	 */
	private final IUnityAdsShowListener showListener=new IUnityAdsShowListener() {
		@Override
		public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
			Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
		}

		@Override
		public void onUnityAdsShowStart(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
		}

		@Override
		public void onUnityAdsShowClick(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
		}

		@Override
		public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
			Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
		}
	};




}
