package com.dalvotor.books.gen.dao;

import org.greenrobot.greendao.database.Database;

/**
 * Not generated. The MEMBER and CACHE tables behind DaoSession.getMemberDao() and getCacheDao():
 * the app only empties them (logout, clearing the cache), so this holds only deleteAll.
 */
public class TableDao {
    public static final String MEMBER = "MEMBER";
    public static final String CACHE = "CACHE";

    private final Database db;
    private final String tablename;

    public TableDao(Database db, String tablename) {
        this.db = db;
        this.tablename = tablename;
    }

    /**
     * Each table gets an autoincrement _id and one JSON text column. With ifNotExists set, calling
     * this on an existing table does not fail.
     */
    public static void createTable(Database db, boolean ifNotExists, String tablename) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + tablename + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"JSON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists, String tablename) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + tablename + "\"");
    }

    /**
     * Removes every row but keeps the table. Under SQLite AUTOINCREMENT, new ids carry on from the
     * last one instead of restarting.
     */
    public void deleteAll() {
        db.execSQL("DELETE FROM \"" + tablename + "\"");
    }
}
