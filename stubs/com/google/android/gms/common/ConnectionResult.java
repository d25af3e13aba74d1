// Stand-in for Google Play services' result codes: only the one this app compares with.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
