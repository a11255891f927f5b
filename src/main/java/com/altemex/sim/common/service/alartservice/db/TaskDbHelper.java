/*
 * Opens the sac.db database at schema version 1. On first creation only, it runs the tasks,
 * trigger_time, record and plays CREATE TABLE statements from TaskContract in that order, logging
 * each statement before running it.
 */
package com.altemex.sim.common.service.alartservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altemex.sim.util.Logger2;

import timber.log.Timber;

public class TaskDbHelper extends SQLiteOpenHelper {
    public TaskDbHelper(Context context) {
        super(context, "sac.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.verbose("cn.gardario.smartsoundbox.db.TaskDBHelper", TaskContract.createTasksSql);
        db.execSQL(TaskContract.createTasksSql);
        Logger2.verbose("cn.gardario.smartsoundbox.db.TaskDBHelper", TaskContract.createTriggerTimeSql);
        db.execSQL(TaskContract.createTriggerTimeSql);
        Logger2.verbose("cn.gardario.smartsoundbox.db.TaskDBHelper", TaskContract.createRecordSql);
        db.execSQL(TaskContract.createRecordSql);
        Timber.v("TaskDBHelper -> %s", TaskContract.createPlaysSql);
        db.execSQL(TaskContract.createPlaysSql);
    }

    /**
     * The body is empty, so raising the version passed to the constructor would leave existing
     * tables exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
