package com.google.android.gms.b;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The delegate that b drives: it gets the fragment's lifecycle calls once it exists.
 */
public interface a_2 {
    // Inflate
    void a(Activity activity, Bundle options, Bundle savedState);

    // Create
    void a(Bundle savedState);

    // Create view
    View a(LayoutInflater inflater, ViewGroup container, Bundle savedState);

    // Resume
    void a();

    // Pause
    void b();

    // Save state
    void b(Bundle outState);

    // Destroy view
    void c();

    // Destroy
    void d();

    // Low memory
    void e();
}
