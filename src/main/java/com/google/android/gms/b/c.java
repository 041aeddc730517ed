package com.google.android.gms.b;

/**
 * Keeps the made delegate in b and replays the queued calls on it in order.
 */
final class c implements n {
    private final b a;

    c(b owner) {
        this.a = owner;
    }

    @Override
    public void a(a_2 delegate) {
        a.a = delegate;
        for (Object task : a.c) {
            ((i) task).a(a.a);
        }
        a.c.clear();
        a.b = null;
    }
}
