package com.galtatix.edaoxiu;

import android.view.View;
import android.widget.RadioButton;

import com.galtatix.edaoxiu.app.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the tab bar and the screen of each tab. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void opensOnTheTabBarAndEachTabShowsItsScreen() {
        MainActivity main = start(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rg_main).getVisibility());
        assertTrue(texts(main.getWindow().getDecorView()).contains("得力A4复印纸70g"));
        assertTrue(!texts(main.getWindow().getDecorView()).contains("行业资讯"));

        ((RadioButton) main.findViewById(R.id.rb_find)).performClick();
        idle();
        assertTrue(texts(main.getWindow().getDecorView()).contains("行业资讯"));

        ((RadioButton) main.findViewById(R.id.rb_near)).performClick();
        idle();
        assertTrue(texts(main.getWindow().getDecorView()).contains("附近师傅"));
        assertTrue(!texts(main.getWindow().getDecorView()).contains("行业资讯"));

        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        idle();
        assertTrue(texts(main.getWindow().getDecorView()).contains("未登陆"));
    }
}
