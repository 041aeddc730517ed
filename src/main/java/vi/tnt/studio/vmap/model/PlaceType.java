/*
 * Immutable drawer entry: a drawable resource id, the label shown in the row and the query string
 * the search is run with.
 */
package vi.tnt.studio.vmap.model;

/**
 * A place type of the left drawer: its icon, its shown label and the type it searches for.
 */
public class PlaceType {
    private final int iconRes;
    private final String label;
    /**
     * SearchTest.pick finds rows by this value, for example cafe, bank or pharmacy.
     */
    private final String query;

    public PlaceType(int iconRes, String label, String query) {
        this.iconRes = iconRes;
        this.label = label;
        this.query = query;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public String getQuery() {
        return query;
    }
}
