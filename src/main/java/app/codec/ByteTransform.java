package app.codec;

/**
 * One step of a byte encoder chain: it wraps the encoder it was built on and turns bytes into
 * other bytes.
 */
public abstract class ByteTransform {

    public final ByteTransform baseEncoder;

    public ByteTransform(ByteTransform baseEncoder) {
        this.baseEncoder = baseEncoder;
    }

    public abstract byte[] encode(byte[] inputBytes);
}
