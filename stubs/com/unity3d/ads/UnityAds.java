// Stand-in for the Unity Ads SDK, which no open registry serves: no ad network. initialize makes
// every placement the app has asked about ready and reports each through onUnityAdsReady; show
// displays nothing and reports the play as completed. Callbacks come on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> askedPlacements = new LinkedHashSet<>();
    private static final Set<String> readyPlacements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return readyPlacements.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        for (String placementId : askedPlacements) {
            readyPlacements.add(placementId);
            post(() -> listener.onUnityAdsReady(placementId));
        }
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener current = listener;
        if (current == null) {
            return;
        }
        if (readyPlacements.contains(placementId)) {
            post(() -> current.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        } else {
            post(() -> current.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready"));
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
