// Stand-in for the song-recognition server (/dsearch2 streaming search, /tag2 file/PCM tag search):
// a JDK HttpServer on 127.0.0.1 that matches the client's fingerprint (sample_ext) against the
// reference recordings listed in stubs/data/belleto/catalog.txt. Point the client at it with
// BelletoUtils.saveIp(context, server.address()) before building a BelletoManager.
package belleto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BelletoServer {
    /** errorcode of a final miss; the client passes unmapped codes on to onRecognizeFail. */
    public static final int NO_RESULT = 1001;
    static final int FIRST_RETRY = 3000, NEXT_RETRY = 2000, MAX_RETRY = 15000;
    static final int MIN_FRAMES = 62; // about 2 s
    static final double MAX_BER = 0.25;
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer http;
    private final List<JSONObject> tracks = new ArrayList<>();
    private final List<byte[]> prints = new ArrayList<>();
    private final Map<String, int[]> sessions = new ConcurrentHashMap<>(); // sid -> {retry, request_id, sample length}

    private BelletoServer() throws IOException {
        try (BufferedReader catalog = new BufferedReader(new InputStreamReader(
                resource("catalog.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = catalog.readLine()) != null) {
                String[] f = line.split("\t");
                if (f.length < 5 || line.startsWith("#")) {
                    continue;
                }
                byte[] file = resource(f[0]).readAllBytes();
                byte[] pcm = Fingerprint.readWav(new ByteArrayInputStream(file));
                StringBuilder md5 = new StringBuilder();
                try {
                    for (byte b : MessageDigest.getInstance("MD5").digest(file)) {
                        md5.append(String.format("%02x", b));
                    }
                } catch (Exception e) {
                    throw new IOException(e);
                }
                tracks.add(new JSONObject().put("md5sum", md5).put("id", Long.parseLong(f[1]))
                        .put("name", f[2]).put("artist", f[3]).put("album", f[4])
                        .put("duration", pcm.length / 16));
                prints.add(Fingerprint.of(pcm, pcm.length));
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/dsearch2", this::handle);
        http.createContext("/tag2", this::handle);
    }

    public static BelletoServer start() throws IOException {
        BelletoServer server = new BelletoServer();
        server.http.start();
        return server;
    }

    /** host:port, the form the client keeps as its server address. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(1);
    }

    /** Recognition sessions started so far. */
    public int sessions() {
        return sessions.size();
    }

    /** The 8 kHz mono PCM16 samples of a reference recording, e.g. "song1.wav". */
    public static byte[] referencePcm(String file) throws IOException {
        try (InputStream in = resource(file)) {
            return Fingerprint.readWav(in);
        }
    }

    private static InputStream resource(String file) throws IOException {
        InputStream in = BelletoServer.class.getResourceAsStream("/belleto/" + file);
        if (in == null) {
            throw new IOException("no stubs/data/belleto/" + file);
        }
        return in;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String type = ex.getRequestHeaders().getFirst("Content-type");
            Map<String, byte[]> form = parse(ex.getRequestBody().readAllBytes(),
                    type.substring(type.indexOf("boundary=") + 9));
            String cmd = text(form, "cmd");
            int[] s = sessions.get(text(form, "sid"));
            JSONObject reply;
            if ("start".equals(cmd)) {
                String sid = UUID.randomUUID().toString();
                sessions.put(sid, s = new int[] {FIRST_RETRY, 1, -1});
                // service_type 1: fingerprint (sample_ext) only; ekey goes through the identity niceEnc.
                reply = new JSONObject().put("sid", sid).put("retry", s[0]).put("request_id", s[1])
                        .put("service_type", 1).put("ekey", "40:15:6:6:6:6:0:0");
            } else if (s != null && ("resume".equals(cmd) || "stop".equals(cmd))) {
                reply = search(s, form.get("sample_ext"), "stop".equals(cmd));
            } else {
                ex.sendResponseHeaders(400, -1);
                return;
            }
            byte[] body = new JSONArray().put(reply).toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JSONObject search(int[] s, byte[] sample, boolean last) throws org.json.JSONException {
        int len = sample == null ? 0 : sample.length;
        double best = 1;
        int hit = -1, offset = 0;
        for (int i = 0; len >= MIN_FRAMES * 2 && i < prints.size(); i++) {
            double[] m = Fingerprint.match(sample, prints.get(i), MIN_FRAMES);
            if (m[0] < best) {
                best = m[0];
                hit = i;
                offset = (int) m[1];
            }
        }
        if (hit >= 0 && best <= MAX_BER) {
            return new JSONObject(tracks.get(hit).toString()).put("rating", 1 - best)
                    .put("offset", Math.max(0, offset) * Fingerprint.HOP * 1000L / Fingerprint.RATE);
        }
        // A miss asks for 2 s more audio; it is final at stop, past MAX_RETRY, or when the sample
        // stopped growing (the client has no more audio).
        last |= s[0] >= MAX_RETRY || len <= s[2];
        s[0] += NEXT_RETRY;
        s[1]++;
        s[2] = len;
        JSONObject reply = new JSONObject().put("retry", s[0]).put("request_id", s[1]);
        return last ? reply.put("resume", false).put("error", "no result").put("errorcode", NO_RESULT) : reply;
    }

    private static String text(Map<String, byte[]> form, String key) {
        byte[] v = form.get(key);
        return v == null ? "" : new String(v, StandardCharsets.UTF_8);
    }

    /** Multipart parts as BelletoHttp writes them: "--B\r\n", headers, blank line, value, "\r\n". */
    static Map<String, byte[]> parse(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> form = new HashMap<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            Matcher m = NAME.matcher(new String(body, start, head - start, StandardCharsets.UTF_8));
            if (m.find()) {
                form.put(m.group(1), Arrays.copyOfRange(body, head + 4, next - 2));
            }
            at = next;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
