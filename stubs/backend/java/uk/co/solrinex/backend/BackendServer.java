/*
 * Stand-in for the app's results backend, for runs and tests. It serves the five routes of WebService
 * (hello, config, results, check-ticket, notification) on this machine's loopback and computes every
 * answer from the request and its data file, backend-data.json. Draw dates follow each lottery's draw
 * days and time, counted back from the start time; dates are written as yyyy-MM-dd'T'HH:mm:ss, local time.
 */
package uk.co.solrinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<Long, JsonObject> lotteries = new LinkedHashMap<>();
    /** Session key (the Key header of a hello) to the Country code that hello sent. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** "NotificationKey/Type/LotteryID" to Value, for the active subscriptions. */
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private final LocalDateTime started = LocalDateTime.now().withSecond(0).withNano(0);
    private volatile Date fixedNow;
    /** The query of the last hello received. */
    private volatile Map<String, String> lastHello = Collections.emptyMap();
    /** Result ids whose prizes are not out yet. */
    private final Set<Long> prizesWithheld = ConcurrentHashMap.newKeySet();

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    private BackendServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("lotteries")) {
            lotteries.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        // A raffle is drawn with its parent lottery: it shares its schedule and draw numbers.
        for (JsonObject l : lotteries.values()) {
            if (!l.has("raffleOf")) continue;
            JsonObject parent = lotteries.get(l.get("raffleOf").getAsLong());
            for (String k : new String[]{"drawDays", "drawTime", "latestDraw", "publishAfterMinutes"}) {
                if (!l.has(k)) l.add(k, parent.get(k));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        String host = server.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Session keys registered by hello. */
    public Set<String> sessions() {
        return Collections.unmodifiableSet(sessions.keySet());
    }

    /** Forgets every session, so the next config/results/check-ticket/notification call gets 401. */
    public void expireSessions() {
        sessions.clear();
    }

    /** Active subscriptions: "NotificationKey/Type/LotteryID" (LotteryID "*" when absent) to Value. */
    public Map<String, String> subscriptions() {
        return Collections.unmodifiableMap(subscriptions);
    }

    /** Sets the server's clock (null: the real clock); a result is published once its lastUpdated has passed. */
    public void setNow(Date now) {
        fixedNow = now;
    }

    /** The query parameters (Culture, LotteryID, Country, ...) of the last hello received. */
    public Map<String, String> lastHello() {
        return lastHello;
    }

    /** Holds back the prizes of a draw (by result id), as before its winners are counted: its result then carries none. */
    public void withholdPrizes(long resultId) {
        prizesWithheld.add(resultId);
    }

    /** The data the answers are computed from, for a test that changes a value in it (e.g. general.disable). */
    public JsonObject data() {
        return data;
    }

    private Date now() {
        Date fixed = fixedNow;
        return fixed != null ? fixed : new Date();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            String key = ex.getRequestHeaders().getFirst("Key");
            if (key == null) {
                status = 401;
                body = "{\"error\":\"no Key header\"}";
            } else if (path.equals("/hello")) {
                body = hello(key, q).toString();
            } else if (!sessions.containsKey(key)) {
                status = 401;
                body = "{\"error\":\"unknown session\"}";
            } else if (path.equals("/config")) {
                body = config(q).toString();
            } else if (path.equals("/results")) {
                body = results(q).toString();
            } else if (path.equals("/check-ticket")) {
                JsonObject checked = checkTicket(sessions.get(key), q.get("url"));
                status = checked == null ? 400 : 200;
                body = checked == null ? "{\"error\":\"unreadable ticket\"}" : checked.toString();
            } else if (path.equals("/notification")) {
                body = notification(q).toString();
            } else {
                status = 404;
                body = "{\"error\":\"no such route\"}";
            }
        } catch (RuntimeException | ParseException e) {
            status = 500;
            body = "{\"error\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private List<JsonObject> requested(String ids) {
        List<JsonObject> found = new ArrayList<>();
        if (ids == null) return found;
        for (String id : ids.split(",")) {
            JsonObject l = id.trim().matches("\\d+") ? lotteries.get(Long.parseLong(id.trim())) : null;
            if (l != null) found.add(l);
        }
        return found;
    }

    // ---- routes ----

    private JsonObject hello(String key, Map<String, String> q) throws ParseException {
        sessions.put(key, q.getOrDefault("Country", ""));
        lastHello = q;
        String ts = q.get("Timestamp");
        Date since = ts == null || ts.isEmpty() || ts.equals("null") ? null : format().parse(ts);
        boolean resyncConfig = since == null;
        JsonArray blocks = new JsonArray();
        for (JsonObject l : requested(q.get("LotteryID"))) {
            if (since != null && format().parse(l.get("configUpdated").getAsString()).after(since)) resyncConfig = true;
            List<JsonObject> draws = published(l);
            Date oldest = draws.isEmpty() ? null : new Date(drawDate(l, draws.get(0)).getTime()
                    - l.get("resultsMaxAgeDays").getAsLong() * 86_400_000L);
            JsonArray results = new JsonArray();
            for (JsonObject d : draws) {
                boolean wanted = since == null ? !drawDate(l, d).before(oldest) : lastUpdated(l, d).after(since);
                // The newest draw comes in full; older ones as stubs that the app completes through "results".
                if (wanted) results.add(result(l, d, d == draws.get(0)));
            }
            JsonObject block = new JsonObject();
            block.addProperty("id", l.get("id").getAsLong());
            block.addProperty("drawCountdown", countdown(l));
            block.add("results", results);
            JsonArray jackpots = new JsonArray();
            if (l.has("nextJackpot")) {
                for (JsonElement g : l.getAsJsonArray("groups")) {
                    JsonObject j = new JsonObject();
                    j.addProperty("groupId", g.getAsJsonObject().get("id").getAsInt());
                    j.addProperty("value", money(l.get("nextJackpot").getAsDouble() * rate(g)));
                    j.addProperty("currency", g.getAsJsonObject().get("currency").getAsString());
                    jackpots.add(j);
                }
            }
            block.add("nextJackpots", jackpots);
            if (l.has("ticket")) block.add("tickets", l.get("ticket"));
            blocks.add(block);
        }
        JsonObject update = data.getAsJsonObject("update");
        int[] version = version(q.getOrDefault("AppVersion", ""));
        JsonObject updateOut = new JsonObject();
        updateOut.addProperty("available", compare(version, version(update.get("latestVersion").getAsString())) < 0);
        updateOut.addProperty("continue", compare(version, version(update.get("minVersion").getAsString())) >= 0);
        updateOut.addProperty("url", update.get("url").getAsString());
        JsonObject resync = new JsonObject();
        resync.addProperty("configuration", resyncConfig);
        resync.addProperty("results", false);

        JsonObject out = new JsonObject();
        out.addProperty("ticketScanner", data.get("ticketScanner").getAsBoolean());
        out.addProperty("timestamp", format().format(now()));
        out.add("games", data.get("games"));
        out.add("ads", data.get("ads"));
        out.add("lotteries", blocks);
        out.add("update", updateOut);
        out.add("general", data.get("general"));
        out.add("message", data.get("message"));
        out.add("resynchronize", resync);
        return out;
    }

    private JsonArray config(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonObject l : requested(q.get("LotteryID"))) {
            JsonObject revision = l.getAsJsonObject("revision").deepCopy();
            JsonArray groups = new JsonArray();
            JsonArray lotteryGroups = l.getAsJsonArray("groups");
            for (int gi = 0; gi < lotteryGroups.size(); gi++) {
                JsonObject g = lotteryGroups.get(gi).getAsJsonObject();
                JsonArray prizes = new JsonArray();
                JsonArray tiers = l.getAsJsonArray("tiers");
                for (int i = 0; i < tiers.size(); i++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", tiers.get(i).getAsJsonObject().get("id").getAsInt());
                    p.addProperty("resultId", 0);
                    p.addProperty("prizeName", tiers.get(i).getAsJsonObject().get("name").getAsString());
                    p.addProperty("currency", g.get("currency").getAsString());
                    p.addProperty("groupId", g.get("id").getAsInt());
                    p.addProperty("prizeOrder", i + 1);
                    prizes.add(p);
                }
                JsonObject group = new JsonObject();
                group.addProperty("id", g.get("id").getAsLong());
                group.addProperty("name", g.get("name").getAsString());
                group.addProperty("groupOrder", gi);
                group.add("prizes", prizes);
                groups.add(group);
            }
            revision.add("groups", groups);
            JsonArray revisions = new JsonArray();
            revisions.add(revision);
            // Earlier revisions of the lottery's rules are listed after the current one, with the same groups.
            if (l.has("pastRevisions")) for (JsonElement past : l.getAsJsonArray("pastRevisions")) {
                JsonObject p = past.getAsJsonObject().deepCopy();
                p.add("groups", groups);
                revisions.add(p);
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", l.get("id").getAsLong());
            c.addProperty("lotteryName", l.get("name").getAsString());
            c.addProperty("resultsMaxAgeDays", l.get("resultsMaxAgeDays").getAsInt());
            c.add("revisions", revisions);
            out.add(c);
        }
        return out;
    }

    private JsonArray results(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (String id : q.getOrDefault("ResultID", "").split(",")) {
            for (JsonObject l : lotteries.values()) {
                for (JsonObject d : published(l)) {
                    if (d.get("id").getAsString().equals(id.trim())) out.add(result(l, d, true));
                }
            }
        }
        return out;
    }

    private JsonObject notification(Map<String, String> q) {
        String id = q.get("NotificationKey") + "/" + q.get("Type") + "/" + q.getOrDefault("LotteryID", "*");
        if ("1".equals(q.get("Active"))) subscriptions.put(id, q.getOrDefault("Value", ""));
        else subscriptions.remove(id);
        JsonObject out = new JsonObject();
        out.addProperty("ok", true);
        return out;
    }

    /**
     * The ticket text: fields separated by ';', each KEY=VALUE. L = lottery id; D = draw numbers, comma-separated;
     * N = one line: main numbers comma-separated, then '/' and the special numbers; R = a raffle code.
     * L, D and at least one N or R are required, e.g. "L=1;D=1734,1735;N=7,19,23,34,45/3,11;R=ABC12345".
     * Returns null for a text that can't be read.
     */
    private JsonObject checkTicket(String country, String text) {
        if (text == null) return null;
        JsonObject l = null;
        List<Long> drawNumbers = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (String field : text.trim().split(";")) {
            String[] kv = field.split("=", 2);
            if (kv.length < 2) return null;
            String v = kv[1].trim();
            switch (kv[0].trim()) {
                case "L": l = v.matches("\\d+") ? lotteries.get(Long.parseLong(v)) : null; break;
                case "D": for (String n : v.split(",")) {
                    if (!n.trim().matches("\\d+")) return null;
                    drawNumbers.add(Long.parseLong(n.trim()));
                } break;
                case "N": if (!v.matches("\\d+(,\\d+)*(/\\d+(,\\d+)*)?")) return null; lines.add(v); break;
                case "R": if (v.isEmpty()) return null; codes.add(v); break;
                default: return null;
            }
        }
        if (l == null || l.has("raffleOf") || drawNumbers.isEmpty() || lines.size() + codes.size() == 0) return null;
        JsonObject raffle = null;
        for (JsonObject r : lotteries.values()) {
            if (r.has("raffleOf") && r.get("raffleOf").getAsLong() == l.get("id").getAsLong()) raffle = r;
        }
        if (!codes.isEmpty() && raffle == null) return null;
        JsonArray balls = l.getAsJsonObject("revision").getAsJsonArray("balls");
        JsonArray draws = new JsonArray();
        for (long number : drawNumbers) {
            JsonObject d = publishedDraw(l, number);
            JsonArray out = new JsonArray();
            for (String line : lines) {
                String[] parts = line.split("/");
                int[] matched = new int[2];
                JsonArray numbers = new JsonArray();
                for (int part = 0; part < parts.length && part < balls.size(); part++) {
                    int ballId = balls.get(part).getAsJsonObject().get("id").getAsInt();
                    for (String n : parts[part].split(",")) {
                        int value = Integer.parseInt(n);
                        Boolean match = d == null ? null : contains(d.getAsJsonArray("balls").get(part), value);
                        if (Boolean.TRUE.equals(match)) matched[part]++;
                        numbers.add(number(ballId, String.valueOf(value), match));
                    }
                }
                JsonObject checked = line(out.size() + 1, "Line " + (char) ('A' + out.size()), numbers, true);
                int tier = -1;
                JsonArray tiers = l.getAsJsonArray("tiers");
                for (int i = 0; i < tiers.size() && d != null; i++) {
                    JsonObject t = tiers.get(i).getAsJsonObject();
                    if (t.get("main").getAsInt() == matched[0] && t.get("special").getAsInt() == matched[1]) tier = i;
                }
                // Pick-N games (HotPicks) pay only when every picked number is drawn.
                if (l.has("allPicksMustMatch") && matched[0] != parts[0].split(",").length) tier = -1;
                prize(checked, l, d, tier, country);
                out.add(checked);
            }
            for (String code : codes) {
                JsonObject rd = raffle == null ? null : publishedDraw(raffle, number);
                Boolean match = rd == null ? null : rd.getAsJsonArray("codes").contains(new JsonPrimitive(code));
                int ballId = raffle.getAsJsonObject("revision").getAsJsonArray("balls").get(0).getAsJsonObject().get("id").getAsInt();
                JsonArray numbers = new JsonArray();
                numbers.add(number(ballId, code, match));
                JsonObject checked = line(out.size() + 1, raffle.get("name").getAsString(), numbers, false);
                prize(checked, raffle, rd, Boolean.TRUE.equals(match) ? 0 : -1, country);
                out.add(checked);
            }
            JsonObject draw = new JsonObject();
            draw.addProperty("drawNumber", number);
            draw.addProperty("resultDate", format().format(drawDate(l, number)));
            draw.add("lines", out);
            draws.add(draw);
        }
        JsonObject list = new JsonObject();
        list.addProperty("lotteryId", l.get("id").getAsLong());
        list.add("draws", draws);
        return list;
    }

    private static JsonObject number(int ballId, String value, Boolean match) {
        JsonObject n = new JsonObject();
        n.addProperty("id", ballId);
        n.addProperty("value", value);
        n.addProperty("match", match);
        return n;
    }

    private static JsonObject line(int id, String name, JsonArray numbers, boolean isInt) {
        JsonObject line = new JsonObject();
        line.addProperty("id", id);
        line.addProperty("name", name);
        line.add(isInt ? "ballsInt" : "ballsNonInt", numbers);
        return line;
    }

    /** Fills message and won: the tier's prize for the session's country group, else the total group (the first). */
    private void prize(JsonObject line, JsonObject l, JsonObject d, int tier, String country) {
        if (d == null) {
            line.addProperty("message", "Draw pending");
            return;
        }
        line.addProperty("won", tier >= 0);
        if (tier < 0) {
            line.addProperty("message", "No win");
            return;
        }
        JsonObject g = group(l, country);
        double amount = money(d.getAsJsonArray("amounts").get(tier).getAsDouble() * rate(g));
        line.addProperty("message", g.get("currency").getAsString() + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount));
    }

    private JsonObject group(JsonObject l, String country) {
        JsonElement id = data.getAsJsonObject("countries").get(country == null ? "" : country);
        JsonArray groups = l.getAsJsonArray("groups");
        for (JsonElement g : groups) {
            if (id != null && g.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) return g.getAsJsonObject();
        }
        return groups.get(0).getAsJsonObject();
    }

    private static Boolean contains(JsonElement values, int value) {
        for (JsonElement v : values.getAsJsonArray()) if (v.getAsInt() == value) return true;
        return false;
    }

    // ---- results ----

    /** The draws whose results are out at the server's now, newest first. */
    private List<JsonObject> published(JsonObject l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : l.getAsJsonArray("draws")) {
            if (!lastUpdated(l, e.getAsJsonObject()).after(now())) out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> Long.compare(b.get("number").getAsLong(), a.get("number").getAsLong()));
        return out;
    }

    private JsonObject publishedDraw(JsonObject l, long number) {
        for (JsonObject d : published(l)) if (d.get("number").getAsLong() == number) return d;
        return null;
    }

    private JsonObject result(JsonObject l, JsonObject d, boolean full) {
        long id = d.get("id").getAsLong();
        JsonObject revision = l.getAsJsonObject("revision");
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("active", true);
        r.addProperty("revisionId", revision.get("id").getAsLong());
        r.addProperty("drawNumber", d.get("number").getAsInt());
        if (!full) return r;
        r.addProperty("resultDate", format().format(drawDate(l, d)));
        r.addProperty("lastUpdated", format().format(lastUpdated(l, d)));
        if (d.has("ballSet")) r.add("ballSetId", d.get("ballSet"));
        if (d.has("machine")) r.add("machineId", d.get("machine"));
        JsonArray kinds = revision.getAsJsonArray("balls");
        JsonArray ballsInt = new JsonArray();
        JsonArray ballsNonInt = new JsonArray();
        int drawn = 0;
        if (d.has("codes")) {
            for (JsonElement code : d.getAsJsonArray("codes")) {
                ballsNonInt.add(ball(kinds.get(0), code, ++drawn));
            }
        } else {
            JsonArray sets = d.getAsJsonArray("balls");
            for (int k = 0; k < sets.size(); k++) {
                for (JsonElement v : sets.get(k).getAsJsonArray()) ballsInt.add(ball(kinds.get(k), v, ++drawn));
            }
        }
        r.add("ballsInt", ballsInt);
        r.add("ballsNonInt", ballsNonInt);
        JsonArray prizes = new JsonArray();
        JsonArray jackpots = new JsonArray();
        JsonArray tiers = l.getAsJsonArray("tiers");
        for (JsonElement ge : l.getAsJsonArray("groups")) {
            JsonObject g = ge.getAsJsonObject();
            for (int i = 0; i < tiers.size(); i++) {
                int drawWinners = d.getAsJsonArray("winners").get(i).getAsInt();
                int winners = (int) Math.round(drawWinners * (g.has("share") ? g.get("share").getAsDouble() : 1.0));
                double amount = money(d.getAsJsonArray("amounts").get(i).getAsDouble() * rate(g));
                JsonObject p = new JsonObject();
                p.addProperty("id", tiers.get(i).getAsJsonObject().get("id").getAsInt());
                p.addProperty("resultId", id);
                p.addProperty("groupId", g.get("id").getAsInt());
                p.addProperty("winners", winners);
                p.addProperty("amount", amount);
                p.addProperty("totalAmount", money(amount * winners));
                p.addProperty("rollover", i == 0 && drawWinners == 0 && l.has("rollsOver") ? 1 : 0);
                prizes.add(p);
            }
            if (!d.has("codes")) {
                JsonObject j = new JsonObject();
                j.addProperty("groupId", g.get("id").getAsInt());
                j.addProperty("prizeId", tiers.get(0).getAsJsonObject().get("id").getAsLong());
                j.addProperty("jackpot", money(d.getAsJsonArray("amounts").get(0).getAsDouble() * rate(g)));
                jackpots.add(j);
            }
        }
        r.add("prizes", prizesWithheld.contains(id) ? new JsonArray() : prizes);
        r.add("jackpots", jackpots);
        JsonArray information = new JsonArray();
        if (d.has("info")) {
            for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("info").entrySet()) {
                JsonObject i = new JsonObject();
                i.addProperty("id", Integer.parseInt(e.getKey()));
                i.add("value", e.getValue());
                information.add(i);
            }
        }
        r.add("information", information);
        return r;
    }

    private static JsonObject ball(JsonElement kind, JsonElement value, int drawn) {
        JsonObject b = new JsonObject();
        b.add("id", kind.getAsJsonObject().get("id"));
        b.add("value", value);
        b.addProperty("drawn", drawn);
        return b;
    }

    private static double rate(JsonElement group) {
        JsonObject g = group.getAsJsonObject();
        return g.has("rate") ? g.get("rate").getAsDouble() : 1.0;
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- schedule ----

    /**
     * Draw number latestDraw is the last draw whose results were out when the server started
     * (draw time + publishAfterMinutes); other numbers lie that many scheduled draws before or after it.
     */
    private Date drawDate(JsonObject l, long number) {
        LocalDateTime anchor = started.minusMinutes(l.get("publishAfterMinutes").getAsLong());
        return date(nthDraw(l, anchor, l.get("latestDraw").getAsLong() - number));
    }

    private Date drawDate(JsonObject l, JsonObject d) {
        return drawDate(l, d.get("number").getAsLong());
    }

    private Date lastUpdated(JsonObject l, JsonObject d) {
        return new Date(drawDate(l, d).getTime() + l.get("publishAfterMinutes").getAsLong() * 60_000L);
    }

    private long countdown(JsonObject l) {
        LocalDateTime now = LocalDateTime.ofInstant(now().toInstant(), ZoneId.systemDefault());
        return Math.max(0, (date(nthDraw(l, now, -1)).getTime() - now().getTime()) / 1000);
    }

    /** ago >= 0: the ago-th scheduled draw at or before from (0 = the latest); ago < 0: the -ago-th one after it. */
    private static LocalDateTime nthDraw(JsonObject l, LocalDateTime from, long ago) {
        List<Integer> days = new ArrayList<>();
        for (JsonElement e : l.getAsJsonArray("drawDays")) days.add(e.getAsInt());
        LocalDateTime d = from.toLocalDate().atTime(LocalTime.parse(l.get("drawTime").getAsString()));
        int step = ago >= 0 ? -1 : 1;
        long count = ago >= 0 ? ago : -ago - 1;
        if (ago >= 0 ? d.isAfter(from) : !d.isAfter(from)) d = d.plusDays(step);
        while (true) {
            // Calendar.DAY_OF_WEEK numbering, as the app's drawDays: Sunday = 1 ... Saturday = 7.
            if (days.contains(d.getDayOfWeek().getValue() % 7 + 1) && count-- == 0) return d;
            d = d.plusDays(step);
        }
    }

    private static Date date(LocalDateTime t) {
        return Date.from(t.atZone(ZoneId.systemDefault()).toInstant());
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US);
    }

    /** "Results 1.2.5" -> {1, 2, 5}. */
    private static int[] version(String text) {
        String[] parts = text.replaceAll("[^0-9.]", "").split("\\.");
        int[] v = new int[parts.length];
        for (int i = 0; i < parts.length; i++) v[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
        return v;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0, y = i < b.length ? b[i] : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }
}
