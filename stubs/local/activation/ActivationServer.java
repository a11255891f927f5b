// Stand-in for the device activation server (api/rest/v1/device/register|reset): a local HTTP
// server on 127.0.0.1 that reads the posted activation form and always refuses it, so no
// activation check is ever passed. Point com.altemex.activate.Activator.HOST and
// com.altemex.uscactivate.Activator.HOST at url().
package activation;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivationServer {
    private final HttpServer server;
    /** Every form received, in order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();

    public ActivationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/rest/v1/device/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        form.put("path", exchange.getRequestURI().getPath());
        requests.add(form);
        JsonObject answer = new JsonObject();
        // Only a non-POST request or a form without appKey gets 1400. A well-formed POST is
        // answered 1403 below for every appKey, and both answers come with HTTP 200. The real
        // service registers or resets devices, but this stub never does.
        if (!"POST".equals(exchange.getRequestMethod()) || form.get("appKey") == null) {
            answer.addProperty("returnCode", "1400");
            answer.addProperty("message", "bad activation request");
        } else {
            answer.addProperty("returnCode", "1403");
            answer.addProperty("message", "activation refused for appKey " + form.get("appKey"));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
