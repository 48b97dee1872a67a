/*
 * Drives the settings screens of a logged-in account and checks the outcome by posting login
 * requests to the test server. A password reset is split in two: UserSetResetPassActivity accepts
 * only the account's own mobile, and UserSetResetPassOneActivity then takes an SMS code and the
 * new password. Logging out is started from the Mine tab of MainActivity. Afterwards both the tab
 * and a server call that needs the account must behave as for a visitor.
 */
package com.galtatix.edaoxiu.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.mine.fragment.UserSetActivity;
import com.galtatix.edaoxiu.mine.fragment.UserSetResetPassActivity;
import com.galtatix.edaoxiu.mine.fragment.UserSetResetPassOneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: resetting the password with the account's number and a code, logging out. */
public class SettingsTest extends MineTestBase {

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        login("13800000001");
        UserSetActivity settings = start(UserSetActivity.class);
        click(settings.findViewById(R.id.ll_reset_pass));
        // open builds the check screen from the Intent that settings started.
        UserSetResetPassActivity check = open(UserSetResetPassActivity.class, next(settings, UserSetResetPassActivity.class));
        ((EditText) check.findViewById(R.id.et_mobile)).setText("13800000001");
        click(check.findViewById(R.id.bt_next));
        // The check screen finishes as it hands over, so the reset screen is the only one left
        // open.
        assertTrue(check.isFinishing());

        UserSetResetPassOneActivity reset = open(UserSetResetPassOneActivity.class,
                next(check, UserSetResetPassOneActivity.class));
        assertTrue(texts(root(reset)).toString().contains("13800000001"));
        // Resend makes the server issue a fresh code for the account's number, which the next line
        // reads back through smsCode.
        click(reset.findViewById(R.id.tv_resend));
        ((EditText) reset.findViewById(R.id.et_cade)).setText(server.smsCode("13800000001"));
        ((EditText) reset.findViewById(R.id.et_newpass)).setText("654321");
        click(reset.findViewById(R.id.bt_enter));
        assertTrue(reset.isFinishing());

        // A direct login with the new password answers code 1, while the old password 123456 no
        // longer answers 1.
        assertEquals(1, post("Login", "login", "\"user\":\"13800000001\",\"pass\":\"654321\",\"device_token\":\"\",\"device_type\":2").get("code").getAsInt());
        assertTrue(post("Login", "login", "\"user\":\"13800000001\",\"pass\":\"123456\",\"device_token\":\"\",\"device_type\":2").get("code").getAsInt() != 1);
    }

    @Test
    public void logOutLeavesTheMineTabNotLoggedIn() throws Exception {
        login("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // openMine is given the kept controller so that MainActivity can be paused while settings
        // is on top and resumed after the logout.
        MainActivity main = openMine(controller);
        click(main.findViewById(R.id.mine_set));
        // The main screen is paused before settings opens and resumed once settings has finished,
        // which matches the order of a real return to it.
        controller.pause();
        UserSetActivity settings = open(UserSetActivity.class, next(main, UserSetActivity.class));
        click(settings.findViewById(R.id.ll_logout));
        assertTrue(settings.isFinishing());
        controller.resume();
        // idle lets any work queued by the resume run before the tab is read.
        idle();

        assertEquals("未登陆", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        // With no account left, the address row leads to the login screen instead of the address
        // list.
        click(main.findViewById(R.id.ll_address_manage));
        next(main, LoginActivity.class);
        // The server itself refuses a request that needs the account, answering code -1, so the
        // session is gone on both sides.
        assertEquals(-1, post("User", "myAddress", "\"p\":1").get("code").getAsInt());
    }

    @Test
    public void aNumberOtherThanTheAccountsIsRefused() {
        login("13800000001");
        UserSetResetPassActivity check = start(UserSetResetPassActivity.class);
        ((EditText) check.findViewById(R.id.et_mobile)).setText("13800000002");
        click(check.findViewById(R.id.bt_next));
        assertEquals("请输入本应用绑定的手机号", toast());
        // Another account's number is refused with a toast, and no reset screen is started.
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void aShortPasswordIsNotSent() throws Exception {
        login("13800000001");
        // The reset screen is started directly, without the number check, to test only its own
        // password rule.
        UserSetResetPassOneActivity reset = start(UserSetResetPassOneActivity.class);
        click(reset.findViewById(R.id.tv_resend));
        ((EditText) reset.findViewById(R.id.et_cade)).setText(server.smsCode("13800000001"));
        ((EditText) reset.findViewById(R.id.et_newpass)).setText("123");
        click(reset.findViewById(R.id.bt_enter));
        assertEquals("密码不能低于6位", toast());
        assertTrue(!reset.isFinishing());
        // A new password of three characters is rejected before anything is sent, so the old
        // password 123456 still logs in.
        assertEquals(1, post("Login", "login", "\"user\":\"13800000001\",\"pass\":\"123456\",\"device_token\":\"\",\"device_type\":2").get("code").getAsInt());
    }
}
