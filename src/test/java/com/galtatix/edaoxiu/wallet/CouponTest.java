/*
 * Checks the coupon screen against the user's seeded coupons: which tab lists which coupon,
 * exchanging a code for a new coupon, and where each coupon's use button leads. Going by the
 * counts, the seeded user owns four coupons: two usable, one used and one expired. Each test
 * stores the screen in a field that the helpers read, and they look up only shown views by id in
 * the window.
 */
package com.galtatix.edaoxiu.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.coupon.CouponActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Coupons: the usable, used and expired tabs, exchanging a code, using a coupon. */
public class CouponTest extends WalletTestBase {

    /**
     * Set by each test before list() or exchange() is called.
     */
    private CouponActivity coupons;

    /**
     * The shown list with id lv_coupon, found from the window's decor view.
     */
    private ListView list() {
        return shown(coupons.getWindow().getDecorView(), R.id.lv_coupon);
    }

    /**
     * Types the code, taps exchange and idles so the server's answer has arrived before the caller
     * checks the toast.
     */
    private void exchange(String code) {
        ((EditText) shown(coupons.getWindow().getDecorView(), R.id.et_exchange)).setText(code);
        shown(coupons.getWindow().getDecorView(), R.id.bt_exchange).performClick();
        idle();
    }

    @Test
    public void tabsShowUsableUsedAndExpiredCoupons() {
        // as the wallet's coupon tile starts it
        coupons = start(CouponActivity.class);
        assertEquals(2, list().getAdapter().getCount());
        List<String> shown = texts(list());
        assertTrue(shown.contains("10元"));
        assertTrue(shown.contains("维修立减券"));
        assertTrue(shown.contains("2026-01-01至2099-12-31"));
        // A coupon's remark stays hidden until the coupon is tapped.
        assertFalse(shown.contains("维修订单满50元可用"));

        // a tap on a coupon shows its remark
        list().getChildAt(0).findViewById(R.id.ll_coupon).performClick();
        idle();
        assertTrue(texts(list()).contains("维修订单满50元可用"));

        ((RadioButton) coupons.findViewById(R.id.rb_used)).performClick();
        idle();
        assertEquals(1, list().getAdapter().getCount());
        assertTrue(texts(list()).contains("安装立减券"));

        ((RadioButton) coupons.findViewById(R.id.rb_expired)).performClick();
        idle();
        assertEquals(1, list().getAdapter().getCount());
        assertTrue(texts(list()).contains("耗材优惠券"));
        assertTrue(texts(list()).contains("5元"));
    }

    @Test
    public void aCodeIsExchangedForACoupon() {
        coupons = start(CouponActivity.class);
        exchange("NOPE");
        assertEquals("兑换码不存在", toast());
        assertEquals(2, list().getAdapter().getCount());
        // An unknown code changes neither the usable list nor the user's four coupons.
        assertEquals(4, mine("coupons").size());

        exchange("SHOP30");
        assertEquals("兑换成功", toast());
        // A valid code adds one usable coupon: 3 on the tab and 5 owned.
        assertEquals(3, list().getAdapter().getCount());
        assertTrue(texts(list()).contains("商城满减券"));
        assertEquals(5, mine("coupons").size());

        exchange("SHOP30");
        // Exchanging the same code again is refused, and the tab stays at 3.
        assertEquals("您已兑换过该优惠券", toast());
        assertEquals(3, list().getAdapter().getCount());
    }

    @Test
    public void useOpensTheOrderFormOrTheCartByTheCouponsType() {
        coupons = start(CouponActivity.class);
        exchange("SHOP30");
        // The order follows the list after the exchange: the two seeded coupons lead to the two
        // order forms, and the new shop coupon leads to the cart.
        String[] screens = {"com.galtatix.edaoxiu.maintain.NeedMaintainActivity",
                "com.galtatix.edaoxiu.maintain.NeedFixActivity",
                "com.galtatix.edaoxiu.shop.fragment.ShoppingCartActivity"};
        for (int i = 0; i < screens.length; i++) {
            View row = row(list(), i);
            row.findViewById(R.id.tv_coupon_use).performClick();
            // Each use button starts a screen, which is compared by its full class name.
            assertEquals(screens[i], next(coupons).getComponent().getClassName());
        }
    }
}
