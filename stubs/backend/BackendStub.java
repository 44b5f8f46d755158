/*
 * BackendStub: a stand-in for the app's server (the union-council service backend), which cannot
 * be reached from here. It serves the paths the app calls (user/auth, user/registration,
 * user/forgetpassword, user/updateProfile, geo/*, office, service, application/*,
 * applicationoffice/status, chairman/auth) as form-urlencoded POSTs answered with JSON, plus a
 * GET store page (/store/apps/details...) that carries the current store version.
 *
 * It keeps all its state in memory: on start it loads its data file (stub-data.json beside this
 * file: app key, store version, geography, offices, services, citizens, chairmen, applications),
 * and from then on every answer is computed from that in-memory data, which changes with
 * registrations, password resets, profile updates, saved applications and recorded decisions.
 * Nothing is written back to the file.
 *
 * Run on its own (from the project root):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *        stubs/backend/BackendStub.java 8080 [path/to/stub-data.json]
 * In tests: BackendStub s = BackendStub.start(0); ... "http://127.0.0.1:" + s.port() + "/" ...; s.stop();
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendStub {

    /** Fields of a citizen as user/auth returns them (password is kept but never returned). */
    private static final List<String> CITIZEN_FIELDS = List.of("name", "nid", "mobile", "userId",
            "profileId", "address", "email", "brn", "driving", "name_en", "fname", "fname_en", "mname",
            "mname_en", "education", "occupation", "tin", "pre_address", "dob", "gender", "nationality",
            "passport", "pre_district_bn", "pre_upazila_bn", "pre_union_bn", "pre_ward_bn",
            "per_district_bn", "per_upazila_bn", "per_union_bn", "per_ward_bn", "photo");
    /** Citizen fields that must always be JSON strings (the app reads them unguarded). */
    private static final List<String> REQUIRED_STRINGS =
            List.of("name", "nid", "mobile", "userId", "profileId");
    private static final List<String> UPDATABLE = List.of("pre_district_bn", "pre_upazila_bn",
            "pre_union_bn", "pre_ward_bn", "per_district_bn", "per_upazila_bn", "per_union_bn",
            "per_ward_bn", "fname_en", "mname_en", "brn", "driving", "tin", "passport", "occupation",
            "education", "name", "email", "mobile", "address", "dob", "gender", "nationality");
    /** Form fields of application/save, stored as sent. */
    private static final List<String> SAVE_FIELDS = List.of("userid", "sid", "oid", "applicant_type",
            "tran_id", "name", "name_bn", "fName", "fName_bn", "mName", "mName_bn", "career", "education",
            "nationality", "nid", "religion", "bashinda", "relation", "gender", "birth_date",
            "pre_district_bn", "pre_upazila_bn", "pre_union_bn", "pre_ward_bn", "per_district_bn",
            "per_upazila_bn", "per_union_bn", "per_ward_bn", "pre_district_en", "pre_upazila_en",
            "pre_union_en", "pre_ward_en", "per_district_en", "per_upazila_en", "per_union_en",
            "per_ward_en", "phone");
    /** Fields of application/decision that are not option notes. */
    private static final Set<String> DECISION_FIELDS = Set.of("key", "sid", "aid", "oid", "decision",
            "decision_note", "cer_note_bn", "cer_note_en");
    /** application/byaid: ApplicantDetailModel name -> stored field (null = not stored, answered null). */
    private static final String[][] DETAIL_MAP = {
            {"aid", "aid"}, {"uaid", "userid"}, {"sid", "sid"}, {"applicantName", "name_bn"},
            {"applicantMobile", "phone"}, {"submitDate", "submit_date"}, {"lastDecision", "lastDecision"},
            {"solveStatus", "solveStatus"}, {"solveDate", "solveDate"}, {"certificateNo", "certificateNo"},
            {"serviceName", null}, {"nameEn", "name"}, {"name", "name_bn"}, {"nid", "nid"},
            {"mobile", "phone"}, {"brn", null}, {"passport", null}, {"dob", "birth_date"},
            {"fnameEn", "fName"}, {"fname", "fName_bn"}, {"mnameEn", "mName"}, {"mname", "mName_bn"},
            {"occupation", "career"}, {"education", "education"}, {"religion", "religion"},
            {"bashinda", "bashinda"}, {"relation", "relation"}, {"gender", "gender"},
            {"serviceUrl", null}, {"useNidPhoto", null},
            {"preDistrictBn", "pre_district_bn"}, {"preUpazilaBn", "pre_upazila_bn"},
            {"preUnionBn", "pre_union_bn"}, {"preWardBn", "pre_ward_bn"}, {"preVillageBn", null},
            {"preVillageEn", null}, {"preHoldingNoBn", null}, {"preHoldingNoEn", null},
            {"perVillageBn", null}, {"perVillageEn", null}, {"perHoldingNoBn", null},
            {"perHoldingNoEn", null}, {"preDistrictEn", "pre_district_en"},
            {"preUpazilaEn", "pre_upazila_en"}, {"preUnionEn", "pre_union_en"},
            {"preWardEn", "pre_ward_en"}, {"perDistrictBn", "per_district_bn"},
            {"perDistrictEn", "per_district_en"}, {"perUpazilaBn", "per_upazila_bn"},
            {"perUpazilaEn", "per_upazila_en"}, {"perUnionBn", "per_union_bn"},
            {"perUnionEn", "per_union_en"}, {"perWardBn", "per_ward_bn"}, {"perWardEn", "per_ward_en"},
            {"decisionNote", "decision_note"}, {"cerNoteBn", "cer_note_bn"}, {"cerNoteEn", "cer_note_en"}};
    private static final Set<String> PATHS = Set.of("user/auth", "user/registration",
            "user/forgetpassword", "user/updateProfile", "geo/liveDistrict", "geo/district",
            "geo/upazila", "geo/union", "office", "service", "application/save", "application",
            "applicationoffice/status", "application/byaid", "application/decisioninfo",
            "application/decision", "chairman/auth");

    private record Reply(int status, JsonElement body) { }

    private final HttpServer server;
    private final JsonObject db;
    private final SecureRandom random = new SecureRandom();

    private BackendStub(HttpServer server, JsonObject db) {
        this.server = server;
        this.db = db;
    }

    /** Starts on {@code port} (0 = a free port) with stubs/backend/stub-data.json of the working directory. */
    public static BackendStub start(int port) {
        return start(port, Path.of("stubs", "backend", "stub-data.json"));
    }

    /** Starts on {@code port} (0 = a free port) with the given data file, loaded into memory. */
    public static BackendStub start(int port, Path dataFile) {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject db = JsonParser.parseReader(r).getAsJsonObject();
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendStub stub = new BackendStub(server, db);
            server.createContext("/", stub::handle);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException("BackendStub could not start with " + dataFile, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendStub stub = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        System.out.println("BackendStub (stand-in server) at http://127.0.0.1:" + stub.port() + "/");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(ex.getRequestMethod()) && path.startsWith("/store/apps/details")) {
                send(ex, 200, "text/html; charset=utf-8", storePage());
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            Reply reply;
            try {
                reply = route(path.replaceAll("^/+|/+$", ""), form);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, msg("Server error: " + e));
            }
            send(ex, reply.status(), "application/json; charset=utf-8", reply.body().toString());
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- routing

    private synchronized Reply route(String path, Map<String, String> f) {
        if (!PATHS.contains(path)) return new Reply(404, msg("Not found"));
        if (f.containsKey("key") && !f.get("key").equals(str(db, "appKey"))) return ok(msg("Invalid key"));
        switch (path) {
            case "user/auth": return ok(userAuth(f));
            case "user/registration": return ok(register(f));
            case "user/forgetpassword": return ok(forgetPassword(f));
            case "user/updateProfile": return ok(updateProfile(f));
            case "geo/liveDistrict":
                if (f.containsKey("districtid")) return ok(upazilasOf(f.get("districtid")));
                if (f.containsKey("upazilaid")) return ok(unionsOfUpazila(f.get("upazilaid")));
                return ok(districts());
            case "geo/district": return ok(districts());
            case "geo/upazila": return ok(upazilasOf(f.get("districtId")));
            case "geo/union":
                if (f.containsKey("divisionId")) return ok(unionsOfUpazila(f.get("divisionId")));
                return ok(unionsOfDistrict(f.get("districtId")));
            case "office": return ok(offices(f.get("unionId")));
            case "service": return ok(services());
            case "application/save": return saveApplication(f);
            case "application": return ok(citizenApplications(f.get("profileId")));
            case "applicationoffice/status": return ok(officeApplications(f));
            case "application/byaid": return ok(applicationByAid(f.get("aid")));
            case "application/decisioninfo": return ok(decisionInfo(f.get("sid"), f.get("aid")));
            case "application/decision": return ok(decide(f));
            case "chairman/auth": return chairmanAuth(f);
            default: return new Reply(404, msg("Not found"));
        }
    }

    // ---------------------------------------------------------------- citizens

    private JsonObject userAuth(Map<String, String> f) {
        JsonObject c = find("citizens", "mobile", f.get("mobile"));
        if (c == null) return codeMsg("0702", "Invalid mobile number");
        if (!str(c, "password").equals(f.get("password"))) return codeMsg("0701", "Wrong password");
        JsonObject out = codeMsg("0700", "Login successful");
        JsonObject data = new JsonObject();
        for (String k : CITIZEN_FIELDS) {
            JsonElement v = c.get(k);
            data.add(k, v == null || v.isJsonNull()
                    ? (REQUIRED_STRINGS.contains(k) ? new JsonPrimitive("") : JsonNull.INSTANCE) : v.deepCopy());
        }
        out.add("data", data);
        return out;
    }

    private JsonObject register(Map<String, String> f) {
        String name = trim(f.get("name")), mobile = trim(f.get("mobile")), password = f.get("password");
        if (name.isEmpty() || mobile.isEmpty() || password == null || password.isBlank()) {
            return codeMsg("0703", "All fields are required");
        }
        if (!mobile.matches("\\d{11}")) return codeMsg("0704", "Invalid mobile number");
        if (find("citizens", "mobile", mobile) != null) return codeMsg("0705", "Mobile number already registered");
        JsonObject c = new JsonObject();
        for (String k : CITIZEN_FIELDS) c.add(k, JsonNull.INSTANCE);
        c.addProperty("name", name);
        c.addProperty("mobile", mobile);
        c.addProperty("password", password);
        c.addProperty("userId", nextId("citizens", "userId"));
        c.addProperty("profileId", nextId("citizens", "profileId"));
        c.addProperty("nid", "");
        db.getAsJsonArray("citizens").add(c);
        return codeMsg("0700", "Registration successful");
    }

    private JsonObject forgetPassword(Map<String, String> f) {
        JsonObject c = find("citizens", "mobile", f.get("mobile"));
        if (c == null) return msg("Invalid mobile number");
        String pwd = String.format("%06d", random.nextInt(1_000_000));
        c.addProperty("password", pwd);
        System.out.println("[BackendStub SMS to " + str(c, "mobile") + "] Your new password is " + pwd);
        return msg("A new password has been sent to " + str(c, "mobile"));
    }

    private JsonObject updateProfile(Map<String, String> f) {
        JsonObject c = find("citizens", "userId", f.get("userId"));
        if (c == null) return codeMsg("0706", "Invalid user");
        String mobile = trim(f.get("mobile"));
        JsonObject owner = find("citizens", "mobile", mobile);
        if (!mobile.isEmpty() && owner != null && owner != c) return codeMsg("0705", "Mobile number already registered");
        boolean pre = false, per = false;
        for (String k : UPDATABLE) {
            if (!f.containsKey(k)) continue;
            if ((k.equals("name") || k.equals("mobile")) && f.get(k).isBlank()) continue;
            c.addProperty(k, f.get(k));
            pre |= k.startsWith("pre_");
            per |= k.startsWith("per_");
        }
        if (pre) c.addProperty("pre_address", joinAddress(c, "pre_"));
        if (per) c.addProperty("address", joinAddress(c, "per_"));
        return codeMsg("0700", "Profile updated");
    }

    private static String joinAddress(JsonObject c, String prefix) {
        List<String> parts = new ArrayList<>();
        for (String k : List.of("ward", "union", "upazila", "district")) {
            String v = trim(str(c, prefix + k + "_bn"));
            if (!v.isEmpty()) parts.add(v);
        }
        return String.join(", ", parts);
    }

    // ---------------------------------------------------------------- geography, offices, services

    private JsonObject districts() {
        return nameList(all("districts"), "district_name_bng");
    }

    private JsonObject upazilasOf(String districtId) {
        return nameList(filter("upazilas", "districtId", districtId), "upazila_name_bng");
    }

    private JsonObject unionsOfUpazila(String upazilaId) {
        return nameList(filter("unions", "upazilaId", upazilaId), "union_name_bng");
    }

    private JsonObject unionsOfDistrict(String districtId) {
        List<JsonObject> unions = new ArrayList<>();
        for (JsonObject u : filter("upazilas", "districtId", districtId)) {
            unions.addAll(filter("unions", "upazilaId", str(u, "id")));
        }
        return nameList(unions, "union_name_bng");
    }

    private static JsonObject nameList(List<JsonObject> items, String nameKey) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : items) {
            JsonObject e = new JsonObject();
            e.addProperty("id", str(o, "id"));
            e.addProperty(nameKey, str(o, "name"));
            arr.add(e);
        }
        return arr.isEmpty() ? msg("No data found") : data(arr);
    }

    /** A union without an office, or an unknown one, gets "No data found", as the server answers. */
    private JsonObject offices(String unionId) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : filter("offices", "unionId", unionId)) {
            JsonObject e = new JsonObject();
            e.addProperty("id", str(o, "id"));
            e.addProperty("office_domain", str(o, "domain"));
            arr.add(e);
        }
        return arr.isEmpty() ? msg("No data found") : data(arr);
    }

    private JsonObject services() {
        JsonArray arr = new JsonArray();
        for (JsonObject s : all("services")) {
            JsonObject e = new JsonObject();
            for (String k : List.of("id", "service_name", "icon", "service_fee", "attachment", "attachment_id", "service_url")) {
                e.add(k, s.has(k) ? s.get(k).deepCopy() : JsonNull.INSTANCE);
            }
            arr.add(e);
        }
        return data(arr);
    }

    // ---------------------------------------------------------------- applications

    /** A refused application is answered with HTTP 400 and the reason. */
    private Reply saveApplication(Map<String, String> f) {
        JsonObject citizen = find("citizens", "profileId", f.get("userid"));
        if (citizen == null) return new Reply(400, new JsonPrimitive("Application not saved: unknown profile"));
        if (find("services", "id", f.get("sid")) == null) return new Reply(400, new JsonPrimitive("Application not saved: unknown service"));
        if (find("offices", "id", f.get("oid")) == null) return new Reply(400, new JsonPrimitive("Application not saved: unknown office"));
        JsonObject a = new JsonObject();
        String aid = nextId("applications", "aid");
        a.addProperty("aid", aid);
        for (String k : SAVE_FIELDS) {
            if (f.containsKey(k)) a.addProperty(k, f.get(k));
        }
        a.addProperty("applyby", "1");
        a.addProperty("submit_date", LocalDate.now().toString());
        a.addProperty("lastDecision", "1");
        a.addProperty("solveStatus", "0");
        db.getAsJsonArray("applications").add(a);
        return ok(new JsonPrimitive("Application " + aid + " submitted"));
    }

    private JsonObject citizenApplications(String profileId) {
        if (find("citizens", "profileId", profileId) == null) return msg("No data found");
        JsonArray arr = new JsonArray();
        for (JsonObject a : filter("applications", "userid", profileId)) {
            JsonObject e = new JsonObject();
            e.addProperty("aid", str(a, "aid"));
            e.addProperty("sid", str(a, "sid"));
            e.addProperty("service_name", serviceName(str(a, "sid")));
            e.addProperty("submit_date", str(a, "submit_date"));
            e.addProperty("status", statusName(str(a, "lastDecision")));
            e.addProperty("lastDecision", str(a, "lastDecision"));
            arr.add(e);
        }
        return data(arr);
    }

    private JsonObject officeApplications(Map<String, String> f) {
        JsonObject office = find("offices", "id", f.get("oid"));
        if (office == null) return msg("No data found");
        String applyby = trim(f.get("applyby")), from = trim(f.get("from_date")), to = trim(f.get("to_date"));
        JsonArray arr = new JsonArray();
        for (JsonObject a : filter("applications", "oid", str(office, "id"))) {
            String date = trim(str(a, "submit_date"));
            if (!applyby.isEmpty() && !applyby.equals("0") && !applyby.equals(str(a, "applyby"))) continue;
            if (!from.isEmpty() && date.compareTo(from) < 0) continue;
            if (!to.isEmpty() && date.compareTo(to) > 0) continue;
            JsonObject citizen = find("citizens", "profileId", str(a, "userid"));
            String photo = citizen == null ? "" : trim(str(citizen, "photo"));
            JsonObject e = new JsonObject();
            e.addProperty("aid", str(a, "aid"));
            e.addProperty("sid", str(a, "sid"));
            e.addProperty("service_name", serviceName(str(a, "sid")));
            e.addProperty("applicant_name", applicantName(a));
            e.addProperty("applicant_mobile", str(a, "phone"));
            e.addProperty("submit_date", date);
            e.addProperty("applyby", str(a, "applyby"));
            e.addProperty("lastDecision", str(a, "lastDecision"));
            e.addProperty("solveStatus", str(a, "solveStatus"));
            e.addProperty("photo", "https://" + str(office, "domain") + "/"
                    + (photo.isEmpty() ? "uploads/citizen/default.png" : photo));
            arr.add(e);
        }
        return data(arr);
    }

    private JsonObject applicationByAid(String aid) {
        JsonObject a = find("applications", "aid", aid);
        if (a == null) return msg("No data found");
        JsonObject service = find("services", "id", str(a, "sid"));
        JsonObject d = new JsonObject();
        for (String[] m : DETAIL_MAP) {
            d.addProperty(m[0], m[1] == null ? null : str(a, m[1]));
        }
        d.addProperty("applicantName", applicantName(a));
        d.addProperty("serviceName", service == null ? null : str(service, "service_name"));
        d.addProperty("serviceUrl", service == null ? null : str(service, "service_url"));
        d.add("optionNotes", a.has("option_notes") ? a.get("option_notes").deepCopy() : new JsonObject());
        return data(d);
    }

    private JsonObject decisionInfo(String sid, String aid) {
        JsonObject service = find("services", "id", sid);
        if (service == null || find("applications", "aid", aid) == null) return msg("No data found");
        JsonObject note = new JsonObject();
        note.addProperty("cer_note_bn", str(service, "cer_note_bn"));
        JsonElement options = service.get("options");
        note.addProperty("label_option", options == null ? "[]" : options.toString());
        JsonObject d = new JsonObject();
        d.add("note", note);
        return data(d);
    }

    private JsonObject decide(Map<String, String> f) {
        JsonObject a = find("applications", "aid", f.get("aid"));
        if (a == null || !str(a, "sid").equals(f.get("sid")) || !str(a, "oid").equals(f.get("oid"))) {
            return msg("Invalid application");
        }
        String decision = trim(f.get("decision"));
        if (!db.getAsJsonObject("statusNames").has(decision)) return msg("Invalid decision");
        a.addProperty("lastDecision", decision);
        boolean done = decision.equals("8");
        a.addProperty("solveStatus", done ? "1" : "0");
        a.addProperty("solveDate", done ? LocalDate.now().toString() : null);
        a.addProperty("certificateNo", done ? LocalDate.now().getYear() + pad(str(a, "oid"), 3)
                + pad(str(a, "sid"), 2) + pad(str(a, "aid"), 6) : null);
        for (String k : List.of("decision_note", "cer_note_bn", "cer_note_en")) {
            if (f.containsKey(k)) a.addProperty(k, f.get(k));
        }
        JsonObject optionNotes = a.has("option_notes") ? a.getAsJsonObject("option_notes") : new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!DECISION_FIELDS.contains(e.getKey())) optionNotes.addProperty(e.getKey(), e.getValue());
        }
        a.add("option_notes", optionNotes);
        JsonArray arr = new JsonArray();
        arr.add("Decision saved for application " + str(a, "aid"));
        return data(arr);
    }

    private String applicantName(JsonObject a) {
        String bn = trim(str(a, "name_bn"));
        return bn.isEmpty() ? str(a, "name") : bn;
    }

    private String serviceName(String sid) {
        JsonObject s = find("services", "id", sid);
        return s == null ? null : str(s, "service_name");
    }

    private String statusName(String decision) {
        JsonObject names = db.getAsJsonObject("statusNames");
        return decision != null && names.has(decision) ? names.get(decision).getAsString() : decision;
    }

    // ---------------------------------------------------------------- chairman, store page

    private Reply chairmanAuth(Map<String, String> f) {
        JsonObject ch = find("chairmen", "phone", f.get("phone"));
        if (ch == null) return new Reply(401, msg("Invalid information"));
        if (!str(ch, "password").equals(f.get("password"))) return ok(msg("Wrong password"));
        JsonObject d = new JsonObject();
        d.addProperty("name", str(ch, "name"));
        d.addProperty("phone", str(ch, "phone"));
        d.addProperty("office_id", str(ch, "office_id"));
        JsonObject office = find("offices", "id", str(ch, "office_id"));
        d.addProperty("office_domain", office == null ? null : str(office, "domain"));
        JsonObject out = msg("Login successful");
        out.add("data", d);
        return ok(out);
    }

    /** Each fact gives two `.hAyfc .htlgb` matches (outer span, inner span); the version is the 4th fact, so match #8. */
    private synchronized String storePage() {
        List<String[]> facts = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("storeFacts")) {
            JsonArray p = e.getAsJsonArray();
            facts.add(new String[] {p.get(0).getAsString(), p.get(1).getAsString()});
        }
        facts.add(Math.min(3, facts.size()), new String[] {"Versione corrente", str(db, "storeVersion")});
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Union Sheba</title></head><body><div class=\"IxB2fe\">\n");
        for (String[] fact : facts) {
            html.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(esc(fact[0]))
                    .append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">")
                    .append(esc(fact[1])).append("</span></div></span></div>\n");
        }
        return html.append("</div></body></html>\n").toString();
    }

    // ---------------------------------------------------------------- small helpers

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static JsonObject msg(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", m);
        return o;
    }

    private static JsonObject codeMsg(String code, String m) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", m);
        return o;
    }

    private static JsonObject data(JsonElement d) {
        JsonObject o = new JsonObject();
        o.add("data", d);
        return o;
    }

    /** The value of {@code k} as a string (numbers too), or null when absent or JSON null. */
    private static String str(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String pad(String s, int width) {
        String v = trim(s);
        return v.length() >= width ? v : "0".repeat(width - v.length()) + v;
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray arr = db.getAsJsonArray(list);
        if (arr != null) for (JsonElement e : arr) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> filter(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (value == null) return out;
        for (JsonObject o : all(list)) if (value.equals(str(o, field))) out.add(o);
        return out;
    }

    private JsonObject find(String list, String field, String value) {
        List<JsonObject> found = filter(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest numeric value of {@code field} in {@code list}. */
    private String nextId(String list, String field) {
        long max = 0;
        for (JsonObject o : all(list)) {
            try {
                max = Math.max(max, Long.parseLong(trim(str(o, field))));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }
}
