/*
 * Checks the customer's goods-order list and detail against the test server. Each test logs in as
 * the customer, opens the list, and acts on a row found by its order-number text or position. Some
 * tests change an order's type on the server after the list has loaded, so the screen's request
 * meets a state it did not show. Those tests check that the server's refusal is shown without
 * altering the row or the record. Paying goes through the goods payment screen with the balance
 * switch on.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.shop.fragment.ShopOrderPayActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Goods orders: tabs, cancel, delete and pay (by balance) from a row, and the detail. */
public class ShopOrdersTest extends OrderTestBase {

    private OrderShopActivity open() {
        login(CUSTOMER);
        return start(OrderShopActivity.class);
    }

    @Test
    public void goodsOrdersByTab() {
        OrderShopActivity a = open();
        ListView all = list(a);
        // The all tab lists five orders.
        assertEquals(5, all.getAdapter().getCount());
        View unpaidRow = row(all, "订单编号SP2026120100001");
        ListView goods = (ListView) unpaidRow.findViewById(R.id.lv_goods_list);
        // The unpaid order's row embeds its own list, with one line per goods item; there are two
        // here.
        assertEquals(2, goods.getAdapter().getCount());
        List<String> line = rowTexts(goods.getAdapter().getView(0, null, goods));
        assertTrue(line.contains("原装墨盒"));
        assertTrue(line.contains("\u00a589.00"));
        assertTrue(line.contains("x2"));
        List<String> unpaid = rowTexts(unpaidRow);
        assertTrue(unpaid.contains("未支付"));
        assertTrue(unpaid.contains("共2件商品"));
        // The row shows the order total as 待付款：203.00 and offers 立即支付.
        assertTrue(unpaid.contains("待付款：203.00"));
        assertTrue(unpaid.contains("立即支付"));
        assertTrue(rowTexts(row(all, "订单编号SP2026120200002")).contains("待收货"));
        assertTrue(rowTexts(row(all, "订单编号SP2026120300003")).contains("已完成"));

        tab(a, R.id.rb_order_pay);
        ListView pay = list(a);
        // The pay tab narrows the list to two unpaid orders, with SP2026120500005 first.
        assertEquals(2, pay.getAdapter().getCount());
        assertTrue(rowTexts(row(pay, 0)).contains("订单编号SP2026120500005"));

        tab(a, R.id.rb_order_receipt);
        ListView receipt = list(a);
        assertEquals(1, receipt.getAdapter().getCount());
        // The receipt tab shows only the order awaiting receipt.
        assertTrue(rowTexts(row(receipt, 0)).contains("订单编号SP2026120200002"));
    }

    @Test
    public void cancelAndDeleteFromARow() {
        OrderShopActivity a = open();
        ListView all = list(a);
        click(row(all, "订单编号SP2026120100001"), R.id.bt_cancel);
        idle();
        assertEquals("订单已取消", toast());
        // Cancelling sets the server order's type to CANCEL, and the same row now reads 已取消.
        assertEquals("CANCEL", shopOrder(1).get("type").getAsString());
        assertTrue(rowTexts(row(all, "订单编号SP2026120100001")).contains("已取消"));

        click(row(all, "订单编号SP2026120400004"), R.id.iv_shop_delete);
        idle();
        assertEquals("删除成功", toast());
        // Deleting removes the order from the server and its row from the list, five rows down to
        // four.
        assertNull(shopOrder(4));
        assertEquals(4, all.getAdapter().getCount());
    }

    @Test
    public void anOrderPaidElsewhereIsNotShownCancelled() {
        OrderShopActivity a = open();
        ListView all = list(a);
        // The order becomes WAITSEND on the server after the list has shown it as unpaid.
        shopOrder(5).addProperty("type", "WAITSEND");
        click(row(all, "订单编号SP2026120500005"), R.id.bt_cancel);
        idle();
        // The server refuses the cancel, its message is shown, and the row is not marked
        // cancelled.
        assertEquals("该订单当前不能取消", toast());
        assertFalse(rowTexts(row(all, "订单编号SP2026120500005")).contains("已取消"));
    }

    @Test
    public void aGoodsOrderInProgressCannotBeDeleted() {
        OrderShopActivity a = open();
        ListView all = list(a);
        View done = row(all, "订单编号SP2026120300003");
        // The row count is taken before the attempt so it can be compared afterwards.
        int rows = all.getAdapter().getCount();
        // meanwhile the order was found to be in dispute and put back to be received
        shopOrder(3).addProperty("type", "WAITRECEIVE");
        click(done, R.id.iv_shop_delete);
        idle();
        assertEquals("进行中的订单不能删除", toast());
        assertEquals("WAITRECEIVE", shopOrder(3).get("type").getAsString());
        // The refused delete leaves both the server record and the row count as they were.
        assertEquals(rows, all.getAdapter().getCount());
    }

    @Test
    public void payFromARowOpensTheGoodsPaymentAndPaysByBalance() {
        OrderShopActivity a = open();
        // 立即支付 on the unpaid row starts the goods payment screen, with the order's id, total,
        // shop_num, picture count and recipient as extras.
        click(row(list(a), "订单编号SP2026120100001"), R.id.bt_next);
        Intent pay = next(a);
        assertEquals(ShopOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("order_id"));
        assertEquals("203.00", pay.getStringExtra("order_money"));
        assertEquals("3", pay.getStringExtra("shop_num"));
        assertEquals(2, pay.getIntExtra("img_num", 0));
        assertEquals("张伟", pay.getStringExtra("tv_name"));

        ShopOrderPayActivity screen = startWith(ShopOrderPayActivity.class, pay);
        ((Switch) screen.findViewById(R.id.s_switch)).setChecked(true);
        // With the balance switch on, paying goes straight on to the pay-success screen.
        screen.findViewById(R.id.tv_to_pay).performClick();
        idle();
        assertStarted(screen, PaySuccessActivity.class.getName());
        assertEquals("WAITSEND", shopOrder(1).get("type").getAsString());
        // The order moves to WAITSEND and the customer's balance is left at 297.00.
        assertEquals("297.00", server.find("users", "id", 1).get("user_money").getAsString());
    }

    @Test
    public void theDetailOpenedFromAFilteredTabShowsThatOrder() {
        OrderShopActivity a = open();
        tab(a, R.id.rb_order_pay);
        click(row(list(a), 1), R.id.ll_shop_detail);
        Intent open = next(a);
        // The extra holds the row's position in the pay tab, 1, rather than the order id.
        assertEquals(1, open.getIntExtra("number", -1));

        ShopOrderDetailActivity detail = startWith(ShopOrderDetailActivity.class, open);
        List<String> shown = screen(detail);
        assertTrue(shown.contains("SP2026120100001"));
        assertTrue(shown.contains("工作日送货"));
        // The detail resolves that position to SP2026120100001, not SP2026120200002.
        assertFalse(shown.contains("SP2026120200002"));

        click(detail.getWindow().getDecorView(), R.id.bt_not_order);
        idle();
        // Cancelling from the detail affects order 1 only; order 2 stays WAITRECEIVE, and the
        // detail closes.
        assertEquals("CANCEL", shopOrder(1).get("type").getAsString());
        assertEquals("WAITRECEIVE", shopOrder(2).get("type").getAsString());
        assertTrue(detail.isFinishing());
    }
}
