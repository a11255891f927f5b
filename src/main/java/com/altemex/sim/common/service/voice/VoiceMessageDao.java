/*
 * Stores recordings in the content provider at TaskContract.recordUri and keeps each row's audio
 * file in step with it. A lazily created singleton caches the row count, and insert uses that
 * count against VoiceMessageManager's maximum to evict the lowest _id rows first. Deletes go
 * through delete(int), which removes the file as well and lowers the count, and query turns cursor
 * rows into VoiceMessage objects for every read.
 */
package com.altemex.sim.common.service.voice;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.altemex.sim.common.service.alartservice.db.TaskContract;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 封装录音数据的数据库操作
 * 
 */
public class VoiceMessageDao {
    private static volatile VoiceMessageDao instance;

    private ContentResolver resolver;
    /**
     * Cached row count, read once at construction and kept in step by insert, delete, deleteFirst
     * and clearAll. It is not re-read from the database afterwards.
     */
    private int count = -1;

    /**
     * Takes the resolver from the application context and seeds the cached count by loading every
     * row.
     */
    private VoiceMessageDao() {
        resolver = ResUtil.getContext().getContentResolver();
        count = countAll();
    }

    /**
     * Double-checked locking; the volatile field makes a fully constructed instance visible to
     * other threads.
     */
    public static VoiceMessageDao getInstance() {
        if (instance == null) {
            synchronized (VoiceMessageDao.class) {
                if (instance == null) {
                    instance = new VoiceMessageDao();
                }
            }
        }
        return instance;
    }

    /**
     * 向数据库中添加一条新纪录，数量已达上限时先删除最早的录音
     * 
     */
    public Uri insert(ContentValues values) {
        // Evicts until there is room: with a maximum of 10 and count 10, one deleteFirst brings
        // count to 9, then the insert brings it back to 10. If an eviction fails the count is
        // re-read from the database and the loop stops, so the insert still goes ahead.
        while (count >= VoiceMessageManager.getInstance().getMaxCount()) {
            if (!deleteFirst()) {
                count = countAll();
                break;
            }
        }
        // The cached count grows only when the provider returns a Uri; a null result leaves it
        // unchanged and is passed back to the caller.
        Uri insert = resolver.insert(TaskContract.recordUri, values);
        if (insert != null) {
            incrementCount();
            Timber.v("addRecord : %d", count);
        }
        return insert;
    }

    /**
     * 根据指定id删除一条录音
     * 
     * @param id 录音id，调用{@link #getAll()}得到的数据即携带有id信息
     */
    public boolean delete(int id) {
        // The path has to be read before the row is deleted, because afterwards the lookup finds
        // nothing.
        String recordPath = getPathById(id);

        Uri deleteUri = ContentUris.withAppendedId(TaskContract.recordUri, id);
        int delete = resolver.delete(deleteUri, null, null);
        Timber.v("deleteRecord - %d -- %d", delete, count);
        // The count is decremented when exactly one row was deleted; the file is removed when it
        // had a path.
        if (delete == 1) {
            if (!TextUtils.isEmpty(recordPath)) {
                new File(recordPath).delete();
            }
            decrementCount();
            return true;
        }
        return false;
    }

    /**
     * 清空所有录音
     */
    public boolean clearAll() {
        try {
            int delete = resolver.delete(TaskContract.recordUri, null, null);
            // The cached count drops by the number of rows the provider reports; the recording
            // directory is then removed as a whole.
            count -= delete;
            Timber.v("clearAllRecord - deleted item = %s", delete);
            // The return value reflects only the directory removal; any exception in either step
            // leads to false.
            return FileUtil.deleteDirectory(new File(VoiceMessageManager.recordDir));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 删除第一条录音
     * 
     */
    private boolean deleteFirst() {
        // The oldest row goes through delete(int), so its audio file and the count go with it.
        ArrayList<VoiceMessage> first = query(null,
                "_id = (SELECT _id FROM record ORDER BY _id ASC LIMIT 1)", null, null);
        Timber.v("deleteFirstRecord : %d - %d", first.size(), count);
        // False when the table is empty or the row was not removed, which is what ends the
        // eviction loop in insert.
        return first.size() > 0 && delete(first.get(0).getId());
    }

    private void decrementCount() {
        count--;
    }

    private void incrementCount() {
        count++;
    }

    /**
     * Returns the number of rows changed; the cached count is not touched, as no row is added or
     * removed.
     */
    public int update(int id, ContentValues values) {
        Uri updateUri = ContentUris.withAppendedId(TaskContract.recordUri, id);
        return resolver.update(updateUri, values, null, null);
    }

    /**
     * Reads the columns _id, record_path, record_time and record_status, treating status 1 as
     * played. A null cursor yields an empty list, so callers never get null.
     */
    public ArrayList<VoiceMessage> query(String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        ArrayList<VoiceMessage> records = new ArrayList<>();
        Cursor cursor = resolver.query(TaskContract.recordUri, projection, selection, selectionArgs,
                sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String path = cursor.getString(cursor
                        .getColumnIndex("record_path"));
                long time = cursor.getLong(cursor
                        .getColumnIndex("record_time"));
                boolean played = cursor.getInt(cursor
                        .getColumnIndex("record_status")) == 1;
                records.add(new VoiceMessage(id, path, time, played));
            }
            // The cursor is closed only after every row has been copied into the list.
            cursor.close();
        }
        return records;
    }

    /**
     * True when at least one row still has record_status 0, meaning it was never played.
     */
    public boolean hasUnplayed() {
        ArrayList<VoiceMessage> query = query(null,
                "record_status = 0", null, null);
        if (query != null && query.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private String getPathById(int id) {
        String path = null;
        // The integer id is placed straight into the selection, so no selection arguments are
        // needed.
        String selection = "_id = " + id;
        ArrayList<VoiceMessage> query = query(null, selection, null, null);
        if (query.size() > 0) {
            path = (query.get(0)).getRecordPath();
        }
        return path;
    }

    /**
     * Counts by loading every row into memory.
     */
    private int countAll() {
        ArrayList<VoiceMessage> query = query(null, null, null, null);
        return query.size();
    }

    public List<VoiceMessage> getAll() {
        return query(null, null, null, null);
    }

    /**
     * Clears the singleton, so the next getInstance builds a new instance with a fresh resolver
     * and count.
     */
    public void release() {
        resolver = null;
        instance = null;
    }
}
