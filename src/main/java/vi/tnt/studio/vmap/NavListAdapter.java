/*
 * Supplies the left drawer rows from MainActivity.navItems, one row per place type. Rows use the
 * nav_list_item layout with a NavViewHolder kept in the view tag, so a recycled row skips the
 * findViewById lookups. Only the icon and label are filled; the description and distance views are
 * hidden.
 */
package vi.tnt.studio.vmap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class NavListAdapter extends BaseAdapter {

    private final MainActivity mainActivity;

    NavListAdapter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public int getCount() {
        return mainActivity.navItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mainActivity.navItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mainActivity).inflate(R.layout.nav_list_item, null);
            holder = new NavViewHolder(this);
            holder.icon = convertView.findViewById(R.id.imvPlace);
            holder.name = convertView.findViewById(R.id.txtPlaceName);
            holder.description = convertView.findViewById(R.id.txtDescription);
            holder.distance = convertView.findViewById(R.id.txtDistance);
            convertView.setTag(holder);
        } else {
            holder = (NavViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(mainActivity.navItems.get(position).getIconRes());
        holder.name.setText(mainActivity.navItems.get(position).getLabel());
        // Hidden on every bind because this layout is shared with the place list, which does show
        // these fields.
        holder.description.setVisibility(View.GONE);
        holder.distance.setVisibility(View.GONE);
        return convertView;
    }
}
