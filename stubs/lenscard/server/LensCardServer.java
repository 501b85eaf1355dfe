/* Stand-in for the LensCard web server: a small HTTP server on the JDK's com.sun.net.httpserver
 * that answers the app's five API calls from the data files next to this class (data/), serves
 * their images, and keeps the cards posted to it. */
package lenscard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Endpoints (all answers are JSON envelopes {status, msg, data}, stickers {message, data}):
 * GET /version?app=title, GET /category?token=&type=1|2, GET /card?token=&id=, GET /stickers,
 * POST /card/upload (multipart form), and GET /images/name for the pictures. "{base}" in the data
 * files becomes the address the client reached the server at.
 */
public class LensCardServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final File uploadRoot;
    private final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private volatile int uploadStatus = 0;
    private volatile String uploadMsg = "Card uploaded";
    private final Map<String, String> setVersions = Collections.synchronizedMap(new HashMap<String, String>());
    private volatile List<String> withheld = Collections.emptyList();

    private LensCardServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        String root = System.getProperty("lenscard.server.uploads",
                new File(System.getProperty("java.io.tmpdir"), "lenscard-server/uploads").getPath());
        uploadRoot = new File(root, String.valueOf(port()));
    }

    /**
     * Starts a server on the loopback interface; port 0 takes a free port.
     */
    public static LensCardServer start(int port) throws IOException {
        return new LensCardServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /**
     * The posted cards in order: each maps every form field to its value and each file field to
     * the path of the stored file.
     */
    public List<Map<String, String>> uploads() {
        synchronized (uploads) {
            return new ArrayList<Map<String, String>>(uploads);
        }
    }

    /**
     * The status and message later uploads are answered with (at start 0 and "Card uploaded").
     */
    public void answerUploads(int status, String msg) {
        uploadStatus = status;
        uploadMsg = msg;
    }

    /**
     * The bytes of a file field (e.g. "image_front") of the index-th posted card.
     */
    public byte[] uploadedFile(int index, String field) throws IOException {
        return Files.readAllBytes(new File(uploads().get(index).get(field)).toPath());
    }

    /**
     * From now on /version answers this version for the app title, instead of the data file's.
     */
    public void setVersion(String app, String version) {
        setVersions.put(app, version);
    }

    /**
     * From now on /images/name answers 404 for these images, as for ones the server no longer has
     * (none at start; a call replaces the earlier list).
     */
    public void withhold(String... images) {
        withheld = Arrays.asList(images);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LensCardServer server = start(port);
        System.out.println("LensCard server on port " + server.port() + ", uploads in " + server.uploadRoot);
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = baseUrl(exchange);
        if (path.equals("/version")) {
            JsonObject versions = readJson("version.json", base).getAsJsonObject();
            JsonArray data = new JsonArray();
            JsonElement version = versions.get(String.valueOf(query.get("app")));
            if (version == null) {
                sendEnvelope(exchange, 1, "unknown app", data);
            } else {
                if (setVersions.containsKey(query.get("app"))) {
                    version.getAsJsonObject().addProperty("v", setVersions.get(query.get("app")));
                }
                data.add(version);
                sendEnvelope(exchange, 0, "", data);
            }
        } else if (path.equals("/category")) {
            JsonElement categories = readJson("categories_" + query.get("type") + ".json", base);
            if (categories == null) {
                sendEnvelope(exchange, 1, "unknown category type", new JsonArray());
            } else {
                sendEnvelope(exchange, 0, "", categories);
            }
        } else if (path.equals("/card")) {
            JsonElement card = readJson("card_" + query.get("id") + ".json", base);
            JsonArray data = new JsonArray();
            if (card == null) {
                sendEnvelope(exchange, 1, "card not found", data);
            } else {
                data.add(card);
                sendEnvelope(exchange, 0, "", data);
            }
        } else if (path.equals("/stickers")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("message", 0);
            answer.add("data", readJson("stickers.json", base));
            sendJson(exchange, answer);
        } else if (path.equals("/card/upload") && exchange.getRequestMethod().equals("POST")) {
            storeUpload(exchange);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", uploadStatus);
            answer.addProperty("msg", uploadMsg);
            sendJson(exchange, answer);
        } else if (path.startsWith("/images/")) {
            String name = path.substring("/images/".length());
            byte[] image = withheld.contains(name) ? null : readResource("images/" + name);
            if (image == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", image);
            }
        } else {
            send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Stores the form's fields and files under uploadRoot/n/ and records them in uploads.
     */
    private void storeUpload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        if (boundary.indexOf(';') >= 0) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        boundary = boundary.replace("\"", "").trim();
        byte[] body = readAll(exchange.getRequestBody());

        Map<String, String> fields = new LinkedHashMap<String, String>();
        File folder;
        synchronized (uploads) {
            folder = new File(uploadRoot, String.valueOf(uploads.size() + 1));
            uploads.add(fields);
        }
        folder.mkdirs();

        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            // "--" after a delimiter closes the form.
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName == null) {
                fields.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
            } else {
                String extension = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
                File file = new File(folder, name + extension);
                OutputStream out = Files.newOutputStream(file.toPath());
                out.write(body, contentStart, contentEnd - contentStart);
                out.close();
                fields.put(name, file.getPath());
            }
            start = next;
        }
    }

    /**
     * The value of name="..." in a part's Content-Disposition header, or null.
     */
    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) {
                for (String piece : line.split(";")) {
                    piece = piece.trim();
                    if (piece.startsWith(param + "=")) {
                        return piece.substring(param.length() + 1).replace("\"", "");
                    }
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * http://host:port as the client addressed the server.
     */
    private String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = server.getAddress().getAddress().getHostAddress() + ":" + port();
        }
        return "http://" + host;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /**
     * A data file with "{base}" replaced, parsed; null when there is no such file.
     */
    private static JsonElement readJson(String name, String base) throws IOException {
        byte[] bytes = readResource(name);
        if (bytes == null) {
            return null;
        }
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8).replace("{base}", base));
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = LensCardServer.class.getResourceAsStream("data/" + name);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void sendEnvelope(HttpExchange exchange, int status, String msg, JsonElement data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        sendJson(exchange, answer);
    }

    private static void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
