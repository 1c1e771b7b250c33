package com.jaltelio.QDReader.core.io;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.util.CipherUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's file and asset access: whole-file text and bytes, copying, deleting and zipping, and
 * the big-endian numbers of the book and chapter files. Text is UTF-8 unless a charset is named.
 * Methods that return a result give null (or false) when the file can't be read or written, and
 * log why.
 */
public class AssetReader {
    private static final String UTF8 = "UTF-8";

    // ---- assets ----

    public static byte[] readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return readStream(in);
        } catch (IOException e) {
            QDLog.exception(e);
            return null;
        } finally {
            close(in);
        }
    }

    public static byte[] readBytes(Context context, String name) {
        return readAsset(context, name);
    }

    // ---- numbers in streams ----

    /** A 4-byte big-endian int; -1 at the end of the stream. */
    public static int readLength(InputStream in) throws IOException {
        try {
            return new DataInputStream(in).readInt();
        } catch (EOFException e) {
            return -1;
        }
    }

    public static int readInt(InputStream in) throws IOException {
        return readLength(in);
    }

    /** An 8-byte big-endian long; -1 at the end of the stream. */
    public static long readLong(InputStream in) throws IOException {
        try {
            return new DataInputStream(in).readLong();
        } catch (EOFException e) {
            return -1L;
        }
    }

    // ---- reading ----

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static byte[] readBytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            QDLog.exception(e);
            return null;
        } finally {
            close(in);
        }
    }

    public static String readFile(File file) {
        byte[] data = readBytes(file);
        if (data == null) {
            return null;
        }
        return new String(data, Charset.forName(UTF8));
    }

    public static String readText(File file) {
        return readFile(file);
    }

    public static String readFileAsString(File file) {
        return readFile(file);
    }

    /**
     * A cached chapter (.cpt) holds two length-prefixed blocks: the key (UTF-8), then the text
     * encrypted with it (CipherUtil). This reads the key.
     */
    public static String readFileKey(File file) {
        byte[][] blocks = readKeyedBlocks(file);
        return blocks == null ? null : new String(blocks[0], Charset.forName(UTF8));
    }

    /** The text of a cached chapter (.cpt), decrypted with the key. */
    public static String readFileWithKey(File file, String key) {
        byte[][] blocks = readKeyedBlocks(file);
        if (blocks == null || key == null) {
            return null;
        }
        try {
            return new String(CipherUtil.decrypt(blocks[1], key), UTF8);
        } catch (Exception e) {
            QDLog.exception(e);
            return null;
        }
    }

    private static byte[][] readKeyedBlocks(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            DataInputStream data = new DataInputStream(in);
            byte[][] blocks = new byte[2][];
            for (int i = 0; i < 2; i++) {
                int length = readLength(in);
                if (length < 0 || length > file.length()) {
                    return null;
                }
                blocks[i] = new byte[length];
                data.readFully(blocks[i]);
            }
            return blocks;
        } catch (IOException e) {
            QDLog.exception(e);
            return null;
        } finally {
            close(in);
        }
    }

    /** The charset of a text file: by its byte-order mark, else UTF-8 when it decodes, else GBK. */
    public static String getCharset(File file) {
        byte[] head = new byte[4096];
        int n = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            n = Math.max(0, in.read(head));
        } catch (IOException e) {
            QDLog.exception(e);
        } finally {
            close(in);
        }
        if (n >= 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf) {
            return "UTF-8";
        }
        if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
            return "UTF-16LE";
        }
        if (n >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
            return "UTF-16BE";
        }
        // a multi-byte character cut at the end of the sample is not held against UTF-8
        int end = n;
        while (end > 0 && end > n - 3 && (head[end - 1] & 0xc0) == 0x80) {
            end--;
        }
        if (end > 0 && (head[end - 1] & 0xc0) == 0xc0) {
            end--;
        }
        try {
            Charset.forName(UTF8).newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(head, 0, end));
            return "UTF-8";
        } catch (CharacterCodingException e) {
            return "GBK";
        }
    }

    // ---- writing ----

    public static boolean writeFile(File file, String text, String charset) {
        if (text == null) {
            return false;
        }
        try {
            return writeBytes(file, text.getBytes(charset));
        } catch (IOException e) {
            QDLog.exception(e);
            return false;
        }
    }

    public static boolean writeFile(File file, String text) {
        return writeFile(file, text, UTF8);
    }

    public static boolean writeText(File file, String text) {
        return writeFile(file, text, UTF8);
    }

    private static boolean writeBytes(File file, byte[] data) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            QDLog.exception(e);
            return false;
        } finally {
            close(out);
        }
    }

    /** PNG for a ".png" path, else JPEG. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = getFile(path, true);
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            QDLog.exception(e);
            return false;
        } finally {
            close(out);
        }
    }

    // ---- files and folders ----

    /** The file at path; with create, its folders and the empty file are made when missing. */
    public static File getFile(String path, boolean create) {
        File file = new File(path);
        if (create && !file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                QDLog.exception(e);
            }
        }
        return file;
    }

    /** Copies a file; an existing target is replaced only with overwrite. */
    public static boolean copyFile(File source, File target, boolean overwrite) {
        if (source == null || !source.exists() || (target.exists() && !overwrite)) {
            return false;
        }
        byte[] data = readBytes(source);
        return data != null && writeBytes(target, data);
    }

    /** Copies everything under the source folder into the target folder. */
    public static void copyDirectory(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        File target = new File(targetPath);
        target.mkdirs();
        File[] files = source.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            File copy = new File(target, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file.getAbsolutePath(), copy.getAbsolutePath());
            } else {
                copyFile(file, copy, true);
            }
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean removeFile(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    /** The first file under the folder (searched depth-first) whose name ends with the suffix. */
    public static File findFileWithSuffix(File dir, String suffix) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File found = findFileWithSuffix(file, suffix);
                if (found != null) {
                    return found;
                }
            } else if (file.getName().endsWith(suffix)) {
                return file;
            }
        }
        return null;
    }

    /** The size of a file, or of all files under a folder; 0 when missing. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** The size of what is under the path, in bytes (unit 1), KB (2), MB (3) or GB (4). */
    public static double getRequiredSpace(String path, int unit) {
        double size = getFileSize(new File(path));
        for (int i = 1; i < unit; i++) {
            size /= 1024.0;
        }
        return size;
    }

    /** Zips a file, or a folder with all it holds, into target. */
    public static boolean compress(File source, File target) {
        ZipOutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new ZipOutputStream(new FileOutputStream(target));
            addToZip(out, source, source.getName());
            out.close();
            return true;
        } catch (IOException e) {
            QDLog.exception(e);
            return false;
        } finally {
            close(out);
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    addToZip(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        byte[] data = readBytes(file);
        if (data == null) {
            throw new IOException("Cannot read " + file.getAbsolutePath());
        }
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    public static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                QDLog.exception(e);
            }
        }
    }
}
