/*
 * Supplies SQLite cursors for FrameworkSQLiteDatabase queries. It holds an untyped source object
 * whose real type depends on id and passes it on with the framework's cursor-creation arguments.
 */
package androidx.navigation.internal2;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class a_2 implements SQLiteDatabase.CursorFactory {
    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // Id 0 expects source to be a SupportSQLiteQuery, and any other id expects the compose
        // text a_2 type. If the id and the source type don't match, ClassCastException is thrown
        // when a cursor is requested, not at construction.
        return switch (id) {
            case 0 ->
                FrameworkSQLiteDatabase.j((SupportSQLiteQuery) source, database, driver, editTable, query);
            default ->
                FrameworkSQLiteDatabase.e((androidx.compose.ui.text.platform.a_2) source, database, driver, editTable, query);
        };
    }

    public a_2(Object source, int id) {
        this.id = id;
        this.source = source;
    }

    public final int id;
    public final Object source;
}
