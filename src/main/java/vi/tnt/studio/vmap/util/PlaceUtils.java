/*
 * Static helpers for a place-finding map app. They read and write typed values in private
 * SharedPreferences files, build request URLs for the Google Geocoding and Places nearby-search
 * services, and download a URL's body as one string with a blocking HTTP GET. They also compute a
 * padded haversine distance, list the selectable place types sorted by localized label, check
 * connectivity and decode Base64 text. The methods share no state: each preference call reopens
 * its file by name, so a writer and a reader see the same value only when they pass the same file
 * and key names.
 */
package vi.tnt.studio.vmap.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vi.tnt.studio.vmap.R;
import vi.tnt.studio.vmap.model.PlaceType;

/**
 * Has no fields, so callers need no setup or call order. Only the preference getters and setters
 * relate to each other, through the file and key names they are given.
 */
public class PlaceUtils {
	/**
	 * Returns 0 when the key is absent, so a stored 0 and a missing value look the same to
	 * callers. A key that holds a non-float value makes getFloat throw ClassCastException.
	 */
	public static float getFloatPref(final Context ctx,
			final String pref_filename, final String pref_name) {
		// Android caches one SharedPreferences instance per file name, so reopening the file on
		// each call only costs a disk load the first time.
		SharedPreferences sp = ctx.getSharedPreferences(pref_filename,
				ctx.MODE_PRIVATE);
		return sp.getFloat(pref_name, 0);	
	}

	/**
	 * Appends both coordinates as the single address parameter, with no key or language. For
	 * example, (10.5, 106.7) yields "...geocode/json?address=10.5,106.7". Values come from
	 * Double.toString, so very small magnitudes appear in scientific form such as 1.0E-5.
	 */
	public static String buildGeocodeUrl(final double locLat,
			final double locLon) {

		StringBuilder sb = new StringBuilder();
		sb.append("https://maps.googleapis.com/maps/api/geocode/json?");
		sb.append("address=").append(locLat).append(",").append(locLon);
		return sb.toString();

	}

	/**
	 * Builds a distance-ranked nearby search centred on "lat,lon". The API key, typeStr and
	 * pageToken are inserted exactly as given with no URL encoding, so they must already be
	 * URL-safe.
	 */
	public static String buildNearbySearchUrl(final double locLat,
			final double locLon, final String typeStr, final String apiKey, String pageToken) {

		StringBuilder sb = new StringBuilder();
		sb.append("https://maps.googleapis.com/maps/api/place/nearbysearch/json?sensor=false&key=").append(apiKey);
		sb.append("&language=en&rankby=distance&location=").append(locLat)
				.append(",").append(locLon);
		sb.append("&types=").append(typeStr);
		// An empty token requests the first page of results. A non-empty token adds pagetoken
		// while every other parameter stays the same, which is how the Places API moves to the
		// next page of the same query.
		if (!"".equals(pageToken))
			sb.append("&pagetoken=").append(pageToken);
		return sb.toString();

	}

	/**
	 * Blocks until the whole body has been read. On Android it must run off the main thread,
	 * because the platform rejects network I/O there. Any connection, HTTP or read failure reaches
	 * the caller as IOException.
	 */
	public static String fetchText(String urlText) throws IOException {

		URL url = new URL(urlText);
		HttpURLConnection httpcon = (HttpURLConnection) url.openConnection();
		httpcon.setRequestMethod("GET");
		httpcon.setRequestProperty("User-Agent", "Mozilla/5.0");
		// getInputStream opens the connection and throws IOException when the server answers with
		// an error status, so callers never receive an error page as text. The body is always
		// decoded as UTF-8, whatever charset the server declares.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				httpcon.getInputStream(), "UTF-8"));
		StringBuffer strBuff = new StringBuffer();
		String pagerow = null;
		try {
			// readLine strips line terminators, so the lines are joined with no separators. JSON
			// still parses, but any text split over several lines loses its breaks.
			while ((pagerow = reader.readLine()) != null) {
				strBuff.append(pagerow);
			}
		} finally {
			// The finally block closes the reader even when a read throws, and the exception still
			// propagates after the close.
			reader.close();
		}

		return strBuff.toString();
	}

