/*
 * Wraps commons-io deletion in a static helper. The private constructor keeps the class from being
 * instantiated.
 */
package de.almenex.NasheTVBox;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * File helper of the update download.
 */
public class FileHelper {

    private FileHelper() {
    }

    // deletes the file or the directory with all it holds
    public static void deleteRecursive(File file) {
        // deleteQuietly throws no exception, so a null file or a failed delete still lets this
        // method return normally.
        FileUtils.deleteQuietly(file);
    }
}
