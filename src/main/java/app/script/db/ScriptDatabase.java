/*
 * Opens the app's SQLite database "si_script" at schema version 3 through SQLiteOpenHelper, as a
 * lazily created process-wide singleton. A fresh install creates the si_script table and then runs
 * every upgrade step, so new and upgraded databases end with the same tables. An upgrade runs each
 * step from oldVersion + 1 to newVersion in order. closeCursor closes a cursor while swallowing
 * errors.
 */
package app.script.db;

import ai.cyvato.si_script.SiScript;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public class ScriptDatabase extends SQLiteOpenHelper {

    public static ScriptDatabase instance;
    public final ReentrantLock lock = new ReentrantLock();

    public ScriptDatabase() {
        // Version 3 must match the highest case in onUpgrade; Android calls onCreate for a new
        // file and onUpgrade when the stored version is lower.
        super(SiScript.instance, "si_script", null, 3);
    }

    /**
     * Null and already-closed cursors are skipped, and close errors are only printed.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ScriptDatabase getInstance() {
        if(instance == null)
            instance = new ScriptDatabase();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("123", "ScriptSqlite onCreate");
        // This is the version 1 schema; later tables come only from onUpgrade steps.
        db.execSQL("create table if not exists si_script (" +
                "    id          integer not null\n" +
                "        primary key autoincrement,\n" +
                "    title       text,\n" +
                "    content     text,\n" +
                "    remark      text,\n" +
                "    status      integer,\n" +
                "    update_date integer,\n" +
                "    create_date integer\n" +
                ");");

        // Passing 0 runs steps 1 to 3: step 1 has no case and only logs, then network_media and
        // auto_save_video are created.
        onUpgrade(db, 0, 3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps run in ascending order, one per version, each holding all changes needed to reach
        // that version.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            Log.e("123", "ScriptSqlite onUpgrade" + i);
            switch (i) {
                case 2: {
                    Log.e("123", "sqlite upgrade => v2");
                    // "if not exists" lets the step run again without failing when the table is
                    // already there.
                    db.execSQL("create table if not exists network_media(" +
                            "id               integer not null primary key autoincrement,\n" +
                            "type             integer," +
                            "user             text," +
                            "code             text," +
                            "path             text," +
                            "url              text," +
                            "status           integer," +
                            "create_time      long," +
                            "update_time      long," +
                            "remark           text)");
                }
                // The break keeps step 2 from falling into the step 3 DDL, so each pass of the
                // loop applies one version.
                break;
                // As the last case it needs no break; a new version needs its own case plus a
                // higher version in the constructor.
                case 3: {
                    Log.e("123", "sqlite upgrade => v3");
                    db.execSQL("create table if not exists auto_save_video(" +
                            "id               integer not null primary key autoincrement,\n" +
                            "type             integer," +
                            "user             text," +
                            "path             text," +
                            "name             text," +
                            "status           integer," +
                            "create_time      long," +
                            "update_time      long," +
                            "remark           text)");
                }
            }
        }
    }
}
