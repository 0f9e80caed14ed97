/*
 * Implements MessageDao over the RoomDatabase given at construction. insert binds a MessageEntity
 * into an INSERT OR REPLACE statement inside a transaction. get runs a fixed query and maps the
 * first row back to a MessageEntity, or returns null.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.MessageEntity;

/**
 * Room DAO for the messages table. get() reads the row with id 1, the id every message is stored under.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessageEntity;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict OR REPLACE deletes the old row before writing, so inserting id 1 twice
        // still leaves one row.
        return "INSERT OR REPLACE INTO `messages`(`hello_id`,`label`,`url`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Placeholders are 1-based and follow the column list in createQuery (hello_id, label,
        // url, id); reordering either side writes values into the wrong columns.
        stmt.bindLong(1, value.getHelloId());
        stmt.bindString(2, value.getLabel());
        stmt.bindString(3, value.getUrl());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final MessageEntity message) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite rowid of the written row; the insert commits only once
      // setTransactionSuccessful runs, so an exception here rolls it back.
      long _result = __insertionAdapterOfMessageEntity.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MessageEntity get() {
    // The query has no arguments, so zero parameters are bound; the finally block returns the
    // statement to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE id = 1", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfHelloId = CursorUtil.getColumnIndexOrThrow(_cursor, "hello_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      if (_cursor.moveToFirst()) {
        return new MessageEntity(_cursor.getLong(_cursorIndexOfHelloId), _cursor.getString(_cursorIndexOfLabel),
            _cursor.getString(_cursorIndexOfUrl), _cursor.getLong(_cursorIndexOfId));
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
