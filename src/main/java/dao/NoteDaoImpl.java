/*
 * Implements NoteDao on a Room database whose note_table has columns id, title, description and
 * priority. ListItem fields map onto these columns one to one, the same way for writing and for
 * reading: type to id, title to title, path to description, and size to priority. The constructor
 * prepares the insert adapter and the delete-all statement once. Each write method runs between
 * calls on __db inside try/finally, and getAllNotes returns LiveData that queries the table and
 * builds a new list each time it computes.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class NoteDaoImpl implements NoteDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ListItem> __insertionAdapterOfListItem;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAllNotes;

    public NoteDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfListItem = new EntityInsertionAdapter<ListItem>(__db) {
            @Override
            public String d() {
                // nullif(?, 0) stores NULL as id when the item's type is 0, while any other value,
                // say 5, is stored as id 5; OR ABORT makes an insert that breaks a table
                // constraint fail rather than replace a row.
                return "INSERT OR ABORT INTO `note_table`(`id`,`title`,`description`,`priority`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ListItem value) {
                // Placeholders follow the column order of the INSERT; a null title or path is
                // bound as SQL NULL instead of being passed to bindString.
                stmt.bindLong(1, value.getType());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPath());
                }
                stmt.bindLong(4, value.getSize());
            }
        };
        new EntityDeletionOrUpdateAdapter<ListItem>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `note_table` WHERE `id` = ?";
            }
        };
        new EntityDeletionOrUpdateAdapter<ListItem>(__db) {
            @Override
            public String d() {
                return "UPDATE OR ABORT `note_table` SET `id` = ?,`title` = ?,`description` = ?,`priority` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllNotes = new SharedSQLiteStatement(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM note_table";
                return _query;
            }
        };
    }

    @Override
    public void deleteAllNotes() {
        // Obtained before the try so the finally block can hand the statement back through release
        // even when executing it throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotes.a();
        __db.b();
        try {
            _stmt.n();
            // Reached only when the delete returns normally, while __db.d() in finally runs on
            // both paths.
            __db.k();
        } finally {
            __db.d();
            __preparedStmtOfDeleteAllNotes.release(_stmt);
        }
    }

    @Override
    public void insertNote(final ListItem listItem) {
        __db.b();
        try {
            __insertionAdapterOfListItem.a(listItem);
            // As in deleteAllNotes, this runs only if the insert returns normally.
            __db.k();
        } finally {
            __db.d();
        }
    }

    @Override
    public LiveData<List<ListItem>> getAllNotes() {
        // Rows come back by priority, that is by each item's size, highest first: sizes 2, 9 and 5
        // come back as 9, 5, 2. The query has no placeholders, hence 0 bind arguments.
        final String _sql = "SELECT * FROM note_table ORDER BY priority DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<ListItem>>(__db.h()) {
            public InvalidationTracker.Observer observer;

            @Override
            public void finalize() {
                _statement.b();
            }

            @Override
            public List<ListItem> a() {
                // Register once so that changes to note_table recompute the result
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("note_table") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            c();
                        }
                    };
                    __db.f().b(observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Positions are looked up once before the loop; getColumnIndexOrThrow throws
                    // IllegalArgumentException if the result lacks one of these columns.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("priority");
                    // Sized to the row count so adding rows never grows the list; an empty table
                    // yields an empty list.
                    final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ListItem _item;
                        _item = new ListItem();
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfId);
                        _item.setType(_tmpType);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpPath;
                        _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        _item.setPath(_tmpPath);
                        final int _tmpSize;
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                        _item.setSize(_tmpSize);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even if reading a row throws.
                    _cursor.close();
                }
            }
        }.b();
    }
}
