package codec;

// A byte array together with a position in it.
public final class ByteChunk {
    public final byte[] data;
    public int position;

    public ByteChunk(int capacity) {
        data = new byte[capacity];
        position = 0;
    }

    public ByteChunk(byte[] value, int length) {
        data = value;
        position = length;
    }
}
