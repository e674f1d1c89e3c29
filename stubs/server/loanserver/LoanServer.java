/*
 * Stand-in for the loan back end, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that answers every call of app.network.ApiService. It keeps
 * each session's data in memory (steps 1-5, saved cards, applications, uploaded images), answers
 * the saved steps back under InfoData's names, and products, banks, apps and the WhatsApp number
 * from loan-data.json. OCR can't be had either: the KTP fields are read from the uploaded image's
 * JPEG comment (key=value lines under PhotoDetails' names). The liveness licence it answers is a
 * plain string, which the liveness SDK's check refuses.
 * Sign-in happens in the web front end: getInfoDetail, the application flow's first call, opens a
 * session for any non-empty token; every other call refuses an empty or unknown token with the
 * failure code.
 */
package loanserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class LoanServer {
    private static final int SUCCESS = 1010, FAILURE = 1011, REFUSED = 1013;
    // InfoData's name, the step, and the key under which that step's screen sends it
    private static final String[][] INFO = {
            {"coverUrl", "identity", "knHgEFuvP"}, {"tagLine", "identity", "qnlUIYE"},
            {"sex", "identity", "wJAvlQN"}, {"birthDate", "identity", "pHlMFpwN"},
            {"imageUrl", "identity", "qPuvT"},
            {"nationalContext", "personal", "wRbSd"}, {"education", "personal", "aMocJrT"},
            {"retryCount", "personal", "ubRJjDQXt"}, {"email", "personal", "gaSqJCf"},
            {"thumbnailUrl", "personal", "ycfBF"}, {"homeCityTwo", "personal", "zHputqVR"},
            {"homeCityThree", "personal", "pKUiBvW"}, {"lastSync", "personal", "aavxuc"},
            {"sourceUrl", "personal", "txspGYPRlx"},
            {"category", "labor", "tQfh"}, {"range", "labor", "lrlDt"}, {"userName", "labor", "mFCdtXKJ"},
            {"salary", "labor", "rUkiRvV"}, {"updatedAt", "labor", "kLltoyOTy"},
            {"companyPhone", "labor", "jrpklV"}, {"ownerName", "labor", "wVfzu"},
            {"author", "labor", "vyfOoTWbCT"}, {"district", "labor", "yAuJ"}};
    private static HttpServer server;

    private final JsonObject data;
    private final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();

    /** Serves file under /files/name (the home's update downloads the APK it is given). */
    public static void serve(String name, byte[] file) {
        files.put("/files/" + name, file);
    }

    private static final class Session {
        final Map<String, JsonObject> steps = new LinkedHashMap<>();
        final JsonArray cards = new JsonArray();
        final JsonArray applications = new JsonArray();
    }

    private LoanServer() throws IOException {
        try (Reader reader = new InputStreamReader(LoanServer.class.getResourceAsStream("loan-data.json"), UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts the server on the port of baseUrl (the app's api_base_url setting), unless it runs. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) return;
        LoanServer loans = new LoanServer();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/", loans::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path);
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        // Only /info/detail creates a session. A new token gets the failure code on every other
        // path until the app has fetched its info once.
        if (token != null && !token.isEmpty() && path.equals("/info/detail")) sessions.putIfAbsent(token, new Session());
        Session session = token == null ? null : sessions.get(token);
        boolean upload = path.equals("/file/upload");
        JsonObject answer;
        if (session == null) {
            answer = answer(upload, FAILURE, "Sesi berakhir, silakan masuk lagi", null);
        } else {
            try {
                answer = upload ? answer(true, SUCCESS, "Berhasil", new JsonPrimitive(upload(exchange, body)))
                        : answer(session, path, JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject(),
                        exchange.getRequestHeaders().getFirst("Host"));
            } catch (RuntimeException e) {
                // A bad body, such as non-JSON text or a missing field, becomes REFUSED with the
                // exception's message, still sent with HTTP status 200.
                answer = answer(upload, REFUSED, e.getMessage() != null ? e.getMessage() : "Permintaan tidak valid", null);
            }
        }
        send(exchange, 200, new Gson().toJson(answer).getBytes(UTF_8), "application/json");
    }

    private JsonObject answer(Session s, String path, JsonObject body, String host) {
        JsonElement payload = new JsonPrimitive("Berhasil");
        switch (path) {
            case "/info/detail":
                JsonObject info = new JsonObject();
                for (String[] field : INFO) {
                    JsonObject step = s.steps.get(field[1]);
                    if (step != null && step.has(field[2])) info.add(field[0], step.get(field[2]));
                }
                info.addProperty("subtitle", host); // the host of imageUrl
                info.addProperty("oldUser", s.applications.size() > 0);
                JsonArray products = products(s);
                // maxLoan is set only when every product has appeared in some application, which
                // leaves both lists empty.
                if (products.get(0).getAsJsonArray().isEmpty() && products.get(1).getAsJsonArray().isEmpty()) {
                    info.addProperty("applyStatus", "maxLoan");
                }
                payload = info;
                break;
            case "/step/identity":
            case "/step/personal":
            case "/step/labor":
            case "/step/contacts":
                s.steps.put(path.substring("/step/".length()), body);
                break;
            case "/step/face":
                if (Base64.getMimeDecoder().decode(string(body, "sVdabiuyda")).length == 0) {
                    throw new IllegalArgumentException("Foto wajah kosong");
                }
                s.steps.put("face", body);
                break;
            case "/ocr/ktp":
                byte[] image = files.get(string(body, "dlCdEyOiF"));
                if (image == null) throw new IllegalArgumentException("Foto KTP tidak ditemukan");
                payload = ktpFields(image);
                break;
            case "/product/list":
                payload = products(s);
                break;
            case "/about":
                JsonObject about = new JsonObject();
                about.add("whatsApp", data.get("whatsApp"));
                payload = about;
                break;
            case "/card/save":
                String bank = string(body, "ucmdwVF");
                if (!data.getAsJsonArray("banks").contains(new JsonPrimitive(bank))) {
                    throw new IllegalArgumentException("Bank tidak didukung: " + bank);
                }
                JsonObject card = new JsonObject();
                card.addProperty("wmyu", bank);
                card.addProperty("cFaQw", string(body, "gHrcABJG"));
                card.addProperty("kgitY", string(body, "emwobWQmc"));
                s.cards.add(card);
                break;
            case "/card/list":
                payload = s.cards;
                break;
            case "/bank/support":
                JsonObject banks = new JsonObject();
                banks.add("vpofbladsuASAS", s.cards);
                banks.add("ySDasvBUYSDI", data.get("banks"));
                payload = banks;
                break;
            case "/bank/names":
                payload = data.get("banks");
                break;
            case "/loan/apply":
                s.applications.add(body);
                break;
            case "/liveness/licence":
                payload = data.get("livenessLicence");
                break;
            case "/liveness/points":
                JsonObject points = new JsonObject();
                points.addProperty("value", s.steps.containsKey("face") ? 1 : 0);
                points.addProperty("label", "face");
                payload = points;
                break;
            case "/session/status":
                payload = new JsonPrimitive(String.join(",", s.steps.keySet()));
                break;
            case "/app/list":
                payload = data.get("apps");
                break;
            default:
                throw new IllegalArgumentException("Tidak dikenal: " + path);
        }
        return answer(false, SUCCESS, "Berhasil", payload);
    }

    // [mandatory, optional]: the products the session hasn't applied for yet
    private JsonArray products(Session s) {
        Set<String> applied = new HashSet<>();
        for (JsonElement application : s.applications) {
            // Each application lists its product codes as one comma-separated string, so "A,B"
            // marks both A and B as applied. A missing field adds only the empty code.
            Collections.addAll(applied, string(application.getAsJsonObject(), "lWTPz").split(","));
        }
        JsonArray mandatory = new JsonArray(), optional = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (applied.contains(string(product, "productCode"))) continue;
            (product.get("mandatory").getAsBoolean() ? mandatory : optional).add(product);
        }
        JsonArray lists = new JsonArray();
        lists.add(mandatory);
        lists.add(optional);
        return lists;
    }

    // Keeps the file of a multipart upload; answers the path it is served under.
    private String upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, ISO_8859_1);
        // The file starts after the first blank line, which ends the part's headers. If there is
        // no blank line, indexOf gives -1 and start becomes 3, which the check below rejects. The
        // file ends before CRLF, "--" and the boundary taken from Content-Type.
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        if (start < 4 || end <= start) throw new IllegalArgumentException("Berkas kosong");
        String query = exchange.getRequestURI().getQuery();
        // The name is everything after the query's first '=', and the count keeps paths distinct.
        // For example, query name=ktp with two files already held gives /files/ktp-3.jpg.
        String path = "/files/" + query.substring(query.indexOf('=') + 1) + "-" + (files.size() + 1) + ".jpg";
        files.put(path, Arrays.copyOfRange(body, start, end));
        return path;
    }

    // The KTP fields an image carries in its JPEG comment (COM segment), one key=value a line.
    private static JsonObject ktpFields(byte[] jpeg) {
        JsonObject fields = new JsonObject();
        // Walks the marker segments after SOI (bytes 0-1) up to start of scan. Each length counts
        // its own two bytes, so the payload is length - 2 bytes starting at i + 4.
        for (int i = 2; i + 4 <= jpeg.length && jpeg[i] == (byte) 0xFF && jpeg[i + 1] != (byte) 0xDA; ) {
            int length = (jpeg[i + 2] & 0xFF) << 8 | jpeg[i + 3] & 0xFF;
            if (jpeg[i + 1] == (byte) 0xFE) {
                for (String line : new String(jpeg, i + 4, length - 2, UTF_8).split("\n")) {
                    int eq = line.indexOf('=');
                    if (eq > 0) fields.addProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            i += 2 + length;
        }
        return fields;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // WanResponse's names for the upload, WanScheatResponse's for every other call
    private static JsonObject answer(boolean upload, int code, String message, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty(upload ? "code" : "errorCode", code);
        answer.addProperty(upload ? "msg" : "errorMsg", message);
        answer.add(upload ? "data" : "payload", payload);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows, as with the empty body of a 404
        // for an unknown file.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
