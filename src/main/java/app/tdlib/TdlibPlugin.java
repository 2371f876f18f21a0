/*
 * The TDLib bridge plugin. It owns the TDLib client, answers the method channel by sending TDLib
 * requests whose replies the handlers in this package turn into results, and turns TDLib updates
 * (authorization states, file progress) into events on the event channel. File, gallery and
 * database work runs on a worker thread; every reply is posted to the main-looper handler.
 */
package app.tdlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.runtime.DownloadResultHandler;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * One instance backs the "tdlib" method channel and the "tdlib/events" event channel set up in
 * MainActivity. The client is created once by "init" and then shared by every request; the lock on
 * this object guards its creation and the first parameters request. The other method branches
 * dereference client directly, so "init" must have run before any of them.
 */
public final class TdlibPlugin {
    /** Progress events of one download are sent at most this often. */
    static final long PROGRESS_INTERVAL_MS = 250;

    public final Context context;
    /**
     * Flutter channel results and event sinks must be used on the platform thread, so every reply
     * and event built here or in a worker job is posted through this main-looper handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * EventDispatchTask reads this on the main thread and drops an event when it is null. That
     * means events sent while no Dart listener is subscribed are lost, not queued.
     */
    public volatile EventChannel.EventSink eventSink;
    /**
     * Active downloads keyed by TDLib file id. onTdlibUpdate reports progress only for ids found
     * here, and removes an entry once its file is fully downloaded.
     */
    public final Map<Integer, DownloadTask> downloadTasks = new ConcurrentHashMap<>();
    public final TdlibMethodHandler methodHandler = new TdlibMethodHandler(this);
    /**
     * Export, import, gallery saves and blocking downloads run here instead of the main thread. A
     * cached pool starts a thread whenever none is idle.
     */
    private final ExecutorService worker = Executors.newCachedThreadPool();
    /**
     * Null until the first "init". apiId and apiHash are stored in the same synchronized block and
     * read back when TDLib asks for its parameters.
     */
    private Client client;
    private int apiId;
    private String apiHash;

    public TdlibPlugin(Context context) {
        this.context = context;
    }

    /**
     * Resolves to <filesDir>/tdlib/db. The same path is handed to TDLib in SetTdlibParameters and
     * is read or replaced by the export and restore code, so all three see one database.
     */
    private File databaseDirectory() {
        return new File(context.getFilesDir(), "tdlib/db");
    }

    /** Describes a message with a photo, a video or an image/video document; null otherwise. */
    public static Map<String, Object> describeMessage(TdApi.Message message) {
        if (message == null) return null;
        String type;
        if (message.content instanceof TdApi.MessagePhoto) {
            type = "photo";
        } else if (message.content instanceof TdApi.MessageVideo) {
            type = "video";
        } else if (message.content instanceof TdApi.MessageDocument) {
            String mime = ((TdApi.MessageDocument) message.content).document.mimeType;
            // A document counts only when its MIME type starts with "image/" or "video/". For
            // example, "image/png" yields type "document", while "application/pdf" or a null type
            // yields null.
            if (mime == null || !(mime.startsWith("image/") || mime.startsWith("video/"))) return null;
            type = "document";
        } else {
            return null;
        }
        // Kotlin's mapOf keeps insertion order. MessageComparator kind 0 sorts lists of these maps
        // by their "messageId" entry.
        return MapsKt.mapOf(new Pair("messageId", message.id), new Pair("chatId", message.chatId),
                new Pair("mediaAlbumId", message.mediaAlbumId), new Pair("type", type));
    }

