package jwm.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Flushes on newlines by decorating the ByteArrayOutputStream.
 */
public class EnhOutputStream extends ByteArrayOutputStream {
    protected OutputStream os;

    public EnhOutputStream(OutputStream aOutputStream) {

        super();

        this.os = aOutputStream;
    }

    /**
     * Bytes accumulate in the inherited buffer. flush() runs only when the written range contains
     * a newline. The single-byte write(int) is not overridden and never triggers it.
     */
    public void write(byte[] buffer, int offset, int len) {

        super.write(buffer, offset, len);
        boolean flushflag = false;

        for (int i = offset; i<offset + len; i++) {

            if (buffer[i] == '\n') {
                flushflag = true;
            }
        }

        if (flushflag) {

            try {
                this.flush();
            } catch (Exception e) {
                System.err.println(e);
            }
        }
    }

    /**
     * Writes the buffered bytes to the wrapped stream and empties the buffer.
     */
    public void flush() throws IOException {
        writeTo(os);
        reset();
    }
}
