/*
 * Drives the account flows through the app's real activities under Robolectric, against the server
 * held by ServerRule. Each test seeds accounts or invitations in rule.server.store, opens an
 * activity, types into fields and clicks by view id, then follows each started screen with next.
 * It checks views, dialogs, int preferences and what rule.server recorded. The login helper starts
 * from ImmediatelyRegisteredActivity with the intent from StartTest.afterLoading and returns the
 * LoginActivity after submitting, so each caller decides whether to expect MainActivity, an error
 * prompt or a further step. Steps within one test share state through preferences, such as the int
 * under key "1".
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

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.ServerRule;
import com.zendarel.gk.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Registration, login and password reset, from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The phone used in every test except the malformed-phone one, which submits "12345" instead.
     */
    private static final String PHONE = "13912345678";

    /**
     * Returns the login screen rather than the next activity, so a refused login can still be
     * inspected. Two tests pass empty strings only to reach this screen and then carry on from
     * there.
     */
    private LoginActivity login(String phone, String password) {
        ImmediatelyRegisteredActivity start = Robolectric.buildActivity(ImmediatelyRegisteredActivity.class,
                StartTest.afterLoading()).setup().get();
        click(start, R.id.btnLogin);
        LoginActivity login = next(start, LoginActivity.class);
        type(login, R.id.account_phone, phone);
        type(login, R.id.login_psw, password);
        click(login, R.id.login_a);
        return login;
    }

    /**
     * Both refusal tests compare this text: once with the message the server sent back, once with
     * the app's own phone check.
     */
    private static String prompt(LoginActivity login) {
        return ((TextView) login.findViewById(R.id.login_prompt_text)).getText().toString();
    }

    @Test
    public void aNewPhoneRegistersIsLoggedInAndTheNextStartOpensMain() {
        // The invitation is bound to no phone (third argument null), so registration asks for the
        // code on RegistSecondActivity. Compare the invitation test near the end, where the phone
        // is bound and this step is skipped.
        String inviter = (String) rule.server.store.addAccount("13800000001", "secret1", "个人", "邀请人").get("id");
        String code = (String) rule.server.store.newInvitation(inviter, null, null).get("code");

        ImmediatelyRegisteredActivity start = Robolectric.buildActivity(ImmediatelyRegisteredActivity.class,
                StartTest.afterLoading()).setup().get();
        click(start, R.id.btnRegistered);
        RegisterActivity register = next(start, RegisterActivity.class);
        type(register, R.id.registered_phone, PHONE);
        click(register, R.id.registered_acquire);
        // The code is read back from the store, so it must exist before it is typed. The second
        // wait requires the app to have saved PHONE under "KEY_phoneRegister" first.
        waitUntil(() -> rule.server.store.lastCode(PHONE) != null);
        ServerRule.waitUntil(() -> PHONE.equals(PreferenceUtils.getPrefString(register, "KEY_phoneRegister", "")));
        // The SMS code goes into the field with id registered_password. The account's real
        // password is typed later, on the nickname screen.
        type(register, R.id.registered_password, rule.server.store.lastCode(PHONE));
        ((CheckBox) register.findViewById(R.id.register_checkBox)).setChecked(true);
        click(register, R.id.registered_next_step);

        RegistSecondActivity second = next(register, RegistSecondActivity.class);
        // The first click only reveals the invite input (agency_login_invite turns visible). The
        // second click, after the code is typed, submits it.
        click(second, R.id.inviteCode_next);
        waitUntil(() -> second.findViewById(R.id.agency_login_invite).getVisibility() == View.VISIBLE);
        type(second, R.id.input_invite_code, code);
        click(second, R.id.inviteCode_next);
        RegistNicknameActivity nickname = next(second, RegistNicknameActivity.class);
        type(nickname, R.id.account_registered, "新人");
        type(nickname, R.id.registered_psw, "newpass1");
        click(nickname, R.id.registered_a);
        MainActivity main = next(nickname, MainActivity.class);

        // Reaching MainActivity after registration shows a dialog. Its dialog_now button is
        // clicked, and the test then waits for the header to show the new nickname.
        TextView toProfile = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now);
        assertEquals("去完善", toProfile.getText().toString());
        toProfile.performClick();
        ServerRule.settle();
        waitUntil(() -> "新人".equals(((TextView) main.findViewById(R.id.tvUserName)).getText().toString()));
        // The start intent built after registration now names MainActivity, so the next launch
        // goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), StartTest.afterLoading().getComponent().getClassName());
    }

    @Test
    public void aGuestWhoLogsInMayOpenTheWorkTab() {
        // The store keeps ids as strings, while MyApplication.getId returns an int, hence the
        // parseInt in the assertion below.
        String id = (String) rule.server.store.addAccount(PHONE, "rightpass", "个人", "用户").get("id");
        ImmediatelyRegisteredActivity start = Robolectric.buildActivity(ImmediatelyRegisteredActivity.class,
                StartTest.afterLoading()).setup().get();
        click(start, R.id.btnAccount);
        MainActivity guest = next(start, MainActivity.class);
        // A guest tapping the Work tab gets a dialog. Its dialog_now button leads back to
        // ImmediatelyRegisteredActivity, from which the guest logs in.
        click(guest, R.id.rbTabWork);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now).performClick();
        ImmediatelyRegisteredActivity again = next(guest, ImmediatelyRegisteredActivity.class);
        click(again, R.id.btnLogin);
        LoginActivity login = next(again, LoginActivity.class);
        type(login, R.id.account_phone, PHONE);
        type(login, R.id.login_psw, "rightpass");
        click(login, R.id.login_a);
        MainActivity main = next(login, MainActivity.class);
        // The password goes in the body, not on the URL.
        assertFalse(rule.server.lastQuery("login").contains("password"));

        // The logged-in id must equal the seeded account's, and after that the Work tab opens: it
        // is checked and the "work" fragment is visible.
        assertEquals(Integer.parseInt(id), MyApplication.getInstance().getId());
        click(main, R.id.rbTabWork);
        assertTrue(((RadioButton) main.findViewById(R.id.rbTabWork)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("work").isVisible());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        rule.server.store.addAccount(PHONE, "rightpass", "个人", "用户");
        LoginActivity login = login(PHONE, "wrongpass");
        waitUntil(() -> login.findViewById(R.id.error_login_layout).getVisibility() == View.VISIBLE);
        assertEquals("密码错误", prompt(login));
        // A refused login leaves the int under key "1" reading the -1 default.
        assertEquals(-1, PreferenceUtils.getPrefInt(login, "1", -1));
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeAnyRequest() {
        // No waitUntil is needed here: the prompt is already set when the click returns, and no
        // activity start is queued.
        LoginActivity login = login("12345", "whatever");
        assertEquals("请输入正确的手机号", prompt(login));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anUsedPhoneIsRefusedAtRegistration() {
        rule.server.store.addAccount(PHONE, "rightpass", "个人", "用户");
        // Opens the register screen directly, without the start screen.
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.registered_phone, PHONE);
        click(register, R.id.registered_acquire);
        TextView prompt = register.findViewById(R.id.registered_prompt);
        waitUntil(() -> register.findViewById(R.id.error_prompt_layout).getVisibility() == View.VISIBLE);
        assertEquals("手机号已被注册", prompt.getText().toString());
        // A phone that is already registered must not get a verification code stored.
        assertEquals(null, rule.server.store.lastCode(PHONE));
    }

    @Test
    public void aPasswordResetLetsTheUserLogInWithTheNewPassword() {
        rule.server.store.addAccount(PHONE, "oldpass1", "个人", "用户");
        LoginActivity login = login(PHONE, "oldpass1");
        next(login, MainActivity.class);
        // Resets key "1" to 0, so the final assertion that it is 1 shows the login with the new
        // password wrote it.
        PreferenceUtils.setPrefInt(login, "1", 0);

        LoginActivity again = login("", "");
        type(again, R.id.account_phone, PHONE);
        click(again, R.id.login_forgot_password);
        ForgotPasswordActivity forgot = next(again, ForgotPasswordActivity.class);
        type(forgot, R.id.reset_phone, PHONE);
        click(forgot, R.id.reset_acquire);
        waitUntil(() -> rule.server.store.lastCode(PHONE) != null);
        type(forgot, R.id.reset_password, rule.server.store.lastCode(PHONE));
        View find = forgot.findViewById(R.id.reset_set_password);
        // The click is repeated inside the condition until an activity start is queued, instead of
        // clicking once.
        waitUntil(() -> {
            find.performClick();
            return shadowOf(forgot).peekNextStartedActivity() != null;
        });
        NewPasswordActivity reset = next(forgot, NewPasswordActivity.class);
        // The new password goes into the field with id new_reset_phone.
        type(reset, R.id.new_reset_phone, "newpass2");
        click(reset, R.id.new_reset_set_password);
        LoginActivity relogin = next(reset, LoginActivity.class);
        type(relogin, R.id.account_phone, PHONE);
        type(relogin, R.id.login_psw, "newpass2");
        click(relogin, R.id.login_a);
        next(relogin, MainActivity.class);
        // The reset's verification code is still in the store after the whole flow.
        assertFalse(rule.server.store.lastCode(PHONE).isEmpty());
        assertTrue(PreferenceUtils.getPrefInt(relogin, "1", -1) == 1);
    }

    @Test
    public void anInstitutionLogsInAsAnInstitution() {
        // Seeded with the account type used for institutions. The test reaches InstitutionActivity
        // through agency_login on the login screen.
        rule.server.store.addAccount(PHONE, "instpass", "机构", "机构名");
        LoginActivity login = login("", "");
        click(login, R.id.agency_login);
        InstitutionActivity institution = next(login, InstitutionActivity.class);
        type(institution, R.id.account_phone, PHONE);
        type(institution, R.id.login_psw, "instpass");
        click(institution, R.id.login_a);
        next(institution, MainActivity.class);
        assertFalse(rule.server.lastQuery("login").contains("password"));
        // After an institution login, both "personalLogin" and "1" read 1.
        assertEquals(1, PreferenceUtils.getPrefInt(institution, "personalLogin", 0));
        assertEquals(1, PreferenceUtils.getPrefInt(institution, "1", -1));
    }

    @Test
    public void anInvitationSentToThePhoneLeadsStraightToTheNickname() {
        String inviter = (String) rule.server.store.addAccount("13800000001", "secret1", "个人", "邀请人").get("id");
        // The invitation is bound to PHONE and carries no code.
        rule.server.store.newInvitation(inviter, null, PHONE);
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.registered_phone, PHONE);
        click(register, R.id.registered_acquire);
        waitUntil(() -> rule.server.store.lastCode(PHONE) != null);
        // Waits until isUsePhone has been requested twice, then lets pending work settle before
        // the code is typed.
        waitUntil(() -> rule.server.requests("isUsePhone") == 2);
        ServerRule.settle();
        type(register, R.id.registered_password, rule.server.store.lastCode(PHONE));
        ((CheckBox) register.findViewById(R.id.register_checkBox)).setChecked(true);
        click(register, R.id.registered_next_step);
        // With an invitation bound to the phone, registration goes to InviteesActivity, which
        // shows the inviter's nickname instead of asking for a code.
        InviteesActivity invitees = next(register, InviteesActivity.class);
        assertEquals("邀请人", ((TextView) invitees.findViewById(R.id.name_text)).getText().toString());
        click(invitees, R.id.invite_code_next_step);
        RegistNicknameActivity nickname = next(invitees, RegistNicknameActivity.class);
        type(nickname, R.id.account_registered, "新人");
        type(nickname, R.id.registered_psw, "newpass1");
        click(nickname, R.id.registered_a);
        next(nickname, MainActivity.class);
    }

    @Test
    public void anApplicationForAnInvitationCodeReachesTheServer() {
        InvitationCodeActivity apply = Robolectric.setupActivity(InvitationCodeActivity.class);
        type(apply, R.id.phone_editText, PHONE);
        type(apply, R.id.writer_editText, "演员");
        type(apply, R.id.describeEd, "想加入");
        click(apply, R.id.apply_btn);
        // Submitting the application finishes the screen after exactly one "apply" request reaches
        // the server.
        waitUntil(apply::isFinishing);
        assertEquals(1, rule.server.requests("apply"));
    }
}
