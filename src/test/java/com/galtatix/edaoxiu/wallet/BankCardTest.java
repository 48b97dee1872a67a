/*
 * Robolectric tests of the wallet's bank card screens: listing, adding with or without an SMS
 * code, deleting by swipe, and withdrawing to a card. Each test starts an activity, fills fields
 * with type(), clicks, then calls idle() so queued main-looper work and server replies finish
 * before checking toasts, dialogs and the next launched intent. Results are checked both on screen
 * and in the test server's rows. The tests expect the signed-in user to start with two cards and a
 * balance of 800.00.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards: list, add (with or without a code), remove; withdraw to a card. */
public class BankCardTest extends WalletTestBase {

    @Test
    public void cardsAreListedAddedAndRemovedBySwipe() {
        ActivityController<WalletBankcardActivity> controller = Robolectric.buildActivity(WalletBankcardActivity.class);
        WalletBankcardActivity cards = start(controller);
        ListView list = cards.findViewById(R.id.lv_withdraw_common);
        assertEquals(2, list.getAdapter().getCount());
        List<String> shown = texts(list);
        assertTrue(shown.contains("工商银行(储蓄卡)"));
        assertTrue(shown.contains("62220************"));

        // The add screen is not started by the click itself; next() takes the intent the list
        // launched, and the test starts that activity with it.
        cards.findViewById(R.id.tv_invoice_common).performClick();
        Intent addIntent = next(cards);
        assertEquals(WalletAddBankcardActivity.class.getName(), addIntent.getComponent().getClassName());
        WalletAddBankcardActivity add = start(Robolectric.buildActivity(WalletAddBankcardActivity.class, addIntent));
        type(add, R.id.et_username, "王芳");
        type(add, R.id.et_mobile, MOBILE);
        type(add, R.id.et_card_no, "6228481234567890");
        // Bank name and ID card number are still empty, so the request must be refused and the
        // card count must stay at 2.
        add.findViewById(R.id.bt_next).performClick();
        idle();
        assertEquals("请确定所填信息完整", toast());
        assertEquals(2, mine("user_banks").size());

        type(add, R.id.et_id_card_no, "110105198801011234");
        type(add, R.id.et_bank_name, "农业银行");
        add.findViewById(R.id.bt_next).performClick();
        idle();
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        assertEquals(3, mine("user_banks").size());

        // back on the list, it reloads
        controller.pause().resume();
        idle();
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(list).contains("农业银行(储蓄卡)"));

