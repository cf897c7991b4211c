package com.bratetra.basecomponet.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;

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
                + " progress REAL NOT NULL DEFAULT 0, PRIMARY KEY (file_type, file_id))");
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
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"download_status", "progress"},
                "file_type = ? AND file_id = ?", new String[]{fileType, String.valueOf(fileId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ScenicZipInfo info = new ScenicZipInfo();
            info.downloadStatus = cursor.getInt(0);
            info.progress = cursor.getFloat(1);
            return info;
        }
    }

    /** Keeps a file's state and progress. */
    public void savePrivate(String fileType, int fileId, int status, float progress) {
        ContentValues values = new ContentValues();
        values.put("file_type", fileType);
        values.put("file_id", fileId);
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
