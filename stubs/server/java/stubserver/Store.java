/*
 * In-memory storage of the stand-in back end (see StubServer): named collections of JSON records
 * and named reference documents, seeded from stubserver/seed.json, plus issued tokens.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final DateTimeFormatter NAIVE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final long FIRST_NEW_ID = 20001;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, JsonObject> documents = new HashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    final Map<String, byte[]> blobs = new HashMap<>();

    static final class Session {
        final String token;
        final long employeeId;
        final String domain;
        final LocalDateTime expiresUtc;

        Session(String token, long employeeId, String domain, LocalDateTime expiresUtc) {
            this.token = token;
            this.employeeId = employeeId;
            this.domain = domain;
            this.expiresUtc = expiresUtc;
        }
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads the seed from the file named by system property stubserver.seed, else the class path
     * resource stubserver/seed.json, else stubs/server/resources/stubserver/seed.json under the
     * working directory. Top-level arrays become collections, top-level objects documents.
     * "{{today}}", "{{today+N}}" and "{{today-N}}" are replaced by the date (yyyy-MM-dd) first, so
     * the schedule always has items for the day the server runs.
     */
    static Store load() throws IOException {
        String text;
        String prop = System.getProperty("stubserver.seed");
        InputStream in = null;
        if (prop != null) {
            in = new FileInputStream(prop);
        } else {
            in = Store.class.getResourceAsStream("/stubserver/seed.json");
            if (in == null) {
                File f = new File("stubs/server/resources/stubserver/seed.json");
                if (!f.exists()) throw new IOException("stubserver/seed.json not found");
                in = new FileInputStream(f);
            }
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = s.read(buf)) > 0) out.write(buf, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        Store store = new Store();
        JsonObject seed = new JsonParser().parse(expandDates(text, LocalDate.now())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().startsWith("_")) continue; // comments
            if (e.getValue().isJsonArray()) {
                List<JsonObject> list = store.list(e.getKey());
                for (JsonElement item : e.getValue().getAsJsonArray()) list.add(item.getAsJsonObject());
            } else if (e.getValue().isJsonObject()) {
                store.documents.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        return store;
    }

    static String expandDates(String text, LocalDate today) {
        Matcher m = Pattern.compile("\\{\\{today(?:([+-])(\\d+))?}}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            LocalDate d = today;
            if (m.group(1) != null) {
                long n = Long.parseLong(m.group(2));
                d = m.group(1).equals("+") ? today.plusDays(n) : today.minusDays(n);
            }
            m.appendReplacement(sb, d.toString());
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- collections

    synchronized List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized JsonObject doc(String name) {
        JsonObject d = documents.get(name);
        if (d == null) {
            d = new JsonObject();
            documents.put(name, d);
        }
        return d;
    }

    synchronized long nextId(String name) {
        long id = nextIds.getOrDefault(name, FIRST_NEW_ID);
        nextIds.put(name, id + 1);
        return id;
    }

    synchronized void add(String name, JsonObject record) {
        list(name).add(record);
    }

    synchronized List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) if (p.test(o)) out.add(o);
        return out;
    }

    synchronized List<JsonObject> where(String name, String key, Object value) {
        return where(name, o -> matches(o, key, value));
    }

    synchronized JsonObject find(String name, String key, Object value) {
        for (JsonObject o : list(name)) if (matches(o, key, value)) return o;
        return null;
    }

    synchronized int remove(String name, Predicate<JsonObject> p) {
        int n = 0;
        for (Iterator<JsonObject> it = list(name).iterator(); it.hasNext(); ) {
            if (p.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    static boolean matches(JsonObject o, String key, Object value) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return value == null;
        if (value == null) return false;
        if (!e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (value instanceof Number && p.isNumber()) {
            return p.getAsLong() == ((Number) value).longValue();
        }
        if (value instanceof Number && p.isString()) {
            return p.getAsString().equals(String.valueOf(value));
        }
        if (value instanceof Boolean && p.isBoolean()) return p.getAsBoolean() == (Boolean) value;
        return p.getAsString().equalsIgnoreCase(String.valueOf(value));
    }

    // ---------------------------------------------------------------- sessions

    synchronized Session issue(long employeeId, String domain) {
        String token = randomToken();
        LocalDateTime exp = LocalDateTime.now(ZoneOffset.UTC).plusHours(12).truncatedTo(ChronoUnit.SECONDS);
        Session s = new Session(token, employeeId, domain, exp);
        sessions.put(token, s);
        return s;
    }

    synchronized Session session(String token) {
        if (token == null) return null;
        Session s = sessions.get(token);
        if (s == null) return null;
        if (LocalDateTime.now(ZoneOffset.UTC).isAfter(s.expiresUtc)) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- JSON helpers

    /** Deep copy without the keys that start with "_" (the stub's own bookkeeping keys). */
    static JsonElement strip(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getKey().startsWith("_")) continue;
                out.add(en.getKey(), strip(en.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(strip(x));
            return out;
        }
        return e;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsLong();
        } catch (Exception ex) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return false;
        return e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
                : "true".equalsIgnoreCase(e.getAsString()));
    }

    /** Copies the value of `from` in src to `to` in dst when src has the key. */
    static void copy(JsonObject src, String from, JsonObject dst, String to) {
        if (src.has(from)) dst.add(to, src.get(from));
    }

    // ---------------------------------------------------------------- dates

    static String nowNaive() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(NAIVE);
    }

    static String nowUtcNaive() {
        return LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(NAIVE);
    }

    private static final Pattern DATE = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2})(?:[T ](\\d{2}:\\d{2}(?::\\d{2})?)(?:\\.\\d+)?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    /** The wall time as written, without fraction or offset: yyyy-MM-dd'T'HH:mm:ss. */
    static String naive(String value) {
        if (value == null) return null;
        Matcher m = DATE.matcher(value.trim());
        if (!m.lookingAt()) return value;
        String time = m.group(2) == null ? "00:00:00" : (m.group(2).length() == 5 ? m.group(2) + ":00" : m.group(2));
        return m.group(1) + "T" + time;
    }

    /** The same instant in UTC, naive; a value without an offset is taken as UTC already. */
    static String utcNaive(String value) {
        if (value == null) return null;
        Matcher m = DATE.matcher(value.trim());
        if (!m.lookingAt()) return value;
        String wall = naive(value);
        String off = m.group(3);
        if (off == null || off.equals("Z")) return wall;
        if (off.length() == 5) off = off.substring(0, 3) + ":" + off.substring(3);
        OffsetDateTime odt = LocalDateTime.parse(wall, NAIVE).atOffset(ZoneOffset.of(off));
        return odt.withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime().format(NAIVE);
    }

    /** The instant of a written time as UTC, naive to local (server zone) when no offset is given. */
    static String localNaive(String value) {
        if (value == null) return null;
        Matcher m = DATE.matcher(value.trim());
        if (!m.lookingAt()) return value;
        String wall = naive(value);
        String off = m.group(3);
        if (off == null) return wall;
        if (off.equals("Z")) off = "+00:00";
        if (off.length() == 5) off = off.substring(0, 3) + ":" + off.substring(3);
        OffsetDateTime odt = LocalDateTime.parse(wall, NAIVE).atOffset(ZoneOffset.of(off));
        return odt.atZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDateTime().format(NAIVE);
    }
}
