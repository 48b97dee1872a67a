/*
 * Drives the Find tab of MainActivity. It switches to the tab, then pages through the first
 * article type with pull gestures on the PtrFrameLayout: a pull up from the last row loads more,
 * and a pull down from the top reloads the first page. It then switches to the second type and
 * checks its list. The other test taps the first article and follows the started Intent into the
 * article screen.
 */
package com.galtatix.edaoxiu.find;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.home.fragment.HomeHeadlinesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab: article lists by type, paging, reload and the article screen. */
public class FindTest extends AppTestBase {

    /**
     * Set by openFindTab; list() reads it, so openFindTab must run first.
     */
    private MainActivity main;

    private ListView list() {
        // The list is looked up again on every call, so each check sees whichever list is
        // currently shown.
        return shown(main.getWindow().getDecorView(), R.id.lv_find);
    }

    private void openFindTab() {
        main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_find)).performClick();
        // idle lets the tab load its first page before assertions.
        idle();
    }

    @Test
    public void articlesOfEachTypeArePagedAndReloaded() {
        openFindTab();
        assertEquals(10, list().getAdapter().getCount());
        // The first type's newest article, number 12, appears on the first page of 10.
        assertTrue(texts(main.getWindow().getDecorView()).contains("行业资讯第12篇"));

        PtrFrameLayout ptr = shown(main.getWindow().getDecorView(), R.id.ptr_frame_layout);
        list().setSelection(9);
        idle();
        // With the last row selected, a pull up fetches the next page: 10 + 2 = 12 rows.
        drag(ptr, -200);
        assertEquals(12, list().getAdapter().getCount());
        // the short last page is not asked for again
        list().setSelection(11);
        idle();
        drag(ptr, -200);
        // The last page had fewer than 10 articles, so a further pull up requests nothing and the
        // count stays at 12.
        assertEquals(12, list().getAdapter().getCount());

        list().setSelection(0);
        idle();
        drag(ptr, 200);
        // A pull down from the top reloads only the first page, dropping back to 10 rows.
        assertEquals(10, list().getAdapter().getCount());

        ((RadioButton) shown(main.getWindow().getDecorView(), R.id.rb_find2)).performClick();
        idle();
        // The second type has only 3 articles, so one page holds them all.
        assertEquals(3, list().getAdapter().getCount());
        assertTrue(texts(list()).contains("维修知识第3篇"));
    }

    @Test
    public void tappingAnArticleOpensIt() {
        openFindTab();
        // The first row is the newest article, number 12. Tapping its area starts
        // HomeHeadlinesActivity.
        list().getAdapter().getView(0, null, list()).findViewById(R.id.ll_dynamics).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeHeadlinesActivity.class.getName(), next.getComponent().getClassName());

        HomeHeadlinesActivity article = start(Robolectric.buildActivity(HomeHeadlinesActivity.class, next));
        // The article screen, started with the app's Intent, shows both the title and the body
        // text.
        assertTrue(texts(article.getWindow().getDecorView()).contains("行业资讯第12篇"));
        assertTrue(texts(article.getWindow().getDecorView()).contains("行业资讯第12篇的正文。"));
    }
}
