/*
 * Tests adding a device from the device picker. formWithType walks the picker, the form and the
 * category, brand and style lists, pausing and resuming the controllers as Android would when
 * screens cover each other. The test then fills model, purchase date, scanned body code, remark
 * and invoice photo, saves, and checks the new user_equipment row on the server and the reloaded
 * picker. A second test shows that saving without a body code stops at a reminder.
 */
package com.galtatix.edaoxiu.maintain;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.acker.simplezxing.activity.CaptureActivity;
import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device (AddOfficeActivity, from the device picker's "添加"). */
public class AddDeviceTest extends OrderingTestBase {

    /**
     * Controllers are kept rather than activities, so the picker can be paused and later resumed
     * to reload its list.
     */
    private ActivityController<SelectUserOfficeActivity> listScreen;
    private ActivityController<AddOfficeActivity> formScreen;

    /** Opens the form from the device picker and chooses the type: category, brand and style. */
    private AddOfficeActivity formWithType() {
        listScreen = Robolectric.buildActivity(SelectUserOfficeActivity.class);
        SelectUserOfficeActivity devices = start(listScreen);
        // The logged-in user starts with two devices; the saving test expects three afterwards.
        assertEquals(2, list(devices).getAdapter().getCount());
        devices.findViewById(R.id.maintain_add_office).performClick();
        formScreen = Robolectric.buildActivity(AddOfficeActivity.class, lastStarted());
        AddOfficeActivity form = start(formScreen);
        // The form now covers the picker, so the picker is paused.
        listScreen.pause();

        form.findViewById(R.id.ll_maintain1).performClick();
        // The form is paused while the type lists are on top of it.
        formScreen.pause();
        OfficeListActivity types = next(OfficeListActivity.class);
        assertEquals(4, list(types).getAdapter().getCount());
        tap(types, "打印机");
        BrandListActivity brands = next(BrandListActivity.class);
        assertEquals(2, list(brands).getAdapter().getCount());
        tap(brands, "佳能");
        StyleListActivity styles = next(StyleListActivity.class);
        tap(styles, "LBP2900");
        assertTrue(styles.isFinishing());
        // The style choice does not come back as a result intent. Resuming the form and idling is
        // what lets it show the category/brand/style path.
        formScreen.resume();
        idle();
        assertEquals("打印机/佳能/LBP2900", text(form, R.id.tv_maintain1));
        return form;
    }

    /**
     * Depth-first, root first, returns the first view of the class, or null when the tree has
     * none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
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

    /** The button with that text under the view. */
    private static Button button(View root, String label) {
        // Needs the exact full label, not a substring. The search order is the same as find, and
        // the result is null when no button matches.
        if (root instanceof Button && ((Button) root).getText().toString().equals(label)) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addADeviceThatThenShowsInThePicker() throws Exception {
        JsonObject user = login("13800000001");
        AddOfficeActivity form = formWithType();

        form.findViewById(R.id.ll_maintain2).performClick();
        ModelListActivity models = picker(form, ModelListActivity.class);
        tap(models, "LBP2900+");
        deliver(form, models);
        assertEquals("LBP2900+", text(form, R.id.tv_maintain2));

        form.findViewById(R.id.ll_maintain3).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 shows on the form as month 06.
        find(dates.getWindow().getDecorView(), DatePicker.class).updateDate(2025, 5, 1);
        button(dates.getWindow().getDecorView(), "确定").performClick();
        assertEquals("2025-06-01", text(form, R.id.tv_maintain3));

        // The camera permission is granted first, so the scan icon opens the scanner instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.iv_scan).performClick();
        CaptureActivity scanner = picker(form, CaptureActivity.class);
        // The code is typed into the scanner's text field and confirmed, rather than decoded from
        // a camera image.
        find(scanner.getWindow().getDecorView(), EditText.class).setText("SN2025061");
        button(scanner.getWindow().getDecorView(), "确定").performClick();
        deliver(form, scanner);
        assertEquals("SN2025061", text(form, R.id.tv_maintain4));

        ((EditText) form.findViewById(R.id.tv_maintain5)).setText("财务室");
        photo(form, R.id.iv_upload_pic);

        int before = server.rows("user_equipment").size();
        // The title bar's subtitle is the save action; idle lets the upload and the save request
        // finish.
        form.getSubTitle().performClick();
        idle();
        assertTrue(form.isFinishing());
        List<JsonObject> all = server.rows("user_equipment");
        assertEquals(before + 1, all.size());
        // New rows are appended, so the last row is the device just saved.
        JsonObject device = all.get(all.size() - 1);
        assertEquals(user.get("id").getAsInt(), device.get("user_id").getAsInt());
        // The chosen category, brand and style are stored as their ids, and the scanned text as
        // e_code.
        assertEquals(1, device.get("category_id").getAsInt());
        assertEquals(2, device.get("brand_id").getAsInt());
        assertEquals(3, device.get("attr_id").getAsInt());
        assertEquals("LBP2900+", device.get("model").getAsString());
        assertEquals("SN2025061", device.get("e_code").getAsString());
        assertEquals("财务室", device.get("remark").getAsString());
        // cg_time is in whole seconds: the picked day at local midnight in milliseconds, divided
        // by 1000.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2025-06-01").getTime() / 1000L, device.get("cg_time").getAsLong());
        // invoice names a file that the server received from the photo step.
        assertNotNull(server.file(device.get("invoice").getAsString()));

        // back on the picker, which loads the list again
        listScreen.resume();
        // Resuming the picker makes it load again and start a fresh copy of itself, which next()
        // picks up.
        SelectUserOfficeActivity again = next(SelectUserOfficeActivity.class);
        assertEquals(3, list(again).getAdapter().getCount());
        // The new device is the third row, at index 2, labelled category/brand/style followed by
        // the remark in brackets.
        assertEquals(2, index(list(again), "打印机/佳能/LBP2900(财务室)"));
    }

    @Test
    public void withoutABodyCodeTheFormRemindsAndKeepsNothing() {
        login("13800000001");
        AddOfficeActivity form = formWithType();
        int before = server.rows("user_equipment").size();
        // A type is chosen but no body code is given, so saving stops at the reminder. Confirming
        // it leaves the table unchanged and the form open.
        form.getSubTitle().performClick();
        confirm("您还没有输入机身码，请输入机身码！");
        idle();
        assertEquals(before, server.rows("user_equipment").size());
        assertTrue(!form.isFinishing());
    }
}
