/*
 * On a tap in the left drawer, closes that drawer, searches with the tapped place type's query and
 * shows its label in the address view; position indexes navItems, the list NavListAdapter shows.
 */
package vi.tnt.studio.vmap;

import android.view.View;
import android.widget.AdapterView;

class NavItemClickListener implements AdapterView.OnItemClickListener {

    private final MainActivity mainActivity;

    NavItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mainActivity.drawerLayout.i(mainActivity.leftDrawerList);
        mainActivity.searchPlaces(mainActivity.navItems.get(position).getQuery());
        mainActivity.addressView.setText(mainActivity.navItems.get(position).getLabel());
    }
}
