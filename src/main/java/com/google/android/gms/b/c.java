/*
 * Called back with the new delegate: it stores it in owner.a, runs every task in owner.c on it in
 * queue order, then empties owner.c and sets owner.b to null.
 */
package com.google.android.gms.b;

/**
 * Keeps the made delegate in b and replays the queued calls on it in order.
 */
final class c implements n {
    private final b owner;

    c(b owner) {
        this.owner = owner;
    }

    @Override
    public void a(a_2 delegate) {
        owner.a = delegate;
        for (i task : owner.c) {
            task.a(delegate);
        }
        // The queue is emptied only after the loop, so each task is replayed once and a later
        // callback finds nothing left to replay.
        owner.c.clear();
        owner.b = null;
    }
}
