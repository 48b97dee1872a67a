/*
 * Gathers the helpers that the login and registration tests share, built on Robolectric shadows
 * and the app's preference utility. Taps always idle the main looper afterwards, so the work they
 * queue has run before the assertions. A started screen is not launched by itself, so next() reads
 * the last started Intent and builds that activity from it. Pickers started for a result are
 * answered by hand, as in pickRegion() and albumPhoto().
 */
package com.galtatix.edaoxiu.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.SelectAreaActivity;
import com.galtatix.edaoxiu.address.SelectCityActivity;
import com.galtatix.edaoxiu.address.SelectProvinceActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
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
        // Without idling, toasts, finishing and started screens caused by the click would not yet
        // be visible to the assertions.
        idle();
    }

    /** The intent of the screen started last, which must be of that class. */
    static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen can be
        // checked once; a second call sees the one started after it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        // The check compares the component's class name with the expected class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that was started last, with its intent. */
    <T extends Activity> T next(Class<T> type) {
        return start(Robolectric.buildActivity(type, started(type)));
    }

    static String profile(String key) {
        // The null default makes an absent key read as null, which the tests use to prove nothing
        // was stored.
        return SharedPreferencesUtils.getString("user_info", key, null);
    }

    static boolean loggedIn() {
        // An absent flag reads as false, the same as logged out.
        return SharedPreferencesUtils.getBoolean("login_info", "login_status", false);
    }

    /** Logs in with the password on a new login screen, as a user would; true when it closed. */
    boolean passwordLogin(String mobile, String pass) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name, mobile);
        type(login, R.id.phone_code, pass);
        tap(login, R.id.app_login);
        // Finishing is the sign of success, because a refused login keeps the screen open.
        return login.isFinishing();
    }

    /** Taps the row of a picker list (layout app_select_listview) that shows the name. */
    void pick(Activity list, String name) {
        ListView lv = (ListView) list.findViewById(R.id.lv_app_select);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built afresh from the adapter with no convertView, so rows outside the
            // visible area are found too; the click then lands on that new row view.
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) row.findViewById(R.id.lv_common)).getText().toString())) {
                row.findViewById(R.id.ll_common).performClick();
                idle();
                return;
            }
        }
        // Reached only when no row's lv_common text equals the name.
        fail("no row " + name);
    }

    /** Picks province, city and area through the pickers the form's region row opens, then returns to the form. */
    void pickRegion(ActivityController<? extends Activity> form, String province, String city, String area) {
        tap(form.get(), R.id.ll_maintain1);
        // The form is paused and stopped as the pickers would cover it; after restart and resume,
        // the chosen region is expected to show on it.
        form.pause().stop();
        // Each picker is started from the Intent the one before it started, in province, city,
        // area order.
        pick(next(SelectProvinceActivity.class), province);
        pick(next(SelectCityActivity.class), city);
        pick(next(SelectAreaActivity.class), area);
        form.restart().resume();
        idle();
    }

    /** The popup shown last; taps its row. */
    void tapPopup(int id) {
        // Only the popup shown most recently is searched.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        popup.getContentView().findViewById(id).performClick();
        idle();
    }

    /** Chooses a picture from the album for the photo slot, as the system's picker answers. */
    void albumPhoto(Activity form, int slot) throws IOException {
        tap(form, slot);
        // The second popup row is the album choice, which must start a GET_CONTENT request for a
        // result.
        tapPopup(R.id.tv_pop_no2);
        ShadowActivity.IntentForResult pickIntent = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.intent.getAction());
        // Writes a few bytes to a temporary file and returns its file Uri with RESULT_OK as the
        // picker's result intent.
        File picture = File.createTempFile("picture", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4});
        out.close();
        shadowOf(form).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }
}
