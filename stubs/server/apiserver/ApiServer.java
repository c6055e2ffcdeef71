// Stand-in for the app's API server, which can't be had here: a small working server on a free
// port of this machine (JDK HttpServer), started in-process by the tests and the start.
//   POST   /v3/users/me/downloads                 {event_oid, platform, access_token}: adds a download
//   DELETE /v3/users/me/downloads?access_token=&platform=&event_oid=: removes it
//   GET    /v3/users/me/downloads?access_token=   {"downloads": [event oids]}
//   POST   /v3/leads                              {"lead": {oid, event_oid, raw_code}}: stores the lead;
//          answers it with reconciled_data (first_name, last_name, organization_name) of the
//          registrant whose code was scanned, none when no registrant has that code
//   POST   /v3/social/feed_items/{oid}/likes      {access_token}: adds the caller's like
//   DELETE /v3/social/feed_items/{oid}/likes?access_token=: removes it; both answer the item
//          with its counts (likes.total_count, likes.includes_you)
//   POST   /v3/social/feed_items/{oid}/flags      {access_token, ...}: stores a flag on the item
// An unknown feed item is 404; a request without an access token is 401.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final Pattern FEED_ITEM = Pattern.compile("/v3/social/feed_items/([^/]+)/(likes|flags)");

    private final HttpServer server;
    private final Map<String, JSONObject> registrants;
    private final Map<String, Set<String>> downloads = new HashMap<>();
    private final Map<String, JSONObject> feedItems = new HashMap<>();
    public final Map<String, Set<String>> likes = new HashMap<>();
    public final List<JSONObject> leads = new ArrayList<>();
    public final List<JSONObject> flags = new ArrayList<>();
    public int requestsWithoutToken;

    /**
     * Starts the server with the registrants that scanned codes are matched against, by code.
     */
    public ApiServer(Map<String, JSONObject> registrants) throws IOException {
        this.registrants = registrants;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (JSONException e) {
                answer(exchange, 400, "{}");
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a feed item, which the server's likes start counting from.
     */
    public synchronized void addFeedItem(String oid, JSONObject item) {
        feedItems.put(oid, item);
        likes.put(oid, new LinkedHashSet<String>());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JSONObject body = new JSONObject("POST".equals(method)
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "{}");
        String token = "POST".equals(method) ? body.optString("access_token", null) : query.get("access_token");
        Matcher feedItem = FEED_ITEM.matcher(path);

        if (path.equals("/v3/leads") && "POST".equals(method)) {
            JSONObject lead = body.getJSONObject("lead");
            leads.add(lead);
            JSONObject registrant = registrants.get(lead.optString("raw_code"));
            if (registrant != null) {
                lead.put("reconciled_data", registrant);
            }
            answer(exchange, 201, new JSONObject().put("lead", lead).toString());
        } else if (token == null) {
            requestsWithoutToken++;
            answer(exchange, 401, "{}");
        } else if (path.equals("/v3/users/me/downloads")) {
            Set<String> events = downloads.computeIfAbsent(token, t -> new LinkedHashSet<String>());
            if ("POST".equals(method)) {
                events.add(body.getString("event_oid"));
            } else if ("DELETE".equals(method)) {
                events.remove(query.get("event_oid"));
            }
            answer(exchange, 200, new JSONObject().put("downloads", new JSONArray(events)).toString());
        } else if (feedItem.matches() && feedItems.containsKey(feedItem.group(1))) {
            String oid = feedItem.group(1);
            if (feedItem.group(2).equals("flags")) {
                flags.add(body.put("feed_item_oid", oid));
            } else if ("POST".equals(method)) {
                likes.get(oid).add(token);
            } else {
                likes.get(oid).remove(token);
            }
            JSONObject item = feedItems.get(oid);
            item.getJSONObject("object").put("likes", new JSONObject()
                    .put("total_count", likes.get(oid).size())
                    .put("includes_you", likes.get(oid).contains(token)));
            answer(exchange, 200, item.toString());
        } else {
            answer(exchange, 404, "{}");
        }
    }

    public synchronized List<String> getDownloads(String token) {
        return new ArrayList<>(downloads.getOrDefault(token, new LinkedHashSet<String>()));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
