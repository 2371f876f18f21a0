// Stand-in for TDLib's TdApi: the objects and functions the plugin sends and reads, with TDLib's field names.
package org.drinkless.tdlib;

public final class TdApi {
    /**
     * Unlike TDLib's TdApi.Object, it declares no getConstructor() method, and no class here has a
     * CONSTRUCTOR constant.
     */
    public abstract static class Object {
    }

    public abstract static class Function extends Object {
    }

    public static final class Error extends Object {
        public int code;
        public String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static final class Ok extends Object {
    }

    public static final class LocalFile {
        public String path;
        public boolean isDownloadingCompleted;
        public long downloadedSize;

        public LocalFile(String path, boolean isDownloadingCompleted, long downloadedSize) {
            this.path = path;
            this.isDownloadingCompleted = isDownloadingCompleted;
            this.downloadedSize = downloadedSize;
        }
    }

    /**
     * Carries only id, size and local state; TDLib's File also has expectedSize and remote, and
     * its LocalFile has download offset and prefix fields.
     */
    public static final class File extends Object {
        public int id;
        public long size;
        public LocalFile local;

        public File(int id, long size, LocalFile local) {
            this.id = id;
            this.size = size;
            this.local = local;
        }
    }

    /**
     * Only editableUsername; TDLib's Usernames also lists active and disabled usernames.
     */
    public static final class Usernames {
        public String editableUsername;

        public Usernames(String editableUsername) {
            this.editableUsername = editableUsername;
        }
    }

    public static final class User extends Object {
        public long id;
        public String firstName;
        public Usernames usernames;
        public String phoneNumber;

