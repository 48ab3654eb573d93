package app.codec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Output is a 53-character timestamp-and-UUID prefix followed by the unchanged input bytes.
 */
public final class HeaderPrefixEncoder extends ByteTransform {

  public HeaderPrefixEncoder(ByteTransform _baseEncoder) {
    super(_baseEncoder);
  }

  /**
   * Prepends a space delimited prefix of the form "yyyyMMdd HHmmss UUID " to the given bytes.
   * Returns an empty array if the prefix does not have the expected length of 53 characters.
   */
  @Override
  public final byte[] encode(byte[] inputBytes) {
    StringBuffer prefixBuffer = new StringBuffer();
    // Uses the default time zone at call time, giving 15 characters.
    prefixBuffer.append(new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date()));
    prefixBuffer.append(" ");
    prefixBuffer.append(UUID.randomUUID().toString());
    prefixBuffer.append(" ");

    // sanity check of prefix length
    if (prefixBuffer.length() != 53) {
      // 15 date-time characters + 1 space + 36 UUID characters + 1 space = 53; any other length
      // yields an empty array, dropping the input.
      return new byte[0];
    }

    byte[] prefixBytes = Utf8.toBytes(prefixBuffer.toString());
    byte[] finalBytes = new byte[prefixBytes.length + inputBytes.length];

    System.arraycopy(prefixBytes, 0, finalBytes, 0, prefixBytes.length);
    // Empty input yields the prefix alone.
    System.arraycopy(inputBytes, 0, finalBytes, prefixBytes.length, inputBytes.length);
    return finalBytes;
  }

}
