// Stand-in for a wrapper whose holder points at the track.
package media;

public final class Wrapper {
    public final Holder holder;

    public Wrapper(Object target) {
        holder = new Holder(target);
    }

    public static final class Holder {
        public final Object target;

        public Holder(Object target) {
            this.target = target;
        }
    }
}
