/*
 * Reads an InputStream to its end into a String, decoding the bytes as UTF-8.
 */
package com.Solnodor.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class Util {

    public static String StreamToString(InputStream inputStream) throws IOException {
        // A null stream yields an empty string instead of an exception.
        if (inputStream == null) {
            return "";
        }
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(
                new InputStreamReader(inputStream, "UTF-8"));
        int i;
        // Copies up to 1024 chars per read, writing only the i chars actually read, until read
        // returns -1 at end of stream.
        while ((i = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, i);
        }
        return writer.toString();
    }
}
