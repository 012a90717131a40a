package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiPredicate;

/**
 * The stand-in backend's state and its endpoints: accounts, tokens, check codes, test-person
 * profiles, records, devices, files, doctors, messages, alerts, dictionaries and releases. In memory.
 */
public final class Store {

    /** A refused call: answered as the envelope {resultcode: code, resultmsg: message}. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An account. Guarded by the Store's lock. */
    static final class Account {
        final String userid;
        String acc;
        String pwd;
        String token;
        final List<String> oldTokens = new ArrayList<>();
        JsonObject userinfo = new JsonObject();
        String modifiedtime;

        Account(String userid) {
            this.userid = userid;
        }
    }

    /** Record kinds of /api/v2/user/add_ss_KIND_data and get_ss_KIND_data_list, with their id field. */
    static final Map<String, String> RECORD_IDS = new LinkedHashMap<>();

    static {
        for (String k : new String[]{"nibp", "height", "weight", "habit", "chol", "hdl", "tg", "bg", "ua", "sport", "spo2h"}) {
            RECORD_IDS.put(k, k + "dataid");
        }
        RECORD_IDS.put("dises", "disesid");
    }

    /** Paths served without a token. */
    private static final List<String> OPEN = List.of(
            "/api/v2/user/register", "/api/v2/user/login", "/api/v2/user/oauth_login",
            "/api/v2/user/oauth_bind_acc", "/api/v2/user/reset_pwd", "/api/v2/sys/check_code",
            "/api/v2/sys/check_app_version", "/api/v2/sys/check_devfw_version",
            "/api/v2/sys/check_aipb_version");

    /**
     * Checks a request's sign from (ts, params): the app signs with KMQClient.KMqSign(ts, params),
     * the lowercase hex MD5 of ts followed by params (stubs/native/KMQLibrary.c).
     */
    public static volatile BiPredicate<String[], String> signCheck =
            (tsAndParams, sign) -> sign.equals(md5((tsAndParams[0] + tsAndParams[1]).getBytes(StandardCharsets.UTF_8)));

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> oauth = new HashMap<>();          // oauthtype:oauthuid -> userid
    private final Map<String, String> codes = new HashMap<>();          // acc -> check code
    private String lastCode;
    private String lastPerson;
    // userid -> collection -> key -> item
    private final Map<String, Map<String, LinkedHashMap<String, JsonObject>>> data = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final LinkedHashMap<String, JsonObject> doctors = new LinkedHashMap<>();
    private final Map<String, JsonArray> dicts = new HashMap<>();
    private final Map<String, JsonObject> releases = new HashMap<>();   // app | fw:DEVTYPE | aipb

