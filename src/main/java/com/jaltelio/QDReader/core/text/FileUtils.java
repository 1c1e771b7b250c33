package com.jaltelio.QDReader.core.text;

import com.jaltelio.QDReader.core.io.AssetReader;

import java.io.File;
import java.io.IOException;

/**
 * Exports a folder as one zip file.
 */
public class FileUtils {
    public static void copyFile(String sourcePath, String zipPath) throws IOException {
        if (!AssetReader.compress(new File(sourcePath), new File(zipPath))) {
            throw new IOException("can't write " + zipPath);
        }
    }
}
