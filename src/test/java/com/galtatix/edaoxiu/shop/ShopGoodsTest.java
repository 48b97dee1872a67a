/*
 * Walks the shop's catalogue and goods screens against the test server. This covers the two-pane
 * category browser, a category's paged and sortable goods grid, the goods detail with its spec and
 * quantity popup, adding to the cart, collecting, and the favourites list. detail() and
 * openDetail() build the intent a goods link would carry, with the goods id and name as extras.
 * Cart and favourite checks scan the server's table rows for the logged-in user (id 1) instead of
 * relying on what the screen says. One test runs without logging in, to check that the cart sends
 * the user to the login screen.
 */
package com.galtatix.edaoxiu.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopClassifyActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopClassifyListActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopDetailActivity;
import com.galtatix.edaoxiu.shop.fragment.ShoppingCartActivity;
import com.galtatix.edaoxiu.shop.fragment.ShoppingCollectActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Categories, goods detail (spec, quantity, cart, collect) and the favourites. */
public class ShopGoodsTest extends ShopTestBase {

    private Intent detail(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("goods_id", id);
        intent.putExtra("goods_name", name);
        return intent;
    }

    private ShopDetailActivity openDetail(String id, String name) {
        // The component is set by package and class name so the intent names the detail screen
        // directly.
        return open(ShopDetailActivity.class, detail(id, name).setClassName("com.galtatix.edaoxiu", ShopDetailActivity.class.getName()));
    }

    @Test
    public void aSubMenuOpensItsGoodsSortedAndPaged() {
        // mPosition is static, so it is reset before the screen starts, making it begin on the
        // first left-hand category whatever an earlier test left there.
        ShopClassifyActivity.mPosition = 0;
        ShopClassifyActivity classify = start(ShopClassifyActivity.class);
        ListView left = (ListView) classify.findViewById(R.id.lv_classify_left);
        assertEquals(3, left.getAdapter().getCount());
        ListView right = (ListView) classify.findViewById(R.id.lv_classify_right);
        assertEquals(2, right.getAdapter().getCount());
        // Each right-hand row is a group whose title begins its text, with the group's sub-menus
        // in an inner grid.
        assertTrue(rows(right).get(0).startsWith("硒鼓墨盒"));
        assertEquals("[硒鼓, 墨盒]", rows((GridView) row(right, 0).findViewById(R.id.Gv_shop_classify_right)).toString());

        // Choosing the third category replaces the right-hand content, so the list is looked up
        // again before it is read.
        left.performItemClick(row(left, 2), 2, 2);
        idle();
        right = (ListView) classify.findViewById(R.id.lv_classify_right);
        assertTrue(rows(right).get(0).startsWith("复印纸"));

        left.performItemClick(row(left, 0), 0, 0);
        idle();
        right = (ListView) classify.findViewById(R.id.lv_classify_right);
        GridView subMenus = (GridView) row(right, 0).findViewById(R.id.Gv_shop_classify_right);
        row(subMenus, 0).findViewById(R.id.tv_right_item).performClick();
        Intent intent = next(classify, ShopClassifyListActivity.class);
        // The first sub-menu of the first category opens the goods list for category 111.
        assertEquals("111", intent.getStringExtra("cat_id"));

        ShopClassifyListActivity list = open(ShopClassifyListActivity.class, intent);
        assertTrue(texts(list.getWindow().getDecorView()).contains("硒鼓"));
        GridView goods = shown(list.getWindow().getDecorView(), R.id.gv_shop_list);
        // The first page holds ten goods.
        assertEquals(10, goods.getAdapter().getCount());
        goods.setSelection(9);
        idle();
        // Scrolling to the last item and then dragging the pull frame by -200 loads the next page,
        // adding two goods for a total of twelve.
        drag((PtrFrameLayout) shown(list.getWindow().getDecorView(), R.id.ptr_frame_layout), -200);
        goods = shown(list.getWindow().getDecorView(), R.id.gv_shop_list);
        assertEquals(12, goods.getAdapter().getCount());

        tab(list, "销量");
        goods = shown(list.getWindow().getDecorView(), R.id.gv_shop_list);
        // Sorting by sales puts CF211A first.
        assertTrue(rows(goods).get(0).startsWith("惠普硒鼓CF211A ¥155.00"));
        tab(list, "价格");
        goods = shown(list.getWindow().getDecorView(), R.id.gv_shop_list);
        List<String> byPrice = rows(goods);
        // Sorting by price is ascending, with 105.00 first and 150.00 at index 9.
        assertTrue(byPrice.get(0).startsWith("惠普硒鼓CF201A ¥105.00"));
        assertTrue(byPrice.get(9).startsWith("惠普硒鼓CF210A ¥150.00"));

        row(goods, 0).findViewById(R.id.ll_shop_list_item).performClick();
        // Tapping the first goods opens its detail with goods id 1.
        assertEquals("1", next(list, ShopDetailActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void theChosenSpecAndQuantityGoIntoTheCartAndTheGoodsIsCollected() {
        login("13800000001");
        ShopDetailActivity detail = openDetail("13", "佳能墨盒PG-801");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("佳能墨盒PG-801"));
        assertTrue(shown.contains("¥70.00"));
        assertTrue(shown.contains("1人评价"));
        assertTrue(shown.contains("5人抢购"));
        // The spec line shows the default, black with quantity 1.
        assertTrue(shown.contains("黑色,1件"));

        ((View) shown(detail.getWindow().getDecorView(), R.id.ll_shop_detail_common_style)).performClick();
        // The spec area opens a popup that holds the spec grid, a quantity stepper and the confirm
        // button.
        View style = popup();
        GridView specs = (GridView) style.findViewById(R.id.gv_shop_detail_style_style);
        assertEquals(2, specs.getAdapter().getCount());
        row(specs, 1).findViewById(R.id.tv_right_item).performClick();
        ViewGroup amount = (ViewGroup) style.findViewById(R.id.amount_view);
        // Child 2 of the stepper is pressed twice, raising the quantity from 1 to 3.
        amount.getChildAt(2).performClick();
        amount.getChildAt(2).performClick();
        // The popup price follows the quantity: 3 × ¥70.00 = ¥210.00.
        assertEquals("¥210.00", ((TextView) style.findViewById(R.id.tv_shop_detail_style_price)).getText().toString());
        style.findViewById(R.id.bt_shop_style_enter).performClick();
        idle();
        // Confirming writes the second spec and the quantity back to the detail as 彩色,3件.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("彩色,3件"));

        detail.findViewById(R.id.tv_shop_enter_cart).performClick();
        idle();
        assertEquals("加入购物车成功", toast());
        // Adding to the cart is confirmed by a toast, and the cart screen opens next.
        next(detail, ShoppingCartActivity.class);
        JsonObject row = null;
        // The cart row for user 1 with spec item 132 is looked up on the server.
        for (JsonObject r : server.rows("cart")) {
            if (r.get("user_id").getAsInt() == 1 && r.get("spec_item_id").getAsString().equals("132")) {
                row = r;
            }
        }
        assertNotNull(row);
        assertEquals(3, row.get("goods_num").getAsInt());
        // The row stores the chosen quantity and the spec's key name.
        assertEquals("颜色:彩色", row.get("spec_key_name").getAsString());

        detail.findViewById(R.id.tv_shop_collect).performClick();
        idle();
        assertEquals("收藏成功", toast());
        // A second collect of the same goods fails instead of adding another row.
        detail.findViewById(R.id.tv_shop_collect).performClick();
        idle();
        assertEquals("收藏失败", toast());
        int collected = 0;
        for (JsonObject r : server.rows("goods_collect")) {
            if (r.get("user_id").getAsInt() == 1 && r.get("goods_id").getAsInt() == 13) {
                collected++;
            }
        }
        // Only one favourite row exists for user 1 and goods 13.
        assertEquals(1, collected);
    }

    @Test
    public void aGoodsWithoutSpecsGoesIntoTheCartInTheChosenQuantity() {
        login("13800000001");
        ShopDetailActivity detail = openDetail("20", "得力A4复印纸70g");
        ((View) shown(detail.getWindow().getDecorView(), R.id.ll_shop_detail_common_style)).performClick();
        View style = popup();
        ((ViewGroup) style.findViewById(R.id.amount_view)).getChildAt(2).performClick();
        // One press of the stepper's child 2 makes the quantity 2; confirming for goods without
        // specs shows 该产品没有规格.
        style.findViewById(R.id.bt_shop_style_enter).performClick();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("该产品没有规格"));

        detail.findViewById(R.id.tv_shop_enter_cart).performClick();
        idle();
        assertEquals("加入购物车成功", toast());
        JsonObject row = null;
        for (JsonObject r : server.rows("cart")) {
            if (r.get("user_id").getAsInt() == 1 && r.get("goods_id").getAsInt() == 20) {
                row = r;
            }
        }
        // The cart row for goods 20 carries quantity 2.
        assertEquals(2, row.get("goods_num").getAsInt());
    }

    @Test
    public void theDetailTabShowsTheDescription() {
        ShopDetailActivity detail = openDetail("20", "得力A4复印纸70g");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("该产品没有规格"));
        // The detail tab loads the goods description as HTML data with a base URL, which the
        // WebView shadow records.
        tab(detail, "详情");
        android.webkit.WebView web = shown(detail.getWindow().getDecorView(), R.id.wv_shop_webview);
        String html = org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>得力A4复印纸70g的详细介绍。</p>"));
    }

