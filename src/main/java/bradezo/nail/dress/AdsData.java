/*
 * Static holder for the Unity Ads game id, placement ids and test-mode flag; Start.onCreate fills
 * them in.
 */
package bradezo.nail.dress;

public final class AdsData {    
    public static String UnityGameId;
	public static String UnityRewarded;
	public static String UnityInterstitial;
	public static String UnityBanner;
	public static boolean UnityTestMode;

}
