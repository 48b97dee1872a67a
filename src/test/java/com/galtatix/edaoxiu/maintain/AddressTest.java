/*
 * Tests adding an address from the address picker. The form checks name, region and detail in that
 * order. The region is picked through the province, city and area lists, and the saved row in the
 * server's addresses table is then checked. A second test shows that a malformed mobile is refused
 * with a toast and nothing is stored.
 */
package com.galtatix.edaoxiu.maintain;

import android.widget.EditText;
import android.widget.Switch;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.AddAddressActivity;
import com.galtatix.edaoxiu.address.SelectAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding an address (AddAddressActivity, from the address picker's "添加"). */
public class AddressTest extends OrderingTestBase {

    /**
     * Filters the whole addresses table by user_id and keeps the server's order, so the newest
     * address of that user is last.
     */
    private List<JsonObject> addressesOf(int user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : server.rows("addresses")) {
            if (a.get("user_id").getAsInt() == user) {
                mine.add(a);
            }
        }
        return mine;
    }

    private ActivityController<AddAddressActivity> openForm() {
        SelectAddressActivity book = start(SelectAddressActivity.class);
        book.findViewById(R.id.maintain_add_office).performClick();
        // The form is built from the intent that the picker's add button started. The controller
        // is returned so region() can pause and resume it.
        ActivityController<AddAddressActivity> form = Robolectric.buildActivity(AddAddressActivity.class, lastStarted());
        start(form);
        return form;
    }

    @Test
    public void addADefaultAddressWithItsRegion() {
        login("13800000001");
        ActivityController<AddAddressActivity> screen = openForm();
        AddAddressActivity form = screen.get();

        // The form checks name first, then region, then the detail line; each confirm clears one
        // reminder before the next field is filled.
        form.getSubTitle().performClick();
        confirm("您还没有输入联系人姓名，请输入联系人姓名！");
        ((EditText) form.findViewById(R.id.et_name)).setText("李娜");
        ((EditText) form.findViewById(R.id.et_number)).setText("13700000008");
        form.getSubTitle().performClick();
        confirm("您还没有选择省市区，请首先选择省市区！");
        // Confirming the region reminder opens the province list. Reading it through lastStarted
        // also empties the started list, so region() then sees only the start made by its own row
        // tap.
        assertEquals("com.galtatix.edaoxiu.address.SelectProvinceActivity", lastStarted().getComponent().getClassName());
        region(screen, R.id.ll_maintain1, "上海市", "上海市", "徐汇区");
        assertEquals("上海市/上海市/徐汇区", text(form, R.id.tv_area));
        form.getSubTitle().performClick();
        confirm("您还没有输入详细地址，请输入详细地址！");

        ((EditText) form.findViewById(R.id.et_area)).setText("漕溪北路1号");
        ((Switch) form.findViewById(R.id.s_switch)).setChecked(true);
        form.getSubTitle().performClick();
        idle();

        assertTrue(form.isFinishing());
        List<JsonObject> mine = addressesOf(1);
        // The user had two addresses before, so the new one is the third row for user 1.
        assertEquals(3, mine.size());
        JsonObject added = mine.get(2);
        assertEquals("李娜", added.get("consignee").getAsString());
        assertEquals("13700000008", added.get("mobile").getAsString());
        // Province, city and district are stored as numeric region codes, alongside the district's
        // name.
        assertEquals(310000, added.get("province").getAsInt());
        assertEquals(310100, added.get("city").getAsInt());
        assertEquals(310104, added.get("district").getAsInt());
        assertEquals("徐汇区", added.get("district_name").getAsString());
        assertEquals("漕溪北路1号", added.get("address").getAsString());
        assertEquals(1, added.get("is_default").getAsInt());
        // Saving a default clears the flag on the user's earlier address.
        assertEquals(0, mine.get(0).get("is_default").getAsInt());
    }

    @Test
    public void aWrongMobileIsRefusedAndTheFormStays() {
        login("13800000001");
        ActivityController<AddAddressActivity> screen = openForm();
        AddAddressActivity form = screen.get();
        ((EditText) form.findViewById(R.id.et_name)).setText("李娜");
        ((EditText) form.findViewById(R.id.et_number)).setText("12345");
        region(screen, R.id.ll_maintain1, "上海市", "上海市", "徐汇区");
        ((EditText) form.findViewById(R.id.et_area)).setText("漕溪北路1号");
        // A five-digit mobile passes the form's own checks but the save is refused with a toast,
        // so the form stays and the user still has two addresses.
        form.getSubTitle().performClick();
        idle();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        assertEquals(2, addressesOf(1).size());
    }
}
