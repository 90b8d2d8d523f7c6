// Stand-in for Google's ad service SDK, which is not rebuilt here: it only lets HandlerHolder
// start up, and initializes nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
