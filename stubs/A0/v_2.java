// Stand-in for media3's bandwidth estimator type (obfuscated A0.v_2).
package A0;

public interface v_2 {
}
