// Stand-in for the AdMob SDK (Google Mobile Ads), which no open registry serves: the members this
// app calls, no ad network behind them.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
