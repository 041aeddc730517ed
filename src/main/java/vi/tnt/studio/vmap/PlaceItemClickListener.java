/*
 * On a tap in the right drawer, looks up the marker for the place at that position in
 * MainActivity.places, closes the drawer and focuses the map on that marker.
 */
package vi.tnt.studio.vmap;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.maps.model.d;

class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity mainActivity;

    PlaceItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        d marker = mainActivity.findMarker(mainActivity.places.get(position));
        mainActivity.drawerLayout.i(mainActivity.rightDrawerList);
        mainActivity.focusPlace(marker);
    }
}
