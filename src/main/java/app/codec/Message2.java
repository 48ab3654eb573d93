/*
 * Mutable holder pairing a name and payload bytes with string headers.
 */
package app.codec;

import java.util.HashMap;
import java.util.Map;

public final class Message2 {
  /**
   * Starts as an empty map, while name and payload start null.
   */
  public Map<String, String> headers = new HashMap<String, String>();
  public String name;
  public byte[] payload;
}
