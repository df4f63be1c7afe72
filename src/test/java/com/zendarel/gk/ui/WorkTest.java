/*
 * Robolectric tests of the project screens, run against the local server that ServerRule provides.
 * Helpers put accounts and project types into rule.server.store, send requests over HTTP the way
 * the app does (call), log in through LoginActivity and open screens. pick and the manual
 * receiveResult calls hand a picker screen's result back to the screen that opened it. Each test
 * drives the UI and then checks what the screens show, the server's request counts, or the rows in
 * the store's tables.
 */
package com.zendarel.gk.ui;

import static com.zendarel.gk.ServerRule.click;
import static com.zendarel.gk.ServerRule.next;
import static com.zendarel.gk.ServerRule.settle;
import static com.zendarel.gk.ServerRule.type;
import static com.zendarel.gk.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.zendarel.gk.R;
import com.zendarel.gk.ServerRule;
import com.zendarel.gk.ui.mine.DescribeProjectActivity;
import com.zendarel.gk.ui.mine.MineProjectActivity;
import com.zendarel.gk.ui.mine.NewProjectActivity;
import com.zendarel.gk.ui.mine.NewProjectTwoActivity;
import com.zendarel.gk.ui.mine.ProjectCityActivity;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.ui.mine.ProjectTypeActivity;
import com.zendarel.gk.ui.mine.TitleProjectActivity;
import com.zendarel.gk.ui.work.CancelProjectActivity;
import com.zendarel.gk.ui.work.CommonFragment;
import com.zendarel.gk.ui.work.CommonListAdapter;
import com.zendarel.gk.ui.work.ExamineApplicantActivity;
import com.zendarel.gk.ui.work.ProjectParticipantsActivity;

