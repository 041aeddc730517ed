/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (obfuscated as b_2); a is the id that marks
 * the emulator as a test device.
 */
package com.google.android.gms.ads;

import java.util.List;

public class b_2 {
    public static final String a = "emulator";
    final List<String> testDevices;

    b_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }
}
