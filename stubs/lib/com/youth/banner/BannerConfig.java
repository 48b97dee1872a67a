/* Stand-in for the banner library (com.youth.banner, 1.4 API), written from the app's callers. */
package com.youth.banner;

/** Indicator styles and positions, with the values of the 1.4 API. */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
