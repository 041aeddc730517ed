/*
 * Stand-in for the support library's DrawerLayout, only what the app calls: its first child is
 * the content and the others are drawers (placed by their layout_gravity), hidden until h opens
 * one; i closes it. The listener hears each open and close.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 1; index < getChildCount(); index++) {
            getChildAt(index).setVisibility(GONE);
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen() {
        for (int index = 1; index < getChildCount(); index++) {
            if (getChildAt(index).getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    // Opens a drawer
    public void h(View drawerView) {
        drawerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.a(drawerView);
        }
    }

    // Closes a drawer
    public void i(View drawerView) {
        drawerView.setVisibility(GONE);
        if (listener != null) {
            listener.b(drawerView);
        }
    }
}
