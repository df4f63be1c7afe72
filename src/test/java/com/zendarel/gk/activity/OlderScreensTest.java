/*
 * Robolectric tests that start screens directly, with the extras their callers put, after the
 * @Before method creates an account and logs in through LoginActivity. Each test fills the
 * GkServer's store, acts through the screen's views, dialogs and switches, and then waits for the
 * store, the account map, the screen's text or MyApplication fields to show the result. waitUntil
 * from ServerRule runs the main looper until answers arrive. The helpers build activities with
 * given extras, count and build data rows of a ListView, and send plain requests as another user.
 */
package com.zendarel.gk.activity;

import static com.zendarel.gk.ServerRule.click;
import static com.zendarel.gk.ServerRule.next;
import static com.zendarel.gk.ServerRule.type;
import static com.zendarel.gk.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.ServerRule;
import com.zendarel.gk.activity.home.MoreGPersonActivity;
import com.zendarel.gk.activity.me.personalagentdata.ArtistActivity;
import com.zendarel.gk.activity.me.personalagentdata.MeFollowActivity;
import com.zendarel.gk.activity.me.personalpersondata.NicknameActivity;
import com.zendarel.gk.activity.me.personalpersondata.SubsidiaryOrganActivity;
import com.zendarel.gk.activity.me.settingdata.InformationActivity;
import com.zendarel.gk.activity.me.settingdata.SecertActivity;
import com.zendarel.gk.entity.home.MoreGPerson;
import com.zendarel.gk.entity.my.ArtistData;
import com.zendarel.gk.ui.InstitutionActivity;
import com.zendarel.gk.ui.LoginActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;

