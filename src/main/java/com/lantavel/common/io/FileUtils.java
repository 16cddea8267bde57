/*
 * Reads a whole file into memory as text.
 */
package com.lantavel.common.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Returns the file's text as UTF-8, or "" when it can't be read.
     */
    public static String readFile(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            // The file is read in 4096-byte chunks; read returns -1 at the end of the file, which
            // ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file and a read error both give "", so an empty result can't be told apart
            // from an empty file.
            return "";
        }
    }
}
