/* Stand-in for the swipe-menu list library (com.baoyz.swipemenulistview), written from the app's callers: each row shows the menu items that the creator makes, and a tap on one reaches OnMenuItemClickListener with the row and item index. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
