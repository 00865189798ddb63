// Stand-in for the Moku task SDK (not served here): starts the task detail screen by intent.
package com.fendasz.moku.planet.helper;

import android.app.Activity;
import android.content.Intent;

public class MokuHelper {

    public static void startMokuDetailActivity(Activity activity, int id) {
        activity.startActivity(new Intent("com.fendasz.moku.planet.DETAIL").putExtra("id", id));
    }
}
