package codec;

// Fixed-size rows of bytes with the index of the current row.
public final class BlockBuffer {
    public final ByteChunk[] blocks;
    public final int rowLength;
    public final int blockCount;
    public int currentIndex;

    public BlockBuffer(int rows, int bytesPerRow) {
        blocks = new ByteChunk[rows];
        for (int i = 0; i < rows; i++) {
            blocks[i] = new ByteChunk((bytesPerRow + 4) * 17 + 1);
        }
        rowLength = bytesPerRow * 17;
        blockCount = rows;
        currentIndex = -1;
    }

    public ByteChunk currentBlock() {
        return blocks[currentIndex];
    }

    /**
     * Expands the rows by repeating each row {@code verticalScale} times and each byte {@code horizontalScale} times.
     * The output rows are returned in reverse order.
     */
    public byte[][] expandRows(final int horizontalScale, final int verticalScale) {
        final int outputRows = blockCount * verticalScale;
        final int outputRowLength = rowLength * horizontalScale;
        final byte[][] output = new byte[outputRows][outputRowLength];
        for (int outIndex = 0; outIndex < outputRows; outIndex++) {
            final int srcIndex = outputRows - outIndex - 1;
            final byte[] sourceRow = blocks[srcIndex / verticalScale].data;
            final byte[] target = new byte[sourceRow.length * horizontalScale];
            for (int i = 0; i < target.length; i++) {
                target[i] = sourceRow[i / horizontalScale];
            }
            output[outIndex] = target;
        }
        return output;
    }
}
