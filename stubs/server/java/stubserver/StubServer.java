package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Store.bool;
import static stubserver.Store.intOf;
import static stubserver.Store.parseDate;
import static stubserver.Store.parseTime;
import static stubserver.Store.str;
import static stubserver.Store.strOr;

/**
 * Server replacement (test support, not part of the app): a small in-memory stand-in for the
 * app's REST backend, on 127.0.0.1. It serves the business (api/business/v1/) and basic (api/v1/)
 * routes that the app calls, lat_lng_resolver for the address resolver client, and the uploaded
 * files. Started in-process by the tests ({@link #start(int)}) or on its own ({@link #main}).
 */
public final class StubServer {

    /** One route: verb, the bases it answers on ("B" business, "A" basic, "R" root) and its path. */
    private static final class Route {
        final String verb, bases;
        final String[] segments;
        final boolean open;
        final Handler handler;

        Route(String verb, String bases, String path, boolean open, Handler handler) {
            this.verb = verb;
            this.bases = bases;
            this.segments = path.split("/");
            this.open = open;
            this.handler = handler;
        }
    }

    private interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    /** What a handler needs from a request. */
    private static final class Req {
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>(), path = new HashMap<>();
        JsonObject json = new JsonObject();
        final JsonObject multipart = new JsonObject();
        final List<Multipart.Part> parts = new ArrayList<>();
        JsonObject user;

        int id(String name) {
            return Integer.parseInt(path.get(name));
        }

        int account() {
            return Store.account(user);
        }

        /** A query, form or top-level body field: the places where the app puts the token. */
        String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            for (JsonObject o : List.of(json, multipart)) {
                if (o.has(name) && o.get(name).isJsonPrimitive()) return o.get(name).getAsString();
            }
            return null;
        }

