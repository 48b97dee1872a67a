/*
 * Drives the consumables screens through the shop test base and its fake server. One test walks
 * the three category pickers, where each row tap yields the Intent for the next level, and checks
 * that the last level's category id reaches the goods grid as the cat_id extra. The other tests
 * fill the custom order form. Its category comes back either from the custom pickers or from a
 * posted RxBus event. The form's validation dialogs and toasts are checked in order, then whether
 * the form finishes and what the server stored in custom_orders.
 */
package com.galtatix.edaoxiu.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.home.fragment.FittingCustomActivity;
import com.galtatix.edaoxiu.home.fragment.FittingCustomOneActivity;
import com.galtatix.edaoxiu.home.fragment.FittingCustomThreeActivity;
import com.galtatix.edaoxiu.home.fragment.FittingCustomTwoActivity;
import com.galtatix.edaoxiu.home.fragment.NeedFittingActivity;
import com.galtatix.edaoxiu.home.fragment.NeedFittingThreeActivity;
import com.galtatix.edaoxiu.home.fragment.NeedFittingTwoActivity;
import com.galtatix.edaoxiu.home.fragment.bean.NeedFittingBean;
import com.galtatix.edaoxiu.shop.ShopTestBase;
import com.galtatix.edaoxiu.shop.fragment.ShopClassifyListActivity;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Consumables: the three category levels down to the goods list, and the custom order form. */
public class FittingTest extends ShopTestBase {

    /** Taps the row with that text on the list screen and returns what it starts. */
    private Intent choose(Activity screen, String name, Class<?> next) {
        ListView list = (ListView) screen.findViewById(R.id.lv_app_select);
        // The row is found by its visible label, not by position, so reordering the list does not
        // break the test, but renaming a label does; a missing label fails with the name in the
        // message.
        int index = rows(list).indexOf(name);
        assertTrue(name + " not listed", index >= 0);
        // The click goes to the ll_common view inside the row, not to the row itself.
        row(list, index).findViewById(R.id.ll_common).performClick();
        // With a null class nothing started is checked, which suits the last custom picker: the
        // caller then checks its effect on the form instead.
        return next == null ? null : next(screen, next);
    }

    @Test
    public void theThreeCategoryLevelsLeadToTheGoodsOfTheLast() {
        NeedFittingActivity one = start(NeedFittingActivity.class);
        assertEquals("[打印耗材, 办公设备, 办公用纸]", rows((ListView) one.findViewById(R.id.lv_app_select)).toString());
        Intent intent = choose(one, "打印耗材", NeedFittingTwoActivity.class);

        NeedFittingTwoActivity two = open(NeedFittingTwoActivity.class, intent);
        assertEquals("[硒鼓墨盒, 碳粉]", rows((ListView) two.findViewById(R.id.lv_app_select)).toString());
        intent = choose(two, "硒鼓墨盒", NeedFittingThreeActivity.class);

        NeedFittingThreeActivity three = open(NeedFittingThreeActivity.class, intent);
        assertEquals("[硒鼓, 墨盒]", rows((ListView) three.findViewById(R.id.lv_app_select)).toString());
        intent = choose(three, "墨盒", ShopClassifyListActivity.class);
        // The row picked on the third level passes its category id as the string extra cat_id,
        // here 112, to the goods list.
        assertEquals("112", intent.getStringExtra("cat_id"));

        ShopClassifyListActivity goods = open(ShopClassifyListActivity.class, intent);
        GridView grid = shown(goods.getWindow().getDecorView(), R.id.gv_shop_list);
        // The grid is looked up with shown(), and three goods are expected for that category.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(rows(grid).get(0).startsWith("佳能墨盒PG-801"));
    }

    private void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aCustomOrderWithItsCategoryIsSent() {
        login("13800000001");
        NeedFittingActivity fitting = start(NeedFittingActivity.class);
        fitting.findViewById(R.id.tv_fitting_Custom).performClick();
        FittingCustomActivity form = open(FittingCustomActivity.class, next(fitting, FittingCustomActivity.class));

        // Submitting the empty form shows the contact-name rule is checked first.
        form.findViewById(R.id.bt_enter_custom).performClick();
        assertTrue(dialog().contains("您还没有输入联系人姓名，请输入联系人姓名！"));

        form.findViewById(R.id.ll_custom).performClick();
        FittingCustomOneActivity one = open(FittingCustomOneActivity.class, next(form, FittingCustomOneActivity.class));
        FittingCustomTwoActivity two = open(FittingCustomTwoActivity.class, choose(one, "打印耗材", FittingCustomTwoActivity.class));
        FittingCustomThreeActivity three = open(FittingCustomThreeActivity.class, choose(two, "碳粉", FittingCustomThreeActivity.class));
        // The last custom picker starts no screen; after idle() it must be finishing and its
        // choice must show in the form's tv_custom.
        choose(three, "黑色碳粉", null);
        idle();
        assertTrue(three.isFinishing());
        assertEquals("黑色碳粉", ((TextView) form.findViewById(R.id.tv_custom)).getText().toString());

        type(form, R.id.et_name, "张伟");
        form.findViewById(R.id.bt_enter_custom).performClick();
        // With a name but no mobile, the next rule fires, so the rules are checked one at a time,
        // in the order the fields are tested here.
        assertTrue(dialog().contains("您还没有输入联系电话，请输入联系电话！"));
        type(form, R.id.et_mobile, "13800000001");
        type(form, R.id.et_Custom_desc, "兼容MP2014的黑色碳粉");
        type(form, R.id.et_number, "5");
        type(form, R.id.et_money, "300");
        form.findViewById(R.id.bt_enter_custom).performClick();
        idle();

        assertEquals("提交成功，我们会尽快与您联系", toast());
        assertTrue(form.isFinishing());
        assertEquals(1, server.rows("custom_orders").size());
        JsonObject saved = server.rows("custom_orders").get(0);
        // The stored category is the numeric id of the row picked on the third custom level, not
        // its name.
        assertEquals(121, saved.get("cat_id").getAsInt());
        assertEquals("张伟", saved.get("customer_name").getAsString());
        assertEquals(5, saved.get("number").getAsInt());
        // The amount typed as 300 is stored as the string 300.00, with two decimals.
        assertEquals("300.00", saved.get("money").getAsString());
        // The user id matches the account logged in at the start of the test.
        assertEquals(1, saved.get("user_id").getAsInt());
    }

    @Test
    public void aWrongMobileIsRefusedAndTheFormStays() {
        login("13800000001");
        FittingCustomActivity form = start(FittingCustomActivity.class);
        NeedFittingBean category = new NeedFittingBean();
        category.setId("111");
        category.setName("硒鼓");
        // as the last category picker hands its choice back
        RxBus.get().post("RX_CUSTOM", category);
        // idle() lets the form handle the posted event before its category text is read.
        idle();
        assertEquals("硒鼓", ((TextView) form.findViewById(R.id.tv_custom)).getText().toString());
        type(form, R.id.et_name, "张伟");
        type(form, R.id.et_mobile, "12345");
        type(form, R.id.et_Custom_desc, "大容量");
        type(form, R.id.et_number, "2");
        type(form, R.id.et_money, "100");
        form.findViewById(R.id.bt_enter_custom).performClick();
        idle();
        // Every other field is valid, so the refusal comes from the five-digit mobile alone;
        // nothing reaches custom_orders and the form stays open.
        assertEquals("手机号格式不正确", toast());
        assertTrue(!form.isFinishing());
        assertEquals(0, server.rows("custom_orders").size());
    }
}
