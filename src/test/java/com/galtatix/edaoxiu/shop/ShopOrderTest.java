/*
 * Drives the shop screens under Robolectric against the server object from the base class. It
 * covers the cart's list, amount control and bottom-bar total; the order form with its address,
 * coupon and invoice pickers; and the pay screen with its balance and WeChat choices. Each test
 * logs in and opens a screen with the extras it reads, then clicks views and calls idle() so
 * queued requests finish. It then checks both the screen (toasts, texts, the next started
 * activity) and the server's tables. A picker's result is handed back to the form with
 * receiveResult, using the picker's own result code and intent.
 */
package com.galtatix.edaoxiu.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.order.PaySuccessActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopOrderPayActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopSelectCouponActivity;
import com.galtatix.edaoxiu.shop.fragment.ShoppingCartActivity;
import com.galtatix.edaoxiu.shop.fragment.ShoppingWriteOrderActivity;
import com.galtatix.edaoxiu.wallet.SelectInvoiceInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, writing and submitting an order, and paying it. */
public class ShopOrderTest extends ShopTestBase {

    /**
     * Reads a TextView's current text by id; an id that belongs to another kind of view throws a
     * ClassCastException here.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The cart total of the bottom bar (the rows use the same id for their line totals). */
    private static String total(ShoppingCartActivity cart) {
        // The row layout reuses tv_shop_cart_price for line totals, so a lookup from the activity
        // could return a row's value. Starting from the parent of tv_enter confines the search to
        // the bottom bar.
        return ((TextView) ((View) cart.findViewById(R.id.tv_enter).getParent()).findViewById(R.id.tv_shop_cart_price)).getText().toString();
    }

    /**
     * The newest order is the last row of shop_orders. On an empty table get(-1) throws, so call
     * this only after an order was submitted.
     */
    private JsonObject lastOrder() {
        List<JsonObject> orders = server.rows("shop_orders");
        return orders.get(orders.size() - 1);
    }

    /**
     * Builds the order form's intent. cart_ids lists cart rows with their quantities, in the same
     * trailing-comma form the cart sends on checkout. cart_money is the subtotal, and cart_num is
     * always 1.
     */
    private Intent writeOrder(String cartIds, String money) {
        Intent intent = new Intent().setClassName("com.galtatix.edaoxiu", ShoppingWriteOrderActivity.class.getName());
        intent.putExtra("cart_ids", cartIds);
        intent.putExtra("cart_money", money);
        intent.putExtra("cart_num", 1);
        return intent;
    }

    @Test
    public void theCartChangesAmountsAndGoesOnWithItsRows() {
        login("13800000001");
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        ListView list = (ListView) cart.findViewById(R.id.lv_shopping_cart);
        // The seeded cart of this user holds one row.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list).get(0).startsWith("佳能墨盒PG-801 颜色:黑色 ¥140.00"));
        assertEquals("140.00", total(cart));
        // The cart count is mirrored in shared preferences under shop_info.
        assertEquals(1, SharedPreferencesUtils.getInt("shop_info", "cart_num", 0));

        ViewGroup amount = (ViewGroup) row(list, 0).findViewById(R.id.amount_view);
        // Child 2 of the amount view raises the quantity. The seeded row is 2 × 70.00 = 140.00, so
        // one click gives 3 × 70.00 = 210.00.
        amount.getChildAt(2).performClick();
        assertEquals("210.00", total(cart));

        cart.findViewById(R.id.tv_enter).performClick();
        Intent next = next(cart, ShoppingWriteOrderActivity.class);
        // The next screen gets quantity 3 and the recomputed 210.00, so the change reached the
        // cart's data and not only its label.
        assertEquals("[{\"id\":1,\"goods_num\":3},]", next.getStringExtra("cart_ids"));
        assertEquals("210.00", next.getStringExtra("cart_money"));
    }

