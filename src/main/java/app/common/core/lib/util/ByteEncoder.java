/*
 * Uses the standard Base64 alphabet, so the result may contain '+', '/' and '='.
 */
package app.common.core.lib.util;

import android.util.Base64;

/**
 * 编码工具：把字节编成可放进请求参数的文本（Base64，不换行）
 */
public class ByteEncoder {

    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