        /** The Rails-style wrapped payload ({"vehicle_note":{…}} or vehicle_note[…] parts). */
        JsonObject payload(String wrapper) {
            for (JsonObject o : List.of(json, multipart)) {
                if (o.has(wrapper) && o.get(wrapper).isJsonObject()) return o.getAsJsonObject(wrapper);
            }
            return new JsonObject();
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final Store store;
    private boolean log;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(url(), Paths.get("stubs/server/seed.json"));
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the seed data of stubs/server/seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The live stored records of a collection (e.g. "vehicle_notes"), for tests to check or change. */
    public List<JsonObject> records(String collection) {
        synchronized (store) {
            return store.all(collection);
        }
    }

    /** The live stored user with that email (no password in it), or null. */
    public JsonObject user(String email) {
        synchronized (store) {
            return store.user(email);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.log = true;
        System.out.println(server.url());
    }

    /* ---------- HTTP ---------- */

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        String path = ex.getRequestURI().getRawPath();
        try {
            String base = path.startsWith("/api/business/v1/") ? "B" : path.startsWith("/api/v1/") ? "A" : "R";
            String rel = path.substring(base.equals("B") ? 17 : base.equals("A") ? 8 : 1);
            if (base.equals("R") && rel.startsWith("files/") && ex.getRequestMethod().equals("GET")) {
                // uploads and seeded attachments: fetched by the app's downloaders, so no token
                Multipart.Part file;
                synchronized (store) {
                    file = store.file(Integer.parseInt(rel.split("/")[1]));
                }
                body = file.data;
                // the app uploads every file as "multipart/form-data": the name tells more
                type = URLConnection.guessContentTypeFromName(file.fileName);
                if (type == null) type = file.contentType == null || file.contentType.startsWith("multipart/") ? "application/octet-stream" : file.contentType;
            } else {
                Req r = parse(ex);
                JsonElement result;
                synchronized (store) {
                    result = dispatch(ex.getRequestMethod(), base, rel, r);
                }
                body = gson.toJson(result == null ? new JsonObject() : result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = errors(e.getMessage());
        } catch (NumberFormatException | IllegalStateException | JsonParseException e) {
            status = 400;
            body = errors("Bad request: " + e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = errors("Server error: " + e);
            e.printStackTrace();
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    private byte[] errors(String message) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        a.add(Character.toUpperCase(message.charAt(0)) + message.substring(1));
        o.add("errors", a);
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        decode(ex.getRequestURI().getRawQuery(), r.query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (raw.length == 0) return r;
        if (type.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new ApiError(400, "The body must be a JSON object");
            r.json = e.getAsJsonObject();
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(raw, StandardCharsets.UTF_8), r.form);
        } else if (type.startsWith("multipart/form-data")) {
            r.parts.addAll(Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), raw));
        }
        return r;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** "a[b][0][c]" = v  →  {"a":{"b":{"0":{"c":v}}}}, the way Rails reads bracketed part names. */
    private static void nest(JsonObject root, String name, JsonElement value) {
        // A name ending in "[]" loses its empty key, because split drops trailing empty strings:
        // "photos[]" = v is stored as {"photos": v}, and repeated "photos[]" parts keep only the
        // last value. Rails (Rack) instead collects every "photos[]" value into an array.
        String[] keys = name.replace("]", "").split("\\[");
        JsonObject at = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!at.has(keys[i]) || !at.get(keys[i]).isJsonObject()) at.add(keys[i], new JsonObject());
            at = at.getAsJsonObject(keys[i]);
        }
        at.add(keys[keys.length - 1], value);
    }

    private JsonElement dispatch(String verb, String base, String rel, Req r) throws Exception {
        String[] parts = rel.split("/");
        for (Route route : routes) {
            if (!route.verb.equals(verb) || !route.bases.contains(base) || route.segments.length != parts.length) continue;
            boolean match = true;
            r.path.clear();
            for (int i = 0; i < parts.length && match; i++) {
                String s = route.segments[i];
                // {x} takes ids only, so literal routes such as vehicles/search never reach vehicles/{vid}
                if (s.startsWith("{")) {
                    match = parts[i].matches("\\d+");
                    r.path.put(s.substring(1, s.length() - 1), parts[i]);
                } else {
                    match = s.equals(parts[i]);
                }
            }
            if (!match) continue;
            if (!route.open) {
                String token = r.param("single_access_token");
                r.user = store.userByToken(token);
                if (r.user == null) throw new ApiError(401, token == null || token.isEmpty()
                        ? "The single_access_token is missing" : "The single_access_token is not valid");
            }
            // files are kept only once the caller is known
            for (Multipart.Part p : r.parts) {
                nest(r.multipart, p.name, new JsonPrimitive(p.fileName != null ? store.saveFile(p) : p.text()));
            }
            return route.handler.handle(r);
        }
        throw new ApiError(404, "No route matches " + verb + " " + rel);
    }

    private void on(String verb, String bases, String path, Handler h) {
        routes.add(new Route(verb, bases, path, false, h));
    }

    /* ---------- helpers shared by the routes ---------- */

    private JsonArray views(String col, List<JsonObject> records) {
        JsonArray a = new JsonArray();
        records.forEach(x -> a.add(store.view(col, x)));
        return a;
    }

    /** {"data":[…],"pagination":{…}}: page is 1-based, per_page as sent. */
    private JsonObject page(List<JsonElement> items, Req r) {
        int per = Math.max(1, intParam(r, "per_page", 20)), page = Math.max(1, intParam(r, "page", 1));
        int total = items.size(), pages = Math.max(1, (total + per - 1) / per);
        JsonArray data = new JsonArray();
        items.subList(Math.min((page - 1) * per, total), Math.min(page * per, total)).forEach(data::add);
        JsonObject p = new JsonObject();
        p.addProperty("current_page", page);
        p.addProperty("next_page", page < pages ? page + 1 : null);
        p.addProperty("prev_page", page > 1 ? page - 1 : null);
        p.addProperty("total_pages", pages);
        p.addProperty("total_count", total);
        p.addProperty("per_page", per);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("pagination", p);
        return o;
    }

    private static int intParam(Req r, String name, int fallback) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    /** A lookup list as KeyValue reads it. */
    private static JsonArray keyValues(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject x : records) {
            JsonObject kv = new JsonObject();
            kv.add("id", x.get("id"));
            kv.add("name", x.get("name"));
            a.add(kv);
        }
        return a;
    }

    private static boolean matches(String search, JsonObject o, String... fields) {
        if (search == null || search.isEmpty()) return true;
        for (String f : fields) {
            if (strOr(o, f).toLowerCase().contains(search.toLowerCase())) return true;
        }
        return false;
    }

    private JsonObject vehicle(Req r) {
        return Store.find(store.ofAccount("vehicles", r.account()), r.id("vid"), "Vehicle");
    }

    private int vid(Req r) {
        return vehicle(r).get("id").getAsInt();
    }

    /** An id sent in a payload, 0 (found nowhere) when absent. */
    private static int idIn(JsonObject in, String key) {
        Integer id = intOf(in.get(key));
        return id == null ? 0 : id;
    }

    private JsonObject base(Req r, Integer vehicleId) {
        JsonObject b = new JsonObject();
        b.addProperty("user_id", r.account());
        if (vehicleId != null) b.addProperty("vehicle_id", vehicleId);
        return b;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    /** List (L), create (C), update (U) and delete (D) of records under vehicles/{vid}/path. */
    private void vehicleCrud(String path, String col, String verbs) {
        String wrapper = Store.singular(path);
        if (verbs.contains("L")) on("GET", "B", "vehicles/{vid}/" + path, r -> views(col, store.ofVehicle(col, vid(r))));
        if (verbs.contains("C")) on("POST", "B", "vehicles/{vid}/" + path, r -> {
            int vid = vid(r);
            return store.view(col, store.save(col, null, base(r, vid), r.payload(wrapper)));
        });
        if (verbs.contains("U")) on("PUT", "B", "vehicles/{vid}/" + path + "/{id}", r -> {
            int vid = vid(r);
            JsonObject rec = Store.find(store.ofVehicle(col, vid), r.id("id"), Store.singular(col).replace('_', ' '));
            return store.view(col, store.save(col, rec, base(r, vid), r.payload(wrapper)));
        });
        if (verbs.contains("D")) on("DELETE", "B", "vehicles/{vid}/" + path + "/{id}", r -> {
            JsonObject rec = Store.find(store.ofVehicle(col, vid(r)), r.id("id"), Store.singular(col).replace('_', ' '));
            store.delete(col, rec);
            return null;
        });
    }

    /** The same for the records of the user's company under path. */
    private void userCrud(String col, String verbs) {
        String wrapper = Store.singular(col);
        if (verbs.contains("L")) on("GET", "B", col, r -> views(col, store.ofAccount(col, r.account())));
        if (verbs.contains("C")) on("POST", "B", col, r -> store.view(col, store.save(col, null, base(r, null), r.payload(wrapper))));
        if (verbs.contains("U")) on("PUT", "B", col + "/{id}", r -> {
            JsonObject rec = Store.find(store.ofAccount(col, r.account()), r.id("id"), wrapper.replace('_', ' '));
            return store.view(col, store.save(col, rec, base(r, null), r.payload(wrapper)));
        });
        if (verbs.contains("D")) on("DELETE", "B", col + "/{id}", r -> {
            store.delete(col, Store.find(store.ofAccount(col, r.account()), r.id("id"), wrapper.replace('_', ' ')));
            return null;
        });
    }

    /* ---------- routes ---------- */

    private void routes() {
        sessionAndUser();
        lookups();
        vehicles();
        vehicleRecords();
        userRecords();
        reservations();
        driverWork();
        gps();
    }

    private void sessionAndUser() {
        routes.add(new Route("POST", "B", "user_sessions", true, r -> store.userView(store.login(
                r.param("user_session[email]"), r.param("user_session[password]")))));
        on("GET", "B", "users/dashboard", r -> store.userView(r.user));
        on("GET", "B", "users/get_current_user", r -> store.userView(r.user));
        on("PUT", "B", "users/{id}", r -> {
            if (r.id("id") != r.user.get("id").getAsInt()) throw new ApiError(404, "User not found");
            // only the profile fields: nothing here may touch the plan
            JsonObject in = r.payload("user");
            for (String f : List.of("name", "surname", "city", "telephone", "phone", "address")) {
                if (in.has(f)) r.user.add(f, in.get(f));
            }
            for (String f : List.of("newsletter", "email_alert", "mobile_alert")) {
                if (in.has(f)) r.user.addProperty(f, Store.boolOf(in.get(f)));
            }
            return store.userView(r.user);
        });
        on("POST", "B", "users/set_coordinates", r -> {
            r.user.addProperty("latitude", Double.parseDouble(r.param("latitude")));
            r.user.addProperty("longitude", Double.parseDouble(r.param("longitude")));
            return null;
        });
        on("POST", "B", "email_resets", r -> store.save("email_resets", null,
                with(base(r, null), "email", r.user.get("email")), new JsonObject()));
        on("POST", "B", "user_devices/save_or_update", r -> {
            JsonObject in = new JsonObject();
            for (String f : List.of("token", "platform", "app_type", "app_version")) in.addProperty(f, r.param(f));
            if (strOr(in, "token").isEmpty()) throw new ApiError(422, "token can't be blank");
            JsonObject device = store.select("user_devices", d -> in.get("token").equals(d.get("token"))).stream().findFirst().orElse(null);
            return store.save("user_devices", device, with(base(r, null), "owner_user_id", r.user.get("id")), in);
        });
        on("DELETE", "B", "user_devices/delete", r -> {
            JsonObject device = store.select("user_devices", d -> strOr(d, "token").equals(r.param("token"))
                    && r.user.get("id").equals(d.get("owner_user_id"))).stream().findFirst()
                    .orElseThrow(() -> new ApiError(404, "Device not found"));
            store.delete("user_devices", device);
            return null;
        });
        // nothing here stores a purchase: the list stays empty unless a test adds one
        on("GET", "B", "purchases", r -> views("purchases", store.ofAccount("purchases", r.account())));
        // read by the launcher before anyone signs in
        routes.add(new Route("GET", "B", "configuration_fields", true, r -> views("configuration_fields", store.all("configuration_fields"))));
    }

    private void lookups() {
        on("GET", "B", "get_vehicle_types", r -> keyValues(store.all("vehicle_types")));
        on("GET", "B", "vehicle_groups", r -> keyValues(store.ofAccount("vehicle_groups", r.account())));
        on("GET", "B", "get_vehicle_special_types", r -> keyValues(store.select("vehicle_special_types",
                s -> r.param("vehicle_type") == null || s.getAsJsonArray("vehicle_types").contains(new JsonPrimitive(r.param("vehicle_type"))))));
        on("GET", "B", "get_brands", r -> {
            JsonArray a = new JsonArray();
            store.select("vehicle_models", m -> r.param("vehicle_type") == null || r.param("vehicle_type").equals(str(m, "vehicle_type")))
                    .stream().map(m -> str(m, "brand")).distinct().forEach(b -> {
                        JsonObject kv = new JsonObject();
                        kv.addProperty("id", b);
                        kv.addProperty("name", b);
                        a.add(kv);
                    });
            return a;
        });
        on("GET", "B", "get_models", r -> keyValues(store.select("vehicle_models", m -> strOr(m, "brand").equals(r.param("brand"))
                && (r.param("vehicle_type") == null || r.param("vehicle_type").equals(str(m, "vehicle_type"))))));
        on("GET", "B", "get_expiry_types", r -> keyValues(byType(store.ofAccount("expiry_types", r.account()), "model_type", r.param("model_type"))));
        on("GET", "B", "get_cost_types", r -> keyValues(byType(store.ofAccount("cost_types", r.account()), "model_type", r.param("model_type"))));
        on("GET", "B", "get_license_categories", r -> keyValues(byType(store.all("license_categories"), "use_type", r.param("use_type"))));
        on("GET", "B", "get_insurance_companies", r -> keyValues(store.all("insurance_companies")));
        on("GET", "B", "get_vendor_categories", r -> keyValues(store.all("vendor_categories")));
        on("GET", "B", "reservation_places", r -> keyValues(store.ofAccount("reservation_places", r.account())));
        // parts created by the user have no vehicle type and show for every type
        on("GET", "B", "get_vehicle_service_parts", r -> keyValues(store.select("vehicle_service_parts",
                p -> store.ofAccount("vehicle_service_parts", r.account()).contains(p)
                        && (str(p, "vehicle_type") == null || r.param("vehicle_type") == null || r.param("vehicle_type").equals(str(p, "vehicle_type"))))));
        on("GET", "B", "get_all_document_types", r -> keyValues(store.select("document_types",
                t -> r.param("model") == null || t.getAsJsonArray("models").contains(new JsonPrimitive(r.param("model"))))));
        // custom types created from the add screens (basic client); they join the lookups above
        on("POST", "A", "vehicles/create_custom_vehicle_expiry", r -> customType(r, "expiry_types", "expiry_type", "model_type", "vehicle"));
        on("POST", "A", "vehicles/create_custom_user_expiry", r -> customType(r, "expiry_types", "expiry_type", "model_type", "user"));
        on("POST", "A", "vehicles/create_new_cost_type", r -> customType(r, "cost_types", "cost_type", "model_type", "vehicle"));
        on("POST", "A", "vehicles/create_new_vehicle_service_part", r -> customType(r, "vehicle_service_parts", "vehicle_service_part", "vehicle_type", null));
    }

    private static List<JsonObject> byType(List<JsonObject> records, String field, String value) {
        return value == null ? records : records.stream().filter(x -> value.equals(str(x, field))).collect(Collectors.toList());
    }

    private JsonObject customType(Req r, String col, String wrapper, String typeField, String type) {
        JsonObject saved = store.save(col, null, with(base(r, null), typeField, type == null ? JsonNull.INSTANCE : new JsonPrimitive(type)), r.payload(wrapper));
        JsonObject out = new JsonObject();
        for (String f : List.of("id", "name", typeField)) out.add(f, saved.get(f));
        return out;
    }

    private void vehicles() {
        on("GET", "B", "vehicles", r -> views("vehicles", store.ofAccount("vehicles", r.account())));
        on("GET", "B", "vehicles/index_paginated", r -> page(list(views("vehicles", store.ofAccount("vehicles", r.account()))), r));
        on("GET", "B", "vehicles/search", r -> page(list(views("vehicles", store.ofAccount("vehicles", r.account()).stream()
                .filter(v -> matches(r.param("search_string"), v, "name", "plate", "code")).collect(Collectors.toList()))), r));
        on("POST", "B", "vehicles", r -> {
            // the plan's vehicle allowance, as the app reads it from the user
            if (r.user.get("vehicles_can_insert").getAsInt() <= 0) throw new ApiError(403, "Your plan does not allow more vehicles");
            JsonObject in = r.payload("vehicle");
            if (!in.has("condition")) in.addProperty("condition", "available");
            JsonObject v = store.save("vehicles", null, base(r, null), in);
            // the new vehicle takes one of the allowance: the app reloads the user after a save
            r.user.addProperty("vehicles_can_insert", r.user.get("vehicles_can_insert").getAsInt() - 1);
            return store.vehicleView(v);
        });
        on("GET", "B", "vehicles/{vid}", r -> store.vehicleView(vehicle(r)));
        on("PUT", "B", "vehicles/{vid}", r -> {
            JsonObject in = r.payload("vehicle");
            if (in.has("profile_image") && in.get("profile_image").isJsonPrimitive()) {
                in.add("profile_image", with(new JsonObject(), "url", in.get("profile_image")));
            }
            return store.vehicleView(store.save("vehicles", vehicle(r), new JsonObject(), in));
        });
        on("DELETE", "B", "vehicles/{vid}", r -> {
            store.delete("vehicles", vehicle(r));
            // and gives it back: the app reloads the user after a delete too
            r.user.addProperty("vehicles_can_insert", r.user.get("vehicles_can_insert").getAsInt() + 1);
            return null;
        });
        on("POST", "B", "vehicles/{vid}/vehicle_kms/update_km", r -> {
            JsonObject v = vehicle(r);
            JsonObject in = r.payload("vehicle_km");
            String year = str(in, "year");
            if (year == null || year.isEmpty()) throw new ApiError(422, "year can't be blank");
            JsonObject rec = store.select("vehicle_kms", k -> v.get("id").equals(k.get("vehicle_id")) && year.equals(str(k, "year")))
                    .stream().findFirst().orElse(null);
            JsonObject months = new JsonObject();
            in.entrySet().stream().filter(e -> !e.getKey().equals("year") && !e.getKey().equals("vehicle_id"))
                    .forEach(e -> months.add(e.getKey(), e.getValue()));
            for (Map.Entry<String, JsonElement> e : months.entrySet()) {
                double km = Double.parseDouble(e.getValue().getAsString().replace(',', '.'));
                if (km > Double.parseDouble(strOr(v, "current_km").isEmpty() ? "0" : str(v, "current_km"))) {
                    v.addProperty("current_km", e.getValue().getAsString());
                }
            }
            JsonObject all = rec != null && rec.has("months") ? rec.getAsJsonObject("months") : new JsonObject();
            months.entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
            JsonObject fields = new JsonObject();
            fields.addProperty("year", year);
            fields.add("months", all);
            return store.save("vehicle_kms", rec, base(r, v.get("id").getAsInt()), fields);
        });
    }

    private void vehicleRecords() {
        for (String col : List.of("vehicle_notes", "vehicle_costs", "vehicle_penalties", "vehicle_taxes",
                "vehicle_revisions", "vehicle_expiries", "adr_expiries", "vehicle_insurances", "tyre_services", "service_reminders")) {
            vehicleCrud(col, col, "LCUD");
        }
        vehicleCrud("parking_positions", "parking_positions", "C");
        // newest first: the app shows the first one as the last parking
        on("GET", "B", "vehicles/{vid}/parking_positions", r -> views("parking_positions", store.ofVehicle("parking_positions", vid(r)).stream()
                .sorted(Comparator.comparing((JsonObject p) -> strOr(p, "parking_time")).reversed()).collect(Collectors.toList())));
        vehicleCrud("documents", "documents", "LD");
        on("POST", "B", "vehicles/{vid}/documents", r -> {
            JsonObject doc = r.payload("document");
            if (str(doc, "file") == null) throw new ApiError(422, "file can't be blank");
            JsonObject v = vehicle(r);
            store.attachDocument(doc, v, "vehicles");
            return store.view("documents", doc);
        });
        on("GET", "B", "vehicles/{vid}/get_documents_by_type", r -> views("documents", store.ofVehicle("documents", vid(r))
                .stream().filter(d -> strOr(d, "document_type").equals(r.param("document_type"))).collect(Collectors.toList())));

        // Services, controls done and control reminders share one table: the app deletes a
        // control reminder through vehicle_services/{id}.
        vehicleCrud("vehicle_services", "vehicle_services", "CUD");
        on("GET", "B", "vehicles/{vid}/vehicle_services", r -> views("vehicle_services",
                services(r, s -> !bool(s, "is_vehicle_control"))));
        on("GET", "B", "vehicles/{vid}/vehicle_services/vehicle_controls", r -> views("vehicle_services",
                services(r, s -> bool(s, "is_vehicle_control") && !bool(s, "reminder"))));
        on("GET", "B", "vehicles/{vid}/vehicle_controls", r -> views("vehicle_services", services(r, s -> bool(s, "reminder"))));
        on("POST", "B", "vehicles/{vid}/vehicle_controls", r -> {
            JsonObject b = base(r, vid(r));
            b.addProperty("is_vehicle_control", true);
            b.addProperty("reminder", true);
            return store.view("vehicle_services", store.save("vehicle_services", null, b, r.payload("vehicle_control")));
        });
        on("PUT", "B", "vehicles/{vid}/vehicle_controls/{id}", r -> {
            JsonObject rec = Store.find(services(r, s -> bool(s, "reminder")), r.id("id"), "vehicle control");
            return store.view("vehicle_services", store.save("vehicle_services", rec, new JsonObject(), r.payload("vehicle_control")));
        });

        // refuels: created on the basic client, read only as monthly stats
        on("POST", "A", "vehicles/{vid}/vehicle_fuels", r -> store.view("vehicle_fuels",
                store.save("vehicle_fuels", null, base(r, vid(r)), r.payload("vehicle_fuel"))));
        vehicleCrud("vehicle_fuels", "vehicle_fuels", "UD");
        on("GET", "B", "vehicles/{vid}/vehicle_fuels/monthly_stats", r -> {
            Map<String, List<JsonObject>> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject f : store.ofVehicle("vehicle_fuels", vid(r))) {
                LocalDate d = parseDate(str(f, "date"));
                if (d != null) months.computeIfAbsent(d.toString().substring(0, 7), k -> new ArrayList<>()).add(f);
            }
            JsonArray stats = new JsonArray();
            months.forEach((month, fuels) -> {
                fuels.sort(Comparator.comparing((JsonObject f) -> str(f, "date")).reversed());
                JsonObject s = new JsonObject();
                s.addProperty("month", Integer.parseInt(month.substring(5)) + "-" + month.substring(0, 4));
                s.addProperty("month_count", fuels.size());
                s.addProperty("month_sum", fuels.stream().mapToDouble(f -> f.has("cost") && !f.get("cost").isJsonNull() ? f.get("cost").getAsDouble() : 0).sum());
                s.add("vehicle_fuels", views("vehicle_fuels", fuels));
                stats.add(s);
            });
            return stats;
        });

        on("GET", "B", "vehicles/{vid}/cistern_fuels", r -> views("cistern_fuels", store.ofVehicle("cistern_fuels", vid(r))));
        on("POST", "B", "cisterns/{cid}/cistern_fuels", r -> {
            JsonObject in = r.payload("cistern_fuel");
            int cid = cistern(r).get("id").getAsInt();
            Store.find(store.ofAccount("vehicles", r.account()), idIn(in, "vehicle_id"), "Vehicle");
            return store.view("cistern_fuels", store.save("cistern_fuels", null, with(base(r, null), "cistern_id", new JsonPrimitive(cid)), in));
        });
        on("PUT", "B", "cisterns/{cid}/cistern_fuels/{id}", r -> {
            JsonObject rec = cisternFuel(r);
            return store.view("cistern_fuels", store.save("cistern_fuels", rec, new JsonObject(), r.payload("cistern_fuel")));
        });
        on("DELETE", "B", "cisterns/{cid}/cistern_fuels/{id}", r -> {
            store.delete("cistern_fuels", cisternFuel(r));
            return null;
        });
    }

    private List<JsonObject> services(Req r, Predicate<JsonObject> kind) {
        return store.ofVehicle("vehicle_services", vid(r)).stream().filter(kind).collect(Collectors.toList());
    }

    private JsonObject cistern(Req r) {
        return Store.find(store.ofAccount("cisterns", r.account()), r.id("cid"), "Cistern");
    }

    private JsonObject cisternFuel(Req r) {
        cistern(r);
        // the edit screen puts to the cistern picked now, which may not be the record's own yet
        List<Integer> cids = store.ofAccount("cisterns", r.account()).stream().map(c -> intOf(c.get("id"))).collect(Collectors.toList());
        return Store.find(store.select("cistern_fuels", f -> cids.contains(intOf(f.get("cistern_id")))), r.id("id"), "Cistern fuel");
    }

    private void userRecords() {
        for (String col : List.of("adr_bags", "cards", "cisterns", "drivers", "user_expiries", "user_licenses", "professional_licenses")) {
            userCrud(col, "LCUD");
        }
        userCrud("vendors", "CUD");
        on("GET", "B", "cards/for_fuel", r -> views("cards", store.ofAccount("cards", r.account()).stream()
                .filter(c -> "fuel_card".equals(str(c, "card_type"))
                        && (intOf(c.get("vehicle_id")) == null || intOf(c.get("vehicle_id")) == intParam(r, "vehicle_id", 0)))
                .collect(Collectors.toList())));
        on("GET", "B", "vendors", r -> views("vendors", vendors(r)));
        on("GET", "B", "vendors/index_paginated", r -> page(list(views("vendors", vendors(r))), r));
        // only the driver-message list calls it (with a message id); kept routable
        userCrud("rides", "D");
    }

    private List<JsonObject> vendors(Req r) {
        String category = r.param("vendor_category_id");
        return store.ofAccount("vendors", r.account()).stream()
                .filter(v -> category == null || category.isEmpty() || category.equals(Store.keyOf(v.get("vendor_category_id"))))
                .collect(Collectors.toList());
    }

    private void reservations() {
        on("GET", "B", "reservations/open", r -> views("reservations", store.ofAccount("reservations", r.account()).stream()
                .filter(x -> "open".equals(str(x, "status")))
                .filter(x -> !Store.isBusinessDriver(r.user) || r.user.get("id").equals(x.get("driver_id")))
                .collect(Collectors.toList())));
        on("POST", "B", "reservations", r -> {
            JsonObject in = r.payload("reservation");
            JsonObject v = Store.find(store.ofAccount("vehicles", r.account()), idIn(in, "vehicle_id"), "Vehicle");
            JsonObject b = with(base(r, v.get("id").getAsInt()), "driver_id", r.user.get("id"));
            b.addProperty("status", "open");
            JsonObject saved = store.save("reservations", null, b, in);
            try {
                checkAvailable(saved);
            } catch (ApiError e) {
                store.all("reservations").remove(saved);
                throw e;
            }
            return store.view("reservations", saved);
        });
        on("PUT", "B", "reservations/{id}", r -> {
            JsonObject rec = reservation(r);
            JsonObject before = rec.deepCopy();
            store.save("reservations", rec, new JsonObject(), r.payload("reservation"));
            try {
                checkAvailable(rec);
            } catch (ApiError e) {
                before.entrySet().forEach(x -> rec.add(x.getKey(), x.getValue()));
                throw e;
            }
            return store.view("reservations", rec);
        });
        on("POST", "B", "reservations/{id}/close", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("status", "closed");
            b.addProperty("date_close", Store.now());
            return store.view("reservations", store.save("reservations", reservation(r), b, r.payload("reservation")));
        });
        on("DELETE", "B", "reservations/{id}", r -> {
            store.delete("reservations", reservation(r));
            return null;
        });
        on("GET", "B", "vehicles/{vid}/reservations", r -> views("reservations", store.ofVehicle("reservations", vid(r))
                .stream().filter(x -> "open".equals(str(x, "status"))).collect(Collectors.toList())));
        on("GET", "B", "vehicles/list_of_available_for_reservation", r -> {
            LocalDateTime[] period = period(r);
            return views("vehicles", store.ofAccount("vehicles", r.account()).stream()
                    .filter(v -> free(v.get("id").getAsInt(), period[0], period[1], null)).collect(Collectors.toList()));
        });
        on("GET", "B", "vehicles/{vid}/available_for_edit_reservation", r -> {
            LocalDateTime[] period = period(r);
            return new JsonPrimitive(free(vid(r), period[0], period[1], intParam(r, "reservation_id", 0)));
        });
    }

