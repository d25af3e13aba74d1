// Stand-in for the Facebook Audience Network SDK, which no open registry serves: the ad type its
// callbacks name.
package com.facebook.ads;

public interface Ad {
}
