/*
 * Holds the names shared by the provider and the database helper: content URIs, table and column
 * names, default sort orders and CREATE TABLE statements. Each nested class describes one table.
 * The SQL strings are built by joining those column constants, so a changed constant changes both
 * the schema and every query and ContentValues key that uses it. The provider's UriMatcher
 * registers AUTHORITY with the same path names used in the URIs below.
 */
package com.altemex.sim.common.service.alartservice.db;

import android.net.Uri;

public class TaskContract {
    /**
     * Package-private, so only classes in this package can read it directly. The provider's
     * UriMatcher registers all its paths under this value, so URIs built from it are the ones the
     * provider recognises.
     */
    static final String AUTHORITY = "cn.gardario.smartsoundbox.db";
    /**
     * The authority root; observing it with descendants sees changes to every table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Each per-table URI matches a collection code in the provider. Adding a numeric id segment,
     * for example tasks/5, matches the item code, except for trigger_task, which has no item
     * pattern.
     */
    public static final Uri triggerTimeUri = Uri.parse("content://" + AUTHORITY + "/trigger_time");
    public static final Uri tasksUri = Uri.parse("content://" + AUTHORITY + "/tasks");
    /**
     * trigger_task names no table. The provider's query answers it with an inner join of tasks and
     * trigger_time.
     */
    public static final Uri triggerTaskUri = Uri.parse("content://" + AUTHORITY + "/trigger_task");
    public static final Uri recordUri = Uri.parse("content://" + AUTHORITY + "/record");
    public static final Uri playsUri = Uri.parse("content://" + AUTHORITY + "/plays");
    /**
     * Column names for the tasks table. task_id is a text primary key, so tasks are keyed by
     * caller-supplied strings rather than by the integer row ids the other tables use.
     */
    public static final class Tasks {
        public static final String TABLE_NAME = "tasks";
        /**
         * Used by the provider's query only when the caller's sort order is null or empty, giving
         * the oldest task first.
         */
        public static final String DEFAULT_SORT_ORDER = "create_time asc";

        public static final String TASK_ID = "task_id";
        public static final String USER_ID = "uid";
        public static final String TRIGGER_TYPE = "trigger_type";
        public static final String TRIGGER_ID = "trigger_id";
        public static final String ACTION_TYPE = "action_type";
        public static final String INFOR_DOMAIN = "infor_domain";
        public static final String STATUS = "status";
        public static final String CREATE_TIME = "create_time";
        public static final String NL_TEXT = "nl_text";
        public static final String CITY = "city";
        public static final String GPS = "gps";
        public static final String SOURCE = "source";
        public static final String DEVICE_NAME = "device_name";
        public static final String FINGERPRINT = "fingerprint";
        public static final String PARAM_TEXT = "param_text";
        public static final String PARAM_LONG = "param_long";

    }

    /**
     * Column names for trigger_time. Each row points to a task through trigger_task_id, which the
     * trigger_task join compares with tasks.task_id.
     */
    public static final class TriggerTime {
        public static final String TABLE_NAME = "trigger_time";
        /**
         * Default order when no sort order is given: earliest tstart first.
         */
        public static final String DEFAULT_SORT_ORDER = "tstart asc";
        /**
         * The constant is _ID but the column it names is trigger_id. This column is the integer
         * key that trigger_time item URIs delete and update by.
         */
        public static final String _ID = "trigger_id";
        public static final String TRIGGER_TASK_ID = "trigger_task_id";
        public static final String TRIGGER = "trigger";
        public static final String DESCRIPTION = "description";
        public static final String STATUS = "status";
        public static final String RRULE = "rrule";
        public static final String TIMETRIGGER_TYPE = "timetrigger_type";
        public static final String DETAIL = "detail";
        public static final String TSTART = "tstart";
        public static final String TEND = "tend";
        public static final String ALL_DAY = "all_day";
        public static final String HAS_ALARM = "hasAlarm";
        public static final String PRE_TIME = "pre_time";
        public static final String LOCATION = "location";
        /**
         * The string is used exactly as spelled, both in the CREATE TABLE statement and in any
         * query that uses this constant, so the two must stay identical.
         */
        public static final String ORGANIZER = "oganizer";
        public static final String GUEST_MODIFY = "guest_modify";
        public static final String ALARM_RULE = "alarm_rule";
        public static final String ALARM_RULE_TXT = "alarm_rule_txt";
        public static final String PARAM_TEXT = "param_text";
        public static final String PARAM_LONG = "param_long";
    }

    /**
     * Column names for the record table. By default the newest record_time comes first.
     */
    public static final class Record {
        public static final String TABLE_NAME = "record";
        public static final String DEFAULT_SORT_ORDER = "record_time desc";
        public static final String _ID = "_id";
        public static final String RECORD_PATH = "record_path";
        public static final String RECORD_TIME = "record_time";
        public static final String RECORD_STATUS = "record_status";
    }