    private JsonObject reservation(Req r) {
        return Store.find(store.ofAccount("reservations", r.account()).stream()
                .filter(x -> !Store.isBusinessDriver(r.user) || r.user.get("id").equals(x.get("driver_id")))
                .collect(Collectors.toList()), r.id("id"), "Reservation");
    }

    // The app sends availability queries with the device zone's offset, read here in this
    // server's zone, and the reservation bodies without a zone, read as wall-clock times.
    private static LocalDateTime[] period(Req r) {
        LocalDateTime from = parseTime(r.param("from"), false), to = parseTime(r.param("to"), false);
        if (from == null || to == null) throw new ApiError(422, "from and to must be dates");
        return new LocalDateTime[]{from, to};
    }

    private boolean free(int vehicleId, LocalDateTime from, LocalDateTime to, Integer except) {
        return store.ofVehicle("reservations", vehicleId).stream()
                .filter(x -> "open".equals(str(x, "status")) && !Integer.valueOf(x.get("id").getAsInt()).equals(except))
                .noneMatch(x -> parseTime(str(x, "date_start"), true).isBefore(to) && from.isBefore(parseTime(str(x, "date_end"), true)));
    }

    private void checkAvailable(JsonObject rec) {
        LocalDateTime from = parseTime(str(rec, "date_start"), true), to = parseTime(str(rec, "date_end"), true);
        if (from == null || to == null || !from.isBefore(to)) throw new ApiError(422, "date end must be after date start");
        if (!free(rec.get("vehicle_id").getAsInt(), from, to, rec.get("id").getAsInt())) {
            throw new ApiError(422, "The vehicle is already reserved in that period");
        }
    }

