/*
 * Immutable result of a nearby search: the name, the vicinity text, the icon string, the
 * coordinates and the distance are all set once in the constructor and are only read through the
 * getters.
 */
package vi.tnt.studio.vmap.model;

/**
 * A place found by a nearby search, with its distance in km from the position searched around.
 */
public class Place {
    private final String name;
    /**
     * SearchTest shows this value as the row's description text and as part of the focused
     * marker's info text.
     */
    private final String vicinity;
    private final String icon;
    private final double latitude;
    private final double longitude;
    /**
     * In kilometres; PlaceDistanceComparator sorts by it, and SearchTest expects row text such as
     * 0.42 km.
     */
    private final double distance;

    public Place(String name, String vicinity, String icon, double latitude, double longitude, double distance) {
        this.name = name;
        this.vicinity = vicinity;
        this.icon = icon;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public String getIcon() {
        return icon;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }
}
