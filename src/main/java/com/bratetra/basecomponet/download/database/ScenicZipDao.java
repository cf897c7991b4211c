package com.bratetra.basecomponet.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records: one row per downloaded file, keyed by its type ("scenic", "fm", "kudan")
 * and id. download_status: 2 downloading, 3 paused, 4 not downloaded, 5 done.
 */
public class ScenicZipDao extends SQLiteOpenHelper {
    private static final String TABLE = "scenic_zip";
    private static ScenicZipDao instance;
    private final Context context;

    private ScenicZipDao(Context context) {
        super(context, "scenic_zip.db", null, 1);
        this.context = context;
    }

    public static synchronized ScenicZipDao getInstance() {
        if (instance == null || instance.context != BaseApplicationOld.app) {
            instance = new ScenicZipDao(BaseApplicationOld.app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (file_type TEXT NOT NULL, file_id INTEGER NOT NULL,"
                + " download_status INTEGER NOT NULL DEFAULT 4,"
                + " progress REAL NOT NULL DEFAULT 0, name TEXT, version_id TEXT, total INTEGER NOT NULL DEFAULT 0,"
                + " loaded INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (file_type, file_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A new start of the app ends every FM download that was running: they are marked paused.
     *
     * @param onDone run afterwards, when not null
     */
    public void pauseAllFmAudio(Runnable onDone) {
        ContentValues values = new ContentValues();
        values.put("download_status", 3);
        getWritableDatabase().update(TABLE, values, "file_type = ? AND download_status = ?", new String[]{"fm", "2"});
        if (onDone != null) {
            onDone.run();
        }
    }

    /** The record of that file, or null when it was never downloaded. */
    public ScenicZipInfo queryByFileIdPrivate(String fileType, Integer fileId) {
        List<ScenicZipInfo> found = query("file_type = ? AND file_id = ?", fileType, String.valueOf(fileId));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every record of that type, handed to the callback at once. */
    public void queryFile(String fileType, Callback callback) {
        callback.onResult(query("file_type = ?", fileType));
    }

    public interface Callback {
        void onResult(List<ScenicZipInfo> list);
    }

    private List<ScenicZipInfo> query(String where, String... args) {
        List<ScenicZipInfo> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"file_id", "download_status", "progress",
                "name", "version_id", "total", "loaded"}, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                ScenicZipInfo info = new ScenicZipInfo();
                info.scenicId = cursor.getInt(0);
                info.downloadStatus = cursor.getInt(1);
                info.progress = cursor.getFloat(2);
                info.scenicName = cursor.getString(3);
                info.versionId = cursor.getString(4);
                info.originalFileLength = cursor.getLong(5);
                info.loadedFileLength = cursor.getLong(6);
                list.add(info);
            }
        }
        return list;
    }

    /** Sets the status of an existing record. */
    public void updateStatusPrivate(String fileType, int fileId, int status) {
        ContentValues values = new ContentValues();
        values.put("download_status", status);
        getWritableDatabase().update(TABLE, values, "file_type = ? AND file_id = ?", new String[]{fileType, String.valueOf(fileId)});
    }

    /** Keeps a scenic package's record: name and version, and the bytes loaded of the total. */
    public void saveScenic(int fileId, String name, String versionId, int status, long loaded, long total) {
        ContentValues values = new ContentValues();
        values.put("file_type", "scenic");
        values.put("file_id", fileId);
        values.put("download_status", status);
        values.put("progress", total > 0 ? loaded * 100f / total : 0);
        values.put("name", name);
        values.put("version_id", versionId);
        values.put("total", total);
        values.put("loaded", loaded);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Keeps a file's name, state and progress. */
    public void savePrivate(String fileType, int fileId, String name, int status, float progress) {
        ContentValues values = new ContentValues();
        values.put("file_type", fileType);
        values.put("file_id", fileId);
        values.put("name", name);
        values.put("download_status", status);
        values.put("progress", progress);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Hands the record of that file (or null) to the callback. */
    public void queryByFileId(String fileType, int fileId, IGetScenicZipInfo callback) {
        callback.onSuccess(queryByFileIdPrivate(fileType, fileId));
    }

    /** Forgets the record of that file; the callback, when not null, runs afterwards. */
    public void delete(String fileType, int fileId, Runnable onDone) {
        getWritableDatabase().delete(TABLE, "file_type = ? AND file_id = ?", new String[]{fileType, String.valueOf(fileId)});
        if (onDone != null) {
            onDone.run();
        }
    }

    public interface IGetScenicZipInfo {
        void onSuccess(ScenicZipInfo scenicZipInfo);
    }
}
