/*
 * Tests text encoders, UTF string streaming, echoing print streams and persist streams.
 * Encoder.getInstance hands out encoders from a pool by encoding name, and returnInstance gives
 * them back for reuse. The UTF tests cover two-byte and four-byte lengths and a malformed
 * sequence. The stream tests check that output reaches both targets and that a close leaves open
 * the streams it must not close.
 */
package com.ralnoro.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UTFDataFormatException;

import org.junit.Test;

public class EncodersAndStreamsTest
{
    private static final String TEXT = "Gr\u00fc\u00dfe, A-Z 0-9 {x} \u00e9";

    @Test
    public void pooledEncodersTurnTextToBytesAndBack() throws Exception
    {
        EncoderInterface utf8 = Encoder.getInstance("UTF8");
        byte[] bytes = utf8.toByteArray(TEXT, 0, TEXT.length());
        assertArrayEquals(TEXT.getBytes("UTF-8"), bytes);
        assertEquals(TEXT, utf8.toString(bytes, 0, bytes.length));
        // TEXT ends in é, which is two bytes in UTF-8, so the last two bytes decode to that one
        // character.
        assertEquals("\u00e9", new String(utf8.toCharArray(bytes, bytes.length - 2, 2)));
        Encoder.returnInstance(utf8);
        // After returnInstance the pool hands back the very same object for the same name.
        assertSame("a returned encoder is reused", utf8, Encoder.getInstance("UTF8"));

        EncoderInterface ebcdic = Encoder.getInstance("Cp1047");
        byte[] e = ebcdic.toByteArray("A0a", 0, 3);
        assertArrayEquals(new byte[] {(byte)0xC1, (byte)0xF0, (byte)0x81}, e);
        // Cp1047 uses one byte per character, so the byte count passed to toString equals
        // TEXT.length().
        assertEquals(TEXT, ebcdic.toString(ebcdic.toByteArray(TEXT, 0, TEXT.length()), 0, TEXT.length()));
    }

    /** The lookup-table EBCDIC encoder agrees with the runtime's Cp1047 on every byte. */
    @Test
    public void cp1047TablesMatchTheRuntimeCharset() throws Exception
    {
        // The array holds every byte value 0 to 255 once, so the table must decode all of them as
        // the runtime does and encode them back unchanged.
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++)
            all[i] = (byte)i;
        Cp1047Encoder cp1047 = new Cp1047Encoder();
        String decoded = cp1047.toString(all, 0, all.length);
        assertEquals(new String(all, "Cp1047"), decoded);
        assertArrayEquals(all, cp1047.toByteArray(decoded, 0, decoded.length()));
        assertEquals("Cp1047", cp1047.getEncoding());
    }

    @Test
    public void utfWithTwoAndFourByteLengths() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        Encoder.writeUTF(TEXT, out);
        Encoder.writeUTF32(TEXT, out);
        Encoder.writeUTF(null, out);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(TEXT, Encoder.readUTF(in));
        assertEquals(TEXT, Encoder.readUTF(in, in.readInt()));
        assertEquals("", Encoder.readUTF(in));

        StringBuilder longText = new StringBuilder();
        // The text grows past 65535 characters, more than a two-byte length can hold, so only the
        // four-byte form can carry it.
        while (longText.length() <= 65535)
            longText.append(TEXT);
        bytes.reset();
        Encoder.writeUTF32(longText.toString(), out);
        in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(longText.toString(), Encoder.readUTF(in, in.readInt()));

        try
        {
            // The declared length is 2, but 0xC3 starts a two-byte sequence and 0x41 is not a
            // continuation byte, so the read must fail.
            Encoder.readUTF(new DataInputStream(new ByteArrayInputStream(new byte[] {0, 2, (byte)0xC3, 0x41})));
            fail("a broken two-byte sequence was read");
        }
        catch (UTFDataFormatException expected)
        {
        }
    }

    @Test
    public void echoingStreamsCopyToTheSecondStream() throws Exception
    {
        ByteArrayOutputStream primary = new ByteArrayOutputStream();
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        PrintStream secondary = new PrintStream(copy, true, "UTF-8");
        EchoingPrintStream echo = new EchoingPrintStream(primary, secondary);
        echo.println("line one");
        echo.print("two");
        echo.close();
        // Both the primary stream and the secondary stream get every print and println.
        assertEquals("line one\ntwo", primary.toString("UTF-8"));
        assertEquals("line one\ntwo", copy.toString("UTF-8"));

        StringWriter second = new StringWriter();
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        EchoingPrintWriter writer = new EchoingPrintWriter(first, new PrintWriter(second));
        writer.println("text");
        writer.close();
        assertEquals("text\n", first.toString("UTF-8"));
        assertEquals("text\n", second.toString());
    }

    @Test
    public void closingAnEchoingStreamLeavesWhatItMustNotCloseOpen() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // System.out is swapped for a capturing stream and must still take output after the
        // echoing stream is closed; the finally block puts the real one back.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try
        {
            new EchoingPrintStream(new ByteArrayOutputStream()).close();
            System.out.print("still open");
            assertEquals("still open", console.toString("UTF-8"));
        }
        finally
        {
            System.setOut(out);
        }

        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        PrintStream secondary = new PrintStream(copy, true, "UTF-8");
        // close(false) leaves the secondary stream open, so it can still be written to afterwards.
        new EchoingPrintStream(new ByteArrayOutputStream(), secondary).close(false);
        secondary.print("kept");
        assertEquals("kept", copy.toString("UTF-8"));
    }

    @Test
    public void persistStreamsReadBackWhatWasWritten() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PersistOutputStream out = new PersistOutputStream(bytes);
        out.writeInt(42);
        out.writeDouble(-1.5);
        out.writeUTF(TEXT);
        out.writeBoolean(true);
        out.close();
        // Values come back in the order and types they were written.
        PersistInputStream in = new PersistInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(42, in.readInt());
        assertEquals(-1.5, in.readDouble(), 0);
        assertEquals(TEXT, in.readUTF());
        assertEquals(true, in.readBoolean());
    }
}
