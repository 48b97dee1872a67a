/*
 * Drives the wallet screens under Robolectric against the test server's tables, with the seed
 * wallet customer already logged in through WalletTestBase before each test. Each test seeds data
 * by calling record or by editing me, starts an activity and clicks its views. It then reads back
 * the shown text, the next started intent, the latest toast or dialog, and the server's rows. The
 * tests cover the overview tiles and the reload of the balance on resume, the month records with
 * the date dialog, an amount the pay screen refuses, and a WeChat recharge order that is left
 * unpaid.
 */
package com.galtatix.edaoxiu.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.coupon.CouponActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The wallet overview, the records by month and the recharge. */
public class WalletTest extends WalletTestBase {

    /**
     * Inserts one account_log row for the logged-in customer; change_time is stored in whole
     * seconds, so 1700000000123 ms becomes 1700000000, and the amount is a signed string whose
     * minus sign the records screen is expected to count as spending.
     */
    private void record(String amount, Calendar when, String desc) {
        JsonObject log = new JsonObject();
        log.addProperty("user_id", me.get("id").getAsInt());
        log.addProperty("user_money", amount);
        log.addProperty("change_time", when.getTimeInMillis() / 1000L);
        log.addProperty("desc", desc);
        server.insert("account_log", log);
    }

    @Test
    public void showsBalancePointsAndCouponsAndKeepsTheBalance() {
        // Set before the screen starts; the reload check further down relies on me being the row
        // the server serves, so whatever is set here is what the wallet loads.
        me.addProperty("user_money", "650.50");
        // as MineFragment's wallet row starts it: no extras
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class);
        WalletActivity wallet = start(controller);
        assertEquals("钱包中心", wallet.getToolbarTitle().getText().toString());
        assertEquals("¥650.50", text(wallet, R.id.tv_wallet_money));
        assertEquals("120", text(wallet, R.id.tv_wallet_integral));
        assertEquals("2", text(wallet, R.id.tv_wallet_coupon));
        // The loaded balance must also land in the user_info preferences as a float, hence the
        // small tolerance.
        assertEquals(650.5f, SharedPreferencesUtils.getFloat("user_info", "user_money", 0f), 0.001f);

        // tiles[i] must open screens[i], so the two arrays have to stay in the same order.
        int[] tiles = {R.id.ll_wallet_money, R.id.ll_wallet_coupon, R.id.ll_recharge, R.id.ll_withdraw, R.id.ll_bankcard};
        Class<?>[] screens = {WalletRecordingActivity.class, CouponActivity.class, WalletRechargeActivity.class,
                WalletWithdrawActivity.class, WalletBankcardActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            wallet.findViewById(tiles[i]).performClick();
            // next() takes the intent off Robolectric's queue, so each pass of the loop sees only
            // the intent of its own click.
            assertEquals(screens[i].getName(), next(wallet).getComponent().getClassName());
        }
        wallet.findViewById(R.id.ll_wallet_integral).performClick();
        assertEquals("暂无积分", toast());

