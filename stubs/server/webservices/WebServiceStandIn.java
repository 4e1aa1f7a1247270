/*
 * Stand-in for the app's four outside web services, which these machines cannot reach: the key
 * service (GET /v1/key), the number-validation API (GET /api/validate), the carrier and
 * recharge-plans API (GET /?mobile=) and the do-not-disturb registry (POST / with {"mobile":N}).
 * One HTTP server on 127.0.0.1 serves all four. Each answer is computed from the request with
 * libphonenumber and the small tables in stubs/data, where the services' own data would come from.
 */
package webservices;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One instance owns one HTTP server and the four tables it answers from. start() builds it, and
 * each request then goes through handle(), which routes by method and path to the key answer,
 * validate, plans or dnd. Each of those returns a map that Gson writes out as JSON. The tables and
 * the key are only read after construction.
 */
public class WebServiceStandIn {

    private static final PhoneNumberUtil PHONE_UTIL = PhoneNumberUtil.getInstance();
    private static final Gson GSON = new Gson();

    /**
     * A fresh key is made for each instance, so a key from another run fails validate with error
     * 101. Clients must first fetch the key from /v1/key of this same server.
     */
    private final String mAccessKey = UUID.randomUUID().toString().replace("-", "");
    /**
     * Field initializers run before the constructor body, so all tables are loaded before the
     * server starts. A missing file makes construction, and so start(), throw
     * IllegalStateException. Row layouts as used below: series is prefix, operator id, operator
     * name, circle id, circle name; plans starts with operator id and circle id; dnd is number,
     * status, preference, date; prefixes is E.164 prefix, location, carrier.
     */
    private final List<String[]> mSeries = read("series.txt");
    private final List<String[]> mPlans = read("plans.txt");
    private final List<String[]> mRegistry = read("dnd.txt");
    private final List<String[]> mPrefixes = read("prefixes.txt");
    private final HttpServer mServer;

    /**
     * Starts the server on a free port of 127.0.0.1 and points the app's four services at it
     * through their "api.<s>.url" properties.
     */
    public static WebServiceStandIn start() throws IOException {
        WebServiceStandIn standIn = new WebServiceStandIn();
        for (String service : new String[]{"key", "track", "plans", "dnd"}) {
            // The constructor binds port 0, so the system picks a free port, which is read back
            // here. All four properties get the same base URL because one server tells the
            // services apart by path.
            System.setProperty("api." + service + ".url", "http://127.0.0.1:" + standIn.mServer.getAddress().getPort() + "/");
        }
        return standIn;
    }

    private WebServiceStandIn() throws IOException {
        // Port 0 asks for any free port, and a backlog of 0 means the system default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        // A pair without "=" maps to an empty value, and the limit of 2 keeps later "=" in the
        // value, so "a=b=c" gives key a and value "b=c". With repeated keys the last one wins.
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        Object answer;
        // The query string is not part of the path, so "GET /?mobile=9876543210" is matched by the
        // "GET /" case.
        switch (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()) {
            case "GET /v1/key":
                answer = map("body", mAccessKey, "statusCode", 200);
                break;
            case "GET /api/validate":
                answer = validate(query);
                break;
            case "GET /":
                answer = plans(query.getOrDefault("mobile", ""));
                break;
            case "POST /":
                String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
                // getAsString accepts a JSON number as well as a string, so {"mobile":9876543210}
                // becomes "9876543210" for the table lookups.
                answer = dnd(GSON.fromJson(body, JsonObject.class).get("mobile").getAsString());
                break;
            default:
                answer = null;
        }
        byte[] json = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // A length of -1 tells HttpServer there is no body. Unknown routes get 404 with nothing
        // written.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, json.length == 0 ? -1 : json.length);
        exchange.getResponseBody().write(json);
        exchange.close();
    }

