package compress;

import android.content.Context;

/**
 * The one image compressor of the profile screen: the screen it reads picked pictures through.
 */
public class ImageCompressor {

    public static ImageCompressor instance;

    public final int kind;
    public Context context;

    public ImageCompressor(int kind) {
        this.kind = kind;
    }
}
