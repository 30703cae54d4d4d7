/*
 * Reads an input stream to its end in 1024-byte chunks into memory, closes it, and decodes the
 * collected bytes with the platform default charset.
 */
package com.evdanex.smartacapp.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static String fileToString(InputStream inputStream) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        // Collect all bytes first so multi-byte characters are decoded correctly
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            output.write(buffer, 0, bytesRead);
        }
        // The stream is closed here, so callers must not reuse it.
        inputStream.close();
        return output.toString();
    }
}
