/*
 * Stand-in server for Google's Places Nearby Search and Geocoding web APIs, which can't be reached
 * here. It answers over HTTPS from a data file of made-up places:
 *   /maps/api/place/nearbysearch/json?location=LAT,LNG&types=TYPE  the places of that type, nearest first
 *   /maps/api/geocode/json?address=LAT,LNG                         the address of the nearest place
 *   /icons/place.png                                               the places' icon
 * Run: java PlacesServer.java KEYSTORE PASSWORD DATA_FILE ICON PID_FILE [PORT]
 * It writes its own PID to PID_FILE once it listens on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PlacesServer {
    record Place(String name, String vicinity, List<String> types, double lat, double lng) {
    }

    static List<Place> places = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[2]))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                String[] field = line.split("\t");
                places.add(new Place(field[0], field[1], Arrays.asList(field[2].split(",")),
                        Double.parseDouble(field[3]), Double.parseDouble(field[4])));
            }
        }
        byte[] icon = Files.readAllBytes(Path.of(args[3]));
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        int port = args.length > 5 ? Integer.parseInt(args[5]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> {
            Map<String, String> query = query(exchange);
            double[] at = latLng(query.get("location"));
            String type = query.get("types");
            // Ignores the key and radius parameters and always ranks places by distance. Google's
            // Nearby Search rejects a request that has no valid key and needs a radius unless
            // rankby=distance is given. Results stop at 20, with no next_page_token for later
            // pages.
            List<String> results = at == null ? null : places.stream()
                    .filter(place -> place.types().contains(type))
                    .sorted(Comparator.comparingDouble(place -> distanceKm(at, place)))
                    .limit(20)
                    .map(place -> "{\"name\":" + quote(place.name()) + ",\"vicinity\":" + quote(place.vicinity())
                            + ",\"icon\":\"https://maps.googleapis.com/icons/place.png\",\"types\":["
                            + place.types().stream().map(PlacesServer::quote).collect(Collectors.joining(","))
                            + "],\"geometry\":{\"location\":{\"lat\":" + place.lat() + ",\"lng\":" + place.lng() + "}}}")
                    .collect(Collectors.toList());
            answer(exchange, results);
        });
        server.createContext("/maps/api/geocode/json", exchange -> {
            // Reads address as LAT,LNG and returns the vicinity of the nearest place, which is a
            // reverse lookup. Google's Geocoding API geocodes the text in address forward and
            // takes latlng for reverse lookups.
            double[] at = latLng(query(exchange).get("address"));
            answer(exchange, at == null ? null : places.stream()
                    .min(Comparator.comparingDouble(place -> distanceKm(at, place)))
                    .map(place -> List.of("{\"formatted_address\":" + quote(place.vicinity()) + "}"))
                    .orElse(List.of()));
        });
        server.createContext("/icons/place.png", exchange -> send(exchange, "image/png", icon));
        server.start();
        Files.writeString(Path.of(args[4]), Long.toString(ProcessHandle.current().pid()));
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    // LAT,LNG as sent by the app; null when missing or not two numbers
    static double[] latLng(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double distanceKm(double[] at, Place place) {
        double dLat = Math.toRadians(place.lat() - at[0]), dLng = Math.toRadians(place.lng() - at[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(place.lat())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // Results null: the request gave no location, so it is invalid
    static void answer(HttpExchange exchange, List<String> results) throws java.io.IOException {
        String status = results == null ? "INVALID_REQUEST" : results.isEmpty() ? "ZERO_RESULTS" : "OK";
        String body = "{\"results\":[" + (results == null ? "" : String.join(",", results))
                + "],\"status\":\"" + status + "\"}";
        send(exchange, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, String contentType, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
