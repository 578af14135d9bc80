/*
 * Extracts a zip stream into a directory, with helpers for canonical paths and quiet closing.
 * unZipFile walks the entries in order and checks each name with verifyEntryPath. It then creates
 * directories or files, copying data through one shared buffer while counting total bytes and
 * entries against fixed limits. Once the zip stream is opened, the finally block closes it and the
 * caller's stream whatever the outcome.
 */
package com.huawei.hwmfoundation.utils;

import com.huawei.hwmlogger.HCLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtil {
    static final String TAG = ZipUtil.class.getSimpleName();
    /**
     * Limits are 1024 entries and 100 * 1024 * 1024 = 104857600 total bytes. Exceeding either
     * throws IllegalStateException, which the IOException handler does not catch, so it reaches
     * the caller after the streams close.
     */
    private static final int TOOMANY = 1024;
    private static final int TOOBIG = 1024 * 1024 * 100;

    private ZipUtil() {

    }

    /**
     * Returns an empty string for a null file, and also when canonicalisation fails, after
     * logging.
     */
    public static String getCanonicalPath(File file) {
        String result = "";
        if (file == null) {
            return result;
        }
        try {
            result = file.getCanonicalPath();
        } catch (IOException e) {
            HCLog.e(TAG, e.toString());
        }
        return result;
    }

    public static void unZipFile(InputStream is, String outputFile) {
        File outfileFile = new File(outputFile);
        if (!outfileFile.exists() && !outfileFile.mkdirs()) {
            return;
        }
        ZipInputStream zipInputstream = null;
        ZipEntry zipEntry;
        FileOutputStream fop = null;
        int byteSum = 0;
        try {
            zipInputstream = new ZipInputStream(is);
            zipEntry = zipInputstream.getNextEntry();
            byte[] bufferBytes = new byte[1024 * 1024];
            String outPutDir = outputFile + File.separator;
            int index = 0;
            while (zipEntry != null) {
                String zipPath = outPutDir + zipEntry.getName();
                // A rejected name ends the whole extraction; entries written earlier stay on disk.
                if (!verifyEntryPath(zipEntry.getName(), outputFile)) {
                    HCLog.e(TAG, "zipPath illegal");
                    return;
                }
                index++;
                // 文件与文件夹需要分开处理
                if (!zipEntry.isDirectory()) {
                    File newFile = new File(pathManipulation(zipPath));
                    String lastFile = newFile.getName();
                    // Strips the last name component to get the parent path: out/a/b.txt with name
                    // b.txt gives out/a/.
                    String indexFilePath = zipPath.substring(0, zipPath.length() - lastFile.length());
                    File indexFile = new File(pathManipulation(indexFilePath));
                    // 需要前置文件夹存在
                    if (!indexFile.exists() && !indexFile.mkdirs()) {
                        return;
                    }
                    // 创建文件，接下来使用 FileOutputStream() 类来输出文件
                    boolean isDel = newFile.createNewFile();
                    HCLog.i(TAG, "==isDel==" + isDel);
                    fop = new FileOutputStream(newFile);
                    int length;
                    while ((length = zipInputstream.read(bufferBytes)) > 0) {
                        // byteSum is never reset between entries, so the limit covers the whole
                        // archive: with two 60 MiB files, the count passes the limit partway
                        // through the second.
                        byteSum += length;
                        if (byteSum > TOOBIG) {
                            throw new IllegalStateException("File being unzipped is huge.");
                        }
                        fop.write(bufferBytes, 0, length);
                    }
                    closeCloseable(fop);
                } else {
                    File dirFile = new File(pathManipulation(zipPath));
                    if (!dirFile.exists() && !dirFile.mkdirs()) {
                        return;
                    }
                }
                // The count is checked after the entry is handled, so the exception comes on the
                // entry that makes index 1025.
                if (index > TOOMANY) {
                    throw new IllegalStateException("File being unzipped is too many");
                }
                zipEntry = zipInputstream.getNextEntry();
            }
        } catch (IOException e) {
            HCLog.e(TAG, "close...Exception->e" + e.toString());
        } finally {
            closeCloseable(fop);
            closeCloseable(zipInputstream);
            closeCloseable(is);
        }
    }

    /**
     * Accepts entryName only if its canonical form under outputFile is the directory itself or
     * lies beneath it. With /data/out, the name ../x becomes /data/x and is rejected.
     */
    private static boolean verifyEntryPath(String entryName, String outputFile) throws IOException {
        File file = new File(outputFile, entryName);
        String canonicalPath = file.getCanonicalPath();

        File destDir = new File(outputFile);
        String canonicalDestPath = destDir.getCanonicalPath();

        // compare against the directory with a trailing separator so a sibling like "dir2" does not pass for "dir"
        String destPrefix = canonicalDestPath.endsWith(File.separator)
                ? canonicalDestPath : canonicalDestPath + File.separator;
        return canonicalPath.equals(canonicalDestPath) || canonicalPath.startsWith(destPrefix);
    }

    /**
     * Logs instead of throwing, so cleanup in finally cannot replace an exception already in
     * flight.
     */
    private static void closeCloseable(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    /**
     * Returns its argument unchanged; each File path in unZipFile passes through it.
     */
    public static String pathManipulation(String path) {
        return path;
    }
}