    private void driverWork() {
        // route plan templates (seeded) and the plans started from them share one table
        on("GET", "B", "route_plans/index_template", r -> views("route_plans", templates(r, null)));
        on("GET", "B", "route_plans/index_template_paginated_slim", r -> page(slim(templates(r, null)), r));
        on("GET", "B", "route_plans/search", r -> page(slim(templates(r, r.param("search_string"))), r));
        on("GET", "B", "route_plans/index_route_active_on_delay_delivery", r -> views("route_plans", plans(r, false)));
        on("GET", "B", "route_plans/index_route_paused_on_delay_delivery", r -> views("route_plans", plans(r, true)));
        on("GET", "B", "route_plans/{id}", r -> store.view("route_plans", routePlan(r)));
        on("POST", "B", "route_plans", r -> {
            JsonObject in = r.payload("route_plan");
            JsonObject template = Store.find(templates(r, null), idIn(in, "route_plan_template_id"), "Route plan template");
            Store.find(store.ofAccount("vehicles", r.account()), idIn(in, "vehicle_id"), "Vehicle");
            JsonObject b = base(r, null);
            for (String f : List.of("name", "description", "has_ztl", "enabled_vehicle_ids")) b.add(f, template.get(f));
            b.addProperty("template", false);
            b.addProperty("status", "active");
            b.addProperty("paused", false);
            b.add("business_driver_id", r.user.get("id"));
            b.addProperty("started_at", Store.now());
            return store.view("route_plans", store.save("route_plans", null, b, in));
        });
        on("PUT", "B", "route_plans/{id}", r -> store.view("route_plans", store.save("route_plans", plan(r), new JsonObject(), r.payload("route_plan"))));
        on("PUT", "B", "route_plans/{id}/set_bordero_photo", r -> {
            JsonObject plan = plan(r);
            String file = str(r.payload("route_plan"), "file");
            if (file == null) throw new ApiError(422, "file can't be blank");
            if (!plan.has("bordero_photos")) plan.add("bordero_photos", new JsonArray());
            plan.getAsJsonArray("bordero_photos").add(file);
            return store.view("route_plans", plan);
        });
        on("POST", "B", "route_plans/{id}/close", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("status", "closed");
            b.addProperty("closed_at", Store.now());
            return store.view("route_plans", store.save("route_plans", plan(r), b, new JsonObject()));
        });

