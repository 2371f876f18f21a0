/*
 * Serves two unrelated callbacks that reinterpret the four constructor slots for each role. As a
 * track selection callback, owner holds the n_2 parameters, client a per-renderer int array and
 * callback an optional viewport Point; f derives a pixel cap from the viewport and flags each
 * format against it. As a TDLib result handler, owner holds the TdlibPlugin, client the Client
 * and callback the Flutter result; onResult picks a media file from a message and starts its
 * download, or posts an error code through the plugin's handler.
 */
package app.runtime;

import A0.n_2;
import A0.s_2;
import A0.u_2;

import a0.T_2;

import android.graphics.Point;
import android.os.Handler;

import app.tdlib.OnceStringCallback;
import app.tdlib.TaskErrorHandler;
import app.tdlib.DownloadTask;
import app.tdlib.TdlibPlugin;
import app.tdlib.ResultReply;

import com.google.common.collect.ImmutableList;

import d0.G_2;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class DownloadResultHandler implements s_2, Client.ResultHandler {
    public final Object owner;
    public final String variantKey;
    public final Object client;
    public final Object callback;

    public DownloadResultHandler(Object owner, String variantKey, Object client, Object callback) {
        this.owner = owner; this.variantKey = variantKey;
        this.client = client; this.callback = callback;
    }

    /**
     * Builds one u_2 per format in group, passing variantKey and tracks[rendererIndex] along with whether the
     * format fits the viewport-derived pixel cap.
     */
    @Override public ImmutableList f(int rendererIndex, T_2 group, int[] formatSupport) {
        n_2 params = (n_2) owner;
        int[] tracks = (int[]) this.client;
        Point viewportSize = (Point) this.callback;
        int level = tracks[rendererIndex];

        // Without a viewport Point, the sizes come from params.e and params.f; Integer.MAX_VALUE
        // in either one means no limit and skips the cap search.
        int width = viewportSize != null ? viewportSize.x : params.e;
        int height = viewportSize != null ? viewportSize.y : params.f;
        boolean orientationMayVary = params.h;
        int maxPixels = Integer.MAX_VALUE;

        if (width != Integer.MAX_VALUE && height != Integer.MAX_VALUE) {
            for (int index = 0; index < group.a; ++index) {
                a0.p format = group.d[index];
                int formatWidth = format.u;
                int formatHeight = format.v;
                if (formatWidth > 0 && formatHeight > 0) {
                    boolean formatIsWide = formatWidth > formatHeight;
                    boolean viewportIsWide = width > height;
                    // When params.h allows rotation and the format's orientation differs from
                    // the viewport's, the viewport's width and height are swapped before
                    // fitting.
                    boolean rotate = orientationMayVary && formatIsWide != viewportIsWide;

                    int availableWidth = rotate ? height : width;
                    int availableHeight = rotate ? width : height;
                    int areaBasedOnWidth = formatWidth * availableHeight;
                    int areaBasedOnHeight = formatHeight * availableWidth;
                    // Scales the format's aspect ratio into the available box, keeping the
                    // full length of whichever side binds first.
                    Point fitted =
                            areaBasedOnWidth >= areaBasedOnHeight ? new Point(availableWidth, G_2.g(areaBasedOnHeight, formatWidth)) : new Point(G_2.g(areaBasedOnWidth, formatHeight), availableHeight);
                    int pixels = formatWidth * formatHeight;
                    // A format qualifies when both its sides reach at least 98% of that fitted
                    // size, truncated to int; for a fitted width of 1280, the threshold is
                    // 1254. The smallest pixel count among qualifying formats becomes the cap.
                    if (formatWidth >= (int) (fitted.x * 0.98F) && formatHeight >= (int) (fitted.y * 0.98F) && pixels < maxPixels) {
                        maxPixels = pixels;
                    }
                }
            }
        }

        ImmutableList.Builder trackInfos = ImmutableList.builder();

        for(int index = 0; index < group.a; ++index) {
            a0.p format = group.d[index];
            int pixels;
            if (format.u != -1 && format.v != -1) {
                pixels = format.u * format.v;
            } else {
                pixels = -1;
            }

            // With no cap, every format passes; otherwise a format of unknown size (-1 in u or v)
            // fails, and others pass only if width times height is at most the cap.
            boolean withinMaxPixels = maxPixels == Integer.MAX_VALUE || pixels != -1 && pixels <= maxPixels;
            u_2 trackInfo = new u_2(rendererIndex, group, index, params, formatSupport[index], variantKey, level, withinMaxPixels);
            trackInfos.add(trackInfo);
        }

        return trackInfos.build();
    }

    @Override public void onResult(TdApi.Object object) {
        TdlibPlugin plugin = (TdlibPlugin) owner;
        Handler h = plugin.handler;
        Client client = (Client) this.client;
        MethodChannel.Result result = (MethodChannel.Result) callback;

        // Any result other than a Message posts ResultReply code 4 and stops.
        if (!(object instanceof TdApi.Message)) {
            h.post(new ResultReply(result, 4));
            return;
        } else {
            TdApi.MessageContent content = ((TdApi.Message) object).content;
            int fileId = -1;
            // Videos always give a file id; documents give one only when their MIME type starts
            // with video/ or image/, and a null type is treated as empty and so rejected.
            if (content instanceof TdApi.MessageVideo) {
                fileId = ((TdApi.MessageVideo) content).video.video.id;
            } else if (content instanceof TdApi.MessageDocument) {
                TdApi.MessageDocument doc = (TdApi.MessageDocument) content;
                String mime = doc.document.mimeType;
                if (mime == null) mime = "";

                if (mime.startsWith("video/") || mime.startsWith("image/")) {
                    fileId = doc.document.document.id;
                }
            } else if (content instanceof TdApi.MessagePhoto) {
                // Chooses the size whose file is largest, and ties keep the earlier entry; for
                // sizes of 100, 300 and 300 bytes, the second entry wins.
                TdApi.PhotoSize[] sizes = ((TdApi.MessagePhoto) content).photo.sizes;
                if (sizes != null) {
                    TdApi.PhotoSize biggest = null;
                    if (sizes.length != 0) {
                        TdApi.PhotoSize candidate = sizes[0];
                        // A size without a file counts as zero bytes
                        long largestSize = candidate.photo != null ?
                                candidate.photo.size : 0L;

                        for (int index = 1; index < sizes.length; ++index) {
                            TdApi.PhotoSize next = sizes[index];
                            long nextSize = next.photo != null ? next.photo.size : 0L;
                            if (largestSize < nextSize) {
                                candidate = next;
                                largestSize = nextSize;
                            }
                        }
                        biggest = candidate;
                    }

                    // If the array is empty or the winning size has no file, fileId stays -1.
                    if (biggest != null && biggest.photo != null) {
                        fileId = biggest.photo.id;
                    }
                }
            }

            // A message without a usable file posts code 5 instead of starting a download.
            if (fileId < 0) {
                h.post(new ResultReply(result, 5));
                return;
            }
            // Download
            AtomicBoolean mutex = new AtomicBoolean(false);
            // The task is registered under fileId before the request is sent, and one
            // AtomicBoolean, starting false, is shared by its OnceStringCallback and the
            // TaskErrorHandler so both see the same flag.
            plugin.downloadTasks.put(fileId, new DownloadTask(fileId, variantKey, new OnceStringCallback(mutex, plugin, result)));
            // The arguments are the file id, priority 32, offset 0, limit 0 and synchronous false,
            // so the request does not wait for the download to finish.
            client.send(new TdApi.DownloadFile(fileId, 32, 0L, 0L, false), new TaskErrorHandler(plugin, fileId, variantKey, mutex, result));
        }
    }
}