        // The assertions below show that the first row is the card with id 1: after the delete,
        // that row is gone from the server and the user's count drops from 3 to 2.
        labelled(row(list, 0), "删除").performClick();
        idle();
        assertEquals("删除成功", toast());
        assertEquals(2, list.getAdapter().getCount());
        assertNull(server.find("user_banks", "id", 1));
        assertEquals(2, mine("user_banks").size());
    }

    @Test
    public void withdrawalTakesTheAmountOffTheBalance() {
        WalletWithdrawActivity choose = start(WalletWithdrawActivity.class);
        assertEquals("选择银行卡", choose.getToolbarTitle().getText().toString());
        ListView list = choose.findViewById(R.id.lv_withdraw_common);
        assertEquals(2, list.getAdapter().getCount());
        // Tapping a row passes that card's id as the string extra "bank_id" and closes the
        // chooser, so going back skips it.
        row(list, 0).findViewById(R.id.ll_common).performClick();
        Intent money = next(choose);
        assertEquals(WalletWithdrawMoneyActivity.class.getName(), money.getComponent().getClassName());
        assertEquals("1", money.getStringExtra("bank_id"));
        assertTrue(choose.isFinishing());

        WalletWithdrawMoneyActivity withdraw = start(Robolectric.buildActivity(WalletWithdrawMoneyActivity.class, money));
        assertEquals("当前余额：¥800.0", text(withdraw, R.id.tv_user_money));
        // An empty amount is rejected before any request is sent, which is why the toast can be
        // checked without idle().
        withdraw.findViewById(R.id.bt_recharge).performClick();
        assertEquals("请输入正确的金额", toast());
        type(withdraw, R.id.et_money, "900");
        withdraw.findViewById(R.id.bt_recharge).performClick();
        idle();
        assertTrue(dialogTexts().contains("您所输入金额超出您的余额！"));
        // Confirming the over-balance dialog only closes it: no screen is launched, the balance
        // stays 800.00 and no withdrawal is filed.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertNull(next(withdraw));
        assertEquals("800.00", balance());
        assertTrue(mine("withdrawals").isEmpty());

        type(withdraw, R.id.et_money, "100");
        withdraw.findViewById(R.id.bt_recharge).performClick();
        idle();
        assertEquals("提现申请已提交", toast());
        assertTrue(withdraw.isFinishing());
        // 800.00 minus 100 gives 700.00, and the filed withdrawal records the amount with two
        // decimals as "100.00", along with card id 1.
        assertEquals("700.00", balance());
        List<JsonObject> filed = mine("withdrawals");
        assertEquals(1, filed.size());
        assertEquals("100.00", filed.get(0).get("money").getAsString());
        assertEquals(1, filed.get(0).get("user_bank_id").getAsInt());
    }

    @Test
    public void theServerRefusesMoreThanTheBalanceWhenTheKeptBalanceIsOld() {
        // Only the server-side record is lowered. Going by the test name, the app's kept balance
        // is older and larger, so the refusal of 100 has to come from the server, and the screen
        // stays open.
        me.addProperty("user_money", "50.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletWithdrawMoneyActivity.class);
        intent.putExtra("bank_id", "2");
        WalletWithdrawMoneyActivity withdraw = start(Robolectric.buildActivity(WalletWithdrawMoneyActivity.class, intent));
        type(withdraw, R.id.et_money, "100");
        withdraw.findViewById(R.id.bt_recharge).performClick();
        idle();
        assertEquals("余额不足", toast());
        assertFalse(withdraw.isFinishing());
        assertEquals("50.00", balance());
    }

    private Intent codeScreen() {
        // the extras the screen reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletAddBankcardCodeActivity.class);
        intent.putExtra("username", "王芳");
        intent.putExtra("mobile", MOBILE);
        intent.putExtra("card_no", "6225881234567890");
        intent.putExtra("id_card_no", "110105198801011234");
        intent.putExtra("bank_name", "招商银行");
        intent.putExtra("logo", "");
        intent.putExtra("bank_type", "信用卡");
        intent.putExtra("bank_tel", "95555");
        intent.putExtra("sid", "");
        return intent;
    }

    @Test
    public void aCardIsAddedWithTheResentCode() {
        WalletAddBankcardCodeActivity screen = start(Robolectric.buildActivity(WalletAddBankcardCodeActivity.class, codeScreen()));
        assertEquals("验证手机号", screen.getToolbarTitle().getText().toString());
        TextView send = screen.findViewById(R.id.tv_send);
        // While the resend countdown runs, the button shows the remaining seconds ending in "s".
        // Idling the looper past 61 seconds lets the countdown finish.
        assertTrue(send.getText().toString().endsWith("s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());

        send.performClick();
        idle();
        // The code is read back from the server's record for this mobile number, so the test types
        // exactly the code that was issued.
        String code = server.smsCode(MOBILE);
        assertNotNull(code);
        type(screen, R.id.et_code, code);
        screen.findViewById(R.id.bt_next).performClick();
        idle();
        assertEquals("添加成功", toast());
        assertTrue(screen.isFinishing());
        JsonObject card = server.find("user_banks", "card_no", "6225881234567890");
        // The saved card belongs to the current user and takes its cardtype from the "bank_type"
        // extra.
        assertEquals(me.get("id").getAsInt(), card.get("user_id").getAsInt());
        assertEquals("信用卡", card.get("cardtype").getAsString());
        assertEquals("招商银行", card.get("bank_name").getAsString());
    }

    @Test
    public void noCodeOrAWrongCodeAddsNoCard() {
        WalletAddBankcardCodeActivity screen = start(Robolectric.buildActivity(WalletAddBankcardCodeActivity.class, codeScreen()));
        // An empty code is caught on the screen itself with a dialog, and no request is sent.
        screen.findViewById(R.id.bt_next).performClick();
        assertTrue(dialogTexts().contains("您还没有输入验证码，请先输入验证码！"));

        // No code was requested for this number here, so "123456" counts as wrong. The card count
        // stays at the starting two.
        type(screen, R.id.et_code, "123456");
        screen.findViewById(R.id.bt_next).performClick();
        idle();
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        assertEquals(2, mine("user_banks").size());
    }
}
