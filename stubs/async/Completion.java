// Stand-in for the TaskCompletionSource the Firebase plugins complete, under a second name (async.Completion).
package async;

public class Completion extends I2.j_2 {
}
