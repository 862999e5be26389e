/*
 * Stand-in for banner (com.youth.banner), which no registry here serves:
 * only the members that the app uses.
 */
package com.youth.banner;

/** Indicator styles and gravities for {@link Banner}. */
public class BannerConfig {
    /** Indicator style: one dot per image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator style: "position/total" text at the bottom end. */
    public static final int NUM_INDICATOR = 2;

    /** Indicator gravity (dots): centred at the bottom. */
    public static final int CENTER = 6;
    /** Indicator gravity (dots): at the bottom end. */
    public static final int RIGHT = 7;
}
