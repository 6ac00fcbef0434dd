// Part of the Unity Ads stand-in (see com.unity3d.ads.UnityAds): consent flags go nowhere, since no
// ad service is reached.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
	public MetaData(Context context) {
	}

	public void set(String key, Object value) {
	}

	public void commit() {
	}
}
