/*
 * Shared helpers for the order tests, which all run as the customer in CUSTOMER. The row helpers
 * read the adapter of the list under the tab now shown, so callers switch with tab first and then
 * fetch the list again. The click, next and dialog helpers assert as they go, so a missing view,
 * activity or dialog fails with a message instead of a null error. order and shopOrder read the
 * server's stored rows, which lets a test check what an action wrote.
 */
package com.galtatix.edaoxiu.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order tests: the customer 13800000001 with orders in every state. */
abstract class OrderTestBase extends AppTestBase {

    static final String CUSTOMER = "13800000001";

    protected JsonObject order(int id) {
        return server.find("orders", "id", id);
    }

    protected JsonObject shopOrder(int id) {
        return server.find("shop_orders", "id", id);
    }

    /** The order list of the tab now shown. */
    protected static ListView list(Activity a) {
        // shown is given the views of the whole window, so it returns whichever tab's list is
        // visible.
        ListView lv = shown(a.getWindow().getDecorView(), R.id.lv_accept_order);
        assertNotNull("no list shown", lv);
        return lv;
    }

    protected void tab(Activity a, int radio) {
        ((RadioButton) a.findViewById(radio)).performClick();
        // idle lets the work queued by the tab switch run before a caller reads the list.
        idle();
    }

    /** The row of the list that shows that text (an order number). */
    protected static View row(ListView lv, String text) {
        // Scans the rows in adapter order and returns the first whose texts include the given one,
        // so when two rows share a text only the earlier is found.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = row(lv, i);
            if (rowTexts(v).contains(text)) {
                return v;
            }
        }
        // fail always throws; Java still needs the return after it.
        fail("no row shows " + text);
        return null;
    }

    protected static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        // Checked first because performClick also fires on a hidden view, which would let a test
        // go through a button the user cannot see.
        assertEquals("not shown: " + v, View.VISIBLE, v.getVisibility());
        v.performClick();
    }

    protected static Intent next(Activity a) {
        // Each call takes the next started intent, so two calls in a row see two different starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    protected static void assertStarted(Activity a, String className) {
        assertEquals(className, next(a).getComponent().getClassName());
    }

    protected <T extends Activity> T startWith(Class<T> type, Intent intent) {
        return start(Robolectric.buildActivity(type, intent));
    }

    /** The message of the dialog shown last (CommomDialog). */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        // Reads the view with id content of the latest dialog, so a dialog without that view fails
        // here.
        return ((TextView) d.findViewById(R.id.content)).getText().toString();
    }
}
