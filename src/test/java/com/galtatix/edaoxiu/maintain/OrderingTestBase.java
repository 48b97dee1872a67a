/*
 * Helpers shared by the ordering tests. They find and start the screen a step opened, start
 * pickers and hand their results back, and tap or tick list rows. They also confirm reminder
 * dialogs, feed a picture to a photo slot, and walk the region pickers. Robolectric records starts
 * per application and per activity. lastStarted empties the application lists, so each helper sees
 * only starts made since the previous one. picker() and deliver() must be used as a pair, because
 * request carries the picker's request intent from one to the other.
 */
package com.galtatix.edaoxiu.maintain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.SelectAreaActivity;
import com.galtatix.edaoxiu.address.SelectCityActivity;
import com.galtatix.edaoxiu.address.SelectProvinceActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the ordering tests: following the screens that a screen opens, pickers, dialogs. */
public abstract class OrderingTestBase extends AppTestBase {

    /** The request of the last picker opened for a result. */
    private ShadowActivity.IntentForResult request;
    /**
     * Counts picked photos, so each pick gets its own content URI (media/1, media/2, ...) and
     * repeated picks into one slot stay distinct.
     */
    private int photos;

    /**
     * The newest screen started since the previous call; Robolectric hands the started screens
     * back newest first, and both of its lists are emptied here.
     */
    protected Intent lastStarted() {
        Intent newest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Draining both lists means the next call returns only screens started after this one.
        // When nothing was started it returns null, which some tests assert.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult() != null) {
            continue;
        }
        return newest;
    }

    /** Starts the screen that the last start asked for, which must be of that class. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = lastStarted();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(type, intent));
    }

    /** Starts the picker that the caller opened for a result, and keeps the request. */
    protected <T extends Activity> T picker(Activity caller, Class<T> type) {
        // Reads the request from the caller's own for-result list, then clears the application
        // lists, so a following next() does not start the picker a second time.
        ShadowActivity.IntentForResult newest = shadowOf(caller).getNextStartedActivityForResult();
        lastStarted();
        assertNotNull("no picker opened", newest);
        assertEquals(type.getName(), newest.intent.getComponent().getClassName());
        request = newest;
        return start(Robolectric.buildActivity(type, newest.intent));
    }

    /** Hands the picker's result back to the caller, as Android does when the picker closes. */
    protected void deliver(Activity caller, Activity picker) {
        // The picker must already be finishing. picker() must have run for it first, since request
        // holds the intent that receiveResult matches.
        assertTrue("picker still open", picker.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    protected static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lv_app_select);
    }

    /** The position of the row whose texts contain the text. */
    protected static int index(ListView lv, String text) {
        // Every call builds a fresh row with no view to reuse. The match is by substring, and the
        // first matching row wins.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            for (String t : rowTexts(lv.getAdapter().getView(i, null, lv))) {
                if (t.contains(text)) {
                    return i;
                }
            }
        }
        // fail throws, so the -1 is never returned.
        fail("no row " + text);
        return -1;
    }

    /** Taps the row of a one-choice list (rows of app_common_list or app_address_list). */
    protected void tap(Activity a, String text) {
        ListView lv = list(a);
        // The click goes to the row's ll_common view, not through the list's item click that tick
        // uses.
        lv.getAdapter().getView(index(lv, text), null, lv).findViewById(R.id.ll_common).performClick();
        idle();
    }

    /** Ticks the row of a many-choice list, as a finger on the row does. */
    protected void tick(Activity a, String text) {
        ListView lv = list(a);
        int i = index(lv, text);
        // The position is passed as both the position and the row id.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String screen(Activity a) {
        // All texts under the window joined with "|", for checking a whole screen at once.
        return String.join("|", texts(a.getWindow().getDecorView()));
    }

    /** The dialog on screen: checks its message and confirms it. */
    protected void confirm(String message) {
        // Only the most recent dialog is checked; its message must match exactly, and submit is
        // its confirm button.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog not shown", d.isShowing());
        assertEquals(message, ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.submit).performClick();
        idle();
    }

    /** Picks a picture for the photo slot: the popup's album entry, then the system's picker. */
    protected void photo(Activity a, int slot) {
        a.findViewById(slot).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // tv_pop_no2 is the popup entry that opens the system's content picker.
        popup.findViewById(R.id.tv_pop_no2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        lastStarted();
        assertNotNull("no picture picker", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A few bytes are registered under the new URI, so the app can read a picture from it.
        Uri uri = Uri.parse("content://media/external/images/media/" + (++photos));
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}));
        // The picker's result is returned with the URI as its data, then idle lets the app load
        // it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /**
     * Picks the region through the province, city and area pickers that the row opens; the form
     * waits behind them and gets their choices on the bus.
     */
    protected void region(ActivityController<? extends Activity> form, int row, String province, String city, String area) {
        form.get().findViewById(row).performClick();
        // The form is paused while the three lists cover it.
        form.pause();
        SelectProvinceActivity provinces = next(SelectProvinceActivity.class);
        tap(provinces, province);
        SelectCityActivity cities = next(SelectCityActivity.class);
        tap(cities, city);
        SelectAreaActivity areas = next(SelectAreaActivity.class);
        tap(areas, area);
        // The area list must finish itself once a choice is made.
        assertTrue(areas.isFinishing());
        form.resume();
        idle();
    }

    /** The orders of the user, newest last. */
    protected JsonObject lastOrder() {
        // Returns the final row of the whole orders table. An empty table makes get(-1) throw.
        List<JsonObject> orders = server.rows("orders");
        return orders.get(orders.size() - 1);
    }
}
