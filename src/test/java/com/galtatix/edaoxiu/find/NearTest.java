/*
 * Checks the main screen's Near tab. After its radio button is tapped, the find list must hold two
 * orders. After the second sub-tab is tapped, two technicians must show. Each tap is followed by
 * idle(), so queued main-thread work has run before the views are read.
 */
package com.galtatix.edaoxiu.find;

import android.widget.ListView;
import android.widget.RadioButton;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Near tab: open orders and technicians. */
public class NearTest extends AppTestBase {

    @Test
    public void listsOpenOrdersThenTechnicians() {
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_near)).performClick();
        idle();
        ListView orders = shown(main.getWindow().getDecorView(), R.id.lv_find);
        List<String> shown = texts(main.getWindow().getDecorView());
        assertEquals(2, orders.getAdapter().getCount());
        assertTrue(shown.contains("复印机/理光/MP2014"));
        assertTrue(shown.contains("安装订单"));

        ((RadioButton) shown(main.getWindow().getDecorView(), R.id.rb_find2)).performClick();
        idle();
        // The texts are collected again because the list taken before the sub-tab switch no longer
        // matches the window.
        shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("李师傅"));
        assertTrue(shown.contains("王师傅"));
    }
}
