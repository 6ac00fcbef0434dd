/*
 * Application subclass whose onCreate only calls the superclass.
 */
package bradezo.nail.dress;

import android.app.Application;

public class AnalyticsMainApp extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