    /**
     * Column names for the plays table. By default the newest plays_createtime comes first.
     */
    public static final class Plays {
        public static final String TABLE_NAME = "plays";
        public static final String DEFAULT_SORT_ORDER = "plays_createtime desc";
        public static final String _ID = "_id";
        public static final String PLAYS_AUDIOID = "plays_audioid";
        public static final String PLAYS_TITLE = "plays_title";
        public static final String PLAYS_ARTIST = "plays_artist";
        public static final String PLAYS_DATASOURCE = "plays_datasource";
        public static final String PLAYS_DEVICEID = "plays_deviceid";
        public static final String PLAYS_USERID = "plays_userid";
        public static final String PLAYS_AUDIOTYPE = "plays_audiotype";
        public static final String PLAYS_GROUPENAME = "plays_groupename";
        public static final String PLAYS_EPISODE = "plays_episode";
        public static final String PLAYS_CREATETIME = "plays_createtime";
    }

    /**
     * 创建表项 CREATE TABLE table_name (column_name column_type);
     **/
    public static String createTasksSql = "create table "
            + Tasks.TABLE_NAME
            + "("
            + Tasks.TASK_ID
            + " text primary key,"
            + Tasks.USER_ID
            + " text,"
            + Tasks.TRIGGER_TYPE
            + " integer,"
            + Tasks.TRIGGER_ID
            + " integer,"
            + Tasks.ACTION_TYPE
            + " integer,"
            + Tasks.INFOR_DOMAIN
            + " integer,"
            + Tasks.STATUS
            + " integer,"
            + Tasks.CREATE_TIME
            + " long,"
            + Tasks.NL_TEXT
            + " text,"
            + Tasks.CITY
            + " text,"
            + Tasks.GPS
            + " text,"
            + Tasks.SOURCE
            + " integer,"
            + Tasks.DEVICE_NAME
            + " text,"
            + Tasks.FINGERPRINT
            + " long,"
            + Tasks.PARAM_TEXT
            + " text,"
            + Tasks.PARAM_LONG
            + " long)";

    /**
     * Builds trigger_time with trigger_id as an integer primary key autoincrement, so the row id
     * returned by an insert is the trigger_id itself. Under SQLite's type-name rules, "long"
     * columns get NUMERIC affinity and "int" or "integer" columns get INTEGER affinity, so
     * whole-number values are stored as integers either way.
     */
    public static String createTriggerTimeSql = "create table "
            + TriggerTime.TABLE_NAME
            + "("
            + TriggerTime._ID
            + " integer primary key autoincrement,"
            + TriggerTime.TRIGGER_TASK_ID
            + " text,"
            + TriggerTime.TRIGGER
            + " long,"
            + TriggerTime.DESCRIPTION
            + " text,"
            + TriggerTime.STATUS
            + " int,"
            + TriggerTime.RRULE
            + " text,"
            + TriggerTime.TIMETRIGGER_TYPE
            + " int,"
            + TriggerTime.DETAIL
            + " text,"
            + TriggerTime.TSTART
            + " long,"
            + TriggerTime.TEND
            + " long,"
            + TriggerTime.ALL_DAY
            + " integer,"
            + TriggerTime.HAS_ALARM
            + " integer,"
            + TriggerTime.PRE_TIME
            + " long,"
            + TriggerTime.LOCATION
            + " text,"
            + TriggerTime.ORGANIZER
            + " text,"
            + TriggerTime.GUEST_MODIFY
            + " integer,"
            + TriggerTime.ALARM_RULE
            + " integer,"
            + TriggerTime.ALARM_RULE_TXT
            + " text,"
            + TriggerTime.PARAM_TEXT
            + " text,"
            + TriggerTime.PARAM_LONG
            + " long)";

    /**
     * record uses an autoincrement _id, so a successful insert returns the same number that a
     * record/<id> URI later selects.
     */
    public static String createRecordSql = "create table "
            + Record.TABLE_NAME
            + " ( "
            + Record._ID
            + " integer primary key autoincrement, "
            + Record.RECORD_PATH
            + " text, "
            + Record.RECORD_TIME
            + " long, "
            + Record.RECORD_STATUS
            + " int )";

    /**
     * plays_episode comes before plays_groupename here, the reverse of their order in Plays. This
     * affects only the column positions seen by a select-all query.
     */
    public static String createPlaysSql = "create table " + Plays.TABLE_NAME + " ( "
            + Plays._ID + " integer primary key autoincrement, "
            + Plays.PLAYS_AUDIOID + " text, "
            + Plays.PLAYS_TITLE + " text, "
            + Plays.PLAYS_ARTIST + " text, "
            + Plays.PLAYS_DATASOURCE + " text, "
            + Plays.PLAYS_DEVICEID + " text, "
            + Plays.PLAYS_USERID + " text, "
            + Plays.PLAYS_AUDIOTYPE + " text, "
            + Plays.PLAYS_EPISODE + " text, "
            + Plays.PLAYS_GROUPENAME + " text, "
            + Plays.PLAYS_CREATETIME + " long )";
}
