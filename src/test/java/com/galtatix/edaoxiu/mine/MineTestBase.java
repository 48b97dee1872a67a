/*
 * Shared helpers for the mine tests, built on AppTestBase: opening the mine tab, checking and
 * opening started screens, clicking, confirming dialogs, and posting raw requests to the server.
 * Screens are chained: next reads the intent the previous activity started, and open builds the
 * target activity from that intent. Tests can therefore follow navigation step by step. click and
 * confirmDialog run idle afterwards so that posted work and server replies finish before the
 * assertions.
 */
package com.galtatix.edaoxiu.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.utils.Con;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the mine tests: the mine tab, started screens, toasts and dialogs. */
abstract class MineTestBase extends AppTestBase {

    /** Starts the app and taps the tabs until the mine tab shows. */
    protected MainActivity openMine() {
        return openMine(Robolectric.buildActivity(MainActivity.class));
    }

    /**
     * Tries the tabs in order and stops at the first one that shows mine_name. If the mine tab is
     * the fourth child, the first four children get clicked. If no tab shows it, the assertion
     * fails.
     */
    protected MainActivity openMine(ActivityController<MainActivity> controller) {
        MainActivity main = start(controller);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        for (int i = 0; i < tabs.getChildCount() && shown(main.getWindow().getDecorView(), R.id.mine_name) == null; i++) {
            tabs.getChildAt(i).performClick();
            idle();
        }
        assertNotNull("mine tab", shown(main.getWindow().getDecorView(), R.id.mine_name));
        return main;
    }

    /** The screen the activity started last, which must be of that class. */
    protected static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call reads the
        // next started screen and a second call for the same start gets null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen with the intent its caller put. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(Robolectric.buildActivity(type, intent));
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected void click(View v) {
        // idle runs what the click posted, such as requests and their replies, before the caller
        // asserts.
        v.performClick();
        idle();
    }

    /** Confirms the dialog shown last (CommomDialog: its "submit" view) and returns its text. */
    protected String confirmDialog() {
        // Reads the content and submit views of the last dialog shown, which assumes that dialog
        // uses those ids.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        String text = ((TextView) d.findViewById(R.id.content)).getText().toString();
        d.findViewById(R.id.submit).performClick();
        idle();
        return text;
    }

    /** Posts a request as Con builds it (sign from the stored token), answering the JSON reply. */
    protected static JsonObject post(String module, String action, String fields) throws Exception {
        Con con = new Con(module, action);
        // fields must be JSON members without braces, and a comma is added only when it is
        // non-empty. With "" the body is {"sign":"…"}, and with "\"a\":1" it is
        // {"a":1,"sign":"…"}.
        String json = "{" + fields + (fields.isEmpty() ? "" : ",") + "\"sign\":\"" + con.ConstantsSign() + "\"}";
        // The JSON is Base64-encoded as UTF-8 and then URL-encoded, since Base64's +, / and = are
        // not safe in a form body, and it is sent as the params field.
        String body = "params=" + URLEncoder.encode(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(con.ConstantsUrl()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        // The reply must be a JSON object, otherwise getAsJsonObject throws.
        return JsonParser.parseString(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