    @Test
    public void aSwipeRemovesTheCartRow() {
        login("13800000001");
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        ListView list = (ListView) cart.findViewById(R.id.lv_shopping_cart);
        ((ViewGroup) row(list, 0)).getChildAt(1).performClick();
        idle();
        assertEquals("删除成功", toast());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("0.00", total(cart));
        assertEquals(0, server.rows("cart").size());
        // The default -1 proves that a 0 was actually written, not that the key is absent.
        assertEquals(0, SharedPreferencesUtils.getInt("shop_info", "cart_num", -1));

        cart.findViewById(R.id.tv_enter).performClick();
        // An empty cart refuses to go on: only a toast, and no screen is started.
        assertEquals("购物车为空", toast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void anOrderIsSubmittedWithAddressCouponAndInvoiceThenPaidByBalance() {
        login("13800000001");
        // Gives user 1 a default address (is_default "1") so the form fills it in.
        address(1, "1");
        // A shop coupon (app_type "2") worth 20.00 once the order reaches 100.00. Its use_time
        // starts at 0 and is checked to grow after the order uses it.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("user_id", 1);
        coupon.addProperty("name", "商城满100减20");
        coupon.addProperty("money", "20.00");
        coupon.addProperty("condition", "100.00");
        coupon.addProperty("app_type", "2");
        coupon.addProperty("use_start_time", 1764547200L);
        coupon.addProperty("use_end_time", 1893456000L);
        coupon.addProperty("use_time", 0);
        server.insert("coupons", coupon);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("user_id", 1);
        invoice.addProperty("title", "北京某某科技有限公司");
        // The invoice id is kept to be passed back later as the invoice picker's result.
        int invoiceId = server.insert("invoices", invoice);

        // Quantity 2 at a subtotal of 140.00, as the cart would send.
        ShoppingWriteOrderActivity order = open(ShoppingWriteOrderActivity.class, writeOrder("[{\"id\":1,\"goods_num\":2},]", "140.00"));
        List<String> shown = texts(order.getWindow().getDecorView());
        assertTrue(shown.contains("张伟"));
        // The mobile is shown masked, with its middle digits replaced by asterisks.
        assertTrue(shown.contains("138****0001"));
        // Province, city and district names are joined to the street with no separator, so the
        // repeated city name appears twice.
        assertTrue(shown.contains("北京市北京市朝阳区建国路88号"));
        assertEquals("¥140.00", text(order, R.id.tv_money));

        order.findViewById(R.id.ll_maintain2).performClick();
        Intent pick = next(order, ShopSelectCouponActivity.class);
        // The coupon picker receives the subtotal so it can weigh each coupon's condition.
        assertEquals("140.00", pick.getStringExtra("tv_money"));
        ShopSelectCouponActivity coupons = open(ShopSelectCouponActivity.class, pick);
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
        int mine = -1;
        // Seeded coupons may be listed too, so the inserted one is found by its row text; if
        // several rows match, the last one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rows(list).get(i).startsWith("20.00元 商城满100减20")) {
                mine = i;
            }
        }
        assertTrue(mine >= 0);
        row(list, mine).findViewById(R.id.ll_coupon).performClick();
        // Hands the picker's result code and intent back to the form, as a return from the picker
        // would.
        shadowOf(order).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("20.00元优惠券", text(order, R.id.tv_coupon_title));
        // 140.00 meets the 100.00 condition, so 140.00 − 20.00 = 120.00.
        assertEquals("¥120.00", text(order, R.id.tv_money));

        order.findViewById(R.id.ll_maintain1).performClick();
        Intent invoicePick = next(order, SelectInvoiceInfoActivity.class);
        // The invoice picker answers with result code 3, the header's id under "address_id", and
        // its title.
        Intent header = new Intent().putExtra("address_id", String.valueOf(invoiceId)).putExtra("title", "北京某某科技有限公司");
        shadowOf(order).receiveResult(invoicePick, 3, header);
        assertEquals("北京某某科技有限公司", text(order, R.id.tv_invoice_title));

        // Submitting writes a WAITPAY order, removes the ordered cart rows and marks the coupon
        // used, and only then shows the pay popup.
        order.findViewById(R.id.bt_enter).performClick();
        idle();
        JsonObject saved = lastOrder();
        assertEquals("WAITPAY", saved.get("type").getAsString());
        assertEquals("120.00", saved.get("order_amount").getAsString());
        assertEquals("北京某某科技有限公司", saved.get("invoice_title").getAsString());
        // The quantity from cart_ids, 2, is stored on the order's goods line.
        assertEquals("2", saved.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("goods_num").getAsString());
        assertEquals(0, server.rows("cart").size());
        // Reads the local coupon object, so this holds only if the server keeps and updates the
        // inserted instance itself.
        assertTrue(coupon.get("use_time").getAsLong() > 0);

        // The payment choice comes as a popup window whose first option is balance payment.
        View pay = popup();
        assertEquals("余额支付", ((TextView) pay.findViewById(R.id.tv_pop_no1)).getText().toString());
        pay.findViewById(R.id.tv_pop_no1).performClick();
        idle();
        assertEquals("支付成功", toast());
        next(order, PaySuccessActivity.class);
        // saved is the server's row, so the change shows through it: after payment the order moves
        // from WAITPAY to WAITSEND.
        assertEquals("WAITSEND", saved.get("type").getAsString());
        // The user's seeded balance is 500.00, and 500.00 − 120.00 = 380.00.
        assertEquals("380.00", server.find("users", "id", 1).get("user_money").getAsString());
    }

