/*
 * Encodes text as UTF-8 bytes, and a null text throws NullPointerException.
 */
package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Text to UTF-8 bytes.
 */
public final class Utf8 {

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
