/*
 * Forwarding InputStream over a MarkableBufferedStream delegate. read and skip store any
 * IOException in lastError before rethrowing it, so the caller can inspect the failure afterwards.
 * recycle clears both fields and puts the instance back into a shared static ArrayDeque, so
 * delegate must be set again before reuse, since the stream methods dereference it.
 */
package io.stream;

import streams.MarkableBufferedStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {
    /**
     * Shared by all threads, so it is accessed only while synchronized on the deque itself.
     */
    public static final ArrayDeque pool;
    public MarkableBufferedStream delegate;
    public IOException lastError;

    static {
        // Loads Util before the pool is created.
        char[] chars = Util.CHAR_TABLE;
        pool = new ArrayDeque(0);
    }

    public final void recycle() {
        this.lastError = null;
        // After recycling, any stream call made before a new delegate is set throws
        // NullPointerException.
        this.delegate = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.delegate.available();
    }

    @Override // java.io.InputStream
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override // java.io.InputStream
    public final void mark(int readLimit) {
        this.delegate.mark(readLimit);
    }

    @Override // java.io.InputStream
    public final boolean markSupported() {
        // getClass() throws NullPointerException when delegate is null; otherwise mark support is
        // always reported.
        this.delegate.getClass();
        return true;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        try {
            int read = this.delegate.read();
            return read;
        } catch (IOException e) {
            // Only IOExceptions are recorded; runtime exceptions pass through without touching
            // lastError.
            this.lastError = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final synchronized void reset() {
        this.delegate.reset();
    }

    @Override // java.io.InputStream
    public final long skip(long byteCount) throws IOException {
        try {
            long skip = this.delegate.skip(byteCount);
            return skip;
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        try {
            int read = this.delegate.read(buffer);
            return read;
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int read = this.delegate.read(buffer, offset, length);
            return read;
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }
}
