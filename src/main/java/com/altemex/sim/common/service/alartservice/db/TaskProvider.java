/*
 * Exposes the four tables through URIs. A static UriMatcher turns each path into an integer code,
 * and query, insert, update and delete each switch on that code to pick a table and, for item URIs
 * in update and delete, add a row condition. The database is reached through the helper built in
 * onCreate. insert checks required columns and fills defaults for each table before writing.
 * Writes that change rows call notifyChange so that observers registered with the ContentResolver
 * are told. The trigger_task path is answered in query by joining tasks with trigger_time; update
 * and delete throw for it.
 */
package com.altemex.sim.common.service.alartservice.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.altemex.sim.util.Logger2;

import timber.log.Timber;

public class TaskProvider extends ContentProvider {
    //匹配 Uri 的 匹配码
    private static final UriMatcher uriMatcher;
    /**
     * Codes only need to be distinct, since every use compares them for equality; TRIGGER_TASK
     * being 7 out of sequence has no effect.
     */
    private static final int TASKS = 1;
    private static final int TASK_ITEM = 2;
    private static final int TRIGGER_TIME = 3;
    private static final int TRIGGER_TIME_ITEM = 4;
    private static final int TRIGGER_TASK = 7;
    private static final int RECORD = 5;
    private static final int RECORD_ITEM = 6;
    private static final int PLAYS = 8;
    private static final int PLAYS_ITEM = 9;
    /**
     * Created in onCreate and shared by all operations; the helper opens or creates the database
     * on the first read or write call.
     */
    private TaskDbHelper dbHelper;

