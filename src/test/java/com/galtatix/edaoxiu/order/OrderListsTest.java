/*
 * Checks the order centre and the repair and install lists of the customer against the test
 * server's seeded orders. Each list has tabs for all orders, orders to pay and orders to evaluate,
 * and the tab labels carry the counts. Rows are found by their order number, and the check covers
 * which state text and buttons each row shows. When a customer has no visible orders, a no-data
 * panel is shown instead, and its button leads to the matching order form.
 */
package com.galtatix.edaoxiu.order;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order centre and the repair and install order lists with their tabs. */
public class OrderListsTest extends OrderTestBase {

    @Test
    public void orderCentreRowsOpenTheThreeLists() {
        login(CUSTOMER);
        OrderCenterActivity centre = start(OrderCenterActivity.class);
        List<String> shown = screen(centre);
        assertTrue(shown.contains("设备维修记录"));
        assertTrue(shown.contains("设备安装记录"));
        assertTrue(shown.contains("设备采购记录"));

        centre.findViewById(R.id.ll_order_maintain).performClick();
        // Each centre row starts its own list; assertStarted is checked after every tap, so each
        // start is matched to the row just tapped.
        assertStarted(centre, OrderMaintainActivity.class.getName());
        centre.findViewById(R.id.ll_order_fix).performClick();
        assertStarted(centre, OrderFixActivity.class.getName());
        centre.findViewById(R.id.ll_order_shop).performClick();
        assertStarted(centre, OrderShopActivity.class.getName());
    }

    @Test
    public void repairOrdersByTabWithStatesAndCounts() {
        login(CUSTOMER);
        OrderMaintainActivity a = start(OrderMaintainActivity.class);
        // The counts sit in the tab labels, so they are known before either tab is opened.
        assertEquals("待付款(1)", ((RadioButton) a.findViewById(R.id.rb_order_pay)).getText().toString());
        assertEquals("待评价(1)", ((RadioButton) a.findViewById(R.id.rb_order_evaluate)).getText().toString());

        ListView all = list(a);
        // The all tab shows all six repair orders, whatever their state.
        assertEquals(6, all.getAdapter().getCount());
        List<String> matching = rowTexts(row(all, "WX2026120100001"));
        assertTrue(matching.contains("匹配中"));
        assertTrue(matching.contains("取消订单"));
        // A row that is still matching offers cancelling but no payment.
        assertFalse(matching.contains("去支付"));
        assertTrue(rowTexts(row(all, "WX2026120300003")).contains("待维修"));
        List<String> toPay = rowTexts(row(all, "WX2026120400004"));
        assertTrue(toPay.contains("待付款"));
        assertTrue(toPay.contains("去支付"));
        assertTrue(toPay.contains("150.00"));
        assertTrue(rowTexts(row(all, "WX2026120600006")).contains("去评价"));
        List<String> done = rowTexts(row(all, "WX2026110700007"));
        assertTrue(done.contains("已完成"));
        assertTrue(done.contains("再次下单"));
        assertTrue(rowTexts(row(all, "WX2026110800008")).contains("已取消"));

        // Switching tabs filters the list down to the orders in that state, one each here.
        tab(a, R.id.rb_order_pay);
        ListView pay = list(a);
        assertEquals(1, pay.getAdapter().getCount());
        List<String> payRow = rowTexts(row(pay, 0));
        assertTrue(payRow.contains("WX2026120400004"));
        assertTrue(payRow.contains("150.00"));

        tab(a, R.id.rb_order_evaluate);
        ListView evaluate = list(a);
        assertEquals(1, evaluate.getAdapter().getCount());
        assertTrue(rowTexts(row(evaluate, 0)).contains("WX2026120600006"));
    }

    @Test
    public void installOrdersByTab() {
        login(CUSTOMER);
        OrderFixActivity a = start(OrderFixActivity.class);
        assertEquals("待付款(1)", ((RadioButton) a.findViewById(R.id.rb_order_pay)).getText().toString());
        assertEquals("待评价(1)", ((RadioButton) a.findViewById(R.id.rb_order_evaluate)).getText().toString());
        ListView all = list(a);
        assertEquals(4, all.getAdapter().getCount());
        // An order that a technician cancelled shows its own state text, distinct from one the
        // customer cancelled.
        assertTrue(rowTexts(row(all, "AZ2026110900009")).contains("师傅取消订单"));
        List<String> toPay = rowTexts(row(all, "AZ2026120500005"));
        assertTrue(toPay.contains("去支付"));
        assertTrue(toPay.contains("80.00"));

        tab(a, R.id.rb_order_pay);
        assertTrue(rowTexts(row(list(a), 0)).contains("AZ2026120500005"));
        tab(a, R.id.rb_order_evaluate);
        assertTrue(rowTexts(row(list(a), 0)).contains("AZ2026111000010"));
    }

    @Test
    public void anEmptyListOffersTheOrderForm() {
        login("13800000005");
        // Every order of user 5 is marked user_del before the screen starts, so the list has
        // nothing to show.
        for (JsonObject o : server.rows("orders")) {
            if (o.get("user_id").getAsInt() == 5) {
                o.addProperty("user_del", 1);
            }
        }
        OrderMaintainActivity a = start(OrderMaintainActivity.class);
        View root = a.getWindow().getDecorView();
        assertTrue(screen(a).contains("暂无订单"));
        // shown takes the no-data panel, whose button leads to the repair request form, and the
        // list screen finishes when it does.
        click(shown(root, R.id.no_Data), R.id.bt_accept_order);
        assertStarted(a, "com.galtatix.edaoxiu.maintain.NeedMaintainActivity");
        assertTrue(a.isFinishing());

        OrderFixActivity fix = start(OrderFixActivity.class);
        assertTrue(screen(fix).contains("去下单"));
        click(shown(fix.getWindow().getDecorView(), R.id.no_Data), R.id.bt_accept_order);
        // The install list's empty panel leads to the install request form instead.
        assertStarted(fix, "com.galtatix.edaoxiu.maintain.NeedFixActivity");
    }
}
