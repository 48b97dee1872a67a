/* Stand-in for the banner library (com.youth.banner, 1.4 API), written from the app's callers. */
package com.youth.banner;

/** Page animations, named as the app names them; the stand-in switches pages without animation. */
public class Transformer {
    public static final Class<?> Default = Transformer.class;
    public static final Class<?> CubeIn = CubeInTransformer.class;

    /**
     * Empty in this stub, unlike the library's CubeIn, which animates ViewPager pages.
     */
    public static class CubeInTransformer {
    }
}