    static {
        // Any URI that no pattern matches returns NO_MATCH (-1), which falls to each switch's
        // default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(TaskContract.AUTHORITY, "tasks", TASKS);
        // "#" matches one segment of digits only, so tasks/42 gives TASK_ITEM and tasks/abc gives
        // NO_MATCH. The digits later come back as path segment 1.
        uriMatcher.addURI(TaskContract.AUTHORITY, "tasks/#", TASK_ITEM);
        uriMatcher.addURI(TaskContract.AUTHORITY, "trigger_time", TRIGGER_TIME);
        uriMatcher.addURI(TaskContract.AUTHORITY, "trigger_time/#", TRIGGER_TIME_ITEM);
        uriMatcher.addURI(TaskContract.AUTHORITY, "trigger_task", TRIGGER_TASK);
        uriMatcher.addURI(TaskContract.AUTHORITY, "record", RECORD);
        uriMatcher.addURI(TaskContract.AUTHORITY, "record/#", RECORD_ITEM);
        uriMatcher.addURI(TaskContract.AUTHORITY, "plays", PLAYS);
        uriMatcher.addURI(TaskContract.AUTHORITY, "plays/#", PLAYS_ITEM);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new TaskDbHelper(getContext());
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // Collection codes return a vnd.android.cursor.dir type and item codes a
        // vnd.android.cursor.item type. All tables share one subtype, so the MIME type shows
        // whether a URI is a collection or a single item, not which table it refers to.
        switch (uriMatcher.match(uri)) {
            case TASKS:
                return "vnd.android.cursor.dir/vnd.cn.gardario.smartsoundbox";
            case TASK_ITEM:
                return "vnd.android.cursor.item/vnd.cn.gardario.smartsoundbox";
            case TRIGGER_TIME:
                return "vnd.android.cursor.dir/vnd.cn.gardario.smartsoundbox";
            case TRIGGER_TIME_ITEM:
                return "vnd.android.cursor.item/vnd.cn.gardario.smartsoundbox";
            case RECORD:
                return "vnd.android.cursor.dir/vnd.cn.gardario.smartsoundbox";
            case RECORD_ITEM:
                return "vnd.android.cursor.item/vnd.cn.gardario.smartsoundbox";
            case PLAYS:
                return "vnd.android.cursor.dir/vnd.cn.gardario.smartsoundbox";
            case PLAYS_ITEM:
                return "vnd.android.cursor.item/vnd.cn.gardario.smartsoundbox";
            case TRIGGER_TASK:
                return "vnd.android.cursor.dir/vnd.cn.gardario.smartsoundbox";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // In strict mode the builder checks that the caller's selection stands as a single
        // expression before the query is run.
        qb.setStrict(true);
        String orderBy = null;
        switch (uriMatcher.match(uri)) {
            case TASKS:
            // Item codes fall through together with their collection: the id in the URI is not
            // added to the WHERE clause, so tasks and tasks/5 both return whatever selection
            // filters.
            case TASK_ITEM:
                qb.setTables(TaskContract.Tasks.TABLE_NAME);
                // Example: a sortOrder of null or "" gives "create_time asc", while "status desc"
                // is passed through unchanged.
                orderBy = TextUtils.isEmpty(sortOrder) ? TaskContract.Tasks.DEFAULT_SORT_ORDER : sortOrder;
                break;
            case TRIGGER_TIME:
            case TRIGGER_TIME_ITEM:
                qb.setTables(TaskContract.TriggerTime.TABLE_NAME);
                orderBy = TextUtils.isEmpty(sortOrder) ? TaskContract.TriggerTime.DEFAULT_SORT_ORDER : sortOrder;
                break;
            case TRIGGER_TASK:
                // The caller's projection is ignored for the join. Columns that exist in both
                // tables are qualified; timetrigger_type and alarm_rule_txt exist only in
                // trigger_time, so they resolve without a table prefix.
                String[] columns = new String[]{
                        "tasks.action_type", "tasks.infor_domain", "tasks.status", "tasks.source", "timetrigger_type",
                        "trigger_time.description", "trigger_time.trigger_task_id", "trigger_time.trigger_id",
                        "trigger_time.rrule", "trigger_time.trigger", "trigger_time.tstart", "trigger_time.tend",
                        "trigger_time.all_day", "trigger_time.pre_time", "trigger_time.hasAlarm", "alarm_rule_txt",
                        "trigger_time.alarm_rule"};
                // The inner join leaves out tasks that have no trigger_time row and trigger rows
                // whose trigger_task_id matches no task_id.
                qb.setTables(TaskContract.Tasks.TABLE_NAME
                        + " inner join " + TaskContract.TriggerTime.TABLE_NAME
                        + " on " + TaskContract.Tasks.TABLE_NAME + "." + TaskContract.Tasks.TASK_ID
                        + " = " + TaskContract.TriggerTime.TABLE_NAME + "." + TaskContract.TriggerTime.TRIGGER_TASK_ID);
                // Built only for the log line; qb.query builds the statement again. On this path
                // sortOrder is used as given, with no default order.
                String sql = qb.buildQuery(columns, selection, null, null, sortOrder, null);
                Logger2.verbose("cn.gardario.smartsoundbox.db.TaskProvider", "sql=" + sql);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Returns straight from the switch, so the shared query below serves only the
                // single-table cases.
                Cursor ret = qb.query(db, columns, selection, selectionArgs, null, null, sortOrder);
                return ret;
            case RECORD:
            case RECORD_ITEM:
                qb.setTables(TaskContract.Record.TABLE_NAME);
                orderBy = TextUtils.isEmpty(sortOrder) ? TaskContract.Record.DEFAULT_SORT_ORDER : sortOrder;
                break;
            case PLAYS:
            case PLAYS_ITEM:
                qb.setTables(TaskContract.Plays.TABLE_NAME);
                orderBy = TextUtils.isEmpty(sortOrder) ? TaskContract.Plays.DEFAULT_SORT_ORDER : sortOrder;
                break;
            default: {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The caller's projection is passed through, and a null projection selects every column.
        // selectionArgs bind to the "?" placeholders in selection.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Works on a copy so that the defaults added below never change the caller's
        // ContentValues. A null argument becomes an empty set, which then fails the
        // required-column checks for any matched table.
        ContentValues values;
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
            Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", "insert initialValues == NULL");
        }

        Logger2.verboseFormat("cn.gardario.smartsoundbox.db.TaskProvider", "insert uri=", uri.toString());
        Logger2.verboseFormat("cn.gardario.smartsoundbox.db.TaskProvider", "insert contentvalue=", values.toString());

        // Each case sets the target table and the column that SQLiteDatabase.insert sets to NULL
        // if values has no entries.
        String table = "";
        String nullColumnHack = "";
        switch (uriMatcher.match(uri)) {
            case TASKS:
                table = TaskContract.Tasks.TABLE_NAME;
                nullColumnHack = TaskContract.Tasks.CREATE_TIME;

                // task_id is checked for presence and then for uniqueness, using a query, before
                // anything is written. A duplicate id makes insert return null without any write.
                if (!values.containsKey(TaskContract.Tasks.TASK_ID)) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.TASK_ID+"is NULL");
                    return null;
                } else if (taskIdExists(values.getAsString(TaskContract.Tasks.TASK_ID))) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.TASK_ID+"task id is not unique:"
                    		+ values.getAsString(TaskContract.Tasks.TASK_ID) );
                    return null;
                } else {
                	Logger2.verbose("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.TASK_ID+
                			" task be inserted task id is:"+values.getAsString(TaskContract.Tasks.TASK_ID));
                }

