// Stand-in for the audio-content SDK's OTP service and content API (com.ximalaya...opensdk): a
// local HTTP server on 127.0.0.1 that checks app key and signature, issues OTPs with an expiry,
// answers error 300 to a missing or stale OTP and serves albums, tracks and columns from
// stubs/data/audiocontent/catalog.json, and each track's audio (/media/<id>.mp3, a silent MP3 of its
// duration, unsigned). Point CommonRequest.OTP_URL at otpUrl().
package audiocontent;

import cn.gardario.pvr.sign.Signer;

import standin.selvanix.MusicCatalogueServer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class AudioContentServer {

    public static final String OTP_PATH = "/openapi-platformcoorp-authenticate-app/platformcoorp/generate_otp";
    public static final String SEARCH_ALBUMS = "/search/albums";   // q, [page, count] -> SearchAlbumList
    public static final String ALBUM_TRACKS = "/albums/tracks";    // album_id, [page, count] -> TrackList
    public static final String CATEGORY_ALBUMS = "/albums/list";   // category_id, [page, count] -> AlbumList
    public static final String COLUMN_DETAIL = "/columns/detail";  // id -> ColumnDetailAlbum/Track

    /** Answers one path; params are the request's, checked already. */
    public interface Route {
        Object answer(Map<String, String> params) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int status;
        final int errorNo;

        public ApiError(int status, int errorNo, String desc) {
            super(desc);
            this.status = status;
            this.errorNo = errorNo;
        }
    }

    private final String appKey;
    private final String appSecret;
    private final HttpServer server;
    private final JsonObject catalog;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Long> otpExpiry = new ConcurrentHashMap<>();
    private volatile long otpLifetimeSeconds = 3600;

    public AudioContentServer(String appKey, String appSecret) throws IOException {
        this.appKey = appKey;
        this.appSecret = appSecret;
        try (InputStream in = AudioContentServer.class.getResourceAsStream("/audiocontent/catalog.json")) {
            catalog = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/media/", this::media);
        routes.put(SEARCH_ALBUMS, this::searchAlbums);
        routes.put(ALBUM_TRACKS, this::albumTracks);
        routes.put(CATEGORY_ALBUMS, this::categoryAlbums);
        routes.put(COLUMN_DETAIL, this::columnDetail);
    }

    public AudioContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String otpUrl() {
        return url() + OTP_PATH;
    }

    /** The play URL of a track. */
    public String mediaUrl(long trackId) {
        return url() + "/media/" + trackId + ".mp3";
    }

    /** The tracks of the first album whose title, announcer or category holds the keyword. */
    public JsonArray findTracks(String keyword) {
        String q = keyword == null ? "" : keyword.toLowerCase();
        for (JsonElement e : catalog.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (!q.isEmpty() && (text(a, "album_title").contains(q) || text(a, "announcer").contains(q)
                    || text(a, "category").contains(q))) {
                return tracksOf(a);
            }
        }
        return new JsonArray();
    }

    /** The track with the id, or null. */
    public JsonObject findTrack(long id) {
        for (JsonElement a : catalog.getAsJsonArray("albums")) {
            for (JsonElement t : tracksOf(a.getAsJsonObject())) {
                if (t.getAsJsonObject().get("id").getAsLong() == id) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Adds or replaces a path that needs a valid OTP; the answer is sent as JSON (a String as is). */
    public void addRoute(String path, Route route) {
        routes.put(path, route);
    }

    public void setOtpLifetime(long seconds) {
        otpLifetimeSeconds = seconds;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            checkSigned(params);
            String path = exchange.getRequestURI().getPath();
            Object answer;
            if (OTP_PATH.equals(path)) {
                answer = issueOtp();
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    throw new ApiError(404, 404, "no such path: " + path);
                }
                Long expiry = params.get("otp") == null ? null : otpExpiry.get(params.get("otp"));
                if (expiry == null || expiry <= System.currentTimeMillis()) {
                    throw new ApiError(400, 300, "otp is missing or expired");
                }
                answer = route.answer(params);
            }
            body = answer instanceof String ? (String) answer : new Gson().toJson(answer);
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("error_no", e.errorNo);
            error.addProperty("error_desc", e.getMessage());
            body = error.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        JsonObject track = null;
        try {
            track = name.endsWith(".mp3") ? findTrack(Long.parseLong(name.substring(0, name.length() - 4))) : null;
        } catch (NumberFormatException ignored) {
        }
        // An unknown id or a name without ".mp3" gives a 404 with no body. A known track is served
        // as silence lasting its catalogue duration, where the real content service streams the
        // recorded episode.
        byte[] body = track == null ? new byte[0] : MusicCatalogueServer.silentMp3(track.get("duration").getAsInt());
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(track == null ? 404 : 200, head || track == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private void checkSigned(Map<String, String> params) throws ApiError {
        if (!appKey.equals(params.get("app_key"))) {
            throw new ApiError(401, 101, "unknown app_key");
        }
        String sig = params.get("sig");
        if (sig == null || !sig.equals(Signer.signExcluding(params, Collections.singletonList("sig"), appSecret))) {
            throw new ApiError(401, 206, "invalid signature");
        }
    }

    private JsonObject issueOtp() {
        String otp = UUID.randomUUID().toString().replace("-", "");
        long lifetime = otpLifetimeSeconds;
        otpExpiry.put(otp, System.currentTimeMillis() + lifetime * 1000);
        JsonObject answer = new JsonObject();
        answer.addProperty("otp", otp);
        answer.addProperty("expire_in", lifetime);
        return answer;
    }

    private Object searchAlbums(Map<String, String> params) throws ApiError {
        String q = required(params, "q").toLowerCase();
        return page(params, "albums", albums(a -> text(a, "album_title").contains(q)
                || text(a, "announcer").contains(q) || text(a, "category").contains(q)), new JsonObject());
    }

    private Object categoryAlbums(Map<String, String> params) throws ApiError {
        long id = number(required(params, "category_id"));
        return page(params, "albums", albums(a -> a.get("category_id").getAsLong() == id), new JsonObject());
    }

    private Object albumTracks(Map<String, String> params) throws ApiError {
        JsonObject album = albumById(number(required(params, "album_id")));
        JsonObject head = new JsonObject();
        head.add("album_id", album.get("id"));
        head.add("album_title", album.get("album_title"));
        return page(params, "tracks", tracksOf(album), head);
    }

    private Object columnDetail(Map<String, String> params) throws ApiError {
        long id = number(required(params, "id"));
        for (JsonElement e : catalog.getAsJsonArray("columns")) {
            JsonObject column = e.getAsJsonObject();
            if (column.get("id").getAsLong() != id) {
                continue;
            }
            JsonObject answer = new JsonObject();
            for (String key : new String[] {"id", "column_title", "column_content_type"}) {
                answer.add(key, column.get(key));
            }
            if (column.has("album_ids")) {
                JsonArray ids = column.getAsJsonArray("album_ids");
                answer.add("albums", albums(a -> ids.contains(a.get("id"))));
            } else {
                JsonArray ids = column.getAsJsonArray("track_ids");
                JsonArray tracks = new JsonArray();
                for (JsonElement a : catalog.getAsJsonArray("albums")) {
                    for (JsonElement t : tracksOf(a.getAsJsonObject())) {
                        if (ids.contains(t.getAsJsonObject().get("id"))) {
                            tracks.add(t);
                        }
                    }
                }
                answer.add("tracks", tracks);
            }
            return answer;
        }
        throw new ApiError(404, 404, "column not found");
    }

    private JsonArray albums(Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            if (filter.test(album)) {
                JsonObject copy = album.deepCopy();
                copy.remove("tracks");
                copy.addProperty("track_count", album.getAsJsonArray("tracks").size());
                out.add(copy);
            }
        }
        return out;
    }

    private JsonObject albumById(long id) throws ApiError {
        for (JsonElement e : catalog.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, 404, "album not found");
    }

    private JsonArray tracksOf(JsonObject album) {
        JsonArray out = new JsonArray();
        for (JsonElement e : album.getAsJsonArray("tracks")) {
            JsonObject track = e.getAsJsonObject().deepCopy();
            track.add("album_id", album.get("id"));
            track.add("album_title", album.get("album_title"));
            track.add("announcer", album.get("announcer"));
            track.addProperty("play_url", mediaUrl(track.get("id").getAsLong()));
            out.add(track);
        }
        return out;
    }

    /** One page of items (page from 1, count 20 unless given) under key, with paging figures. */
    private static JsonObject page(Map<String, String> params, String key, JsonArray items, JsonObject answer)
            throws ApiError {
        int page = params.containsKey("page") ? (int) number(params.get("page")) : 1;
        int count = params.containsKey("count") ? (int) number(params.get("count")) : 20;
        if (page < 1 || count < 1) {
            throw new ApiError(400, 201, "page and count must be positive");
        }
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(items.size(), page * count); i++) {
            slice.add(items.get(i));
        }
        answer.addProperty("total_count", items.size());
        answer.addProperty("total_page", (items.size() + count - 1) / count);
        answer.addProperty("current_page", page);
        answer.add(key, slice);
        return answer;
    }

    private static String text(JsonObject o, String key) {
        return o.get(key).getAsString().toLowerCase();
    }

    private static String required(Map<String, String> params, String key) throws ApiError {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, 201, "missing parameter " + key);
        }
        return value;
    }

    private static long number(String value) throws ApiError {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, 201, "not a number: " + value);
        }
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
