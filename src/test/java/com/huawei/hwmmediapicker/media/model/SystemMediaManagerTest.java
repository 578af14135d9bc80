/*
 * Backs the "media" authority with an in-memory provider, inserts two PNG files into a Camera
 * folder, and asks SystemMediaManager's retriever for the media folders. The single folder must
 * hold both images newest first, with the newer one as its cover. A thumbnail of the first bean is
 * then loaded through LoadStrategyGlide into a 64x64 ImageView, and the main looper is pumped
 * until the picture's colour shows. The provider must be registered before the inserts and before
 * the retriever queries.
 */
package com.huawei.hwmmediapicker.media.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.mediapicker.logic.FetcherData;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategyGlide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Second half: images in the MediaStore are listed in their folder, and a thumbnail loads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemMediaManagerTest {

    /** The device's MediaStore ("media" authority), which Robolectric does not have: it keeps the rows inserted. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows are keyed by URI path, so inserts and queries on the external images URI share one
         * list. Queries ignore selection, arguments and sort order, so rows come back in insertion
         * order.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            // The values are copied, so later changes made by the caller do not alter the stored
            // row.
            rows.add(new ContentValues(values));
            // The id is the 1-based row count: the first insert gets id 1 and the second id 2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection. A projected column that the row never had
            // reads as null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : tables.getOrDefault(uri.getPath(), new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // These operations are stubs; the test only needs insert and query.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void insertedImagesListedInTheirFolderWithThumbnail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under MediaStore.AUTHORITY, so content resolver calls on
        // MediaStore URIs reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The older file is inserted first, with date 1000 against 2000. Since the provider
        // returns insertion order, the newest-first order asserted below must come from the code
        // under test.
        File older = insertImage(app, "older.jpg", 1000L);
        File newer = insertImage(app, "newer.jpg", 2000L);

        ImageRetriever retriever = SystemMediaManager.getIns().getRetriever(app, app.getContentResolver());
        List<MediaFolder> folders = retriever.getMediaFolders();
        // Both rows share a bucket id and name, so they form exactly one folder.
        assertEquals(1, folders.size());
        MediaFolder camera = folders.get(0);
        assertEquals("Camera", camera.getBucketName());
        assertEquals(2, camera.getMediaCount(MediaFolder.MediaFileType.TYPE_IMAGE));
        assertEquals(0, camera.getMediaCount(MediaFolder.MediaFileType.TYPE_VIDEO));
        // Newest first: the folder's cover is the newer picture.
        assertEquals(newer.getPath(), camera.getThumbnailPath(MediaFolder.MediaFileType.TYPE_IMAGE));
        assertEquals(older.getPath(), camera.getMediaBean(1, MediaFolder.MediaFileType.TYPE_IMAGE).getFilePath());

        MediaBean first = camera.getMediaBean(0, MediaFolder.MediaFileType.TYPE_IMAGE);
        // The beans keep their dates: the newer one sorts after the older one.
        assertTrue(first.compareTo(camera.getMediaBean(1, MediaFolder.MediaFileType.TYPE_IMAGE)) > 0);
        // The picker's resource of a local picture (MediaResource is abstract; its image kind is not in the slice).
        FetcherData data = new FetcherData(new MediaResource(first.getFilePath(), MediaResource.RES_LOCAL,
            MediaResource.MEDIA_PICTURE, (int) newer.length(), 0, null, null) {
            @Override
            public Bitmap getThumbnail() {
                return BitmapFactory.decodeFile(getLocalPath());
            }
        });
        ImageView thumb = new ImageView(app);
        thumb.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        new LoadStrategyGlide().thumbnail(app, data.getPath(), thumb, R.mipmap.mediapicker_circle_pic_default_small);
        // The placeholder shows first; then the picture, fitted into the 64x64 view.
        for (int i = 0; i < 100 && !isPicture(thumb); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(isPicture(thumb));
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The 200x100 source fitted to a width of 64 keeps its 2:1 ratio, which gives 64x32.
        assertEquals(64, shown.getWidth());
        assertEquals(32, shown.getHeight());
    }

    private static boolean isPicture(ImageView view) {
        // A drawable that is not a BitmapDrawable never counts as the picture.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The picture counts as shown only when its centre pixel is exactly the colour insertImage
        // filled it with.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == 0xFF3366CC;
    }

    /** A real picture file in the Camera folder, added to the MediaStore as the gallery adds it. */
    private static File insertImage(Application app, String name, long dateModified) throws Exception {
        File dir = new File(app.getFilesDir(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        // The bitmap is a solid 200x100 fill saved as PNG, which is lossless (the quality 100 does
        // not matter). The colour therefore survives exactly, and the pixel test above can compare
        // for equality.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        // The bucket id is the hash of the lower-cased directory path. It is the same for both
        // files, which puts them in the same folder.
        values.put(MediaStore.MediaColumns.BUCKET_ID, dir.getPath().toLowerCase().hashCode());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateModified);
        // The insert goes through the content resolver to the MediaStoreProvider registered for
        // this test.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }
}
