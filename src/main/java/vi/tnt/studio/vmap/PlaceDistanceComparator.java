/*
 * Sorts places by their stored distance, smallest first, which is the row order SearchTest expects
 * in the right drawer.
 */
package vi.tnt.studio.vmap;

import java.util.Comparator;

import vi.tnt.studio.vmap.model.Place;

/**
 * Orders places nearest first.
 */
class PlaceDistanceComparator implements Comparator<Place> {
    private final PlaceListAdapter adapter;
    private final MainActivity mainActivity;

    PlaceDistanceComparator(PlaceListAdapter adapter, MainActivity mainActivity) {
        this.adapter = adapter;
        this.mainActivity = mainActivity;
    }

    @Override
    public int compare(Place one, Place another) {
        // Double.compare gives ascending km, so 0.3 sorts before 1.2, and it places NaN after
        // every real distance.
        return Double.compare(one.getDistance(), another.getDistance());
    }
}
