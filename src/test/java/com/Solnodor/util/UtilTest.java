/*
 * Checks Util.StreamToString: 300 copies of a line mixing one-, two-, three- and four-byte UTF-8
 * characters must come back unchanged, and null input must give an empty string.
 */
package com.Solnodor.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class UtilTest {

    @Test
    public void streamToStringReadsTheWholeStreamAsUtf8AndNullAsEmpty() throws IOException {
        // Each line is 19 bytes in UTF-8 (9 + 2 + 3 + 4 + 1), so 5700 in all, and multi-byte
        // characters sit at many offsets through the stream.
        String text = "Relobfer \u00e9\u20ac\ud83d\ude00\n".repeat(300);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        assertEquals(text, Util.StreamToString(new ByteArrayInputStream(bytes)));
        assertEquals("", Util.StreamToString(null));
    }
}
