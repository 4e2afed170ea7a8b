/*
 * Checks the output streams that copy or hold back bytes, and the string, integer and currency
 * helpers, each with small inputs and exact expected results.
 */
package jwm.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;

/** OutputStreamArray, EnhOutputStream and AnsiOutputStream; EnhString, EnhInteger, Currency. */
public class StreamsAndStringsTest {

    @Test
    public void teeWritesToEveryStreamPastAFailingOne() throws Exception {
        OutputStreamArray tee = new OutputStreamArray();
        ByteArrayOutputStream a = new ByteArrayOutputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        tee.registerOutputStream(a);
        // A stream that throws on every write sits between two good ones; b still receives every
        // byte, so one failure doesn't stop the rest.
        tee.registerOutputStream(new OutputStream() {
            public void write(int c) throws IOException {
                throw new IOException("broken");
            }
        });
        tee.registerOutputStream(b);
        tee.write("xy".getBytes());
        tee.write('z');
        // Offset 1 with length 2 writes "12".
        tee.write("0123".getBytes(), 1, 2);
        tee.flush();
        assertEquals("xyz12", a.toString());
        assertEquals("xyz12", b.toString());
    }

    @Test
    public void enhStreamWritesOnNewline() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EnhOutputStream enh = new EnhOutputStream(out);
        enh.write("ab".getBytes(), 0, 2);
        // Nothing is passed on until a newline arrives. Then the held bytes and the rest of the
        // write go out together, and the buffer is left empty.
        assertEquals("", out.toString());
        enh.write("c\nd".getBytes(), 0, 3);
        assertEquals("abc\nd", out.toString());
        assertEquals(0, enh.size());
    }

    @Test
    public void ansiStreamFlushesOnNewline() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnsiOutputStream ansi = new AnsiOutputStream(out);
        ansi.write("ab".getBytes(), 0, 2);
        assertEquals("", out.toString());
        // Only "c\n" is written here; each byte comes out followed by '*'.
        ansi.write("c\nd".getBytes(), 0, 2);
        assertEquals("a*b*c*\n*", out.toString());
        assertEquals(0, ansi.size());

        // a line of any length
        out.reset();
        byte[] line = ("x".repeat(150) + "\n").getBytes();
        ansi.write(line, 0, line.length);
        // A 150-character line comes through whole.
        assertEquals("x*".repeat(150) + "\n*", out.toString());
    }

    @Test
    public void enhString() {
        assertEquals("ab..", EnhString.leftJustify("ab", 4, '.'));
        // A string longer than the width is returned as it is.
        assertEquals("abcde", EnhString.leftJustify("abcde", 4));
        assertEquals("007", EnhString.rightJustify("7", 3, '0'));
        assertEquals("FF", EnhString.hexByte((byte) -1));
        assertEquals("0A", EnhString.hexByte((byte) 10));
        assertArrayEquals(new String[] {"a", "b"}, EnhString.parseString("a  b"));
        // Empty fields between delimiters are dropped.
        assertEquals(0, EnhString.parseString(",,", ",").length);
        // With false the match ignores case and only the first match is replaced. With true case
        // must match exactly, so "CAT" finds nothing.
        assertEquals("dog cat", EnhString.substitute("cat cat", "CAT", "dog", false));
        assertEquals("cat cat", EnhString.substitute("cat cat", "CAT", "dog", true));
        // The inserted text isn't searched again, so replacing "a" with "aa" doesn't loop.
        assertEquals("aaXaa", EnhString.substituteAll("aXa", "a", "aa", true));
        assertEquals("X", EnhString.substituteAll("aXa", "A", "", false));
        assertEquals("X", EnhString.substituteAll("aaXaa", "a", "", true));
        assertEquals("aaa\nbbb\nccc", EnhString.formatString("aaa bbb ccc", 5));
        assertEquals("abcd\nefgh", EnhString.formatString("abcd efgh", 4));
        // A word longer than the width is split at the width.
        assertEquals("abcd\nefgh\nij", EnhString.formatString("abcdefgh ij", 4));
        assertEquals(" a", EnhString.trimTrailing(" a  "));
        assertEquals("", EnhString.trimTrailing("   "));
    }

    @Test
    public void enhIntegerAndCurrency() {
        // Bytes are big-endian: 300 is 1 times 256 plus 44.
        assertArrayEquals(new byte[] {1, 44}, EnhInteger.toByteArray(300, 2));
        assertEquals(-300, EnhInteger.fromByteArray(EnhInteger.toByteArray(-300, 2), 0, 2));
        assertEquals(300, EnhInteger.fromByteArray(new byte[] {9, 1, 44}, 1, 2));
        // A single byte -1 reads as -1, but with a leading 0 byte the same byte reads as 255, so
        // the first byte carries the sign.
        assertEquals(-1, EnhInteger.fromByteArray(new byte[] {-1}, 0, 1));
        assertEquals(255, EnhInteger.fromByteArray(new byte[] {0, -1}, 0, 2));
        assertEquals("  -42", EnhInteger.toString(-42, 5));
        // A number wider than the width isn't cut.
        assertEquals("123", EnhInteger.toString(123, 2, '0'));
        // The argument is in cents: 12345 is $123.45 and 5 is $0.05.
        assertEquals("$123.45", Currency.int2Dollars(12345));
        assertEquals("$0.05", Currency.int2Dollars(5));
        assertEquals("$0.50", Currency.int2Dollars(50));
    }
}
