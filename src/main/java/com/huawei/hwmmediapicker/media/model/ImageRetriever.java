/*
 * Builds the gallery's folder list from the MediaStore. prepare() queries images and then videos,
 * creating one MediaFolder per bucket id on its first appearance and collecting each row as a
 * MediaBean. It then sorts all beans by modification time, numbers them in that order, adds each
 * to its folder and publishes the new list. prepare is synchronized, so two scans never run
 * together, and the volatile field lets getMediaFolders on another thread see the finished list.
 */
package com.huawei.hwmmediapicker.media.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images and videos from the MediaStore and groups them by folder (bucket),
 * newest first. prepare() reads again; the folder list is replaced when it is done.
 */
public class ImageRetriever {
    private static final String TAG = ImageRetriever.class.getSimpleName();

    private final ContentResolver contentResolver;

    /**
     * Empty until the first prepare(); each prepare assigns a new list instead of changing this
     * one, so a list a caller already holds stays as it was.
     */
    private volatile List<MediaFolder> mediaFolders = new ArrayList<>();

    /**
     * context is used only when contentResolver is null, and then it must not be null.
     */
    public ImageRetriever(Context context, ContentResolver contentResolver) {
        // Without a resolver of its own the context's one is used.
        this.contentResolver = contentResolver != null ? contentResolver : context.getContentResolver();
    }

    public synchronized void prepare() {
        // LinkedHashMap keeps folders in first-seen order: image buckets newest first, then
        // buckets that hold only videos.
        Map<Long, MediaFolder> folders = new LinkedHashMap<>();
        List<Entry> entries = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaFolder.MediaFileType.TYPE_IMAGE, folders, entries);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaFolder.MediaFileType.TYPE_VIDEO, folders, entries);
        // Newest first across images and videos.
        entries.sort((a, b) -> Long.compare(b.dateModified, a.dateModified));
        // The position is the bean's index in the merged order: images modified at 500 and 200 and
        // a video at 300 get positions 0, 2 and 1.
        for (int i = 0; i < entries.size(); i++) {
            MediaBean bean = entries.get(i).bean.setPosition(i);
            MediaFolder folder = folders.get(bean.getBuckedId());
            if (folder != null) {
                folder.addMediaBean(bean);
            }
        }
        // Built after all folders are filled, so readers never see a half-filled list.
        mediaFolders = new ArrayList<>(folders.values());
        MPLog.i(TAG, "prepared folders: " + mediaFolders.size() + " media: " + entries.size());
    }

    /**
     * Folders read by the last prepare(), in the order they were first met.
     */
    public List<MediaFolder> getMediaFolders() {
        return mediaFolders;
    }

    private void query(Uri uri, MediaFolder.MediaFileType type, Map<Long, MediaFolder> folders,
            List<Entry> entries) {
        // The loop reads columns by index, so this order is required: 0 path, 1 bucket id, 2
        // bucket name, 3 date modified, and 4 duration for videos only.
        String[] projection = type == MediaFolder.MediaFileType.TYPE_VIDEO
                ? new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.Video.VideoColumns.DURATION}
                : new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED};
        // Sorting newest first decides the order in which folders are created; try-with-resources
        // closes the cursor even when reading throws.
        try (Cursor cursor = contentResolver.query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // ContentResolver.query may return null; this media type then adds nothing, and
            // prepare goes on with the other type.
            if (cursor == null) {
                MPLog.e(TAG, "query " + type.getDescription() + " returned no cursor");
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                long bucketId = cursor.getLong(1);
                String bucketName = cursor.getString(2);
                MediaFolder folder = folders.get(bucketId);
                if (folder == null) {
                    // The first row of a bucket names the folder; a null display name becomes an
                    // empty string.
                    folder = new MediaFolder(bucketId).setBucketName(bucketName == null ? "" : bucketName);
                    folders.put(bucketId, folder);
                }
                MediaBean bean = new MediaBean().setFilePath(path).setBuckedId(bucketId)
                        .setMediaFileType(type).setDateModified(cursor.getLong(3));
                if (type == MediaFolder.MediaFileType.TYPE_VIDEO) {
                    bean.setDuration(cursor.getLong(4));
                }
                // The date is also stored in the Entry, and prepare sorts on that copy.
                entries.add(new Entry(bean, cursor.getLong(3)));
            }
        } catch (RuntimeException e) {
            // Rows read before the failure stay in entries, so prepare still publishes a partial
            // list.
            MPLog.e(TAG, "query media failed: " + e.getMessage());
        }
    }

    private static final class Entry {
        final MediaBean bean;

        final long dateModified;

        Entry(MediaBean bean, long dateModified) {
            this.bean = bean;
            this.dateModified = dateModified;
        }
    }
}
