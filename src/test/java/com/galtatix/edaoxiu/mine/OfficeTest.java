/*
 * Tests the office device list of the mine tab against the test server. openList logs in, inserts
 * one equipment row for user 1 with remark "测试间" and code E900, then opens the mine tab and the
 * list screen. row finds that device by the remark shown at the end of its text. The tests cover a
 * swipe delete, an edit of the remark that must change the row in place, and the add button.
 */
package com.galtatix.edaoxiu.mine;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.maintain.AddOfficeActivity;
import com.galtatix.edaoxiu.mine.fragment.OfficeEditActivity;
import com.galtatix.edaoxiu.mine.fragment.OfficeManageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The office devices of the mine tab: list, swipe delete, edit and add. */
public class OfficeTest extends MineTestBase {

    /**
     * Server key of the device inserted by openList, used to check the delete.
     */
    private int id;

    private OfficeManageActivity openList() {
        login("13800000001");
        JsonObject e = new JsonObject();
        e.addProperty("user_id", 1);
        e.addProperty("category_id", 1);
        e.addProperty("brand_id", 1);
        e.addProperty("attr_id", 1);
        e.addProperty("cg_time", "1764547200");
        e.addProperty("e_code", "E900");
        e.addProperty("testing_costs", "30.00");
        e.addProperty("install_costs", "50.00");
        e.addProperty("cate_name", "打印机");
        e.addProperty("brand_name", "惠普");
        e.addProperty("attr_name", "M1136");
        e.addProperty("model", "M1136");
        e.addProperty("remark", "测试间");
        e.addProperty("invoice", "");
        id = server.insert("user_equipment", e);
        // The device is inserted before the list opens, so the list loads it with its first fetch.
        MainActivity main = openMine();
        click(main.findViewById(R.id.ll_office_manage));
        return open(OfficeManageActivity.class, next(main, OfficeManageActivity.class));
    }

    /** The row whose text ends with "(remark)". */
    private static ViewGroup row(ListView list, String remark) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so a deleted device no longer appears.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            // The row text must end with the remark in parentheses, for example "…(测试间)".
            if (((TextView) row.findViewById(R.id.lv_common)).getText().toString().endsWith("(" + remark + ")")) {
                return row;
            }
        }
        // Null when no row matches, which the delete test relies on.
        return null;
    }

    @Test
    public void theListShowsTheDeviceAndASwipeRemovesIt() {
        OfficeManageActivity manage = openList();
        ListView list = (ListView) manage.findViewById(R.id.lv_app_select);
        ViewGroup row = row(list, "测试间");
        assertNotNull(row);
        click(row.getChildAt(row.getChildCount() - 1)); // the swipe menu's "删除"
        assertEquals("删除成功", toast());
        assertNull(server.find("user_equipment", "id", id));
        assertNull(row(list, "测试间"));
    }

    @Test
    public void anEditedDeviceIsSavedInPlace() {
        OfficeManageActivity manage = openList();
        ListView list = (ListView) manage.findViewById(R.id.lv_app_select);
        click(row(list, "测试间").findViewById(R.id.lv_image));
        Intent intent = next(manage, OfficeEditActivity.class);
        // The edit screen gets the device's code through the intent and shows it in its field.
        assertEquals("E900", intent.getStringExtra("e_code"));
        OfficeEditActivity edit = open(OfficeEditActivity.class, intent);
        assertEquals("E900", ((EditText) edit.findViewById(R.id.tv_maintain4)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_maintain5)).setText("会议室");
        click(edit.getSubTitle());
        assertTrue(edit.isFinishing());
        // the device is changed, not copied
        int devices = 0;
        // Counts every row with code E900, whatever its user, so an edit that inserted a new row
        // would give 2.
        for (JsonObject e : server.rows("user_equipment")) {
            devices += e.get("e_code").getAsString().equals("E900") ? 1 : 0;
        }
        assertEquals(1, devices);
        // Since only one E900 row exists, find returns the edited device, whose remark is now the
        // new one.
        assertEquals("会议室", server.find("user_equipment", "e_code", "E900").get("remark").getAsString());
    }

    @Test
    public void addingOpensTheDeviceForm() {
        OfficeManageActivity manage = openList();
        click(manage.findViewById(R.id.maintain_add_office));
        next(manage, AddOfficeActivity.class);
    }
}
