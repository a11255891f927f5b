// Stand-in for the online music catalogue's API server and its audio/lyric file hosts: a JDK
// HttpServer on 127.0.0.1 (port 0) answering the SDK's /sdk calls from stubs/data/selvanix/catalogue.json.
// Point the SDK at it with UrlHelper.API_HOST = server.host() before the first XiamiSDK is made.
package standin.selvanix;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves a catalogue, read once from the catalogue.json resource, over a local JDK HttpServer.
 * Each /sdk request picks a handler by its method parameter and gets a JSON envelope whose status,
 * state and message depend only on whether that handler returned data. The /media/ and /lyric/
 * paths serve generated silent audio and stored lyric text by song id. The static running field
 * holds at most one server from start() until stop(), and lastPort lets a new server retry the
 * previous port before falling back to any free one. Song and collect entries are deep-copied
 * before being reshaped, so no response changes the loaded catalogue.
 */
public class MusicCatalogueServer {
    private static MusicCatalogueServer running;
    private static int lastPort = 0;

    private final HttpServer server;
    private final Map<Long, JsonObject> songs = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> collects = new LinkedHashMap<Long, JsonObject>();
    private final JsonObject ranks;
    private final Gson gson = new Gson();

    /**
     * Starts the server, or returns the one already running. A restarted server takes the port of
     * the last one when it can, so an SDK already pointed at it keeps working.
     */
    public static synchronized MusicCatalogueServer start() throws IOException {
        if (running == null) {
            running = new MusicCatalogueServer();
        }
        return running;
    }

    public void stop() {
        synchronized (MusicCatalogueServer.class) {
            server.stop(0);
            if (running == this) {
                running = null;
            }
        }
    }

