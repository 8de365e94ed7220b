// Stand-in for the company server: answers the app's JSON API from data.json and serves its web page.
package companyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valledor.xiaorui.global.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bound to 127.0.0.1 on the port of the base URL given to start(); each start reads data.json
 * afresh, so users, passwords and sessions live only as long as this instance.
 */
public class CompanyServer {

    /** One request as received. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    private static final class Session {
        final JsonObject user;
        final String sid = UUID.randomUUID().toString().replace("-", "");
        final String ticket = UUID.randomUUID().toString().replace("-", "");
        boolean ended;

        Session(JsonObject user) {
            this.user = user;
        }
    }

    /** Every request received, in order (path without the query). */
    public final List<Received> received = new CopyOnWriteArrayList<>();

    private final String baseUrl;
    private final JsonObject data;
    private final byte[] page;
    private final Map<String, Session> sessions = new HashMap<>();
    private final HttpServer server;

    private CompanyServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        data = new JsonParser().parse(new String(resource("/companyserver/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        page = resource("/companyserver/page.html");
        // Chart and download paths in the data are made absolute on this server.
        for (JsonElement chart : data.getAsJsonArray("charts")) {
            chart.getAsJsonObject().addProperty("ANALYSIS_CHART_URL", this.baseUrl + str(chart, "ANALYSIS_CHART_URL"));
        }
        data.getAsJsonObject("update").addProperty("updateUrl", this.baseUrl + str(data.get("update"), "updateUrl"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(this.baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
    }

    public static CompanyServer start(String baseUrl) {
        try {
            CompanyServer companyServer = new CompanyServer(baseUrl);
            companyServer.server.start();
            return companyServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server until the process ends; the argument is the base URL, e.g. the app's company_server_url. */
    public static void main(String[] args) {
        start(args[0]);
        System.out.println("company server stand-in on " + args[0]);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = CompanyServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        received.add(new Received(exchange.getRequestMethod(), path, body));
        JsonElement parsed = body.trim().isEmpty() ? null : new JsonParser().parse(body);
        JsonObject request = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject answer;
        synchronized (this) {
            switch (path) {
                case AppConstants.INDEX_PAGE:
                case AppConstants.WEB_LOAD_PATH:
                case AppConstants.RELATE_INFO_PATH:
                case AppConstants.chartMaxPath:
                case AppConstants.chartPreviewPath:
                case AppConstants.webPath:
                    send(exchange, 200, "text/html; charset=utf-8", page);
                    return;
                case AppConstants.COMPANY_DATA_PATH:
                    answer = identify(str(request, "code"));
                    break;
                case AppConstants.PERSONAL_DATA_PATH:
                    answer = ok(object("serviceAddress", baseUrl));
                    break;
                case AppConstants.CONFIG_URL:
                    answer = ok(data.get("config"));
                    break;
                case AppConstants.UPDATE_PATH:
                    // Unknown app code: no update.
                    answer = ok(str(data.get("update"), "appSoftwareCode").equals(str(request, "appSoftwareCode")) ? data.get("update") : null);
                    break;
                case AppConstants.HELP_URL:
                    answer = ok(data.get("help"));
                    break;
                case AppConstants.LOGIN_URL:
                    answer = login(request);
                    break;
                case AppConstants.USER_INFO_URL:
                case AppConstants.VERIFY_PASSWORD_URL:
                case AppConstants.CHANGE_PASSWORD_URL:
                case AppConstants.LOGOUT_URL:
                case AppConstants.searchMoreUrl:
                case AppConstants.ssoLoginUrl:
                case AppConstants.SCAN_LOGIN_URL:
                    Session session = sessions.get(exchange.getRequestHeaders().getFirst("Sid"));
                    boolean valid = session != null && !session.ended
                            && session.ticket.equals(exchange.getRequestHeaders().getFirst("Ticket"));
                    answer = valid ? inSession(path, session, request) : error("E0000015");
                    break;
                default:
                    send(exchange, 404, "text/plain; charset=utf-8", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject identify(String code) {
        for (JsonElement enterprise : data.getAsJsonArray("enterprises")) {
            if (code.equals(str(enterprise, "code"))) {
                JsonObject entity = object("serviceAddress", baseUrl);
                entity.addProperty("dataServiceAddress", baseUrl);
                for (String key : new String[]{"enterpriseName", "apiKey", "secretKey", "appId"}) {
                    entity.addProperty(key, str(enterprise, key));
                }
                return ok(entity);
            }
        }
        return error("E0003000");
    }

    private JsonObject login(JsonObject request) {
        String phone = str(request, "phone");
        String password = str(request, "password").trim();
        if (phone.isEmpty()) return error("E0000003");
        if (password.isEmpty()) return error("E0000004");
        JsonObject user = null;
        for (JsonElement each : data.getAsJsonArray("users")) {
            if (phone.equals(str(each, "phone"))) user = each.getAsJsonObject();
        }
        if (user == null || !passwordMatches(user, password)) return error("E0000001");
        List<Session> active = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.user == user && !session.ended) active.add(session);
        }
        boolean cover = request.has("cover") && request.get("cover").getAsBoolean();
        if (!active.isEmpty() && !cover) return error("E0000014");
        // Covering ends the other logins of this user.
        for (Session session : active) session.ended = true;
        Session session = new Session(user);
        sessions.put(session.sid, session);
        return ok(userEntity(session));
    }

    private JsonObject inSession(String path, Session session, JsonObject request) {
        switch (path) {
            case AppConstants.USER_INFO_URL:
                return ok(userEntity(session));
            case AppConstants.VERIFY_PASSWORD_URL:
                return passwordMatches(session.user, str(request, "password").trim()) ? ok(null) : error("E0000018");
            case AppConstants.CHANGE_PASSWORD_URL:
                setPassword(session.user, str(request, "password").trim());
                return ok(null);
            case AppConstants.LOGOUT_URL:
                session.ended = true;
                return ok(null);
            case AppConstants.searchMoreUrl:
                return ok(searchCharts(str(request, "commandContent"), str(request, "client")));
            case AppConstants.ssoLoginUrl:
                String url = str(request, "openUrl");
                return ok(object("openUrl", url + (url.contains("?") ? "&" : "?") + "ticket=" + session.ticket));
            default:
                // Scan login: the confirming client's session is valid.
                return ok(null);
        }
    }

    /** Charts of the request's client whose name or description contains the question, or whose name the question contains. */
    private JsonArray searchCharts(String command, String client) {
        JsonArray found = new JsonArray();
        for (JsonElement chart : data.getAsJsonArray("charts")) {
            String name = str(chart, "ANALYSIS_CHART_NAME");
            boolean hit = !command.isEmpty() && (name.contains(command) || command.contains(name)
                    || str(chart, "ANALYSIS_CHART_DESC").contains(command));
            if (hit && (client.isEmpty() || client.equals(str(chart, "CLIENT")))) found.add(chart);
        }
        return found;
    }

    private static JsonObject userEntity(Session session) {
        JsonObject entity = object("userId", str(session.user, "userId"));
        entity.addProperty("sid", session.sid);
        entity.addProperty("ticket", session.ticket);
        for (String key : new String[]{"name", "phone", "employeeNo"}) {
            entity.addProperty(key, str(session.user, key));
        }
        return entity;
    }

    /** The app sends the password hashed in the configured mode, or in the legacy encoding. */
    private boolean passwordMatches(JsonObject user, String sent) {
        if (user.has("password")) {
            String password = str(user, "password");
            return sent.equals(hash(password)) || sent.equals(legacy(password));
        }
        return sent.equals(str(user, "passwordHash"));
    }

    /** A new password in the hash form is kept as sent; otherwise it is the legacy encoding and is decoded. */
    private void setPassword(JsonObject user, String sent) {
        if (sent.length() == hash("").length() && sent.matches("[0-9a-fA-F]+")) {
            user.remove("password");
            user.addProperty("passwordHash", sent);
        } else {
            user.addProperty("password", new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8));
        }
    }

    /** Hex digest in the configured mode (md5, sha1, sha256, sha384, sha512 + lower/upper); other modes give the legacy encoding. */
    private String hash(String password) {
        Matcher mode = Pattern.compile("(md5|sha1|sha256|sha384|sha512)(lower|upper)")
                .matcher(str(data.get("config"), "userPasswordEncryptType"));
        if (!mode.matches()) return legacy(password);
        try {
            MessageDigest digest = MessageDigest.getInstance("md5".equals(mode.group(1)) ? "MD5" : "SHA-" + mode.group(1).substring(3));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return "upper".equals(mode.group(2)) ? hex.toString().toUpperCase() : hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The legacy encoding: Base64 of the UTF-8 bytes. */
    private static String legacy(String password) {
        return Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static JsonObject ok(JsonElement entity) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "N0000000");
        answer.addProperty("resultMessage", "success");
        answer.add("resultEntity", entity);
        return answer;
    }

    private static JsonObject error(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultMessage", code);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