    @Test
    public void addingToTheCartWithoutLoginOpensTheLogin() {
        ShopDetailActivity detail = openDetail("13", "佳能墨盒PG-801");
        detail.findViewById(R.id.tv_shop_enter_cart).performClick();
        idle();
        next(detail, LoginActivity.class);
        // Without a login, the cart tap opens the login screen and the cart table keeps its single
        // existing row.
        assertEquals(1, server.rows("cart").size());
    }

    @Test
    public void favouritesAreListedAndRemovedBySwipe() {
        login("13800000001");
        ShoppingCollectActivity collect = start(ShoppingCollectActivity.class);
        ListView list = (ListView) collect.findViewById(R.id.lv_shopping_collect);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // Favourites list each goods by name and price.
        assertTrue(rows.get(0).startsWith("得力A4复印纸70g ¥25.00"));
        assertTrue(rows.get(1).startsWith("佳能墨盒PG-802 ¥80.00"));

        ((ViewGroup) row(list, 1)).getChildAt(1).performClick();
        // Child 1 of the row is its swipe menu's button, clicked here for the second favourite.
        idle();
        assertEquals("取消收藏成功", toast());
        assertEquals(1, list.getAdapter().getCount());
        // Only goods 20 remains collected on the server.
        assertEquals(1, server.rows("goods_collect").size());
        assertEquals(20, server.rows("goods_collect").get(0).get("goods_id").getAsInt());

        row(list, 0).findViewById(R.id.iv_shop_collect_cart).performClick();
        // The cart icon on the remaining row opens that goods' detail.
        assertEquals("20", next(collect, ShopDetailActivity.class).getStringExtra("goods_id"));
    }
}
