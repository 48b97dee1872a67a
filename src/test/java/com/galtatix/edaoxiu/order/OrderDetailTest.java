/*
 * Checks what OrderDetailActivity shows and which screen each of its buttons starts. The detail
 * can be opened by id from a list row or by order_sn alone. Pictures are placed on the server with
 * storeFile, and their returned names are written into the order row before any screen starts, so
 * the detail loads them. The checks cover the visible texts, which picture and star slots are
 * shown, and the extras passed on to the picture, payment and evaluation screens.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.view.View;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.ImageLoadActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The detail of a repair or install order, opened by id from a row or by order_sn from a message. */
public class OrderDetailTest extends OrderTestBase {

    @Test
    public void detailShowsFeesPicturesStarsAndTheButtonsOfItsState() {
        login(CUSTOMER);
        // storeFile returns the name under which the server keeps the bytes; question_pic takes
        // two names joined by a comma, and result_pic takes one.
        String p1 = server.storeFile("a.jpg", new byte[]{1, 2, 3});
        String p2 = server.storeFile("b.jpg", new byte[]{4, 5, 6});
        order(4).addProperty("question_pic", p1 + "," + p2);
        order(4).addProperty("result_pic", server.storeFile("c.jpg", new byte[]{7, 8, 9}));

        OrderMaintainActivity lists = start(OrderMaintainActivity.class);
        click(row(list(lists), "WX2026120400004"), R.id.ll_order_detail);
        Intent open = next(lists);
        // The list passes the order's id to the detail as the string extra id.
        assertEquals("4", open.getStringExtra("id"));

        OrderDetailActivity a = startWith(OrderDetailActivity.class, open);
        View root = a.getWindow().getDecorView();
        List<String> shown = screen(a);
        assertTrue(shown.contains("打印机  兄弟  HL-2260"));
        assertTrue(shown.contains("待付款"));
        assertTrue(shown.contains("周师傅"));
        assertTrue(shown.contains("更换硒鼓，清洁定影"));
        // The three fees 30.00, 20.00 and 100.00 add up to the 150.00 that is also shown and later
        // handed to payment.
        assertTrue(shown.contains("30.00"));
        assertTrue(shown.contains("20.00"));
        assertTrue(shown.contains("100.00"));
        assertTrue(shown.contains("150.00"));
        assertTrue(shown.contains("去支付"));
        // With two question pictures and one result picture, slots 2 and 5 show while slots 3 and
        // 6 stay gone; four star slots show and the fifth is gone.
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_maintain2).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_maintain3).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_maintain5).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_maintain6).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_rank4).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_rank5).getVisibility());

        click(root, R.id.iv_maintain2);
        Intent big = next(a);
        assertEquals(ImageLoadActivity.class.getName(), big.getComponent().getClassName());
        // Tapping the second question picture opens the picture screen with the second stored name
        // as its url.
        assertEquals(p2, big.getStringExtra("url"));

        click(root, R.id.bt_accept_order);
        Intent pay = next(a);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("4", pay.getStringExtra("order_id"));
        // Payment receives the order id 4 and the amount as the string 150.00.
        assertEquals("150.00", pay.getStringExtra("order_price"));
    }

    @Test
    public void detailOpenedByOrderSnActsOnThatOrder() {
        login(CUSTOMER);
        // Only the order_sn is given, yet the action below acts on order 6 with technician 7, so
        // the detail resolves the number to the full order.
        OrderDetailActivity a = startWith(OrderDetailActivity.class, new Intent().putExtra("order_sn", "WX2026120600006"));
        List<String> shown = screen(a);
        assertTrue(shown.contains("WX2026120600006"));
        assertTrue(shown.contains("去评价"));

        click(a.getWindow().getDecorView(), R.id.bt_accept_order);
        Intent evaluate = next(a);
        assertEquals(EvaluateOrderActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("6", evaluate.getStringExtra("order_id"));
        assertEquals("7", evaluate.getStringExtra("technician_id"));
    }

    @Test
    public void anotherCustomersOrderIsNotShown() {
        login(CUSTOMER);
        OrderDetailActivity a = startWith(OrderDetailActivity.class, new Intent().putExtra("id", "11"));
        // Order 11 belongs to another customer, so its number must not appear on this customer's
        // detail.
        assertTrue(!screen(a).contains("WX2026120800011"));
    }
}
