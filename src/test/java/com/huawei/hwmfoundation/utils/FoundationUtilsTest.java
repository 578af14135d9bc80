/*
 * Exercises ZipUtil, PhoneNumUtil and PreferenceUtils against the Robolectric application context.
 * A helper builds zip archives in memory, so each case controls the entry names and their order
 * exactly; the archives are unpacked into the cache directory and checked on disk. The phone cases
 * pin down digit grouping after a two- and a three-digit country code and without one, plus the
 * validity checks. The preference cases store, read back, remove and clear keys in the shared
 * preference file.
 */
package com.huawei.hwmfoundation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The foundation utilities' rules: unzip, phone numbers with country codes, preferences. */
@RunWith(RobolectricTestRunner.class)
public class FoundationUtilsTest {
    /**
     * JUnit builds a new instance for each test method, so this field picks up the application
     * Robolectric set up for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Entries are written in argument order. A name ending in "/" becomes a directory entry with
     * no data; any other entry holds its own name as UTF-8 text, so "d/a.txt" contains the bytes
     * "d/a.txt" and a test can check content by path.
     */
    private static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : entries) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(name.getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        // This runs after the try block, because closing the ZipOutputStream writes the end of the
        // archive; reading the bytes inside the block would give a truncated zip.
        return bytes.toByteArray();
    }

    @Test
    public void unzipExtractsEntriesAndStopsAtPathOutsideTarget() throws Exception {
        File out = new File(context.getCacheDir(), "unzip/out");
        ZipUtil.unZipFile(new ByteArrayInputStream(zip("d/", "d/a.txt", "b.txt")), out.getPath());
        assertEquals("d/a.txt", new String(Files.readAllBytes(new File(out, "d/a.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(out, "b.txt").isFile());

        // "../evil.txt" comes first and resolves outside out. The checks show that unzip stops
        // there: the escaping file is not written, and neither is c.txt, which comes after it.
        ZipUtil.unZipFile(new ByteArrayInputStream(zip("../evil.txt", "c.txt")), out.getPath());
        assertFalse(new File(out.getParentFile(), "evil.txt").exists());
        assertFalse(new File(out, "c.txt").exists());
    }

    @Test
    public void unzipGoesOnPastDirectoryEntryListedAfterItsFile() throws Exception {
        File out = new File(context.getCacheDir(), "unzip/late-dir");
        // "d/a.txt" is listed before the "d/" directory entry, so the directory already exists
        // when that entry arrives. Extraction must still go on to b.txt.
        ZipUtil.unZipFile(new ByteArrayInputStream(zip("d/a.txt", "d/", "b.txt")), out.getPath());
        assertTrue(new File(out, "d/a.txt").isFile());
        assertTrue(new File(out, "b.txt").isFile());
    }

    @Test
    public void phoneNumbersGroupAfterLongestCountryCode() {
        // After the two-digit code 86, the eleven remaining digits group as 3-4-4: 138 1234 5678.
        assertEquals("+86 138 1234 5678", PhoneNumUtil.formatPhoneNumber(context, "+8613812345678"));
        // The three-digit code 852 is matched rather than a shorter prefix of it, and the eight
        // digits left group as 3-4-1: 123 4567 8.
        assertEquals("+852 123 4567 8", PhoneNumUtil.formatPhoneNumber(context, "+85212345678"));
        // With no plus sign and no country code, grouping starts from the first digit: 1234
        // becomes 123 4.
        assertEquals("123 4", PhoneNumUtil.formatPhoneNumber(context, "1234"));
        assertTrue(PhoneNumUtil.checkFormatPhone("+8613812345678"));
        // This number differs from the valid one only in the digit after 86 (2 instead of 3), and
        // that alone makes the check fail.
        assertFalse(PhoneNumUtil.checkFormatPhone("+8612812345678"));
        assertFalse(PhoneNumUtil.checkFormat("1381234567"));
    }

    @Test
    public void preferencesRoundTripAndFallBackToDefault() {
        String file = PreferenceUtils.PREFERENCES_NAME;
        PreferenceUtils.save(file, "n", 7, context);
        PreferenceUtils.save(file, "s", "v", context);
        assertEquals(7, PreferenceUtils.read(file, "n", 0, context));
        assertEquals("v", PreferenceUtils.read(file, "s", "", context));
        // Another type under the key, or no context, gives the default.
        assertEquals("d", PreferenceUtils.read(file, "n", "d", context));
        assertEquals(3, PreferenceUtils.read(file, "n", 3, null));
        PreferenceUtils.remove(file, "n", context);
        assertFalse(PreferenceUtils.containKey(file, "n", context));
        // clear returns true and removes every key, including s, which was never removed on its
        // own.
        assertTrue(PreferenceUtils.clear(file, context));
        assertFalse(PreferenceUtils.containKey(file, "s", context));
    }
}
