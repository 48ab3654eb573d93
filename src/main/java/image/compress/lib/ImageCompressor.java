/*
 * Reads a picture file's bounds, decodes it at a power-of-two sample size and scales it down to
 * fit maxWidth by maxHeight. It then encodes it with the set format and quality, writes the bytes
 * under the destination folder with the source file's name, and decodes those same bytes into the
 * returned bitmap. Setters change the limits, format or folder for the next compressToBitmap call.
 */
package image.compress.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture file to fit the maximum width and height, re-encodes it in the format and
 * quality set, keeps the result in the destination folder and hands it back as a bitmap.
 */
public class ImageCompressor {

    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    public ImageCompressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    public void setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
    }

    /**
     * The first decode only fills outWidth and outHeight; the second decodes pixels at the chosen
     * sample size.
     */
    public Bitmap compressToBitmap(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample while the halved size still reaches both limits. For example,
        // 3000x4000 against 612x816 becomes 2 (1500x2000), then 4 (750x1000), and stops there
        // because 3000/8 = 375 is below 612.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // A file BitmapFactory cannot read surfaces as an IOException rather than a null bitmap.
        if (decoded == null) {
            throw new IOException("not a picture: " + imageFile);
        }
        // Scale is capped at 1, so pictures already within the limits keep their size. For
        // 750x1000 it is min(0.816, 0.816), giving 612x816, and Math.max keeps each side at least
        // one pixel.
        float scale = Math.min(1f, Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)), Math.max(1, Math.round(decoded.getHeight() * scale)), true)
                : decoded;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(compressFormat, quality, out);
        byte[] bytes = out.toByteArray();
        File dir = new File(destinationDirectoryPath);
        // If the folder cannot be made, or the write fails, the copy is skipped, but the bitmap is
        // still returned from the bytes in memory.
        if (dir.exists() || dir.mkdirs()) {
            try (FileOutputStream file = new FileOutputStream(new File(dir, imageFile.getName()))) {
                file.write(bytes);
            } catch (IOException ignored) {
            }
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
