/*
 * Lets queued lifecycle calls be ordered by level and replayed on a delegate.
 */
package com.google.android.gms.b;

/**
 * A lifecycle call queued by b until the delegate exists.
 */
interface i {
    // The lifecycle state the call brings the delegate to; b trims the queue by it
    int a();

    void a(a_2 delegate);
}
