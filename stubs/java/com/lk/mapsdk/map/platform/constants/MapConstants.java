// Stand-in for the map SDK's constants: the locale used for case changes.
package com.lk.mapsdk.map.platform.constants;

import java.util.Locale;

public class MapConstants {
    public static final Locale LKMAP_LOCALE = Locale.US;
}
