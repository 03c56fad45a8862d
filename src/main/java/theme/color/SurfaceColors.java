/*
 * Singleton exposing fixed K4.b_2 surface constants; the chained assignments make defaultSurface,
 * elevatedSurface and topSurface aliases of surface0, surface2 and surface3.
 */
package theme.color;

public final class SurfaceColors {
    public final static SurfaceColors instance;
    private static final K4.b_2 surface0;
    private static final K4.b_2 surface2;
    private final static K4.b_2 defaultSurface;
    private static final K4.b_2 elevatedSurface;

    public final static K4.b_2 surface1;
    private final static K4.b_2 surface3;
    private final static K4.b_2 topSurface;
    static {
        instance = new SurfaceColors();
        defaultSurface = (surface0 = K4.b_2.SURFACE_0);
        elevatedSurface = (surface2 = K4.b_2.SURFACE_2);
        topSurface = (surface3 = K4.b_2.SURFACE_3);
        surface1 = K4.b_2.SURFACE_1;
    }

    /**
     * Static initialisers run in text order, so the static block has already set instance when
     * this line runs, and INSTANCE refers to the same object.
     */
    public static final SurfaceColors INSTANCE = instance;

    /**
     * The static counterpart of getSurface2, returning the same constant.
     */
    public static K4.b_2 surface2() {
        return SurfaceColors.surface2;
    }

    private SurfaceColors() {
    }

    public final K4.b_2 getSurface0() {
        return SurfaceColors.surface0;
    }

    public final K4.b_2 getSurface1() {
        return SurfaceColors.surface1;
    }

    public final K4.b_2 getTopSurface() {
        return SurfaceColors.topSurface;
    }

    public final K4.b_2 getSurface2() {
        return SurfaceColors.surface2;
    }
}
