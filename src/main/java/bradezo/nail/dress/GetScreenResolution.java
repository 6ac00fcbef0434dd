/*
 * Reads the default display's metrics once and caches them in a static field, so later calls
 * ignore the WindowManager passed in.
 */
package bradezo.nail.dress;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GetScreenResolution {
	
	private static DisplayMetrics dm;

	public static DisplayMetrics GetDispMetrics(WindowManager wm) {
		if (dm == null) {
			dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			// On one device model the height is reduced by 20 pixels, and the cached value keeps
			// that reduction.
			if(Build.MODEL.equals("Kindle Fire")) {
				dm.heightPixels -= 20;
			}
		}
		return dm;
	}
}
