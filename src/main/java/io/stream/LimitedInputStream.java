/*
 * Caps reads to a byte budget set by mark. mark(n) sets remaining to n, each read and skip is
 * clamped to that budget and deducts what it actually consumed, and reset restores the unlimited
 * state, marked by Integer.MIN_VALUE.
 */
package io.stream;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * Starts unlimited, so the stream passes everything through until mark is called.
     */
    public int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(PooledInputStream pooledInputStream) {
        super(pooledInputStream);
    }

    /**
     * Returns -1 once the budget is used up, the request unchanged when there is no limit or it
     * fits, and otherwise the budget. For example, with remaining at 5, a request for 8 becomes 5.
     */
    public final long clampToLimit(long byteCount) {
        int limit = this.remaining;
        if (limit == 0) {
            return -1L;
        }
        if (limit == Integer.MIN_VALUE || byteCount <= limit) {
            return byteCount;
        }
        return limit;
    }

    @Override // java.io.FilterInputStream
    public final int available() throws IOException {
        int limit = this.remaining;
        if (limit == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(limit, super.available());
    }

    public final void consumeLimit(long byteCount) {
        int limit = this.remaining;
        // A -1 result from the underlying stream is end of stream, so nothing is deducted.
        if (limit == Integer.MIN_VALUE || byteCount == -1) {
            return;
        }
        this.remaining = (int) (limit - byteCount);
    }

    @Override // java.io.FilterInputStream
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.remaining = readLimit;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1L);
        return read;
    }

    @Override // java.io.FilterInputStream
    public final synchronized void reset() throws IOException {
        super.reset();
        this.remaining = Integer.MIN_VALUE;
    }

    @Override // java.io.FilterInputStream
    public final long skip(long byteCount) throws IOException {
        long clampToLimit = clampToLimit(byteCount);
        if (clampToLimit == -1) {
            // When the budget is used up, skip reports 0 bytes skipped instead of -1.
            return 0;
        }
        long skip = super.skip(clampToLimit);
        consumeLimit(skip);
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int clampToLimit = (int) clampToLimit(length);
        if (clampToLimit == -1) {
            // Signals end of stream as soon as the budget is used up, even if the wrapped stream
            // has more data.
            return -1;
        }
        int read = super.read(buffer, offset, clampToLimit);
        consumeLimit(read);
        return read;
    }
}
