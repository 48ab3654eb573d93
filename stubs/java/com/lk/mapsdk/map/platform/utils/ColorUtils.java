// Stand-in for the map SDK's colour helper: colour ints to and from the style's rgba() strings.
package com.lk.mapsdk.map.platform.utils;

import android.graphics.Color;

import java.util.Locale;

public class ColorUtils {

    public static String colorToRgbaString(int color) {
        String alpha = String.format(Locale.US, "%.3f", Color.alpha(color) / 255f);
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color), Color.blue(color), alpha);
    }

    /**
     * Reads rgba(r, g, b, a) and rgb(r, g, b); anything else goes to Color.parseColor.
     */
    public static int rgbaToColor(String value) {
        String s = value.trim().toLowerCase(Locale.US);
        if (s.startsWith("rgba(") || s.startsWith("rgb(")) {
            String[] parts = s.substring(s.indexOf('(') + 1, s.lastIndexOf(')')).split(",");
            int red = Math.round(Float.parseFloat(parts[0].trim()));
            int green = Math.round(Float.parseFloat(parts[1].trim()));
            int blue = Math.round(Float.parseFloat(parts[2].trim()));
            int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(alpha, red, green, blue);
        }
        return Color.parseColor(value.trim());
    }
}
