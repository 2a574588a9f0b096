/*
 * Reads a whole file into a String, wrapping IOException unchecked.
 */
package com.af.v4.system.common.plugins.io;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class IOTools {

    public static String readText(String filePath) {
        try {
            // Decodes as UTF-8; a missing file or bad bytes end up wrapped below.
            return Files.readString(Path.of(filePath));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
