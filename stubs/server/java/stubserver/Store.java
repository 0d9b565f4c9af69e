package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Server replacement (test support, not part of the app): the in-memory records, loaded from the
 * seed file, with ids, date normalisation, Rails-style nested attributes and the read shapes
 * (embedded records and computed fields) that the app's Gson models expect.
 */
final class Store {

    // SimpleDateFormat's "Z" (used by the app to parse reservations, trips and parking times)
    // accepts "+0000" but not "+00:00", so timestamps carry the offset without a colon.
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    // Fields stored as yyyy-MM-dd whatever format the app sent.
    private static final Set<String> DATES = Set.of("date", "expiry", "birth_date", "first_registry", "purchase_date",
            "payed_at", "taken_date", "notification_date", "battery_expiry", "filter_expiry", "medical_pack_expiry",
            "eyes_bottle_expiry", "other_expiry", "repeat_until", "end_date", "expiry_date", "date_start", "date_end");
    // Fields stored as timestamps (reservations also keep the time of their start and end).
    private static final Set<String> TIMES = Set.of("date_from", "date_to", "date_close", "started_at", "done_at",
            "planned_at", "requested_at", "parking_time");
    private static final Set<String> NUMBERS = Set.of("cost", "fuel_cost", "km", "liters", "quantity", "capacity",
            "purchase_cost", "latitude", "longitude", "points", "repeat_every_num", "duration", "sequence");
    private static final Set<String> BOOLEANS = Set.of("full", "fuel_voucher", "payed", "cancellation",
            "is_vehicle_control", "repeat", "free", "free_forever", "done", "read", "checked", "has_ztl", "paused",
            "newsletter", "email_alert", "mobile_alert");
    // Never taken from a request body: the server owns them.
    private static final Set<String> PROTECTED = Set.of("id", "user_id", "created_at", "updated_at");
    // A create or update that leaves one of these empty is refused with 422.
    private static final Map<String, List<String>> REQUIRED = Map.ofEntries(
            Map.entry("vehicles", List.of("name")), Map.entry("vehicle_notes", List.of("title")),
            Map.entry("vehicle_costs", List.of("date", "cost")), Map.entry("vehicle_penalties", List.of("taken_date")),
            Map.entry("vehicle_expiries", List.of("date", "expiry_type_id")),
            // a suspension has a start and no end; a revision never done has no date
            Map.entry("adr_expiries", List.of("date", "expiry_type_id")), Map.entry("vehicle_insurances", List.of("date_start")),
            Map.entry("tyre_services", List.of("date")), Map.entry("vehicle_services", List.of("date")),
            Map.entry("parking_positions", List.of("latitude", "longitude")), Map.entry("vehicle_fuels", List.of("date", "liters")),
            Map.entry("cistern_fuels", List.of("cistern_id", "quantity")), Map.entry("cards", List.of("card_type")),
            Map.entry("cisterns", List.of("name")), Map.entry("drivers", List.of("name")),
            Map.entry("user_expiries", List.of("date", "expiry_type_id")), Map.entry("user_licenses", List.of("date")),
            // the edit screens read a licence's and a vendor's category unguarded
            Map.entry("professional_licenses", List.of("date", "license_category_id")),
            Map.entry("vendors", List.of("name", "vendor_category_id")),
            Map.entry("adr_bags", List.of("date_from", "date_to")), Map.entry("nfc_keys", List.of("code")),
            Map.entry("reservations", List.of("vehicle_id", "date_start", "date_end")),
            Map.entry("expiry_types", List.of("name")), Map.entry("cost_types", List.of("name")),
            Map.entry("vehicle_service_parts", List.of("name")), Map.entry("service_reminders", List.of("reminder_type")));
    // Records that live under vehicles/{id}/: deleted with their vehicle.
    static final List<String> VEHICLE_COLS = List.of("vehicle_notes", "vehicle_costs", "vehicle_penalties",
            "vehicle_taxes", "vehicle_revisions", "vehicle_expiries", "adr_expiries", "vehicle_insurances",
            "tyre_services", "vehicle_services", "service_reminders", "parking_positions", "documents",
            "vehicle_fuels", "cistern_fuels", "vehicle_kms", "reservations");
    // Records whose writes carry documents_attributes: their documents are embedded when read.
    private static final Set<String> WITH_DOCUMENTS = Set.of("vehicle_fuels", "vehicle_costs", "vehicle_penalties",
            "vehicle_services", "tyre_services", "vehicle_insurances");
    private static final Map<String, String> FUELS = Map.of("fuel", "Petrol", "diesel", "Diesel", "gas", "Methane",
            "gpl", "LPG", "electric", "Electric", "hybrid", "Hybrid");
    private static final Map<String, String> CONDITIONS = Map.of("available", "Available", "sold", "Sold",
            "demolished", "Demolished", "stolen", "Stolen");

    final String url;
    private final Map<String, List<JsonObject>> cols = new HashMap<>();
    private final Map<String, Integer> lastId = new HashMap<>();
    // Kept apart from the stored users, so that a user is never served with its password.
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<Multipart.Part> files = new ArrayList<>();