    /** The validation API: any key but the one the key service gave gets an error object. */
    private Map<String, Object> validate(Map<String, String> query) {
        // A missing access_key gives null, which never equals the key.
        if (!mAccessKey.equals(query.get("access_key"))) {
            return map("success", false, "error", map("code", 101, "type", "invalid_access_key"));
        }
        String number = query.getOrDefault("number", "");
        Phonenumber.PhoneNumber parsed;
        try {
            // With no default region, libphonenumber only parses numbers that start with "+" and a
            // country code; anything else throws and is answered as not valid.
            parsed = PHONE_UTIL.parse(number, null);
        } catch (NumberParseException e) {
            return map("valid", false, "number", number);
        }
        if (!PHONE_UTIL.isValidNumber(parsed)) {
            return map("valid", false, "number", number);
        }
        // The "number" field below drops the plus, so "+919876543210" is sent as "919876543210".
        String e164 = PHONE_UTIL.format(parsed, PhoneNumberFormat.E164);
        String region = PHONE_UTIL.getRegionCodeForNumber(parsed);
        String[] prefix = longestPrefix(mPrefixes, e164);
        return map("valid", true,
                "number", e164.substring(1),
                "local_format", PHONE_UTIL.format(parsed, PhoneNumberFormat.NATIONAL),
                "international_format", PHONE_UTIL.format(parsed, PhoneNumberFormat.INTERNATIONAL),
                "country_prefix", "+" + parsed.getCountryCode(),
                "country_code", region,
                "country_name", new Locale("", region).getDisplayCountry(Locale.ENGLISH),
                "location", prefix == null || prefix[1].isEmpty() ? null : prefix[1],
                "carrier", prefix == null || prefix[2].isEmpty() ? null : prefix[2],
                "line_type", PHONE_UTIL.getNumberType(parsed).name().toLowerCase(Locale.ROOT));
    }

    /**
     * The plans API: operator and circle of the number's series, with that operator's plans there.
     * A series not in the table gets empty lists.
     */
    private Map<String, Object> plans(String mobile) {
        // The raw mobile string is matched against series prefixes with no plus or country code,
        // for example "9876543210".
        String[] series = longestPrefix(mSeries, mobile);
        List<Object> plans = new ArrayList<>();
        for (String[] plan : mPlans) {
            // A plan is kept only when both its operator id and its circle id match the series
            // row.
            if (series != null && plan[0].equals(series[1]) && plan[1].equals(series[3])) {
                plans.add(map("planvalue", plan[2], "planvalidity", plan[3], "plantype", plan[4],
                        "plansdetails", plan[5], "plantalktime", plan[6], "rechargetype", plan[7],
                        "rctype", plan[8], "sortorder", Integer.valueOf(plan[9])));
            }
        }
        return map("code", 200, "data", map(
                "OperatorInfo", series == null ? new ArrayList<>() : Collections.singletonList(map("operatorname", series[2], "operatorId", series[1])),
                "CircleInfo", series == null ? new ArrayList<>() : Collections.singletonList(map("CircleName", series[4], "CircleID", series[3])),
                "PlansInfo", plans));
    }

    /** The DND registry: a number it lacks is not registered. */
    private Map<String, Object> dnd(String mobile) {
        String[] entry = null;
        // The loop does not stop at a match, so with duplicate numbers the last row wins.
        for (String[] row : mRegistry) {
            if (row[0].equals(mobile)) {
                entry = row;
            }
        }
        String[] series = longestPrefix(mSeries, mobile);
        return map("status", entry == null ? "Not Registered" : entry[1],
                "number", mobile,
                "provider", series == null ? null : series[2],
                "area", series == null ? null : series[4],
                "date", entry == null ? null : entry[3],
                "preference", entry == null ? null : entry[2]);
    }

    private static String[] longestPrefix(List<String[]> rows, String key) {
        String[] found = null;
        for (String[] row : rows) {
            // The comparison is strictly longer, so among equal-length prefixes the first row is
            // kept. With rows "98" and "9876", the key "9876543210" finds "9876".
            if (key.startsWith(row[0]) && (found == null || row[0].length() > found[0].length())) {
                found = row;
            }
        }
        return found;
    }

    private static List<String[]> read(String file) {
        List<String[]> rows = new ArrayList<>();
        try {
            // The path is relative to the working directory. Lines that are empty or start with
            // "#" are skipped. The -1 limit keeps trailing empty columns, so "x|y|" gives three
            // fields and indexes like prefix[2] stay in range.
            for (String line : Files.readAllLines(Paths.get("stubs", "data", file), UTF_8)) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\\|", -1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubs/data/" + file, e);
        }
        return rows;
    }

    /** Gson leaves out the keys whose value is null. */
    private static Map<String, Object> map(Object... keysAndValues) {
        // LinkedHashMap keeps the arguments' order, so the JSON fields come out in the order they
        // are passed.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
