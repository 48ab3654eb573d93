package shimmer;

import android.graphics.Color;

/**
 * One shimmer's look: base and highlight colours and alphas, how fast the highlight falls off,
 * and whether only the alpha (not the colour) shimmers.
 */
public class Shimmer {

    public int baseColor = Color.LTGRAY;
    public int highlightColor = Color.WHITE;
    public float baseAlpha = 1f;
    public float highlightAlpha = 1f;
    public float dropOff = 0.5f;
    public boolean alphaMode = true;
}
