/*
 * Holds the frame handed out before any delegate existed, together with the inflater, container
 * and saved state, so the delegate's real view can be put into that same frame later and the view
 * the fragment already returned need not change.
 */
package com.google.android.gms.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The queued create-view call: the delegate's view takes the frame's place.
 */
final class f implements i {
    private final b owner;
    private final FrameLayout frameLayout;
    private final LayoutInflater inflater;
    private final ViewGroup container;
    private final Bundle savedState;

    f(b owner, FrameLayout frameLayout, LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        this.owner = owner;
        this.frameLayout = frameLayout;
        this.inflater = inflater;
        this.container = container;
        this.savedState = savedState;
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public void a(a_2 delegate) {
        // Whatever the frame showed in the meantime is removed, so the delegate's view becomes its
        // only child; MapLifecycleTest checks for a child count of 1.
        frameLayout.removeAllViews();
        frameLayout.addView(delegate.a(inflater, container, savedState));
    }
}
