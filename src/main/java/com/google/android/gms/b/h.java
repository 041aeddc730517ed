/*
 * Replays a queued resume as the delegate's no-argument a; at level 5 it is the highest of the
 * queued calls.
 */
package com.google.android.gms.b;

/**
 * The queued resume call.
 */
final class h implements i {
    private final b owner;

    h(b owner) {
        this.owner = owner;
    }

    @Override
    public int a() {
        return 5;
    }

    @Override
    public void a(a_2 delegate) {
        delegate.a();
    }
}
