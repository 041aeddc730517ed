/*
 * Captures the saved-state bundle of a create call and passes it to the delegate's one-argument a
 * on replay.
 */
package com.google.android.gms.b;

import android.os.Bundle;

/**
 * The queued create call.
 */
final class e implements i {
    private final b owner;
    private final Bundle savedState;

    e(b owner, Bundle savedState) {
        this.owner = owner;
        this.savedState = savedState;
    }

    @Override
    public int a() {
        // 1 puts create after inflate (0) and before create view (2).
        return 1;
    }

    @Override
    public void a(a_2 delegate) {
        delegate.a(savedState);
    }
}
