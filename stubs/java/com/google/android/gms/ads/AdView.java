/*
 * Stand-in for the Google Mobile Ads SDK's AdView: no ad service here, so a requested ad is a plain
 * banner text, a test ad when the request names a test device.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads an ad
    public void a(b_2 request) {
        setText(request.testDevices.isEmpty() ? "Ad" : "Test ad");
    }
}
