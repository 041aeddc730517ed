/*
 * Stand-in for the support library's ActionBarDrawerToggle (obfuscated as s), only what the app
 * calls. It hears the drawer layout's opens and closes and keeps its indicator in step: open while
 * a drawer is open. The app has no action bar, so the indicator is not drawn.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class s implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private boolean indicatorOpen;

    public s(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // Ignores the activity and both description ids, which the library's toggle uses to
        // describe its indicator.
        this.drawerLayout = drawerLayout;
    }

    // A drawer opened
    @Override
    public void a(View drawerView) {
        indicatorOpen = true;
    }

    // A drawer closed
    @Override
    public void b(View drawerView) {
        indicatorOpen = false;
    }

    public void a(Configuration newConfig) {
        a();
    }

    // Syncs the indicator with the drawer layout
    public void a() {
        indicatorOpen = drawerLayout.isDrawerOpen();
    }
}
