// Stand-in for the app's own server: the mine tab's endpoints (profile, works, fans and follows, evaluations, artists, institutions, invitations, feedback).
package gkserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Mine {

    /** How long a generated invitation code stays valid, in days. */
    private static final int CODE_DAYS = 7;
    private static final int CODE_SLOTS = 5;

    /** What updateUser and updateInstitution may change. */
    private static final String[] USER_FIELDS = {"nickname", "sex", "job", "signature", "introduction", "city", "headImage"};
    private static final String[] INSTITUTION_FIELDS = {"abbreviation", "name", "signature", "introduction", "email", "city",
            "headImage"};

    private Mine() {
    }

    static void register(GkServer server) {
        Store s = server.store;

        // A person's view: userId is the viewer; friendId (a person) or institutionId (an institution)
        // is the one looked at, or else the viewer's own profile.
        server.on("getUserById", p -> profile(s, p.get("userId"), first(p, "friendId", "institutionId", "userId")));

        // An institution's view: institutionId is the viewer; friendId (an institution) or userId (a person).
        server.on("getInstitutionById", p -> profile(s, p.get("institutionId"),
                first(p, "friendId", "userId", "institutionId")));

        server.on("updateUser", p -> update(s, p, p.get("userId"), Store.PERSONAL, USER_FIELDS));
        server.on("updateInstitution", p -> update(s, p, p.get("institutionId"), Store.INSTITUTION, INSTITUTION_FIELDS));

        // The uploaded pictures are kept; the answer is the path of each, as the app later sends it back.
        server.on("uploadImgs", p -> {
            if (p.files.isEmpty()) {
                return GkServer.fail("没有上传的图片");
            }
            List<String> paths = new ArrayList<>();
            for (byte[] bytes : p.files.values()) {
                paths.add(keepFile(s, bytes));
            }
            return GkServer.ok(paths);
        });

        server.on("addWorks", p -> {
            String ownerId = first(p, "userId", "institutionId");
            if (s.accountById(ownerId) == null) {
                return GkServer.fail("用户不存在");
            }
            String video = p.get("videoUrl", "").trim();
            if (p.get("content", "").trim().isEmpty() && p.get("pictures", "").trim().isEmpty() && video.isEmpty()) {
                return GkServer.fail("请输入简介或视频链接地址或选择图片");
            }
            if (!video.isEmpty() && !video.matches("https?://\\S+")) {
                return GkServer.fail("请填写正确的视频地址");
            }
            Map<String, Object> work = new LinkedHashMap<>(p.values);
            work.put("browses", 0);
            work.put("created", Store.now());
            s.insert("works", work);
            add(s.accountById(ownerId), "works", 1);
            return GkServer.ok(work.get("id"));
        });

        // The work goes with its comments and collections. The app reads the answer's text: both
        // "删除成功" and "操作成功" mean done.
        server.on("delWork", p -> {
            Map<String, Object> work = s.find("works", p.get("workId"));
            if (work == null) {
                return GkServer.fail("作品不存在");
            }
            s.table("works").remove(work);
            s.table("comments").removeIf(c -> work.get("id").equals(c.get("workId")));
            add(s.accountById(owner(work)), "works", -1);
            for (Map<String, Object> c : new ArrayList<>(s.table("collections"))) {
                if (work.get("id").equals(c.get("workId"))) {
                    s.table("collections").remove(c);
                    add(s.accountById(owner(c)), "collections", -1);
                }
            }
            return GkServer.reply(0, "操作成功", "删除成功");
        });

        // The works of friendId / institutionFriendId, or else of userId / institutionId (the viewer).
        server.on("getWorks", p -> {
            String viewer = first(p, "userId", "institutionId");
            String ownerId = first(p, "friendId", "institutionFriendId", "userId", "institutionId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : newestFirst(s.table("works"))) {
                if (ownerId != null && ownerId.equals(owner(w))) {
                    rows.add(workVO(s, w, viewer));
                }
            }
            return GkServer.ok(page(rows, p.getInt("page", 1), p.getInt("rows", Integer.MAX_VALUE)));
        });

        server.on("getFollows", p -> {
            String id = first(p, "userId", "institutionId");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> f : newestFirst(s.table("follows"))) {
                if (id != null && id.equals(follower(f))) {
                    addFan(s, data, s.accountById(followed(f)), id);
                }
            }
            return GkServer.ok(data);
        });

        server.on("getFans", p -> {
            String id = first(p, "userId", "institutionId");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> f : newestFirst(s.table("follows"))) {
                if (id != null && id.equals(followed(f))) {
                    addFan(s, data, s.accountById(follower(f)), id);
                }
            }
            return GkServer.ok(data);
        });

        // ownId (a person) or institutionId evaluates friendId; a second evaluation replaces the first.
        server.on("addEvaluation", p -> {
            String by = first(p, "ownId", "institutionId");
            Map<String, Object> author = s.accountById(by);
            Map<String, Object> target = s.accountById(p.get("friendId"));
            String content = p.get("content", "").trim();
            if (author == null || target == null) {
                return GkServer.fail("用户不存在");
            }
            if (by.equals(target.get("id"))) {
                return GkServer.fail("不能评价自己");
            }
            if (content.length() < 4 || content.length() > 140) {
                return GkServer.fail("评价需4到140个字");
            }
            if (!follows(s, by, (String) target.get("id"))) {
                return GkServer.fail("需要互相关注才能发表评论哦");
            }
            Map<String, Object> e = null;
            for (Map<String, Object> old : s.table("evaluations")) {
                if (by.equals(owner(old)) && target.get("id").equals(old.get("friendId"))) {
                    e = old;
                }
            }
            if (e == null) {
                e = new LinkedHashMap<>();
                e.put(Store.PERSONAL.equals(author.get("type")) ? "userId" : "institutionId", by);
                e.put("friendId", target.get("id"));
                s.insert("evaluations", e);
            }
            e.put("content", content);
            e.put("created", Store.now());
            target.put("evaluations", String.valueOf(count(s.table("evaluations"), r -> target.get("id").equals(r.get("friendId")))));
            return GkServer.ok("评价成功");
        });

        // The evaluations of userId, newest first; page and row (or rows) when paged.
        server.on("getEvaluations", p -> {
            String id = p.get("userId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : newestFirst(s.table("evaluations"))) {
                if (e.get("friendId").equals(id)) {
                    Map<String, Object> author = s.accountById(owner(e));
                    Map<String, Object> vo = new LinkedHashMap<>();
                    vo.put("creatorId", Long.valueOf(owner(e)));
                    vo.put("nickname", name(author));
                    vo.put("headImage", author.get("headImage"));
                    vo.put("job", job(author));
                    vo.put("type", author.get("type"));
                    vo.put("content", e.get("content"));
                    vo.put("created", e.get("created"));
                    // The older version's MyProjectParser reads the record's ids and status too.
                    vo.put("id", e.get("id"));
                    vo.put("evaluationId", e.get("id"));
                    vo.put("status", 0);
                    rows.add(vo);
                }
            }
            int size = p.getInt("rows", p.getInt("row", Integer.MAX_VALUE));
            return GkServer.ok(page(rows, p.getInt("page", 1), size));
        });

        // The people who belong to the institution.
        server.on("getInstitutionArtist", p -> {
            List<Map<String, Object>> artists = new ArrayList<>();
            for (Map<String, Object> a : s.accounts) {
                if (Store.PERSONAL.equals(a.get("type")) && a.get("institutionId").equals(p.get("institutionId"))) {
                    // The member's account record, as the older version's MyProjectParser reads it.
                    Map<String, Object> vo = Store.shown(a);
                    vo.put("huanxinId", a.get("huanxinName"));
                    vo.put("id", a.get("id"));
                    vo.put("headImage", a.get("headImage"));
                    vo.put("nickname", a.get("nickname"));
                    vo.put("job", a.get("job"));
                    vo.put("type", a.get("type"));
                    vo.put("sex", "0".equals(a.get("sex")) ? 0 : 1);
                    artists.add(vo);
                }
            }
            return GkServer.ok(slice(artists, p.getInt("page", 1), p.getInt("rows", Integer.MAX_VALUE)));
        });

        // The institution takes the person off its artists (the app reads "删除成功" and "操作成功").
        server.on("delActor", p -> {
            Map<String, Object> a = s.accountById(p.get("userId"));
            if (a == null || !Store.PERSONAL.equals(a.get("type")) || String.valueOf(a.get("institutionId")).isEmpty()) {
                return GkServer.fail("该艺人不属于任何机构");
            }
            leaveInstitution(s, a);
            return GkServer.reply(0, "操作成功", "删除成功");
        });

        // Institutions whose short or full name holds the keyword (all of them for none).
        server.on("getInstitutions", p -> {
            String kw = p.get("abbreviation", "");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> a : s.accounts) {
                if (Store.INSTITUTION.equals(a.get("type"))
                        && (String.valueOf(a.get("abbreviation")).contains(kw) || String.valueOf(a.get("fullName")).contains(kw))) {
                    Map<String, Object> vo = new LinkedHashMap<>();
                    vo.put("id", a.get("id"));
                    vo.put("headImage", a.get("headImage"));
                    vo.put("abbreviation", a.get("abbreviation"));
                    vo.put("name", a.get("fullName"));
                    vo.put("institutionType", a.get("institutionType"));
                    data.add(vo);
                }
            }
            return GkServer.ok(data);
        });

        // applyStatus 0: the person leaves the institution; otherwise asks to join it (the institution
        // answers later: acceptApplication).
        server.on("applyInstitution", p -> {
            Map<String, Object> a = s.accountById(p.get("userId"));
            String institutionId = p.get("instutionId", "");
            if (a == null || !Store.PERSONAL.equals(a.get("type"))) {
                return GkServer.fail("用户不存在");
            }
            if ("0".equals(p.get("applyStatus"))) {
                if (!institutionId.equals(a.get("institutionId"))) {
                    return GkServer.fail("不属于该机构");
                }
                leaveInstitution(s, a);
                return GkServer.ok("");
            }
            Map<String, Object> institution = s.accountById(institutionId);
            if (institution == null || !Store.INSTITUTION.equals(institution.get("type"))) {
                return GkServer.fail("机构不存在");
            }
            if (!String.valueOf(a.get("institutionId")).isEmpty()) {
                return GkServer.fail("已加入机构");
            }
            a.put("applyInstitutionId", institutionId);
            a.put("applyStatus", 2);
            a.put("applyTime", Store.now());
            return GkServer.ok("");
        });

        // Identity verification: the platform checks it later (authStatus 3 = pending).
        server.on("userAuth", p -> {
            Map<String, Object> a = s.accountById(p.get("userId"));
            if (a == null) {
                return GkServer.fail("用户不存在");
            }
            if (p.get("realName", "").trim().isEmpty() || p.get("idCard", "").trim().isEmpty()
                    || p.get("idCardImagePath", "").trim().isEmpty()) {
                return GkServer.fail("请填写姓名、身份证号并上传证件照");
            }
            a.put("realName", p.get("realName"));
            a.put("idCard", p.get("idCard"));
            a.put("idCardImagePath", p.get("idCardImagePath"));
            a.put("authStatus", 3);
            return GkServer.ok("");
        });

        // The user's invitation codes, one per slot (position 0..4).
        server.on("invitation", p -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> inv : slots(s, p.get("userId"))) {
                data.add(inviteVO(s, inv));
            }
            return GkServer.ok(data);
        });

        // A new code in the slot "index".
        server.on("generateInvitation", p -> {
            Map<String, Object> a = s.accountById(p.get("userId"));
            int index = p.getInt("index", -1);
            if (a == null || !Store.PERSONAL.equals(a.get("type"))) {
                return GkServer.fail("用户不存在");
            }
            if (index < 0 || index >= CODE_SLOTS) {
                return GkServer.fail("没有这个位置");
            }
            for (Map<String, Object> inv : slots(s, p.get("userId"))) {
                if (inv.get("position").equals(index)) {
                    return GkServer.fail("该位置已有邀请码");
                }
            }
            return GkServer.ok(inviteVO(s, newSlot(s, p.get("userId"), index)));
        });

        // The older version's screen: fills the empty slots, then lists the codes with its keys.
        server.on("createInvitation", p -> {
            Map<String, Object> a = s.accountById(p.get("userId"));
            if (a == null || !Store.PERSONAL.equals(a.get("type"))) {
                return GkServer.fail("用户不存在");
            }
            for (int i = slots(s, p.get("userId")).size(); i < CODE_SLOTS; i++) {
                newSlot(s, p.get("userId"), freeSlot(s, p.get("userId")));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> inv : slots(s, p.get("userId"))) {
                Map<String, Object> vo = inviteVO(s, inv);
                vo.put("invitationId", inv.get("id"));
                vo.put("startDate", inv.get("createTime"));
                vo.put("userId", Integer.valueOf(p.get("userId")));
                vo.put("nickName", a.get("nickname"));
                vo.put("headImage", a.get("headImage"));
                data.add(vo);
            }
            return GkServer.ok(data);
        });

        // The app reports that it sent the code (status 1) by SMS or a share.
        server.on("updateInvitationStatus", p -> {
            Map<String, Object> inv = s.invitation("id", p.get("invitationId"));
            if (inv == null) {
                return GkServer.fail("邀请码不存在");
            }
            if (!"1".equals(p.get("status"))) {
                return GkServer.fail("状态有误");
            }
            if (!Integer.valueOf(0).equals(inv.get("status"))) {
                return GkServer.fail("邀请码已被使用");
            }
            inv.put("sent", true);
            return GkServer.ok("");
        });

        // Changing the password: the old one (as typed) must match.
        server.on("resetPassword", p -> {
            Map<String, Object> a = s.account(p.get("phone"), p.get("type", Store.PERSONAL));
            if (a == null) {
                return GkServer.fail("账号不存在");
            }
            if (!a.get("password").equals(Store.md5(p.get("password", "")))) {
                return GkServer.fail("原密码错误");
            }
            if (p.get("newPassword", "").length() < 6) {
                return GkServer.fail("密码过短");
            }
            a.put("password", Store.md5(p.get("newPassword")));
            return GkServer.ok("");
        });

        server.on("feedback", p -> {
            if (p.get("comment", "").trim().isEmpty()) {
                return GkServer.fail("请输入反馈内容");
            }
            Map<String, Object> f = new LinkedHashMap<>(p.values);
            f.put("created", Store.now());
            s.insert("feedbacks", f);
            return GkServer.ok("");
        });

        // What userId / institutionId collected, newest first: each with the item as "vos".
        server.on("getCollections", p -> {
            String id = first(p, "userId", "institutionId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(s.table("collections"))) {
                if (id != null && id.equals(owner(c))) {
                    Map<String, Object> vos = collectedVO(s, c);
                    if (vos != null) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", c.get("id"));
                        m.put("created", c.get("created"));
                        m.put("vos", vos);
                        olderVOs(s, c, m);
                        rows.add(m);
                    }
                }
            }
            return GkServer.ok(slice(rows, p.getInt("page", 1), p.getInt("rows", Integer.MAX_VALUE)));
        });
    }

    /** The institution takes the person in, as its staff would after an applyInstitution. */
    public static void acceptApplication(Store s, String userId) {
        synchronized (s) {
            Map<String, Object> a = s.accountById(userId);
            Map<String, Object> institution = s.accountById(String.valueOf(a.get("applyInstitutionId")));
            a.put("institutionId", institution.get("id"));
            a.put("abbreviation", institution.get("abbreviation"));
            a.put("fullName", institution.get("fullName"));
            a.put("institutionType", institution.get("institutionType"));
            a.put("institutionImage", institution.get("headImage"));
            a.put("applyStatus", 1);
            a.put("applyTime", Store.now());
            a.remove("applyInstitutionId");
            countUsers(s, institution);
        }
    }

    private static void leaveInstitution(Store s, Map<String, Object> a) {
        Map<String, Object> institution = s.accountById(String.valueOf(a.get("institutionId")));
        a.put("institutionId", "");
        a.put("abbreviation", "");
        a.put("fullName", "");
        a.put("institutionType", "");
        a.put("institutionImage", "");
        a.put("applyStatus", 0);
        countUsers(s, institution);
    }

    /** The institution's "users": how many people belong to it. */
    private static void countUsers(Store s, Map<String, Object> institution) {
        institution.put("users", count(s.accounts, r -> institution.get("id").equals(r.get("institutionId"))));
    }

    private static void add(Map<String, Object> account, String counter, int by) {
        account.put(counter, Math.max(0, Integer.parseInt(String.valueOf(account.get(counter))) + by));
    }

    /** The value of the first of the names that the request has. */
    private static String first(GkServer.Params p, String... names) {
        for (String n : names) {
            if (!p.get(n, "").isEmpty()) {
                return p.get(n);
            }
        }
        return null;
    }

    private static Map<String, Object> profile(Store s, String viewer, String id) {
        Map<String, Object> a = id == null ? null : s.accountById(id);
        if (a == null) {
            return GkServer.fail("用户不存在");
        }
        Map<String, Object> m = Store.shown(a);
        boolean follow = viewer != null && follows(s, viewer, id);
        boolean back = viewer != null && follows(s, id, viewer);
        m.put("follow", String.valueOf(follow));
        m.put("isXianghuFollow", follow && back ? 2 : follow || back ? 1 : 0);
        return GkServer.ok(m);
    }

    private static int count(List<Map<String, Object>> table, java.util.function.Predicate<Map<String, Object>> test) {
        int n = 0;
        for (Map<String, Object> r : table) {
            if (test.test(r)) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> update(Store s, GkServer.Params p, String id, String type, String[] fields) {
        Map<String, Object> a = id == null ? null : s.accountById(id);
        if (a == null || !type.equals(a.get("type"))) {
            return GkServer.fail("用户不存在");
        }
        if (p.get("nickname") != null && p.get("nickname").trim().isEmpty()) {
            return GkServer.fail("昵称不能为空");
        }
        for (String f : fields) {
            if (p.get(f) != null) {
                a.put(f, p.get(f));
            }
        }
        // The older version sends the institution's full name as "name".
        if (Store.INSTITUTION.equals(type) && p.get("name") != null) {
            a.put("fullName", p.get("name"));
        }
        return GkServer.ok(Store.shown(a));
    }

    private static String keepFile(Store s, byte[] bytes) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("bytes", bytes);
        f.put("created", Store.now());
        s.insert("files", f);
        String path = "images/" + f.get("id") + ".jpg";
        f.put("path", path);
        return path;
    }

    /** The record's owner: its userId, or else its institutionId. */
    private static String owner(Map<String, Object> r) {
        return Index.ownerId(r);
    }

    /** A follow record (Index: addFollow): its owner follows friendsId (a person) or institutionFriendId. */
    private static String follower(Map<String, Object> f) {
        return owner(f);
    }

    private static String followed(Map<String, Object> f) {
        return Index.str(f.containsKey("friendsId") ? f.get("friendsId") : f.get("institutionFriendId"));
    }

    private static boolean follows(Store s, String from, String to) {
        for (Map<String, Object> f : s.table("follows")) {
            if (from.equals(follower(f)) && to.equals(followed(f))) {
                return true;
            }
        }
        return false;
    }

    /** A collection record's item (Index: addCollection): 1 project, 2 activity, 3 work (the kinds of StoresVo). */
    private static String collectedKind(Map<String, Object> c) {
        return c.get("workId") != null ? "3" : c.get("projectId") != null ? "1" : "2";
    }

    private static Object collectedId(Map<String, Object> c) {
        Object id = c.get("workId") != null ? c.get("workId") : c.get("projectId");
        return id != null ? id : c.get("activeId");
    }

    /** The viewer's collection of that item, or null. */
    private static Map<String, Object> collection(Store s, String viewer, String kind, Object itemId) {
        for (Map<String, Object> c : s.table("collections")) {
            if (viewer != null && viewer.equals(owner(c)) && kind.equals(collectedKind(c)) && itemId.equals(collectedId(c))) {
                return c;
            }
        }
        return null;
    }

    private static int collections(Store s, String kind, Object itemId) {
        return count(s.table("collections"), c -> kind.equals(collectedKind(c)) && itemId.equals(collectedId(c)));
    }

    /** A person's nickname or an institution's short name. */
    private static Object name(Map<String, Object> a) {
        return Store.PERSONAL.equals(a.get("type")) ? a.get("nickname") : a.get("abbreviation");
    }

    private static Object job(Map<String, Object> a) {
        return Store.PERSONAL.equals(a.get("type")) ? a.get("job") : a.get("institutionType");
    }

    private static Map<String, Object> workVO(Store s, Map<String, Object> w, String viewer) {
        Map<String, Object> a = s.accountById(owner(w));
        Map<String, Object> c = collection(s, viewer, "3", w.get("id"));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", w.get("id"));
        vo.put("content", w.get("content"));
        vo.put("pictures", w.get("pictures"));
        vo.put("videoUrl", w.get("videoUrl"));
        vo.put("createTime", w.get("created"));
        vo.put("headImage", a.get("headImage"));
        vo.put("nickname", name(a));
        vo.put("job", job(a));
        vo.put("browses", w.get("browses"));
        vo.put("collections", collections(s, "3", w.get("id")));
        vo.put("collection", c != null);
        vo.put("collectionId", c == null ? 0 : Integer.valueOf((String) c.get("id")));
        return vo;
    }

    /** A fans/follows entry: the account as userVO or institutionVO; follow: whether id follows it. */
    private static void addFan(Store s, List<Map<String, Object>> data, Map<String, Object> a, String id) {
        if (a == null) {
            return;
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", a.get("id"));
        vo.put("headImage", a.get("headImage"));
        boolean person = Store.PERSONAL.equals(a.get("type"));
        if (person) {
            vo.put("nickname", a.get("nickname"));
            vo.put("sex", a.get("sex"));
            vo.put("job", a.get("job"));
        } else {
            vo.put("abbreviation", a.get("abbreviation"));
            vo.put("institutionType", a.get("institutionType"));
        }
        vo.put("follow", follows(s, id, (String) a.get("id")));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userVO", person ? vo : null);
        entry.put("institutionVO", person ? null : vo);
        data.add(entry);
    }

    /** The collected item as StoresVo, or null when it is gone. */
    private static Map<String, Object> collectedVO(Store s, Map<String, Object> c) {
        String kind = collectedKind(c);
        Object itemId = collectedId(c);
        Map<String, Object> item = s.find("1".equals(kind) ? "projects" : "2".equals(kind) ? "actives" : "works",
                String.valueOf(itemId));
        if (item == null) {
            return null;
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("idVo", item.get("id"));
        vo.put("type", Integer.valueOf(kind));
        Map<String, Object> a = s.accountById(owner(item));
        if ("2".equals(kind)) {
            vo.put("projectName", item.get("name"));
            vo.put("cover", item.get("page"));
            vo.put("videoUrl", item.get("page"));
            vo.put("createTime", item.get("startTime"));
        } else if ("1".equals(kind)) {
            vo.put("projectName", item.get("projectName"));
            vo.put("projectTypeName", item.get("projectTypeName"));
            vo.put("cover", item.get("cover"));
            vo.put("videoUrl", item.get("videoUrl"));
            vo.put("createTime", item.get("created"));
        } else {
            vo.put("projectName", item.get("content"));
            vo.put("projectTypeName", a == null ? null : job(a));
            vo.put("cover", item.get("pictures"));
            vo.put("videoUrl", item.get("videoUrl"));
            vo.put("createTime", item.get("created"));
        }
        vo.put("nickname", a == null ? null : name(a));
        vo.put("headImage", a == null ? null : a.get("headImage"));
        vo.put("browses", String.valueOf(item.get("browses") == null ? 0 : item.get("browses")));
        vo.put("collections", collections(s, kind, itemId));
        vo.put("collection", true);
        vo.put("userId", item.get("userId"));
        vo.put("institutionId", item.get("institutionId"));
        return vo;
    }

    /** The collected item as the older version's MyParser reads it: under worksVO, projectVO or activeVO, the others null. */
    private static void olderVOs(Store s, Map<String, Object> c, Map<String, Object> m) {
        String kind = collectedKind(c);
        String itemId = String.valueOf(collectedId(c));
        String key = c.get("userId") != null ? "userId" : "institutionId";
        Map<String, Object> active = "2".equals(kind) ? new LinkedHashMap<>(s.find("actives", itemId)) : null;
        if (active != null) {
            active.put("nickname", null);
            active.put("headImage", null);
        }
        m.put("worksVO", "3".equals(kind) ? workVO(s, s.find("works", itemId), owner(c)) : null);
        m.put("projectVO", "1".equals(kind) ? Work.row(s, s.find("projects", itemId), new String[]{key, owner(c)}) : null);
        m.put("activeVO", active);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> table) {
        List<Map<String, Object>> list = new ArrayList<>(table);
        list.sort((a, b) -> Integer.compare(Integer.parseInt((String) b.get("id")), Integer.parseInt((String) a.get("id"))));
        return list;
    }

    /** Page "page" (from 1) of "rows" rows each. */
    private static List<Map<String, Object>> slice(List<Map<String, Object>> all, int page, int rows) {
        long from = Math.min(all.size(), (long) (Math.max(page, 1) - 1) * Math.max(rows, 1));
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + Math.max(rows, 1))));
    }

    /** One page of rows (page from 1) with the paging fields of BaseData and of the older version's parsers (as Work's pages). */
    private static Map<String, Object> page(List<Map<String, Object>> all, int page, int rows) {
        page = Math.max(page, 1);
        rows = Math.max(rows, 1);
        int pages = (int) ((all.size() + (long) rows - 1) / rows);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pageNo", page);
        m.put("pageSize", rows == Integer.MAX_VALUE ? all.size() : rows);
        m.put("records", all.size());
        m.put("prePage", Math.max(page - 1, 1));
        m.put("nextPage", page < pages ? page + 1 : page);
        m.put("totalPages", pages);
        m.put("hasNext", page < pages);
        m.put("hasPre", page > 1);
        m.put("orderBy", "");
        m.put("order", "desc");
        m.put("autoCount", true);
        m.put("filters", "");
        m.put("exportType", "");
        m.put("first", (page - 1L) * rows + 1);
        m.put("orderBySetted", false);
        m.put("pageSizeSetted", rows != Integer.MAX_VALUE);
        m.put("firstSetted", false);
        m.put("rows", slice(all, page, rows));
        return m;
    }

    /** The user's slot codes, by slot. */
    private static List<Map<String, Object>> slots(Store s, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> inv : s.invitations) {
            if (inv.get("userId").equals(userId) && inv.get("position") != null) {
                list.add(inv);
            }
        }
        list.sort((a, b) -> Integer.compare((Integer) a.get("position"), (Integer) b.get("position")));
        return list;
    }

    private static int freeSlot(Store s, String userId) {
        int i = 0;
        for (Map<String, Object> inv : slots(s, userId)) {
            if (inv.get("position").equals(i)) {
                i++;
            }
        }
        return i;
    }

    private static Map<String, Object> newSlot(Store s, String userId, int index) {
        Map<String, Object> inv = s.newInvitation(userId, null, null);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, CODE_DAYS);
        inv.put("position", index);
        inv.put("endDate", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
        return inv;
    }

    /** A code as GetMyInviteCodeEntity: status 0 not sent, 1 sent, 2 used (by buserId). */
    private static Map<String, Object> inviteVO(Store s, Map<String, Object> inv) {
        boolean used = !Integer.valueOf(0).equals(inv.get("status"));
        Map<String, Object> b = inv.get("buserId") == null ? null : s.accountById(String.valueOf(inv.get("buserId")));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", inv.get("id"));
        vo.put("code", inv.get("code"));
        vo.put("endDate", inv.get("endDate"));
        vo.put("status", used ? 2 : Boolean.TRUE.equals(inv.get("sent")) ? 1 : 0);
        vo.put("position", inv.get("position"));
        vo.put("buserId", b == null ? null : b.get("id"));
        vo.put("bnickName", b == null ? null : b.get("nickname"));
        vo.put("bheadImage", b == null ? null : b.get("headImage"));
        return vo;
    }
}
