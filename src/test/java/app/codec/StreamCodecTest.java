/*
 * Round-trips one text through StreamCodec. Type "1" writes standard gzip of the text's UTF-8
 * bytes and reads it back. Other types, and null on read, write and read the bare UTF-8 bytes.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class StreamCodecTest {

    /**
     * The text mixes multi-byte characters, a newline and JSON punctuation, so both paths must
     * keep every byte intact.
     */
    private static final String TEXT = "登录 ok\n{\"a\":1}";

    @Test
    public void typeOneWritesAndReadsGzip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamCodec.writeText(out, TEXT, "1");
        byte[] written = out.toByteArray();

        // What is written is gzip that any reader can open.
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(written));
        assertArrayEquals(TEXT.getBytes(StandardCharsets.UTF_8), gzip.readAllBytes());
        assertEquals(TEXT, StreamCodec.readText(new ByteArrayInputStream(written), "1"));
    }

    @Test
    public void otherTypesWriteAndReadPlainUtf8() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamCodec.writeText(out, TEXT, "0");
        byte[] written = out.toByteArray();

        assertArrayEquals(TEXT.getBytes(StandardCharsets.UTF_8), written);
        // Reading with null takes the same plain path that the "0" type used for writing.
        assertEquals(TEXT, StreamCodec.readText(new ByteArrayInputStream(written), null));
    }
}
