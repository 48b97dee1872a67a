/*
 * Tests the address list behind the mine tab's address row against the test server. openList logs
 * in, seeds one address row through seed, opens the mine tab and then the list screen. Each test
 * finds the seeded row in the list by its consignee name through row. The id field keeps the key
 * of the seeded row so tests can look it up on the server after a delete or an edit.
 */
package com.galtatix.edaoxiu.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.AddAddressActivity;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.mine.fragment.AddressEditActivity;
import com.galtatix.edaoxiu.mine.fragment.AddressManageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The address list of the mine tab: list, swipe delete, edit and add. */
public class AddressTest extends MineTestBase {

    /**
     * Server key of the address inserted by seed. It is set anew in every test through openList.
     */
    private int id;

    /**
     * The row is stored with is_default 0, and the list test expects its bt_default view to be
     * gone.
     */
    private void seed() {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", 1);
        a.addProperty("consignee", "赵六");
        a.addProperty("mobile", "13912345678");
        a.addProperty("province", 110000);
        a.addProperty("province_name", "北京市");
        a.addProperty("city", 110100);
        a.addProperty("city_name", "北京市");
        a.addProperty("district", 110105);
        a.addProperty("district_name", "朝阳区");
        a.addProperty("address", "光华路1号");
        a.addProperty("is_default", 0);
        id = server.insert("addresses", a);
    }

    /**
     * Counts only rows with user_id 1, so addresses of other users are left out of the count the
     * list must match.
     */
    private int ownRows() {
        int n = 0;
        for (JsonObject a : server.rows("addresses")) {
            n += a.get("user_id").getAsInt() == 1 ? 1 : 0;
        }
        return n;
    }

    /** The row of the list (content and swipe menu) whose consignee is that name. */
    private static ViewGroup row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no view to reuse, so it reflects the
            // adapter's current data, including after a delete.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Null when no row has that name, which the delete test relies on.
        return null;
    }

    private AddressManageActivity openList() {
        // Logging in comes before opening the tab because, logged out, the address row leads to
        // the login screen instead of the list.
        login("13800000001");
        seed();
        MainActivity main = openMine();
        click(main.findViewById(R.id.ll_address_manage));
        return open(AddressManageActivity.class, next(main, AddressManageActivity.class));
    }

    @Test
    public void theListShowsTheAddressesAndASwipeRemovesOne() {
        AddressManageActivity manage = openList();
        ListView list = (ListView) manage.findViewById(R.id.lv_app_select);
        assertEquals(ownRows(), list.getAdapter().getCount());
        ViewGroup row = row(list, "赵六");
        // The mobile number is shown with its middle four digits masked: 13912345678 becomes
        // 139****5678.
        assertEquals("139****5678", ((TextView) row.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.bt_default).getVisibility());

        click(row.getChildAt(row.getChildCount() - 1)); // the swipe menu's "删除"
        assertEquals("删除成功", toast());
        assertNull(server.find("addresses", "id", id));
        // The adapter drops the row as well, not only the server.
        assertNull(row(list, "赵六"));
    }

    @Test
    public void anEditedAddressIsSaved() {
        AddressManageActivity manage = openList();
        ListView list = (ListView) manage.findViewById(R.id.lv_app_select);
        click(row(list, "赵六").findViewById(R.id.iv_edit));
        AddressEditActivity edit = open(AddressEditActivity.class, next(manage, AddressEditActivity.class));
        assertEquals("光华路1号", ((EditText) edit.findViewById(R.id.et_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("赵小六");
        click(edit.getSubTitle());
        // Saving closes the edit screen. On the server the name changes while the untouched street
        // address stays.
        assertTrue(edit.isFinishing());
        JsonObject saved = server.find("addresses", "id", id);
        assertEquals("赵小六", saved.get("consignee").getAsString());
        assertEquals("光华路1号", saved.get("address").getAsString());
    }

    @Test
    public void savingAnUnchangedAddressSendsNothing() {
        AddressManageActivity manage = openList();
        ListView list = (ListView) manage.findViewById(R.id.lv_app_select);
        click(row(list, "赵六").findViewById(R.id.iv_edit));
        AddressEditActivity edit = open(AddressEditActivity.class, next(manage, AddressEditActivity.class));
        // The subtitle is tapped with no field changed.
        click(edit.getSubTitle());
        assertEquals("您没有做任何修改", toast());
        // The server row keeps its old name, so nothing was written.
        assertEquals("赵六", server.find("addresses", "id", id).get("consignee").getAsString());
    }

    @Test
    public void addingOpensTheNewAddressForm() {
        AddressManageActivity manage = openList();
        click(manage.findViewById(R.id.maintain_add_office));
        // next fails unless the add button started AddAddressActivity.
        next(manage, AddAddressActivity.class);
    }
}
