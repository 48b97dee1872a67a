/*
 * Each instance pairs a module with an action. ConstantsUrl joins them onto BASE_URL, and
 * ConstantsSign hashes them with the stored token. The encoded request body is static and shared:
 * setBeatName stores it and getBaseName returns the last stored value, so a body must be set just
 * before the request that sends it. The remaining static methods are independent helpers for phone
 * checks, money text, list and grid sizing and the keyboard.
 */
package com.galtatix.edaoxiu.utils;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galtatix.edaoxiu.app.SharedPreferencesUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Builds the URL and sign of one endpoint (module and action), and holds the one encoded request
 * body; plus the small helpers the screens share.
 */
public class Con {

    /** Address of the app's server; the default is this machine. */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    /**
     * One slot for the whole process, overwritten by every setBeatName call; if two requests are
     * prepared in turn, the second body replaces the first. Null until the first call.
     */
    private static String baseName;

    private final String module;
    private final String action;

    public Con(String module, String action) {
        this.module = module;
        this.action = action;
    }

    public String ConstantsUrl() {
        return BASE_URL + module + "/" + action;
    }

    /**
     * MD5 of module, action and the token saved at login (empty when logged out): the server
     * knows the caller by it.
     */
    public String ConstantsSign() {
        // Read on every call, so a token saved or cleared at login or logout changes the next sign
        // without a new instance.
        String token = SharedPreferencesUtils.getString("user_info", "token", "");
        // The null check keeps a missing token from entering the hashed text as "null".
        return md5(module + action + (token == null ? "" : token));
    }

    public static String md5(String text) {
        try {
            // UTF-8 bytes, so non-ASCII text hashes the same whatever the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                // lowercase hex digits, 32 characters in all; byte -1 becomes "ff" and 10 becomes
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so callers are not made to catch a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /** Base64-encodes the JSON body; getBaseName hands it to the "params" field. */
    public static void setBeatName(String json) {
        // NO_WRAP keeps the result on one line, without the line breaks the default flag inserts
        // every 76 characters. A null json throws NullPointerException.
        baseName = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Returns the last stored body, or null if setBeatName has never been called.
     */
    public static String getBaseName() {
        return baseName;
    }

    public static boolean isMobileNO(String mobile) {
        // Exactly eleven digits, the first being 1 and the second 3 to 9; "13000000000" passes,
        // "12000000000" and any ten-digit string fail, and null returns false.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static String doubleToString(double num) {
        // Always two decimals: 3 gives "3.00" and 0.5 gives "0.50". DecimalFormat rounds HALF_EVEN
        // by default, so 2.125 gives "2.12", and the separator follows the default locale.
        return new DecimalFormat("0.00").format(num);
    }

    /** Makes a grid inside a scrolling view as tall as all its rows. */
    public static void reMesureGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // getNumColumns can be AUTO_FIT (-1) before layout; clamping to 1 keeps the loop step
        // positive.
        int columns = Math.max(1, gridView.getNumColumns());
        int height = 0;
        // Steps a row at a time and measures only each row's first cell as the row height; 7 items
        // in 3 columns measure items 0, 3 and 6.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            // measure(0, 0) is UNSPECIFIED on both axes, so each cell reports its natural height
            // rather than one limited by the grid.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }

    /** Makes a list inside a scrolling view as tall as all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows add n-1 of them; 4 rows of 100 px with 2 px
        // dividers give 400 + 6 = 406, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** Focuses the field and opens the keyboard on it. */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Both focus flags are set first, because requestFocus fails on a view that cannot take
        // focus in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, so the keyboard is not sure to open.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
