package talvatra;

/**
 * Single-method sink for log messages.
 */
public interface MessageLogger {
  void log(String message);
}
