// Stand-in for media3's format comparator of the default track selector (obfuscated A0.i).
package A0;

public final class i {
    public final v_2 estimator;
    public final n_2 parameters;

    public i(v_2 estimator, n_2 parameters) {
        this.estimator = estimator;
        this.parameters = parameters;
    }
}
