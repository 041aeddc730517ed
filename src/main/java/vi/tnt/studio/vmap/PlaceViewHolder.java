/*
 * Holds the four views of one place row; the fields are package-visible and stay null until they
 * are assigned.
 */
package vi.tnt.studio.vmap;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps a place row's views so reuse skips findViewById.
 */
class PlaceViewHolder {
    private final PlaceListAdapter adapter;
    ImageView icon;
    TextView name;
    TextView description;
    TextView distance;

    PlaceViewHolder(PlaceListAdapter adapter) {
        this.adapter = adapter;
    }
}
