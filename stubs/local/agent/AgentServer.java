// Stand-in for the agent REST service that HttpService reaches through SpeechClient: a JDK
// HttpServer on 127.0.0.1 (free port). POST /task (appkey, udid, text) understands the text with
// the rule NLU's table (com.altemex.sdk.RuleNlu) and answers the action JSON; music searches take
// their songs from the local music catalogue, audio searches the episodes of the audio-content
// server's album (from the asked episode on). GET /song (appkey, udid, id, source) gives one song
// or episode. Point the code at it with AppConfig.agentEndpoint = server.url().
package agent;

import audiocontent.AudioContentServer;

import com.altemex.sdk.RuleNlu;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.selvanix.MusicCatalogueServer;

public class AgentServer {
    private static final String MUSIC = "cn.gardario.music";
    private static final String AUDIO = "cn.gardario.audio";
    private static final String SETTING = "cn.gardario.setting";
    /** Episodes in one answer, as in one page of the audio server. */
    private static final int PAGE = 20;

    private final HttpServer server;
    private final MusicCatalogueServer catalogue;
    private final AudioContentServer audio;

    public AgentServer(MusicCatalogueServer catalogue, AudioContentServer audio) throws IOException {
        this.catalogue = catalogue;
        this.audio = audio;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/task", ex -> answer(ex, task(form(ex))));
        server.createContext("/song", ex -> answer(ex, song(form(ex))));
    }

    public AgentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The endpoint, the value for AppConfig.agentEndpoint. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private JsonObject task(Map<String, String> form) {
        String text = form.get("text");
        if (isEmpty(form.get("appkey")) || isEmpty(text)) {
            return null;
        }
        JsonObject nlu = new JsonParser().parse(RuleNlu.getDefault().understand(text)).getAsJsonObject();
        String service = string(nlu, "service");
        String code = string(nlu, "code");
        JsonObject intent = nlu.has("semantic") ? nlu.getAsJsonObject("semantic").getAsJsonObject("intent") : new JsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("text", text);
        reply.addProperty("nlu", nlu.toString());
        if ((MUSIC.equals(service) || AUDIO.equals(service)) && code.startsWith("SEARCH_")) {
            JsonObject content = musicInfo(service, code, intent);
            if (content != null) {
                return action(reply, "music", "music", content);
            }
        } else if (service.startsWith(SETTING)) {
            String device = service.equals(SETTING) || service.equals(SETTING + ".mp") ? "music"
                    : service.substring(SETTING.length() + 1);
            if (code.startsWith("QUERY_") && "music".equals(device)) {
                JsonObject content = new JsonObject();
                content.addProperty("search_type", code);
                return action(reply, "detail", "music", content);
            }
            JsonObject operation = intent.has("operations")
                    ? intent.getAsJsonArray("operations").get(0).getAsJsonObject() : intent;
            return action(reply, "setting", device, operation);
        }
        // The rest is talk: the answer text of the understanding (or its error message).
        JsonObject general = nlu.has("general") ? nlu.getAsJsonObject("general") : new JsonObject();
        JsonObject error = nlu.has("error") ? nlu.getAsJsonObject("error") : new JsonObject();
        JsonObject content = new JsonObject();
        content.addProperty("info_content", general.has("text") ? string(general, "text") : string(error, "message"));
        return action(reply, "chat", general.has("style") ? string(general, "style") : "notify", content);
    }

    /** A MusicInfo payload, or null when nothing was found. */
    private JsonObject musicInfo(String service, String code, JsonObject intent) {
        String keyword = string(intent, "keyword");
        JsonArray songs = new JsonArray();
        int total;
        if (AUDIO.equals(service)) {
            JsonArray tracks = audio.findTracks(keyword);
            total = tracks.size();
            int first = intent.has("episode") ? intent.get("episode").getAsInt() - 1 : 0;
            for (int i = Math.max(0, first); i < Math.min(total, first + PAGE); i++) {
                JsonObject t = tracks.get(i).getAsJsonObject();
                songs.add(music2(t.get("id"), t.get("track_title"), t.get("announcer"), t.get("album_title"),
                        t.get("album_id"), t.get("play_url").getAsString(), t.get("duration")));
            }
        } else {
            for (JsonObject s : catalogue.findSongs(keyword)) {
                songs.add(catalogueSong(s));
            }
            total = songs.size();
        }
        if (songs.size() == 0) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.add("music_list", songs);
        data.addProperty("total_count", songs.size());
        data.addProperty("data_source", service);
        JsonObject content = new JsonObject();
        content.addProperty("search_type", code);
        content.addProperty("music_keyword", keyword);
        if (intent.has("episode")) {
            content.add("episode", intent.get("episode"));
        }
        content.addProperty("total_count", String.valueOf(total));
        content.add("data", data);
        return content;
    }

    private JsonObject song(Map<String, String> form) {
        long id;
        try {
            id = Long.parseLong(form.getOrDefault("id", ""));
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (isEmpty(form.get("appkey"))) {
            return null;
        }
        if (AUDIO.equals(form.get("source"))) {
            JsonObject t = audio.findTrack(id);
            if (t != null) {
                return music2(t.get("id"), t.get("track_title"), t.get("announcer"), t.get("album_title"),
                        t.get("album_id"), t.get("play_url").getAsString(), t.get("duration"));
            }
        } else if (catalogue.findSong(id) != null) {
            return catalogueSong(catalogue.findSong(id));
        }
        JsonObject missing = new JsonObject();
        missing.addProperty("error_code", 404);
        return missing;
    }

    private JsonObject catalogueSong(JsonObject s) {
        long id = s.get("song_id").getAsLong();
        JsonObject song = music2(s.get("song_id"), s.get("song_name"), s.get("singers"), s.get("album_name"),
                s.get("album_id"), catalogue.mediaUrl(id), s.get("length"));
        if (s.has("lrc")) {
            song.addProperty("lyric", catalogue.baseUrl() + "/lyric/" + id + ".lrc");
        }
        return song;
    }

    private static JsonObject music2(JsonElement id, JsonElement title, JsonElement artist, JsonElement album,
                                     JsonElement albumId, String url, JsonElement seconds) {
        JsonObject song = new JsonObject();
        song.addProperty("audio_id", id.getAsString());
        song.add("title", title);
        song.add("artist", artist);
        song.add("album", album);
        song.addProperty("album_id", albumId.getAsString());
        song.addProperty("url", url);
        song.add("duration", seconds);
        return song;
    }

    private static JsonObject action(JsonObject reply, String action, String domain, JsonObject content) {
        reply.addProperty("action", action);
        reply.addProperty("domain", domain);
        reply.add("content", content);
        return reply;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : new String[] {query, body}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    /** A null answer is a bad request. */
    private static void answer(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] body = (answer == null ? "{\"error\":\"bad request\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 400 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
