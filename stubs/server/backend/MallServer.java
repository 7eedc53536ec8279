/*
 * Stand-in for the mall's backend, which can't be had: a small HTTP server on loopback. It routes by the
 * path's last two segments (controller/method, see Routes), reads the JSON body or the multipart form and
 * the token header, keeps its state in memory seeded from stubs/server/seed.json, and answers each route in
 * the envelope the app parses: {"status": 0 | 1, "msg": ..., "data": ...}. An unknown route gets status 1.
 * The URL's query parameters join the JSON body.
 * Uploaded files are served back under /files/.
 * Alone: MallServer PORT (prints its base URL). Tests: MallServer.start(0) and mall.server = baseUrl().
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An in-memory HTTP server on loopback that answers the app's calls. State is one JsonObject read
 * from the seed file at construction, and every handler reads and changes it in place through
 * Call.state(). A GET under /files/ returns uploaded bytes, or a file under stubs/server, or 404.
 * Any other request becomes a Call built from the token and Host headers and the body. A JSON
 * object becomes json, any other JSON value goes under "body", and multipart parts become fields
 * and files; query parameters are then added to json. The last two path segments pick the handler
 * registered by route, and quoted "/files/ paths in the answer get the base URL. A
 * RuntimeException gives 500.
 */
public class MallServer {

    /** One endpoint: computes the answer envelope from the call and the state. */
    public interface Handler {
        JsonObject handle(Call call);
    }

    /** What one request brought. */
    public static class Call {
        public final MallServer server;
        /** The "token" header, or null. */
        public final String token;
        /** The JSON body; empty when none was sent. */
        public JsonObject json = new JsonObject();
        /** The multipart form's text fields. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** The multipart form's files, by field name. */
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();
        /** http://host:port as the client called it. */
        public final String baseUrl;

        Call(MallServer server, String token, String baseUrl) {
            this.server = server;
            this.token = token;
            this.baseUrl = baseUrl;
        }

        public JsonObject state() {
            return server.state;
        }
    }

    public static class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public static final String SEED = "stubs/server/seed.json";

    private final JsonObject state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> served = new HashMap<>();
    private final HttpServer http;

    private MallServer(int port) throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        Routes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
    }

    /** Starts on loopback; port 0 takes a free one. */
    public static MallServer start(int port) throws IOException {
        MallServer server = new MallServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public JsonObject state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    void route(String controllerAndMethod, Handler handler) {
        routes.put(controllerAndMethod, handler);
    }

    /** Keeps the bytes and returns the URL under which GET serves them back. */
    String serve(Call call, String fileName, byte[] data) {
        int number = served.size() + 1;
        served.put("/files/" + number + "/" + fileName, data);
        try {
            return call.baseUrl + "/files/" + number + "/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes served under the path (/files/...): uploaded, or a seed file; null if none. */
    byte[] file(String path) throws IOException {
        Path seeded = Paths.get("stubs/server" + path);
        return served.containsKey(path) ? served.get(path) : Files.isRegularFile(seeded) ? Files.readAllBytes(seeded) : null;
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] file = file(path);
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            Call call = new Call(this, ex.getRequestHeaders().getFirst("token"),
                    "http://" + ex.getRequestHeaders().getFirst("Host"));
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/json") && body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject())
                    call.json = json.getAsJsonObject();
                else
                    call.json.add("body", json); // a raw JSON array, as [{pictureid}]
            } else if (contentType.startsWith("multipart/form-data")) {
                readMultipart(body, attribute(contentType, "boundary"), call);
            }
            // the URL's query parameters join the body's
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                call.json.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String[] segments = path.split("/");
            String key = segments.length >= 2
                    ? segments[segments.length - 2] + "/" + segments[segments.length - 1] : path;
            Handler handler = routes.get(key);
            JsonObject answer = handler == null ? fail("接口不存在：" + key) : handler.handle(call);
            String text = answer.toString().replace("\"/files/", "\"" + call.baseUrl + "/files/");
            send(ex, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void readMultipart(byte[] body, String boundary, Call call) {
        byte[] dashBoundary = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, dashBoundary, 0);
        while (pos >= 0) {
            int start = pos + dashBoundary.length;
            // "--" after the boundary closes the form
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-'))
                break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0)
                break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                call.fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                if (!call.files.containsKey(name))
                    call.files.put(name, new ArrayList<Upload>());
                call.files.get(name).add(new Upload(fileName, content));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String header, String name) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + name + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        if (!m.find())
            return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
