/*
 * Logs the seed wallet customer in before each test and gives the wallet tests helpers built on
 * that login and on Robolectric. JUnit runs the @Before method ahead of every subclass test, so me
 * is fresh per test, and the server helpers filter or look up rows by me's id. The view helpers
 * walk a tree depth first, children in index order, so a match in an earlier branch wins. They
 * return null or an empty list when nothing matches.
 */
package com.galtatix.edaoxiu.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Logged in as the wallet customer of the seed data (balance, records, cards, coupons, finished orders). */
abstract class WalletTestBase extends AppTestBase {

    /**
     * Passed to login, so it must match the mobile of the seed wallet customer.
     */
    static final String MOBILE = "13800001101";

    /** The customer's record in the server's state. */
    protected JsonObject me;

    @Before
    public void logIn() {
        // Every server helper below reads me's id, so they all need this to have run.
        me = login(MOBILE);
    }

    /** The customer's records of a table of the server. */
    protected List<JsonObject> mine(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : server.rows(table)) {
            // Ids are compared as ints; a row with no user_id makes get return null, and the test
            // fails there.
            if (o.get("user_id").getAsInt() == me.get("id").getAsInt()) {
                out.add(o);
            }
        }
        return out;
    }

    protected String balance() {
        // Returned as the server's string, so tests compare its exact formatting, for example
        // "800.00" rather than 800.
        return server.find("users", "id", me.get("id").getAsInt()).get("user_money").getAsString();
    }

    protected List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog has been shown yet, so callers can use contains
        // without a null check.
        return d == null ? new ArrayList<String>() : texts(d.getWindow().getDecorView());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    protected static Intent next(Activity a) {
        // Each call removes the intent it returns; it gives null when no further activity was
        // started.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The first TextView under the view (shown or not) whose text is that. */
    protected static TextView labelled(View view, String text) {
        // Matches the whole text exactly; visibility is not checked, so hidden views count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = labelled(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the TextViews under the view, shown or not (rows not attached to a window). */
    protected static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            // A view adds its own text before its children's, so a tree with "A" followed by a
            // group holding "B" gives ["A", "B"].
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(allTexts(g.getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view of that class under the view. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T first(View view, Class<T> type) {
        // isInstance also matches subclasses, so asking for TextView.class can return a Button,
        // since Button extends TextView.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = first(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
