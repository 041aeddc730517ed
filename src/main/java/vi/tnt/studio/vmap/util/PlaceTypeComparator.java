/*
 * Compares place types only through compareByLabel, so sorting a list with it gives label order.
 */
package vi.tnt.studio.vmap.util;

import java.util.Comparator;

import vi.tnt.studio.vmap.model.PlaceType;

/**
 * Orders place types by label.
 */
final class PlaceTypeComparator implements Comparator<PlaceType> {
    public int compareByLabel(PlaceType one, PlaceType another) {
        // String.compareTo is case-sensitive and compares UTF-16 code units. A null label throws.
        return one.getLabel().compareTo(another.getLabel());
    }

    // This is the required method by the Comparator interface.
    @Override
    public int compare(PlaceType one, PlaceType another) {
        // Keeping a single definition of the order means, for example, that Zoo sorts before atm,
        // because Z (90) comes before a (97).
        return compareByLabel(one, another);
    }

}
