/*
 * Robolectric tests for the mine tab. Each test drives real app screens against the fake HTTP
 * server that ServerRule runs, and checks both what the views show and what the server's store
 * holds. A flow usually starts with login(), which types credentials into LoginActivity and builds
 * the MainActivity it starts. mineTab() then switches to the mine fragment, and ServerRule.next()
 * or open() follow each started intent. open() and back() keep an ActivityController so that a
 * screen can later receive the result of the screen it started. send() issues raw server requests
 * to seed data as another client would, and SentSms stands in for the device's SMS store.
 */
package com.zendarel.gk.ui;

import static com.zendarel.gk.ServerRule.click;
import static com.zendarel.gk.ServerRule.next;
import static com.zendarel.gk.ServerRule.type;
import static com.zendarel.gk.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.zendarel.gk.R;
import com.zendarel.gk.ServerRule;
import com.zendarel.gk.model.response.GetFansResponse;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.model.response.WorkVO;
import com.zendarel.gk.ui.index.IndexAllInstitutionActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.ui.mine.CommentActivity;
import com.zendarel.gk.ui.mine.MineEvaluationArtistsActivity;
import com.zendarel.gk.ui.mine.MineFollowersActivity;
import com.zendarel.gk.ui.mine.MineFragment;
import com.zendarel.gk.ui.mine.MineIndividualitySignatureActivity;
import com.zendarel.gk.ui.mine.MineInvitationCodeActivity;
import com.zendarel.gk.ui.mine.MineNicknameActivity;
import com.zendarel.gk.ui.mine.MinePersonalDataActivity;
import com.zendarel.gk.ui.mine.MineSubsidiaryOrganActivity;
import com.zendarel.gk.ui.mine.MineWorksActivity;
import com.zendarel.gk.ui.mine.NewWorksActivity;
import com.zendarel.gk.ui.mine.settingdata.AccountSafeActivity;
import com.zendarel.gk.ui.mine.settingdata.ChangePassWordAcitivity;
import com.zendarel.gk.ui.mine.settingdata.EditFeedbackActivity;
import com.zendarel.gk.ui.mine.settingdata.FeedbackAcitivity;
import com.zendarel.gk.ui.mine.settingdata.SettingActivity;
import com.zendarel.gk.utils.JsonUtil;

