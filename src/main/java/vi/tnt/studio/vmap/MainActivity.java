/*
 * Main screen of a map of nearby places: it sets up the drawers, an ad banner and the map, tracks
 * the device position and shows search results as markers. The position arrives through
 * MyLocationListener and is saved in preferences, so initMap can start from the last saved one.
 * PlacesSearchTask and ReverseGeocodeTask read latitude and longitude from this activity and write
 * their results back into its fields and views. markerMap links each marker to its Place;
 * clearMarkers rebuilds it before addMarker refills it, and PlaceListAdapter then copies it into
 * places, which the right drawer indexes.
 */
package vi.tnt.studio.vmap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.s;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vi.tnt.studio.vmap.model.Place;
import vi.tnt.studio.vmap.model.PlaceType;
import vi.tnt.studio.vmap.util.PlaceUtils;
import vi.tnt.studio.vmap.widget.TNTImageButton;

public class MainActivity extends android.support.v7.app.e implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so the double-press window spans activity instances; it starts at zero, so the first
     * press always shows the exit toast.
     */
    private static long lastBackPressTime;
    List<PlaceType> navItems;
    /**
     * Sorted snapshot of markerMap's values. Positions in the right drawer index this list, so it
     * must be replaced only together with that drawer's adapter.
     */
    List<Place> places;
    String address;
    float zoomLevel = 12.0F;
    /**
     * 0.0 means no known position yet: initMap checks both coordinates, DismissProgressRunnable
     * only latitude.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    TextView addressView;
    DrawerLayout drawerLayout;
    ListView leftDrawerList;
    ListView rightDrawerList;
    ProgressDialog progressDialog;

    private ImageView menuButton, listButton;
    private TNTImageButton currentLocationButton;
    private c map;
    /**
     * Maps each marker on the map to its Place; null until clearMarkers first creates it.
     */
    private HashMap<d, Place> markerMap;
    private s drawerToggle;
    private d selectedMarker;

    /**
     * Linear scan by identity, so it finds a marker only for the same Place object that addMarker
     * stored; it returns null when nothing matches, as after clearMarkers.
     */
    d findMarker(Place place) {
        for (Map.Entry<d, Place> entry : markerMap.entrySet()) {
            if (entry.getValue() == place) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Does not wait for the task: its results arrive on this thread when the search ends.
     */
    void searchPlaces(String query) {
        new PlacesSearchTask(this).execute(query);
    }

    /**
     * Same rule as searchPlaces.
     */
    final void reverseGeocode() {
        new ReverseGeocodeTask(this).execute();
    }

    void addMarker(Place place) {
        MarkerOptions markerOptions = new MarkerOptions()
                .a(new LatLng(place.getLatitude(), place.getLongitude()))
                .a(place.getName())
                .b(place.getVicinity());
        // The marker returned by the map becomes the key, so findMarker and getPlaces see every
        // place added since the last clearMarkers.
        d marker = map.a(markerOptions);
        markerMap.put(marker, place);
    }

    /**
     * Returns a new list on each call, in HashMap iteration order rather than insertion order;
     * PlaceListAdapter sorts it by distance.
     */
    public List<Place> getPlaces() {
        List<Place> places = new ArrayList<Place>();
        for (Map.Entry<d, Place> entry : markerMap.entrySet()) {
            places.add(entry.getValue());
        }
        return places;
    }

    final void clearMarkers() {
        // The lookup map is replaced even when the map view is not ready, so no earlier Place
        // stays reachable through findMarker.
        markerMap = new HashMap<d, Place>();
        if (map != null) {
            map.b();
        }
    }

    /**
     * Any non-empty list of allowed location providers counts as enabled.
     */
    protected boolean isLocationEnabled() {
        String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (locationProviders == null || locationProviders.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    private void initMap() {
        // The fragment with id map comes from the layout set in onCreate, so initMap must run
        // after setContentView.
        map = ((SupportMapFragment) f().a(R.id.map)).K();
        try {
            // A failure here is only logged, so the rest of the map setup still runs.
            map.a(true);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        map.c().a(false);
        map.c().b(false);
        map.c().c(false);
        map.c().d(false);
        map.a(new CameraChangeListener(this));
        map.a(new MyLocationListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.finding_location));
        progressDialog.setCancelable(false);
        // Starts from the last position saved by MyLocationListener; the stored floats widen to
        // double.
        latitude = PlaceUtils.getFloatPref(this,"places","lat");
        longitude = PlaceUtils.getFloatPref(this, "places", "lng");

        if (isLocationEnabled()) {
            if (latitude == 0.0 && longitude == 0.0) {
                // No saved position yet: wait for a location fix
                progressDialog.show();
                Handler handler = new Handler();
                // After 6000 ms DismissProgressRunnable closes the dialog and uses whatever
                // position MyLocationListener has set by then.
                handler.postDelayed(new DismissProgressRunnable(this), 6000);
            } else {
                moveCamera(latitude, longitude, 12.0F, false);
                reverseGeocode();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_warning);
            builder.setMessage(getString(R.string.alert_access_location));
            builder.setNegativeButton(R.string.action_settings, new LocationSettingsListener(this));
            builder.setNeutralButton(android.R.string.cancel, null);
            // The warning is not shown when the activity is already finishing.
            if (!isFinishing()) {
                builder.show();
            }
        }
    }

    /**
     * Builds a camera position at the given point and zoom; smooth chooses between the map's b and
     * a calls with the same update.
     */
    protected void moveCamera(double latitude, double longitude, float zoom,boolean smooth) {
        CameraPosition cameraPosition = new com.google.android.gms.maps.model.c()
                .a(new LatLng(latitude, longitude))
                .a(zoom)
                .a();
        if(smooth) {
            map.b(com.google.android.gms.maps.b.a(cameraPosition));
        }else {
            map.a(com.google.android.gms.maps.b.a(cameraPosition));
        }
    }

    /**
     * Adds a new marker that copies the given one's position and texts, calls a() on the given
     * marker, moves the camera smoothly to zoom 14 and calls e() on the new marker, which is kept
     * in selectedMarker. The marker must not be null.
     */
    protected void focusPlace(d marker) {
        double latitude = marker.b().a;
        double longitude = marker.b().b;
        MarkerOptions markerOptions = new MarkerOptions()
                .a(new LatLng(latitude, longitude))
                .a(marker.c())
                .b(marker.d());
        selectedMarker = map.a(markerOptions);
        marker.a();
        moveCamera(latitude, longitude, 14.0F,true);
        selectedMarker.e();
    }

    @Override
    public void onBackPressed() {

        // A second press within two seconds asks for a rating or leaves
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            // Once RateDialogListener has stored the rated flag, a second press leaves directly
            // instead of showing the dialog.
            if(!PlaceUtils.getBooleanPref(this,"places","rated")) {
                String dialogTitle = getString(R.string.rating_app) + " " + getString(R.string.app_name);
                a.a.a.a.j rateDialogBuilder = new a.a.a.a.j(this, dialogTitle, getString(R.string.rating_app));
                rateDialogBuilder.b(getResources().getColor(R.color.like_facebook));
                rateDialogBuilder.a(getString(R.string.msg_rating));
                rateDialogBuilder.a(getResources().getColor(R.color.like_facebook));
                rateDialogBuilder.b(getString(android.R.string.cancel));
                a.a.a.a.g ratingDialog = rateDialogBuilder.a();
                ratingDialog.a(new RateDialogListener(this));
                ratingDialog.show();
            }else {
                super.onBackPressed();
            }
        } else {
            Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so each press restarts the window. Example: a press at t=0 shows
        // the toast; a press at t=1500 falls inside 0+2000 and exits or shows the dialog.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        if (view == currentLocationButton) {
            // Reuses the last known position and the zoom the camera listener last recorded.
            moveCamera(latitude, longitude, zoomLevel,true);
        }else if (view == menuButton) {
            drawerLayout.h(leftDrawerList);
        }else if (view == listButton) {
            drawerLayout.h(rightDrawerList);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView adView = findViewById(R.id.adView);
        // The ad request is built only when a network is available; otherwise the banner is set to
        // GONE so it takes no space.
        if(PlaceUtils.isNetworkAvailable(this)) {
            adView.a(new d_2()
                    .b(com.google.android.gms.ads.b_2.a)
                    .a());
        }else{
            adView.setVisibility(View.GONE);
        }


        drawerLayout = this.findViewById(R.id.drawerLayout);
        leftDrawerList = this.findViewById(R.id.leftListView);
        rightDrawerList = this.findViewById(R.id.rightListView);
        menuButton = this.findViewById(R.id.imvMenu);
        listButton = this.findViewById(R.id.imvList);
        addressView = this.findViewById(R.id.txtAddress);
        currentLocationButton = this.findViewById(R.id.imb_current_location);

        currentLocationButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        // navItems must be filled before the left adapter is set, because NavListAdapter reads it
        // for its count and rows.
        navItems = PlaceUtils.getPlaceTypes(this);

        leftDrawerList.setAdapter(new NavListAdapter(this));
        leftDrawerList.setOnItemClickListener(new NavItemClickListener(this));
        rightDrawerList.setOnItemClickListener(new PlaceItemClickListener(this));
        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);

        // Runs after the views are bound, because the reverse geocode it may start writes to
        // addressView.
        initMap();
        address = PlaceUtils.getStringPref(this,"places","address");
        // The saved address shows at once; ReverseGeocodeTask replaces it when a new one arrives.
        if(!address.isEmpty()) {
            addressView.setText(address);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // On each resume, RecenterCameraRunnable is posted to this thread's looper to run after
        // 2000 ms.
        handler.postDelayed(new RecenterCameraRunnable(this), 2000);

    }

}