    @Test
    public void withoutAnAddressTheOrderIsRefused() {
        login("13800000001");
        // Deletes every address of user 1 so the form has none to fill in.
        for (JsonObject a : server.rows("addresses")) {
            if (a.get("user_id").getAsInt() == 1) {
                server.delete("addresses", a);
            }
        }
        ShoppingWriteOrderActivity order = open(ShoppingWriteOrderActivity.class, writeOrder("[{\"id\":1,\"goods_num\":2},]", "140.00"));
        // Without an address the form shows a prompt to pick one.
        assertTrue(texts(order.getWindow().getDecorView()).contains("请选择收货地址"));
        int before = server.rows("shop_orders").size();
        order.findViewById(R.id.bt_enter).performClick();
        idle();
        // Submit is refused: no order row is added and the cart row stays.
        assertEquals(before, server.rows("shop_orders").size());
        assertEquals(1, server.rows("cart").size());
    }

    /**
     * Opens the pay screen with the extras it reads. Only order_id and order_money come from the
     * order; the name, address, image and count are fixed display values.
     */
    private ShopOrderPayActivity payScreen(JsonObject o) {
        Intent intent = new Intent().setClassName("com.galtatix.edaoxiu", ShopOrderPayActivity.class.getName());
        intent.putExtra("order_id", o.get("id").getAsString());
        intent.putExtra("tv_name", "张伟");
        intent.putExtra("tv_mobile", "13800000001");
        intent.putExtra("tv_address", "北京市朝阳区建国路88号");
        intent.putExtra("img_num", 1);
        intent.putExtra("iv_img", "upload/goods/13.jpg,");
        intent.putExtra("shop_num", "2");
        intent.putExtra("order_money", o.get("order_amount").getAsString());
        return open(ShopOrderPayActivity.class, intent);
    }

    @Test
    public void anExistingOrderStaysUnpaidByWeChatAndIsPaidByBalance() {
        login("13800000001");
        JsonObject o = server.find("shop_orders", "id", 1); // seeded, 203.00
        ShopOrderPayActivity pay = payScreen(o);
        List<String> shown = texts(pay.getWindow().getDecorView());
        assertTrue(shown.contains("共2件商品"));
        assertTrue(shown.contains("¥203.00"));
        // The available balance is shown with one decimal, unlike the two-decimal amounts on the
        // server.
        assertTrue(shown.contains("您的可用余额为¥500.0"));

        pay.findViewById(R.id.tv_to_pay).performClick();
        // Paying before a method is chosen only opens a dialog asking for one.
        assertTrue(dialog().contains("请选择支付方式"));

        // With the WeChat option chosen, paying leaves the order WAITPAY and the balance at
        // 500.00, and starts no screen.
        pay.findViewById(R.id.ll_wechatpay).performClick();
        pay.findViewById(R.id.tv_to_pay).performClick();
        idle();
        assertEquals("WAITPAY", o.get("type").getAsString());
        assertEquals("500.00", server.find("users", "id", 1).get("user_money").getAsString());
        assertNull(shadowOf(pay).getNextStartedActivity());

        ((android.widget.Switch) pay.findViewById(R.id.s_switch)).setChecked(true);
        // With the balance switch on, paying settles the order: 500.00 − 203.00 = 297.00, and the
        // success screen opens.
        pay.findViewById(R.id.tv_to_pay).performClick();
        idle();
        next(pay, PaySuccessActivity.class);
        assertEquals("WAITSEND", o.get("type").getAsString());
        assertEquals("297.00", server.find("users", "id", 1).get("user_money").getAsString());
    }

    @Test
    public void aBalanceTooSmallLeavesTheOrderUnpaid() {
        login("13800000005");
        // This user's balance is short of the seeded order's 199.00, so balance payment is refused
        // with a toast.
        JsonObject o = server.find("shop_orders", "id", 6); // seeded, 199.00
        ShopOrderPayActivity pay = payScreen(o);
        ((android.widget.Switch) pay.findViewById(R.id.s_switch)).setChecked(true);
        pay.findViewById(R.id.tv_to_pay).performClick();
        idle();
        assertEquals("余额不足", toast());
        assertEquals("WAITPAY", o.get("type").getAsString());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
