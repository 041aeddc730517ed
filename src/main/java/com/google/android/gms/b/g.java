/*
 * Click listener built from a context and a status code; on each click it starts one of two
 * intents, both naming the com.google.android.gms package.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The status button's click: opens what resolves the Google Play services status, the app's
 * settings when the services are disabled (status 3), else their store page.
 */
final class g implements View.OnClickListener {
    private final Context context;
    private final int status;

    g(Context context, int status) {
        this.context = context;
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        String services = "com.google.android.gms";
        context.startActivity(status == 3
                ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + services))
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + services)));
    }
}
