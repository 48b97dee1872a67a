/*
 * Tests the shop tab inside MainActivity: banner, brand row, goods grid with its next page, the
 * cart badge, keyword search with its sort tabs, a brand's own goods list, and the price a
 * technician sees. shopTab starts MainActivity, switches to the shop tab and keeps the activity in
 * main. grid and name read from main, so shopTab must run before them. Lists are fetched again
 * after each tab or page change rather than kept.
 */
package com.galtatix.edaoxiu.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopBrandActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopClassifySearchListActivity;
import com.galtatix.edaoxiu.shop.fragment.ShoppingCartActivity;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopNewFindBean;
import com.youth.banner.Banner;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop tab: banner, brands, goods grid and its next pages, the cart badge, search and brand goods. */
public class ShopHomeTest extends ShopTestBase {

    /**
     * Set by shopTab; grid and name read their views from it.
     */
    private MainActivity main;

    private MainActivity shopTab() {
        main = start(MainActivity.class);
        tab(main, "商城");
        return main;
    }

    private GridView grid() {
        return shown(main.getWindow().getDecorView(), R.id.shop_new_find);
    }

    private String name(int i) {
        // Reads the name from the grid's item bean, not from the drawn row.
        return ((ShopNewFindBean) grid().getAdapter().getItem(i)).getGoods_name();
    }

    @Test
    public void homeShowsBannerBrandsAndGoodsAndPullUpAppendsTheNextPage() {
        shopTab();
        Banner banner = shown(main.getWindow().getDecorView(), R.id.banner);
        assertTrue(banner.getChildCount() >= 3);
        RecyclerView brands = shown(main.getWindow().getDecorView(), R.id.shop_recycler_view);
        // Five brands, and the first page of six goods.
        assertEquals(5, brands.getAdapter().getItemCount());
        // the newest six, shown oldest first
        assertEquals(6, grid().getAdapter().getCount());
        assertEquals("佳能墨盒PG-803", name(0));
        assertEquals("得力A4复印纸70g", name(5));
        assertTrue(rowTexts(row(grid(), 5)).contains("¥25.00"));

        // The scroll view two levels above the banner is scrolled to its end so the pull-up
        // gesture loads more.
        ScrollView scroll = (ScrollView) banner.getParent().getParent();
        scroll.scrollTo(0, 100000);
        idle();
        drag(shown(main.getWindow().getDecorView(), R.id.ptr_frame_layout), -200);
        // The second page adds six goods, 6 to 12.
        assertEquals(12, grid().getAdapter().getCount());
        assertEquals("佳能墨盒PG-802", name(6));
        assertEquals("惠普硒鼓CF209A", name(11));
    }

    @Test
    public void cartBadgeShowsTheNumberOfCartRows() {
        login("13800000001");
        start(ShoppingCartActivity.class);
        shopTab();
        TextView cart = shown(main.getWindow().getDecorView(), R.id.iv_shop_cart);
        // The badge beside the cart icon shows 1, for one cart row.
        assertTrue(rowTexts((View) cart.getParent()).contains("1"));

        cart.performClick();
        next(main, ShoppingCartActivity.class);
    }

    @Test
    public void searchListsTheGoodsWhoseNamesHoldTheKeywordInThreeSorts() {
        shopTab();
        EditText search = shown(main.getWindow().getDecorView(), R.id.et_search);
        search.requestFocus();
        search.setText("墨盒");
        idle();
        ((TextView) main.findViewById(R.id.tv_search)).performClick();
        Intent intent = next(main, ShopClassifySearchListActivity.class);
        assertEquals("墨盒", intent.getStringExtra("keyword"));

        ShopClassifySearchListActivity list = open(ShopClassifySearchListActivity.class, intent);
        GridView goods = shown(list.getWindow().getDecorView(), R.id.gv_shop_list);
        // Three goods names hold the keyword; the default sort puts PG-801 at 70.00 first.
        assertEquals(3, goods.getAdapter().getCount());
        assertTrue(rows(goods).get(0).startsWith("佳能墨盒PG-801 ¥70.00"));

        tab(list, "销量");
        goods = shown(list.getWindow().getDecorView(), R.id.gv_shop_list);
        assertTrue(rows(goods).get(0).startsWith("佳能墨盒PG-803"));
        tab(list, "价格");
        goods = shown(list.getWindow().getDecorView(), R.id.gv_shop_list);
        // By price, PG-803 at 90.00 comes last of the three.
        assertTrue(rows(goods).get(2).startsWith("佳能墨盒PG-803 ¥90.00"));
    }

    @Test
    public void aBrandLogoOpensItsGoodsPagedByPullUp() {
        shopTab();
        RecyclerView brands = shown(main.getWindow().getDecorView(), R.id.shop_recycler_view);
        RecyclerView.Adapter adapter = brands.getAdapter();
        // The holder of brand 0 is created and bound by hand, so its clickable view exists to be
        // clicked.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(brands, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.shop_new_day).performClick();
        Intent intent = next(main, ShopBrandActivity.class);

        ShopBrandActivity brand = open(ShopBrandActivity.class, intent);
        assertTrue(texts(brand.getWindow().getDecorView()).contains("惠普"));
        GridView goods = shown(brand.getWindow().getDecorView(), R.id.gv_shop_list);
        // The brand's first page shows 10 goods; the last one is selected before the pull-up.
        assertEquals(10, goods.getAdapter().getCount());
        PtrFrameLayout ptr = shown(brand.getWindow().getDecorView(), R.id.ptr_frame_layout);
        goods.setSelection(9);
        idle();
        drag(ptr, -200);
        goods = shown(brand.getWindow().getDecorView(), R.id.gv_shop_list);
        // the two printers of the second page, not the first page again
        assertEquals(14, goods.getAdapter().getCount());
        assertTrue(rows(goods).get(13).startsWith("惠普激光打印机M132"));

        tab(brand, "价格");
        goods = shown(brand.getWindow().getDecorView(), R.id.gv_shop_list);
        // The price tab puts the cheapest, 105.00, first.
        assertTrue(rows(goods).get(0).startsWith("惠普硒鼓CF201A ¥105.00"));
    }

    @Test
    public void aTechnicianSeesTheMarketPrice() {
        login("13800000002");
        shopTab();
        // The sixth goods, shown at 25.00 to the customer, shows 30.00 to a technician.
        assertTrue(rowTexts(row(grid(), 5)).contains("¥30.00"));
    }
}
