/*
 * Folds each file's svn:executable value into one Boolean; a file counts as executable only when
 * the value equals "*".
 */
package talvatra;

final class ExecutableTracker {
  private Boolean current;
  private Boolean previous;

  public void accept(PropertyData data) {
    if(data == null) {
      return;
    }

    this.previous = Boolean.valueOf(CompareUtil.equalsNullSafe((Object)data.getValue(), "*"));
  }

  public Boolean getCurrent() {
    return this.current;
  }

  // Returns false as soon as the accepted value differs from the ones seen before.
  public boolean advance() {
    // A missing property (null data) counts as FALSE. Example: executable, executable, plain gives
    // true, true, then false with current cleared.
    boolean diff;
    try {
      if(this.previous == null) {
        this.previous = Boolean.FALSE;
      }

      diff = CompareUtil.equalsNullSafe(this.current, this.previous);
      if(diff) {
        return true;
      }

      if(this.current != null) {
        this.current = null;
        return false;
      }

      this.current = this.previous;
      diff = true;
    } finally {
      this.previous = null;
    }

    return diff;
  }
}
