/*
 * Stand-in for the Maps SDK's SupportMapFragment, here a platform fragment. Its lifecycle goes
 * through a subclass of com.google.android.gms.b.b, which makes the map delegate once the fragment
 * has its activity and Google Play services is on the device; until then b shows the services'
 * status in the map's place. K() is the delegate's map, null while there is none.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.b.a_2;
import com.google.android.gms.b.b;
import com.google.android.gms.b.n;

public class SupportMapFragment extends Fragment {
    private final MapLifecycle lifecycle = new MapLifecycle();

    public c K() {
        return lifecycle.a() == null ? null : ((MapDelegate) lifecycle.a()).map;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        lifecycle.activity = activity;
        lifecycle.a(activity, new Bundle(), savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycle.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return lifecycle.a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.b();
    }

    @Override
    public void onPause() {
        lifecycle.c();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycle.b(outState);
    }

    @Override
    public void onDestroyView() {
        lifecycle.d();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.e();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        lifecycle.f();
        super.onLowMemory();
    }

    private static class MapLifecycle extends b {
        Activity activity;

        @Override
        protected void a(n listener) {
            if (activity != null && a() == null
                    && com.google.android.gms.common.d.a(activity) == 0) {
                listener.a(new MapDelegate(new c(activity)));
            }
        }
    }

    // A plain map has no lifecycle work of its own but for its view and its location updates.
    private static class MapDelegate implements a_2 {
        final c map;

        MapDelegate(c map) {
            this.map = map;
        }

        @Override
        public void a(Activity activity, Bundle options, Bundle savedState) {
        }

        @Override
        public void a(Bundle savedState) {
        }

        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
            if (map.view.getParent() != null) {
                ((ViewGroup) map.view.getParent()).removeView(map.view);
            }
            return map.view;
        }

        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        /**
         * Saves nothing here, while the library's map keeps its camera state in outState.
         */
        @Override
        public void b(Bundle outState) {
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
            map.a(false);
        }

        @Override
        public void e() {
        }
    }
}
