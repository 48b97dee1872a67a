/*
 * Drives the pay screen of service order 4 (150.00, with the customer's balance shown as 500.0)
 * from the to-pay tab, and checks what each way of paying writes to the server. Paying by balance
 * must cut the balance, mark the order paid and open the success screen. Too small a balance,
 * WeChat and no choice must all leave the order unpaid. The coupon path goes through the coupon
 * picker, hands its result back by hand, and then pays the reduced amount.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a repair or install order: balance, WeChat, none chosen, and a coupon. */
public class PayOrderTest extends OrderTestBase {

    /** The pay screen as the to-pay tab's "去支付" opens it for order 4. */
    private PayOrderActivity openPay() {
        login(CUSTOMER);
        OrderMaintainActivity lists = start(OrderMaintainActivity.class);
        tab(lists, R.id.rb_order_pay);
        // The button on the row that shows this order number is what opens the pay screen.
        click(row(list(lists), "WX2026120400004"), R.id.bt_accept_order);
        Intent open = next(lists);
        assertEquals("4", open.getStringExtra("order_id"));
        assertEquals("1", open.getStringExtra("type"));
        // The intent the list started is reused, so the pay screen gets the same order_id and type
        // extras.
        return startWith(PayOrderActivity.class, open);
    }

    private void pay(PayOrderActivity a) {
        a.findViewById(R.id.tv_enter_pay).performClick();
        idle();
    }

    private String money() {
        // Reads the balance from the stored user row rather than from the screen, so it shows what
        // the server charged.
        return server.find("users", "mobile", CUSTOMER).get("user_money").getAsString();
    }

    @Test
    public void balancePaysTheOrderAndShowsTheSuccessScreen() {
        PayOrderActivity a = openPay();
        assertTrue(screen(a).contains("150.00"));
        assertTrue(screen(a).contains("您的可用余额为\u00a5500.0"));
        ((Switch) a.findViewById(R.id.s_switch)).setChecked(true);
        pay(a);
        assertEquals("支付成功", toast());
        // 500.00 less the order's 150.00.
        assertEquals("350.00", money());
        assertEquals(1, order(4).get("pay_status").getAsInt());
        // Besides setting pay_status, paying moves the order's status to 4.
        assertEquals(4, order(4).get("status").getAsInt());
        assertStarted(a, "com.galtatix.edaoxiu.order.PaySuccessActivity");
        assertTrue(a.isFinishing());
    }

    @Test
    public void aBalanceTooSmallIsRefused() {
        PayOrderActivity a = openPay();
        // The balance drops to 100.00 only after the screen showed 500.0, so the refusal must rest
        // on the balance at pay time and not on the one shown.
        server.find("users", "mobile", CUSTOMER).addProperty("user_money", "100.00");
        ((Switch) a.findViewById(R.id.s_switch)).setChecked(true);
        pay(a);
        assertEquals("余额不足，请先充值", toast());
        assertEquals("100.00", money());
        assertEquals(0, order(4).get("pay_status").getAsInt());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void wechatEndsUnpaid() {
        PayOrderActivity a = openPay();
        // Choosing WeChat and paying leaves the balance at 500.00, the order unpaid and the screen
        // open.
        a.findViewById(R.id.ll_wechatpay).performClick();
        pay(a);
        assertEquals(0, order(4).get("pay_status").getAsInt());
        assertEquals("500.00", money());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void withNoMethodChosenItAsksForOne() {
        PayOrderActivity a = openPay();
        pay(a);
        // With nothing chosen, the request to choose comes as a dialog, not a toast.
        assertEquals("请选择支付方式", dialogText());
        assertEquals(0, order(4).get("pay_status").getAsInt());
    }

    @Test
    public void theChosenCouponReachesThePayment() {
        PayOrderActivity a = openPay();
        a.findViewById(R.id.ll_coupon).performClick();
        Intent ask = next(a);
        assertEquals(SelectCouponActivity.class.getName(), ask.getComponent().getClassName());
        SelectCouponActivity select = startWith(SelectCouponActivity.class, ask);
        ListView coupons = (ListView) select.findViewById(R.id.lv_coupon);
        // the repair coupon and the general one; not the expired one nor the install one
        assertEquals(2, coupons.getAdapter().getCount());
        View coupon = row(coupons, "维修满100减20");
        coupon.findViewById(R.id.ll_coupon).performClick();
        // Picking a coupon ends the picker with result code 3.
        assertEquals(3, shadowOf(select).getResultCode());
        // The picker runs as a separate activity here, so its result is handed to the pay screen
        // by hand, together with the intent that asked for it.
        shadowOf(a).receiveResult(ask, 3, shadowOf(select).getResultIntent());
        assertEquals("20.00元优惠券", ((TextView) a.findViewById(R.id.tv_coupon)).getText().toString());
        // 150.00 less the 20.00 coupon.
        assertEquals("130.00", ((TextView) a.findViewById(R.id.tv_test2_money)).getText().toString());

        ((Switch) a.findViewById(R.id.s_switch)).setChecked(true);
        pay(a);
        // 500.00 less the 130.00 actually paid, so the server applied the coupon as well.
        assertEquals("370.00", money());
        assertEquals("130.00", order(4).get("pay_money").getAsString());
        // A nonzero use_time on coupon 1, the one the test expects was chosen, marks it as spent.
        assertNotEquals(0, server.find("coupons", "id", 1).get("use_time").getAsLong());
    }
}
