/*
 * Folds the svn:eol-style values of several files into one style: accept stores the next value,
 * and advance compares it with the style seen so far.
 */
package talvatra;

final class EolStyleTracker {
  private EolStyle current;
  private EolStyle previous;

  public void accept(PropertyData data) {
    if(data == null) {
      return;
    }

    this.previous = EolStyle.fromValue(data.getValue());
  }

  public EolStyle getCurrent() {
    return this.current;
  }

  // Returns false as soon as the accepted value differs from the ones seen before.
  public boolean advance() {
    // A null previous (no property data, or a null fromValue result) counts as AS_IS. Example: LF,
    // LF, CRLF gives true, true, then clears current and returns false.
    boolean valuesAreEqual;
    try {
      if(this.previous == null) {
        this.previous = EolStyle.AS_IS;
      }

      valuesAreEqual = CompareUtil.equalsNullSafe(this.current, this.previous);
      if(valuesAreEqual) {
        return true;
      }

      if(this.current != null) {
        this.current = null;
        return false;
      }

      this.current = this.previous;
      valuesAreEqual = true;
    } finally {
      this.previous = null;
    }

    return valuesAreEqual;
  }
}
