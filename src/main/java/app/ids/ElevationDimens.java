package app.ids;

import com.zalvalin.chat.R;

/**
 * Elevation of each surface level, as dimension resource ids (the Material levels 0 to 5).
 */
public abstract class ElevationDimens {
    public static final int elevation0 = R.dimen.m3_sys_elevation_level0;
    public static final int elevation1 = R.dimen.m3_sys_elevation_level1;
    public static final int elevation2 = R.dimen.m3_sys_elevation_level2;
    public static final int elevation3 = R.dimen.m3_sys_elevation_level3;
    public static final int elevation4 = R.dimen.m3_sys_elevation_level4;
    public static final int elevation5 = R.dimen.m3_sys_elevation_level5;
}
