/*
 * Covers login by password and by SMS code, first-password setup and password reset against the
 * fake server. The tests act through the base class's type() and tap(); tap() idles after each
 * click. Results are read from the toast, from whether the screen finishes, from the user_info and
 * login_info preferences, and from server rows. SMS codes are never hard-coded: the tests ask the
 * server which code it sent to a number.
 */
package com.galtatix.edaoxiu.login;

import android.os.Looper;
import android.view.View;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password and SMS-code login, setting a first password, and the forgotten password. */
public class LoginTest extends LoginTestBase {

    @Test
    public void rightPasswordStoresTheProfileAndCloses() {
        LoginActivity login = start(LoginActivity.class);
        // The button names the other mode, so password login is the default.
        assertEquals("切换验证码登陆", text(login, R.id.cutover_pw));
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.phone_code, "123456");
        tap(login, R.id.app_login);

        assertTrue(login.isFinishing());
        assertEquals("登录成功", toast());
        assertTrue(loggedIn());
        assertEquals("1", profile("user_id"));
        assertEquals("张先生", profile("nickname"));
        assertEquals("1", profile("type"));
        // The token is only checked for presence, as its value comes from the server.
        assertNotNull(profile("token"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.phone_code, "654321");
        tap(login, R.id.app_login);

        // A refused password keeps the screen open and writes nothing: no login flag, no user id,
        // no token.
        assertFalse(login.isFinishing());
        assertEquals("密码错误", toast());
        assertFalse(loggedIn());
        assertNull(profile("user_id"));
        assertNull(profile("token"));
    }

    @Test
    public void codeLoginOfANumberWithoutPasswordSetsOneThenThePasswordWorks() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.cutover_pw);
        assertEquals("切换密码登陆", text(login, R.id.cutover_pw));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_code).getVisibility());
        type(login, R.id.user_name, "13900000011");
        tap(login, R.id.login_code);
        assertEquals("发送成功", toast());
        // Once a code is sent, the button shows a countdown ending in s重新发送 and cannot be clicked.
        assertTrue(text(login, R.id.login_code).endsWith("s重新发送"));
        assertFalse(login.findViewById(R.id.login_code).isClickable());
        // Running the main looper 61 seconds ahead lets the countdown finish and restore the
        // original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("丨   获取验证码", text(login, R.id.login_code));

        type(login, R.id.phone_code, server.smsCode("13900000011"));
        tap(login, R.id.app_login);
        // A number with no password does not simply close the login; it leads to the set-password
        // screen, carrying the mobile as an extra.
        LoginSetPassActivity setPass = next(LoginSetPassActivity.class);
        assertEquals("13900000011", setPass.getIntent().getStringExtra("mobile"));
        type(setPass, R.id.et_pass, "abc123");
        tap(setPass, R.id.bt_next);
        assertEquals("设置成功", toast());
        assertTrue(setPass.isFinishing());
        // The new password is read back from the server's users row for that mobile.
        assertEquals("abc123", server.find("users", "mobile", "13900000011").get("password").getAsString());

        MainActivity main = start(MainActivity.class);
        tap(main, R.id.rb_mine);
        assertEquals("13900000011", text(main, R.id.mine_name));
        // The new account's mine tab shows its mobile as the name, and the upgrade row is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_upgrade_user).getVisibility());

        assertTrue(passwordLogin("13900000011", "abc123"));
        assertEquals(server.find("users", "mobile", "13900000011").get("id").getAsString(), profile("user_id"));
    }

    @Test
    public void codeLoginOfAnAccountWithPasswordStoresTheProfile() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.cutover_pw);
        type(login, R.id.user_name, "13800000002");
        tap(login, R.id.login_code);
        // Picks a code sure to differ from the one sent: 000000, or 111111 when the server
        // happened to send 000000.
        type(login, R.id.phone_code, "000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");
        tap(login, R.id.app_login);
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());

        type(login, R.id.phone_code, server.smsCode("13800000002"));
        tap(login, R.id.app_login);
        assertTrue(login.isFinishing());
        assertEquals("2", profile("user_id"));
        assertEquals("李师傅", profile("nickname"));
    }

    @Test
    public void forgottenPasswordIsReplacedWithAnSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.forget_pass);
        LoginForgetpassActivity forget = next(LoginForgetpassActivity.class);
        assertEquals("找回密码", forget.getToolbarTitle().getText().toString());
        type(forget, R.id.et_mobile, "13800000002");
        tap(forget, R.id.bt_enter);
        assertEquals("发送成功", toast());

        LoginNewPassActivity newPass = next(LoginNewPassActivity.class);
        assertEquals("13800000002", newPass.getIntent().getStringExtra("mobile"));
        type(newPass, R.id.et_cade, server.smsCode("13800000002"));
        type(newPass, R.id.et_newpass, "newpass1");
        tap(newPass, R.id.bt_enter);
        assertEquals("密码修改成功", toast());
        assertTrue(newPass.isFinishing());

        // After the reset the old password is refused with the server's message, and only the new
        // one logs in.
        assertFalse(passwordLogin("13800000002", "123456"));
        assertEquals("密码错误", toast());
        assertTrue(passwordLogin("13800000002", "newpass1"));
        assertEquals("2", profile("user_id"));
    }
}
