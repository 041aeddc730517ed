/*
 * Captures the activity, options and saved-state bundle of an inflate call and passes them
 * unchanged to the delegate's three-argument a when replayed.
 */
package com.google.android.gms.b;

import android.app.Activity;
import android.os.Bundle;

/**
 * The queued inflate call.
 */
final class d implements i {
    private final b owner;
    private final Activity activity;
    private final Bundle options;
    private final Bundle savedState;

    d(b owner, Activity activity, Bundle options, Bundle savedState) {
        this.owner = owner;
        this.activity = activity;
        this.options = options;
        this.savedState = savedState;
    }

    @Override
    public int a() {
        // 0 is the lowest level among the queued calls: create is 1, create view 2 and resume 5.
        return 0;
    }

    @Override
    public void a(a_2 delegate) {
        delegate.a(activity, options, savedState);
    }
}
