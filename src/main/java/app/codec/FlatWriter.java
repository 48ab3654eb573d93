package app.codec;

public final class FlatWriter extends Table {

  /**
   * a static helper for serializing a table of two fields: a byte followed by an int.
   */
  public static int writeByteAndInt(Builder builder, byte byteValue, int intValue) {
    // Two slots are reserved: slot 0 takes the byte, slot 1 the int.
    builder.startTable(2);
    // Slot indices, not the order of these calls, fix the field layout.
    builder.addIntField(1, intValue);
    builder.addByteField(0, byteValue);

    return builder.endTable();
  }

  /**
   * a static helper for serializing a vector of bytes.
   */
  public static int writeByteVector(Builder builder, byte[] vectorBytes) {
    builder.startVector(1, vectorBytes.length, 1);
    // Bytes are added from last to first.
    for (int i = vectorBytes.length - 1; i >= 0; i--) {
      builder.addByte(vectorBytes[i]);
    }

    return builder.endVector();
  }

}