    private File dir;                                                   // null: memory only

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        JsonObject seed = loadSeed();
        for (String d : new String[]{"dise", "symp", "habit", "explain"}) {
            dicts.put(d, seed.has(d + "_dict") ? seed.getAsJsonArray(d + "_dict") : new JsonArray());
        }
        if (seed.has("doctors")) {
            for (JsonElement e : seed.getAsJsonArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                doctors.put(d.get("doctorid").getAsString(), d);
            }
        }
        if (seed.has("releases")) {
            for (JsonElement e : seed.getAsJsonArray("releases")) {
                JsonObject r = e.getAsJsonObject();
                byte[] file = Base64.getDecoder().decode(str(r, "file"));
                String fileid = "seed-" + str(r, "kind").replace(':', '-');
                files.put(fileid, file);
                releases.put(str(r, "kind"), release(str(r, "version"), str(r, "desc"), fileid, file));
            }
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                return new JsonObject();
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    // ---------------------------------------------------------------- API for tests and the runner

    public synchronized String lastCheckCode() {
        return lastCode;
    }

    /** The test person last added, to any account; null when none was. */
    public synchronized String lastPerson() {
        return lastPerson;
    }

    public synchronized String checkCodeOf(String acc) {
        return codes.get(acc);
    }

    public synchronized String userIdOf(String acc) {
        Account a = findAccount(acc);
        return a == null ? null : a.userid;
    }

    /** The items of one collection of a user (e.g. "ss_profile", "ss_nibp", "ecg", "device"). */
    public synchronized List<JsonObject> items(String userid, String collection) {
        return new ArrayList<>(coll(userid, collection).values());
    }

    public synchronized byte[] file(String fileid) {
        if (!files.containsKey(fileid) && dir != null && fileid.matches("f[0-9]+")) {
            try {
                files.put(fileid, Files.readAllBytes(new File(dir, "files/" + fileid).toPath()));
            } catch (IOException e) {
                return null;
            }
        }
        return files.get(fileid);
    }

    public synchronized String putFile(byte[] bytes) {
        String fileid = "f" + ids.incrementAndGet();
        files.put(fileid, bytes);
        if (dir != null) {
            try {
                File f = new File(dir, "files/" + fileid);
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), bytes);
            } catch (IOException e) {
                throw new IllegalStateException("backend: cannot keep file " + fileid, e);
            }
        }
        return fileid;
    }

    /**
     * Keeps the state in a folder (state.json, files/): what is there is loaded now, and the
     * state is written back after each call, so accounts and records outlive a run.
     */
    synchronized void keepIn(File folder) {
        dir = folder;
        File state = new File(dir, "state.json");
        if (!state.exists()) {
            return;
        }
        try {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            ids.set(o.get("ids").getAsLong());
            for (JsonElement e : o.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                Account acc = new Account(str(a, "userid"));
                acc.acc = str(a, "acc");
                acc.pwd = str(a, "pwd").isEmpty() ? null : str(a, "pwd");
                acc.token = str(a, "token").isEmpty() ? null : str(a, "token");
                for (JsonElement t : a.getAsJsonArray("oldTokens")) {
                    acc.oldTokens.add(t.getAsString());
                }
                acc.userinfo = a.getAsJsonObject("userinfo");
                acc.modifiedtime = str(a, "modifiedtime");
                accounts.put(acc.userid, acc);
            }
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("oauth").entrySet()) {
                oauth.put(e.getKey(), e.getValue().getAsString());
            }
            for (Map.Entry<String, JsonElement> u : o.getAsJsonObject("data").entrySet()) {
                for (Map.Entry<String, JsonElement> c : u.getValue().getAsJsonObject().entrySet()) {
                    for (Map.Entry<String, JsonElement> i : c.getValue().getAsJsonObject().entrySet()) {
                        coll(u.getKey(), c.getKey()).put(i.getKey(), i.getValue().getAsJsonObject());
                    }
                }
            }
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("releases").entrySet()) {
                releases.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("backend: cannot read " + state, e);
        }
    }

    private void save() {
        if (dir == null) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("ids", ids.get());
        JsonArray list = new JsonArray();
        for (Account a : accounts.values()) {
            JsonObject j = new JsonObject();
            j.addProperty("userid", a.userid);
            j.addProperty("acc", a.acc);
            j.addProperty("pwd", a.pwd);
            j.addProperty("token", a.token);
            JsonArray old = new JsonArray();
            a.oldTokens.forEach(old::add);
            j.add("oldTokens", old);
            j.add("userinfo", a.userinfo);
            j.addProperty("modifiedtime", a.modifiedtime);
            list.add(j);
        }
        o.add("accounts", list);
        JsonObject oa = new JsonObject();
        oauth.forEach(oa::addProperty);
        o.add("oauth", oa);
        JsonObject d = new JsonObject();
        for (Map.Entry<String, Map<String, LinkedHashMap<String, JsonObject>>> u : data.entrySet()) {
            JsonObject cs = new JsonObject();
            for (Map.Entry<String, LinkedHashMap<String, JsonObject>> c : u.getValue().entrySet()) {
                JsonObject items = new JsonObject();
                c.getValue().forEach(items::add);
                cs.add(c.getKey(), items);
            }
            d.add(u.getKey(), cs);
        }
        o.add("data", d);
        JsonObject r = new JsonObject();
        releases.forEach(r::add);
        o.add("releases", r);
        try {
            dir.mkdirs();
            File tmp = new File(dir, "state.json.tmp");
            Files.write(tmp.toPath(), o.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(dir, "state.json").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot write the state to " + dir, e);
        }
    }

    /** Publishes a release: kind "app", "fw:DEVTYPE" or "aipb"; its file is served for download. */
    public synchronized void putRelease(String kind, String version, String desc, byte[] file) {
        releases.put(kind, release(version, desc, putFile(file), file));
        save();
    }

    private static JsonObject release(String version, String desc, String fileid, byte[] file) {
        JsonObject r = new JsonObject();
        r.addProperty("version", version);
        r.addProperty("desc", desc);
        r.addProperty("fileid", fileid);
        r.addProperty("md5", md5(file));
        return r;
    }

    /** A doctor writes to a test person; the message and the dialog show up in their lists. */
    public synchronized void doctorSays(String userid, String ssid, String doctorid, String text) {
        doctorMsg(userid, ssid, doctorid, "10000", text, "", "");
        save();
    }

    /** A doctor's message; an alert's (msgtype 60000) carries its eventid and customdata {alertcode, srcdataid}. */
    private void doctorMsg(String userid, String ssid, String doctorid, String msgtype, String text, String customdata, String eventid) {
        JsonObject msg = new JsonObject();
        msg.addProperty("userid", userid);
        msg.addProperty("ssid", ssid);
        msg.addProperty("doctorid", doctorid);
        msg.addProperty("msgtype", msgtype);
        msg.addProperty("msgfrom", "10000");
        msg.addProperty("msgtime", now());
        msg.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        msg.addProperty("viewstate", "10000");
        JsonObject content = new JsonObject();
        content.addProperty("msgtext", text);
        content.addProperty("customdata", customdata);
        content.addProperty("eventid", eventid);
        msg.add("msgcontent", content);
        addDnMsg(userid, msg, "10000");
    }

    /** A system message to the user (get_msg_list). */
    public synchronized void sendMessage(String userid, String msgtype, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("msgid", "m" + ids.incrementAndGet());
        m.addProperty("msgtype", msgtype);
        m.addProperty("msgtime", now());
        m.addProperty("msgbody", body);
        m.addProperty("viewstate", "10000");
        put(userid, "msg", m.get("msgid").getAsString(), m);
        save();
    }

    // ---------------------------------------------------------------- the call

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", code);
        o.addProperty("resultmsg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(0, "success", data == null ? JsonNull.INSTANCE : data);
    }

    /**
     * save runs only when dispatch returns normally. A call refused with ApiError, or one that
     * throws a RuntimeException, therefore leaves state.json as the last successful call left it.
     */
    synchronized JsonElement call(String path, Map<String, String> fields, Multipart.Part file) throws ApiError {
        JsonElement answer = dispatch(path, fields, file);
        save();
        return answer;
    }

    private JsonElement dispatch(String path, Map<String, String> fields, Multipart.Part file) throws ApiError {
        String params = fields.get("params");
        String ts = fields.get("ts");
        String sign = fields.get("sign");
        if (params == null || ts == null || sign == null) {
            throw new ApiError(-4002, "params, ts and sign are required");
        }
        try {
            Long.parseLong(ts);
        } catch (NumberFormatException e) {
            throw new ApiError(-4003, "bad ts");
        }
        if (!signCheck.test(new String[]{ts, params}, sign)) {
            throw new ApiError(-4003, "bad sign");
        }
        JsonObject p = BackendServer.parseObject(params);
        if (p == null) {
            throw new ApiError(-4005, "params is not a JSON object");
        }
        Account me = null;
        if (!OPEN.contains(path)) {
            // A missing auth field is read as "{}", so the check then rests on the userid and
            // token inside params alone.
            me = checkToken(p, BackendServer.parseObject(fields.getOrDefault("auth", "{}")));
        }
        switch (path) {
            case "/api/v2/sys/check_code": return checkCode(p);
            case "/api/v2/user/register": return register(p);
            case "/api/v2/user/login": return login(p);
            case "/api/v2/user/oauth_login": return oauthLogin(p);
            case "/api/v2/user/oauth_bind_acc": return oauthBind(p);
            case "/api/v2/user/reset_pwd": return resetPwd(p);
            case "/api/v2/user/logout":
                // Logging out moves the token into oldTokens, so a later call that presents it
                // gets -10006 "token expired" rather than -10005.
                me.oldTokens.add(me.token);
                me.token = null;
                return null;
            case "/api/v2/sys/get_sys_timestamp": {
                JsonObject o = new JsonObject();
                o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                return o;
            }
            case "/api/v2/sys/upload_file": return upload(file);
            case "/api/v2/sys/get_download_file_url": {
                String fileid = str(p, "fileid");
                if (!files.containsKey(fileid)) {
                    throw new ApiError(-3001, "no such file");
                }
                JsonObject o = new JsonObject();
                o.addProperty("url", baseUrl + "/files/" + fileid);
                return o;
            }
            case "/api/v2/sys/check_app_version": return checkVersion("app", str(p, "appver"), "newappver");
            case "/api/v2/sys/check_devfw_version": return checkVersion("fw:" + str(p, "devtype"), str(p, "devfwver"), "newfwver");
            case "/api/v2/sys/check_aipb_version": return checkVersion("aipb", str(p, "aipbver"), "newpbver");
            case "/api/v2/user/get_user_info": return userInfo(me);
            case "/api/v2/user/update_user_info": {
                if (p.has("userinfo") && p.get("userinfo").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("userinfo").entrySet()) {
                        me.userinfo.add(e.getKey(), e.getValue());
                    }
                }
                me.modifiedtime = now();
                return null;
            }
            case "/api/v2/user/bind_device": return bindDevice(me, p);
            case "/api/v2/user/unbind_device":
            case "/api/v2/user/update_bind_device_info": {
                String devsn = str(p, "devsn");
                if (!coll(me.userid, "device").containsKey(devsn)) {
                    throw new ApiError(-13001, "device not bound");
                }
                if (path.endsWith("unbind_device")) {
                    coll(me.userid, "device").remove(devsn);
                } else {
                    put(me.userid, "device", devsn, item(me, p));
                }
                return null;
            }
            case "/api/v2/user/get_bound_device_list": return array(coll(me.userid, "device").values());
            case "/api/v2/user/get_msg_list": return list(me, "msg", p);
            case "/api/v2/user/get_ss_profile_list": return array(coll(me.userid, "ss_profile").values());
            case "/api/v2/user/add_ss_profile": {
                String ssid = str(p, "ssid");
                if (ssid.isEmpty()) {
                    ssid = "s" + ids.incrementAndGet();
                } else if (coll(me.userid, "ss_profile").containsKey(ssid)) {
                    throw new ApiError(-20001, "profile exists");
                }
                JsonObject it = item(me, p);
                it.addProperty("ssid", ssid);
                if (str(it, "sscreatedtime").isEmpty()) {
                    it.addProperty("sscreatedtime", now());
                }
                put(me.userid, "ss_profile", ssid, it);
                lastPerson = ssid;
                JsonObject o = new JsonObject();
                o.addProperty("ssid", ssid);
                return o;
            }
            case "/api/v2/user/update_ss_profile":
            case "/api/v2/user/delete_ss_profile": {
                String ssid = str(p, "ssid");
                if (!coll(me.userid, "ss_profile").containsKey(ssid)) {
                    throw new ApiError(-20002, "no such profile");
                }
                if (path.endsWith("delete_ss_profile")) {
                    coll(me.userid, "ss_profile").remove(ssid);
                } else {
                    put(me.userid, "ss_profile", ssid, item(me, p));
                }
                return null;
            }
            case "/api/v2/user/add_ecg_data": return addEcg(me, p);
            case "/api/v2/user/get_ecg_data_list": return list(me, "ecg", p);
            case "/api/v2/user/update_ecg_data_checked_viewstate": {
                if (!p.has("ecgdataidlist") || !p.get("ecgdataidlist").isJsonArray()) {
                    throw new ApiError(-20106, "ecgdataidlist is required");
                }
                for (JsonElement id : p.getAsJsonArray("ecgdataidlist")) {
                    JsonObject ecg = coll(me.userid, "ecg").get(id.getAsString());
                    if (ecg == null) {
                        throw new ApiError(-20102, "no such ecg data");
                    }
                    ecg.addProperty("checkedviewstate", "20000");
                    ecg.addProperty("modifiedtime", now());
                }
                return null;
            }
            case "/api/v2/user/add_ss_hp_recogn_result": {
                JsonObject it = item(me, p);
                put(me.userid, "hp_recogn", str(it, "ssid") + str(it, "timestamp"), it);
                return null;
            }
            case "/api/v2/user/get_ss_histogram_hr_data": return histogram(me, p, "hrmean", 40, 200, 10);
            case "/api/v2/user/get_ss_histogram_pressure_data": return histogram(me, p, "pressure", 0, 100, 10);
            case "/api/v2/user/get_ss_alert_data": {
                JsonArray out = new JsonArray();
                for (JsonObject a : coll(me.userid, "alert").values()) {
                    if (str(a, "eventid").equals(str(p, "eventid"))) {
                        out.add(a);
                    }
                }
                return out;
            }
            case "/api/v2/user/get_doctor_info": {
                JsonObject d = doctors.get(str(p, "doctorid"));
                if (d == null) {
                    throw new ApiError(-10001, "no such doctor");
                }
                return d.deepCopy();
            }
            case "/api/v2/user/initiate_doctor_patient_sign":
            case "/api/v2/user/terminate_doctor_patient_sign": return sign(me, p, path.contains("initiate"));
            case "/api/v2/user/get_doctor_list": return doctorList(me, false);
            case "/api/v2/user/get_ss_doctor_list": return doctorList(me, true);
            case "/api/v2/user/get_diagnosis_dialog_list": return list(me, "dialog", p);
            case "/api/v2/user/get_diagnosis_msg_list": return list(me, "dnmsg", p);
            case "/api/v2/user/reply_diagnosis_msg": {
                JsonObject msg = item(me, p);
                if (!doctors.containsKey(str(msg, "doctorid"))) {
                    throw new ApiError(-10001, "no such doctor");
                }
                addDnMsg(me.userid, msg, "20000");
                return null;
            }
            case "/api/v2/user/update_diagnosis_dialog_viewstate": {
                JsonObject d = coll(me.userid, "dialog").get(str(p, "doctorid") + str(p, "ssid"));
                if (d != null) {
                    d.addProperty("viewstate", str(p, "viewstate"));
                    d.addProperty("modifiedtime", now());
                }
                return null;
            }
            case "/api/v2/user/get_dise_dict": return dicts.get("dise").deepCopy();
            case "/api/v2/user/get_symp_dict": return dicts.get("symp").deepCopy();
            case "/api/v2/user/get_habit_dict": return dicts.get("habit").deepCopy();
            case "/api/v2/user/get_explain_dict": return dicts.get("explain").deepCopy();
            default:
                return records(me, path, p);
        }
    }

    // ---------------------------------------------------------------- accounts

    private Account checkToken(JsonObject p, JsonObject auth) throws ApiError {
        String userid = str(p, "userid");
        String token = str(p, "token");
        if (auth != null && !str(auth, "id").isEmpty() && !str(auth, "id").equals(userid)) {
            throw new ApiError(-10005, "token invalid");
        }
        Account a = accounts.get(userid);
        if (a == null || token.isEmpty()) {
            throw new ApiError(-10005, "token invalid");
        }
        if (!token.equals(a.token)) {
            throw new ApiError(a.oldTokens.contains(token) ? -10006 : -10005,
                    a.oldTokens.contains(token) ? "token expired" : "token invalid");
        }
        return a;
    }

    private Account findAccount(String acc) {
        if (acc == null || acc.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (acc.equals(a.acc) || acc.equals(str(a.userinfo, "phone")) || acc.equals(str(a.userinfo, "mail"))) {
                return a;
            }
        }
        return null;
    }

    private JsonElement checkCode(JsonObject p) throws ApiError {
        String acc = str(p, "acc");
        if (acc.isEmpty()) {
            throw new ApiError(-10001, "acc is required");
        }
        // No SMS or mail is sent. The code is six digits, zero-padded from 0..999999 (4217 becomes
        // "004217"), and it is printed and kept for lastCheckCode and checkCodeOf. A new request
        // for the same acc replaces the older code.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(acc, code);
        lastCode = code;
        System.out.println("[backend] SMS check code for " + acc + ": " + code);
        JsonObject o = new JsonObject();
        // The answer always says 60 seconds, but nothing here refuses a new code that is asked for
        // sooner.
        o.addProperty("waitseconds", "60");
        return o;
    }

    private void useCode(String acc, String code) throws ApiError {
        // useCode removes the code once it matches, so each code works for one register, bind or
        // reset only.
        if (code.isEmpty() || !code.equals(codes.get(acc))) {
            throw new ApiError(-10003, "check code wrong");
        }
        codes.remove(acc);
    }

    private Account newAccount(String acc) {
        Account a = new Account(String.valueOf(ids.incrementAndGet()));
        a.acc = acc;
        if (acc.contains("@")) {
            a.userinfo.addProperty("mail", acc);
        } else {
            a.userinfo.addProperty("phone", acc);
        }
        a.modifiedtime = now();
        accounts.put(a.userid, a);
        return a;
    }

    private JsonElement register(JsonObject p) throws ApiError {
        String acc = str(p, "acc");
        if (acc.isEmpty() || str(p, "pwd").isEmpty()) {
            throw new ApiError(-10001, "acc and pwd are required");
        }
        if (findAccount(acc) != null) {
            throw new ApiError(-12001, "user exists");
        }
        useCode(acc, str(p, "checkcode"));
        Account a = newAccount(acc);
        a.pwd = str(p, "pwd");
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userid);
        return o;
    }

    private JsonObject issueToken(Account a) {
        if (a.token != null) {
            a.oldTokens.add(a.token);
        }
        // The token is 32 lowercase hex characters made from 16 random bytes. The previous token
        // is kept in oldTokens, which lets checkToken report it as expired. mqserver is always
        // empty, so no message server is offered.
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        a.token = sb.toString();
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userid);
        o.addProperty("token", a.token);
        o.addProperty("mqserver", "");
        o.addProperty("mqtopic", "user/" + a.userid);
        return o;
    }

    private JsonElement login(JsonObject p) throws ApiError {
        Account a = findAccount(str(p, "acc"));
        if (a == null) {
            throw new ApiError(-12002, "user not exist");
        }
        if (a.pwd == null || a.pwd.isEmpty() || !a.pwd.equals(str(p, "pwd"))) {
            throw new ApiError(-12003, "password wrong");
        }
        return issueToken(a);
    }

    private JsonElement oauthLogin(JsonObject p) throws ApiError {
        if (str(p, "oauthuid").isEmpty() || str(p, "oauthtype").isEmpty()) {
            throw new ApiError(-14000, "oauth check failed");
        }
        String userid = oauth.get(str(p, "oauthtype") + ":" + str(p, "oauthuid"));
        if (userid == null) {
            throw new ApiError(-14001, "oauth account not bound");
        }
        return issueToken(accounts.get(userid));
    }

    private JsonElement oauthBind(JsonObject p) throws ApiError {
        JsonObject ua = p.has("useraccount") && p.get("useraccount").isJsonObject() ? p.getAsJsonObject("useraccount") : new JsonObject();
        String acc = str(ua, "acc");
        if (acc.isEmpty() || str(p, "oauthuid").isEmpty() || str(p, "oauthtype").isEmpty()) {
            throw new ApiError(-10001, "acc, oauthuid and oauthtype are required");
        }
        useCode(acc, str(ua, "checkcode"));
        Account a = findAccount(acc);
        if (a == null) {
            a = newAccount(acc);
        }
        oauth.put(str(p, "oauthtype") + ":" + str(p, "oauthuid"), a.userid);
        return null;
    }

    private JsonElement resetPwd(JsonObject p) throws ApiError {
        Account a = findAccount(str(p, "acc"));
        if (a == null) {
            throw new ApiError(-12002, "user not exist");
        }
        if (str(p, "pwd").isEmpty()) {
            throw new ApiError(-12004, "new password is empty");
        }
        useCode(str(p, "acc"), str(p, "checkcode"));
        a.pwd = str(p, "pwd");
        return null;
    }

    private JsonElement userInfo(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userid);
        JsonObject info = a.userinfo.deepCopy();
        String photo = str(info, "photo");
        if (!photo.isEmpty() && files.containsKey(photo)) {
            info.addProperty("photourl", baseUrl + "/files/" + photo);
        }
        o.add("userinfo", info);
        o.addProperty("modifiedtime", a.modifiedtime);
        return o;
    }

    // ---------------------------------------------------------------- files and releases

    private JsonElement upload(Multipart.Part file) throws ApiError {
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(-5000, "upload file is empty");
        }
        JsonObject o = new JsonObject();
        o.addProperty("fileid", putFile(file.bytes));
        return o;
    }

    /** A newer release than the caller's: its version, file and md5; none: all empty. */
    private JsonElement checkVersion(String kind, String current, String verField) {
        JsonObject r = releases.get(kind);
        JsonObject o = new JsonObject();
        // Without a release of that kind, or when it is not newer, every field comes back empty
        // and forceupgrade stays "0".
        boolean newer = r != null && compareVersion(r.get("version").getAsString(), current) > 0;
        System.out.println("[backend] " + kind + " version check, the app has " + current + ": " + (newer ? "offers " + r.get("version").getAsString() : "nothing newer"));
        o.addProperty(verField, newer ? r.get("version").getAsString() : "");
        o.addProperty("upgradepath", newer ? baseUrl + "/files/" + r.get("fileid").getAsString() : "");
        String md5 = newer ? r.get("md5").getAsString() : "";
        o.addProperty("md5", md5);
        o.addProperty("md5value", md5);
        o.addProperty("MD5", md5);
        o.addProperty("forceupgrade", "0");
        o.addProperty("upgradecont", newer ? r.get("desc").getAsString() : "");
        o.addProperty("newappverdesc", newer ? r.get("desc").getAsString() : "");
        o.addProperty("newpbverdesc", newer ? r.get("desc").getAsString() : "");
        o.add("upgradecontlangdesc", new JsonArray());
        return o;
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as 0 and non-digits are stripped. For example, "1.10" against
            // "1.9" compares 10 with 9 and gives 1, and "2.0" against "2" gives 0.
            long u = i < x.length ? num(x[i]) : 0, v = i < y.length ? num(y[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- devices and records

    private JsonElement bindDevice(Account me, JsonObject p) throws ApiError {
        String devsn = str(p, "devsn");
        if (devsn.isEmpty()) {
            throw new ApiError(-10001, "devsn is required");
        }
        for (Account other : accounts.values()) {
            if (other != me && coll(other.userid, "device").containsKey(devsn)) {
                throw new ApiError(-13000, "device is bound by another user");
            }
        }
        put(me.userid, "device", devsn, item(me, p));
        return null;
    }

    private JsonElement addEcg(Account me, JsonObject p) throws ApiError {
        JsonObject it = item(me, p);
        if (!coll(me.userid, "ss_profile").containsKey(str(it, "ssid"))) {
            throw new ApiError(-20002, "no such profile");
        }
        for (JsonObject e : coll(me.userid, "ecg").values()) {
            if (str(e, "ssid").equals(str(it, "ssid")) && str(e, "timestamp").equals(str(it, "timestamp"))) {
                JsonObject o = new JsonObject();
                o.addProperty("ecgdataid", str(e, "ecgdataid"));
                // The duplicate check keys on ssid plus timestamp. A repeat is refused through
                // ApiErrorWithData, so BackendServer answers -20101 and still carries the existing
                // ecgdataid.
                return envelopeData(-20101, "ecg data exists", o);
            }
        }
        String id = "e" + ids.incrementAndGet();
        it.addProperty("ecgdataid", id);
        if (str(it, "checkedviewstate").isEmpty()) {
            it.addProperty("checkedviewstate", "10000");
        }
        put(me.userid, "ecg", id, it);
        watch(me, it);
        JsonObject o = new JsonObject();
        o.addProperty("ecgdataid", id);
        return o;
    }

    /**
     * The monitoring of a signed doctor's service: a record that breaks one of the doctor's enabled
     * alertconditions (alertcode 200, the mean heart rate; alertvalue {@code ">N"} or {@code "<N"})
     * becomes an alert event (get_ss_alert_data) and the doctor's message about it in the person's
     * conversation.
     */
    private void watch(Account me, JsonObject ecg) {
        JsonObject val = ecg.has("ecgval") && ecg.get("ecgval").isJsonObject() ? ecg.getAsJsonObject("ecgval") : new JsonObject();
        double hr;
        try {
            hr = Double.parseDouble(str(val, "hrmean"));
        } catch (NumberFormatException e) {
            return;
        }
        for (JsonObject s : coll(me.userid, "sign").values()) {
            JsonObject doctor = doctors.get(str(s, "doctorid"));
            // Only signs with signflag "1" for the record's ssid are watched.
            if (!"1".equals(str(s, "signflag")) || !str(s, "ssid").equals(str(ecg, "ssid")) || !doctor.has("alertconditions")) {
                continue;
            }
            for (JsonElement e : doctor.getAsJsonArray("alertconditions")) {
                JsonObject c = e.getAsJsonObject();
                String v = str(c, "alertvalue");
                // Only alertcode "200" conditions whose alertvalue starts with '>' or '<' are
                // tested. Each signed doctor raises at most one alert per record, because the loop
                // breaks at the first condition that is broken.
                if (!"1".equals(str(c, "enableflag")) || !"200".equals(str(c, "alertcode")) || v.length() < 2) {
                    continue;
                }
                double limit = Double.parseDouble(v.substring(1));
                if (v.charAt(0) == '>' ? hr > limit : v.charAt(0) == '<' && hr < limit) {
                    JsonObject alert = new JsonObject();
                    alert.addProperty("eventid", "a" + ids.incrementAndGet());
                    alert.addProperty("doctorid", str(s, "doctorid"));
                    alert.addProperty("userid", me.userid);
                    alert.addProperty("ssid", str(ecg, "ssid"));
                    alert.addProperty("alerttime", now());
                    alert.addProperty("alertcode", "200");
                    alert.addProperty("srcdataid", str(ecg, "ecgdataid"));
                    alert.addProperty("alertdesc", String.format(Locale.ROOT, "Mean heart rate %s bpm (alert %s)", str(val, "hrmean"), v));
                    alert.add("alertconditions", doctor.getAsJsonArray("alertconditions").deepCopy());
                    put(me.userid, "alert", str(alert, "eventid"), alert);
                    JsonObject custom = new JsonObject();
                    custom.addProperty("alertcode", "200");
                    custom.addProperty("srcdataid", str(ecg, "ecgdataid"));
                    doctorMsg(me.userid, str(ecg, "ssid"), str(s, "doctorid"), "60000", str(alert, "alertdesc"),
                            custom.toString(), str(alert, "eventid"));
                    break;
                }
            }
        }
    }

    /** An answer that is not a success but still carries data (add_ecg_data's duplicate). */
    private static JsonElement envelopeData(int code, String msg, JsonObject data) throws ApiError {
        throw new ApiErrorWithData(code, msg, data);
    }

    static final class ApiErrorWithData extends ApiError {
        final JsonObject data;

        ApiErrorWithData(int code, String message, JsonObject data) {
            super(code, message);
            this.data = data;
        }
    }

    /** add_ss_KIND_data and get_ss_KIND_data_list. */
    private JsonElement records(Account me, String path, JsonObject p) throws ApiError {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.startsWith("add_ss_") && name.endsWith("_data")) {
            String kind = name.substring("add_ss_".length(), name.length() - "_data".length());
            String idField = RECORD_IDS.get(kind);
            if (idField != null) {
                JsonObject it = item(me, p);
                if (!coll(me.userid, "ss_profile").containsKey(str(it, "ssid"))) {
                    throw new ApiError(-20002, "no such profile");
                }
                String id = null;
                for (JsonObject e : coll(me.userid, "ss_" + kind).values()) {
                    if (str(e, "ssid").equals(str(it, "ssid")) && str(e, "timestamp").equals(str(it, "timestamp"))) {
                        id = str(e, idField);
                    }
                }
                if (id == null) {
                    // A new id is the kind's first letter plus the shared counter (nibp gives
                    // "n100007"). A resend with the same ssid and timestamp keeps the stored id
                    // and replaces the record.
                    id = kind.charAt(0) + String.valueOf(ids.incrementAndGet());
                }
                it.addProperty(idField, id);
                put(me.userid, "ss_" + kind, id, it);
                JsonObject o = new JsonObject();
                o.addProperty(idField, id);
                if (kind.equals("dises")) {
                    o.addProperty("disedataid", id);
                }
                return o;
            }
        }
        if (name.startsWith("get_ss_") && name.endsWith("_data_list")) {
            String kind = name.substring("get_ss_".length(), name.length() - "_data_list".length());
            if (RECORD_IDS.containsKey(kind)) {
                return list(me, "ss_" + kind, p);
            }
        }
        throw new ApiError(-4001, "no such api: " + path);
    }

    /**
     * A list call: filtered by ssid and doctorid when given; begintime gives what changed after it,
     * endtime what changed up to it; newest first (timeorder -1) and paged by rows/page.
     */
    private JsonElement list(Account me, String collection, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        String ssid = str(p, "ssid"), doctorid = str(p, "doctorid");
        String begin = str(p, "begintime"), end = str(p, "endtime");
        for (JsonObject it : coll(me.userid, collection).values()) {
            String mt = str(it, "modifiedtime");
            // Items that have no ssid or doctorid field pass those filters. The begintime and
            // endtime tests compare modifiedtime strings, which sort correctly in the now()
            // format.
            if ((!ssid.isEmpty() && it.has("ssid") && !ssid.equals(str(it, "ssid")))
                    || (!doctorid.isEmpty() && it.has("doctorid") && !doctorid.equals(str(it, "doctorid")))
                    || (!begin.isEmpty() && mt.compareTo(begin) <= 0)
                    || (!end.isEmpty() && mt.compareTo(end) > 0)) {
                continue;
            }
            out.add(it);
        }
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject o) -> str(o, "modifiedtime"))
                .thenComparing(o -> num(str(o, "timestamp")));
        // Items are sorted newest first unless timeorder is "1". Pages start at 0, so rows 10 with
        // page 1 gives items 10..19, and a page past the end gives an empty array.
        out.sort("1".equals(str(p, "timeorder")) ? byTime : byTime.reversed());
        int rows = (int) num(str(p, "rows"));
        if (rows > 0) {
            int page = (int) num(str(p, "page"));
            int from = Math.min(out.size(), page * rows);
            out = out.subList(from, Math.min(out.size(), from + rows));
        }
        return array(out);
    }

    private JsonElement histogram(Account me, JsonObject p, String field, int min, int max, int step) {
        String ssid = str(p, "ssid");
        int[] counts = new int[(max - min) / step];
        for (JsonObject e : coll(me.userid, "ecg").values()) {
            if (!ssid.isEmpty() && !ssid.equals(str(e, "ssid")) || !e.has("ecgval") || !e.get("ecgval").isJsonObject()) {
                continue;
            }
            String v = str(e.getAsJsonObject("ecgval"), field);
            if (v.isEmpty()) {
                continue;
            }
            double d;
            try {
                d = Double.parseDouble(v);
            } catch (NumberFormatException ex) {
                continue;
            }
            int bin = (int) Math.floor((d - min) / step);
            // Values outside the range are clamped into the end bins. For the hrmean histogram
            // (40..200, step 10), 35 is counted in bin 0 and 230 in bin 15.
            counts[Math.max(0, Math.min(counts.length - 1, bin))]++;
        }
        int ymax = 0;
        JsonArray hist = new JsonArray();
        for (int i = 0; i < counts.length; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("frequency", String.valueOf(counts[i]));
            b.addProperty("value", String.valueOf(min + i * step));
            hist.add(b);
            ymax = Math.max(ymax, counts[i]);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ssid", ssid);
        o.addProperty("xmin", String.valueOf(min));
        o.addProperty("xmax", String.valueOf(max));
        o.addProperty("xstep", String.valueOf(step));
        o.addProperty("ymin", "0");
        o.addProperty("ymax", String.valueOf(ymax));
        o.addProperty("ystep", "1");
        o.add("hist", hist);
        o.addProperty("modifiedtime", now());
        return o;
    }

    // ---------------------------------------------------------------- doctors and messages

    private JsonElement sign(Account me, JsonObject p, boolean initiate) throws ApiError {
        String doctorid = str(p, "doctorid"), ssid = str(p, "ssid");
        if (!doctors.containsKey(doctorid)) {
            throw new ApiError(-10001, "no such doctor");
        }
        if (!coll(me.userid, "ss_profile").containsKey(ssid)) {
            throw new ApiError(-20002, "no such profile");
        }
        JsonObject s = new JsonObject();
        s.addProperty("doctorid", doctorid);
        s.addProperty("ssid", ssid);
        s.addProperty("userid", me.userid);
        // The stand-in's doctors accept a request at once: signed (flag 1, step 2); ended: flag 2.
        s.addProperty("signflag", initiate ? "1" : "2");
        s.addProperty("signstep", initiate ? "2" : "0");
        put(me.userid, "sign", doctorid + ssid, s);
        // A signed doctor opens the test person's conversation with them.
        if (initiate && !coll(me.userid, "dialog").containsKey(doctorid + ssid)) {
            JsonObject hello = new JsonObject();
            hello.addProperty("doctorid", doctorid);
            hello.addProperty("ssid", ssid);
            hello.addProperty("msgtime", now());
            hello.add("msgcontent", new JsonObject());
            putDialog(me.userid, hello, "20000");
        }
        return null;
    }

    /** get_ss_doctor_list: the test persons' relations; get_doctor_list: every (public) doctor, with the user's sign state. */
    private JsonElement doctorList(Account me, boolean perSs) {
        JsonArray out = new JsonArray();
        Map<String, JsonObject> byDoctor = new LinkedHashMap<>();
        if (!perSs) {
            doctors.forEach((id, d) -> byDoctor.put(id, d.deepCopy()));
        }
        for (JsonObject s : coll(me.userid, "sign").values()) {
            JsonObject d = doctors.get(str(s, "doctorid")).deepCopy();
            d.addProperty("userid", me.userid);
            d.addProperty("ssid", str(s, "ssid"));
            d.addProperty("signflag", str(s, "signflag"));
            d.addProperty("signstep", str(s, "signstep"));
            d.addProperty("modifiedtime", str(s, "modifiedtime"));
            if (perSs) {
                out.add(d);
            } else if (!byDoctor.get(str(s, "doctorid")).has("signflag") || "1".equals(str(s, "signflag"))) {
                byDoctor.put(str(s, "doctorid"), d);
            }
        }
        if (!perSs) {
            byDoctor.values().forEach(out::add);
        }
        return out;
    }

    private void addDnMsg(String userid, JsonObject msg, String dialogViewstate) {
        String key = str(msg, "doctorid") + str(msg, "ssid") + str(msg, "timestamp") + str(msg, "msgfrom");
        put(userid, "dnmsg", key, msg);
        putDialog(userid, msg, dialogViewstate);
    }

    /** The conversation of a doctor and a test person (dialogtype 2000, as the app lists them), with its last message. */
    private void putDialog(String userid, JsonObject msg, String dialogViewstate) {
        JsonObject dialog = new JsonObject();
        dialog.addProperty("doctorid", str(msg, "doctorid"));
        dialog.addProperty("userid", userid);
        dialog.addProperty("ssid", str(msg, "ssid"));
        dialog.addProperty("dialogtype", "2000");
        dialog.addProperty("dialogtime", str(msg, "msgtime").isEmpty() ? now() : str(msg, "msgtime"));
        JsonObject doctor = doctors.get(str(msg, "doctorid"));
        JsonObject info = doctor != null && doctor.has("doctorinfo") ? doctor.getAsJsonObject("doctorinfo") : new JsonObject();
        dialog.addProperty("dialogname", str(info, "doctorname"));
        dialog.addProperty("dialogphotourl", str(info, "photourl"));
        dialog.addProperty("dialogalias", str(info, "doctorname"));
        JsonObject content = msg.has("msgcontent") && msg.get("msgcontent").isJsonObject() ? msg.getAsJsonObject("msgcontent") : new JsonObject();
        dialog.addProperty("dialogcontent", str(content, "msgtext"));
        dialog.addProperty("viewstate", dialogViewstate);
        put(userid, "dialog", str(msg, "doctorid") + str(msg, "ssid"), dialog);
    }

    // ---------------------------------------------------------------- ECG disease classification

    /** Samples a second of the ECG the app sends: the recorder's. */
    static final int SAMPLE_RATE = 512;

    /**
     * POST /get_ecg_disease_classification {ssid, ecgdata:[int]}: judges the signal's quality and
     * its beat regularity from the samples, at the rate the app records them (the recorder's).
     */
    synchronized JsonObject classify(JsonObject req) {
        // The judgement is a fixed rule, not a trained classifier. It finds beats, derives the
        // heart rate from their mean spacing and flags a large spacing spread. The symptom and
        // code strings are fixed per rule.
        JsonObject o = new JsonObject();
        o.addProperty("ssid", str(req, "ssid"));
        JsonArray symp = new JsonArray(), code = new JsonArray();
        int bad = 1, suspected = 0;
        if (req.has("ecgdata") && req.get("ecgdata").isJsonArray()) {
            JsonArray a = req.getAsJsonArray("ecgdata");
            double[] x = new double[a.size()];
            double mean = 0, var = 0;
            for (int i = 0; i < x.length; i++) {
                x[i] = a.get(i).getAsDouble();
                mean += x[i] / Math.max(1, x.length);
            }
            for (double v : x) {
                var += (v - mean) * (v - mean) / Math.max(1, x.length);
            }
            // Fewer than 2560 samples (5 s at 512 per second), or a nearly flat signal, keep
            // bad_quality at 1 with no findings.
            if (x.length >= SAMPLE_RATE * 5 && var > 1e-6) {
                bad = 0;
                double thr = mean + 2 * Math.sqrt(var);
                List<Integer> peaks = new ArrayList<>();
                for (int i = 1; i < x.length - 1; i++) {
                    if (x[i] > thr && x[i] >= x[i - 1] && x[i] > x[i + 1]
                            && (peaks.isEmpty() || i - peaks.get(peaks.size() - 1) > SAMPLE_RATE / 5)) {
                        peaks.add(i);
                    }
                }
                if (peaks.size() >= 3) {
                    double rrMean = (peaks.get(peaks.size() - 1) - peaks.get(0)) / (double) (peaks.size() - 1);
                    // For example, peaks 400 samples apart give rrMean 400 and hr 60·512/400 =
                    // 76.8, so no rate rule fires. dev is the largest relative departure of one
                    // gap from rrMean.
                    double hr = 60.0 * SAMPLE_RATE / rrMean;
                    double dev = 0;
                    for (int i = 1; i < peaks.size(); i++) {
                        dev = Math.max(dev, Math.abs(peaks.get(i) - peaks.get(i - 1) - rrMean) / rrMean);
                    }
                    if (hr > 100) {
                        symp.add("心动过速");
                        code.add("I47.102");
                    } else if (hr < 60) {
                        symp.add("心动过缓");
                        code.add("R00.101");
                    }
                    if (dev > 0.2) {
                        symp.add("早搏");
                        code.add("I49.101");
                    }
                    suspected = symp.size() > 0 ? 1 : 0;
                }
            }
        }
        // This answer is sent as it stands, not wrapped by envelope, so its resultcode is 200
        // rather than 0.
        o.addProperty("resultcode", 200);
        o.addProperty("resultmsg", "ok!");
        o.addProperty("suspected_flag", suspected);
        o.addProperty("bad_quality", bad);
        o.add("symp_cn", symp);
        o.add("symp_code", code);
        o.add("idx_code", code.deepCopy());
        // what it found, by symptom code, as the app merges it into the record's symptoms
        JsonObject found = new JsonObject();
        for (JsonElement c : code) found.addProperty(c.getAsString(), 1);
        o.add("data", found);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private LinkedHashMap<String, JsonObject> coll(String userid, String name) {
        return data.computeIfAbsent(userid, k -> new HashMap<>()).computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private void put(String userid, String collection, String key, JsonObject item) {
        item.addProperty("modifiedtime", now());
        // Removing the key before putting it moves the item to the end of the LinkedHashMap, so
        // insertion order follows the last write.
        coll(userid, collection).remove(key);
        coll(userid, collection).put(key, item);
    }

    /** A stored copy of a request body: the caller's token dropped, its userid set. */
    private static JsonObject item(Account me, JsonObject p) {
        JsonObject it = p.deepCopy();
        it.remove("token");
        it.addProperty("userid", me.userid);
        return it;
    }

    private static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o.deepCopy());
        }
        return a;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** "yyyy-MM-dd HH:mm:ss", the app's modifiedtime form. */
    private static String now() {
        // This uses the JVM's default time zone, and the format sorts as text in time order, which
        // the list filters rely on.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
