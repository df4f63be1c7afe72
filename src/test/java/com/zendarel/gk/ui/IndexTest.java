/*
 * Covers the index tab and the search screens against data seeded into rule.server.store. Helpers
 * insert accounts, projects, works and follows as plain maps. login records the logged-in
 * account's map in me, and the list helpers read rows through the unwrapped adapter rather than
 * the views on screen. ViewPager pages are found by fragment tag: the tests use index 0 for
 * dynamics, 1 for found and 2 for activities. Counters such as collections, fans and follows are
 * asserted on the maps the store returned, after the app's requests have gone through. Search
 * tests go through search(), which submits a keyword and waits for the searchActiveBykw request.
 */
package com.zendarel.gk.ui;

import static com.zendarel.gk.ServerRule.click;
import static com.zendarel.gk.ServerRule.next;
import static com.zendarel.gk.ServerRule.type;
import static com.zendarel.gk.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ServerRule;
import com.zendarel.gk.model.Active;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchMultipleFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchProjectFragment;

import gkserver.Index;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The index tab: found, dynamics, activities, search, collecting, following and commenting. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Computed once when the class loads and given to every seeded row, so all rows share one
     * timestamp to the second.
     */
    private static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    /** The logged-in account's record in the store. */
    private Map<String, Object> me;

    /** A personal account that logs in through the login screen; returns the main screen. */
    private MainActivity login(String phone, String nickname) {
        // Sets me, so follows(me.get("id"), ...) and work(me.get("id"), ...) only work after this
        // call.
        me = rule.server.store.addAccount(phone, "secret1", "个人", nickname);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.account_phone, phone);
        type(login, R.id.login_psw, "secret1");
        click(login, R.id.login_a);
        return next(login, MainActivity.class);
    }

    private String account(String phone, String type, String nickname) {
        // Every seeded account gets the password "secret1". Only its id is returned.
        return (String) rule.server.store.addAccount(phone, "secret1", type, nickname).get("id");
    }

    /** A project as the Work area's addProject keeps it (status 2: approved, in progress). */
    private Map<String, Object> project(String userId, String name, String status, String isOpen) {
        Map<String, Object> r = new HashMap<>();
        // The status and isOpen arguments are stored as strings, as the found and filter tests
        // pass them ("2", "3", "0", "1").
        r.put("userId", userId);
        r.put("projectName", name);
        r.put("city", "北京");
        r.put("description", "招募演员");
        r.put("cover", "");
        r.put("projectStatus", status);
        r.put("projectTypeName", "");
        r.put("projectTypeId", "");
        r.put("startTime", NOW);
        r.put("minBudge", "1000");
        r.put("maxBudge", "5000");
        r.put("shenqingEndTime", "2030-01-01");
        r.put("shaixuanEndTime", "2030-02-01");
        r.put("isOpen", isOpen);
        r.put("created", NOW);
        return rule.server.store.insert("projects", r);
    }

    /** A work as the Mine area's addWorks keeps it. */
    private Map<String, Object> work(String userId, String content) {
        Map<String, Object> r = new HashMap<>();
        r.put("userId", userId);
        r.put("content", content);
        r.put("status", "0");
        r.put("createTime", NOW);
        return rule.server.store.insert("works", r);
    }

    /** A follow as addFollow keeps it. */
    private void follows(String userId, String friendId) {
        Map<String, Object> f = new HashMap<>();
        f.put("userId", userId);
        // userId and ownId both hold the follower, and friendsId holds the followed account.
        f.put("ownId", userId);
        f.put("friendsId", friendId);
        f.put("created", NOW);
        rule.server.store.insert("follows", f);
    }

    private static View page(MainActivity main, int index) {
        // The support library's FragmentPagerAdapter tags its pages "android:switcher:" plus the
        // pager id and position. A page that has not been created yields no fragment here.
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    private static Adapter adapter(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter.
        // Unwrapping it keeps counts and positions to the data rows only; for example, the footer
        // is not counted in the 20 rows of the first dynamics page.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int count(AdapterView<?> list) {
        // A list whose adapter is not set yet counts as 0, so wait conditions can be checked
        // before any data arrives.
        return adapter(list) == null ? 0 : adapter(list).getCount();
    }

    /** A row as the list shows it. */
    private static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a new row on each call. Tests that click a
        // row therefore keep that View and read its texts afterwards.
        return adapter(list).getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /**
     * For containers that are not AdapterViews, such as hot_projects, it reads their direct
     * children instead.
     */
    private static List<String> texts(ViewGroup gallery, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            out.add(text(gallery.getChildAt(i), id));
        }
        return out;
    }

    private ListView dynamics(MainActivity main) {
        // Switches to the dynamics page, then waits for at least one row on page 0's list.
        main.findViewById(R.id.btnDynamic).performClick();
        ListView list = page(main, 0).findViewById(R.id.lv_order);
        waitUntil(() -> count(list) > 0);
        return list;
    }

    @Test
    public void theFoundPageShowsRecommendedPeopleInstitutionsAndProjects() {
        // The viewer and "演员甲" are personal accounts and "星光传媒" is an institution. The people list
        // is expected to hold two rows and the organisations list just the institution.
        String star = account("13800000002", "个人", "演员甲");
        account("13800000003", "机构", "星光传媒");
        project(star, "新剧招募", "2", "1");
        // The status "0" project is left out of hot_projects. The isOpen "0" project still
        // appears, and it comes first even though it was inserted last.
        project(star, "草稿项目", "0", "1");
        project(star, "预算不公开", "2", "0");
        Index.addCarousel(rule.server.store, "phoneIndex", "banner.jpg", 5, "http://example.org/", "活动");

        MainActivity main = login("13800000001", "观众");
        View found = page(main, 1);
        AdapterView<?> people = found.findViewById(R.id.tablents);
        waitUntil(() -> count(people) > 0);
        assertEquals(2, count(people));
        assertTrue(texts(people, R.id.item_title).contains("演员甲"));
        assertEquals("[星光传媒]", texts((AdapterView<?>) found.findViewById(R.id.re_organizations), R.id.item_title)
                .toString());
        assertEquals("[预算不公开, 新剧招募]", texts((ViewGroup) found.findViewById(R.id.hot_projects), R.id.project_title)
                .toString());
        ViewGroup indicator = found.findViewById(R.id.viewPagerIndicator);
        // One carousel entry gives one indicator child.
        waitUntil(() -> indicator.getChildCount() == 1);
    }

    @Test
    public void theDynamicListShowsFollowedWorksAndProjectsNewestFirstAndPages() {
        String friend = account("13800000002", "个人", "演员甲");
        project(friend, "新剧招募", "2", "1");
        // 21 works plus one project from the followed account. The stranger's work must never
        // appear in the list.
        for (int i = 1; i <= 21; i++) {
            work(friend, "作品" + i);
        }
        work(account("13800000003", "个人", "陌生人"), "不相干的作品");
        MainActivity main = login("13800000001", "观众");
        // The follow is inserted after login but before the dynamics page is opened, so the first
        // dynamics request already sees it.
        follows((String) me.get("id"), friend);

        ListView list = dynamics(main);
        // The first page holds 20 rows, newest work first. The footer click loads the remaining 2
        // (作品1 and then the project), for 22 rows in all.
        assertEquals(20, count(list));
        assertEquals("作品21", text(row(list, 0), R.id.img_dynamic_tv));
        View footer = list.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());

        footer.performClick();
        waitUntil(() -> count(list) == 22);
        assertEquals("作品1", text(row(list, 20), R.id.img_dynamic_tv));
        assertEquals("新剧招募", text(row(list, 21), R.id.dynamic_abstract_tv));
        // The short page ends the paging.
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void aDynamicIsCollectedAndUncollected() {
        String friend = account("13800000002", "个人", "演员甲");
        String workId = (String) work(friend, "他的作品").get("id");
        MainActivity main = login("13800000001", "观众");
        follows((String) me.get("id"), friend);

        ListView list = dynamics(main);
        View row = row(list, 0);
        row.findViewById(R.id.img_dynamic_store).performClick();
        // The row's collect count goes to "1", the store gains a collections row for this work and
        // user, and me's collections counter reaches 1. The second click reverses all three.
        waitUntil(() -> "1".equals(text(row, R.id.tv_dynamic_count2)));
        Map<String, Object> collection = rule.server.store.table("collections").get(0);
        assertEquals(workId, collection.get("workId"));
        assertEquals(me.get("id"), collection.get("userId"));
        assertEquals(1, me.get("collections"));

        row.findViewById(R.id.img_dynamic_store).performClick();
        waitUntil(() -> "0".equals(text(row, R.id.tv_dynamic_count2)));
        assertTrue(rule.server.store.table("collections").isEmpty());
        assertEquals(0, me.get("collections"));
    }

    @Test
    public void theActivityListShowsActivitiesAndOneIsCollectedAndUncollected() {
        // Two activities are seeded. The list shows the one inserted second ("夏日电影节") first.
        Index.addActive(rule.server.store, "春季试镜会", "a.jpg", "a.html", "2030-03-01 10:00", "2030-03-02 18:00", "北京");
        String id = (String) Index.addActive(rule.server.store, "夏日电影节", "b.jpg", "b.html", "2030-07-01 10:00",
                "2030-07-05 18:00", "上海").get("id");
        MainActivity main = login("13800000001", "观众");
        main.findViewById(R.id.btnActivity).performClick();
        ListView list = page(main, 2).findViewById(R.id.lv_order);
        waitUntil(() -> count(list) == 2);
        assertEquals("[夏日电影节, 春季试镜会]", texts(list, R.id.activity_description).toString());

        View row = row(list, 0);
        row.findViewById(R.id.activity_layout).performClick();
        // Clicking activity_layout collects the activity: one collections row with its activeId,
        // and the label changes on this same row.
        waitUntil(() -> rule.server.store.table("collections").size() == 1);
        Map<String, Object> collection = rule.server.store.table("collections").get(0);
        assertEquals(id, collection.get("activeId"));
        assertEquals("已收藏", text(row, R.id.activity_time_sc));
        // The cancel sends the id the answer brought.
        Active active = (Active) adapter(list).getItem(0);
        // The second click is made only after the adapter's Active holds the collection id from
        // the store row.
        waitUntil(() -> collection.get("id").equals(active.getCollectionId()));

        row.findViewById(R.id.activity_layout).performClick();
        waitUntil(() -> rule.server.store.table("collections").isEmpty());
        assertEquals("收藏", text(row, R.id.activity_time_sc));
    }

    private IndexSearchMultipleFragment search(SearchActivity search, String keyword) {
        // Sets the keyword and fires IME_ACTION_SEARCH, as the keyboard's search key does. The
        // helper then waits for the searchActiveBykw request and settles before looking for the
        // results fragment; it fails if there is none.
        EditText box = search.findViewById(R.id.search_edit_text);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rule.server.requests("searchActiveBykw") > 0);
        ServerRule.settle();
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexSearchMultipleFragment) {
                return (IndexSearchMultipleFragment) f;
            }
        }
        throw new AssertionError("no results page");
    }

    @Test
    public void aKeywordFindsPeopleAndProjectsAndBecomesAHotSearch() {
        String star = account("13800000002", "个人", "演员小明");
        // "导演老王" does not match the keyword, so the people list holds only "演员小明", found by a
        // single searchUserBykw request.
        account("13800000003", "个人", "导演老王");
        project(star, "小明的新剧", "2", "1");
        login("13800000001", "观众");

        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        View results = search(search, "小明").getView();
        assertEquals(1, rule.server.requests("searchUserBykw"));
        assertEquals("[演员小明]", texts((AdapterView<?>) results.findViewById(R.id.hotSearchListView), R.id.me_insi_name)
                .toString());
        assertEquals("[小明的新剧]", texts((AdapterView<?>) results.findViewById(R.id.hotSearchListView_person),
                R.id.tv_companyname_work).toString());

        // A fresh SearchActivity lists the earlier keyword first among the hot searches.
        SearchActivity again = Robolectric.setupActivity(SearchActivity.class);
        AdapterView<?> hot = again.findViewById(R.id.hotorayListView);
        waitUntil(() -> count(hot) > 0);
        assertEquals("小明", ((TextView) row(hot, 0).findViewById(R.id.id_hot_title)).getText().toString());
    }

    @Test
    public void someoneFoundBySearchIsFollowedAndUnfollowed() {
        // Kept as the store's map so that its fans counter can be asserted after each click.
        Map<String, Object> star = rule.server.store.addAccount("13800000002", "secret1", "个人", "演员小明");
        login("13800000001", "观众");

        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        AdapterView<?> people = search(search, "小明").getView().findViewById(R.id.hotSearchListView);
        View row = row(people, 0);
        TextView button = row.findViewById(R.id.attention_insi_btn);
        assertEquals("关注", button.getText().toString());
        button.performClick();
        // Following adds one follows row from me to the star and raises the star's fans and me's
        // follows to 1. Unfollowing empties the table and brings fans back to 0.
        waitUntil(() -> "已关注".equals(button.getText().toString()));
        assertEquals(1, rule.server.store.table("follows").size());
        assertEquals(star.get("id"), rule.server.store.table("follows").get(0).get("friendsId"));
        assertEquals(me.get("id"), rule.server.store.table("follows").get(0).get("userId"));
        assertEquals(1, star.get("fans"));
        assertEquals(1, me.get("follows"));

        button.performClick();
        waitUntil(() -> "关注".equals(button.getText().toString()));
        assertTrue(rule.server.store.table("follows").isEmpty());
        assertEquals(0, star.get("fans"));
    }

    /** The search's project tab, once it shows that many rows. */
    private static View projectTab(SearchActivity search, int rows) {
        // Opens the project tab, then waits until its xlist shows exactly the number of rows
        // given.
        click(search, R.id.rbProject);
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexSearchProjectFragment) {
                ListView list = f.getView().findViewById(R.id.xlist);
                waitUntil(() -> count(list) == rows);
                return f.getView();
            }
        }
        throw new AssertionError("no project tab");
    }

    @Test
    public void aStatusPickedInTheFilterPopupNarrowsTheProjectsFound() {
        String star = account("13800000002", "个人", "演员甲");
        project(star, "群演招募", "2", "1");
        // Both projects match "群演" but have different statuses ("2" and "3"), so the tab first
        // shows 2 rows.
        project(star, "群演筛选", "3", "1");
        login("13800000001", "观众");
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        search(search, "群演");
        View projects = projectTab(search, 2);

        projects.findViewById(R.id.tvStatus).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView statuses = popup.getContentView().findViewById(R.id.lvProvince);
        // The popup lays itself out, its own layout listener in place, before a status is picked.
        waitUntil(() -> statuses.getChildCount() == 4);
        // Picks the row at position 2, with id 2. That leaves only the status "3" project, "群演筛选".
        statuses.performItemClick(statuses.getChildAt(2), 2, 2);
        ListView list = projects.findViewById(R.id.xlist);
        waitUntil(() -> count(list) == 1);
        assertEquals("[群演筛选]", texts(list, R.id.tv_companyname_work).toString());
    }

    @Test
    public void newSearchesAndLoadMoresOnTheProjectTabShowEveryProjectOnce() {
        String star = account("13800000002", "个人", "演员甲");
        project(star, "小明的戏", "2", "1");
        // 66 projects: one matching "小明" and 65 matching "群演", so the first search shows a single
        // row on the project tab.
        for (int i = 1; i <= 65; i++) {
            project(star, "群演" + i, "2", "1");
        }
        login("13800000001", "观众");
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        search(search, "小明");
        ListView list = projectTab(search, 1).findViewById(R.id.xlist);
        View footer = list.findViewById(R.id.xlistview_footer_content);
        EditText box = search.findViewById(R.id.search_edit_text);
        box.setText("群演");
        // Each search reloads the rows shown (in whole pages); each load-more goes on after them.
        for (int[] rows : new int[][]{{20, 40}, {60, 65}}) {
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitUntil(() -> count(list) == rows[0]);
            assertEquals(View.VISIBLE, footer.getVisibility());
            footer.performClick();
            waitUntil(() -> count(list) == rows[1]);
        }
        // 65 rows with 65 distinct names means no project was listed twice across the reloads and
        // pages, and the footer is gone once all rows are shown.
        assertEquals(65, new HashSet<>(texts(list, R.id.tv_companyname_work)).size());
        assertEquals(View.GONE, footer.getVisibility());
    }

    private DynamicActivity openWork(MainActivity main) {
        ListView list = dynamics(main);
        // Opens the work through the first dynamics row's img_dynamic_what, which starts
        // DynamicActivity from the main screen.
        row(list, 0).findViewById(R.id.img_dynamic_what).performClick();
        return next(main, DynamicActivity.class);
    }

    private void comment(DynamicActivity work, String text) {
        // Opens the comment editor, types the text and publishes it.
        click(work, R.id.write_comment_btn);
        type(work, R.id.et_comment, text);
        click(work, R.id.dynamic_publish_btn);
    }

    @Test
    public void aCommentOnAWorkIsPostedAndListed() {
        String friend = account("13800000002", "个人", "演员甲");
        work(friend, "新作品");
        MainActivity main = login("13800000001", "观众");
        follows((String) me.get("id"), friend);

        DynamicActivity work = openWork(main);
        comment(work, "演得真好");
        ListView comments = work.findViewById(R.id.dynamic_list_view);
        waitUntil(() -> count(comments) == 1);
        View row = row(comments, 0);
        // The posted comment shows its text and the commenter's nickname, and exactly one comments
        // row is stored.
        assertEquals("演得真好", text(row, R.id.dynamic_list_view_layout_tv));
        assertEquals("观众", text(row, R.id.tv_personal_name));
        assertEquals(1, rule.server.store.table("comments").size());
    }

    @Test
    public void theSameCommentTwiceIsRefused() {
        MainActivity main = login("13800000001", "观众");
        // This time the work belongs to the logged-in account itself, and the dynamics list is
        // still expected to show it.
        work((String) me.get("id"), "新作品");
        DynamicActivity work = openWork(main);
        comment(work, "第一条");
        ListView comments = work.findViewById(R.id.dynamic_list_view);
        waitUntil(() -> count(comments) == 1);

        int toasts = ShadowToast.shownToastCount();
        comment(work, "第一条");
        // Waits for a new toast, counted from before the repeat, rather than checking a particular
        // text.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(1, rule.server.store.table("comments").size());
        // The editor stays open with the text.
        assertEquals(View.VISIBLE, work.findViewById(R.id.RL).getVisibility());
        assertEquals("第一条", ((TextView) work.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void aStoredLoginWithoutAnAccountGetsNoDynamics() {
        // Stores a login for id "999", which no seeded account has, and builds MainActivity from
        // the intent the start screen would use.
        StartTest.storeLogin("999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.afterLoading()).setup().get();
        main.findViewById(R.id.btnDynamic).performClick();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The dynamics page shows the server's toast for a missing user and stays empty.
        assertFalse(count((ListView) page(main, 0).findViewById(R.id.lv_order)) > 0);
    }
}
