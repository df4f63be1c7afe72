/*
 * Robolectric tests that fill the GkServer's store, drive real screens with ServerRule's helpers,
 * and check what the screens make of the server's answers. One enters an invitation code and
 * expects the nickname screen to receive it. The other saves a work and an event as collections of
 * one account, logs in as that account and reads the collection list's rows. send issues plain GET
 * requests under /gk/dc/ to set data up the way the app would.
 */
package com.zendarel.gk.activity;

import static com.zendarel.gk.ServerRule.click;
import static com.zendarel.gk.ServerRule.next;
import static com.zendarel.gk.ServerRule.type;
import static com.zendarel.gk.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ServerRule;
import com.zendarel.gk.activity.me.personalagentdata.MeAgentStoreActivity;
import com.zendarel.gk.activity.register.RegistActivity;
import com.zendarel.gk.entity.my.MyCollectionEntity;
import com.zendarel.gk.ui.LoginActivity;
import com.zendarel.gk.ui.MainActivity;
import com.zendarel.gk.ui.RegistNicknameActivity;

import gkserver.Index;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older screens read the stand-in's shared answers with their own parsers. */
@RunWith(RobolectricTestRunner.class)
public class OlderAnswersTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aGoodInvitationCodeGoesOnToTheNickname() {
        // addAccount returns the stored account map, whose id becomes the inviter.
        String inviter = (String) rule.server.store.addAccount("13800000001", "secret1", "个人", "邀请人").get("id");
        String code = (String) rule.server.store.newInvitation(inviter, null, null).get("code");
        // Started by the older RegistSecondActivity, with no extras.
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        type(regist, R.id.input_invite_code, code);
        click(regist, R.id.inviteCode_next);
        // next waits for the nickname screen to start, and the code travels to it as the "code"
        // extra.
        assertEquals(code, next(regist, RegistNicknameActivity.class).getIntent().getStringExtra("code"));
    }

    @Test
    public void myCollectionsFillTheOlderList() throws Exception {
        String me = (String) rule.server.store.addAccount("13800000001", "secret1", "个人", "观众").get("id");
        String friend = (String) rule.server.store.addAccount("13800000002", "secret2", "个人", "演员甲").get("id");
        // The content is URL-encoded because it is not plain ASCII; it is the only work, so it
        // sits at index 0 of the works table.
        send("addWorks?status=0&userId=" + friend + "&content=" + URLEncoder.encode("他的作品", "UTF-8"));
        String workId = (String) rule.server.store.table("works").get(0).get("id");
        String activeId = (String) Index.addActive(rule.server.store, "夏日电影节", "b.jpg", "b.html", "2030-07-01 10:00",
                "2030-07-05 18:00", "上海").get("id");
        // One collection points at a work and the other at an event.
        send("addCollection?userId=" + me + "&workId=" + workId);
        send("addCollection?userId=" + me + "&activeId=" + activeId);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.account_phone, "13800000001");
        type(login, R.id.login_psw, "secret1");
        click(login, R.id.login_a);
        // Waits until the main screen starts, so the login has finished before the list is opened.
        next(login, MainActivity.class);

        // Started by the older MainMeFragment ("我的保存"), with no extras.
        MeAgentStoreActivity store = Robolectric.buildActivity(MeAgentStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeAgentStoreActivity.class)).setup().get();
        TextView count = store.findViewById(R.id.me_scan_me_tv_a);
        // The count text changes only once the list's answer has arrived and been parsed.
        waitUntil(() -> "2条收藏".equals(count.getText().toString()));
        ListView list = store.findViewById(R.id.me_scan_store_listview);
        List<String> shown = new ArrayList<>();
        // Only MyCollectionEntity items are kept, which passes over any header or footer items of
        // the adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MyCollectionEntity) {
                MyCollectionEntity row = (MyCollectionEntity) list.getAdapter().getItem(i);
                // Type 2 rows are labelled by their name, the others by nickname and content, so
                // the expected string shows the event before the work.
                shown.add(row.getCollectionType() == 2 ? row.getName() : row.getNickname() + ":" + row.getContent());
            }
        }
        assertEquals("[夏日电影节, 演员甲:他的作品]", shown.toString());
    }

    /** A request as the app sends it. */
    private String send(String query) throws Exception {
        // The \A delimiter makes next return the whole body in one token; the stream is closed by
        // try-with-resources.
        try (Scanner in = new Scanner(new URL(rule.server.url() + "/gk/dc/" + query).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
