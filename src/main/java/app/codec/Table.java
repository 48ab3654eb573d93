package app.codec;

/**
 * Base of the flat tables: the FlatBuffers table under the app's name.
 */
public class Table extends com.google.flatbuffers.Table {
}
