/*
 * Wraps a stream whose total length is known in advance and counts the bytes read through it, so
 * that reaching end of stream before expectedLength bytes raises an IOException instead of a
 * silent short read.
 */
package io.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public ExpectedLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    /**
     * n is a byte count, or negative for end of stream. For example, with 100 expected and 60
     * read, end of stream throws, while reaching end after 100 bytes passes. bytesRead is an int,
     * so it overflows past Integer.MAX_VALUE bytes.
     */
    public final void verifyCount(int n) throws IOException {
        if (n < 0) {
            if (this.expectedLength - this.bytesRead > 0) {
                throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
            }
        } else {
            this.bytesRead += n;
        }
    }

    @Override // java.io.FilterInputStream
    public synchronized int available() throws IOException {
        // Reports at least the bytes still expected. For example, with 100 expected, 30 read and
        // 10 available underneath, it reports 70.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    @Override // java.io.FilterInputStream
    public synchronized int read() throws IOException {
        int read = super.read();
        verifyCount(read >= 0 ? 1 : -1);
        return read;
    }

    @Override // java.io.FilterInputStream
    public int read(byte[] buffer) throws IOException {
        // Counting happens only in the three-argument overload, so this one routes through it.
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.FilterInputStream
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        verifyCount(read);
        return read;
    }
}
