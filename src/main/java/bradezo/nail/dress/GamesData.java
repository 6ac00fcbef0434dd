package bradezo.nail.dress;

import android.app.Activity;
import android.content.SharedPreferences;

public final class GamesData {    
    public static String PREFS_NAME;
	public static boolean SoundIsOn;
	public static SharedPreferences settings;
	public static SharedPreferences.Editor editor;
	public static Integer sound;
	public static int showTipId;
	public static int imageFillId;
	public static int previewId;
	public static int backgroundButtonId;
	public static String ApplicationId;
	/**
	 * Must run after PREFS_NAME is set, because settings and editor stay null until then.
	 */
	public static void init(Activity a){
		settings = a.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        editor = settings.edit();
	}

}
