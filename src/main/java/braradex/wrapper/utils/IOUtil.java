/*
 * Static helpers that move bytes between files, streams and HTTP responses, plus loading an X.509
 * CRL from disk. The path and File overloads check their input, then funnel into the
 * InputStream-based read and write, which copy in 8192-byte chunks and close the streams they were
 * handed, so callers must not reuse them afterwards. Reading logs failures and returns null, while
 * the write family returns false for bad targets but lets copy IOExceptions propagate.
 */
package braradex.wrapper.utils;

import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IOUtil {
    /**
     * Chunk size shared by both copy loops.
     */
    private static final int LENGTH_BYTE = 8192;
    private static final String TAG = IOUtil.class.getSimpleName();

    public static String read(String fileName) {
        return read(new File(fileName));
    }

    public static String read(File file) {
        try {
            // A missing path or a directory yields null here rather than reaching FileInputStream.
            if (!isFile(file)) {
                return null;
            }
            return read(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            HCLog.e(TAG, "FileNotFoundException error: " + e.toString());
            return null;
        }
    }

    /**
     * Decodes with the platform default charset via ByteArrayOutputStream.toString(); for example
     * a 20000-byte stream arrives as chunks of 8192, 8192 and 3616 before read returns -1.
     */
    public static String read(InputStream in) {
        if (in == null) {
            // Closing happens in finally on every non-null path, so the stream is always consumed
            // and closed.
            close(in);
            return null;
        }

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[LENGTH_BYTE];
            int len = in.read(bytes);
            while (len != -1) {
                outputStream.write(bytes, 0, len);
                len = in.read(bytes);
            }

            return outputStream.toString();
        } catch (IOException e) {
            HCLog.e(TAG, "[read]: " + e.toString());
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean write(InputStream in, String fullPath) throws IOException {
        return write(in, fullPath, false);
    }

    public static boolean write(InputStream in, String fullPath, boolean append) throws IOException {
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(fullPath)) {
            return write(in, new File(fullPath), append);
        }

        return false;
    }

    public static boolean write(InputStream in, File file) throws IOException {
        return write(in, file, false);
    }

    public static boolean write(InputStream in, File file, boolean append) throws IOException {
        if (file == null) {
            return false;
        }

        File dir = file.getParentFile();
        // A parent directory that cannot be created yields false before any file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }

        // With append false an existing file is truncated.
        try (OutputStream out = new FileOutputStream(file, append)) {
            return write(in, out);
        }
    }

    /**
     * Returns true only after the input reaches end of stream; both streams are closed even when a
     * read or write throws, and that exception still reaches the caller.
     */
    public static boolean write(InputStream in, OutputStream out) throws IOException {
        if (in == null || out == null) {
            return false;
        }

        try {
            byte[] buffer = new byte[LENGTH_BYTE];
            int length = 0;
            while ((length = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, length);
            }

            return true;
        } finally {
            close(in, out);
        }
    }

    private static boolean isFile(File file) {
        if (!file.exists() || !file.isFile()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null entries are skipped and each close failure is only logged, so one failing stream does
     * not stop the rest from closing.
     */
    public static void close(Closeable... closeables) {
        if (closeables == null || closeables.length == 0) {
            return;
        }

        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }

            try {
                closeable.close();
            } catch (IOException e) {
                HCLog.e(TAG, "IOException error: " + e.toString());
            }
        }
    }

    public static X509CRL loadX509CRL(String path) {
        File file = new File(path);
        // A missing or unreadable file, or content that does not parse as a CRL, gives null.
        if (!file.exists() || !file.canRead()) {
            HCLog.i(TAG, "file not exist or readable " + path);
            return null;
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return (X509CRL) cf.generateCRL(fis);
        } catch (IOException | CertificateException | CRLException e) {
            HCLog.e(TAG, "loadX509CRL exception " + e.getMessage());
            return null;
        }
    }

    /**
     * Executes the request synchronously and copies the body to the file at parentPath, which
     * write treats as the full file path.
     */
    public static void downLoad(String url, String parentPath, OkHttpClient client) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            close(response);
            throw new IOException("download failed with code " + response.code());
        }
        InputStream inputStream = response.body().byteStream();
        // False here means an empty path or uncreatable directories; copy errors surface as
        // IOException from write itself, and write closes the body stream.
        if (!write(inputStream, parentPath)) {
            close(response);
            throw new IOException("cannot write download to " + parentPath);
        }
    }
}
