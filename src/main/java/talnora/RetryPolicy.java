/*
 * Counts attempts against a fixed limit; callers increment after each attempt and reset to start
 * over.
 */
package talnora;

public class RetryPolicy {
    private int limit;
    private int count;
    public RetryPolicy(int limit) {
        this.limit = limit;
    }

    public boolean hasRemaining(int httpIo) {
        return count < limit;
    }

    public void increment() {
        ++count;
    }

    public int getCount() {
        return count;
    }

    public void reset() {
        count = 0;
    }
}