    private MusicCatalogueServer() throws IOException {
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                MusicCatalogueServer.class.getResourceAsStream("/selvanix/catalogue.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("songs")) {
            songs.put(e.getAsJsonObject().get("song_id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("collects")) {
            collects.put(e.getAsJsonObject().get("list_id").getAsLong(), e.getAsJsonObject());
        }
        ranks = data.getAsJsonObject("ranks");
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
        } catch (BindException e) {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server = s;
        lastPort = server.getAddress().getPort();
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "music-catalogue");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/sdk", this::api);
        server.createContext("/media/", this::media);
        server.createContext("/lyric/", this::lyric);
        server.start();
    }

    /** "127.0.0.1:port", the value for UrlHelper.API_HOST. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + host();
    }

    /** The play URL of a song, as getListenFile() gives it once decoded. */
    public String mediaUrl(long songId) {
        return baseUrl() + "/media/" + songId + ".mp3";
    }

    /** The catalogue's songs whose name, singers, artist or album match the key (search.songs' rule). */
    public List<JsonObject> findSongs(String key) {
        return search(new ArrayList<JsonObject>(songs.values()), key, "song_name", "singers", "artist_name", "album_name");
    }

    /** The catalogue entry of a song, or null. */
    public JsonObject findSong(long songId) {
        return songs.get(songId);
    }

    /**
     * A silent MPEG-1 Layer III file (mono, 32 kbit/s, 44.1 kHz) of about the given seconds:
     * frames of 104 bytes whose side info and main data are all zero.
     */
    public static byte[] silentMp3(int seconds) {
        int frames = Math.max(2, seconds * 44100 / 1152 + 1);
        byte[] out = new byte[frames * 104];
        for (int i = 0; i < frames; i++) {
            out[i * 104] = (byte) 0xFF;
            out[i * 104 + 1] = (byte) 0xFB;
            out[i * 104 + 2] = (byte) 0x10;
            out[i * 104 + 3] = (byte) 0xC4;
        }
        return out;
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonElement data;
        try {
            data = call(q.getOrDefault("method", ""), q);
        } catch (NumberFormatException e) {
            data = null;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", data != null ? "ok" : "failed");
        envelope.addProperty("state", data != null ? 0 : 1);
        envelope.addProperty("message", data != null ? "" : "没有找到相关内容");
        envelope.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement call(String method, Map<String, String> q) {
        switch (method) {
            case "mobile.init": {
                JsonObject o = new JsonObject();
                o.addProperty("urls", "");
                return o;
            }
            case "search.songs": {
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (JsonObject s : search(new ArrayList<JsonObject>(songs.values()), q.get("key"),
                        "song_name", "singers", "artist_name", "album_name")) {
                    out.add(song(s, null));
                }
                return page(out, q, "songs");
            }
            case "search.collects": {
                List<JsonObject> found;
                if (isEmpty(q.get("key")) && "new".equals(q.get("type"))) {
                    found = new ArrayList<JsonObject>(collects.values());
                    found.sort(Comparator.comparingLong((JsonObject c) -> c.get("gmt_create").getAsLong()).reversed());
                } else {
                    found = search(new ArrayList<JsonObject>(collects.values()), q.get("key"), "collect_name", "tags", "description");
                }
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (JsonObject c : found) {
                    out.add(collect(c, false));
                }
                return page(out, q, "collects");
            }
            case "collect.detail": {
                JsonObject c = collects.get(Long.parseLong(q.getOrDefault("list_id", "0")));
                return c == null ? null : collect(c, true);
            }
            case "rank.detail": {
                JsonArray ids = ranks.getAsJsonArray(q.getOrDefault("type", ""));
                if (ids == null) {
                    return null;
                }
                JsonObject o = new JsonObject();
                o.add("songs", songList(ids, null));
                return o;
            }
            case "song.detail": {
                JsonObject s = songs.get(Long.parseLong(q.getOrDefault("song_id", "0")));
                return s == null ? null : song(s, q.get("quality"));
            }
            default:
                return null;
        }
    }

    /**
     * Every word of the key must match one of the fields (case, width and spaces ignored). A word
     * scores 3 for an exact field, 2 for a prefix and 1 inside a field; the best total comes first,
     * ties keep catalogue order.
     */
    private static List<JsonObject> search(List<JsonObject> items, String key, String... fields) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (isEmpty(key)) {
            return out;
        }
        Map<JsonObject, Integer> scores = new HashMap<JsonObject, Integer>();
        for (JsonObject item : items) {
            int total = 0;
            for (String word : key.trim().split("\\s+")) {
                String w = normalize(word);
                int best = 0;
                for (String field : fields) {
                    for (String value : values(item.get(field))) {
                        String v = normalize(value);
                        best = Math.max(best, v.equals(w) ? 3 : v.startsWith(w) ? 2 : v.contains(w) ? 1 : 0);
                    }
                }
                if (best == 0) {
                    total = 0;
                    break;
                }
                total += best;
            }
            if (total > 0) {
                scores.put(item, total);
                out.add(item);
            }
        }
        out.sort((a, b) -> scores.get(b) - scores.get(a));
        return out;
    }

    private static List<String> values(JsonElement e) {
        List<String> out = new ArrayList<String>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else if (e != null && !e.isJsonNull()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static String normalize(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFKC).toLowerCase(Locale.ROOT).replaceAll("\\s+", "");
    }

    /** Pages start at 1. */
    private JsonObject page(List<JsonObject> items, Map<String, String> q, String name) {
        int limit = Math.max(1, Integer.parseInt(q.getOrDefault("limit", "20")));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int from = Math.min(items.size(), (page - 1) * limit);
        int to = Math.min(items.size(), from + limit);
        JsonArray list = new JsonArray();
        for (JsonObject o : items.subList(from, to)) {
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", items.size());
        o.addProperty("more", to < items.size());
        o.add(name, list);
        return o;
    }

    private JsonObject collect(JsonObject c, boolean withSongs) {
        JsonObject o = c.deepCopy();
        JsonArray ids = o.remove("songs").getAsJsonArray();
        o.addProperty("song_count", ids.size());
        if (withSongs) {
            o.add("songs", songList(ids, null));
        }
        return o;
    }

    private JsonArray songList(JsonArray ids, String quality) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            out.add(song(songs.get(id.getAsLong()), quality));
        }
        return out;
    }

    /**
     * The client decrypts listen_file as Base64, then its native decryption, then Base64 again; so
     * the URL goes out as Base64 of Base64 of the URL.
     */
    private JsonObject song(JsonObject s, String quality) {
        JsonObject o = s.deepCopy();
        long id = o.get("song_id").getAsLong();
        JsonElement lrc = o.remove("lrc");
        String inner = Base64.getEncoder().encodeToString(mediaUrl(id).getBytes(StandardCharsets.UTF_8));
        o.addProperty("listen_file", Base64.getEncoder().encodeToString(inner.getBytes(StandardCharsets.UTF_8)));
        o.addProperty("quality", isEmpty(quality) ? "l" : quality.toLowerCase(Locale.ROOT));
        if (lrc != null) {
            o.addProperty("lyric", baseUrl() + "/lyric/" + id + ".lrc");
        }
        return o;
    }

    private void media(HttpExchange ex) throws IOException {
        JsonObject s = songs.get(idOf(ex, ".mp3"));
        if (s == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "audio/mpeg", silentMp3(s.get("length").getAsInt()));
        }
    }

    private void lyric(HttpExchange ex) throws IOException {
        JsonObject s = songs.get(idOf(ex, ".lrc"));
        if (s == null || !s.has("lrc")) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "text/plain; charset=utf-8", s.get("lrc").getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static long idOf(HttpExchange ex, String suffix) {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            return name.endsWith(suffix) ? Long.parseLong(name.substring(0, name.length() - suffix.length())) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return q;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
