/*
 * Holds the four child views of one recycled nav_list_item row, filled in by NavListAdapter.
 */
package vi.tnt.studio.vmap;

import android.widget.ImageView;
import android.widget.TextView;

class NavViewHolder {
    private final NavListAdapter adapter;
    ImageView icon;
    TextView name;
    TextView description;
    TextView distance;

    NavViewHolder(NavListAdapter adapter) {
        this.adapter = adapter;
    }
}
