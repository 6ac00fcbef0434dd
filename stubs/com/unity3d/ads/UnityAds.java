// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: no network, no ad drawn.
// It answers the game's listeners the way the SDK's callers expect, so the ad slots can run.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
	public enum UnityAdsInitializationError {}
	public enum UnityAdsLoadError { INITIALIZE_FAILED }
	public enum UnityAdsShowError {}
	public enum UnityAdsShowCompletionState { COMPLETED }

	private static boolean initialized;

	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
		initialized = true;
		listener.onInitializationComplete();
	}

	/** Answers later on the main thread, as the SDK does: loaded once initialize has run, else failed. */
	public static void load(String placementId, IUnityAdsLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (initialized) listener.onUnityAdsAdLoaded(placementId);
			else listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
		});
	}

	public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
		listener.onUnityAdsShowStart(placementId);
		listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
	}
}