import gkserver.Index;
import gkserver.Work;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Projects: creating, drafts, taking part, choosing applicants, cancelling, the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The phone numbers double as login names: one account owns the projects, the other applies to
     * them.
     */
    private static final String OWNER = "13900000001";
    private static final String ACTOR = "13900000002";

    /**
     * Account maps by id, in the order they were created, so a test can later read counters the
     * server writes into them, such as projectNums.
     */
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();

    /** A verified personal account (the platform checked the identity), with its id. */
    private String account(String phone, String nickname) {
        // "secret1" is the password that login types, so every account made here can log in.
        Map<String, Object> a = rule.server.store.addAccount(phone, "secret1", "个人", nickname);
        a.put("authStatus", 2);
        accounts.put((String) a.get("id"), a);
        return (String) a.get("id");
    }

    private static MainActivity login(String phone) {
        // Each call builds a new LoginActivity, so a second login in the same test switches the
        // app to that user for every screen opened afterwards.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.account_phone, phone);
        type(login, R.id.login_psw, "secret1");
        click(login, R.id.login_a);
        return next(login, MainActivity.class);
    }

    /** Sends a request to the server as the app would, and returns the answer. */
    private JsonObject call(String name, String... keysAndValues) throws Exception {
        StringBuilder query = new StringBuilder();
        // Arguments come as key, value pairs: call("bid", "projectId", "5") asks for
        // "/gk/dc/bid?projectId=5". Values are UTF-8 URL-encoded but keys are not, and an odd
        // count throws at keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        // No request method is set, so the request goes out as a GET with everything in the query
        // string.
        HttpURLConnection c = (HttpURLConnection) new URL(rule.server.url() + "/gk/dc/" + name + query).openConnection();
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes Scanner return the whole body as one token; an empty body
            // makes next() throw, and getInputStream throws on an error status.
            return JsonParser.parseString(sc.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        // The date is formatted as yyyy-MM-dd, the same form the screens show and the store holds;
        // day(3).substring(5) therefore leaves just "MM-dd".
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A project the owner sent for review (as NewProjectTwoActivity sends it) and the platform passed. */
    private String recruiting(String ownerId, String name, String applyUntil, String isOpen) throws Exception {
        // The new project's id comes back as a string under "data". The application deadline is
        // set by the caller, while the screening deadline is always ten days ahead and the budget
        // is 1 to 5.
        String id = call("addProject", "userId", ownerId, "projectName", name, "city", "上海", "description", "拍一支广告",
                "cover", "", "projectStatus", "1", "projectTypeName", "", "projectTypeId", "",
                "startTime", "2024-01-01 10:00:00", "minBudge", "1", "maxBudge", "5", "shenqingEndTime", applyUntil,
                "shaixuanEndTime", day(10), "isOpen", isOpen).get("data").getAsString();
        // The review is applied directly to the store, not sent over HTTP.
        Work.review(rule.server.store, id, true);
        return id;
    }

    private static ProjectDetailsActivity detail(String projectId) {
        // A plain Activity serves only as the intent's context. The project id travels as an int
        // extra, so an id that is not numeric throws here.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), ProjectDetailsActivity.class);
        intent.putExtra(ProjectDetailsActivity.PROJECT_KEY, Integer.parseInt(projectId));
        ProjectDetailsActivity detail = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        // The screen counts as loaded once the project title is filled in; a project the server
        // will not show never fills it, which is why the under-review test builds its screen by
        // hand.
        waitUntil(() -> text(detail, R.id.project_company).length() > 0);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a picker screen from the row, lets the user act there, and hands its result back. */
    private static <T extends Activity> void pick(Activity from, int row, Class<T> picker, Consumer<T> act) {
        click(from, row);
        // The row has to start the picker for a result; the asserted class catches a row that
        // opens a different screen.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // The picker is built from the very intent the opener sent, so it sees the same extras.
        T screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        act.accept(screen);
        waitUntil(screen::isFinishing);
        // The picker's result code and data are handed back to the opener, which is how the opener
        // learns the choice made on the picker screen.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Step one of a new project, from the work tab's "+", filled through its picker screens. */
    private NewProjectActivity stepOne(MainActivity main, String title) {
        click(main, R.id.rbTabWork);
        click(main, R.id.main_work_add_img);
        NewProjectActivity one = next(main, NewProjectActivity.class);
        pick(one, R.id.new_project_title_row, TitleProjectActivity.class, t -> {
            type(t, R.id.title_input_box, title);
            click(t, R.id.city_type_save);
        });
        pick(one, R.id.new_project_type_row, ProjectTypeActivity.class, t -> {
            ListView types = t.findViewById(R.id.projectTypeListView);
            waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
            // Position 1 is the second type that addProjectTypes adds, "广告", which the publish
            // test expects; the count check needs both types to be loaded first.
            types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        });
        pick(one, R.id.new_project_city_row, ProjectCityActivity.class, t -> {
            type(t, R.id.input_search_query, "北京");
            // The typed city reaches the project even though the cancel button closes the picker,
            // because the published project's city is asserted as "北京".
            click(t, R.id.city_type_cancel);
        });
        pick(one, R.id.new_project_describe_row, DescribeProjectActivity.class, t -> {
            type(t, R.id.title_input_box_a, "一支三十秒的广告片");
            click(t, R.id.city_type_save);
        });
        return one;
    }

    /** The work tab's list of that tab (0 joined, 1 published, 2 drafts) after the tab's button is clicked. */
    private static CommonListAdapter workList(MainActivity main, int tab) {
        click(main, R.id.rbTabWork);
        // The tab index selects the button: 0 joined, 1 published, 2 drafts.
        click(main, new int[]{R.id.main_work_Participate, R.id.main_work_released, R.id.main_work_draft}[tab]);
        ListView list = workTab(main, tab).findViewById(R.id.lv_order);
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter; the
        // project adapter sits inside it.
        return (CommonListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View workTab(MainActivity main, int tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each work tab is a CommonFragment told apart by its "fragment_index" argument.
            if (f instanceof CommonFragment && f.getArguments().getInt("fragment_index") == tab) {
                return f.getView();
            }
        }
        throw new AssertionError("no work tab " + tab);
    }

    private static String rowText(CommonListAdapter list, int position, int id) {
        // Passing null as convertView inflates a fresh row each time, so reading a row leaves the
        // list's own rows untouched.
        return ((TextView) list.getView(position, null, null).findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_now).performClick();
        // Idling runs any work the dialog's button posts to the main looper before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // The toast carries its own layout, so its message is read from that layout's text view,
        // not from the toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.widget_toast_text)).getText().toString();
    }

    /** The platform's project types. */
    private void addProjectTypes() {
        Index.addType(rule.server.store, "projectTypes", "电影");
        Index.addType(rule.server.store, "projectTypes", "广告");
    }

    @Test
    public void aVerifiedUserPublishesAProjectThatAwaitsReviewInTheWorkTab() throws Exception {
        String owner = account(OWNER, "导演");
        addProjectTypes();
        MainActivity main = login(OWNER);
        NewProjectActivity one = stepOne(main, "新广告片");
        assertEquals("广告", text(one, R.id.new_project_type));
        // The cover: allowed to read the album, the picker hands back a photo and it is uploaded.
        click(one, R.id.new_project_cover_row);
        // Tapping the cover row first shows a dialog; only after it is confirmed is the album
        // picker started for a result.
        confirmDialog();
        ShadowActivity.IntentForResult album = shadowOf(one).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG is written so that the uploaded file has bytes, which the test
            // checks later.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoModel> picked = new ArrayList<>();
        picked.add(new PhotoModel(photo.getPath()));
        // The album returns its choice as a "photos" extra holding a list of PhotoModel.
        shadowOf(one).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("photos", picked));
        waitUntil(() -> rule.server.requests("uploadCoverImg") == 1);
        // After the single upload request, settle lets the rest of the upload's handling finish
        // before the next step is taken.
        settle();
        click(one, R.id.new_project_next);
        NewProjectTwoActivity two = next(one, NewProjectTwoActivity.class);
        type(two, R.id.et_a, "1");
        type(two, R.id.et_b, "5");
        // Each pair holds a date field's view id and a number of days from today; the picker is
        // set to that date and confirmed.
        for (int[] date : new int[][]{{R.id.et_c, 3}, {R.id.et_d, 10}}) {
            click(two, date[0]);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, date[1]);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(day(3), text(two, R.id.et_c));
        // Publishing waits for the agreement box to be ticked.
        click(two, R.id.submit);
        settle();
        // With the agreement box unticked, no addProject request reaches the server.
        assertEquals(0, rule.server.requests("addProject"));
        click(two, R.id.cb);
        click(two, R.id.submit);
        waitUntil(two::isFinishing);
        assertEquals("发布成功!请等待审核", toast());

        List<Map<String, Object>> projects = rule.server.store.table("projects");
        assertEquals(1, projects.size());
        Map<String, Object> p = projects.get(0);
        assertEquals(owner, p.get("userId"));
        assertEquals("1", p.get("projectStatus"));
        assertEquals("广告", p.get("projectTypeName"));
        assertEquals("北京", p.get("city"));
        assertEquals(day(10), p.get("shaixuanEndTime"));
        Map<String, Object> cover = rule.server.store.table("files").get(0);
        // The project's cover holds the stored path of the uploaded file.
        assertEquals(cover.get("path"), p.get("cover"));
        assertTrue(((byte[]) cover.get("bytes")).length > 0);
        // Publishing raised the owner's projectNums to 1.
        assertEquals(1, accounts.get(owner).get("projectNums"));

        CommonListAdapter published = workList(main, 1);
        waitUntil(() -> published.getCount() == 1);
        assertEquals("新广告片", rowText(published, 0, R.id.tv_companyname_work));
        // The project has not been reviewed, so its row shows "审核中".
        assertEquals("审核中", rowText(published, 0, R.id.nuclear_tv));
    }

    @Test
    public void aSavedDraftIsListedInTheDraftTabOnly() {
        account(OWNER, "导演");
        addProjectTypes();
        MainActivity main = login(OWNER);
        NewProjectActivity one = stepOne(main, "未完的项目");
        click(one, R.id.new_project_next);
        NewProjectTwoActivity two = next(one, NewProjectTwoActivity.class);
        type(two, R.id.et_a, "2");
        // Saving a draft stores the project with status "0" and keeps the half-filled fields, here
        // the minimum budget "2".
        click(two, R.id.save_draft);
        waitUntil(two::isFinishing);
        assertEquals("您保存的草稿可以通过在工作\n的草稿列表中查看", toast());
        Map<String, Object> p = rule.server.store.table("projects").get(0);
        assertEquals("0", p.get("projectStatus"));
        assertEquals("2", p.get("minBudge"));

        CommonListAdapter drafts = workList(main, 2);
        waitUntil(() -> drafts.getCount() == 1);
        assertEquals("未完的项目", rowText(drafts, 0, R.id.tv_companyname_work));
        assertEquals("一支三十秒的广告片", rowText(drafts, 0, R.id.company_work));
        assertEquals("", rowText(drafts, 0, R.id.nuclear_tv));
        CommonListAdapter published = workList(main, 1);
        // settle lets any pending list loads finish, so a count of zero is final and not just
        // early.
        settle();
        assertEquals(0, published.getCount());
    }

    @Test
    public void anotherUserTakesPartAndTheOwnerChoosesThem() throws Exception {
        String owner = account(OWNER, "导演");
        account(ACTOR, "演员小王");
        String project = recruiting(owner, "城市宣传片", day(3), "1");

        MainActivity actorMain = login(ACTOR);
        ProjectDetailsActivity seen = detail(project);
        assertEquals("申请参与", text(seen, R.id.participeOrDelete));
        // Applying opens the participation screen for a result; the detail screen changes its
        // button and count only after that result is handed back.
        click(seen, R.id.apply_applicant);
        ShadowActivity.IntentForResult started = shadowOf(seen).getNextStartedActivityForResult();
        ProjectParticipantsActivity apply = Robolectric.buildActivity(ProjectParticipantsActivity.class,
                started.intent).setup().get();
        assertEquals("城市宣传片", text(apply, R.id.project_company_a));
        ((CheckBox) apply.findViewById(R.id.agreee)).setChecked(true);
        click(apply, R.id.ensure);
        waitUntil(apply::isFinishing);
        shadowOf(seen).receiveResult(started.intent, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        assertEquals("取消参与", text(seen, R.id.participeOrDelete));
        assertEquals("1", text(seen, R.id.apply_count));
        CommonListAdapter joined = workList(actorMain, 0);
        waitUntil(() -> joined.getCount() == 1);
        assertEquals("城市宣传片", rowText(joined, 0, R.id.tv_companyname_work));
        assertEquals("导演", rowText(joined, 0, R.id.company_work));

        login(OWNER);
        ProjectDetailsActivity own = detail(project);
        assertEquals("取消项目", text(own, R.id.participeOrDelete));
        click(own, R.id.apply_person_layout);
        ExamineApplicantActivity applicants = next(own, ExamineApplicantActivity.class);
        ListView list = applicants.findViewById(R.id.listView);
        // Waiting on the child count makes sure the list has laid out its rows, not just received
        // its adapter.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("演员小王", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Tapping the row selects the applicant, and the count line shows chosen out of total.
        list.getChildAt(0).findViewById(R.id.RLL).performClick();
        assertEquals("已选1人/共1人", text(applicants, R.id.count));
        click(applicants, R.id.shaixuan);
        confirmDialog();
        waitUntil(applicants::isFinishing);
        // Confirming the choice sets the project's status to "4".
        assertEquals("4", rule.server.store.find("projects", project).get("projectStatus"));

        // The detail screen reloads: the project has ended, with one winner.
        waitUntil(() -> text(own, R.id.image_status).equals("已结束"));
        assertEquals("中标人", text(own, R.id.project_the_applicant));
        assertEquals("1", text(own, R.id.apply_count));
        click(own, R.id.apply_person_layout);
        ExamineApplicantActivity winners = next(own, ExamineApplicantActivity.class);
        ListView winnerList = winners.findViewById(R.id.listView);
        waitUntil(() -> winnerList.getAdapter() != null && winnerList.getChildCount() == 1);
        assertEquals("项目中标人", text(winners, R.id.project_apply_winning));
        // A row bound again, as when it scrolls back into view, is not counted twice.
        winnerList.getAdapter().getView(0, null, winnerList);
        assertEquals("已选1人/共1人", text(winners, R.id.count));
        assertEquals("演员小王", ((TextView) winnerList.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aRecycledApplicantRowShowsAndTogglesItsOwnChoice() throws Exception {
        String owner = account(OWNER, "导演");
        String project = recruiting(owner, "城市宣传片", day(3), "1");
        // The two applications are sent straight to the server, so the list starts with two
        // applicants.
        call("takeInProject", "projectId", project, "userId", account(ACTOR, "演员小王"));
        call("takeInProject", "projectId", project, "userId", account("13900000003", "演员小李"));

        login(OWNER);
        ProjectDetailsActivity own = detail(project);
        click(own, R.id.apply_person_layout);
        ExamineApplicantActivity applicants = next(own, ExamineApplicantActivity.class);
        ListView list = applicants.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View first = list.getChildAt(0);
        first.findViewById(R.id.RLL).performClick();
        assertEquals("已选1人/共2人", text(applicants, R.id.count));
        // Scrolling hands the first row's view to the second applicant.
        View recycled = list.getAdapter().getView(1, first, list);
        assertFalse(((CheckBox) recycled.findViewById(R.id.cx)).isChecked());
        recycled.findViewById(R.id.RLL).performClick();
        assertEquals("已选2人/共2人", text(applicants, R.id.count));
    }

    @Test
    public void anApplicantWithdrawsFromTheDetailScreen() throws Exception {
        String owner = account(OWNER, "导演");
        String actor = account(ACTOR, "演员小王");
        String project = recruiting(owner, "城市宣传片", day(3), "1");
        call("takeInProject", "projectId", project, "userId", actor);

        login(ACTOR);
        ProjectDetailsActivity seen = detail(project);
        assertEquals("取消参与", text(seen, R.id.participeOrDelete));
        click(seen, R.id.apply_applicant);
        // Once withdrawal is confirmed, the detail screen closes, the application row is removed
        // and the project reports "0" participants.
        confirmDialog();
        waitUntil(seen::isFinishing);
        assertEquals("取消成功", toast());
        assertTrue(rule.server.store.table("takeIns").isEmpty());
        assertEquals("0", call("getProjectById", "projectId", project, "userId", owner)
                .getAsJsonObject("data").get("projectUsers").getAsString());
    }

    @Test
    public void theOwnerCancelsARecruitingProjectWithAReason() throws Exception {
        String owner = account(OWNER, "导演");
        String actor = account(ACTOR, "演员小王");
        String project = recruiting(owner, "城市宣传片", day(3), "1");
        call("takeInProject", "projectId", project, "userId", actor);

        login(OWNER);
        ProjectDetailsActivity own = detail(project);
        click(own, R.id.apply_applicant);
        // Confirming opens the cancel screen and closes the detail screen.
        confirmDialog();
        CancelProjectActivity cancel = next(own, CancelProjectActivity.class);
        assertTrue(own.isFinishing());
        // The picked reason's text is stored as choiceReason, and the typed text as otherReason.
        click(cancel, R.id.RLL);
        type(cancel, R.id.title_input_box, "档期冲突");
        click(cancel, R.id.button);
        waitUntil(cancel::isFinishing);
        assertEquals("取消成功", toast());
        Map<String, Object> p = rule.server.store.find("projects", project);
        assertEquals("4", p.get("projectStatus"));
        assertEquals(text(cancel, R.id.sesion_a), p.get("choiceReason"));
        assertEquals("档期冲突", p.get("otherReason"));
        // The applicant can't apply or be chosen any more.
        assertEquals(0, call("bid", "projectId", project).getAsJsonArray("data").size());
        assertEquals("已结束", text(detail(project), R.id.image_status));
    }

    @Test
    public void theDetailScreenShowsTheProjectAndHidesAClosedBudgetFromOthers() throws Exception {
        String owner = account(OWNER, "导演");
        account(ACTOR, "演员小王");
        // An isOpen of "0" keeps the budget hidden from everyone but the owner.
        String project = recruiting(owner, "城市宣传片", day(3), "0");

        login(ACTOR);
        ProjectDetailsActivity seen = detail(project);
        assertEquals("城市宣传片", text(seen, R.id.project_company));
        assertEquals("上海", text(seen, R.id.project_city));
        assertEquals("导演", text(seen, R.id.projectCompany));
        assertEquals("拍一支广告", text(seen, R.id.project_company_introduction));
        assertEquals("进行中", text(seen, R.id.image_status));
        assertEquals(day(3).substring(5), text(seen, R.id.tv_ab));
        assertEquals(View.GONE, seen.findViewById(R.id.budget).getVisibility());

        login(OWNER);
        ProjectDetailsActivity own = detail(project);
        // The owner sees the budget of 1 to 5, shown as "1万 - 5万".
        assertEquals("1万 - 5万", text(own, R.id.budget));
    }

    @Test
    public void afterTheApplicationDeadlineTheProjectIsScreeningAndTakesNoApplications() throws Exception {
        String owner = account(OWNER, "导演");
        String actor = account(ACTOR, "演员小王");
        // The application deadline was yesterday, so the project is already in screening.
        String project = recruiting(owner, "城市宣传片", day(-1), "1");

        login(ACTOR);
        ProjectDetailsActivity seen = detail(project);
        assertEquals("筛选中", text(seen, R.id.image_status));
        assertFalse(seen.findViewById(R.id.apply_applicant).isClickable());
        JsonObject refused = call("takeInProject", "projectId", project, "userId", actor);
        // The server refuses the application with status 2 and records nothing.
        assertEquals(2, refused.get("status").getAsInt());
        assertTrue(rule.server.store.table("takeIns").isEmpty());
    }

    @Test
    public void projectsUnderReviewAreHiddenFromOthers() throws Exception {
        String owner = account(OWNER, "导演");
        String actor = account(ACTOR, "演员小王");
        // The project is never reviewed, so it stays under review.
        String project = call("addProject", "userId", owner, "projectName", "待审核", "projectStatus", "1")
                .get("data").getAsString();

        login(ACTOR);
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), ProjectDetailsActivity.class);
        intent.putExtra(ProjectDetailsActivity.PROJECT_KEY, Integer.parseInt(project));
        ProjectDetailsActivity seen = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        // The screen is built by hand because its title never fills; the test waits for the one
        // detail request and lets it settle instead.
        waitUntil(() -> rule.server.requests("getProjectById") == 1);
        settle();
        assertEquals("", text(seen, R.id.project_company));
        // The owner's projects in statuses 1 to 4, as listed for another user, do not include this
        // one.
        assertEquals(0, call("getProjects", "userId", actor, "friendId", owner, "projectStatus", "1,2,3,4")
                .getAsJsonObject("data").getAsJsonArray("rows").size());
    }

    @Test
    public void onlyTheOwnerEditsAProjectAndOnlyRealApplicantsCanBeChosen() throws Exception {
        String owner = account(OWNER, "导演");
        String actor = account(ACTOR, "演员小王");
        String project = recruiting(owner, "城市宣传片", day(3), "1");

        // An edit sent by someone other than the owner is refused with status 1 and leaves the
        // name unchanged.
        JsonObject edit = call("addProject", "id", project, "userId", actor, "projectName", "改名", "projectStatus", "0");
        assertEquals(1, edit.get("status").getAsInt());
        assertEquals("城市宣传片", rule.server.store.find("projects", project).get("projectName"));
        // An unknown project id gets status 1.
        assertEquals(1, call("getProjectById", "projectId", "999", "userId", owner).get("status").getAsInt());
        // The owner cannot apply to their own project (status 2), and a second application from
        // the same user gets status 1.
        assertEquals(2, call("takeInProject", "projectId", project, "userId", owner).get("status").getAsInt());
        String applied = call("takeInProject", "projectId", project, "userId", actor).get("data").getAsString();
        assertEquals(1, call("takeInProject", "projectId", project, "userId", actor).get("status").getAsInt());
        // Applicant ids are sent as a list with a trailing comma, such as "999,". An id that never
        // applied is refused and leaves the status at "2".
        assertEquals(1, call("screening", "projectId", project, "projectUserId", "999,", "status", "2")
                .get("status").getAsInt());
        assertEquals("2", rule.server.store.find("projects", project).get("projectStatus"));
        assertEquals(0, call("screening", "projectId", project, "projectUserId", applied + ",", "status", "4")
                .get("status").getAsInt());
        assertEquals("2", rule.server.store.find("projects", project).get("projectStatus"));
        assertEquals(1, call("bid", "projectId", project).getAsJsonArray("data").size());
    }

    @Test
    public void aLoadMoreAfterADeleteShowsEveryRowOnce() throws Exception {
        String owner = account(OWNER, "导演");
        // 61 projects fill three pages of 20 and start a fourth.
        for (int i = 1; i <= 61; i++) {
            Work.review(rule.server.store, call("addProject", "userId", owner, "projectName", "项目" + i,
                    "projectStatus", "1").get("data").getAsString(), false);
        }
        MainActivity main = login(OWNER);
        CommonListAdapter published = workList(main, 1);
        // The tabs' own refreshes (on create, resume and show) are all answered before the delete;
        // one sent after the first page came back asks for two pages, so 20 or 40 rows are shown.
        waitUntil(() -> rule.server.requests("getProjects") == 7);
        ServerRule.settle();
        // The row count is read only after every pending load has settled, so deleting from that
        // state removes exactly one row.
        int shown = published.getCount();
        published.getView(0, null, null).findViewById(R.id.tvClick1).performClick();
        confirmDialog();
        waitUntil(() -> published.getCount() == shown - 1);

        workTab(main, 1).findViewById(R.id.xlistview_footer_content).performClick();
        waitUntil(() -> published.getCount() > shown - 1);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < published.getCount(); i++) {
            assertTrue(names.add(rowText(published, i, R.id.tv_companyname_work)));
        }
        // The next page brings 20 new rows and no repeats: with 20 shown, one deleted leaves 19,
        // and loading more gives 39 distinct names.
        assertEquals(shown - 1 + 20, names.size());
    }

    @Test
    public void myPublishedProjectsLoadPageByPageUntilTheLast() throws Exception {
        String owner = account(OWNER, "导演");
        // 21 published projects and one draft; the draft is not in the list, which ends at 21
        // rows.
        for (int i = 1; i <= 21; i++) {
            recruiting(owner, "项目" + i, day(3), "1");
        }
        call("addProject", "userId", owner, "projectName", "草稿", "projectStatus", "0");
        login(OWNER);
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), MineProjectActivity.class);
        intent.putExtra("AuthStatus", 2);
        MineProjectActivity mine = Robolectric.buildActivity(MineProjectActivity.class, intent).setup().get();
        ListView list = mine.findViewById(R.id.lv_order);
        // The raw count includes the header and footer, so 20 + 2 means the first page of 20 rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20 + 2);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The newest project, "项目21", comes first.
        assertEquals("项目21", ((TextView) rows.getView(0, null, list).findViewById(R.id.dynamic_abstract_tv)).getText().toString());
        View footer = mine.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        waitUntil(() -> rows.getCount() == 21);
        assertEquals("项目1", ((TextView) rows.getView(20, null, list).findViewById(R.id.dynamic_abstract_tv)).getText().toString());
        // After the last, short page of one row the footer is hidden, so no further load can be
        // asked for.
        assertEquals(View.GONE, footer.getVisibility());
    }
}
