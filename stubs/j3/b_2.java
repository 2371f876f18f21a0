// Stand-in for Firebase's UserAgentPublisher component key (obfuscated j3.b_2).
package j3;

public interface b_2 {
}
