package com.galtatix.edaoxiu;

import com.galtatix.edaoxiu.app.MainActivity;

import org.junit.Test;

/**
 * The start command (README): the host's part under Robolectric. Starts the server stand-in, points
 * the app at it, starts MainActivity and prints what the screen shows.
 */
public class Launcher extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = start(MainActivity.class);
        System.out.println("== " + main.getString(R.string.app_name) + " ==");
        for (String text : texts(main.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