        public User(long id, String firstName, Usernames usernames, String phoneNumber) {
            this.id = id;
            this.firstName = firstName;
            this.usernames = usernames;
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * Holds only the id; TDLib's Chat also carries type, title, photo and many other fields.
     */
    public static final class Chat extends Object {
        public long id;

        public Chat(long id) {
            this.id = id;
        }
    }

    public abstract static class MessageContent extends Object {
    }

    /**
     * Empty here, while TDLib's MessageText carries the formatted text, so no message text is
     * available.
     */
    public static final class MessageText extends MessageContent {
    }

    public static final class PhotoSize {
        public File photo;

        public PhotoSize(File photo) {
            this.photo = photo;
        }
    }

    public static final class Photo {
        public PhotoSize[] sizes;

        public Photo(PhotoSize[] sizes) {
            this.sizes = sizes;
        }
    }

    public static final class MessagePhoto extends MessageContent {
        public Photo photo;

        public MessagePhoto(Photo photo) {
            this.photo = photo;
        }
    }

    public static final class Video {
        public File video;

        public Video(File video) {
            this.video = video;
        }
    }

    public static final class MessageVideo extends MessageContent {
        public Video video;

        public MessageVideo(Video video) {
            this.video = video;
        }
    }

    public static final class Document {
        public String mimeType;
        public File document;

        public Document(String mimeType, File document) {
            this.mimeType = mimeType;
            this.document = document;
        }
    }

    public static final class MessageDocument extends MessageContent {
        public Document document;

        public MessageDocument(Document document) {
            this.document = document;
        }
    }

    /**
     * TDLib's Message has many more fields, such as sender, date and reply info; only these four
     * are kept.
     */
    public static final class Message extends Object {
        public long id;
        public long chatId;
        public long mediaAlbumId;
        public MessageContent content;

        public Message(long id, long chatId, long mediaAlbumId, MessageContent content) {
            this.id = id;
            this.chatId = chatId;
            this.mediaAlbumId = mediaAlbumId;
            this.content = content;
        }
    }

    public static final class Messages extends Object {
        public Message[] messages;

        public Messages(Message[] messages) {
            this.messages = messages;
        }
    }

    /**
     * TDLib's also has chatId, isPublic and other fields; here there is only the message, null
     * when the link's message is not found.
     */
    public static final class MessageLinkInfo extends Object {
        public Message message;

        public MessageLinkInfo(Message message) {
            this.message = message;
        }
    }

    public abstract static class AuthorizationState extends Object {
    }

    public static final class AuthorizationStateWaitTdlibParameters extends AuthorizationState {
    }

    public static final class AuthorizationStateWaitPhoneNumber extends AuthorizationState {
    }

    public static final class AuthorizationStateWaitCode extends AuthorizationState {
    }

    public static final class AuthorizationStateWaitPassword extends AuthorizationState {
    }

    public static final class AuthorizationStateReady extends AuthorizationState {
    }

    public static final class AuthorizationStateLoggingOut extends AuthorizationState {
    }

    public static final class AuthorizationStateClosed extends AuthorizationState {
    }

    public static final class UpdateAuthorizationState extends Object {
        public AuthorizationState authorizationState;

        public UpdateAuthorizationState(AuthorizationState authorizationState) {
            this.authorizationState = authorizationState;
        }
    }

    public static final class UpdateFile extends Object {
        public File file;

        public UpdateFile(File file) {
            this.file = file;
        }
    }

    /**
     * TDLib's version takes many more settings, such as useTestDc and the database encryption key;
     * Client reads only the two directories here.
     */
    public static final class SetTdlibParameters extends Function {
        public String databaseDirectory;
        public String filesDirectory;
        public int apiId;
        public String apiHash;

        public SetTdlibParameters(String databaseDirectory, String filesDirectory, int apiId, String apiHash) {
            this.databaseDirectory = databaseDirectory;
            this.filesDirectory = filesDirectory;
            this.apiId = apiId;
            this.apiHash = apiHash;
        }
    }

    public static final class SetAuthenticationPhoneNumber extends Function {
        public String phoneNumber;

        public SetAuthenticationPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    public static final class CheckAuthenticationCode extends Function {
        public String code;

        public CheckAuthenticationCode(String code) {
            this.code = code;
        }
    }

    public static final class CheckAuthenticationPassword extends Function {
        public String password;

        public CheckAuthenticationPassword(String password) {
            this.password = password;
        }
    }

    public static final class LogOut extends Function {
    }

    public static final class GetMe extends Function {
    }

    public static final class SearchPublicChat extends Function {
        public String username;

        public SearchPublicChat(String username) {
            this.username = username;
        }
    }

    public static final class JoinChat extends Function {
        public long chatId;

        public JoinChat(long chatId) {
            this.chatId = chatId;
        }
    }

    public static final class JoinChatByInviteLink extends Function {
        public String inviteLink;

        public JoinChatByInviteLink(String inviteLink) {
            this.inviteLink = inviteLink;
        }
    }

    public static final class GetMessageLinkInfo extends Function {
        public String url;

        public GetMessageLinkInfo(String url) {
            this.url = url;
        }
    }

    public static final class GetMessage extends Function {
        public long chatId;
        public long messageId;

        public GetMessage(long chatId, long messageId) {
            this.chatId = chatId;
            this.messageId = messageId;
        }
    }

    public static final class GetMessages extends Function {
        public long chatId;
        public long[] messageIds;

        public GetMessages(long chatId, long[] messageIds) {
            this.chatId = chatId;
            this.messageIds = messageIds;
        }
    }

    public static final class GetChatHistory extends Function {
        public long chatId;
        public long fromMessageId;
        public int offset;
        public int limit;
        public boolean onlyLocal;

        public GetChatHistory(long chatId, long fromMessageId, int offset, int limit, boolean onlyLocal) {
            this.chatId = chatId;
            this.fromMessageId = fromMessageId;
            this.offset = offset;
            this.limit = limit;
            this.onlyLocal = onlyLocal;
        }
    }

    public static final class DownloadFile extends Function {
        public int fileId;
        public int priority;
        public long offset;
        public long limit;
        public boolean synchronous;

        public DownloadFile(int fileId, int priority, long offset, long limit, boolean synchronous) {
            this.fileId = fileId;
            this.priority = priority;
            this.offset = offset;
            this.limit = limit;
            this.synchronous = synchronous;
        }
    }
}
