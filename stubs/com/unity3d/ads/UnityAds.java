// Stand-in for the Unity Ads SDK, which no registry here serves and which is not rebuilt. There is
// no ad network here: initialize reports an error to the listeners, no placement is ever ready and
// show shows nothing.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {
	
	public enum FinishState {}
	
	public enum UnityAdsError { INITIALIZE_FAILED }
	
	private static final List<IUnityAdsListener> listeners = new ArrayList<>();
	
	private UnityAds() {
	}
	
	public static void addListener(IUnityAdsListener listener) {
		listeners.add(listener);
	}
	
	public static void removeListener(IUnityAdsListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Every listener gets INITIALIZE_FAILED at once; the real SDK instead initializes and can
	 * later report placements ready.
	 */
	public static void initialize(Activity activity, String gameId, boolean testMode) {
		for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
			listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No ad network: game " + gameId + " not initialized");
		}
	}
	
	public static boolean isReady(String placementId) {
		return false;
	}
	
	public static void show(Activity activity, String placementId) {
	}
}