        on("GET", "B", "nfc_keys", r -> page(list(nfcKeys(r, null)), r));
        on("GET", "B", "nfc_keys/search", r -> page(list(nfcKeys(r, r.param("search_string"))), r));
        on("POST", "B", "nfc_keys", r -> nfcKey(store.save("nfc_keys", null, base(r, null), r.payload("nfc_key"))));

        on("GET", "B", "pickup_requests/today_todo_list", r -> {
            LocalDate today = LocalDate.now();
            return page(list(views("pickup_requests", driverOwn(r, "pickup_requests").stream()
                    .filter(p -> "W".equals(str(p, "status")) || (List.of("R", "P").contains(strOr(p, "status"))
                            && today.equals(parseDate(str(p, "planned_at")))))
                    .collect(Collectors.toList()))), r);
        });
        on("PUT", "B", "pickup_requests/{id}/start", r -> pickup(r, "W"));
        on("PUT", "B", "pickup_requests/{id}/complete", r -> pickup(r, "D"));

        on("GET", "B", "actual_inspection_sheet_tasks/to_or_done_on_date", r -> {
            String today = LocalDate.now().toString();
            return views("actual_inspection_sheet_tasks", store.ofAccount("actual_inspection_sheet_tasks", r.account()).stream()
                    .filter(t -> Objects.equals(Store.keyOf(t.get("vehicle_id")), r.param("vehicle_id")) && today.equals(str(t, "end_date")))
                    .collect(Collectors.toList()));
        });
        on("PUT", "B", "actual_inspection_sheet_tasks/{id}", r -> store.save("actual_inspection_sheet_tasks",
                Store.find(store.ofAccount("actual_inspection_sheet_tasks", r.account()), r.id("id"), "Task"),
                new JsonObject(), r.payload("actual_inspection_sheet_task")));

