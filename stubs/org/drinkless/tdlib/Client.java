// Stand-in for TDLib's Client: answers on its own thread from an in-memory Telegram loaded from the JSON file named by the system property tdlib.data.
package org.drinkless.tdlib;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Client {
    public interface ResultHandler {
        void onResult(TdApi.Object object);
    }

    private final ResultHandler updateHandler;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final JSONObject data;
    private final File dataDir;
    private File databaseDir;
    private File filesDir;

    private Client(ResultHandler updateHandler) {
        this.updateHandler = updateHandler;
        String path = System.getProperty("tdlib.data");
        try {
            File file = new File(path == null ? "stubs/tdlib-data/telegram.json" : path).getAbsoluteFile();
            data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            dataDir = file.getParentFile();
        } catch (Exception e) {
            throw new IllegalStateException("TDLib data file not readable: " + path, e);
        }
    }

    /**
     * Takes only the update handler, whereas TDLib's Client.create also takes exception handlers
     * for updates and for queries.
     */
    public static Client create(ResultHandler updateHandler) {
        Client client = new Client(updateHandler);
        client.thread.execute(() -> client.setState(new TdApi.AuthorizationStateWaitTdlibParameters()));
        return client;
    }

    public void send(TdApi.Function query, ResultHandler resultHandler) {
        thread.execute(() -> {
            TdApi.Object answer;
            try {
                answer = execute(query, resultHandler);
            } catch (Exception e) {
                answer = new TdApi.Error(500, e.toString());
            }
            if (answer != null && resultHandler != null) resultHandler.onResult(answer);
        });
    }

    private void setState(TdApi.AuthorizationState state) {
        if (databaseDir != null) {
            try {
                // Stores just the state's class name, which SetTdlibParameters reads back to go
                // straight to Ready; TDLib's binlog is a binary database.
                Files.write(new File(databaseDir, "td.binlog").toPath(),
                        state.getClass().getSimpleName().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {}
        }
        updateHandler.onResult(new TdApi.UpdateAuthorizationState(state));
    }

    private static TdApi.Error error(int code, String message) {
        return new TdApi.Error(code, message);
    }

    private TdApi.Object execute(TdApi.Function query, ResultHandler resultHandler) throws Exception {
        JSONObject me = data.getJSONObject("me");
        if (query instanceof TdApi.SetTdlibParameters) {
            TdApi.SetTdlibParameters p = (TdApi.SetTdlibParameters) query;
            databaseDir = new File(p.databaseDirectory);
            filesDir = new File(p.filesDirectory);
            databaseDir.mkdirs();
            File binlog = new File(databaseDir, "td.binlog");
            boolean ready = binlog.exists()
                    && new String(Files.readAllBytes(binlog.toPath()), StandardCharsets.UTF_8).equals("AuthorizationStateReady");
            setState(ready ? new TdApi.AuthorizationStateReady() : new TdApi.AuthorizationStateWaitPhoneNumber());
            return new TdApi.Ok();
        }
        if (query instanceof TdApi.SetAuthenticationPhoneNumber) {
            String digits = ((TdApi.SetAuthenticationPhoneNumber) query).phoneNumber.replaceAll("[^0-9]", "");
            if (!digits.equals(me.getString("phone"))) return error(400, "PHONE_NUMBER_INVALID");
            // Any number whose digits match the file's phone passes at once with no code sent,
            // unlike TDLib, which asks the server for a code first.
            setState(new TdApi.AuthorizationStateWaitCode());
            return new TdApi.Ok();
        }
        if (query instanceof TdApi.CheckAuthenticationCode) {
            if (!((TdApi.CheckAuthenticationCode) query).code.equals(me.getString("code"))) return error(400, "PHONE_CODE_INVALID");
            setState(me.optString("password").isEmpty() ? new TdApi.AuthorizationStateReady() : new TdApi.AuthorizationStateWaitPassword());
            return new TdApi.Ok();
        }
        if (query instanceof TdApi.CheckAuthenticationPassword) {
            if (!((TdApi.CheckAuthenticationPassword) query).password.equals(me.optString("password"))) return error(400, "PASSWORD_HASH_INVALID");
            setState(new TdApi.AuthorizationStateReady());
            return new TdApi.Ok();
        }
        if (query instanceof TdApi.LogOut) {
            // TDLib passes through AuthorizationStateClosing between these two and answers every
            // later query with error 500, but this client keeps answering.
            setState(new TdApi.AuthorizationStateLoggingOut());
            setState(new TdApi.AuthorizationStateClosed());
            return new TdApi.Ok();
        }
        if (query instanceof TdApi.GetMe) {
            String username = me.optString("username");
            return new TdApi.User(me.getLong("id"), me.getString("firstName"),
                    username.isEmpty() ? null : new TdApi.Usernames(username), me.getString("phone"));
        }
        if (query instanceof TdApi.SearchPublicChat) {
            JSONObject chat = findChat("username", ((TdApi.SearchPublicChat) query).username);
            return chat == null ? error(400, "USERNAME_NOT_OCCUPIED") : new TdApi.Chat(chat.getLong("id"));
        }
        if (query instanceof TdApi.JoinChat) {
            JSONObject chat = findChat("id", String.valueOf(((TdApi.JoinChat) query).chatId));
            if (chat == null) return error(400, "Chat not found");
            chat.put("member", true);
            return new TdApi.Ok();
        }
        if (query instanceof TdApi.JoinChatByInviteLink) {
            JSONObject chat = findChat("invite", ((TdApi.JoinChatByInviteLink) query).inviteLink);
            if (chat == null) return error(400, "INVITE_HASH_INVALID");
            if (chat.optBoolean("member")) return error(400, "USER_ALREADY_PARTICIPANT");
            if (chat.optBoolean("approval")) return error(400, "INVITE_REQUEST_SENT");
            chat.put("member", true);
            return new TdApi.Chat(chat.getLong("id"));
        }
        if (query instanceof TdApi.GetMessageLinkInfo) {
            // Only t.me/username/number links resolve here, unlike TDLib, which also takes private
            // t.me/c/ links and fills the chat id and other fields.
            String[] parts = ((TdApi.GetMessageLinkInfo) query).url.replaceFirst("^(https?://)?t\\.me/", "").split("/");
            JSONObject chat = findChat("username", parts[0]);
            if (chat == null) return error(400, "Invalid message link");
            List<TdApi.Message> found = parts.length > 1 && parts[1].matches("[0-9]+")
                    ? messages(chat, Long.parseLong(parts[1]) << 20, Long.parseLong(parts[1]) << 20) : new ArrayList<>();
            return new TdApi.MessageLinkInfo(found.isEmpty() ? null : found.get(0));
        }
        if (query instanceof TdApi.GetMessage) {
            TdApi.GetMessage q = (TdApi.GetMessage) query;
            JSONObject chat = findChat("id", String.valueOf(q.chatId));
            List<TdApi.Message> found = chat == null ? new ArrayList<>() : messages(chat, q.messageId, q.messageId);
            return found.isEmpty() ? error(404, "Not Found") : found.get(0);
        }
        if (query instanceof TdApi.GetMessages) {
            TdApi.GetMessages q = (TdApi.GetMessages) query;
            JSONObject chat = findChat("id", String.valueOf(q.chatId));
            TdApi.Message[] result = new TdApi.Message[q.messageIds.length];
            for (int n = 0; chat != null && n < result.length; n++) {
                List<TdApi.Message> found = messages(chat, q.messageIds[n], q.messageIds[n]);
                result[n] = found.isEmpty() ? null : found.get(0);
            }
            return new TdApi.Messages(result);
        }
        if (query instanceof TdApi.GetChatHistory) {
            TdApi.GetChatHistory q = (TdApi.GetChatHistory) query;
            JSONObject chat = findChat("id", String.valueOf(q.chatId));
            if (chat == null) return error(400, "Chat not found");
            // Newest first; the page starts at fromMessageId (0: the newest), moved by offset towards newer ones.
            List<TdApi.Message> all = messages(chat, Long.MIN_VALUE, Long.MAX_VALUE);
            int start = 0;
            while (q.fromMessageId != 0 && start < all.size() && all.get(start).id > q.fromMessageId) start++;
            start = Math.max(0, start + q.offset);
            int end = Math.min(all.size(), start + q.limit);
            return new TdApi.Messages(all.subList(Math.min(start, end), end).toArray(new TdApi.Message[0]));
        }
        if (query instanceof TdApi.DownloadFile) {
            return download((TdApi.DownloadFile) query, resultHandler);
        }
        return error(400, "Unsupported request " + query.getClass().getSimpleName());
    }

    private JSONObject findChat(String key, String value) throws Exception {
        JSONArray chats = data.getJSONArray("chats");
        for (int n = 0; n < chats.length(); n++) {
            JSONObject chat = chats.getJSONObject(n);
            if (value.equals(chat.optString(key))) return chat;
        }
        return null;
    }

    private List<TdApi.Message> messages(JSONObject chat, long minId, long maxId) throws Exception {
        List<TdApi.Message> result = new ArrayList<>();
        JSONArray list = chat.getJSONArray("messages");
        for (int n = list.length() - 1; n >= 0; n--) {
            JSONObject m = list.getJSONObject(n);
            // TDLib's message id is the server's (the one in links) shifted left by 20 bits.
            long id = m.getLong("id") << 20;
            if (id < minId || id > maxId) continue;
            TdApi.MessageContent content;
            if (m.has("photo")) {
                JSONArray ids = m.getJSONArray("photo");
                TdApi.PhotoSize[] sizes = new TdApi.PhotoSize[ids.length()];
                for (int s = 0; s < sizes.length; s++) sizes[s] = new TdApi.PhotoSize(file(ids.getInt(s), false));
                content = new TdApi.MessagePhoto(new TdApi.Photo(sizes));
            } else if (m.has("video")) {
                content = new TdApi.MessageVideo(new TdApi.Video(file(m.getInt("video"), false)));
            } else if (m.has("document")) {
                content = new TdApi.MessageDocument(new TdApi.Document(m.optString("mime", null), file(m.getInt("document"), false)));
            } else {
                content = new TdApi.MessageText();
            }
            result.add(new TdApi.Message(id, chat.getLong("id"), m.optLong("album"), content));
        }
        result.sort((a, b) -> Long.compare(b.id, a.id));
        return result;
    }

    private File source(int fileId) throws Exception {
        String path = data.getJSONObject("files").optString(String.valueOf(fileId), null);
        return path == null ? null : new File(dataDir, path);
    }

    private File target(int fileId) throws Exception {
        File dir = filesDir != null ? filesDir : new File(System.getProperty("java.io.tmpdir"), "tdlib-files");
        return new File(dir, "documents/" + fileId + "_" + source(fileId).getName());
    }

    private TdApi.File file(int fileId, boolean completed) throws Exception {
        File source = source(fileId);
        long size = source != null ? source.length() : 0;
        String path = completed ? target(fileId).getPath() : "";
        return new TdApi.File(fileId, size, new TdApi.LocalFile(path, completed, completed ? size : 0));
    }

    private TdApi.Object download(TdApi.DownloadFile q, ResultHandler resultHandler) throws Exception {
        File source = source(q.fileId);
        if (source == null || !source.isFile()) return error(400, "Invalid file identifier");
        File target = target(q.fileId);
        target.getParentFile().mkdirs();
        // Copies from the data folder and ignores priority, offset and limit, which TDLib uses for
        // a server download.
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (q.synchronous) return file(q.fileId, true);
        // Asynchronous: the file at once, then its progress and completion as updates.
        resultHandler.onResult(file(q.fileId, false));
        // Progress is faked as a third and two thirds of the size before completion; for example,
        // 900 bytes give 300, then 600, then a completed 900.
        for (int step = 1; step < 3; step++) {
            TdApi.File partial = file(q.fileId, false);
            partial.local.downloadedSize = partial.size * step / 3;
            updateHandler.onResult(new TdApi.UpdateFile(partial));
        }
        updateHandler.onResult(new TdApi.UpdateFile(file(q.fileId, true)));
        return null;
    }
}