	/**
	 * commit writes to disk synchronously on the calling thread. Its boolean success result is
	 * discarded, so a failed write goes unnoticed here.
	 */
	public static void putFloatPref(final Context ctx,
			final String pref_filename, final String pref_name,
			final float floatval) {
		SharedPreferences sp = ctx.getSharedPreferences(pref_filename,
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putFloat(pref_name, floatval);
		edit.commit();
	}
	
	/**
	 * Uses the same synchronous commit as putFloatPref. Passing null for strval removes the key,
	 * and getStringPref then returns "" again.
	 */
	public static void putStringPref(final Context ctx,
			final String pref_filename, final String pref_name,
			final String strval) {
		SharedPreferences sp = ctx.getSharedPreferences(pref_filename,
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(pref_name, strval);
		edit.commit();
	}	
	
	/**
	 * Follows the same write path as the other setters: a new editor each time, one key, then a
	 * synchronous commit.
	 */
	public static void putBooleanPref(final Context ctx,
			final String pref_filename, final String pref_name,
			final boolean boolval) {
		SharedPreferences sp = ctx.getSharedPreferences(pref_filename,
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(pref_name, boolval);
		edit.commit();
	}

	/**
	 * Returns "" for a missing key, so an absent value and an empty stored string cannot be told
	 * apart. This matches the empty-string "no token" convention of buildNearbySearchUrl.
	 */
	public static String getStringPref(final Context ctx,
			final String pref_filename, final String pref_name) {
		SharedPreferences sp = ctx.getSharedPreferences(pref_filename,
				ctx.MODE_PRIVATE);
		return sp.getString(pref_name, "");
	}

	/**
	 * Returns false for a missing key, so an unset flag reads as off.
	 */
	public static boolean getBooleanPref(final Context ctx,
			final String pref_filename, final String pref_name) {
		SharedPreferences sp = ctx.getSharedPreferences(pref_filename,
				ctx.MODE_PRIVATE);
		return sp.getBoolean(pref_name, false);
	}

	/**
	 * Converts degrees to radians, giving the same result as Math.toRadians. For example, 180
	 * gives PI and 90 gives PI/2.
	 */
	private static double toRadians(double val) {

		return (Math.PI * val) / 180;
	}

	/**
	 * Computes the great-circle distance on a sphere of radius 6371.01 km, then scales it up by
	 * about 1.183. As a worked example, take two points one degree of latitude apart on one
	 * meridian: dLat is about 0.017453 rad, c is about 0.017453, and d is about 111,195 m. The
	 * method then returns about 131.57 km rather than 111.2 km.
	 */
	public static double distanceKm(double locLat, double locLon,
			double targetLat, double targetLon) {
		/*
		 * Compute the angle distance (in radians) between the current point and
		 * the reference point - Haversine formula.
		 */
		Double dLat = toRadians(targetLat - locLat);
		Double dLon = toRadians(targetLon - locLon);
		Double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(toRadians(locLat)) * Math.cos(toRadians(targetLat))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// The atan2 form of the haversine stays accurate for both very close and nearly antipodal
		// points, where asin or acos lose precision.
		Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		// The arc distance in meters, using a mean Earth radius of 6371.01 km
		Double d = c * 6371.01 * 1000;
		// The squared distance, padded by 40 percent before taking the root
		double distance = Math.pow(0.0 - 0.0, 2) + Math.pow(d, 2);
		// Since sqrt(1.4 * d^2) equals d * sqrt(1.4), the 40 percent padding of the square
		// multiplies the distance by about 1.1832. The division by 1000 converts the result from
		// metres to kilometres.
		return Math.sqrt(distance + 40 * distance / 100) / 1000;
	}

	/**
	 * Builds a new list on every call and reads each label from string resources in the context's
	 * current locale. A language change therefore shows up on the next call.
	 */
	public static final List<PlaceType> getPlaceTypes(final Context ctx) {
		List<PlaceType> types = new ArrayList<PlaceType>();
        // Each entry pairs the shared generic business icon, a localized display label and a fixed
        // lowercase key. The key stays the same in every language while the label changes.
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.accounting), "accounting"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.airport), "airport"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.amusement_park), "amusement_park"));
        
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.art_gallery), "art_gallery"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.atm), "atm"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.bakery), "bakery"));
        

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.bank), "bank"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.bar), "bar"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.beauty_salon), "beauty_salon"));
        
        
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.bicycle_store), "bicycle_store"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.book_store), "book_store"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.bowling_alley), "bowling_alley"));        

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.bus_station), "bus_station"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.cafe), "cafe"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.campground), "campground")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.car_dealer), "car_dealer"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.car_rental), "car_rental"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.car_wash), "car_wash"));        

        

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.casino), "casino"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.cemetery), "cemetery"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.church), "church"));        


        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.city_hall), "city_hall"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.clothing_store), "clothing_store"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.convenience_store), "convenience_store"));              

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.courthouse), "courthouse"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.dentist), "dentist"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.department_store), "department_store"));

        

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.doctor), "doctor"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.electrician), "electrician"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.electronics_store), "electronics_store"));       


        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.embassy), "embassy"));
        // The entries are added in alphabetical order of their keys, and that order is kept until
        // the sort below.
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.establishment), "establishment"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.finance), "finance"));

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.fire_station), "fire_station"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.florist), "florist"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.food), "food"));        

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.funeral_home), "funeral_home"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.furniture_store), "furniture_store"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.gas_station), "gas_station"));       

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.general_contractor), "general_contractor"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.grocery_or_supermarket), "grocery_or_supermarket"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.gym), "gym"));
        

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.hair_care), "hair_care"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.hardware_store), "hardware_store"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.health), "health"));
        

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.hindu_temple), "hindu_temple"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.home_goods_store), "home_goods_store"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.hospital), "hospital"));
       

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.insurance_agency), "insurance_agency"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.jewelry_store), "jewelry_store"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.laundry), "laundry"));
       
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.lawyer), "lawyer"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.library), "library"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.liquor_store), "liquor_store")); 
       
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.local_government_office), "local_government_office"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.locksmith), "locksmith"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.lodging), "lodging")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.meal_delivery), "meal_delivery"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.meal_takeaway), "meal_takeaway"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.mosque), "mosque")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.movie_rental), "movie_rental"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.movie_theater), "movie_theater"));
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.moving_company), "moving_company")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.museum), "museum")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.night_club), "night_club")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.painter), "painter"));
        
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.park), "park")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.parking), "parking")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.pet_store), "pet_store")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.pharmacy), "pharmacy")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.physiotherapist), "physiotherapist")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.place_of_worship), "place_of_worship")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.plumber), "plumber")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.police), "police")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.post_office), "post_office")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.real_estate_agency), "real_estate_agency")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.restaurant), "restaurant")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.roofing_contractor), "roofing_contractor")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.school), "school")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.shoe_store), "shoe_store")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.shopping_mall), "shopping_mall")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.spa), "spa")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.stadium), "stadium")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.storage), "storage")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.store), "store")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.subway_station), "subway_station")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.synagogue), "synagogue")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.taxi_stand), "taxi_stand")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.train_station), "train_station")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.travel_agency), "travel_agency")); 

        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.university), "university")); 
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.veterinary_care), "veterinary_care")); 
        // Every entry uses the same icon, so any icon difference between types must come from
        // changing these constructor arguments.
        types.add(new PlaceType(R.mipmap.ic_generic_business, ctx.getResources().getString(R.string.zoo), "zoo")); 
        
	    // Sorts by getLabel(), so the order follows the localized labels and can differ between
	    // languages.
	    Collections.sort(types, new PlaceTypeComparator());
	    // The caller gets a fresh, mutable ArrayList that it owns. Collections.sort is stable, so
	    // entries whose labels compare equal keep their alphabetical key order.
	    return types;
	}

	/**
	 * Returns false when there is no active network, or when that network is not both available
	 * and connected. Reading network state requires the ACCESS_NETWORK_STATE permission, and
	 * without it the call throws SecurityException.
	 */
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
	    // Checking for null first short-circuits the other two calls, so they are never made on a
	    // missing network info object.
	    return connectivityManager.getActiveNetworkInfo() != null 
	    		&& connectivityManager.getActiveNetworkInfo().isAvailable() 
	    		&& connectivityManager.getActiveNetworkInfo().isConnected();
	}

	/**
	 * The decoded bytes become a String in the platform default charset.
	 * Malformed input makes Base64.decode throw IllegalArgumentException.
	 */
	public static String decodeBase64(String encodedData) {
		return new String(Base64.decode(encodedData, Base64.DEFAULT));
	}
}
