/*
 * Packs several unrelated background jobs into one Runnable, with kind choosing the job and the
 * four Object fields carrying its arguments. The role of each field depends on kind. Kind 0 sniffs
 * a file's type from its first bytes, copies the file into the shared Pictures or Movies
 * collection under an album folder, and posts a success flag back through the plugin's handler.
 * Kinds 1 to 5 forward their fields to Firebase core and WebView client helpers, and any other
 * kind sends a Flutter error.
 */
package app.tdlib;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.Pair;
import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * 共用 Runnable：依 kind 執行對應工作。
 * kind=0 → 存檔到媒體庫，並回傳 Flutter
 */
public final class MediaSaveRunnable implements Runnable {
    /**
     * Set once at construction, and chooses the branch taken in run.
     */
    public final int kind;
    /**
     * Argument slots whose casts in run assume the types the matching constructor or caller
     * stored. A wrong combination fails with ClassCastException.
     */
    public final Object third, first, second, target;

    /**
     * 將錯誤回傳 Flutter。
     * @param result 要回傳的 Flutter 結果
     * @param code 錯誤代碼
     * @param message 錯誤訊息
     * @param details 錯誤細節
     */
    public MediaSaveRunnable(
            MethodChannel.Result result,
            String code,
            String message,
            StringBuilder details
    ) {
        // Kind 6 has no case of its own, so it lands in the default branch.
        kind = 6;
        third = result;
        first = code;
        second = message;
        target = details;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                TdlibPlugin plugin = (TdlibPlugin) target;
                String filePath = (String) first;
                String albumName = (String) second;
                MethodChannel.Result result = (MethodChannel.Result) third;

                Context context = plugin.context;
                File file = new File(filePath);
                boolean success = false;

                // A missing or empty file skips all work but still posts false, so the Flutter
                // call is always answered.
                if (file.exists() && file.length() != 0) {
                    // 1) 讀前 16B 判斷副檔名
                    byte[] header = new byte[16];
                    Pair info = null;
                    try (FileInputStream fis = new FileInputStream(file)) {
                        // One read may return fewer than 16 bytes, so each test checks read before
                        // looking at the bytes it needs.
                        int read = fis.read(header);
                        // A file with fewer than 4 bytes is too short to identify and defaults to
                        // mp4.
                        if (read < 4) {
                            info = new Pair("video/mp4", "mp4");
                        } else if (read >= 3 && header[0] == (byte) 0xFF && header[1] == (byte) 0xD8 && header[2] == (byte) 0xFF) {
                            info = new Pair("image/jpeg", "jpg");
                        } else if (read >= 8 && header[0] == (byte) 0x89 && header[1] == (byte) 0x50 && header[2] == (byte) 0x4E && header[3] == (byte) 0x47) {
                            info = new Pair("image/png", "png");
                        } else if (read >= 6 && header[0] == (byte) 0x47 && header[1] == (byte) 0x49 && header[2] == (byte) 0x46 && header[3] == (byte) 0x38) {
                            info = new Pair("image/gif", "gif");
                        } else if (read >= 12 && header[0] == (byte) 0x52 && header[1] == (byte) 0x49 && header[2] == (byte) 0x46 && header[3] == (byte) 0x46 &&
                                header[8] == (byte) 0x57 && header[9] == (byte) 0x45 && header[10] == (byte) 0x42 && header[11] == (byte) 0x50) {
                            info = new Pair("image/webp", "webp");
                        } else if (read >= 12 && header[4] == (byte) 0x66 && header[5] == (byte) 0x74 && header[6] == (byte) 0x79 && header[7] == (byte) 0x70) {
                            String brand = new String(header, 8, 4, Charsets.UTF_8);
                            switch (brand) {
                                case "heic":
                                case "heif":
                                case "heix":
                                case "mif1":
                                    info = new Pair("image/heic", "heic");
                            }
                            // Brands not matched above are tried against the video brands.
                            if (info == null) {
                                switch (brand) {
                                    case "qt  ":
                                    {
                                        info = new Pair("video/quicktime", "mov");
                                        break;
                                    }
                                    case "3gp4":
                                    case "3gp5":
                                    case "3gp6":
                                    {
                                        info = new Pair("video/3gpp", "3gp");
                                        break;
                                    }
                                    case "3g2a":
                                    case "3g2b":
                                    case "3g2c":
                                    {
                                        info = new Pair("video/3gpp2", "3g2");
                                        break;
                                    }
                                }
                            }
                            // Any brand not listed is saved as mp4.
                            if (info == null) {
                                info = new Pair("video/mp4", "mp4");
                            }
                        } else if (read >= 4 && header[0] == 0x1A && header[1] == 0x45 && header[2] == (byte)0xDF && header[3] == (byte)0xA3) {
                            // Reopens the file to read up to 256 bytes, because the searched-for
                            // text may lie beyond the 16-byte header.
                            byte[] matroskaHeader = new byte[256];
                            Pair ext = null;
                            try (FileInputStream mkvFis = new FileInputStream(file)) {
                                int mkvRead = mkvFis.read(matroskaHeader);
                                String headerStr = new String(matroskaHeader, 0, mkvRead, Charsets.UTF_8);
                                // webm is tested before matroska. When neither matches, or the
                                // read fails, the file is saved as mkv.
                                if (StringsKt.contains(headerStr, "webm", false)) {
                                    ext = new Pair("video/webm", "webm");
                                } else if (StringsKt.contains(headerStr, "matroska", false)) {
                                    ext = new Pair("video/x-matroska", "mkv");
                                }
                            } catch (IOException ignored) {}
                            if (ext == null) ext = new Pair("video/x-matroska", "mkv");
                            info = ext;
                        } else if (read >= 12 && header[0] == 0x52 && header[1] == 0x49 && header[2] == 0x46 && header[3] == 0x46 &&
                                header[8] == 0x41 && header[9] == 0x56 && header[10] == 0x49) {
                            info = new Pair("video/avi", "avi");
                        } else if (read >= 3 && header[0] == 0x46 && header[1] == 0x4C && header[2] == 0x56) {
                            info = new Pair("video/x-flv", "flv");
                        } else if (read >= 4 && header[0] == 0x47) {
                            info = new Pair("video/mp2t", "ts");
                        } else if (read >= 4 && header[0] == 0x00 && header[1] == 0x00 && header[2] == 0x01 && header[3] == (byte)0xBA) {
                            info = new Pair("video/mpeg", "mpg");
                        } else {
                            info = new Pair("video/mp4", "mp4");
                        }
                    } catch (IOException ignored) {
                        info = new Pair("video/mp4", "mp4");
                    }

                    final String mime = (String) info.getFirst();
                    final String ext  = (String) info.getSecond();

                    // 2) 檔名處理
                    String original = file.getName();
                    // Strips the last extension found at or before the name's last index. The
                    // sniffed extension is always appended, so the saved name follows the content,
                    // not the old suffix.
                    int lastIndex = StringsKt.getLastIndex(original);
                    int dot = original.lastIndexOf(".", lastIndex);
                    if (dot != -1) {
                        original = original.substring(0, dot);
                    }
                    // If stripping leaves nothing, a timestamped tg_ name is used instead.
                    String downloadName = original.isEmpty() ? "tg_" + System.currentTimeMillis() : original;
                    downloadName += "." + ext;

                    // isImage picks both the Images or Video collection and the Pictures or Movies
                    // folder. Every non-image type, including the mp4 fallbacks, goes to Movies.
                    boolean isImage = StringsKt.startsWith(mime, "image/", false);

                    // 3) 寫入相簿
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentResolver cr = context.getContentResolver();
                        Uri collection = isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        String relPath = (isImage ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES) + "/" + albumName;
                        ContentValues cv = new ContentValues();
                        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, downloadName);
                        cv.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                        cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relPath);
                        // IS_PENDING 1 keeps the new entry hidden until the copy finishes and the
                        // flag is cleared below.
                        cv.put(MediaStore.MediaColumns.IS_PENDING, 1);
                        Uri uri = cr.insert(collection, cv);
                        // A null insert leaves success false without throwing.
                        if (uri != null) {
                            try {
                                try (OutputStream os = cr.openOutputStream(uri)) {
                                    // A null stream becomes an exception, so the catch below
                                    // removes the half-made entry.
                                    if (os == null) throw new IllegalStateException("Could not open output stream");
                                    try (FileInputStream ifs = new FileInputStream(file)) {
                                        ByteStreamsKt.copyTo(ifs, os, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                    }
                                }
                                ContentValues done = new ContentValues();
                                done.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                cr.update(uri, done, null, null);
                                success = true;
                            } catch (Throwable t) {
                                // Any failure deletes the inserted row, so no empty pending item
                                // is left behind.
                                cr.delete(uri, null, null);
                            }
                        }
                    } else {
                        String type = (isImage ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
                        // Below API 29 the file is copied straight into the public directory, and
                        // the album folder is created when needed.
                        File dir = new File(Environment.getExternalStoragePublicDirectory(type), albumName);
                        if (dir.exists() || dir.mkdirs()) {
                            File out = new File(dir, downloadName);
                            try {
                                FilesKt.copyTo(file, out, false, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                // The scan lets the media collection pick up the copy. success is
                                // set only if both the copy and the scan request return normally.
                                MediaScannerConnection.scanFile(context, new String[]{out.getAbsolutePath()}, new String[]{mime}, null);
                                success = true;
                            } catch (Throwable ignored) {}
                        }
                    }
                }
                // 回傳結果
                plugin.handler.post(new DeferredAction(result, success, 0));
                return;
            }
            // Kinds 1 to 5 only unpack the slots their constructor or caller filled, and forward
            // them to a static helper.
            case 1: {
                FlutterFirebaseCorePlugin plugin = (FlutterFirebaseCorePlugin) target;
                GeneratedAndroidFirebaseCore.CoreFirebaseOptions options =
                        (GeneratedAndroidFirebaseCore.CoreFirebaseOptions) second;
                String name = (String) first;
                I2.j_2 completion = (I2.j_2) third;
                FlutterFirebaseCorePlugin.k(plugin, options, name, completion);
                return;
            }
            case 2: {
                WebViewClientProxyApi.WebViewClientImpl client = (WebViewClientProxyApi.WebViewClientImpl) target;
                WebView webView = (WebView) first;
                Message dontResend = (Message) second;
                Message resend = (Message) third;
                WebViewClientProxyApi.WebViewClientImpl.b(client, webView, dontResend, resend);
                return;
            }
            case 3: {
                WebViewClientProxyApi.WebViewClientImpl client = (WebViewClientProxyApi.WebViewClientImpl) target;
                WebView webView = (WebView) first;
                SslErrorHandler handler = (SslErrorHandler) second;
                SslError error = (SslError) third;
                WebViewClientProxyApi.WebViewClientImpl.n(client, webView, handler, error);
                return;
            }
            case 4: {
                WebViewClientProxyApi.WebViewClientImpl client = (WebViewClientProxyApi.WebViewClientImpl) target;
                WebView webView = (WebView) first;
                WebResourceRequest request = (WebResourceRequest) second;
                WebResourceError error = (WebResourceError) third;
                WebViewClientProxyApi.WebViewClientImpl.i(client, webView, request, error);
                return;
            }
            case 5: {
                WebViewClientProxyApi.WebViewClientImpl client = (WebViewClientProxyApi.WebViewClientImpl) target;
                WebView webView = (WebView) first;
                WebResourceRequest request = (WebResourceRequest) second;
                WebResourceResponse response = (WebResourceResponse) third;
                WebViewClientProxyApi.WebViewClientImpl.k(client, webView, request, response);
                return;
            }

            // Taken by kind 6 and any other unlisted kind. details is sent as a string.
            default: {
                final MethodChannel.Result result = (MethodChannel.Result) third;
                final String code = (String) first;
                final String message = (String) second;
                final StringBuilder details = (StringBuilder) target;
                result.error(code, message, details.toString());
            }
        }
    }

    public MediaSaveRunnable(
            FlutterFirebaseCorePlugin plugin,
            GeneratedAndroidFirebaseCore.CoreFirebaseOptions options,
            String name,
            I2.j_2 completion
    ) {
        kind = 1;
        target = plugin;
        second = options;
        first = name;
        third = completion;
    }

    /**
     * The general form for every kind without its own constructor, including 0 and 2 to 5. Callers
     * must order the arguments to match the casts in run.
     */
    public MediaSaveRunnable(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

}
