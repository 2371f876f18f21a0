// Stand-in for data transport's dropped-event reason (obfuscated Z1.c_2 too).
package metrics;

public enum DropReason {
    REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2);

    public final int number;

    DropReason(int number) {
        this.number = number;
    }

    public static DropReason of(int number) {
        for (DropReason reason : values()) {
            if (reason.number == number) return reason;
        }
        return REASON_UNKNOWN;
    }
}
