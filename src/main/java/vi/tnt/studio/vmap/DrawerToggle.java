/*
 * Drawer toggle built on s for the activity's drawer layout with two content-description string
 * resources. Both overrides only call the superclass, so its behaviour is that of s.
 */
package vi.tnt.studio.vmap;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.s;
import android.view.View;

class DrawerToggle extends s {

    private final MainActivity mainActivity;

    DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(View drawerView) {
        super.a(drawerView);
    }

    @Override
    public void b(View drawerView) {
        super.b(drawerView);
    }
}
