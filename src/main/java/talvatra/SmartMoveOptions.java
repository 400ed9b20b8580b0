package talvatra;

/**
 * Options of move detection in commits.
 */
public interface SmartMoveOptions {
    /**
     * The encoding in which text files are compared; null for the platform's.
     */
    String getEncoding();
}
