/*
 * Turns a raw TDLib reply into the answer for one Flutter call, chosen by mode and run on the
 * thread of the Handler it is posted to. Mode 0 maps a TdApi.User. Modes 1 to 3 report either a
 * "tdlib_" error or a null success. Mode 4 and the default decide whether a join counted, and mode
 * 5 always fails with the stored error. ReplyHandler picks the mode for ordinary replies, while
 * TaskErrorHandler uses the error-only constructor.
 */
package app.tdlib;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.drinkless.tdlib.TdApi;

public final class TdReplyRunnable implements Runnable {
    public final int mode;
    public final MethodChannel.Result result;
    public final TdApi.Object object;

    /**
     * Fixes mode 5 and accepts only a TdApi.Error, which lets run cast the object without checking
     * it.
     */
    public TdReplyRunnable(MethodChannel.Result result, TdApi.Error error) {
        this.mode = 5;
        this.result = result;
        this.object = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // A reply that is not a User, errors included, succeeds with null. A missing phone
                // or first name becomes an empty string, and the phone always gets a leading plus:
                // "12345" becomes "+12345", and a null phone becomes a lone "+".
                if (this.object instanceof TdApi.User) {
                    TdApi.User user = (TdApi.User) this.object;
                    String phoneNumber = user.phoneNumber;
                    String firstName = user.firstName;
                    String username = "";
                    // Only the editable username is used, and a user without one gets an empty
                    // string.
                    if (user.usernames != null && user.usernames.editableUsername != null) {
                        username = user.usernames.editableUsername;
                    }
                    this.result.success(MapsKt.mapOf(new Pair("id", user.id), new Pair("phone", "+" + (phoneNumber == null ? "" : phoneNumber)), new Pair("firstName", firstName == null ? "" : firstName), new Pair("username", username)));
                    return;
                } else {
                    this.result.success(null);
                    return;
                }
            case 1:
                if (this.object instanceof TdApi.Error) {
                    TdApi.Error error = (TdApi.Error) this.object;
                    // The channel error code is "tdlib_" followed by the TDLib code; the message
                    // is passed on as is, with no details.
                    this.result.error("tdlib_" + error.code, error.message, null);
                    return;
                } else {
                    this.result.success(null);
                    return;
                }
            case 2:
                if (this.object instanceof TdApi.Error) {
                    TdApi.Error error2 = (TdApi.Error) this.object;
                    this.result.error("tdlib_" + error2.code, error2.message, null);
                    return;
                } else {
                    this.result.success(null);
                    return;
                }
            case 3:
                if (this.object instanceof TdApi.Error) {
                    TdApi.Error error3 = (TdApi.Error) this.object;
                    this.result.error("tdlib_" + error3.code, error3.message, null);
                    return;
                } else {
                    this.result.success(null);
                    return;
                }
            case 4: {
                // A pending request or an existing membership also counts as joined.
                boolean joined;
                if (this.object instanceof TdApi.Chat) {
                    joined = true;
                } else if (this.object instanceof TdApi.Error) {
                    String message = ((TdApi.Error) this.object).message;
                    // INVITE_REQUEST_SENT is tested with areEqual, which also receives a null
                    // message. USER_ALREADY_PARTICIPANT is tested with contains, and only for a
                    // non-null message.
                    joined = Intrinsics.areEqual(message, "INVITE_REQUEST_SENT") || (message != null && StringsKt.contains(message, "USER_ALREADY_PARTICIPANT", false));
                } else {
                    joined = false;
                }
                // Only errors that do not count as joined are logged; this branch never fails the
                // call and answers false instead.
                if (this.object instanceof TdApi.Error && !joined) {
                    TdApi.Error error4 = (TdApi.Error) this.object;
                    Log.w("TgTdlib", "joinChat invite fail: " + error4.code + " " + error4.message);
                }
                this.result.success(Boolean.valueOf(joined));
                return;
            }
            // Only the error-only constructor sets mode 5, which is what makes this unchecked cast
            // hold.
            case 5:
                TdApi.Error error5 = (TdApi.Error) this.object;
                this.result.error("tdlib_" + error5.code, error5.message, null);
                return;
            // Used for a JoinChat reply, where success arrives as TdApi.Ok rather than a Chat; the
            // same error messages count as joined, and only the log text differs from mode 4.
            default: {
                boolean joined;
                if (this.object instanceof TdApi.Ok) {
                    joined = true;
                } else if (this.object instanceof TdApi.Error) {
                    String message = ((TdApi.Error) this.object).message;
                    joined = Intrinsics.areEqual(message, "INVITE_REQUEST_SENT") || (message != null && StringsKt.contains(message, "USER_ALREADY_PARTICIPANT", false));
                } else {
                    joined = false;
                }
                if (this.object instanceof TdApi.Error && !joined) {
                    TdApi.Error error6 = (TdApi.Error) this.object;
                    Log.w("TgTdlib", "joinChat join fail: " + error6.code + " " + error6.message);
                }
                this.result.success(Boolean.valueOf(joined));
                return;
            }
        }
    }

    /**
     * The mode picks the branch in run; any value outside 0 to 5 falls to the join-by-Ok branch.
     */
    public TdReplyRunnable(TdApi.Object object, MethodChannel.Result result, int mode) {
        this.mode = mode;
        this.object = object;
        this.result = result;
    }
}
