/*
 * Launch activity. It locks the screen to portrait fullscreen, sets up Unity Ads and its privacy
 * metadata, fills GamesData with the preferences file and resource ids, and then starts Main. It
 * stays underneath Main: onResume finishes it once Main.isMainFinished is set, and onDestroy
 * writes the sound setting back to preferences.
 */
package bradezo.nail.dress;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public class Start extends Activity implements IUnityAdsInitializationListener {

	/**
	 * Configuration captured in onCreate and passed on in place of every later change.
	 */
	Configuration PortraitConfig;
	/**
	 * Elapsed-realtime timestamp, shared statically with other classes.
	 */
	public static long mLastInterstitialTime;
	@Override
	  public void onConfigurationChanged(Configuration newConfig) {  
		    //The new orientation is ignored by passing in PortraitConfig instead of newConfig
		    super.onConfigurationChanged(PortraitConfig); 
	  } 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); 
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     setVolumeControlStream(AudioManager.STREAM_MUSIC);
	     System.gc();
		AdsData.UnityGameId = "YOUR_UNITY_GAME_ID";
		AdsData.UnityRewarded = "Android_Rewarded";
		AdsData.UnityInterstitial = "Android_Interstitial";
		AdsData.UnityBanner = "banner";
		AdsData.UnityTestMode = false;
		// Uses the application context and reports the result to this activity's two
		// initialization callbacks.
		UnityAds.initialize(this.getApplicationContext(), AdsData.UnityGameId, AdsData.UnityTestMode, this);
		// Each privacy key is set on its own MetaData object and committed separately.
		MetaData consentPrivacyMetaData = new MetaData(this);
		consentPrivacyMetaData.set("user.nonbehavioral", true);
		consentPrivacyMetaData.commit();
		MetaData metaData_pipl = new MetaData(this);
		metaData_pipl.set("pipl.consent", false);
		metaData_pipl.commit();
		MetaData metaData_pr = new MetaData(this);
		metaData_pr.set("privacy.consent", false);
		metaData_pr.commit();
		MetaData metaData_gdpr = new MetaData(this);
		metaData_gdpr.set("gdpr.consent", false);
		metaData_gdpr.commit();
		// PREFS_NAME has to be assigned before GamesData.init, and init has to run before settings
		// is read below.
		GamesData.PREFS_NAME 		= "DressNailPrefsFile";
		GamesData.ApplicationId 	= "bradezo.nail.dress";
		GamesData.init(this);
		GamesData.sound 			= R.raw.sound;
		GamesData.showTipId 		= R.layout.show_tip;
		GamesData.imageFillId 		= R.id.Image1;
		GamesData.previewId 		= R.drawable.preview;
	  	GamesData.backgroundButtonId 	= R.drawable.mc;
     
	     PortraitConfig = getResources().getConfiguration();
	     // Set to one minute before now; for example, an uptime of 500000 ms stores 440000.
	     mLastInterstitialTime = SystemClock.elapsedRealtime() - DateUtils.MINUTE_IN_MILLIS;
	     // Sound defaults to on when nothing has been saved yet.
	     GamesData.SoundIsOn = GamesData.settings.getBoolean("SoundIsOn", true);
		startGame();
   	     
	}
	
	/**
	 * Set just before this activity finishes because Main has ended.
	 */
	static boolean isAppFinished;
	
	@Override
	public void onInitializationComplete() {

	}

	@Override
	public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

	}

	@Override
	public void onResume() {
		super.onResume();
    	if(Main.isMainFinished){
        	isAppFinished = true;
            finish();
        }
	}
	
	
	@Override
	public void onDestroy() {
			// commit writes synchronously, and it relies on GamesData.init having run in onCreate.
			GamesData.editor.putBoolean("SoundIsOn", GamesData.SoundIsOn);
	        GamesData.editor.commit();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		finish();

	}
	
	private void startGame(){
		Intent i = new Intent(this,Main.class);
         // Main is started on top of this activity, whose onResume runs again when Main is left.
         i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(i);
	}
}