    Store(String url, Path seed) throws IOException {
        this.url = url;
        JsonObject root = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        Map<String, String> seedFiles = new HashMap<>();
        for (JsonElement f : root.getAsJsonArray("files")) {
            JsonObject o = f.getAsJsonObject();
            String name = o.get("name").getAsString();
            seedFiles.put(name, saveFile(new Multipart.Part(name, name, o.get("content_type").getAsString(),
                    o.get("text").getAsString().getBytes(StandardCharsets.UTF_8))));
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("_") || e.getKey().equals("files")) continue;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                list.add(resolve(r, seedFiles).getAsJsonObject());
            }
            cols.put(e.getKey(), list);
            lastId.put(e.getKey(), list.stream().mapToInt(r -> orZero(intOf(r.get("id")))).max().orElse(0));
        }
        for (JsonObject user : all("users")) {
            passwords.put(user.get("email").getAsString(), user.remove("password").getAsString());
            // Unpaid whatever the seed says: only a test may change the stored user afterwards.
            user.addProperty("plan_expired", true);
            user.addProperty("vehicles_can_insert", 0);
            user.addProperty("plan_end_at", ts(LocalDate.now().minusDays(1).atStartOfDay()));
            user.remove("purchases_plan_end_at");
            issueToken(user);
        }
        // no purchase either, whatever the seed says: only a test may store one
        all("purchases").clear();
    }

    /* ---------- seed placeholders: "today", "today+3", "today-1 08:30", "@file:name" ---------- */

    private static final Pattern TODAY = Pattern.compile("^today([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?$");

    private JsonElement resolve(JsonElement e, Map<String, String> seedFiles) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolve(x, seedFiles)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), resolve(x.getValue(), seedFiles)));
            return o;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        String s = e.getAsString();
        if (s.startsWith("@file:")) return new JsonPrimitive(seedFiles.get(s.substring(6)));
        Matcher m = TODAY.matcher(s);
        if (!m.matches()) return e;
        LocalDate d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        if (m.group(2) == null) return new JsonPrimitive(d.toString());
        return new JsonPrimitive(ts(d.atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))));
    }

    /* ---------- users and tokens ---------- */

    JsonObject login(String email, String password) {
        String known = passwords.get(email == null ? "" : email.trim());
        if (known == null || !known.equals(password)) throw new ApiError(401, "Invalid email or password");
        JsonObject user = user(email.trim());
        issueToken(user);
        return user;
    }

    private void issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        user.addProperty("single_access_token", token);
    }

    JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    JsonObject user(String email) {
        return all("users").stream().filter(u -> u.get("email").getAsString().equalsIgnoreCase(email))
                .findFirst().orElse(null);
    }

    /** The company whose records a user sees: its owner's id (a driver works for a manager). */
    static int account(JsonObject user) {
        return user.has("owner_id") ? user.get("owner_id").getAsInt() : user.get("id").getAsInt();
    }

    static boolean isBusinessDriver(JsonObject user) {
        return "business_driver".equals(str(user, "plan_type"));
    }

    /** The stored user as it is now, plus its computed counters. */
    JsonObject userView(JsonObject user) {
        JsonObject o = user.deepCopy();
        int acc = account(user);
        JsonObject things = new JsonObject();
        // a vehicle counts with the worst flag among its vehicle_things
        things.add("vehicles", thing(ofAccount("vehicles", acc).stream().map(v -> worst(vehicleView(v).getAsJsonObject("vehicle_things")
                .entrySet().stream().map(t -> str(t.getValue().getAsJsonObject(), "alert_type"))))));
        things.add("drivers", thing(ofAccount("drivers", acc).stream().map(d -> str(view("drivers", d), "alert_type"))));
        things.add("cards", thing(ofAccount("cards", acc).stream().map(c -> alert(str(c, "expiry")))));
        things.add("adr_bags", thing(ofAccount("adr_bags", acc).stream().map(b -> str(view("adr_bags", b), "alert_type"))));
        JsonObject licenses = thing(ofAccount("user_licenses", acc).stream().map(l -> alert(str(l, "date"))));
        things.add("private_user_licenses", licenses);
        things.add("user_licenses", licenses.deepCopy());
        things.add("professional_licenses", thing(ofAccount("professional_licenses", acc).stream().map(l -> alert(str(l, "date")))));
        things.add("user_expiries", thing(ofAccount("user_expiries", acc).stream()
                .filter(x -> !bool(x, "done")).map(x -> alert(str(x, "date")))));
        o.add("user_things", things);
        return o;
    }

    private static JsonObject thing(Stream<String> alerts) {
        List<String> found = alerts.filter(a -> a != null).collect(Collectors.toList());
        JsonObject t = new JsonObject();
        t.addProperty("expired_num", found.size());
        t.addProperty("alert_type", found.contains("E") ? "E" : found.isEmpty() ? null : "W");
        return t;
    }

    /* ---------- records ---------- */

    /** The live stored records of a collection (created empty on first use). */
    List<JsonObject> all(String col) {
        return cols.computeIfAbsent(col, c -> new ArrayList<>());
    }

    List<JsonObject> ofAccount(String col, int account) {
        return select(col, r -> intOf(r.get("user_id")) == null || intOf(r.get("user_id")) == account);
    }

    List<JsonObject> ofVehicle(String col, int vehicleId) {
        return select(col, r -> Integer.valueOf(vehicleId).equals(intOf(r.get("vehicle_id"))));
    }

    List<JsonObject> select(String col, Predicate<JsonObject> p) {
        return all(col).stream().filter(p).collect(Collectors.toList());
    }

    /** The record with that id among the given ones, or 404. */
    static JsonObject find(List<JsonObject> records, int id, String what) {
        return records.stream().filter(r -> Integer.valueOf(id).equals(intOf(r.get("id")))).findFirst()
                .orElseThrow(() -> new ApiError(404, what + " not found"));
    }

    /** A lookup or related record by key (an id, or a code such as "car"), or null. */
    JsonObject byKey(String col, JsonElement key) {
        String k = keyOf(key);
        if (k == null) return null;
        return all(col).stream().filter(r -> k.equals(keyOf(r.get("id")))).findFirst().orElse(null);
    }

    private String nameOf(String col, JsonElement key) {
        JsonObject r = byKey(col, key);
        return r == null ? null : str(r, "name");
    }

    /** Creates (rec == null) or updates a record from a request payload, then applies nested attributes. */
    JsonObject save(String col, JsonObject rec, JsonObject base, JsonObject payload) {
        JsonObject merged = rec == null ? new JsonObject() : rec.deepCopy();
        Map<String, JsonElement> nested = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
            if (e.getKey().endsWith("_attributes")) nested.put(e.getKey().replace("_attributes", ""), e.getValue());
            else if (!PROTECTED.contains(e.getKey())) merged.add(e.getKey(), norm(col, e.getKey(), e.getValue()));
        }
        base.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        for (String field : REQUIRED.getOrDefault(col, List.of())) {
            JsonElement v = merged.get(field);
            if (v == null || v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().trim().isEmpty())) {
                // Rails' presence validation would name the field with a capital ("Vendor category
                // can't be blank") and report every blank field of the record together; here the
                // text stays lower case and only the first blank field, in REQUIRED order, is
                // reported.
                throw new ApiError(422, field.replace("_id", "").replace('_', ' ') + " can't be blank");
            }
        }
        String now = now();
        // updated_at is rewritten on every save, even when the payload changes nothing, whereas
        // Rails writes its timestamps only when some attribute has changed.
        merged.addProperty("updated_at", now);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("id", nextId(col));
            rec.addProperty("created_at", now);
            all(col).add(rec);
        }
        for (Map.Entry<String, JsonElement> e : merged.entrySet()) rec.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : nested.entrySet()) nested(col, rec, e.getKey(), e.getValue());
        return rec;
    }

    int nextId(String col) {
        return lastId.merge(col, 1, Integer::sum);
    }

    /** Rails' accepts_nested_attributes_for: documents become records of their own, the rest stay inside. */
    private void nested(String col, JsonObject rec, String name, JsonElement attrs) {
        List<JsonElement> entries = new ArrayList<>();
        if (attrs.isJsonArray()) attrs.getAsJsonArray().forEach(entries::add);
        else if (attrs.isJsonObject()) attrs.getAsJsonObject().entrySet().forEach(e -> entries.add(e.getValue()));
        String parentKey = singular(col) + "_id";
        for (JsonElement el : entries) {
            if (!el.isJsonObject()) continue;
            JsonObject in = el.getAsJsonObject();
            if (name.equals("documents")) {
                if (str(in, "file") == null) continue; // a document type without its file is no document
                JsonObject doc = new JsonObject();
                doc.addProperty("document_type", str(in, "document_type"));
                doc.addProperty("description", str(in, "description"));
                doc.addProperty("file", str(in, "file"));
                attachDocument(doc, rec, col);
                continue;
            }
            // Unlike Rails' nested attributes, which save each entry as a row of its own table,
            // every nested list except documents stays inside the parent record as a JSON array,
            // although its items take ids from nextId(name).
            JsonArray list = rec.has(name) && rec.get(name).isJsonArray() ? rec.getAsJsonArray(name) : new JsonArray();
            rec.add(name, list);
            Integer id = intOf(in.get("id"));
            JsonObject existing = null;
            for (JsonElement x : list) if (id != null && id.equals(intOf(x.getAsJsonObject().get("id")))) existing = x.getAsJsonObject();
            // _destroy is honoured for every nested list other than documents, whereas Rails
            // ignores it unless the association declares allow_destroy.
            if (Boolean.TRUE.equals(boolOf(in.get("_destroy")))) {
                if (existing != null) list.remove(existing);
                continue;
            }
            // An entry whose id matches no item in the list becomes a new item with a fresh id,
            // unless it carries a placeholder _id. Rails instead raises RecordNotFound for an id
            // that the association does not hold.
            JsonObject item = existing != null ? existing : new JsonObject();
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!e.getKey().equals("_destroy") && !e.getKey().equals("id")) item.add(e.getKey(), norm(col, e.getKey(), e.getValue()));
            }
            // The app's part and category pickers start with a placeholder whose id is "0".
            boolean placeholder = item.entrySet().stream().anyMatch(e -> e.getKey().endsWith("_id")
                    && !e.getKey().equals(parentKey) && (intOf(e.getValue()) == null || intOf(e.getValue()) == 0));
            if (existing == null && !placeholder) {
                item.addProperty("id", nextId(name));
                item.addProperty(parentKey, rec.get("id").getAsInt());
                item.addProperty("created_at", now());
                list.add(item);
            }
            item.addProperty("updated_at", now());
        }
    }

    /** Stores a document record (file given as its URL) belonging to a record of a collection. */
    void attachDocument(JsonObject doc, JsonObject owner, String ownerCol) {
        JsonObject file = new JsonObject();
        file.addProperty("url", str(doc, "file"));
        doc.add("file", file);
        doc.addProperty("id", nextId("documents"));
        doc.add("vehicle_id", ownerCol.equals("vehicles") ? owner.get("id") : owner.get("vehicle_id"));
        doc.add("user_id", owner.get("user_id"));
        doc.addProperty("model_type", ownerCol);
        doc.add("model_id", owner.get("id"));
        doc.addProperty("created_at", now());
        all("documents").add(doc);
    }

    void delete(String col, JsonObject rec) {
        all(col).remove(rec);
        all("documents").removeIf(d -> col.equals(str(d, "model_type")) && rec.get("id").equals(d.get("model_id")));
        if (col.equals("vehicles")) {
            for (String c : VEHICLE_COLS) all(c).removeIf(r -> rec.get("id").getAsInt() == orZero(intOf(r.get("vehicle_id"))));
        }
    }

    static String singular(String col) {
        if (col.equals("vehicle_taxes")) return "vehicle_tax";
        return col.endsWith("ies") ? col.substring(0, col.length() - 3) + "y" : col.replaceAll("s$", "");
    }

    /* ---------- files ---------- */

    /** Keeps an upload and answers its absolute URL, served without the token. */
    String saveFile(Multipart.Part part) {
        files.add(part);
        String name = part.fileName == null || part.fileName.isEmpty() ? "file" : part.fileName;
        return url + "files/" + files.size() + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    Multipart.Part file(int id) {
        if (id < 1 || id > files.size()) throw new ApiError(404, "File not found");
        return files.get(id - 1);
    }

    /* ---------- dates ---------- */

    private static final Pattern YMD = Pattern.compile("^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})");
    private static final Pattern DMY = Pattern.compile("^(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})");
    private static final Pattern TIME = Pattern.compile("[T ](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?(?:\\.\\d+)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    static LocalDate parseDate(String s) {
        if (s == null) return null;
        Matcher m = YMD.matcher(s.trim());
        if (m.find()) return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        m = DMY.matcher(s.trim());
        if (m.find()) return LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
        return null;
    }

    /** A date with time; with keepWallClock the sent offset is ignored (see the reservation checks). */
    static LocalDateTime parseTime(String s, boolean keepWallClock) {
        LocalDate d = parseDate(s);
        if (d == null) return null;
        Matcher m = TIME.matcher(s);
        if (!m.find()) return d.atStartOfDay();
        // kk (1-24) is what the parking screen sends for midnight
        LocalDateTime t = d.atTime(Integer.parseInt(m.group(1)) % 24, Integer.parseInt(m.group(2)),
                m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
        if (m.group(4) == null || keepWallClock) return t;
        ZoneOffset offset = ZoneOffset.of(m.group(4).equals("Z") ? "Z" : m.group(4).replaceAll("(\\d{2}):?(\\d{2})$", "$1:$2"));
        return OffsetDateTime.of(t, offset).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    static String ts(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).format(TS);
    }

    static String now() {
        return ts(LocalDateTime.now());
    }

    /** "E" for a past date, "W" within 30 days, else null. */
    static String alert(String date) {
        LocalDate d = parseDate(date);
        if (d == null) return null;
        LocalDate today = LocalDate.now();
        return d.isBefore(today) ? "E" : d.isAfter(today.plusDays(30)) ? null : "W";
    }

    private static String display(String date) {
        LocalDate d = parseDate(date);
        return d == null ? "-" : d.format(DISPLAY);
    }

    /** The value to store for a field the app sent: dates normalised, ids and numbers as numbers. */
    private JsonElement norm(String col, String key, JsonElement v) {
        if (!v.isJsonPrimitive()) return v;
        String s = v.getAsString().trim();
        boolean time = TIMES.contains(key) || (col.equals("reservations") && key.startsWith("date_"));
        if (time || DATES.contains(key)) {
            if (s.isEmpty()) return JsonNull.INSTANCE;
            if (time) {
                LocalDateTime t = parseTime(s, col.equals("reservations"));
                return t == null ? v : new JsonPrimitive(ts(t));
            }
            LocalDate d = parseDate(s);
            return d == null ? v : new JsonPrimitive(d.toString());
        }
        if (key.endsWith("_id") || NUMBERS.contains(key)) {
            // the fuel edit sends a missing vendor as "null"
            if (s.isEmpty() || s.equals("null")) return JsonNull.INSTANCE;
            String n = s.replace(',', '.');
            if (n.matches("-?\\d+")) return new JsonPrimitive(Long.parseLong(n));
            if (n.matches("-?\\d*\\.\\d+")) return new JsonPrimitive(new BigDecimal(n));
            return v;
        }
        if (BOOLEANS.contains(key)) {
            Boolean b = boolOf(v);
            return b == null ? JsonNull.INSTANCE : new JsonPrimitive(b);
        }
        return v;
    }

    /* ---------- read shapes ---------- */

    /** A stored record as the app's model reads it: related records embedded, computed fields added. */
    JsonObject view(String col, JsonObject rec) {
        if (col.equals("vehicles")) return vehicleView(rec);
        JsonObject o = rec.deepCopy();
        switch (col) {
            case "vehicle_costs":
                embed(o, "vendor_id", "vendors", "vendor");
                embed(o, "cost_type_id", "cost_types", "cost_type");
                o.addProperty("phrase", nameOr(o.get("cost_type"), "Cost") + " - " + display(str(o, "date")));
                break;
            case "vehicle_penalties": {
                // Guess: a fine falls due 60 days after its notification, unless it is paid.
                LocalDate notified = parseDate(str(o, "notification_date"));
                String due = bool(o, "payed") || notified == null ? null : notified.plusDays(60).toString();
                o.addProperty("expiry_date", due);
                o.addProperty("alert_type", alert(due));
                o.addProperty("phrase", "Penalty of " + display(str(o, "taken_date")) + (str(o, "place") == null ? "" : " - " + str(o, "place")));
                break;
            }
            case "vehicle_expiries":
            case "adr_expiries":
            case "user_expiries":
                embed(o, "expiry_type_id", "expiry_types", "expiry_type");
                // the models switch on "alert", so it is never null
                o.addProperty("alert", bool(o, "done") || alert(str(o, "date")) == null ? "N" : alert(str(o, "date")));
                break;
            case "vehicle_taxes":
                // the app marks "exempt forever" as free without a date
                o.addProperty("free_forever", bool(o, "free") && str(o, "date") == null);
                break;
            case "vehicle_insurances":
                o.addProperty("insurance_company_name", nameOf("insurance_companies", o.get("insurance_company_id")));
                // a flag that was not sent is false: the app unboxes it
                o.addProperty("cancellation", bool(o, "cancellation"));
                break;
            case "tyre_services": {
                embed(o, "vendor_id", "vendors", "vendor");
                String what = Arrays.asList(str(o, "season"), str(o, "position"), str(o, "replacement")).stream()
                        .filter(x -> x != null && !x.isEmpty()).collect(Collectors.joining(" - "));
                o.addProperty("phrase_without_date_without_cost", what.isEmpty() ? "Tyres" : what);
                o.addProperty("phrase", "Tyres of " + display(str(o, "date")) + (what.isEmpty() ? "" : " - " + what));
                break;
            }
            case "vehicle_services": {
                embed(o, "vendor_id", "vendors", "vendor");
                JsonArray checks = new JsonArray();
                JsonArray parts = new JsonArray();
                if (o.has("vehicle_service_checks")) {
                    for (JsonElement c : o.getAsJsonArray("vehicle_service_checks")) {
                        JsonObject check = c.getAsJsonObject().deepCopy();
                        embed(check, "vehicle_service_part_id", "vehicle_service_parts", "vehicle_service_part");
                        if (check.get("vehicle_service_part").isJsonObject()) parts.add(nameOr(check.get("vehicle_service_part"), ""));
                        checks.add(check);
                    }
                }
                o.add("vehicle_service_checks", checks);
                o.add("parts_list", parts);
                o.addProperty("parts_num", parts.size());
                if (bool(o, "reminder")) {
                    String a = alert(str(o, "date"));
                    o.addProperty("alert", a == null ? "N" : a);
                    o.addProperty("alert_type", a);
                    o.addProperty("phrase", "Control due " + (str(o, "date") != null ? "on " + display(str(o, "date")) : "at " + str(o, "km") + " km"));
                } else {
                    o.addProperty("phrase", (bool(o, "is_vehicle_control") ? "Control of " : "Service of ") + display(str(o, "date")));
                }
                break;
            }
            case "service_reminders": {
                JsonArray names = new JsonArray();
                if (o.has("parts") && o.get("parts").isJsonArray()) {
                    o.getAsJsonArray("parts").forEach(p -> {
                        String n = nameOf("vehicle_service_parts", p);
                        if (n != null) names.add(n);
                    });
                }
                o.add("parts_names", names);
                o.addProperty("alert_type", bool(o, "done") ? null : alert(str(o, "date")));
                // a km reminder has no dates: sent as null, since the model's "" default is split as a date
                for (String f : List.of("date", "repeat_until")) if (!o.has(f)) o.add(f, JsonNull.INSTANCE);
                break;
            }
            case "documents":
                o.addProperty("document_type_i18n", nameOr(byKey("document_types", o.get("document_type")), str(o, "document_type")));
                break;
            case "vehicle_fuels":
                embed(o, "vendor_id", "vendors", "vendor");
                break;
            case "cistern_fuels":
                embed(o, "cistern_id", "cisterns", "cistern");
                break;
            case "adr_bags": {
                JsonObject driver = byKey("drivers", o.get("driver_id"));
                JsonObject vehicle = byKey("vehicles", o.get("vehicle_id"));
                o.add("driver", driver == null ? JsonNull.INSTANCE : view("drivers", driver));
                o.add("vehicle", vehicle == null ? JsonNull.INSTANCE : vehicleView(vehicle));
                o.addProperty("driver_fullname", driver == null ? null : fullname(driver));
                o.addProperty("vehicle_name_and_plate", vehicle == null ? null : str(vehicle, "name") + " - " + str(vehicle, "plate"));
                List<String> expiries = List.of("battery_expiry", "filter_expiry", "medical_pack_expiry", "eyes_bottle_expiry", "other_expiry");
                // columns never written read null, as a database row gives them: the edit tells "not set" by null
                expiries.forEach(f -> o.add(f, o.has(f) ? o.get(f) : JsonNull.INSTANCE));
                o.addProperty("alert_type", worst(expiries.stream().map(f -> alert(str(o, f)))));
                o.addProperty("phrase", "ADR bag " + display(str(o, "date_from")) + " - " + display(str(o, "date_to")));
                break;
            }
            case "cards":
                // a column never written reads null, as a database row gives it: the list tells "no expiry" by null
                if (!o.has("expiry")) o.add("expiry", JsonNull.INSTANCE);
                o.addProperty("alert_type", alert(str(o, "expiry")));
                o.remove("name_for_select");
                o.addProperty("name_for_select", (strOr(o, "provider") + " " + strOr(o, "card_number")).trim());
                break;
            case "drivers": {
                // a driver's flag is the worst of his professional licences
                o.addProperty("alert_type", worst(select("professional_licenses", l -> o.get("id").equals(l.get("driver_id")))
                        .stream().map(l -> alert(str(l, "date")))));
                // an upload field is always an object, {"url": null} without a file: the list reads photo.thumb.url unguarded
                String url = str(o, "photo");
                JsonObject photo = new JsonObject();
                photo.addProperty("url", url);
                JsonObject thumb = new JsonObject();
                thumb.addProperty("url", url);
                photo.add("thumb", thumb);
                o.add("photo", photo);
                // KeyValue takes the last of fullname/name/code that it meets: fullname goes last
                o.remove("fullname");
                o.addProperty("fullname", fullname(rec));
                break;
            }
            case "user_licenses":
                o.addProperty("alert_type", alert(str(o, "date")));
                JsonArray owns = o.has("private_license_owns") ? o.getAsJsonArray("private_license_owns") : new JsonArray();
                owns.forEach(x -> embed(x.getAsJsonObject(), "license_category_id", "license_categories", "license_category"));
                o.add("private_license_owns", owns);
                break;
            case "professional_licenses": {
                embed(o, "license_category_id", "license_categories", "license_category");
                JsonObject driver = byKey("drivers", o.get("driver_id"));
                o.addProperty("driver_name", driver == null ? null : fullname(driver));
                o.addProperty("alert_type", alert(str(o, "date")));
                break;
            }
            case "vendors":
                embed(o, "vendor_category_id", "vendor_categories", "vendor_category");
                break;
            case "reservations": {
                JsonObject vehicle = byKey("vehicles", o.get("vehicle_id"));
                o.add("vehicle", vehicle == null ? JsonNull.INSTANCE : vehicleView(vehicle));
                break;
            }
            case "pickup_requests": {
                JsonObject vehicle = byKey("vehicles", o.get("vehicle_id"));
                JsonObject driver = byKey("drivers", o.get("driver_id"));
                o.add("vehicle", vehicle == null ? JsonNull.INSTANCE : vehicleView(vehicle));
                o.add("driver", driver == null ? JsonNull.INSTANCE : view("drivers", driver));
                o.addProperty("vehicle_name_and_plate", vehicle == null ? null : str(vehicle, "name") + " - " + str(vehicle, "plate"));
                o.addProperty("driver_fullname", driver == null ? null : fullname(driver));
                o.addProperty("driver_fullname_safe", driver == null ? "-" : fullname(driver));
                o.addProperty("status_i18n", Map.of("R", "Requested", "P", "Planned", "W", "In progress", "D", "Done")
                        .getOrDefault(strOr(o, "status"), strOr(o, "status")));
                o.addProperty("urgency_i18n", Map.of("L", "Low", "M", "Medium", "H", "High").getOrDefault(strOr(o, "urgency"), strOr(o, "urgency")));
                break;
            }
            case "route_plans": {
                JsonArray items = new JsonArray();
                if (o.has("route_plan_items")) {
                    for (JsonElement e : o.getAsJsonArray("route_plan_items")) {
                        JsonObject item = e.getAsJsonObject().deepCopy();
                        embed(item, "customer_id", "customers", "customer");
                        embed(item, "gps_zone_id", "gps_zones", "gps_zone");
                        JsonArray vendors = new JsonArray();
                        if (item.has("vendor_ids")) item.getAsJsonArray("vendor_ids").forEach(id -> {
                            JsonObject v = byKey("vendors", id);
                            if (v != null) vendors.add(view("vendors", v));
                        });
                        item.add("vendors", vendors);
                        items.add(item);
                    }
                }
                o.add("route_plan_items", items);
                o.addProperty("route_plan_items_count", items.size());
                break;
            }
            default:
        }
        attachedDocuments(col, o);
        return o;
    }

    private void attachedDocuments(String col, JsonObject o) {
        if (!WITH_DOCUMENTS.contains(col)) return;
        JsonArray docs = new JsonArray();
        all("documents").stream().filter(d -> col.equals(str(d, "model_type")) && o.get("id").equals(d.get("model_id")))
                .forEach(d -> docs.add(view("documents", d)));
        o.add("documents", docs);
    }

    /** A vehicle with its model names, labels, last GPS position, counters and vehicle_things. */
    JsonObject vehicleView(JsonObject v) {
        JsonObject o = v.deepCopy();
        int id = v.get("id").getAsInt();
        JsonObject model = byKey("vehicle_models", v.get("vehicle_model_id"));
        if (model != null) {
            o.addProperty("type", str(model, "vehicle_type"));
            o.addProperty("model_brand_name", str(model, "brand"));
            o.addProperty("model_model_name", str(model, "name"));
            o.addProperty("full_model_name", str(model, "brand") + " " + str(model, "name"));
        }
        o.addProperty("type_i18n", nameOf("vehicle_types", o.get("type")));
        JsonObject special = byKey("vehicle_special_types", v.get("vehicle_special_type_id"));
        o.addProperty("vehicle_special_type_i18n", special == null ? null : str(special, "name"));
        o.addProperty("is_adr", bool(v, "is_adr") || (special != null && bool(special, "adr")));
        o.addProperty("fuel_type_i18n", FUELS.get(strOr(v, "fuel")));
        o.addProperty("condition_i18n", CONDITIONS.get(strOr(v, "condition")));
        if (!o.has("vehicle_group_ids") || !o.get("vehicle_group_ids").isJsonArray()) o.add("vehicle_group_ids", new JsonArray());
        // An upload field is always an object, {"url": null} without a file: the app reads its url unguarded.
        if (!o.has("profile_image") || !o.get("profile_image").isJsonObject()) {
            JsonObject none = new JsonObject();
            none.add("url", JsonNull.INSTANCE);
            o.add("profile_image", none);
        }
        JsonObject last = lastPosition(id);
        if (bool(v, "has_gps_enabled") && last != null) {
            o.add("gps_last_latitude", last.get("latitude"));
            o.add("gps_last_longitude", last.get("longitude"));
        }

        JsonObject things = new JsonObject();
        int[] main = {0}, costs = {0}, reminders = {0};
        JsonObject insurance = latest(ofVehicle("vehicle_insurances", id), "date");
        things.add("insurance", expiryThing(insurance == null ? null : str(insurance, "date"), "No insurance", main));
        JsonObject tax = latest(ofVehicle("vehicle_taxes", id), "date"); // a tax without date is an exemption
        things.add("tax", expiryThing(tax == null ? null : str(tax, "date"), tax == null && !ofVehicle("vehicle_taxes", id).isEmpty() ? "Exempt" : "No tax", main));
        // Guess: a revision is due two years after the last one.
        JsonObject revision = latest(ofVehicle("vehicle_revisions", id), "date");
        things.add("revision", expiryThing(revision == null ? null : parseDate(str(revision, "date")).plusYears(2).toString(), "No revision", main));
        things.add("adr_expiries", countThing(ofVehicle("adr_expiries", id), main));
        JsonObject expiries = countThing(ofVehicle("vehicle_expiries", id), main);
        JsonObject next = earliest(ofVehicle("vehicle_expiries", id).stream().filter(x -> !bool(x, "done")).collect(Collectors.toList()), "date");
        expiries.addProperty("expiry_date", next == null ? null : str(next, "date"));
        things.add("vehicle_expiry", expiries);
        things.add("service_reminder", reminderThing(ofVehicle("service_reminders", id).stream()
                .filter(r -> !bool(r, "done")).collect(Collectors.toList()), "Next service", reminders));
        List<JsonObject> services = ofVehicle("vehicle_services", id);
        things.add("vehicle_control", reminderThing(services.stream().filter(s -> bool(s, "reminder")).collect(Collectors.toList()), "Next control", reminders));
        JsonObject cost = latest(ofVehicle("vehicle_costs", id), "date");
        things.add("vehicle_cost", phraseThing(cost == null ? "No cost" : "Last cost " + strOr(cost, "cost") + " on " + display(str(cost, "date"))));
        List<String> unpaid = ofVehicle("vehicle_penalties", id).stream().filter(p -> !bool(p, "payed"))
                .map(p -> str(view("vehicle_penalties", p), "alert_type")).collect(Collectors.toList());
        JsonObject penalty = phraseThing(unpaid.isEmpty() ? "No penalty to pay" : unpaid.size() + " to pay");
        penalty.addProperty("alert_type", worst(unpaid.stream()));
        costs[0] += (int) unpaid.stream().filter(a -> a != null).count();
        things.add("vehicle_penalty", penalty);
        JsonObject service = latest(services.stream().filter(s -> !bool(s, "is_vehicle_control")).collect(Collectors.toList()), "date");
        things.add("vehicle_service", phraseThing(service == null ? "No service" : "Last service on " + display(str(service, "date"))));
        JsonObject control = latest(services.stream().filter(s -> bool(s, "is_vehicle_control") && !bool(s, "reminder")).collect(Collectors.toList()), "date");
        things.add("vehicle_service_control", phraseThing(control == null ? "No control" : "Last control on " + display(str(control, "date"))));
        JsonObject tyres = latest(ofVehicle("tyre_services", id), "date");
        things.add("tyre_service", phraseThing(tyres == null ? "No tyre service" : "Last tyre service on " + display(str(tyres, "date"))));
        o.add("vehicle_things", things);
        o.addProperty("main_expired_dates_num", main[0]);
        o.addProperty("costs_expired_dates_num", costs[0]);
        o.addProperty("reminder_expired_dates_num", reminders[0]);
        o.addProperty("expired_dates_num", main[0] + costs[0] + reminders[0]);
        // KeyValue lists label a vehicle with the last of name/code that it meets: name goes last
        JsonElement name = o.remove("name");
        o.add("name", name == null ? JsonNull.INSTANCE : name);
        return o;
    }

    private static JsonObject expiryThing(String date, String none, int[] counter) {
        JsonObject t = phraseThing(date == null ? none : "Expires on " + display(date));
        t.addProperty("expiry_date", date);
        t.addProperty("alert_type", alert(date));
        if (alert(date) != null) counter[0]++;
        return t;
    }

    private JsonObject countThing(List<JsonObject> expiries, int[] counter) {
        List<String> alerts = expiries.stream().filter(x -> !bool(x, "done")).map(x -> alert(str(x, "date")))
                .filter(a -> a != null).collect(Collectors.toList());
        long expired = alerts.stream().filter("E"::equals).count();
        JsonObject t = phraseThing(alerts.isEmpty() ? "Nothing expiring" : expired + " expired, " + (alerts.size() - expired) + " expiring");
        t.addProperty("expired_num", expired);
        t.addProperty("expiring_num", alerts.size() - expired);
        t.addProperty("alert_num", alerts.size());
        t.addProperty("alert_type", worst(alerts.stream()));
        counter[0] += alerts.size();
        return t;
    }

    private JsonObject reminderThing(List<JsonObject> reminders, String label, int[] counter) {
        JsonObject next = earliest(reminders, "date");
        counter[0] += (int) reminders.stream().filter(r -> alert(str(r, "date")) != null).count();
        if (next == null && !reminders.isEmpty()) next = reminders.get(0);
        JsonObject t = phraseThing(next == null ? "No reminder" : label + (str(next, "date") != null
                ? " on " + display(str(next, "date")) : " at " + strOr(next, "km") + " km"));
        t.addProperty("date", next == null ? null : str(next, "date"));
        t.addProperty("alert_type", next == null ? null : alert(str(next, "date")));
        return t;
    }

    private static JsonObject phraseThing(String phrase) {
        JsonObject t = new JsonObject();
        t.addProperty("phrase", phrase);
        return t;
    }

    /** The newest GPS position of a vehicle, from the seeded trip positions. */
    JsonObject lastPosition(int vehicleId) {
        return ofVehicle("trip_positions", vehicleId).stream()
                .max(Comparator.comparing(p -> parseTime(str(p, "date"), false))).orElse(null);
    }

    /** The seeded place nearest to a position. */
    String nearestPlace(double lat, double lng) {
        return all("places").stream().min(Comparator.comparingDouble(p -> Math.pow(p.get("latitude").getAsDouble() - lat, 2)
                + Math.pow(p.get("longitude").getAsDouble() - lng, 2))).map(p -> str(p, "name")).orElse("");
    }

    private void embed(JsonObject o, String key, String col, String as) {
        JsonObject r = byKey(col, o.get(key));
        o.add(as, r == null ? JsonNull.INSTANCE : view(col, r));
    }

    private static JsonObject latest(List<JsonObject> records, String field) {
        return records.stream().filter(r -> parseDate(str(r, field)) != null)
                .max(Comparator.comparing(r -> parseDate(str(r, field)))).orElse(null);
    }

    private static JsonObject earliest(List<JsonObject> records, String field) {
        return records.stream().filter(r -> parseDate(str(r, field)) != null)
                .min(Comparator.comparing(r -> parseDate(str(r, field)))).orElse(null);
    }

    private static String worst(Stream<String> alerts) {
        Set<String> s = alerts.filter(a -> a != null).collect(Collectors.toCollection(HashSet::new));
        return s.contains("E") ? "E" : s.contains("W") ? "W" : null;
    }

    static String fullname(JsonObject driver) {
        return (strOr(driver, "name") + " " + strOr(driver, "surname")).trim();
    }

    private static String nameOr(JsonElement o, String fallback) {
        return o != null && o.isJsonObject() && str(o.getAsJsonObject(), "name") != null ? str(o.getAsJsonObject(), "name") : fallback;
    }

    /* ---------- JSON helpers ---------- */

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String strOr(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s;
    }

    static boolean bool(JsonObject o, String key) {
        return Boolean.TRUE.equals(boolOf(o.get(key)));
    }

    static Boolean boolOf(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        // Rails' boolean cast turns every value outside its false list into true ("yes", "on",
        // "t") and reads "f" and "off" as false; here only true/false (any case), 1 and 0 count,
        // and every other value gives null.
        return s.equalsIgnoreCase("true") || s.equals("1") ? Boolean.TRUE : s.equalsIgnoreCase("false") || s.equals("0") ? Boolean.FALSE : null;
    }

    static Integer intOf(JsonElement e) {
        String k = keyOf(e);
        return k != null && k.matches("-?\\d+") ? Integer.valueOf(k) : null;
    }

    private static int orZero(Integer i) {
        return i == null ? 0 : i;
    }

    /** An id or code as text, so that 3, 3.0 and "3" are the same key. */
    static String keyOf(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) return new BigDecimal(p.getAsString()).stripTrailingZeros().toPlainString();
        String s = p.getAsString().trim();
        return s.isEmpty() ? null : s;
    }
}