        on("GET", "B", "driver_messages", r -> views("driver_messages", driverOwn(r, "driver_messages")));
        on("PUT", "B", "driver_messages/{id}", r -> store.save("driver_messages",
                Store.find(driverOwn(r, "driver_messages"), r.id("id"), "Driver message"), new JsonObject(), r.payload("driver_message")));
    }

    private List<JsonObject> templates(Req r, String search) {
        return store.ofAccount("route_plans", r.account()).stream()
                .filter(p -> bool(p, "template") && matches(search, p, "name", "description")).collect(Collectors.toList());
    }

    private List<JsonElement> slim(List<JsonObject> plans) {
        return list(views("route_plans", plans)).stream().map(p -> {
            p.getAsJsonObject().remove("route_plan_items");
            return p;
        }).collect(Collectors.toList());
    }

    private List<JsonObject> plans(Req r, boolean paused) {
        return driverOwn(r, "route_plans").stream()
                .filter(p -> !bool(p, "template") && "active".equals(str(p, "status")) && bool(p, "paused") == paused)
                .collect(Collectors.toList());
    }

    private JsonObject routePlan(Req r) {
        return Store.find(store.ofAccount("route_plans", r.account()), r.id("id"), "Route plan");
    }

    private JsonObject plan(Req r) {
        JsonObject p = routePlan(r);
        if (bool(p, "template")) throw new ApiError(422, "A route plan template cannot be changed");
        return p;
    }

    /** A business driver sees what is assigned to him, a manager the whole company's. */
    private List<JsonObject> driverOwn(Req r, String col) {
        return store.ofAccount(col, r.account()).stream()
                .filter(x -> !Store.isBusinessDriver(r.user) || r.user.get("id").equals(x.get("business_driver_id")))
                .collect(Collectors.toList());
    }

    private JsonArray nfcKeys(Req r, String search) {
        JsonArray a = new JsonArray();
        store.ofAccount("nfc_keys", r.account()).stream().filter(k -> matches(search, k, "code")).forEach(k -> a.add(nfcKey(k)));
        return a;
    }

    private static JsonObject nfcKey(JsonObject k) {
        JsonObject kv = new JsonObject();
        kv.add("id", k.get("id"));
        kv.add("code", k.get("code"));
        return kv;
    }

    private JsonElement pickup(Req r, String status) {
        JsonObject rec = Store.find(driverOwn(r, "pickup_requests"), r.id("id"), "Pickup request");
        JsonObject in = r.payload("pickup_request");
        if (in.has("vehicle_id")) Store.find(store.ofAccount("vehicles", r.account()), idIn(in, "vehicle_id"), "Vehicle");
        JsonObject b = new JsonObject();
        b.addProperty("status", status);
        return store.view("pickup_requests", store.save("pickup_requests", rec, b, in));
    }

    private void gps() {
        on("GET", "B", "gps_positions/get_fleet_last_positions", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject v : store.ofAccount("vehicles", r.account())) {
                String only = r.param("vehicle_id");
                JsonObject last = store.lastPosition(v.get("id").getAsInt());
                if (last == null || !bool(v, "has_gps_enabled") || (only != null && !only.isEmpty() && !only.equals(Store.keyOf(v.get("id"))))) continue;
                JsonObject p = last.deepCopy();
                p.add("user_id", v.get("user_id"));
                p.addProperty("string_address", store.nearestPlace(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()));
                p.add("vehicle", store.vehicleView(v));
                a.add(p);
            }
            return a;
        });
        on("GET", "A", "vehicles/{vid}/gps_trips", r -> {
            String date = r.param("date");
            return page(list(views("trips", store.ofVehicle("trips", vid(r)).stream()
                    .filter(t -> date == null || date.isEmpty() || date.equals(String.valueOf(parseDate(str(t, "start_date")))))
                    .sorted(Comparator.comparing(t -> str(t, "start_date"))).collect(Collectors.toList()))), r);
        });
        on("GET", "A", "gps_trips/{tid}/gps_positions", r -> {
            List<Integer> vehicles = store.ofAccount("vehicles", r.account()).stream().map(v -> v.get("id").getAsInt()).collect(Collectors.toList());
            JsonObject trip = Store.find(store.select("trips", t -> vehicles.contains(intOf(t.get("vehicle_id")))), r.id("tid"), "Trip");
            List<JsonElement> positions = new ArrayList<>();
            store.select("trip_positions", p -> trip.get("id").equals(p.get("trip_id"))).stream()
                    .sorted(Comparator.comparing(p -> str(p, "date"))).forEach(p -> {
                        JsonObject o = p.deepCopy();
                        o.addProperty("string_address", store.nearestPlace(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()));
                        positions.add(o);
                    });
            return page(positions, r);
        });
        // the trip screens' reverse geocoding: its own client, authenticated by the GPS account
        routes.add(new Route("GET", "R", "lat_lng_resolver", true, r -> {
            boolean known = store.all("users").stream().anyMatch(u -> strOr(u, "geotab_username").equals(r.param("credential_email"))
                    && strOr(u, "geotab_database").equals(r.param("credential_database_name"))
                    && strOr(u, "geotab_last_session_token").equals(r.param("credential_session")));
            if (!known || r.param("credential_email") == null) throw new ApiError(401, "GPS credentials are not valid");
            JsonObject o = new JsonObject();
            o.addProperty("address", store.nearestPlace(Double.parseDouble(r.param("latitude")), Double.parseDouble(r.param("longitude"))));
            return o;
        }));
    }
}

