// Stand-in for the app's own server: the index tab's endpoints (carousel, recommended accounts and projects, dynamics, activities, search, collections, follows, comments).
//
// Records kept here (each also has "id" and "created"):
//   collections: the owner ("userId" or "institutionId") and the target as sent ("workId", "projectId" or "activeId").
//   follows:     the owner ("userId" or "institutionId"), the follower key as sent ("ownId", "institutionOwnId" or
//                "institutionId") and the one followed ("friendsId" for a person, "institutionFriendId" for an institution).
//   comments:    the target ("workId" or "projectId"), the author ("ownId" or "institutionOwnId", and the owner key),
//                "content", and the one replied to ("friendId" or "institutionFriendId"), if any.
//   searches:    each "keyword" searched for (the hot searches are the most frequent).
// Platform records (carousel, actives, project/user/institution types) come from the public add* methods.
package gkserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Index {

    private Index() {
    }

    /** A carousel picture as the platform's staff adds it; linkType 1 project, 2 work, 3 person, 4 institution, 5 web page. */
    public static Map<String, Object> addCarousel(Store s, String indexType, String page, int linkType, String link,
                                                  String title) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("indexType", indexType);
        c.put("page", page);
        c.put("linkType", linkType);
        c.put("link", link);
        c.put("title", title);
        c.put("description", "");
        c.put("status", 1);
        c.put("offline", "");
        c.put("updateTime", Store.now());
        return s.insert("carousel", c);
    }

    /** An activity (event) as the platform's staff adds it; page and detailPage are file paths. */
    public static Map<String, Object> addActive(Store s, String name, String page, String detailPage, String startTime,
                                                String endTime, String address) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("name", name);
        a.put("page", page);
        a.put("detailPage", detailPage);
        a.put("startTime", startTime);
        a.put("endTime", endTime);
        a.put("address", address);
        a.put("created", Store.now());
        return s.insert("actives", a);
    }

    /** A type name in one of the lists the app reads: "projectTypes", "userTypes" (jobs) or "institutionTypes". */
    public static Map<String, Object> addType(Store s, String list, String typeName) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("typeName", typeName);
        t.put("created", Store.now());
        return s.insert(list, t);
    }

    static void register(GkServer server) {
        Store s = server.store;

        server.on("getCarousel", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.table("carousel")) {
                if (p.get("indexType", "").equals(str(c.get("indexType")))) {
                    Map<String, Object> m = new LinkedHashMap<>(c);
                    m.put("carouselId", c.get("id"));
                    out.add(m);
                }
            }
            return GkServer.ok(out);
        });

        // The found page: recommended institutions, projects and people, as one group.
        server.on("getIndexs", p -> {
            Map<String, Object> group = new LinkedHashMap<>();
            List<Map<String, Object>> institutions = new ArrayList<>();
            for (Map<String, Object> a : recommended(s, Store.INSTITUTION)) {
                institutions.add(institution(a, false));
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> a : recommended(s, Store.PERSONAL)) {
                users.add(person(a, false));
            }
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> r : hotProjects(s)) {
                projects.add(project(s, r, ""));
            }
            group.put("institutionVO", institutions);
            group.put("projectVO", projects);
            group.put("userVO", users);
            List<Object> data = new ArrayList<>();
            data.add(group);
            return GkServer.ok(data);
        });

        server.on("getRecommendInstitution", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : recommended(s, Store.INSTITUTION)) {
                rows.add(institution(a, false));
            }
            return GkServer.ok(paged(rows, p));
        });

        server.on("getRecommendUsers", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : recommended(s, Store.PERSONAL)) {
                rows.add(person(a, false));
            }
            return GkServer.ok(paged(rows, p));
        });

        server.on("getRecommendProject", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : hotProjects(s)) {
                rows.add(project(s, r, viewer(p)));
            }
            return GkServer.ok(paged(rows, p));
        });

        // The viewer's dynamics: works and public projects of the viewer and of those the viewer follows, newest first.
        server.on("getDynamic", p -> {
            String viewer = viewer(p);
            if (s.accountById(viewer) == null) {
                return refuse("用户不存在");
            }
            List<String> shown = new ArrayList<>();
            shown.add(viewer);
            for (Map<String, Object> f : s.table("follows")) {
                if (viewer.equals(ownerId(f))) {
                    shown.add(friendId(f));
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> r : s.table("projects")) {
                if (shown.contains(ownerId(r)) && isPublic(r)) {
                    items.add(r);
                }
            }
            for (Map<String, Object> r : s.table("works")) {
                if (shown.contains(ownerId(r))) {
                    items.add(r);
                }
            }
            items.sort(NEWEST);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> r : page(items, p)) {
                data.add(dynamic(s, r, s.table("works").contains(r) ? 2 : 1, viewer));
            }
            return GkServer.ok(data);
        });

        server.on("getWorkById", p -> {
            Map<String, Object> w = s.find("works", p.get("workId"));
            if (w == null) {
                return refuse("作品不存在");
            }
            Map<String, Object> owner = owner(s, w);
            Map<String, Object> c = collection(s, viewer(p), "workId", str(w.get("id")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", w.get("id"));
            m.put("worksId", w.get("id"));
            m.put("videoUrl", str(w.get("videoUrl")));
            m.put("pictures", str(w.get("pictures")));
            m.put("content", str(w.get("content")));
            m.put("status", str(w.get("status")));
            m.put("createTime", created(w));
            m.put("userId", str(w.get("userId")));
            m.put("institutionId", str(w.get("institutionId")));
            m.put("headImage", str(owner.get("headImage")));
            m.put("nickname", str(owner.get("nickname")));
            m.put("job", str(owner.get("job")));
            m.put("browses", String.valueOf(num(w.get("browses"))));
            m.put("collections", count(s, "collections", "workId", str(w.get("id"))));
            m.put("comments", count(s, "comments", "workId", str(w.get("id"))));
            m.put("collection", c != null);
            m.put("collectionId", c == null ? "" : c.get("id"));
            return GkServer.ok(m);
        });

        server.on("getActives", p -> GkServer.ok(paged(actives(s, null, viewer(p)), p)));

        server.on("addBrowse", p -> {
            Map<String, Object> r = s.find("2".equals(p.get("type")) ? "works" : "projects", p.get("paramId"));
            if (r == null) {
                return GkServer.fail("内容不存在");
            }
            add(r, "browses", 1);
            return GkServer.ok(r.get("browses"));
        });

        // --- search ---

        server.on("getHotSearch", p -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> r : s.table("searches")) {
                counts.merge(str(r.get("keyword")), 1, Integer::sum);
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(10, ranked.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", e.getKey());
                data.add(m);
            }
            return GkServer.ok(data);
        });

        server.on("searchUserBykw", p -> {
            String kw = searched(s, p);
            List<Map<String, Object>> found = accounts(s, Store.PERSONAL, a -> (has(a.get("nickname"), kw)
                    || has(a.get("job"), kw))
                    && matches(a.get("city"), p.get("city")) && matches(a.get("job"), p.get("job"))
                    && matches(a.get("sex"), p.get("sex")));
            return GkServer.ok(searchedAccounts(s, found, p));
        });

        server.on("searchInstitutionBykw", p -> {
            String kw = searched(s, p);
            Map<String, Object> type = s.find("institutionTypes", p.get("insTypeId"));
            if (p.get("insTypeId") != null && type == null) {
                return refuse("机构分类不存在");
            }
            List<Map<String, Object>> found = accounts(s, Store.INSTITUTION, a -> (has(a.get("abbreviation"), kw)
                    || has(a.get("fullName"), kw) || has(a.get("nickname"), kw))
                    && matches(a.get("city"), p.get("city"))
                    && (type == null || str(type.get("typeName")).equals(str(a.get("institutionType")))));
            return GkServer.ok(searchedAccounts(s, found, p));
        });

        // sort: 0 newest, 1 most collected, 2 most applicants (the Work area's takeIns), 3 nearest application deadline.
        server.on("searchProjectBykw", p -> {
            String kw = searched(s, p);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : s.table("projects")) {
                if (isPublic(r) && (has(r.get("projectName"), kw) || has(r.get("description"), kw))
                        && matches(r.get("city"), p.get("city"))
                        && matches(r.get("projectTypeId"), p.get("projectTypeId"))
                        && matches(r.get("projectStatus"), p.get("projectStatus"))) {
                    found.add(r);
                }
            }
            found.sort(NEWEST);
            switch (p.getInt("sort", 0)) {
                case 1:
                    found.sort(Comparator.comparingInt(r -> -count(s, "collections", "projectId", str(r.get("id")))));
                    break;
                case 2:
                    found.sort(Comparator.comparingInt(r -> -count(s, "takeIns", "projectId", str(r.get("id")))));
                    break;
                case 3:
                    found.sort(Comparator.comparing(r -> str(r.get("shenqingEndTime")).isEmpty()
                            ? "~" : str(r.get("shenqingEndTime"))));
                    break;
                default:
                    break;
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> r : page(found, p)) {
                data.add(project(s, r, viewer(p)));
            }
            return GkServer.ok(data);
        });

        server.on("searchActiveBykw", p -> GkServer.ok(paged(actives(s, searched(s, p), viewer(p)), p)));

        server.on("getProjectType", p -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> t : s.table("projectTypes")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.get("id"));
                m.put("typeName", t.get("typeName"));
                m.put("typeName_en", "");
                m.put("remark", "");
                data.add(m);
            }
            return GkServer.ok(data);
        });
        server.on("getUserType", p -> GkServer.ok(types(s, "userTypes")));
        server.on("getInstitutionType", p -> GkServer.ok(types(s, "institutionTypes")));

        // --- collections ---

        server.on("addCollection", p -> {
            String owner = viewer(p);
            Map<String, Object> account = s.accountById(owner);
            String key = p.get("workId") != null ? "workId" : p.get("projectId") != null ? "projectId" : "activeId";
            String table = "workId".equals(key) ? "works" : "projectId".equals(key) ? "projects" : "actives";
            if (account == null) {
                return GkServer.fail("用户不存在");
            }
            if (s.find(table, p.get(key)) == null) {
                return GkServer.fail("收藏的内容不存在");
            }
            if (collection(s, owner, key, p.get(key)) != null) {
                return GkServer.fail("已经收藏过了");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put(p.get("userId") != null ? "userId" : "institutionId", owner);
            c.put(key, p.get(key));
            c.put("created", Store.now());
            s.insert("collections", c);
            add(account, "collections", 1);
            return GkServer.ok(Integer.parseInt((String) c.get("id")));
        });

        server.on("cancelCollection", p -> {
            Map<String, Object> c = s.find("collections", p.get("collectionId"));
            if (c == null) {
                return GkServer.fail("收藏不存在");
            }
            s.table("collections").remove(c);
            Map<String, Object> account = s.accountById(ownerId(c));
            if (account != null) {
                add(account, "collections", -1);
            }
            return GkServer.ok("取消收藏成功");
        });

        // --- follows ---

        server.on("addFollow", p -> {
            String own = own(p);
            String friend = p.get("friendsId", p.get("institutionFriendId", ""));
            String error = followError(s, p, own, friend);
            if (error != null) {
                return GkServer.fail(error);
            }
            if (following(s, own, friend) != null) {
                return GkServer.fail("已关注");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            boolean institution = Store.INSTITUTION.equals(s.accountById(own).get("type"));
            f.put(institution ? "institutionId" : "userId", own);
            for (String k : new String[]{"ownId", "institutionOwnId", "institutionId", "friendsId", "institutionFriendId"}) {
                if (p.get(k) != null) {
                    f.put(k, p.get(k));
                }
            }
            f.put("created", Store.now());
            s.insert("follows", f);
            add(s.accountById(own), "follows", 1);
            add(s.accountById(friend), "fans", 1);
            return GkServer.ok("关注成功");
        });

        server.on("cancelFollow", p -> {
            String own = own(p);
            String friend = p.get("friendsId", p.get("institutionFriendId", ""));
            Map<String, Object> f = following(s, own, friend);
            if (f == null) {
                return GkServer.fail("还没有关注");
            }
            s.table("follows").remove(f);
            add(s.accountById(own), "follows", -1);
            add(s.accountById(friend), "fans", -1);
            return GkServer.ok("取消关注成功");
        });

        // --- comments ---

        server.on("getComments", p -> {
            String key = p.get("workId") != null ? "workId" : "projectId";
            if (s.find("workId".equals(key) ? "works" : "projects", p.get(key)) == null) {
                return refuse("评论的内容不存在");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : s.table("comments")) {
                if (p.get(key).equals(c.get(key))) {
                    found.add(c);
                }
            }
            found.sort(NEWEST);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : found) {
                Map<String, Object> author = s.accountById(ownerId(c));
                Map<String, Object> replied = s.accountById(str(c.containsKey("friendId")
                        ? c.get("friendId") : c.get("institutionFriendId")));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", c.get("content"));
                m.put("creatorTime", c.get("created"));
                m.put("type", author.get("type"));
                m.put("ownId", str(c.get("ownId")));
                m.put("institutionOwnId", str(c.get("institutionOwnId")));
                m.put("nickName", str(author.get("nickname")));
                m.put("headImage", str(author.get("headImage")));
                m.put("job", str(author.get("job")));
                m.put("bnickName", replied == null ? "" : str(replied.get("nickname")));
                data.add(m);
            }
            return GkServer.ok(data);
        });

        // status 1: nothing to comment on, an unknown author, an empty or repeated comment.
        server.on("addComment", p -> {
            String key = p.get("workId") != null ? "workId" : "projectId";
            String authorKey = p.get("ownId") != null ? "ownId" : "institutionOwnId";
            Map<String, Object> author = s.accountById(p.get(authorKey, ""));
            if (s.find("workId".equals(key) ? "works" : "projects", p.get(key)) == null || author == null
                    || p.get("content", "").trim().isEmpty()) {
                return GkServer.fail("评论失败");
            }
            for (Map<String, Object> c : s.table("comments")) {
                if (p.get(key).equals(c.get(key)) && p.get(authorKey).equals(c.get(authorKey))
                        && p.get("content").equals(c.get("content"))) {
                    return GkServer.fail("不能重复评论");
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put(key, p.get(key));
            c.put(authorKey, p.get(authorKey));
            c.put("ownId".equals(authorKey) ? "userId" : "institutionId", p.get(authorKey));
            c.put("content", p.get("content"));
            for (String k : new String[]{"friendId", "institutionFriendId"}) {
                if (p.get(k) != null) {
                    c.put(k, p.get(k));
                }
            }
            c.put("created", Store.now());
            s.insert("comments", c);
            return GkServer.ok("评论成功");
        });
    }

    /** A refusal where the readers expect a list or an object as data (a text there would not parse). */
    private static Map<String, Object> refuse(String msg) {
        return GkServer.reply(1, msg, null);
    }

    // --- reading records ---

    private static final Comparator<Map<String, Object>> NEWEST = Comparator.comparingLong(r -> -num(r.get("id")));

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static long num(Object o) {
        return (long) dbl(o);
    }

    private static double dbl(Object o) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean has(Object field, String kw) {
        return kw == null || str(field).contains(kw);
    }

    /** A filter the request may leave out (or send empty). */
    private static boolean matches(Object field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(str(field));
    }

    /** The requesting account: "userId" for a person, "institutionId" for an institution. */
    private static String viewer(GkServer.Params p) {
        return p.get("userId", p.get("institutionId", ""));
    }

    /** The follower in a follow request ("institutionId" is the older version's key). */
    private static String own(GkServer.Params p) {
        return p.get("ownId", p.get("institutionOwnId", p.get("institutionId", "")));
    }

    static String ownerId(Map<String, Object> r) {
        String user = str(r.get("userId"));
        return user.isEmpty() || "0".equals(user) ? str(r.get("institutionId")) : user;
    }

    private static String friendId(Map<String, Object> f) {
        return f.containsKey("friendsId") ? str(f.get("friendsId")) : str(f.get("institutionFriendId"));
    }

    private static Map<String, Object> owner(Store s, Map<String, Object> r) {
        Map<String, Object> a = s.accountById(ownerId(r));
        return a == null ? new HashMap<>() : a;
    }

    private static String created(Map<String, Object> r) {
        for (String k : new String[]{"created", "createTime", "startTime"}) {
            if (!str(r.get(k)).isEmpty()) {
                return str(r.get(k));
            }
        }
        return "";
    }

    /** Published projects (2 in progress, 3 screening, 4 ended); "isOpen" only hides the budget. */
    private static boolean isPublic(Map<String, Object> r) {
        long status = num(r.get("projectStatus"));
        return status >= 2 && status <= 4;
    }

    /** Counters stay ints, as addAccount makes them. */
    private static void add(Map<String, Object> record, String counter, int by) {
        record.put(counter, (int) Math.max(0, num(record.get(counter)) + by));
    }

    private static int count(Store s, String table, String key, String id) {
        int n = 0;
        for (Map<String, Object> r : s.table(table)) {
            if (id.equals(r.get(key))) {
                n++;
            }
        }
        return n;
    }

    /** The viewer's collection of that target, or null. */
    private static Map<String, Object> collection(Store s, String viewer, String key, String id) {
        for (Map<String, Object> c : s.table("collections")) {
            if (!viewer.isEmpty() && viewer.equals(ownerId(c)) && str(id).equals(c.get(key))) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> following(Store s, String own, String friend) {
        for (Map<String, Object> f : s.table("follows")) {
            if (own.equals(ownerId(f)) && friend.equals(friendId(f))) {
                return f;
            }
        }
        return null;
    }

    private static String followError(Store s, GkServer.Params p, String own, String friend) {
        Map<String, Object> a = s.accountById(own);
        Map<String, Object> b = s.accountById(friend);
        String friendType = p.get("friendsId") != null ? Store.PERSONAL : Store.INSTITUTION;
        if (a == null || b == null || !friendType.equals(b.get("type"))) {
            return "用户不存在";
        }
        return own.equals(friend) ? "不能关注自己" : null;
    }

    // --- pages ---

    private static <T> List<T> page(List<T> all, GkServer.Params p) {
        int rows = Math.max(1, p.getInt("rows", 20));
        int from = Math.max(0, (p.getInt("page", 1) - 1) * rows);
        return all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()));
    }

    /** A page with the BaseData paging fields and its rows. */
    private static Map<String, Object> paged(List<Map<String, Object>> all, GkServer.Params p) {
        int rows = Math.max(1, p.getInt("rows", 20));
        int pageNo = Math.max(1, p.getInt("page", 1));
        int pages = (all.size() + rows - 1) / rows;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pageNo", pageNo);
        m.put("pageSize", rows);
        m.put("records", all.size());
        m.put("totalPages", pages);
        m.put("hasNext", pageNo < pages);
        m.put("hasPre", pageNo > 1);
        m.put("nextPage", pageNo < pages ? pageNo + 1 : pageNo);
        m.put("prePage", pageNo > 1 ? pageNo - 1 : pageNo);
        m.put("rows", page(all, p));
        return m;
    }

    // --- accounts ---

    private static List<Map<String, Object>> accounts(Store s, String type, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.accounts) {
            if (type.equals(a.get("type")) && filter.test(a)) {
                out.add(a);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    /** Recommended accounts: most fans first, then the newest. */
    private static List<Map<String, Object>> recommended(Store s, String type) {
        List<Map<String, Object>> out = accounts(s, type, a -> true);
        out.sort(Comparator.comparingLong(a -> -num(a.get("fans"))));
        return out;
    }

    private static Map<String, Object> person(Map<String, Object> a, boolean follow) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.get("id"));
        m.put("headImage", str(a.get("headImage")));
        m.put("nickname", str(a.get("nickname")));
        m.put("sex", str(a.get("sex")));
        m.put("job", str(a.get("job")));
        m.put("follow", follow);
        return m;
    }

    private static Map<String, Object> institution(Map<String, Object> a, boolean follow) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.get("id"));
        m.put("headImage", str(a.get("headImage")));
        m.put("abbreviation", str(a.get("abbreviation")));
        m.put("name", str(a.get("fullName")));
        m.put("institutionType", str(a.get("institutionType")));
        m.put("follow", follow);
        return m;
    }

    /** Records the keyword (for the hot searches) and returns it, or null when none was sent. */
    private static String searched(Store s, GkServer.Params p) {
        String kw = p.get("keyword", "").trim();
        if (kw.isEmpty()) {
            return null;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("keyword", kw);
        r.put("created", Store.now());
        s.insert("searches", r);
        return kw;
    }

    /** sort: 0 newest, 1 most active (works and projects), 2 most fans; then one page, as search results. */
    private static List<Map<String, Object>> searchedAccounts(Store s, List<Map<String, Object>> found,
                                                              GkServer.Params p) {
        if (p.getInt("sort", 0) == 1) {
            found.sort(Comparator.comparingLong(a -> -(num(a.get("works")) + num(a.get("projectNums")))));
        } else if (p.getInt("sort", 0) == 2) {
            found.sort(Comparator.comparingLong(a -> -num(a.get("fans"))));
        }
        String viewer = viewer(p);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> a : page(found, p)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"id", "headImage", "nickname", "sex", "job", "abbreviation", "institutionType"}) {
                m.put(k, str(a.get(k)));
            }
            m.put("authStatus", str(a.get("authStatus")));
            m.put("fans", str(a.get("fans")));
            m.put("isXianghuFollow", following(s, viewer, str(a.get("id"))) != null ? "0" : "");
            data.add(m);
        }
        return data;
    }

    // --- projects, works, activities ---

    /** Public projects, most browsed first, then the newest. */
    private static List<Map<String, Object>> hotProjects(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.table("projects")) {
            if (isPublic(r)) {
                out.add(r);
            }
        }
        out.sort(NEWEST);
        out.sort(Comparator.comparingLong(r -> -num(r.get("browses"))));
        return out;
    }

    /** A project in the shape of ProjectVO / AllProjectsVo (numbers where they read numbers). */
    private static Map<String, Object> project(Store s, Map<String, Object> r, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.get("id"));
        for (String k : new String[]{"projectName", "startTime", "updateTime", "shenqingEndTime", "shaixuanEndTime",
                "description", "cover", "videoUrl", "projectTypeName", "city", "choiceReason", "otherReason"}) {
            m.put(k, str(r.get(k)));
        }
        m.put("projectStatus", num(r.get("projectStatus")));
        m.put("minBudge", dbl(r.get("minBudge")));
        m.put("maxBudge", dbl(r.get("maxBudge")));
        m.put("browses", num(r.get("browses")));
        m.put("projectTypeId", num(r.get("projectTypeId")));
        m.put("regionId", num(r.get("regionId")));
        m.put("userId", num(r.get("userId")));
        m.put("institutionId", num(r.get("institutionId")));
        m.put("isOpen", num(r.get("isOpen")));
        Map<String, Object> owner = owner(s, r);
        m.put("headImage", str(owner.get("headImage")));
        m.put("nickname", str(owner.get("nickname")));
        String id = str(r.get("id"));
        Map<String, Object> c = collection(s, viewer, "projectId", id);
        m.put("collections", count(s, "collections", "projectId", id));
        m.put("comments", count(s, "comments", "projectId", id));
        m.put("projectUsers", count(s, "takeIns", "projectId", id));
        m.put("isCollection", c != null);
        m.put("collection", c != null);
        m.put("collectionId", c == null ? 0 : num(c.get("id")));
        m.put("create", viewer.equals(ownerId(r)));
        return m;
    }

    /** One dynamic: a project (type 1) or a work (type 2), as GetMainDynamicDataResponse reads it. */
    private static Map<String, Object> dynamic(Store s, Map<String, Object> r, int type, String viewer) {
        String id = str(r.get("id"));
        String key = type == 1 ? "projectId" : "workId";
        Map<String, Object> owner = owner(s, r);
        Map<String, Object> c = collection(s, viewer, key, id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commonId", num(id));
        m.put("type", type);
        m.put("projectName", str(r.get(type == 1 ? "projectName" : "content")));
        m.put("projectContent", str(r.get(type == 1 ? "description" : "content")));
        m.put("userId", str(r.get("userId")));
        m.put("institutionId", str(r.get("institutionId")));
        m.put("created", created(r));
        m.put("cover", str(r.get(type == 1 ? "cover" : "pictures")));
        m.put("videoUrl", str(r.get("videoUrl")));
        m.put("headImage", str(owner.get("headImage")));
        m.put("nickName", str(owner.get("nickname")));
        m.put("job", str(owner.get("job")));
        m.put("browses", String.valueOf(num(r.get("browses"))));
        m.put("collections", count(s, "collections", key, id));
        m.put("isCollection", c != null);
        m.put("collectionId", c == null ? "" : str(c.get("id")));
        return m;
    }

    /** Activities whose name or address holds the keyword (all when null), newest first, with the viewer's collection. */
    private static List<Map<String, Object>> actives(Store s, String kw, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.table("actives")) {
            if (has(a.get("name"), kw) || has(a.get("address"), kw)) {
                Map<String, Object> c = collection(s, viewer, "activeId", str(a.get("id")));
                Map<String, Object> m = new LinkedHashMap<>(a);
                m.put("isCollection", c != null);
                m.put("collectionId", c == null ? "" : str(c.get("id")));
                out.add(m);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    private static List<Map<String, Object>> types(Store s, String list) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> t : s.table(list)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", num(t.get("id")));
            m.put("typeName", t.get("typeName"));
            // The older version's MyParser reads these too.
            m.put("isActive", "1");
            m.put("created", t.get("created"));
            m.put("updated", t.get("created"));
            m.put("typeName_en", "");
            m.put("remark", "");
            data.add(m);
        }
        return data;
    }
}
