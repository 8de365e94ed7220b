/*
 * Builds the SQLite schema for the single HOT_KEY table and hands out sessions over it. A
 * DaoMaster wraps an open database and registers HotKeyDao's configuration, and every newSession
 * call passes that configuration map to a fresh DaoSession. OpenHelper creates the tables when the
 * database is first made. DevOpenHelper instead drops and recreates them on upgrade, so raising
 * the schema version discards every stored HOT_KEY row.
 */
package com.valledor.xiaorui.ui.business.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers; raising it makes DevOpenHelper run
     * onUpgrade, which wipes HOT_KEY.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * OpenHelper.onCreate calls this with ifNotExists false, so on that path the table must not
     * exist yet or the CREATE statement errors.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HotKeyDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        HotKeyDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new DevOpenHelper, opens a writable database through it (creating or
     * upgrading as needed) and returns a session with session-scoped identity caching.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass must run here, because DaoSession looks up HotKeyDao.class in daoConfigMap
     * and would get null without it.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        this.registerDaoClass(HotKeyDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With IdentityScopeType.Session, entities loaded through one session are cached by key
        // and reused within that session.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS, then rebuilds through onCreate, so no row survives a version
            // change handled here.
            DaoMaster.dropAllTables(db, true);
            this.onCreate(db);
        }
    }

    /**
     * Only table creation is shared here; subclasses decide what an upgrade does.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            DaoMaster.createAllTables(db, false);
        }
    }
}
