/*
 * Gives the technician-side tests helpers to find the visible list, its rows and their texts, and
 * to locate a row by a bean getter through reflection. It also reads the latest dialog and
 * confirms it, and follows an activity's started Intent into a real started screen. Helpers that
 * click end with idle so the server reply is handled before assertions run. Every lookup that
 * finds nothing fails with an assertion instead of returning null, except find.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the technician's screens: rows, dialogs, toasts and the next screen. */
public abstract class TechTestBase extends AppTestBase {

    protected static View decor(Activity a) {
        // The window's root view, so searches also reach views outside the activity's content
        // layout.
        return a.getWindow().getDecorView();
    }

    /** The list of the shown tab. */
    protected static ListView shownList(Activity a) {
        ListView list = shown(decor(a), R.id.lv_accept_order);
        assertNotNull("no list shown", list);
        return list;
    }

    /** The position of the row whose bean has that getter value. */
    protected static int position(ListView list, String getter, String value) {
        // Calls the getter by reflection on each adapter item in position order and returns the
        // first match. For example, getter "getOrder_sn" with "WX2026120400403" gives that order's
        // row. Since value.equals is the call, a null getter result never matches. A missing
        // getter becomes an AssertionError, and so does a list with no match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            try {
                Object item = list.getAdapter().getItem(i);
                if (value.equals(item.getClass().getMethod(getter).invoke(item))) {
                    return i;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no row with " + getter + " = " + value);
    }

    protected static Dialog dialog() {
        // Robolectric records the most recently shown dialog; null here means none has been
        // opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** Confirms the shown CommomDialog. */
    protected void confirm() {
        // idle runs the request that the confirm button sends, so callers see its effect.
        dialog().findViewById(R.id.submit).performClick();
        idle();
    }

    /** The screen the activity started next, checked by class, then started as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // Reads the Intent the activity last started and checks its target class. It then starts
        // that class with the same Intent, so the new screen receives the extras the app put in
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(type, intent));
    }

    /** The visible texts of every row of the list. */
    protected static java.util.List<String> listTexts(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Texts of every row are appended in position order, so duplicates across rows stay in
            // the result.
            out.addAll(rowTexts(row(list, i)));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search in pre-order: the root itself wins if it matches, then each child
        // subtree in order. Returns null when nothing matches.
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected JsonObject order(int id) {
        // Finds the server's order record by its numeric id, as opposed to the order number
        // string.
        return server.find("orders", "id", id);
    }

    protected static int num(JsonObject o, String key) {
        // Throws when the key is absent, because Gson's get then returns null.
        return o.get(key).getAsInt();
    }
}
