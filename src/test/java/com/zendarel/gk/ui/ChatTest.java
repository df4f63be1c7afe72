/*
 * Checks that direct messages travel between two seeded accounts. The first account logs in, opens
 * the second's person page through an AgentDetailActivity intent, taps RL_a and sends two texts.
 * The second account then logs in and opens the first's page the same way. The test checks the
 * room title, the two messages in the order sent, and that each message in the chat manager's
 * conversation for "gkuser_" plus the first id comes from that user. Both helpers return the next
 * activity, so the steps chain.
 */
package com.zendarel.gk.ui;

import static com.zendarel.gk.ServerRule.click;
import static com.zendarel.gk.ServerRule.next;
import static com.zendarel.gk.ServerRule.type;
import static com.zendarel.gk.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.zendarel.gk.R;
import com.zendarel.gk.ServerRule;
import com.zendarel.gk.ui.message.DialogRoomActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat between two accounts: the person page's 私信 opens the room, the chat service delivers. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void messagesSentFromAPersonsPageReachThatPersonsRoom() {
        String a = (String) rule.server.store.addAccount("13800000001", "secretA", "个人", "阿甲").get("id");
        String b = (String) rule.server.store.addAccount("13800000002", "secretB", "个人", "阿乙").get("id");

        DialogRoomActivity room = room(login("13800000001", "secretA"), b, "阿乙");
        // Each text is typed and then sent before the next one, so the other room should list them
        // at positions 0 and 1 in this order.
        for (String text : new String[] {"你好", "在吗"}) {
            type(room, R.id.etContent, text);
            click(room, R.id.btnSend);
        }

        DialogRoomActivity other = room(login("13800000002", "secretB"), a, "阿甲");
        assertEquals("阿甲", ((TextView) other.findViewById(R.id.tvTitle)).getText().toString());
        ListView messages = other.findViewById(R.id.lvMessages);
        assertEquals(2, messages.getCount());
        assertEquals("你好", messages.getItemAtPosition(0));
        assertEquals("在吗", messages.getItemAtPosition(1));
        // Conversations are keyed by "gkuser_" followed by the store id. Every message in the
        // first user's conversation must carry that same sender.
        for (EMMessage m : EMChatManager.getInstance().getConversation("gkuser_" + a).getAllMessages()) {
            assertEquals("gkuser_" + a, m.getFrom());
        }
    }

    /**
     * Opens LoginActivity directly rather than going through the start screen, and expects the
     * login to succeed.
     */
    private static MainActivity login(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.account_phone, phone);
        type(login, R.id.login_psw, password);
        click(login, R.id.login_a);
        return next(login, MainActivity.class);
    }

    /** The logged-in user opens the person's page (as the follows list opens it) and taps 私信. */
    private static DialogRoomActivity room(Activity from, String person, String name) {
        // The extras are type 0 and the target's userId. The page fills in the name from the
        // server, so the test waits for it before tapping RL_a.
        Intent intent = new Intent(from, AgentDetailActivity.class).putExtra("type", 0).putExtra("userId", person);
        AgentDetailActivity page = Robolectric.buildActivity(AgentDetailActivity.class, intent).setup().get();
        waitUntil(() -> name.equals(((TextView) page.findViewById(R.id.tvUserName)).getText().toString()));
        click(page, R.id.RL_a);
        return next(page, DialogRoomActivity.class);
    }
}
