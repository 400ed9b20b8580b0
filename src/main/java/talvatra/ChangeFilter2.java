package talvatra;

/**
 * Decides which connection profiles pass, and is also the connection context they are drawn from.
 */
public interface ChangeFilter2 extends ConnectionContext {

  /**
   * Returns whether the given entry passes this filter.
   * @param change  the entry to test
   * @return true if the entry passes the filter, false if not
   */
  boolean accepts(ConnectionProfile change);
}
