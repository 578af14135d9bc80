package braradex.wrapper;

/**
 * Transfer progress of an upload or download.
 */
public class Progress {
    private final long currentSize;

    private final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    /**
     * Percent done, 0 to 100; 0 while the total size is unknown.
     */
    public int getProgress() {
        if (totalSize <= 0) {
            return 0;
        }
        return (int) (currentSize * 100 / totalSize);
    }
}
