// Stand-in for the app's own server: the account endpoints (validation codes, registration with an
// invitation code, login, password reset, applying for an invitation code).
package gkserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {

    private Accounts() {
    }

    static void register(GkServer server) {
        Store s = server.store;

        // status 0: the phone has no account yet; 1: it has. data: the invitation sent to the phone.
        server.on("isUsePhone", p -> {
            Map<String, Object> inv = s.invitation("phone", p.get("phone"));
            Object data = "";
            if (inv != null && Integer.valueOf(0).equals(inv.get("status"))) {
                Map<String, Object> inviter = s.accountById(String.valueOf(inv.get("userId")));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", inv.get("userId"));
                d.put("code", inv.get("code"));
                d.put("nickName", inviter == null ? "" : inviter.get("nickname"));
                d.put("headImage", inviter == null ? "" : inviter.get("headImage"));
                data = d;
            }
            return GkServer.reply(s.account(p.get("phone"), null) == null ? 0 : 1, "", data);
        });

        // Before a password reset: status 1 when the phone has an account of that type.
        server.on("isUsePhoneRegister", p -> s.account(p.get("phone"), p.get("type")) != null
                ? GkServer.reply(1, "手机号已注册", "手机号已注册")
                : GkServer.reply(0, "手机号未注册", "手机号未注册"));

        // Sends a validation code; with a type (a reset), only to a phone with such an account.
        server.on("sendcode", p -> {
            String phone = p.get("phone", "");
            if (phone.isEmpty() || (p.get("type") != null && s.account(phone, p.get("type")) == null)) {
                return GkServer.fail("手机号未注册");
            }
            String code = s.newCode(phone);
            GkServer.log("SMS to " + phone + ": 验证码 " + code);
            return GkServer.ok(code);
        });

        server.on("isUseCode", p -> {
            Map<String, Object> inv = s.invitation("code", p.get("code"));
            if (inv == null || !Integer.valueOf(0).equals(inv.get("status"))) {
                return GkServer.fail("此邀请码不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("code", inv.get("code"));
            d.put("userId", inv.get("userId"));
            d.put("sysUserId", inv.get("sysUserId"));
            // The older version's InviteCodeParser reads the code's record and the inviter's head image too.
            Map<String, Object> inviter = s.accountById(String.valueOf(inv.get("userId")));
            d.put("id", inv.get("id"));
            d.put("invitationId", inv.get("id"));
            d.put("startDate", inv.get("createTime"));
            d.put("endDate", inv.get("endDate"));
            d.put("status", inv.get("status"));
            d.put("headImage", inviter == null ? "" : inviter.get("headImage"));
            return GkServer.ok(d);
        });

        // A new personal account, with an unused invitation code.
        server.on("register", p -> {
            Map<String, Object> inv = s.invitation("code", p.get("code"));
            if (inv == null || !Integer.valueOf(0).equals(inv.get("status"))) {
                return GkServer.reply(1, "邀请人不存在", null);
            }
            if (s.account(p.get("phone"), Store.PERSONAL) != null) {
                return GkServer.reply(2, "手机号已被注册", null);
            }
            if (p.get("password", "").isEmpty() || p.get("nickname", "").isEmpty()) {
                return GkServer.reply(3, "昵称和密码不能为空", null);
            }
            Map<String, Object> a = s.addAccount(p.get("phone"), p.get("password"), Store.PERSONAL, p.get("nickname"));
            a.put("inviterId", inv.get("userId"));
            inv.put("status", 1);
            inv.put("buserId", a.get("id"));
            return GkServer.ok(Store.shown(a));
        });

        // The app sends the password's MD5.
        server.on("login", p -> {
            Map<String, Object> a = s.account(p.get("phone"), p.get("loginType", Store.PERSONAL));
            if (a == null) {
                return GkServer.reply(1, "账号不存在", null);
            }
            if (!a.get("password").equals(p.get("password"))) {
                return GkServer.reply(1, "密码错误", null);
            }
            return GkServer.ok(Store.shown(a));
        });

        server.on("updatePasword", p -> {
            Map<String, Object> a = s.account(p.get("phone"), p.get("type", Store.PERSONAL));
            if (a == null || p.get("newPassword", "").isEmpty()) {
                return GkServer.fail("手机号未注册");
            }
            a.put("password", Store.md5(p.get("newPassword")));
            return GkServer.ok("");
        });

        // A request for an invitation code; the platform answers it later.
        server.on("apply", p -> {
            Map<String, Object> app = new LinkedHashMap<>(p.values);
            app.put("applyTime", Store.now());
            s.applications.add(app);
            return GkServer.ok("");
        });
    }
}
