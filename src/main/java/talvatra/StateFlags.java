/*
 * Two-query flag interface whose default instance is a DisabledFlags.
 */
package talvatra;

interface StateFlags {
  StateFlags DEFAULT = new DisabledFlags();

  boolean isFlagged();

  boolean isEmpty();
}