import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's screens, started as Android starts them (with the extras their older callers put)
 * after a login through the program's login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The account map returned by addAccount; the nickname test reads the saved change from this
     * same map.
     */
    private Map<String, Object> me;

    @Before
    public void account() {
        me = rule.server.store.addAccount("13912345678", "pass123", "个人", "小明");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.account_phone, "13912345678");
        type(login, R.id.login_psw, "pass123");
        click(login, R.id.login_a);
        // The login screen closing is taken as the sign that the login succeeded.
        waitUntil(login::isFinishing);
    }

    // --- an editor ---

    @Test
    public void theNicknameEditorSavesTheLoggedInUsersNickname() {
        NicknameActivity editor = start(NicknameActivity.class, new Intent().putExtra("Nick", "小明"));
        type(editor, R.id.it_said_input_box, "大明");
        click(editor, R.id.saidBtn);
        waitUntil(editor::isFinishing);
        // The new nickname is checked in the account map from addAccount.
        assertEquals("大明", me.get("nickname"));
    }

    // --- lists ---

    @Test
    public void aFanFollowedAndUnfollowedFromTheFansListIsStored() throws Exception {
        String fan = (String) rule.server.store.addAccount("13800000002", "secret2", "个人", "粉丝甲").get("id");
        // The second account follows the logged-in one, so the list started below shows one row.
        send("addFollow?ownId=" + fan + "&friendsId=" + me.get("id"));
        MeFollowActivity fans = start(MeFollowActivity.class, new Intent().putExtra("key", 2));
        ListView list = fans.findViewById(R.id.me_follow_listView);
        waitUntil(() -> rows(list) == 1);

        // A fresh row view is clicked; its button adds a second follow, from the logged-in account
        // to the follower.
        row(list, 0).findViewById(R.id.attention_btn).performClick();
        waitUntil(() -> rule.server.store.table("follows").size() == 2);
        Map<String, Object> follow = rule.server.store.table("follows").get(1);
        assertEquals(me.get("id"), follow.get("ownId"));
        assertEquals(fan, follow.get("friendsId"));

        // A second press asks for confirmation, and dialog_now confirms the unfollow; two toasts
        // are expected, one for each action.
        row(list, 0).findViewById(R.id.attention_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now).performClick();
        waitUntil(() -> rule.server.store.table("follows").size() == 1);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void aRowOfTheRecommendedPeopleOpensThatPersonsPage() {
        rule.server.store.addAccount("13800000003", "secret3", "个人", "偶像乙");
        MoreGPersonActivity people = start(MoreGPersonActivity.class, new Intent());
        ListView list = people.findViewById(R.id.hot_expert_listView);
        waitUntil(() -> rows(list) == 2);
        // The list holds two rows, so the wanted row is searched for by nickname, starting past
        // the header views.
        int at = list.getHeaderViewsCount();
        while (!"偶像乙".equals(((MoreGPerson.Rows) list.getAdapter().getItem(at)).getNickname())) {
            at++;
        }
        // The item click gets a view built for that position, with the position also passed as the
        // id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);

        AgentDetailActivity page = next(people, AgentDetailActivity.class);
        TextView name = page.findViewById(R.id.tvUserName);
        // The detail page fills the name only after its own answer arrives.
        waitUntil(() -> "偶像乙".equals(name.getText().toString()));
    }

    @Test
    public void theArtistListShowsTheLoggedInInstitutionsMembers() {
        Map<String, Object> institution = rule.server.store.addAccount("13900000009", "instpass", "机构", "星光");
        // Setting institutionId on the member's account map links it to the institution in the
        // store.
        rule.server.store.addAccount("13800000004", "secret4", "个人", "艺人丙").put("institutionId", institution.get("id"));
        // Logs in as the institution through its own login screen before the list is opened.
        InstitutionActivity login = start(InstitutionActivity.class, new Intent());
        type(login, R.id.account_phone, "13900000009");
        type(login, R.id.login_psw, "instpass");
        click(login, R.id.login_a);
        waitUntil(login::isFinishing);
        // "AA", the number of artists, shows the lists.
        ArtistActivity artists = start(ArtistActivity.class, new Intent().putExtra("AA", 1));
        ListView list = artists.findViewById(R.id.me_scan_me_artist_listview_a);
        // The adapter is checked for null first because the list has none until the answer
        // arrives.
        waitUntil(() -> list.getAdapter() != null && rows(list) == 1);
        // Index 0 reads the first data row only while the list has no header views.
        assertEquals("艺人丙", ((ArtistData) list.getAdapter().getItem(0)).getNickname());
    }

    @Test
    public void anApplicationToAnInstitutionShowsAtOnceAndTheScreenClosesLater() {
        rule.server.store.addAccount("13900000009", "instpass", "机构", "星光");
        SubsidiaryOrganActivity organs = start(SubsidiaryOrganActivity.class, new Intent().putExtra("status", "未认证"));
        type(organs, R.id.search_edit_text, "星光");
        click(organs, R.id.search_view_img);
        ListView list = organs.findViewById(R.id.subsidiary_organ_list);
        waitUntil(() -> rows(list) == 1);
        TextView apply = row(list, 0).findViewById(R.id.institution_btn);
        apply.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now).performClick();
        // The button shows the success text while the screen is still open; the screen closes only
        // afterwards.
        waitUntil(() -> "申请成功".equals(apply.getText().toString()));
        assertFalse(organs.isFinishing());
        waitUntil(organs::isFinishing);
    }

    // --- settings ---

    @Test
    public void thePrivacySwitchKeepsItsOwnChoiceApartFromTheMentionPush() {
        // The referral switch is turned on in one screen, then the recommend switch in another is
        // turned on and off; the referral choice must stay on.
        Switch refer = start(InformationActivity.class, new Intent()).findViewById(R.id.main_me_setting_switch_refer);
        refer.setChecked(true);
        Switch recommend = start(SecertActivity.class, new Intent()).findViewById(R.id.main_me_setting_recommend_first_pager);
        recommend.setChecked(true);
        recommend.setChecked(false);
        assertEquals("true", MyApplication.isReferToYou);
        assertEquals("false", MyApplication.isRecommendFirstPager);
    }

    // --- helpers ---

    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // setClass only sets the component on the given intent, so the extras already put stay
        // with it.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static int rows(ListView list) {
        // A ListView with headers or footers reports them in its adapter's count, so they are
        // subtracted to leave data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // getView with no view to reuse builds a fresh view for data row i, offset past the
        // headers, rather than returning one shown on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** A request as another user's app sends it. */
    private String send(String query) throws Exception {
        // The same plain request as OlderAnswersTest makes; the whole body is returned as one
        // string.
        try (Scanner in = new Scanner(new URL(rule.server.url() + "/gk/dc/" + query).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