    /** Replaces TDLib's database directory with the contents of a dump made by exportDatabase. */
    public void restoreDatabase(byte[] dump) throws IOException {
        File dir = databaseDirectory();
        // The dump is unpacked into a sibling "db.import" directory first. If unpacking throws,
        // the live database is still untouched. Leftovers from an earlier failed attempt are
        // removed first.
        File staging = new File(dir.getPath() + ".import");
        deleteTree(staging);
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(dump))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; entries++) {
                // Entry names are resolved under the staging directory, and a name containing
                // slashes gets its parent directories created on the next line.
                File out = new File(staging, entry.getName());
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    // ZipInputStream reports end of stream at the end of the current entry, so
                    // this copies exactly one entry's bytes.
                    zip.transferTo(os);
                }
            }
        }
        // An empty array or bytes that are not a zip give no entries. Such input is rejected here,
        // before the live directory is deleted.
        if (entries == 0) throw new IOException("Not a database dump");
        // The old directory is removed before the rename, because renameTo onto an existing
        // non-empty directory fails.
        deleteTree(dir);
        if (!staging.renameTo(dir)) throw new IOException("Could not replace " + dir);
    }

    private byte[] exportDatabase() throws IOException {
        File dir = databaseDirectory();
        // listFiles returns null when the directory is missing or unreadable. The IOException then
        // reaches Dart through ErrorReply in the "exportDatabase" branch.
        File[] files = dir.listFiles();
        if (files == null) throw new IOException("No database at " + dir);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                // Only plain files directly inside the database directory are zipped;
                // subdirectories are skipped. Entry names are therefore bare file names, which
                // restoreDatabase writes straight under its staging directory.
                if (!file.isFile()) continue;
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (FileInputStream in = new FileInputStream(file)) {
                    in.transferTo(zip);
                }
            }
        }
        // Read only after the try block has closed the ZipOutputStream, which writes the central
        // directory; without that, the bytes would not form a readable zip.
        return bytes.toByteArray();
    }

    /**
     * Children are deleted before their directory, because File.delete fails on a non-empty
     * directory. A missing path is a no-op: listFiles gives null and delete returns false. Delete
     * results are ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    /**
     * Flutter's standard codec sends small Dart ints as Integer and large ones as Long, so values
     * are read through Number. A missing key throws a NullPointerException.
     */
    private static long number(Map<String, Object> args, String key) {
        return ((Number) args.get(key)).longValue();
    }

    public void onMethodCall(String method, Map<String, Object> args, MethodChannel.Result result) {
        switch (method) {
            case "init":
                // Held while the client is created, so its first update sees the client.
                synchronized (this) {
                    if (client == null) {
                        apiId = (int) number(args, "apiId");
                        apiHash = (String) args.get("apiHash");
                        client = Client.create(methodHandler);
                    }
                }
                // Success is posted even when a client already existed. A second "init" does not
                // replace the apiId and apiHash stored by the first.
                handler.post(new ResultReply(result, 1));
                return;
            case "setPhoneNumber":
                // Each authentication call forwards one argument to TDLib. The ReplyHandler given
                // the result answers Dart once TDLib replies.
                client.send(new TdApi.SetAuthenticationPhoneNumber((String) args.get("phone")), new ReplyHandler(this, result, 5));
                return;
            case "checkCode":
                client.send(new TdApi.CheckAuthenticationCode((String) args.get("code")), new ReplyHandler(this, result, 0));
                return;
            case "checkPassword":
                client.send(new TdApi.CheckAuthenticationPassword((String) args.get("password")), new ReplyHandler(this, result, 3));
                return;
            case "logOut":
                client.send(new TdApi.LogOut(), new ReplyHandler(this, result, 6));
                return;
            case "getMe":
                client.send(new TdApi.GetMe(), new ReplyHandler(this, result, 7));
                return;
            case "joinChat": {
                String link = (String) args.get("link");
                // Links containing "/+" or "joinchat/" are treated as invite links and joined
                // directly; anything else is resolved as a public username.
                if (link.contains("/+") || link.contains("joinchat/")) {
                    client.send(new TdApi.JoinChatByInviteLink(link), new ReplyHandler(this, result, 1));
                } else {
                    String username = link.replaceFirst("^(https?://)?(t\\.me/)?@?", "").split("[/?]")[0];
                    client.send(new TdApi.SearchPublicChat(username), new LinkHandler(0, this, result, client));
                }
                return;
            }
            case "resolveLink":
                client.send(new TdApi.GetMessageLinkInfo((String) args.get("link")), new LinkHandler(1, this, result, client));
                return;
            case "scanBotChat":
                client.send(new TdApi.SearchPublicChat((String) args.get("username")),
                        new ScanBotChatHandler((int) number(args, "limit"), this, result, client));
                return;
            case "getAdjacentMessage": {
                long messageId = number(args, "messageId");
                // Ten newer messages, the anchor and ten older ones; the handler picks the side.
                client.send(new TdApi.GetChatHistory(number(args, "chatId"), messageId, -10, 21, false),
                        new MessageHistoryHandler(this, (int) number(args, "direction"), result, messageId));
                return;
            }
            case "downloadMedia":
                client.send(new TdApi.GetMessage(number(args, "chatId"), number(args, "messageId")),
                        new DownloadResultHandler(this, (String) args.get("taskId"), client, result));
                return;
            case "downloadFile":
                // File downloads, gallery saves and database import are handed to the worker pool,
                // with the result passed along so the job can answer later.
                worker.execute(new NetworkRetryRunnable((int) number(args, "fileId"), this, result, client));
                return;
            case "saveToGallery":
                worker.execute(new MediaSaveRunnable(this, args.get("path"), args.get("album"), result, 0));
                return;
            case "importDatabase":
                worker.execute(new TaskRunner(this, args.get("data"), result, 0));
                return;
            case "exportDatabase":
                // The zipped bytes, or any Throwable including an IOException from a missing
                // directory, are posted back to the main thread before touching result.
                worker.execute(() -> {
                    try {
                        byte[] dump = exportDatabase();
                        handler.post(() -> result.success(dump));
                    } catch (Throwable t) {
                        handler.post(new ErrorReply(result, t, 1));
                    }
                });
                return;
            default:
                // Answered synchronously on the calling thread; no TDLib request is sent.
                result.notImplemented();
        }
    }

    /**
     * Only authorization-state and file updates are handled; every other update type is ignored.
     */
    public void onTdlibUpdate(TdApi.Object object) {
        if (object instanceof TdApi.UpdateAuthorizationState) {
            TdApi.AuthorizationState state = ((TdApi.UpdateAuthorizationState) object).authorizationState;
            if (state instanceof TdApi.AuthorizationStateWaitTdlibParameters) {
                File files = new File(context.getFilesDir(), "tdlib/files");
                // Waits for "init" to leave its synchronized block, so client, apiId and apiHash
                // are set even if this update arrives before Client.create returns. A null handler
                // means TDLib calls nothing with the reply.
                synchronized (this) {
                    client.send(new TdApi.SetTdlibParameters(databaseDirectory().getPath(), files.getPath(), apiId, apiHash), null);
                }
            }
            // Every state is forwarded by its simple class name, including the one just answered
            // above. For example, a ready state arrives as "AuthorizationStateReady".
            handler.post(new D0.EventDispatchTask(6, this, MapsKt.mapOf(new Pair("type", "authorizationState"),
                    new Pair("state", state.getClass().getSimpleName()))));
        } else if (object instanceof TdApi.UpdateFile) {
            TdApi.File file = ((TdApi.UpdateFile) object).file;
            DownloadTask task = downloadTasks.get(file.id);
            // Updates for files that no registered task is downloading produce no event.
            if (task == null) return;
            if (file.local.isDownloadingCompleted) {
                // The entry is removed before the event is posted, so any later update for the
                // same file id is ignored.
                downloadTasks.remove(file.id);
                handler.post(new D0.EventDispatchTask(6, this, MapsKt.mapOf(new Pair("type", "downloadComplete"),
                        new Pair("taskId", task.taskId), new Pair("path", file.local.path))));
                // Runs on the thread that delivered the update, not through the main-looper
                // handler.
                task.onComplete.invoke(file.local.path);
                return;
            }
            long now = SystemClock.uptimeMillis();
            // A lastEmitMs of 0 means the first update always emits. After that, updates at 1000,
            // 1100 and 1260 ms emit at 1000 and 1260, because 100 ms is under the 250 ms interval.
            if (task.lastEmitMs == 0 || now - task.lastEmitMs >= PROGRESS_INTERVAL_MS) {
                // The timestamp is set before posting, so the next update is throttled against
                // this one.
                task.lastEmitMs = now;
                handler.post(new D0.EventDispatchTask(6, this, MapsKt.mapOf(new Pair("type", "progress"),
                        new Pair("taskId", task.taskId), new Pair("downloaded", file.local.downloadedSize),
                        new Pair("total", file.size))));
            }
        }
    }
}