        // coming back from another screen reloads it
        me.addProperty("user_money", "600.00");
        // Pausing and resuming stands in for coming back from another screen; the assertions only
        // hold if onResume loads the balance again, and idle() runs first so that load has
        // finished.
        controller.pause().resume();
        idle();
        assertEquals("¥600.00", text(wallet, R.id.tv_wallet_money));
        assertEquals(600f, SharedPreferencesUtils.getFloat("user_info", "user_money", 0f), 0.001f);
    }

    @Test
    public void recordsShowThisMonthThenAMonthPickedInTheDialog() {
        // now falls in the current month; before is moved two years back to the 15th, a day every
        // month has, so the picker can later be set to exactly that date.
        Calendar now = Calendar.getInstance();
        record("88.00", now, "测试收入");
        Calendar before = Calendar.getInstance();
        before.add(Calendar.YEAR, -2);
        before.set(Calendar.DAY_OF_MONTH, 15);
        record("-25.00", before, "测试支出");

        WalletRecordingActivity records = start(WalletRecordingActivity.class);
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        assertEquals(month.format(now.getTime()), text(records, R.id.tv_recording_time));
        assertEquals("88.00", text(records, R.id.tv_income_money));
        // Only this month's income exists, so the outlay reads 0.00.
        assertEquals("0.00", text(records, R.id.tv_outlay_money));
        List<String> rows = texts(records.findViewById(R.id.lv_app_select));
        assertTrue(rows.contains("测试收入"));
        assertTrue(rows.contains("+88.00"));

        records.findViewById(R.id.iv_recording_sift).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = first(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months are 0-based like Calendar.MONTH, so the value passes through
        // unchanged.
        picker.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), 15);
        labelled(dialog.getWindow().getDecorView(), "确定").performClick();
        idle();

        assertEquals(month.format(before.getTime()), text(records, R.id.tv_recording_time));
        assertEquals("0.00", text(records, R.id.tv_income_money));
        // The outlay total is shown without its sign, while the row itself keeps "-25.00".
        assertEquals("25.00", text(records, R.id.tv_outlay_money));
        ListView list = records.findViewById(R.id.lv_app_select);
        // Exactly one row: the income from this month must not carry over into the picked month.
        assertEquals(1, list.getAdapter().getCount());
        rows = texts(list);
        assertTrue(rows.contains("测试支出"));
        assertTrue(rows.contains("-25.00"));
    }

    @Test
    public void aRechargeTheServerRefusesShowsItsMessage() {
        // An amount of "0" goes straight to the pay screen, skipping the recharge screen's own
        // empty check.
        Intent intent = new Intent().putExtra("recharge_money", "0");
        WalletRechargeSelectPayActivity pay = start(Robolectric.buildActivity(WalletRechargeSelectPayActivity.class, intent));
        // WeChat is chosen first so the missing-method dialog does not block, and the amount is
        // what gets refused.
        pay.findViewById(R.id.ll_wechatpay).performClick();
        pay.findViewById(R.id.tv_enter_pay).performClick();
        idle();
        assertEquals("请输入正确的充值金额", toast());
        assertTrue(mine("recharges").isEmpty());
    }

    @Test
    public void rechargeTakesATileAndEndsUnpaidThroughWeChat() {
        WalletRechargeActivity recharge = start(WalletRechargeActivity.class);
        // The seed customer's balance is 800, shown here with one decimal, while balance() later
        // reads the server's "800.00".
        assertEquals("当前余额：¥800.0", text(recharge, R.id.tv_user_money));
        GridView grid = recharge.findViewById(R.id.gv_wallet_gift);
        assertEquals(4, grid.getAdapter().getCount());
        // The tile is built straight from the adapter, so its views exist without a layout pass;
        // position 1 is the "100元" tile.
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("100元", ((TextView) tile.findViewById(R.id.tv_recharge_title)).getText().toString());
        // The click copies the tile's bare amount, without 元, into et_money.
        tile.findViewById(R.id.ll_recharge).performClick();
        assertEquals("100", text(recharge, R.id.et_money));

        type(recharge, R.id.et_money, "");
        recharge.findViewById(R.id.bt_recharge).performClick();
        assertEquals("请输入充值金额", toast());
        // With an empty amount, no screen is started and next() returns null.
        assertNull(next(recharge));

        type(recharge, R.id.et_money, "100");
        recharge.findViewById(R.id.bt_recharge).performClick();
        Intent payIntent = next(recharge);
        assertEquals(WalletRechargeSelectPayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("100", payIntent.getStringExtra("recharge_money"));

        // The captured intent starts the pay screen, so recharge_money arrives just as the app
        // passes it.
        WalletRechargeSelectPayActivity pay = start(Robolectric.buildActivity(WalletRechargeSelectPayActivity.class, payIntent));
        assertEquals("100", text(pay, R.id.tv_recharge_money));
        // With no method chosen, the button only opens the dialog and writes no order.
        pay.findViewById(R.id.tv_enter_pay).performClick();
        assertTrue(dialogTexts().contains("请选择支付方式"));
        assertTrue(mine("recharges").isEmpty());

        pay.findViewById(R.id.ll_wechatpay).performClick();
        assertTrue(((CheckBox) pay.findViewById(R.id.item_cb2)).isChecked());
        pay.findViewById(R.id.tv_enter_pay).performClick();
        idle();
        // One order: the amount is formatted to two decimals (100 becomes "100.00"), pay_code is
        // weixinApp, and pay_status 0 means unpaid, so the balance stays at "800.00".
        List<JsonObject> orders = mine("recharges");
        assertEquals(1, orders.size());
        assertEquals("100.00", orders.get(0).get("account").getAsString());
        assertEquals("weixinApp", orders.get(0).get("pay_code").getAsString());
        assertEquals(0, orders.get(0).get("pay_status").getAsInt());
        assertEquals("800.00", balance());
    }
}
