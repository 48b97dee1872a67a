/*
 * Adds helpers on top of AppTestBase for the shop and lease tests. They find a shown tab by its
 * label, flatten adapter rows to text, reach the last popup or dialog, check the next started
 * screen, open a screen with an intent, and insert a delivery address. Lookups assert with a
 * message, so a missing view fails clearly rather than with a null dereference later.
 */
package com.galtatix.edaoxiu.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtatix.edaoxiu.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shop and lease tests: tabs by label, rows of lists, popups, dialogs and the next screen. */
public abstract class ShopTestBase extends AppTestBase {

    /** Clicks the shown radio button (tab) with that label. */
    protected void tab(Activity activity, String label) {
        // Only shown views are searched, so a tab on a hidden page is not found and the assertion
        // fails.
        RadioButton button = find(activity.getWindow().getDecorView(), RadioButton.class, label);
        assertNotNull("no tab " + label, button);
        button.performClick();
        // idle() lets the tab's queued loading finish before the caller checks the list.
        idle();
    }

    /**
     * Depth-first search in which a hidden view ends its whole branch and the first shown match in
     * child order wins. The type must be a TextView subclass, since a match is cast to TextView to
     * read its text.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root) && ((TextView) root).getText().toString().equals(text)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every row of the list, row by row, from its adapter. */
    protected static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Asks the adapter for a fresh view per position with no convert view, so rows
            // scrolled off screen are included. Each row's texts are joined with single spaces.
            View v = adapter.getView(i, null, list);
            out.add(String.join(" ", rowTexts(v)));
        }
        return out;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        // Robolectric's application shadow keeps the latest popup window that was shown.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", window);
        return window.getContentView();
    }

    /** The texts of the dialog shown last. */
    protected static List<String> dialog() {
        assertNotNull("no dialog", ShadowDialog.getLatestDialog());
        // Collects the texts of the dialog's decor view, in the same way rowTexts does for a row.
        return rowTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The screen the activity started last, checked to be of that class. */
    protected static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Compares full class names, so a subclass of the expected screen fails the check.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Builds the activity with the given intent and hands its controller to the base class's
     * start.
     */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(Robolectric.buildActivity(type, intent));
    }

    /** A delivery address of the user, as the address screens keep it. */
    protected JsonObject address(int userId, String isDefault) {
        // Fixed address data for the given user; is_default is passed as a string flag.
        JsonObject a = new JsonObject();
        a.addProperty("user_id", userId);
        a.addProperty("consignee", "张伟");
        a.addProperty("mobile", "13800000001");
        a.addProperty("province", "1");
        a.addProperty("city", "2");
        a.addProperty("district", "3");
        a.addProperty("province_name", "北京市");
        a.addProperty("city_name", "北京市");
        a.addProperty("district_name", "朝阳区");
        a.addProperty("address", "建国路88号");
        a.addProperty("is_default", isDefault);
        server.insert("addresses", a);
        return a;
    }
}
