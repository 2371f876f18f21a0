/*
 * Serves three callback interfaces with one set of fields, whose meaning depends on which method
 * is called. As a database function it adds to a dropped-event counter row. As a critical section
 * it stores a next-call time for a destination. As a Client.ResultHandler it builds the sorted
 * list of an album's messages and hands it to a callback. The two object fields are cast to
 * whatever each method expects.
 */
package app.tdlib;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import metrics.DropReason;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

import store.DatabaseFunction;
import store.NextCallUpdate;
import store.SqliteEventLog;

import sync.CriticalSection;

import transport.Destination;

import upload.UploadTask;

/**
 * Holds two objects and a number; which of the handler methods applies depends on what they are.
 */
public final class MessageTask implements Client.ResultHandler, CriticalSection, DatabaseFunction {

  public final Object source;
  public final Object handler;
  /**
   * Depending on the method, this is the count of dropped events to add, the delay added to the
   * clock, or the album id.
   */
  public final long value;

  public MessageTask(long value, Object source, Object handler) {
    this.source = source;
    this.handler = handler;
    this.value = value;
  }

  /**
   * Adds to the dropped-event count for a log source and reason, creating the row if needed.
   */
  @Override
  public Object apply(Object db) {
    String logSource = (String) this.source;
    DropReason reason = (DropReason) this.handler;
    SQLiteDatabase database = (SQLiteDatabase) db;
    int number = reason.number;
    // Checks for an existing row by log source and reason number. The cursor is closed in finally
    // whether or not counting succeeds.
    Cursor c = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", new String[]{logSource, Integer.toString(number)});
    boolean exists;
    try {
      exists = c.getCount() > 0;
    } finally {
      c.close();
    }
    // A new row starts at this count, and an existing row adds it: stored 3 plus a count of 2
    // gives 5. The count is concatenated into the SQL as a number, while the source and reason are
    // bound as parameters.
    if (!exists) {
      ContentValues values = new ContentValues();
      values.put("log_source", logSource);
      values.put("reason", Integer.valueOf(number));
      values.put("events_dropped_count", Long.valueOf(this.value));
      database.insert("log_event_dropped", null, values);
      return null;
    }
    database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + this.value + " WHERE log_source = ? AND reason = ?", new String[]{logSource, Integer.toString(number)});
    return null;
  }

  @Override
  public Object execute() {
    UploadTask task = (UploadTask) this.source;
    Destination destination = (Destination) this.handler;
    // The next call time is the clock's current value plus the stored delay: now 1000 with delay
    // 500 gives 1500. It is written for the destination inside a transaction.
    long nextCallTime = task.clock.now() + this.value;
    ((SqliteEventLog) task.eventLog).inTransaction(new NextCallUpdate(nextCallTime, destination));
    return null;
  }

  /**
   * Collects the album's messages from the result, adds the own message if missing, sorts and hands them on.
   */
  @Override
  public void onResult(TdApi.Object object) {
    TdApi.Message message = (TdApi.Message) this.source;
    ItemsCallback itemsCallback = (ItemsCallback) this.handler;
    ArrayList items = new ArrayList();
    // Any result that is not a Messages list, such as an error, leaves the list empty. The own
    // message is still added below.
    if (object instanceof TdApi.Messages) {
      TdApi.Message[] messages = ((TdApi.Messages) object).messages;
      if (messages != null) {
        for (TdApi.Message item : messages) {
          // Only non-null messages from the same album are kept, and messages that describeMessage
          // cannot describe are skipped.
          if (item != null && item.mediaAlbumId == this.value) {
            Map<String, Object> described = TdlibPlugin.describeMessage(item);
            if (described != null) {
              items.add(described);
            }
          }
        }
      }
    }
    Map<String, Object> own = TdlibPlugin.describeMessage(message);
    if (own != null) {
      // The own message is added only when no collected item has an equal messageId, so it is
      // never listed twice.
      boolean found = false;
      for (Object next : items) {
        if (Objects.equals(((Map) next).get("messageId"), own.get("messageId"))) {
          found = true;
          break;
        }
      }
      if (!found) {
        items.add(own);
      }
    }
    // Sorting is skipped when there are zero items or one item.
    if (items.size() > 1) {
      Collections.sort(items, new MessageComparator(0));
    }
    // The callback always fires, even with an empty list when nothing could be described.
    itemsCallback.invoke(items);
  }

  public MessageTask(TdlibPlugin plugin, TdApi.Message message, ItemsCallback itemsCallback, long albumId) {
    this.source = message;
    this.handler = itemsCallback;
    this.value = albumId;
  }
}
