/*
 * Checks that CDebug.println writes a timestamped line only while the static bDebug flag is true,
 * by pointing System.out at a byte buffer and restoring the real stream in finally.
 */
package com.bririren.ep_automail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CDebugTest {
    @Test
    public void printsTimestampedLineOnlyWhileDebugIsSet() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            CDebug.bDebug = true;
            CDebug.println("hello");
            // Expects a Date.toString-shaped timestamp, then two spaces, the message and exactly
            // one line break.
            assertTrue(out.toString(), out.toString().matches("\\w{3} \\w{3} \\d{2} \\d{2}:\\d{2}:\\d{2} \\S+ \\d{4}  hello\\R"));
            // Empties the buffer so the next check sees only the disabled call.
            out.reset();
            CDebug.bDebug = false;
            CDebug.println("hello");
            assertEquals("", out.toString());
        } finally {
            System.setOut(stdout);
        }
    }
}
