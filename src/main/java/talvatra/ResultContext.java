package talvatra;

/**
 * Where the listeners of a finished operation report to the user.
 */
public interface ResultContext {
    void setStatus(String status);
}
