/*
 * Accepts file names ending in .qdb in any letter case, such as BOOK.QDB, and rejects a null name.
 * BookImporter uses it to choose which files to import.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.io.FilenameFilter;

final class QdbFileFilter implements FilenameFilter {
    QdbFileFilter() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename != null && filename.toLowerCase().endsWith(".qdb");
    }
}
