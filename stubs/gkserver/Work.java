// Stand-in for the app's own server: the work tab's endpoints (projects: create, list, detail, status,
// taking part, applicants; the cover upload).
package gkserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: "projects" (addProject: the fields as sent, all text, plus "id", "created", "updateTime";
 * the owner is its "userId" or "institutionId", the status its "projectStatus"), "takeIns" (one
 * application: "projectId", the applicant's "userId" or "institutionId", "status", "created") and
 * "files" (uploads: "path", "fileName", "bytes", "created").
 */
public final class Work {

    /** Project statuses, as the screens show them. */
    static final int DRAFT = 0, REVIEW = 1, RECRUITING = 2, SCREENING = 3, ENDED = 4, CANCELLED = 5, REJECTED = 6;
    /** Application statuses: applied, chosen by the owner (a bid winner once screening ends). */
    static final int APPLIED = 1, CHOSEN = 4;

    private Work() {
    }

    /** The platform's review of a project under review: passed, it recruits; otherwise it is rejected. */
    public static void review(Store s, String projectId, boolean passed) {
        synchronized (s) {
            Map<String, Object> r = s.find("projects", projectId);
            if (r == null || status(r) != REVIEW) {
                throw new IllegalArgumentException("no project under review: " + projectId);
            }
            setStatus(r, passed ? RECRUITING : REJECTED);
        }
    }

    static void register(GkServer server) {
        Store s = server.store;

        // A picture (project cover, head image): kept in "files"; the answer is its path under gkfiles/.
        server.on("uploadCoverImg", p -> {
            byte[] bytes = p.files.get("file");
            if (bytes == null || bytes.length == 0) {
                return GkServer.fail("没有收到图片");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("fileName", p.get("fileName", "image.png"));
            f.put("bytes", bytes);
            f.put("created", Store.now());
            s.insert("files", f);
            f.put("path", "cover/" + f.get("id") + "_" + f.get("fileName"));
            return GkServer.ok(f.get("path"));
        });

        // A new project or an edit of one (with "id"): projectStatus 0 keeps it a draft, 1 sends it to review.
        server.on("addProject", p -> {
            String[] owner = account(s, p);
            if (owner == null) {
                return GkServer.fail("请先登录");
            }
            int to = p.getInt("projectStatus", -1);
            if (to != DRAFT && to != REVIEW) {
                return GkServer.fail("项目状态有误");
            }
            Map<String, Object> r;
            if (p.get("id", "").isEmpty()) {
                r = new LinkedHashMap<>();
                r.put("created", Store.now());
                s.insert("projects", r);
            } else {
                r = s.find("projects", p.get("id"));
                if (r == null || !owner[1].equals(r.get(owner[0]))) {
                    return GkServer.fail("项目不存在");
                }
                if (status(r) != DRAFT && status(r) != REVIEW && status(r) != REJECTED) {
                    return GkServer.fail("项目已发布，不能修改");
                }
                // Budgets left empty are not sent: an edit that clears them clears them here too.
                r.remove("minBudge");
                r.remove("maxBudge");
            }
            Map<String, String> sent = new LinkedHashMap<>(p.values);
            sent.remove("id");
            r.putAll(sent);
            if (str(r.get("projectTypeName")).isEmpty()) {
                r.put("projectTypeName", typeName(s, str(r.get("projectTypeId"))));
            }
            r.put("updateTime", Store.now());
            countProjects(s, owner);
            return GkServer.reply(0, "操作成功", r.get("id"));
        });

        // The projects of an owner (the viewer, or friendId / institutionFriendId), newest first, in pages.
        server.on("getProjects", p -> {
            String[] viewer = viewer(p);
            String[] owner = viewer;
            if (!p.get("friendId", "").isEmpty()) {
                owner = new String[]{"userId", p.get("friendId")};
            } else if (!p.get("institutionFriendId", "").isEmpty()) {
                owner = new String[]{"institutionId", p.get("institutionFriendId")};
            }
            if (owner[1].isEmpty()) {
                return GkServer.fail("请先登录");
            }
            Set<Integer> statuses = new HashSet<>();
            for (String st : p.get("projectStatus", "1,2,3,4,5,6").split(",")) {
                if (st.trim().matches("\\d+")) {
                    statuses.add(Integer.parseInt(st.trim()));
                }
            }
            if (!Arrays.equals(owner, viewer)) {
                // Others never see drafts, projects under review or rejected ones.
                statuses.retainAll(Arrays.asList(RECRUITING, SCREENING, ENDED, CANCELLED));
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : newestFirst(s.table("projects"))) {
                advance(r);
                if (owner[1].equals(r.get(owner[0])) && statuses.contains(status(r))) {
                    rows.add(row(s, r, viewer));
                }
            }
            return GkServer.ok(page(rows, p.getInt("page", 1), p.getInt("rows", 20)));
        });

        // The projects the viewer applied to: rows of {id: the application, projectVO}, newest first.
        server.on("getTakeInProjects", p -> {
            String[] viewer = viewer(p);
            if (viewer[1].isEmpty()) {
                return GkServer.fail("请先登录");
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : newestFirst(s.table("takeIns"))) {
                Map<String, Object> r = s.find("projects", str(e.get("projectId")));
                if (r != null && viewer[1].equals(e.get(viewer[0]))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", e.get("id"));
                    m.put("projectVO", row(s, r, viewer));
                    rows.add(m);
                }
            }
            return GkServer.ok(page(rows, p.getInt("page", 1), p.getInt("rows", 20)));
        });

        // One project as the viewer sees it; drafts, projects under review and rejected ones only to their owner.
        server.on("getProjectById", p -> {
            String[] viewer = viewer(p);
            Map<String, Object> r = s.find("projects", p.get("projectId"));
            if (r == null) {
                return GkServer.fail("项目不存在");
            }
            advance(r);
            int st = status(r);
            if (!viewer[1].equals(r.get(viewer[0])) && (st == DRAFT || st == REVIEW || st == REJECTED)) {
                return GkServer.fail("项目不存在");
            }
            return GkServer.ok(row(s, r, viewer));
        });

        // Applying to a recruiting project. status 1 means "already applied"; data is the application's id.
        server.on("takeInProject", p -> {
            String[] viewer = account(s, p);
            Map<String, Object> r = s.find("projects", p.get("projectId"));
            if (viewer == null) {
                return GkServer.reply(2, "请先登录", "请先登录");
            }
            if (r == null) {
                return GkServer.reply(2, "项目不存在", "项目不存在");
            }
            advance(r);
            if (viewer[1].equals(r.get(viewer[0]))) {
                return GkServer.reply(2, "不能申请自己的项目", "不能申请自己的项目");
            }
            Map<String, Object> mine = application(s, str(r.get("id")), viewer);
            if (mine != null) {
                return GkServer.reply(1, "您已申请过此项目", mine.get("id"));
            }
            if (status(r) != RECRUITING) {
                return GkServer.reply(2, "项目已不在招募中", "项目已不在招募中");
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("projectId", r.get("id"));
            e.put(viewer[0], viewer[1]);
            e.put("status", String.valueOf(APPLIED));
            e.put("created", Store.now());
            s.insert("takeIns", e);
            return GkServer.ok(e.get("id"));
        });

        // Withdrawing an application (or removing an ended project from the applicant's list).
        server.on("cancelProject", p -> {
            Map<String, Object> e = s.find("takeIns", p.get("projectUserId"));
            if (e == null) {
                return GkServer.fail("申请不存在");
            }
            s.table("takeIns").remove(e);
            return GkServer.ok("");
        });

        // The applicants of a project, and (bid) those the owner chose.
        server.on("viewTakeInUser", p -> applicants(s, p.get("projectId"), false));
        server.on("bid", p -> applicants(s, p.get("projectId"), true));

        // The owner's choice: projectUserId lists the chosen applications ("7" or "7,8,"); status 2
        // ends the screening with them as the winners, status 4 only keeps the choice.
        server.on("screening", p -> {
            Map<String, Object> r = s.find("projects", p.get("projectId"));
            if (r == null) {
                return GkServer.fail("项目不存在");
            }
            advance(r);
            if (status(r) != RECRUITING && status(r) != SCREENING) {
                return GkServer.fail("项目不在筛选中");
            }
            Set<String> chosen = new HashSet<>();
            for (String id : p.get("projectUserId", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    chosen.add(id.trim());
                }
            }
            List<Map<String, Object>> entries = applications(s, str(r.get("id")));
            Set<String> ids = new HashSet<>();
            for (Map<String, Object> e : entries) {
                ids.add(str(e.get("id")));
            }
            if (!ids.containsAll(chosen)) {
                return GkServer.fail("申请人不存在");
            }
            for (Map<String, Object> e : entries) {
                e.put("status", String.valueOf(chosen.contains(str(e.get("id"))) ? CHOSEN : APPLIED));
            }
            if ("2".equals(p.get("status"))) {
                setStatus(r, ENDED);
            }
            return GkServer.ok("");
        });

        // projectStatus 0: back to the drafts (from review); 4: the owner cancels a recruiting or
        // screening project (with choiceReason / otherReason); none: the project is deleted.
        server.on("updateProjectStatus", p -> {
            Map<String, Object> r = s.find("projects", p.get("projectId"));
            if (r == null) {
                return GkServer.fail("项目不存在");
            }
            advance(r);
            String[] owner = r.get("userId") != null ? new String[]{"userId", str(r.get("userId"))}
                    : new String[]{"institutionId", str(r.get("institutionId"))};
            String to = p.get("projectStatus", "");
            if (to.isEmpty()) {
                s.table("projects").remove(r);
                s.table("takeIns").removeAll(applications(s, str(r.get("id"))));
            } else if (to.equals(String.valueOf(DRAFT)) && status(r) == REVIEW) {
                setStatus(r, DRAFT);
            } else if (to.equals(String.valueOf(ENDED)) && (status(r) == RECRUITING || status(r) == SCREENING)) {
                r.put("choiceReason", p.get("choiceReason", ""));
                r.put("otherReason", p.get("otherReason", ""));
                setStatus(r, ENDED);
                // All applications are turned down.
                for (Map<String, Object> e : applications(s, str(r.get("id")))) {
                    e.put("status", String.valueOf(APPLIED));
                }
            } else {
                return GkServer.fail("项目状态不能修改");
            }
            countProjects(s, owner);
            return GkServer.ok("");
        });
    }

    /** The request's account as {key, id}: "userId" or "institutionId"; the id is "" when none is sent. */
    static String[] viewer(GkServer.Params p) {
        if (!p.get("userId", "").isEmpty()) {
            return new String[]{"userId", p.get("userId")};
        }
        return new String[]{"institutionId", p.get("institutionId", "")};
    }

    /** The request's account as {key, id} when it exists, with the type the key names; else null. */
    private static String[] account(Store s, GkServer.Params p) {
        String[] v = viewer(p);
        Map<String, Object> a = s.accountById(v[1]);
        String type = v[0].equals("userId") ? Store.PERSONAL : Store.INSTITUTION;
        return a != null && type.equals(a.get("type")) ? v : null;
    }

    /**
     * A project as the app reads it (ProjectVO, GetProjectDetailResponse.DataEntity, the older
     * version's rows), for the viewer {key, id}: collected, applied (takeIn, projectUserId), own (create).
     */
    static Map<String, Object> row(Store s, Map<String, Object> r, String[] viewer) {
        String id = str(r.get("id"));
        Map<String, Object> owner = s.accountById(str(r.get(r.get("userId") != null ? "userId" : "institutionId")));
        Map<String, Object> mine = application(s, id, viewer);
        Map<String, Object> collection = null;
        int collections = 0;
        for (Map<String, Object> c : s.table("collections")) {
            if (id.equals(c.get("projectId"))) {
                collections++;
                if (viewer[1].equals(c.get(viewer[0]))) {
                    collection = c;
                }
            }
        }
        int comments = 0;
        for (Map<String, Object> c : s.table("comments")) {
            if (id.equals(c.get("projectId"))) {
                comments++;
            }
        }
        List<Map<String, Object>> entries = applications(s, id);
        int chosen = 0;
        for (Map<String, Object> e : entries) {
            if (str(e.get("status")).equals(String.valueOf(CHOSEN))) {
                chosen++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("projectName", str(r.get("projectName")));
        m.put("projectStatus", status(r));
        m.put("startTime", str(r.get("startTime")));
        m.put("updateTime", str(r.get("updateTime")));
        m.put("shenqingEndTime", str(r.get("shenqingEndTime")));
        m.put("shaixuanEndTime", str(r.get("shaixuanEndTime")));
        m.put("minBudge", number(r.get("minBudge")));
        m.put("maxBudge", number(r.get("maxBudge")));
        m.put("description", str(r.get("description")));
        m.put("cover", str(r.get("cover")));
        m.put("videoUrl", r.get("videoUrl"));
        m.put("browses", number(r.get("browses")).longValue());
        m.put("projectTypeId", id(r.get("projectTypeId")));
        m.put("projectTypeName", str(r.get("projectTypeName")));
        m.put("regionId", id(r.get("regionId")));
        m.put("userId", id(r.get("userId")));
        m.put("institutionId", id(r.get("institutionId")));
        m.put("city", str(r.get("city")));
        m.put("choiceReason", str(r.get("choiceReason")));
        m.put("otherReason", str(r.get("otherReason")));
        m.put("headImage", owner == null ? "" : str(owner.get("headImage")));
        m.put("nickname", owner == null ? "" : str(owner.get(Store.INSTITUTION.equals(owner.get("type"))
                ? "abbreviation" : "nickname")));
        m.put("collections", collections);
        m.put("isCollection", collection != null);
        m.put("collection", collection != null);
        m.put("collectionId", collection == null ? null : id(collection.get("id")));
        m.put("takeIn", mine != null);
        m.put("projectUserId", mine == null ? null : id(mine.get("id")));
        m.put("create", viewer[1].equals(r.get(viewer[0])));
        m.put("isOpen", str(r.get("isOpen")).equals("0") ? 0 : 1);
        m.put("projectUsers", entries.size());
        m.put("projectBidUser", chosen);
        m.put("comments", comments);
        return m;
    }

    /** The applications to a project (all, or only the chosen ones), as utils.WorkPaser reads them. */
    private static Object applicants(Store s, String projectId, boolean chosenOnly) {
        if (s.find("projects", projectId) == null) {
            return GkServer.fail("项目不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> e : applications(s, projectId)) {
            if (chosenOnly && !str(e.get("status")).equals(String.valueOf(CHOSEN))) {
                continue;
            }
            Map<String, Object> a = s.accountById(str(e.get(e.get("userId") != null ? "userId" : "institutionId")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.get("id"));
            m.put("type", a.get("type"));
            m.put("rgisterTime", str(a.get("rgisterTime")));
            m.put("headImage", str(a.get("headImage")));
            m.put("city", str(a.get("city")));
            m.put("job", str(a.get("job")));
            m.put("sex", str(a.get("sex")));
            m.put("nickname", str(a.get("nickname")));
            m.put("institutionType", str(a.get("institutionType")));
            m.put("abbreviation", str(a.get("abbreviation")));
            m.put("projectUserId", e.get("id"));
            m.put("status", Integer.parseInt(str(e.get("status"))));
            list.add(m);
        }
        return GkServer.ok(list);
    }

    private static List<Map<String, Object>> applications(Store s, String projectId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : s.table("takeIns")) {
            if (projectId.equals(e.get("projectId"))) {
                list.add(e);
            }
        }
        return list;
    }

    private static Map<String, Object> application(Store s, String projectId, String[] viewer) {
        for (Map<String, Object> e : applications(s, projectId)) {
            if (!viewer[1].isEmpty() && viewer[1].equals(e.get(viewer[0]))) {
                return e;
            }
        }
        return null;
    }

    /** One page (from 1) of the list, with the paging fields both versions of the app read. */
    static Map<String, Object> page(List<?> all, int page, int rows) {
        page = Math.max(page, 1);
        rows = rows < 1 ? 20 : rows;
        int from = Math.min(all.size(), (page - 1) * rows);
        int to = Math.min(all.size(), from + rows);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pageNo", page);
        m.put("pageSize", rows);
        m.put("orderBy", "");
        m.put("order", "desc");
        m.put("autoCount", true);
        m.put("records", all.size());
        m.put("filters", "");
        m.put("exportType", "");
        m.put("totalPages", (all.size() + rows - 1) / rows);
        m.put("hasNext", to < all.size());
        m.put("nextPage", to < all.size() ? page + 1 : page);
        m.put("hasPre", page > 1);
        m.put("prePage", page > 1 ? page - 1 : page);
        m.put("first", from + 1);
        m.put("orderBySetted", false);
        m.put("pageSizeSetted", true);
        m.put("firstSetted", false);
        m.put("rows", new ArrayList<>(all.subList(from, to)));
        return m;
    }

    /**
     * Moves a project on by its dates: recruiting ends after the application deadline
     * (shenqingEndTime), screening after the screening deadline (shaixuanEndTime).
     */
    private static void advance(Map<String, Object> r) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (status(r) == RECRUITING && passed(r.get("shenqingEndTime"), today)) {
            setStatus(r, SCREENING);
        }
        if (status(r) == SCREENING && passed(r.get("shaixuanEndTime"), today)) {
            setStatus(r, ENDED);
        }
    }

    private static boolean passed(Object date, String today) {
        String d = str(date);
        return d.length() >= 10 && d.substring(0, 10).compareTo(today) < 0;
    }

    private static int status(Map<String, Object> r) {
        return Integer.parseInt(str(r.get("projectStatus")));
    }

    private static void setStatus(Map<String, Object> r, int status) {
        r.put("projectStatus", String.valueOf(status));
        r.put("updateTime", Store.now());
    }

    /** The owner's projectNums: the projects it published (not drafts). */
    private static void countProjects(Store s, String[] owner) {
        Map<String, Object> a = s.accountById(owner[1]);
        if (a == null) {
            return;
        }
        int n = 0;
        for (Map<String, Object> r : s.table("projects")) {
            if (owner[1].equals(r.get(owner[0])) && status(r) != DRAFT) {
                n++;
            }
        }
        a.put("projectNums", n);
    }

    /** The name of the project type with that id, from the platform's list of project types. */
    private static String typeName(Store s, String typeId) {
        for (Map<String, Object> t : s.table("projectTypes")) {
            if (typeId.equals(str(t.get("id")))) {
                return str(t.get("typeName"));
            }
        }
        return "";
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> table) {
        List<Map<String, Object>> list = new ArrayList<>(table);
        Collections.reverse(list);
        return list;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    /** A number as sent (0 when none). */
    private static Double number(Object o) {
        try {
            return Double.valueOf(str(o));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** An id as a number, or null when none is set. */
    private static Long id(Object o) {
        try {
            return Long.valueOf(str(o));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
