/*
 * Callback type; c implements it to replay the queued calls.
 */
package com.google.android.gms.b;

/**
 * Hears of the delegate once it is made.
 */
public interface n {
    void a(a_2 delegate);
}
