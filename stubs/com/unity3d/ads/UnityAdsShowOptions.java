// Part of the Unity Ads stand-in (see UnityAds): show options, of which the game sets none.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
