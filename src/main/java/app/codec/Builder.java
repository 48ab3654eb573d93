package app.codec;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Builds flat tables and vectors: the FlatBuffers builder, with table fields added by slot.
 */
public class Builder extends FlatBufferBuilder {

    /**
     * Adds an int to the table being built, in the given slot. A 0 is the field's default and is
     * left out, as FlatBuffers does.
     */
    public void addIntField(int slot, int value) {
        addInt(slot, value, 0);
    }

    /**
     * Adds a byte to the table being built, in the given slot; a 0 is left out.
     */
    public void addByteField(int slot, byte value) {
        addByte(slot, value, 0);
    }
}
