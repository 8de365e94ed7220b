/*
 * Maps HotKey entities to the HOT_KEY table, whose TEXT column ID is the primary key and whose
 * HOT_KEY column holds the text. Writes go through bindValues, which fills statement slots 1 and 2
 * in column order. Reads go through readKey and readEntity, which take columns at offset and
 * offset+1 of a cursor. Because the key is a string supplied by the caller and not the rowid, an
 * entity must carry its id before it is inserted.
 */
package com.valledor.xiaorui.ui.business.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valledor.xiaorui.model.entity.db.HotKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HotKeyDao extends AbstractDao<HotKey, String> {
    public static final String TABLENAME = "HOT_KEY";

    public HotKeyDao(DaoConfig config) {
        super(config);
    }

    public HotKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "HOT_KEY" (...); false
        // yields a plain CREATE TABLE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_KEY\" (" + "\"ID\" TEXT PRIMARY KEY NOT NULL ," + "\"HOT_KEY\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotKey entity) {
        // Clearing first means a null field leaves its slot as SQL NULL rather than keeping a
        // value from the previous entity bound to a reused statement.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String hotKey = entity.getHotKey();
        if (hotKey != null) {
            stmt.bindString(2, hotKey);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotKey entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; the two
        // must stay in step with each other.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String hotKey = entity.getHotKey();
        if (hotKey != null) {
            stmt.bindString(2, hotKey);
        }

    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the reader work when these columns start later in a wider cursor, e.g.
        // offset 3 reads ID from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public HotKey readEntity(Cursor cursor, int offset) {
        // ID is read from offset and HOT_KEY from offset+1, matching the Properties ordinals; a
        // NULL column gives a null field.
        HotKey entity = new HotKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotKey entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHotKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(HotKey entity, long rowId) {
        // rowId is ignored, because the primary key is the TEXT id and not SQLite's rowid.
        return entity.getId();
    }

    @Override
    public String getKey(HotKey entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HotKey entity) {
        // Precondition: entity is non-null, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals 0 and 1 match the column order used by bindValues and readEntity, and only Id is
     * flagged as the primary key.
     */
    public static class Properties {
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property HotKey = new Property(1, String.class, "hotKey", false, "HOT_KEY");
    }
}
