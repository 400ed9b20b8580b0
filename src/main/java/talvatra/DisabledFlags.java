/*
 * A StateFlags implementation that always reports neither flagged nor empty.
 */
package talvatra;

final class DisabledFlags implements StateFlags {
  public boolean isFlagged() {
    return false;
  }

  public boolean isEmpty() {
    return false;
  }
}