import gkserver.Mine;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab: profile, works, fans and follows, invitation codes, settings and evaluations. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance. Every helper below reads and writes through that instance's server and store.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Credentials of the account that account() seeds. loginScreen() and login() type them into
     * the login form.
     */
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "pass123";

    /**
     * The stored record of the seeded account. Tests write profile fields into it before logging
     * in and read counters such as "works" or "institutionId" back after server calls, so they
     * rely on it being the record the server uses.
     */
    private Map<String, Object> me;

    /**
     * Runs before every test. It seeds an individual ("个人") account and fills in the job, city and
     * signature that the profile test expects on the mine tab.
     */
    @Before
    public void account() {
        me = rule.server.store.addAccount(PHONE, PASSWORD, "个人", "小明");
        me.put("job", "演员");
        me.put("city", "北京");
        me.put("signature", "天天向上");
    }

    // --- the jobs ---

    @Test
    public void theMineTabShowsTheLoggedInUsersProfile() {
        // login() returns only once MainActivity is built, and mineTab() waits until the fragment
        // has a view, so the fragment exists here even though its data may not have arrived yet.
        MineFragment mine = mineTab(login(PHONE, PASSWORD).get());
        // The profile arrives asynchronously from the server, so the test waits for the name
        // before asserting the other fields.
        waitUntil(() -> "小明".equals(text(mine, R.id.tvUserName)));
        // The profession line joins city and job with a two-space bar: "北京" + "  |  " + "演员".
        assertEquals("北京  |  演员", text(mine, R.id.tvUserProfession));
        assertEquals("天天向上", text(mine, R.id.tvAutograph));
        // A fresh account has no works and no fans, so both counters read zero.
        assertEquals("0个作品", text(mine, R.id.tvWorksNumber));
        assertEquals("粉丝  0", text(mine, R.id.tvFans));
    }

    @Test
    public void aNewNicknameAndSignatureStickAfterTheNextLogin() {
        // The first login makes the edits. The second login, at the end, builds a new MainActivity
        // that must read the changed values back from the server.
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get());
        click(main.get(), R.id.llBasicData);
        // open() keeps the controller of the personal data screen, so back() can hand it the
        // results of the nickname and signature screens.
        ActivityController<MinePersonalDataActivity> data = open(main.get(), MinePersonalDataActivity.class);

        click(data.get(), R.id.personal_data_nickname_row);
        MineNicknameActivity nickname = next(data.get(), MineNicknameActivity.class);
        type(nickname, R.id.it_said_input_box, "大明");
        click(nickname, R.id.saidBtn);
        // The nickname screen finishes only after its save completes, so this wait orders the save
        // before the results are returned.
        waitUntil(nickname::isFinishing);
        // Delivers the nickname screen's result and resumes the data screen, which then shows the
        // new nickname in its row.
        back(data, nickname);
        assertEquals("大明", ((TextView) data.get().findViewById(R.id.personal_data_nickname)).getText().toString());

        click(data.get(), R.id.personal_data_signature_row);
        MineIndividualitySignatureActivity signature = next(data.get(), MineIndividualitySignatureActivity.class);
        type(signature, R.id.signature_said_input_box, "好好学习");
        click(signature, R.id.signature_saidBtn);
        waitUntil(signature::isFinishing);
        back(data, signature);

        // A separate login and MainActivity, so the values shown here cannot come from the first
        // screen's memory.
        MineFragment again = mineTab(login(PHONE, PASSWORD).get());
        waitUntil(() -> "大明".equals(text(again, R.id.tvUserName)));
        assertEquals("好好学习", text(again, R.id.tvAutograph));
    }

    @Test
    public void aPublishedWorkShowsInMyWorksAndOnTheMineTab() {
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        MineFragment mine = mineTab(main.get());
        ActivityController<MineWorksActivity> works = myWorks(main);
        // Rl_not is the placeholder for an empty works list; a new account has no works yet.
        assertEquals(View.VISIBLE, works.get().findViewById(R.id.Rl_not).getVisibility());

        // The same id names the add button on the works screen and the save button on
        // NewWorksActivity (the save click follows below).
        click(works.get(), R.id.city_type_save);
        NewWorksActivity add = next(works.get(), NewWorksActivity.class);
        type(add, R.id.new_works_input, "第一场戏的排练");
        click(add, R.id.city_type_save);
        waitUntil(add::isFinishing);
        back(works, add);

        // rows() leaves out header and footer views, so size 1 means exactly one work row.
        waitUntil(() -> rows(works.get()).size() == 1);
        assertEquals("第一场戏的排练", rows(works.get()).get(0).getContent());
        assertEquals("小明", rows(works.get()).get(0).getNickname());
        // Pausing and resuming the main screen lets the mine tab load again, after which the works
        // counter reads one.
        main.pause().resume();
        waitUntil(() -> "1个作品".equals(text(mine, R.id.tvWorksNumber)));
    }

    @Test
    public void aWorkWithAPickedPhotoKeepsTheUploadedPicture() throws Exception {
        // A real 40 by 30 JPEG in the cache directory, so the upload carries non-empty bytes.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get());
        ActivityController<MineWorksActivity> works = myWorks(main);
        click(works.get(), R.id.city_type_save);
        NewWorksActivity add = next(works.get(), NewWorksActivity.class);

        click(add, R.id.addpicture);
        // The dialog_now button of the newest dialog is the choice that starts
        // PhotoSelectorActivity, as the next two lines check.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<PhotoModel> picked = new ArrayList<>();
        picked.add(new PhotoModel(photo.getPath()));
        // Simulates the selector returning one PhotoModel in an ArrayList under the "photos"
        // extra, as the add screen reads it.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", picked));
        click(add, R.id.city_type_save);
        waitUntil(add::isFinishing);
        back(works, add);

        waitUntil(() -> rows(works.get()).size() == 1);
        // The server keeps uploads in its "files" table. Exactly one upload with bytes, and the
        // work's pictures field equals that file's stored path, tie the picture to the work.
        List<Map<String, Object>> files = rule.server.store.table("files");
        assertEquals(1, files.size());
        assertTrue(((byte[]) files.get(0).get("bytes")).length > 0);
        assertEquals(files.get(0).get("path"), rows(works.get()).get(0).getPictures());
    }

    @Test
    public void deletingAWorkTakesItOffMyWorks() throws Exception {
        // Seeded over HTTP before logging in, so the works screen finds it on its first load.
        addWork("要删掉的作品");
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get());
        ActivityController<MineWorksActivity> works = myWorks(main);
        waitUntil(() -> rows(works.get()).size() == 1);

        ListView list = works.get().findViewById(R.id.lv_order);
        // getView at the first position after the headers builds that work's row. Clicking its
        // img_dynamic_tv opens the work's detail screen.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.img_dynamic_tv).performClick();
        DynamicActivity detail = next(works.get(), DynamicActivity.class);
        click(detail, R.id.btnDelWorks);
        // Confirms the delete in the dialog that btnDelWorks opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now).performClick();
        waitUntil(detail::isFinishing);

        // The empty placeholder comes back once the list has no rows left.
        waitUntil(() -> works.get().findViewById(R.id.Rl_not).getVisibility() == View.VISIBLE);
        assertTrue(rule.server.store.table("works").isEmpty());
        // assertEquals boxes 0 as an Integer, so this passes only if the store keeps the counter
        // as an Integer decremented back to zero.
        assertEquals(0, me.get("works"));
    }

    @Test
    public void theFansAndFollowsListsShowWhoFollowsWhom() throws Exception {
        // Two more accounts. Their ids come from the maps the store returns.
        String fan = (String) rule.server.store.addAccount("13800000002", "secret2", "个人", "粉丝甲").get("id");
        String idol = (String) rule.server.store.addAccount("13800000003", "secret3", "个人", "偶像乙").get("id");
        // The fan follows the seeded user; the next request makes the seeded user follow the idol.
        // The counters therefore read one fan and one follow.
        send("addFollow?ownId=" + fan + "&friendsId=" + me.get("id"));
        send("addFollow?ownId=" + me.get("id") + "&friendsId=" + idol);

        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        MineFragment mine = mineTab(main.get());
        waitUntil(() -> "粉丝  1".equals(text(mine, R.id.tvFans)));
        // The follows label carries a trailing " | " separator after the count.
        assertEquals("关注  1 | ", text(mine, R.id.tvFollowers));

        // Tapping the fans count opens MineFollowersActivity with the fans list first.
        mine.getView().findViewById(R.id.tvFans).performClick();
        MineFollowersActivity people = next(main.get(), MineFollowersActivity.class);
        waitUntil(() -> shown(people).size() == 1);
        assertEquals("粉丝甲", shown(people).get(0).userVO.nickname);
        // The seeded user does not follow the fan back, so the row's follow flag is false.
        assertFalse(shown(people).get(0).userVO.follow);

        // me_follow_ivButton switches the same list to the people the user follows. The wait then
        // expects the idol as its only row, which the user does follow.
        click(people, R.id.me_follow_ivButton);
        waitUntil(() -> shown(people).size() == 1 && "偶像乙".equals(shown(people).get(0).userVO.nickname));
        assertTrue(shown(people).get(0).userVO.follow);
    }

    @Test
    public void anInvitationCodeIsGeneratedAndMarkedSentOnceTheSmsIsSent() throws Exception {
        // codesScreen() returns only after the screen's single "invitation" request has been
        // handled.
        MineInvitationCodeActivity codes = codesScreen();
        // Iv_1 asks for a new code. Tv_Invite_3 shows it once it has arrived, which the test
        // detects by its eight-character length.
        click(codes, R.id.Iv_1);
        TextView code = codes.findViewById(R.id.Tv_Invite_3);
        waitUntil(() -> code.getText().length() == 8);
        // The store looks the invitation up by its code. It must belong to the seeded user and sit
        // at position 0.
        Map<String, Object> inv = rule.server.store.invitationByCode(code.getText().toString());
        assertEquals(me.get("id"), inv.get("userId"));
        assertEquals(0, inv.get("position"));

        // sendBySms() hands the activity an SMS result, and the activity confirms it against
        // SentSms, whose body is the code on screen. That sets "sent" on the invitation.
        sendBySms(codes);
        waitUntil(() -> Boolean.TRUE.equals(inv.get("sent")));
        // Lets pending callbacks run before the screen's Tv_Not text is read.
        ServerRule.settle();
        assertEquals("4", ((TextView) codes.findViewById(R.id.Tv_Not)).getText().toString());
        // Sent, the code is still free for the invitee to register with.
        assertTrue(send("isUseCode?code=" + code.getText()).contains("\"status\":0"));
    }

    @Test
    public void theCodeSentBySmsAfterASecondIsMadeIsTheOneMarkedSent() {
        // Two codes are made in a row, and both show in the same Tv_Invite_3 view. The SMS must
        // mark only the one on screen, the second.
        MineInvitationCodeActivity codes = codesScreen();
        TextView code = codes.findViewById(R.id.Tv_Invite_3);
        click(codes, R.id.Iv_1);
        waitUntil(() -> code.getText().length() == 8);
        String first = code.getText().toString();
        click(codes, R.id.Iv_3);
        // The second code counts as arrived only when it differs from the first, because the view
        // already holds eight characters.
        waitUntil(() -> code.getText().length() == 8 && !first.equals(code.getText().toString()));
        Map<String, Object> second = rule.server.store.invitationByCode(code.getText().toString());

        sendBySms(codes);
        // Exactly one status update request, so the single update went to one code.
        waitUntil(() -> rule.server.requests("updateInvitationStatus") == 1);
        assertEquals(true, second.get("sent"));
        // The first code's record never received a "sent" key.
        assertNull(rule.server.store.invitationByCode(first).get("sent"));
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() {
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get()).getView().findViewById(R.id.llSettings).performClick();
        SettingActivity settings = next(main.get(), SettingActivity.class);
        click(settings, R.id.main_me_setting_account_safe);
        AccountSafeActivity safe = next(settings, AccountSafeActivity.class);
        click(safe, R.id.main_me_setting_account_safe_change_password);
        ChangePassWordAcitivity change = next(safe, ChangePassWordAcitivity.class);
        // edit_psd_1 takes the old password, and the next two fields take the new one twice.
        type(change, R.id.edit_psd_1, PASSWORD);
        type(change, R.id.edit_psd_2, "newpass9");
        type(change, R.id.edit_psd_3, "newpass9");
        click(change, R.id.main_me_setting_account_safe_change_password_save);
        // After the save, the app goes to ImmediatelyRegisteredActivity. StartTest.afterLoading()
        // must name that same screen as where the app now starts.
        next(change, ImmediatelyRegisteredActivity.class);
        assertEquals(ImmediatelyRegisteredActivity.class.getName(), StartTest.afterLoading().getComponent().getClassName());

        // loginScreen() rather than login(), because a refused login starts no MainActivity to
        // wait for; the prompt text shows the refusal instead.
        LoginActivity old = loginScreen(PHONE, PASSWORD);
        waitUntil(() -> "密码错误".equals(((TextView) old.findViewById(R.id.login_prompt_text)).getText().toString()));
        // mineTab() returns only once the mine fragment exists, so this line stands for a
        // successful login with the new password.
        mineTab(login(PHONE, "newpass9").get());
    }

    @Test
    public void onesOwnRowOpensTheMineTabAndLogoutFinishesTheMainScreen() {
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        // more_master opens the list of people, IndexAllInstitutionActivity.
        click(main.get(), R.id.more_master);
        IndexAllInstitutionActivity people = next(main.get(), IndexAllInstitutionActivity.class);
        ListView list = people.findViewById(R.id.hot_project_listView);
        // Waits for at least one data row besides the header and footer views.
        waitUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first data row sits just after the headers. The test treats it as the user's own
        // row, and the item click passes it as both position and id.
        int own = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(own, null, list), own, own);
        // Tapping one's own row finishes the list screen instead of opening a person page.
        assertTrue(people.isFinishing());
        // Bringing the main screen back to the front shows the mine tab checked.
        main.pause().resume();
        assertTrue(main.get().getrbTabMine().isChecked());

        mineTab(main.get()).getView().findViewById(R.id.llSettings).performClick();
        // The exit button leads to ImmediatelyRegisteredActivity and finishes MainActivity.
        click(next(main.get(), SettingActivity.class), R.id.main_me_setting_exit_login_status);
        next(main.get(), ImmediatelyRegisteredActivity.class);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void feedbackReachesTheServerWithTheSendersName() {
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get()).getView().findViewById(R.id.llSettings).performClick();
        SettingActivity settings = next(main.get(), SettingActivity.class);
        click(settings, R.id.main_me_setting_feedback);
        FeedbackAcitivity kinds = next(settings, FeedbackAcitivity.class);
        // main_me_setting_app_question picks one kind of feedback, and the edit screen shows that
        // kind as its title.
        click(kinds, R.id.main_me_setting_app_question);
        EditFeedbackActivity edit = next(kinds, EditFeedbackActivity.class);
        type(edit, R.id.main_me_setting_oppose_app_edit, "收藏列表打不开");
        click(edit, R.id.main_me_setting_oppose_app_commit);
        waitUntil(edit::isFinishing);

        Map<String, Object> f = rule.server.store.table("feedbacks").get(0);
        assertEquals("收藏列表打不开", f.get("comment"));
        assertEquals("小明", f.get("name"));
        // The feedback kind reaches the server as the title text shown on the edit screen.
        assertEquals(((TextView) edit.findViewById(R.id.Tv_title)).getText().toString(), f.get("style"));
    }

    @Test
    public void anEvaluationShowsOnTheEvaluatedUsersPage() throws Exception {
        // Each user follows the other. The refusal test below shows that an evaluation of someone
        // not followed is refused.
        String friend = (String) rule.server.store.addAccount("13800000002", "secret2", "个人", "小红").get("id");
        send("addFollow?ownId=" + me.get("id") + "&friendsId=" + friend);
        send("addFollow?ownId=" + friend + "&friendsId=" + me.get("id"));

        // false: the comment button must not read "修改评论", since this user has not evaluated the
        // friend before.
        CommentActivity comment = commentOn(friend, false);
        type(comment, R.id.et, "演技很自然，合作愉快");
        click(comment, R.id.commitBtn);
        waitUntil(comment::isFinishing);

        // The evaluated user logs in, and the evaluations count shows on their own mine tab and on
        // their evaluations screen.
        ActivityController<MainActivity> main = login("13800000002", "secret2");
        MineFragment mine = mineTab(main.get());
        waitUntil(() -> "1条评价".equals(text(mine, R.id.tvEvaluateOrArtist)));
        mine.getView().findViewById(R.id.llEvaluateOrArtist).performClick();
        MineEvaluationArtistsActivity evaluations = next(main.get(), MineEvaluationArtistsActivity.class);
        TextView count = evaluations.findViewById(R.id.me_scan_me_tv_a);
        waitUntil(() -> "1条评价".equals(count.getText().toString()));
    }

    @Test
    public void aPersonWhoJoinsAnInstitutionIsAmongItsArtistsUntilRemoved() {
        // An institution account ("机构") with an institution type, for the seeded user to apply to.
        Map<String, Object> agency = rule.server.store.addAccount("13800000005", "agency1", "机构", "星光传媒");
        agency.put("institutionType", "经纪公司");
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get());
        click(main.get(), R.id.llBasicData);
        ActivityController<MinePersonalDataActivity> data = open(main.get(), MinePersonalDataActivity.class);
        TextView organ = data.get().findViewById(R.id.personal_data_organ);
        // Before applying, the organisation row shows "未加入".
        assertEquals("未加入", organ.getText().toString());
        click(data.get(), R.id.personal_data_organ_row);
        MineSubsidiaryOrganActivity organs = next(data.get(), MineSubsidiaryOrganActivity.class);
        // The search text matches the single institution account, so the list has exactly one row.
        type(organs, R.id.search_edit_text, "星光");
        click(organs, R.id.search_view_img);
        ListView found = organs.findViewById(R.id.subsidiary_organ_list);
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // institution_btn on that row applies, and the dialog confirms. The organs screen finishes
        // once the request is done.
        found.getAdapter().getView(0, null, found).findViewById(R.id.institution_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now).performClick();
        waitUntil(organs::isFinishing);
        back(data, organs);
        // The returned result makes the organisation row show "审核中" while the application waits.
        assertEquals("审核中", organ.getText().toString());

        // The institution takes the person in (its staff do that outside the app), then logs in.
        Mine.acceptApplication(rule.server.store, (String) me.get("id"));
        // A new login screen. Institutions log in through agency_login, and InstitutionActivity's
        // form uses the same field and button ids as LoginActivity's.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.agency_login);
        InstitutionActivity institution = next(login, InstitutionActivity.class);
        type(institution, R.id.account_phone, "13800000005");
        type(institution, R.id.login_psw, "agency1");
        click(institution, R.id.login_a);
        // The institution login starts MainActivity like a person's login does, so open() builds
        // it the same way.
        ActivityController<MainActivity> agencyMain = open(institution, MainActivity.class);
        MineFragment mine = mineTab(agencyMain.get());
        waitUntil(() -> "1个艺人".equals(text(mine, R.id.tvEvaluateOrArtist)));
        mine.getView().findViewById(R.id.llEvaluateOrArtist).performClick();
        MineEvaluationArtistsActivity artists = next(agencyMain.get(), MineEvaluationArtistsActivity.class);
        TextView count = artists.findViewById(R.id.me_scan_me_tv_a);
        waitUntil(() -> "1个艺人".equals(count.getText().toString()));

        ListView list = artists.findViewById(R.id.lv_order);
        // tvClick1 on the first artist row removes that artist once the dialog is confirmed.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tvClick1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now).performClick();
        // With no artists left, the count text changes, the list is hidden, and the store clears
        // the person's institutionId and the agency's users counter.
        waitUntil(() -> "还没有艺人~".equals(count.getText().toString()));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("", me.get("institutionId"));
        assertEquals(0, agency.get("users"));
    }

    // --- the rules they rest on ---

    @Test
    public void aPersonsPageMarksTheWorksICollected() throws Exception {
        // The friend has two works, and the seeded user collects only the one whose content is
        // "收藏的".
        String friend = (String) rule.server.store.addAccount("13800000002", "secret2", "个人", "小红").get("id");
        for (String content : new String[] {"收藏的", "没收藏的"}) {
            // The content is URL-encoded because the query string carries non-ASCII characters.
            send("addWorks?status=0&userId=" + friend + "&content=" + URLEncoder.encode(content, "UTF-8"));
        }
        for (Map<String, Object> w : rule.server.store.table("works")) {
            if ("收藏的".equals(w.get("content"))) {
                send("addCollection?userId=" + me.get("id") + "&workId=" + w.get("id"));
            }
        }
        // personsPage() builds AgentDetailActivity directly with the extras the follows list
        // sends.
        AgentDetailActivity page = personsPage(login(PHONE, PASSWORD), friend).get();
        waitUntil(() -> "小红".equals(((TextView) page.findViewById(R.id.tvUserName)).getText().toString()));
        click(page, R.id.rbWork);
        ListView works = page.findViewById(R.id.meWorksListView);
        // The count must exceed the headers by more than one, so both work rows are in the
        // adapter.
        waitUntil(() -> works.getAdapter() != null && works.getAdapter().getCount() > works.getHeaderViewsCount() + 1);
        int[] icons = new int[2];
        for (int row = 0; row < 2; row++) {
            View item = works.getAdapter().getView(works.getHeaderViewsCount() + row, null, works);
            // getCreatedFromResId gives the drawable resource the collect icon was loaded from.
            int shown = shadowOf(((ImageView) item.findViewById(R.id.img_dynamic_drop)).getDrawable()).getCreatedFromResId();
            // The icon is stored by the row's content rather than by row order: slot 0 for the
            // collected work and slot 1 for the other.
            icons["收藏的".equals(((TextView) item.findViewById(R.id.img_dynamic_tv)).getText().toString()) ? 0 : 1] = shown;
        }
        assertEquals(R.drawable.home_acti_icon_collection_highlight, icons[0]);
        assertEquals(R.drawable.home_activity_p_icon_collection, icons[1]);
    }

    @Test
    public void aPersonsPageRebuiltOnItsCommentTabLoadsTheEvaluationsAgain() {
        String friend = (String) rule.server.store.addAccount("13800000002", "secret2", "个人", "小红").get("id");
        ActivityController<AgentDetailActivity> page = personsPage(login(PHONE, PASSWORD), friend);
        click(page.get(), R.id.rbComment);
        // The comment tab sends the first evaluations request. settle() lets it finish, so the
        // count taken next is stable.
        waitUntil(() -> rule.server.requests("getEvaluations") == 1);
        ServerRule.settle();
        int before = rule.server.requests("getEvaluations");
        // recreate() destroys and rebuilds the page while the comment tab is selected. The rebuilt
        // page must ask again, with the friend's id in the query.
        page.recreate();
        waitUntil(() -> rule.server.requests("getEvaluations") > before);
        assertTrue(rule.server.lastQuery("getEvaluations").contains("userId=" + friend));
    }

    @Test
    public void myWorksLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        // 21 works make one full page plus one. The first load shows 20 rows, newest first, so
        // "作品21" comes first.
        for (int i = 1; i <= 21; i++) {
            addWork("作品" + i);
        }
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get());
        ActivityController<MineWorksActivity> works = myWorks(main);
        waitUntil(() -> rows(works.get()).size() == 20);
        assertEquals("作品21", rows(works.get()).get(0).getContent());
        // The list footer is the load-more control. It is visible while more pages exist.
        View more = works.get().findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());

        // Clicking it loads the last work, "作品1" at index 20, after which nothing is left and the
        // footer hides.
        more.performClick();
        waitUntil(() -> rows(works.get()).size() == 21);
        assertEquals("作品1", rows(works.get()).get(20).getContent());
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void aVideoLinkThatIsNotAnAddressIsRefused() {
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get());
        ActivityController<MineWorksActivity> works = myWorks(main);
        click(works.get(), R.id.city_type_save);
        NewWorksActivity add = next(works.get(), NewWorksActivity.class);
        type(add, R.id.new_works_input, "试镜片段");
        // A link that is not a web address. The server still receives exactly one addWorks
        // request.
        type(add, R.id.input_link_edit, "我的视频");
        click(add, R.id.city_type_save);
        waitUntil(() -> rule.server.requests("addWorks") == 1);
        ServerRule.settle();

        // The screen stays open and the works table stays empty, so the server refused the work.
        assertFalse(add.isFinishing());
        assertTrue(rule.server.store.table("works").isEmpty());
    }

    @Test
    public void aSecondEvaluationReplacesTheFirst() throws Exception {
        String friend = (String) rule.server.store.addAccount("13800000002", "secret2", "个人", "小红").get("id");
        send("addFollow?ownId=" + me.get("id") + "&friendsId=" + friend);
        send("addFollow?ownId=" + friend + "&friendsId=" + me.get("id"));
        // The first evaluation is made with no earlier one, so before is false.
        CommentActivity first = commentOn(friend, false);
        type(first, R.id.et, "第一次的评价");
        click(first, R.id.commitBtn);
        waitUntil(first::isFinishing);

        // true: the page now offers to change the comment, and the comment screen opens prefilled
        // with the first text.
        CommentActivity second = commentOn(friend, true);
        assertEquals("第一次的评价", ((TextView) second.findViewById(R.id.et)).getText().toString());
        type(second, R.id.et, "改过的评价内容");
        click(second, R.id.commitBtn);
        waitUntil(second::isFinishing);

        // The store still holds one evaluation with the new content. getUserById reports the count
        // as the string "1".
        assertEquals(1, rule.server.store.table("evaluations").size());
        assertEquals("改过的评价内容", rule.server.store.table("evaluations").get(0).get("content"));
        assertTrue(send("getUserById?userId=" + friend).contains("\"evaluations\":\"1\""));
    }

    @Test
    public void anEvaluationOfSomeoneNotFollowedIsRefused() throws Exception {
        String stranger = (String) rule.server.store.addAccount("13800000002", "secret2", "个人", "路人").get("id");
        login(PHONE, PASSWORD);
        // profile() reads the person as the logged-in user's person page does. isXianghuFollow 0
        // is the value for someone not followed both ways.
        GetUserByIdResponse.DataEntity page = profile(stranger);
        // The person's page does not open the comment screen then; the server refuses the evaluation too.
        assertEquals(0, page.isXianghuFollow);
        // commentScreen() opens CommentActivity directly, because the person page would not open
        // it here.
        CommentActivity comment = commentScreen(page);
        type(comment, R.id.et, "没关注也想评价");
        click(comment, R.id.commitBtn);
        waitUntil(() -> rule.server.requests("addEvaluation") == 1);
        // After the single addEvaluation request settles, the screen is still open and nothing is
        // stored.
        ServerRule.settle();

        assertFalse(comment.isFinishing());
        assertTrue(rule.server.store.table("evaluations").isEmpty());
    }

    // --- helpers ---

    private LoginActivity loginScreen(String phone, String password) {
        // setupActivity creates, starts and resumes the login screen before the fields are typed.
        // The method returns right after the click, without waiting for any result.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.account_phone, phone);
        type(login, R.id.login_psw, password);
        click(login, R.id.login_a);
        return login;
    }

    private ActivityController<MainActivity> login(String phone, String password) {
        // open() waits until the login screen starts MainActivity and builds it with that intent,
        // so a refused login never returns from here.
        return open(loginScreen(phone, password), MainActivity.class);
    }

    private static MineFragment mineTab(MainActivity main) {
        main.getrbTabMine().performClick();
        // A one-slot array, because the lambda cannot assign a local variable. It keeps the last
        // MineFragment whose view has been created.
        MineFragment[] mine = new MineFragment[1];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) {
                    mine[0] = (MineFragment) f;
                }
            }
            return mine[0] != null;
        });
        return mine[0];
    }

    /** The invitation codes screen, opened from the mine tab, once it has the user's codes. */
    private MineInvitationCodeActivity codesScreen() {
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        mineTab(main.get()).getView().findViewById(R.id.llShareCode).performClick();
        MineInvitationCodeActivity codes = next(main.get(), MineInvitationCodeActivity.class);
        // Waits for the screen's single codes request, then lets its callbacks finish so the code
        // views are filled.
        waitUntil(() -> rule.server.requests("invitation") == 1);
        ServerRule.settle();
        return codes;
    }

    /** The SMS app sends the code shown: the message the user sent holds it. */
    private static void sendBySms(MineInvitationCodeActivity codes) {
        click(codes, R.id.Rl_SMS);
        // The SMS row must start an ACTION_SENDTO intent. Its "sms_body" extra is the message
        // text.
        Intent sms = shadowOf(codes).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Kept in a static field because Robolectric creates the provider instance itself. query()
        // reads it when the activity asks.
        SentSms.body = sms.getStringExtra("sms_body");
        // Registers SentSms under the "sms" authority before the result arrives, so the activity's
        // lookup reaches it.
        Robolectric.setupContentProvider(SentSms.class, "sms");
        shadowOf(codes).receiveResult(sms, Activity.RESULT_OK, null);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Like ServerRule.next, keeping the controller to bring the screen back after the next one. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        // Polls until the screen has started something. The assignment inside the lambda keeps
        // that intent for the checks below.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup() runs create, start and resume with the very intent the app built, so its extras
        // reach the new screen.
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    /** The screen that started "done" gets its result and comes back to the front. */
    private static void back(ActivityController<? extends Activity> screen, Activity done) {
        // Pausing first makes resume() run the screen's onResume again after the result arrives,
        // as it would on a device.
        screen.pause();
        // Uses the finished screen's intent, result code and result intent, exactly as that screen
        // set them before finishing.
        shadowOf(screen.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        screen.resume();
        // Runs work posted to the main looper, so the views show the result before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<MineWorksActivity> myWorks(ActivityController<MainActivity> main) {
        // Clicks llWorks on the MineFragment, so mineTab() must have run first or no view exists.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.llWorks).performClick();
            }
        }
        ActivityController<MineWorksActivity> works = open(main.get(), MineWorksActivity.class);
        // Waits for the first works request and lets it settle, so rows() sees the loaded list.
        waitUntil(() -> rule.server.requests("getWorks") > 0);
        ServerRule.settle();
        return works;
    }

    private static List<WorkVO> rows(MineWorksActivity works) {
        ListView list = works.findViewById(R.id.lv_order);
        List<WorkVO> rows = new ArrayList<>();
        if (list.getAdapter() != null) {
            // Counts only the rows between the header and footer views. With no adapter set, the
            // result is empty.
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                rows.add((WorkVO) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    private static List<GetFansResponse.DataEntity> shown(MineFollowersActivity people) {
        ListView list = people.findViewById(R.id.me_follow_listView);
        List<GetFansResponse.DataEntity> rows = new ArrayList<>();
        // This list has no header views to skip. A missing adapter also gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add((GetFansResponse.DataEntity) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** A work of mine, sent as NewWorksActivity sends it. */
    private void addWork(String content) throws Exception {
        // The same request NewWorksActivity sends, with status 0 and URL-encoded content.
        send("addWorks?status=0&userId=" + me.get("id") + "&content=" + URLEncoder.encode(content, "UTF-8"));
    }

    /** A request as another user's app sends it. */
    private String send(String query) throws Exception {
        // The "\A" delimiter makes next() return the whole response body at once. An empty body
        // makes Scanner.next() throw NoSuchElementException.
        try (Scanner in = new Scanner(new URL(rule.server.url() + "/gk/dc/" + query).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The person's profile as the logged-in user's person page (AgentDetailActivity) reads it. */
    private GetUserByIdResponse.DataEntity profile(String friend) throws Exception {
        // The same getUserById query the person page sends, parsed with JsonUtil into the
        // response's data entity.
        return JsonUtil.fromJson(send("getUserById?userId=" + me.get("id") + "&friendId=" + friend),
                GetUserByIdResponse.class).data;
    }

    /** The person's page, as the follows list opens it. */
    private static ActivityController<AgentDetailActivity> personsPage(ActivityController<MainActivity> main, String person) {
        // type 0 and the person's userId are the extras the follows list puts on this intent.
        Intent intent = new Intent(main.get(), AgentDetailActivity.class).putExtra("type", 0).putExtra("userId", person);
        return Robolectric.buildActivity(AgentDetailActivity.class, intent).setup();
    }

    /** The comment screen as the person page opens it. */
    private static CommentActivity commentScreen(GetUserByIdResponse.DataEntity page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        // The person's data entity, a "comment" marker and empty content, as the person page sends
        // for a new comment.
        intent.putExtra("data", page);
        intent.putExtra("comment", "comment");
        intent.putExtra("content", "");
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /**
     * The logged-in user opens the person's page from the follows list, looks at its evaluations and taps
     * "评论" (or "修改评论", when the user evaluated the person before).
     */
    private CommentActivity commentOn(String friend, boolean before) {
        ActivityController<MainActivity> main = login(PHONE, PASSWORD);
        // tvFollowers opens the list of people the user follows. The friend must be its only row.
        mineTab(main.get()).getView().findViewById(R.id.tvFollowers).performClick();
        MineFollowersActivity people = next(main.get(), MineFollowersActivity.class);
        waitUntil(() -> shown(people).size() == 1 && friend.equals(shown(people).get(0).userVO.id));
        ListView list = people.findViewById(R.id.me_follow_listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.me_artist_RL).performClick();
        AgentDetailActivity page = next(people, AgentDetailActivity.class);
        TextView name = page.findViewById(R.id.tvUserName);
        waitUntil(() -> "小红".equals(name.getText().toString()));
        // Lets delayed main-looper tasks from opening the page run first, so the request count
        // taken next is not overtaken by them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int loaded = rule.server.requests("getEvaluations");
        click(page, R.id.rbComment);
        // Switching to the comment tab sends a fresh evaluations request. Its answer decides the
        // text of the comment button.
        waitUntil(() -> rule.server.requests("getEvaluations") > loaded);
        // Waits until the button text matches whether an evaluation already exists: "修改评论" only
        // when before is true.
        waitUntil(() -> "修改评论".equals(page.getBeginComment().getText().toString()) == before);
        ServerRule.settle();
        // RL_b is the comment button's row, and it opens CommentActivity.
        click(page, R.id.RL_b);
        return next(page, CommentActivity.class);
    }

    /** The device's SMS store, holding the one message the user just sent (type 2). */
    public static class SentSms extends ContentProvider {
        /**
         * Set by sendBySms() before the provider is registered; query() returns it as the sent
         * message's body.
         */
        static String body;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor uses the caller's projection. addRow throws IllegalArgumentException
            // unless the projection names six columns, matching the six values in this row's
            // order.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1, "13700000009", null, body, System.currentTimeMillis(), 2});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are no-ops: no type, no insert, and nothing deleted or
            // updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
