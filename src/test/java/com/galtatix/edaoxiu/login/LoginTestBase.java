package com.galtatix.edaoxiu.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the login area's tests: typing, tapping, the next screen, the toast, the profile. */
abstract class LoginTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent of the screen started last, which must be of that class. */
    static Intent started(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that was started last, with its intent. */
    <T extends Activity> T next(Class<T> type) {
        return start(Robolectric.buildActivity(type, started(type)));
    }

    static String profile(String key) {
        return SharedPreferencesUtils.getString("user_info", key, null);
    }

    static boolean loggedIn() {
        return SharedPreferencesUtils.getBoolean("login_info", "login_status", false);
    }

    /** Logs in with the password on a new login screen, as a user would; true when it closed. */
    boolean passwordLogin(String mobile, String pass) {
        LoginActivity login = start(LoginActivity.class);
        type(login, com.galtatix.edaoxiu.R.id.user_name, mobile);
        type(login, com.galtatix.edaoxiu.R.id.phone_code, pass);
        tap(login, com.galtatix.edaoxiu.R.id.app_login);
        return login.isFinishing();
    }
}
