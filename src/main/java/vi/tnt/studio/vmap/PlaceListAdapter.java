/*
 * Shows the places behind the current markers in the right drawer, nearest first. The constructor
 * replaces MainActivity.places with a new snapshot from getPlaces and sorts it, so building an
 * adapter is what keeps places in step with the markers. Rows then read that shared list by
 * position.
 */
package vi.tnt.studio.vmap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;

import vi.tnt.studio.vmap.image.ImageLoader;

class PlaceListAdapter extends BaseAdapter {

    private final MainActivity mainActivity;

    PlaceListAdapter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;

        mainActivity.places = mainActivity.getPlaces();
        // The list is sorted once per adapter, so positions stay fixed for the clicks
        // PlaceItemClickListener handles.
        Collections.sort(mainActivity.places, new PlaceDistanceComparator(this, mainActivity));
    }

    @Override
    public int getCount() {
        return mainActivity.places.size();
    }

    @Override
    public Object getItem(int position) {
        return mainActivity.places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mainActivity).inflate(R.layout.nav_list_item, null);
            holder = new PlaceViewHolder(this);
            holder.icon = convertView.findViewById(R.id.imvPlace);
            holder.name = convertView.findViewById(R.id.txtPlaceName);
            holder.description = convertView.findViewById(R.id.txtDescription);
            holder.distance = convertView.findViewById(R.id.txtDistance);
            convertView.setTag(holder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }
        // A new ImageLoader is made for each bind and is given the place's icon string and the
        // row's image view.
        new ImageLoader(mainActivity).load(mainActivity.places.get(position).getIcon(), holder.icon);
        holder.name.setText(mainActivity.places.get(position).getName());
        holder.description.setText(mainActivity.places.get(position).getVicinity());
        // Example: a distance of 1.234 shows as "1.23 km". String.format uses the default locale,
        // so the decimal separator may be a comma.
        holder.distance.setText(String.format("%.2f", mainActivity.places.get(position).getDistance()) + " km");
        return convertView;
    }
}
