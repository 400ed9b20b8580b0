package talvatra;

public interface MessageSource
{
  /** Name of the source, shown in the history menu. */
  String getName();
  /**
   * Text to insert, or null when there is none.
   */
  String getMessage();
  boolean isAvailable();
  void dispose();
}
