package com.ralnoro.io;

import java.io.InputStream;

/**
 * An InputStream over a part of a byte array that can be given new bytes with
 * {@link #setBytes(byte[], int, int)}, so that a Reader on it can be reused.
 */
public class BytesInputStream extends InputStream {

    private byte[] bytes;
    private int position;
    private int end;

    /**
     * @param bytes the bytes to read, or null for none yet
     */
    public BytesInputStream(byte[] bytes) {
        setBytes(bytes, 0, bytes == null ? 0 : bytes.length);
    }

    /**
     * Makes length bytes from offset the content of the stream.
     */
    public void setBytes(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.position = offset;
        this.end = offset + length;
    }

    public int read() {
        return position < end ? bytes[position++] & 0xFF : -1;
    }

    public int read(byte[] b, int off, int len) {
        if (position >= end) {
            return len == 0 ? 0 : -1;
        }
        int n = Math.min(len, end - position);
        System.arraycopy(bytes, position, b, off, n);
        position += n;
        return n;
    }

    public int available() {
        return end - position;
    }
}