                // Each required column that is missing logs an error and makes insert return null.
                // For tasks the required columns are task_id, action_type, uid, infor_domain,
                // status, create_time and nl_text.
                if (!values.containsKey(TaskContract.Tasks.ACTION_TYPE)) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.ACTION_TYPE+"is NULL");
                    return null;
                }
                if (!values.containsKey(TaskContract.Tasks.USER_ID)) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.USER_ID+"is NULL");
                    return null;
                }
                // Optional tasks columns get defaults when absent: trigger_type 0, city, gps and
                // device_name the empty string, and source "0".
                if (!values.containsKey(TaskContract.Tasks.TRIGGER_TYPE)) {
                    values.put(TaskContract.Tasks.TRIGGER_TYPE, 0);
                }

                if (!values.containsKey(TaskContract.Tasks.ACTION_TYPE)) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.ACTION_TYPE+"is NULL");
                    return null;
                }

                if (!values.containsKey(TaskContract.Tasks.INFOR_DOMAIN)) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.INFOR_DOMAIN+"is NULL");
                    return null;
                }
                if (!values.containsKey(TaskContract.Tasks.STATUS)) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.STATUS+"is NULL");
                    return null;
                }
                if (!values.containsKey(TaskContract.Tasks.CREATE_TIME)) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.CREATE_TIME+"is NULL");
                    return null;
                }
                if (!values.containsKey(TaskContract.Tasks.NL_TEXT)) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Tasks.NL_TEXT+"is NULL");
                    return null;
                }
                if (!values.containsKey(TaskContract.Tasks.CITY)) {
                    values.put(TaskContract.Tasks.CITY, "");
                }
                if (!values.containsKey(TaskContract.Tasks.GPS)) {
                    values.put(TaskContract.Tasks.GPS, "");
                }
                if (!values.containsKey(TaskContract.Tasks.SOURCE)) {
                    // "0" is put as a string, but the integer affinity of the source column stores
                    // it as the integer 0.
                    values.put(TaskContract.Tasks.SOURCE, "0");
                }
                if (!values.containsKey(TaskContract.Tasks.DEVICE_NAME)) {
                    values.put(TaskContract.Tasks.DEVICE_NAME, "");
                }
                break;
            case TRIGGER_TIME:
                table = TaskContract.TriggerTime.TABLE_NAME;
                nullColumnHack = TaskContract.TriggerTime.TRIGGER;
                // trigger_time requires only trigger. description defaults to "Alarm" and rrule to
                // the empty string, and trigger_task_id is not checked.
                if (values.containsKey(TaskContract.TriggerTime.TRIGGER) == false) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.TriggerTime.TRIGGER+"is NULL");
                    return null;
                }
                if (values.containsKey(TaskContract.TriggerTime.DESCRIPTION) == false) {
                    values.put(TaskContract.TriggerTime.DESCRIPTION, "Alarm");
                }
                if (values.containsKey(TaskContract.TriggerTime.RRULE) == false) {
                    values.put(TaskContract.TriggerTime.RRULE, "");
                }
                break;
            case RECORD:
                table = TaskContract.Record.TABLE_NAME;
                nullColumnHack = TaskContract.Record.RECORD_TIME;
                // A record row needs both its path and its time.
                if (values.containsKey(TaskContract.Record.RECORD_PATH) == false) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Record.RECORD_PATH+"is NULL");
                    return null;
                }
                if (values.containsKey(TaskContract.Record.RECORD_TIME) == false) {
                    Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", table+"."+TaskContract.Record.RECORD_TIME+"is NULL");
                    return null;
                }
                break;
            case PLAYS:
                table = TaskContract.Plays.TABLE_NAME;
                nullColumnHack = TaskContract.Plays.PLAYS_CREATETIME;
                // A plays row needs audio id, title, artist and create time. The other plays
                // columns may be left out and are stored as NULL.
                if (values.containsKey(TaskContract.Plays.PLAYS_AUDIOID) == false) {
                    Timber.e("%s.%s is NULL", table, TaskContract.Plays.PLAYS_AUDIOID);
                    return null;
                }
                if (values.containsKey(TaskContract.Plays.PLAYS_TITLE) == false) {
                    Timber.e("%s.%s is NULL", table, TaskContract.Plays.PLAYS_TITLE);
                    return null;
                }
                if (values.containsKey(TaskContract.Plays.PLAYS_ARTIST) == false) {
                    Timber.e("%s.%s is NULL", table, TaskContract.Plays.PLAYS_ARTIST);
                    return null;
                }
                if (values.containsKey(TaskContract.Plays.PLAYS_CREATETIME) == false) {
                    Timber.e("%s.%s is NULL", table, TaskContract.Plays.PLAYS_CREATETIME);
                    return null;
                }
                break;
            default:
                Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", "Unknown URI =" + uri);
                break;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 when the row is not written, and autoincrement ids
        // start at 1, so rowId > 0 marks success.
        long rowId = db.insert(table, nullColumnHack, values);
        if (rowId > 0) {
            // Example: the third row written to plays gives the request URI with /3 appended. For
            // tasks the appended number is SQLite's hidden rowid, because the table is keyed on
            // the text task_id.
            Uri insertUri = ContentUris.withAppendedId(uri, rowId);
            // Observers are notified with the new row's URI. An observer registered on the
            // collection URI receives this only if it asked for descendant changes.
            getContext().getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        } else {
            Logger2.error("cn.gardario.smartsoundbox.db.TaskProvider", "Failed to insert row into URI =" + uri);
            return null;
        }

    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String finalWhere;

        int count;

        switch (uriMatcher.match(uri)) {
            case TASKS:
                count = db.delete(TaskContract.Tasks.TABLE_NAME, where, whereArgs);
                break;

            case TASK_ITEM:
                // Path segment 1 is the number matched by "#". Example: tasks/42 with where
                // "status=?" gives "task_id=42 AND (status=?)". The id is written into the SQL, so
                // whereArgs still bind only to the caller's placeholders.
                String TaskId = uri.getPathSegments().get(1);
                finalWhere = TaskContract.Tasks.TASK_ID + "=" + TaskId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");

                count = db.delete(TaskContract.Tasks.TABLE_NAME, finalWhere, whereArgs);
                break;
            case TRIGGER_TIME:
                count = db.delete(TaskContract.TriggerTime.TABLE_NAME, where, whereArgs);
                break;

            case TRIGGER_TIME_ITEM:
                String triggerId = uri.getPathSegments().get(1);
                String parm1 = TaskContract.TriggerTime._ID;
                // Example: trigger_time/7 with no where deletes only the row whose trigger_id is
                // 7.
                finalWhere = parm1 + "=" + triggerId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                count = db.delete(TaskContract.TriggerTime.TABLE_NAME, finalWhere, whereArgs);

                break;
            case RECORD:
                count = db.delete(TaskContract.Record.TABLE_NAME, where, whereArgs);
                break;
            case RECORD_ITEM:
                String recordId = uri.getPathSegments().get(1);
                String id = TaskContract.Record._ID;
                // Example: record/3 with where "record_status=1" gives "_id = 3 AND (
                // record_status=1 )".
                finalWhere = id + " = " + recordId
                        + (!TextUtils.isEmpty(where) ? " AND ( " + where + " )" : "");
                count = db.delete(TaskContract.Record.TABLE_NAME, finalWhere, whereArgs);
                break;
            case PLAYS:
                count = db.delete(TaskContract.Plays.TABLE_NAME, where, whereArgs);
                break;
            case PLAYS_ITEM:
                String playsId = uri.getPathSegments().get(1);
                String plays_id = TaskContract.Plays._ID;
                finalWhere = plays_id + " = " + playsId
                        + (!TextUtils.isEmpty(where) ? " AND ( " + where + " )" : "");
                count = db.delete(TaskContract.Plays.TABLE_NAME, finalWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);

        }
        Logger2.verbose("cn.gardario.smartsoundbox.db.TaskProvider", "delete uri="+uri+"count="+count);

        // Observers are notified only when rows were actually removed, and with the request URI,
        // so a collection delete sends one notification for the collection rather than one for
        // each row.
        if (count > 0) {
            Logger2.verbose("cn.gardario.smartsoundbox.db.TaskProvider", "notify datachange");
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    /**
     * Runs this provider's own query on the tasks URI with a bound "task_id=?" selection and
     * reports whether any row matched. String.valueOf turns a null id into the text "null", which
     * is then searched for.
     */
    private boolean taskIdExists(String taskId) {
        String where = TaskContract.Tasks.TASK_ID + "=?";
        String[] projection = null;
        Cursor cursor = query(TaskContract.tasksUri, projection, where, new String[]{String.valueOf(taskId)}, null);
        if (cursor == null)
            return false;
        boolean exist = cursor.getCount() == 0 ? false : true;
        // The cursor is used only for its row count, so it is closed right after counting.
        cursor.close();
        return exist;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        String finalWhere;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count;

        // Follows the same pattern as delete: collection URIs use where unchanged, item URIs put
        // an id condition in front of it, and unmatched URIs, trigger_task among them, throw
        // IllegalArgumentException.
        switch (uriMatcher.match(uri)) {
            case TASKS:
                count = db.update(TaskContract.Tasks.TABLE_NAME, values, where, whereArgs);
                break;
            case TASK_ITEM:
                String tasksId = uri.getPathSegments().get(1);
                // Example: tasks/42 with a null where gives "task_id=42", so only the task with
                // that id is updated.
                finalWhere = TaskContract.Tasks.TASK_ID + "=" + tasksId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                count = db.update(TaskContract.Tasks.TABLE_NAME, values, finalWhere, whereArgs);

                break;
            case TRIGGER_TIME:
                count = db.update(TaskContract.TriggerTime.TABLE_NAME, values, where, whereArgs);
                break;

            case TRIGGER_TIME_ITEM:
                String triggerId = uri.getPathSegments().get(1);
                String parm1 = TaskContract.TriggerTime._ID;
                // Example: trigger_time/7 with where "status=?" gives "trigger_id=7 AND
                // (status=?)", and whereArgs supplies the status value.
                finalWhere = parm1 + "=" + triggerId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                count = db.update(TaskContract.TriggerTime.TABLE_NAME, values, finalWhere, whereArgs);

                break;

            case RECORD:
                count = db.update(TaskContract.Record.TABLE_NAME, values, where, whereArgs);
                break;
            case RECORD_ITEM:
                String recordId = uri.getPathSegments().get(1);
                String id = TaskContract.Record._ID;
                finalWhere = id + " = " + recordId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + " )" : "");
                count = db.update(TaskContract.Record.TABLE_NAME, values, finalWhere, whereArgs);
                break;
            case PLAYS:
                count = db.update(TaskContract.Plays.TABLE_NAME, values, where, whereArgs);
                break;
            case PLAYS_ITEM:
                String playsId = uri.getPathSegments().get(1);
                String plays_id = TaskContract.Plays._ID;
                // Example: plays/12 with where "plays_userid=?" gives "_id = 12 AND
                // (plays_userid=? )".
                finalWhere = plays_id + " = " + playsId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + " )" : "");
                count = db.update(TaskContract.Plays.TABLE_NAME, values, finalWhere, whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);

        }
        Logger2.verbose("cn.gardario.smartsoundbox.db.TaskProvider", "update uri="+uri+"count="+count);

        // An update that matches no rows sends no notification. Otherwise observers get the
        // request URI, not the URIs of the individual changed rows.
        if (count > 0) {
            Logger2.verbose("cn.gardario.smartsoundbox.db.TaskProvider", "notify datachange");
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }
}
