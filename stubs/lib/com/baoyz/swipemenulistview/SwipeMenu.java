/* Stand-in for the swipe-menu list library (com.baoyz.swipemenulistview), written from the app's callers: each row shows the menu items that the creator makes, and a tap on one reaches OnMenuItemClickListener with the row and item index. */
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no view type, which the library's SwipeMenu gives creators for menus per row type.
 */
public class SwipeMenu {
    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
