/*
 * The Dart side of the channels for the console and the tests: calls a channel of a started
 * MainActivity by name, idling the main looper until the reply comes, and collects the events.
 */
package com.apptest.apptest;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

final class DartSide {
    /**
     * Each DartSide starts its own MainActivity, and the messenger is that activity's Dart
     * executor.
     */
    final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();
    /**
     * Filled by the tdlib/events listener in arrival order; Console and the tests read from it,
     * and Console also removes what it prints.
     */
    final List<Object> events = new CopyOnWriteArrayList<>();

    DartSide() {
        messenger.listen("tdlib/events", events::add);
        // Registers Gallery under the MediaStore authority, so media-store inserts and file opens
        // from the app reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: a row per insert, its file at RELATIVE_PATH/DISPLAY_NAME under the files dir's gallery/. */
    public static final class Gallery extends ContentProvider {
        final List<ContentValues> rows = new CopyOnWriteArrayList<>();

        /**
         * Ids are 1-based list positions: the first insert returns id 1, which maps back to row
         * index 0; an id with no row throws IndexOutOfBoundsException.
         */
        File file(Uri uri) {
            ContentValues row = rows.get((int) ContentUris.parseId(uri) - 1);
            return new File(getContext().getFilesDir(), "gallery/" + row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + "/" + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The new id is the row count after adding, which is why file subtracts one.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = file(uri);
            // Creates the RELATIVE_PATH folders under gallery/ before the file is opened.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated without changing anything.
            return 1;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            // Deletes only the file; the row stays, so the ids of later rows do not shift.
            return file(uri).delete() ? 1 : 0;
        }

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override public String getType(Uri uri) {
            return null;
        }
    }

    /** One reply: kind is success, error or notImplemented. */
    static final class Reply implements MethodChannel.Result {
        /**
         * kind is volatile and each callback writes it last, so a thread that sees a non-null kind
         * also sees the fields written before it.
         */
        volatile String kind;
        Object value;
        String code;
        String message;
        Object details;

        @Override public void success(Object result) {
            value = result;
            kind = "success";
        }

        @Override public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
            kind = "error";
        }

        @Override public void notImplemented() {
            kind = "notImplemented";
        }
    }

    /**
     * Checks done first, then the deadline, then idles the main looper and sleeps 5 ms before
     * checking again; returns false once more than millis have passed, and true as soon as done
     * holds.
     */
    static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** Calls the plugin's channel with the arguments given as key, value, key, value... */
    Reply tdlib(String method, Object... keyValues) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        // Arguments come in pairs: an odd count throws ArrayIndexOutOfBoundsException on the
        // missing value, and a repeated key keeps its last value.
        for (int n = 0; n < keyValues.length; n += 2) args.put((String) keyValues[n], keyValues[n + 1]);
        return call("tdlib", method, args);
    }

    Reply call(String channel, String method, Object arguments) throws InterruptedException {
        Reply reply = new Reply();
        messenger.invokeMethod(channel, method, arguments, reply);
        // The result of the wait is ignored, so on timeout the reply comes back with kind still
        // null.
        idleUntil(() -> reply.kind != null, 30000);
        return reply;
    }
}
