// Stand-in for the app's own server: what it keeps in memory (accounts, validation codes,
// invitation codes, applications, ...), filled by the app's own requests.
package gkserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static final String PERSONAL = "个人";
    public static final String INSTITUTION = "机构";

    /** Every account, personal and institution; each record holds the fields the app reads. */
    final List<Map<String, Object>> accounts = new ArrayList<>();
    /** The last validation code sent to each phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Invitation codes: code, userId (the inviter), sysUserId, and the phone it was sent to. */
    final List<Map<String, Object>> invitations = new ArrayList<>();
    /** Requests for an invitation code (the "apply" form). */
    final List<Map<String, Object>> applications = new ArrayList<>();
    /** The analytics batches the app uploaded. */
    public final List<Map<String, String>> analytics = new ArrayList<>();

    /** The other records, by kind ("projects", "works", "collections", ...), each with an "id". */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    int newId() {
        return nextId++;
    }

    /** The validation code last sent to the phone, as the SMS gateway would have delivered it. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Adds an account as the platform's staff would (institutions are not registered in the app). */
    public synchronized Map<String, Object> addAccount(String phone, String password, String type, String nickname) {
        Map<String, Object> a = new LinkedHashMap<>();
        String id = String.valueOf(newId());
        a.put("id", id);
        a.put("type", type);
        a.put("name", nickname);
        a.put("realName", "");
        a.put("phone", phone);
        a.put("email", "");
        a.put("authStatus", 0);
        a.put("rgisterTime", now());
        a.put("headImage", "");
        a.put("institutionImage", "");
        a.put("introduction", "");
        a.put("sex", "1");
        a.put("nickname", nickname);
        a.put("job", "");
        a.put("birthday", "");
        a.put("idCard", "");
        a.put("idCardImagePath", "");
        a.put("identity", "");
        a.put("username", phone);
        a.put("loginSource", "app");
        a.put("signature", "");
        a.put("applyStatus", 0);
        a.put("applyTime", "");
        a.put("abbreviation", INSTITUTION.equals(type) ? nickname : "");
        a.put("institutionType", "");
        a.put("fullName", INSTITUTION.equals(type) ? nickname : "");
        a.put("institutionId", "");
        a.put("regionId", "");
        a.put("city", "");
        a.put("huanxinName", (INSTITUTION.equals(type) ? "gkinstitution_" : "gkuser_") + id);
        a.put("isXianghuFollow", 0);
        a.put("follows", 0);
        a.put("fans", 0);
        a.put("works", 0);
        a.put("projectNums", 0);
        a.put("users", 0);
        a.put("evaluations", "0");
        a.put("collections", 0);
        a.put("token", "");
        a.put("status", 0);
        a.put("follow", false);
        a.put("password", md5(password));
        accounts.add(a);
        return a;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a record of that kind with a new id, and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> record) {
        record.put("id", String.valueOf(newId()));
        table(table).add(record);
        return record;
    }

    public synchronized Map<String, Object> find(String table, String id) {
        for (Map<String, Object> r : table(table)) {
            if (String.valueOf(r.get("id")).equals(id)) {
                return r;
            }
        }
        return null;
    }

    Map<String, Object> account(String phone, String type) {
        for (Map<String, Object> a : accounts) {
            if (a.get("phone").equals(phone) && (type == null || a.get("type").equals(type))) {
                return a;
            }
        }
        return null;
    }

    Map<String, Object> accountById(String id) {
        for (Map<String, Object> a : accounts) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** An account as the app sees it: every field but the password; an institution's "name" is its full name. */
    static Map<String, Object> shown(Map<String, Object> account) {
        Map<String, Object> m = new LinkedHashMap<>(account);
        m.remove("password");
        if (INSTITUTION.equals(account.get("type"))) {
            m.put("name", account.get("fullName"));
        }
        return m;
    }

    /** A new invitation code from the inviter (userId) or from the platform (sysUserId). */
    public synchronized Map<String, Object> newInvitation(String userId, String sysUserId, String phone) {
        Map<String, Object> inv = new LinkedHashMap<>();
        inv.put("id", String.valueOf(newId()));
        inv.put("code", String.format("%08d", random.nextInt(100000000)));
        inv.put("userId", userId == null ? "null" : userId);
        inv.put("sysUserId", sysUserId == null ? "null" : sysUserId);
        inv.put("phone", phone == null ? "" : phone);
        inv.put("status", 0);
        inv.put("createTime", now());
        invitations.add(inv);
        return inv;
    }

    /** The invitation with that code, or null. */
    public synchronized Map<String, Object> invitationByCode(String code) {
        return invitation("code", code);
    }

    Map<String, Object> invitation(String key, String value) {
        for (Map<String, Object> inv : invitations) {
            if (value != null && value.equals(inv.get(key))) {
                return inv;
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
