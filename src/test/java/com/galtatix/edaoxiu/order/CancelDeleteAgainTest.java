/*
 * Checks cancelling, deleting and ordering again for the customer's repair and install orders,
 * both from list rows and from OrderDetailActivity. Each action is a button in a row or on the
 * detail. The result is checked in three places: the server order row, through order(n) and
 * server.rows, the toast, and what a list shows when it is opened again. A refused cancel is set
 * up by changing the server row after the list has been drawn, so the screen still offers
 * cancelling but the server no longer allows it.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancel, delete and order again, from a list row and from the detail. */
public class CancelDeleteAgainTest extends OrderTestBase {

    @Test
    public void cancelFromARowThenTheListShowsItCancelled() {
        login(CUSTOMER);
        OrderMaintainActivity a = start(OrderMaintainActivity.class);
        ListView all = list(a);
        // In the matching state, the row's bt_not_order button cancels the order.
        click(row(all, "WX2026120100001"), R.id.bt_not_order);
        idle();
        // A cancelled order has status 2.
        assertEquals(2, order(1).get("status").getAsInt());
        assertEquals("订单已取消", toast());
        // The count is read from the adapter of the screen that was open, which then finishes and
        // starts its own list again.
        assertEquals(5, all.getAdapter().getCount());
        assertTrue(a.isFinishing());

        // The restart Intent taken from the finishing screen opens a new list, in which the same
        // order now shows as cancelled.
        OrderMaintainActivity again = startWith(OrderMaintainActivity.class, next(a));
        assertTrue(rowTexts(row(list(again), "WX2026120100001")).contains("已取消"));
    }

    @Test
    public void deleteFromARowHidesTheOrder() {
        login(CUSTOMER);
        OrderMaintainActivity a = start(OrderMaintainActivity.class);
        ListView all = list(a);
        View cancelled = row(all, "WX2026110800008");
        // On a cancelled row, the same bt_not_order button reads delete, and tapping it sets
        // user_del to 1 on the server row.
        assertTrue(rowTexts(cancelled).contains("删除订单"));
        click(cancelled, R.id.bt_not_order);
        idle();
        assertEquals(1, order(8).get("user_del").getAsInt());
        assertEquals("删除成功", toast());
        assertEquals(5, all.getAdapter().getCount());

        OrderMaintainActivity reopened = start(OrderMaintainActivity.class);
        // A freshly started list still has 5 rows, so the deletion is kept on the server and is
        // not just a local change.
        assertEquals(5, list(reopened).getAdapter().getCount());
    }

    @Test
    public void orderAgainFromAnInstallRowOpensTheInstallList() {
        login(CUSTOMER);
        // The row count is taken before the tap because the copy is appended, so it is found at
        // index before.
        int before = server.rows("orders").size();
        OrderFixActivity a = start(OrderFixActivity.class);
        View byTechnician = row(list(a), "AZ2026110900009");
        assertTrue(rowTexts(byTechnician).contains("再次下单"));
        click(byTechnician, R.id.bt_accept_order);
        idle();
        assertEquals("下单成功", toast());
        assertEquals(before + 1, server.rows("orders").size());
        JsonObject copy = server.rows("orders").get(before);
        // The copy keeps the model L3158, starts again at status 0, and has type 2, the install
        // type this list shows.
        assertEquals("L3158", copy.get("attr_name").getAsString());
        assertEquals(0, copy.get("status").getAsInt());
        assertEquals(2, copy.get("type").getAsInt());
        assertStarted(a, OrderFixActivity.class.getName());
    }

    @Test
    public void aCancelTheServerRefusesChangesNothing() {
        login(CUSTOMER);
        OrderMaintainActivity a = start(OrderMaintainActivity.class);
        View matching = row(list(a), "WX2026120100001");
        int rows = list(a).getAdapter().getCount();
        // meanwhile a technician took the order and put in the fees
        order(1).addProperty("status", 1);
        order(1).addProperty("technician_id", 2);
        order(1).addProperty("is_generate", 1);
        click(matching, R.id.bt_not_order);
        idle();
        assertEquals("该订单当前不能取消", toast());
        // The refused cancel leaves status 1 and the list's row count unchanged; the install list
        // below repeats this with order 2.
        assertEquals(1, order(1).get("status").getAsInt());
        assertEquals(rows, list(a).getAdapter().getCount());

        OrderFixActivity fix = start(OrderFixActivity.class);
        rows = list(fix).getAdapter().getCount();
        View install = row(list(fix), "AZ2026120200002");
        order(2).addProperty("status", 1);
        order(2).addProperty("technician_id", 2);
        order(2).addProperty("is_generate", 1);
        click(install, R.id.bt_not_order);
        idle();
        assertEquals("该订单当前不能取消", toast());
        assertEquals(rows, list(fix).getAdapter().getCount());
    }

    @Test
    public void cancelDeleteAndOrderAgainFromTheDetail() {
        login(CUSTOMER);
        // The detail is opened by the order's id, passed as a string extra.
        Intent open = new Intent().putExtra("id", "1");
        OrderDetailActivity matching = startWith(OrderDetailActivity.class, open);
        assertTrue(screen(matching).contains("匹配中"));
        click(matching.getWindow().getDecorView(), R.id.bt_accept_order);
        idle();
        assertEquals(2, order(1).get("status").getAsInt());
        // A cancel from the detail finishes it and opens the order centre.
        assertTrue(matching.isFinishing());
        assertStarted(matching, OrderCenterActivity.class.getName());

        // Cancelled order 8 is opened twice: first to order it again, then, in a fresh detail, to
        // delete it with the other button.
        OrderDetailActivity cancelled = startWith(OrderDetailActivity.class, new Intent().putExtra("id", "8"));
        View root = cancelled.getWindow().getDecorView();
        assertTrue(screen(cancelled).contains("已取消"));
        int before = server.rows("orders").size();
        click(root, R.id.bt_accept_order);
        idle();
        assertEquals("下单成功", toast());
        assertEquals(before + 1, server.rows("orders").size());

        cancelled = startWith(OrderDetailActivity.class, new Intent().putExtra("id", "8"));
        click(cancelled.getWindow().getDecorView(), R.id.bt_not_order);
        idle();
        assertEquals("删除成功", toast());
        assertEquals(1, order(8).get("user_del").getAsInt());
    }
}
