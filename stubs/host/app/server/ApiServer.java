package app.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's server, the API behind the base URL that RetrofitDefinition reads
 * (api_base_url in assets/koin.properties). A small working HTTP server on this machine (the JDK's
 * HttpServer) that keeps users (password, confirmation state, messaging tokens, settings, tasks,
 * intervals), auth tokens, exported PDFs and a firmware image in memory and answers the calls of
 * AuthApi, SettingsApi, StatisticsApi, FirmwareApi and SyncApi from them. Sign-in and sign-up
 * answer the auth token in the Token header; later calls carry it as "Authorization: Bearer".
 * Errors answer their message as plain text. Start: new ApiServer(0).start() (0 = a free port), or
 * main() on port 8787, the one koin.properties names.
 */
public final class ApiServer {
    public static final String FIRMWARE_VERSION = "3.40";
    private static final String DATE = "yyyy-MM-dd'T'HH:mm:ssZ";

    static final class User {
        long id;
        String fullName, email, password, authType = "WEB";
        boolean emailConfirmed;
        int confirmationMailsSent, passwordMailsSent;
        String resetToken;
        final Set<String> messagingTokens = new LinkedHashSet<>();
        JsonObject settings;
        final List<JsonObject> tasks = new ArrayList<>(), intervals = new ArrayList<>();
        Date lastSyncedAt;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> firmware = new HashMap<>();

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        firmware.put(FIRMWARE_VERSION, firmwareZip(FIRMWARE_VERSION));
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787).start();
        System.out.println("API server on " + s.baseUrl());
    }

    public ApiServer start() { server.start(); return this; }

    public void stop() { server.stop(0); }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/"; }

    /** The account a token was given to, or null. */
    public synchronized String emailOf(String token) {
        User user = usersByToken.get(token);
        return user == null ? null : user.email;
    }

    /** The messaging tokens the account has registered. */
    public synchronized Set<String> messagingTokensOf(String email) {
        return new LinkedHashSet<>(usersByEmail.get(email).messagingTokens);
    }

    /** The settings the account saved last (PUT settings), or null. */
    public synchronized JsonObject settingsOf(String email) {
        JsonObject settings = usersByEmail.get(email).settings;
        return settings == null ? null : settings.deepCopy();
    }

    /** The link in the last password reset mail: it opens the app's create-new-password step. */
    public synchronized String resetLinkOf(String email) {
        String token = usersByEmail.get(email).resetToken;
        return token == null ? null : "timeflip://reset-password?token=" + token;
    }

    /** What the link in the confirmation mail does. */
    public synchronized void confirmEmail(String email) { usersByEmail.get(email).emailConfirmed = true; }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            String route = ex.getRequestMethod() + " " + path;
            JsonObject in = body(ex);
            if (route.equals("POST auth/sign-up")) { signUp(ex, in); return; }
            if (route.equals("POST auth/sign-in")) { signIn(ex, in); return; }
            if (route.equals("POST auth/social")) { social(ex, in); return; }
            if (route.equals("POST auth/confirm-email")) { mail(ex, query(ex, "email"), true); return; }
            if (route.equals("GET auth/confirm")) { confirmEmail(query(ex, "email")); send(ex, 200, "text/plain", new byte[0]); return; }
            if (route.equals("POST auth/forgot-password")) { mail(ex, str(in, "email"), false); return; }
            if (route.equals("POST auth/reset-password")) { resetPassword(ex, str(in, "token"), str(in, "password")); return; }
            if (route.startsWith("GET firmware/")) { firmware(ex, path.substring("firmware/".length())); return; }
            User user = usersByToken.get(bearer(ex));
            if (user == null) { error(ex, 401, "Not signed in"); return; }
            switch (route) {
                case "GET user": json(ex, userResponse(user)); return;
                case "POST user/messaging-token": user.messagingTokens.add(str(in, "token")); json(ex, new JsonObject()); return;
                case "DELETE user/messaging-token": user.messagingTokens.remove(str(in, "token")); json(ex, new JsonObject()); return;
                case "GET settings": json(ex, user.settings != null ? user.settings : defaults(user)); return;
                case "GET settings/default": json(ex, defaults(user)); return;
                case "PUT settings": user.settings = defaults(user); in.entrySet().forEach(e -> user.settings.add(e.getKey(), e.getValue())); json(ex, new JsonObject()); return;
                case "GET sync": case "GET sync/all": json(ex, syncData(user)); return;
                case "POST sync": postSync(user, in); json(ex, userResponse(user)); return;
                case "POST statistics/export-pdf": exportPdf(ex, user, str(in, "from"), str(in, "to")); return;
                default:
                    if (route.startsWith("GET files/") && files.containsKey(path)) { send(ex, 200, "application/pdf", files.get(path)); return; }
                    error(ex, 404, "Not found: " + route);
            }
        } catch (RuntimeException e) {
            error(ex, 400, "Bad request: " + e.getMessage());
        }
    }

    private void signUp(HttpExchange ex, JsonObject in) throws IOException {
        String email = str(in, "email"), password = str(in, "password"), name = str(in, "fullName");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) { error(ex, 400, "Email and password are required"); return; }
        if (usersByEmail.containsKey(email)) { error(ex, 409, "An account with this email already exists"); return; }
        User user = new User();
        user.id = ids.incrementAndGet();
        user.fullName = name == null ? "" : name;
        user.email = email;
        user.password = password;
        user.confirmationMailsSent = 1;
        usersByEmail.put(email, user);
        ex.getResponseHeaders().set("Token", newToken(user));
        json(ex, new JsonObject());
    }

    private void signIn(HttpExchange ex, JsonObject in) throws IOException {
        User user = usersByEmail.get(str(in, "email"));
        if (user == null || user.password == null || !user.password.equals(str(in, "password"))) {
            error(ex, 401, "Wrong email or password");
            return;
        }
        ex.getResponseHeaders().set("Token", newToken(user));
        json(ex, userResponse(user));
    }

    /**
     * A provider token names one account: its first use opens a confirmed account for it. The
     * provider is told from the token's shape, as each issues it: a Google ID token is a JWT
     * (three dot-separated parts), a Facebook access token is not.
     */
    private void social(HttpExchange ex, JsonObject in) throws IOException {
        String token = str(in, "token");
        if (token == null || token.isEmpty()) { error(ex, 401, "The sign-in provider gave no token"); return; }
        String email = token + "@social.invalid";
        User user = usersByEmail.get(email);
        if (user == null) {
            user = new User();
            user.id = ids.incrementAndGet();
            user.fullName = "";
            user.email = email;
            user.emailConfirmed = true;
            user.authType = token.split("\\.", -1).length == 3 ? "GOOGLE" : "FACEBOOK";
            usersByEmail.put(email, user);
        }
        ex.getResponseHeaders().set("Token", newToken(user));
        json(ex, userResponse(user));
    }

    private void mail(HttpExchange ex, String email, boolean confirmation) throws IOException {
        User user = email == null ? null : usersByEmail.get(email);
        if (user == null) { error(ex, 404, "No account with this email"); return; }
        if (confirmation) user.confirmationMailsSent++; else user.passwordMailsSent++;
        if (!confirmation) user.resetToken = UUID.randomUUID().toString();
        json(ex, new JsonObject());
    }

    /** The reset mail's token sets the new password, once. */
    private void resetPassword(HttpExchange ex, String token, String password) throws IOException {
        User user = null;
        for (User u : usersByEmail.values()) if (token != null && token.equals(u.resetToken)) user = u;
        if (user == null) { error(ex, 404, "The reset link is no longer valid"); return; }
        if (password == null || password.isEmpty()) { error(ex, 400, "A password is required"); return; }
        user.password = password;
        user.resetToken = null;
        json(ex, new JsonObject());
    }

    private void postSync(User user, JsonObject in) {
        for (JsonElement e : array(in, "tasks")) {
            JsonObject task = e.getAsJsonObject();
            // a task the server has not numbered yet comes without an id, or with the app's 0 or -1
            if (num(task, "id") == null || num(task, "id").longValue() <= 0) task.addProperty("id", ids.incrementAndGet());
            user.tasks.removeIf(t -> same(t, task, "id") || same(t, task, "localId"));
            user.tasks.add(task);
        }
        for (JsonElement e : array(in, "timeIntervals")) {
            JsonObject interval = e.getAsJsonObject();
            if (num(interval, "id") == null) interval.addProperty("id", newIntervalId());
            for (JsonObject t : user.tasks) if (same(t, interval, "localId", "taskLocalId")) interval.add("taskId", t.get("id"));
            user.intervals.removeIf(i -> same(i, interval, "id"));
            user.intervals.add(interval);
        }
        user.lastSyncedAt = new Date();
    }

    /**
     * A new interval's id, as a server numbering them by its own key: above every interval id it
     * holds, the ones the phones gave their intervals too (a phone posts its own rows' ids).
     */
    private long newIntervalId() {
        long max = 0;
        for (User u : usersByEmail.values()) for (JsonObject i : u.intervals) max = Math.max(max, num(i, "id"));
        return Math.max(ids.incrementAndGet(), max + 1);
    }

    private JsonObject syncData(User user) {
        JsonObject out = new JsonObject();
        out.add("tasks", gson.toJsonTree(user.tasks));
        out.add("timeIntervals", gson.toJsonTree(user.intervals));
        out.addProperty("lastSyncedAt", user.lastSyncedAt == null ? null : new SimpleDateFormat(DATE, Locale.US).format(user.lastSyncedAt));
        return out;
    }

    /** Builds a PDF of the intervals started between from and to (days, inclusive) and answers its URL. */
    private void exportPdf(HttpExchange ex, User user, String from, String to) throws IOException {
        if (from == null || to == null) { error(ex, 400, "from and to are required"); return; }
        List<String> lines = new ArrayList<>();
        lines.add("Report " + from + " - " + to);
        long total = 0;
        for (JsonObject i : user.intervals) {
            String day = day(str(i, "startedAt"));
            if (i.has("delDate") && !i.get("delDate").isJsonNull() || day.compareTo(day(from)) < 0 || day.compareTo(day(to)) > 0) continue;
            long seconds = num(i, "duration") == null ? 0 : num(i, "duration");
            total += seconds;
            lines.add(str(i, "startedAt") + "  " + taskName(user, i) + "  " + seconds / 60 + " min");
        }
        lines.add("Total: " + total / 60 + " min");
        String name = "files/" + UUID.randomUUID() + ".pdf";
        files.put(name, pdf(lines));
        JsonObject out = new JsonObject();
        out.addProperty("url", baseUrl() + name);
        json(ex, out);
    }

    private void firmware(HttpExchange ex, String version) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("version", FIRMWARE_VERSION);
        if (!version.equals("version")) {
            if (!firmware.containsKey(version)) { error(ex, 404, "No firmware " + version); return; }
            out.addProperty("version", version);
            out.addProperty("body", Base64.getEncoder().encodeToString(firmware.get(version)));
        }
        json(ex, out);
    }

    private JsonObject defaults(User user) {
        JsonObject s = new JsonObject();
        s.add("key", null);
        s.addProperty("userId", user.id);
        s.addProperty("lorsalinName", "");
        s.addProperty("firmwareVersion", FIRMWARE_VERSION);
        s.addProperty("autoPause", false);
        s.addProperty("autoPauseDelay", 0);
        s.addProperty("brightness", true);
        s.addProperty("brightnessLevel", 50);
        s.addProperty("blinkInterval", false);
        s.addProperty("blinkIntervalValue", 5);
        s.addProperty("appVersion", "");
        return s;
    }

    private JsonObject userResponse(User user) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(user.id));
        u.addProperty("fullName", user.fullName);
        u.addProperty("email", user.email);
        u.addProperty("emailConfirmed", user.emailConfirmed);
        JsonObject calibration = new JsonObject();
        calibration.addProperty("deviceId", "0000000000000000");
        calibration.addProperty("value", 1);
        u.add("calibration", calibration);
        // the link of the user's calendar feed (the settings tab copies it; the feed itself is not served)
        u.addProperty("ics", baseUrl() + "calendar/" + user.id + ".ics");
        u.add("avatar", null);
        u.addProperty("authType", user.authType);
        JsonObject out = new JsonObject();
        out.add("user", u);
        return out;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return token;
    }

    private String taskName(User user, JsonObject interval) {
        for (JsonObject t : user.tasks) if (same(t, interval, "id", "taskId")) return str(t, "name");
        return "?";
    }

    /** The day of a date as yyyy-MM-dd, from yyyy-MM-dd... or dd.MM.yyyy... text. */
    private static String day(String date) {
        if (date == null || date.length() < 10) return "";
        String d = date.substring(0, 10);
        return d.charAt(2) == '.' ? d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2) : d;
    }

    /** A one-page PDF listing the lines. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[()\\\\]", "\\\\$0")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A DFU package: the manifest and the application image it names. */
    private static byte[] firmwareZip(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{\"manifest\":{\"application\":{\"bin_file\":\"app.bin\",\"dat_file\":\"app.dat\"}}}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("app.dat"));
            zip.write(new byte[]{1, 2, 3, 4});
            zip.putNextEntry(new ZipEntry("app.bin"));
            zip.write(("FW_v" + version).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static boolean same(JsonObject a, JsonObject b, String key) { return same(a, b, key, key); }

    private static boolean same(JsonObject a, JsonObject b, String keyA, String keyB) {
        String x = str(a, keyA);
        return x != null && x.equals(str(b, keyB));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7) : null;
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String p : q.split("&")) {
            String[] kv = p.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return null;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private void json(HttpExchange ex, JsonObject out) throws IOException {
        send(ex, 200, "application/json", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
