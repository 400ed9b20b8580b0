package talvatra;

/**
 * Formats an entry's name followed by one of two suffixes in parentheses.
 */
final class LabelFormatter {
  private final String firstSuffix;
  private final String secondSuffix;

  public LabelFormatter(String firstSuffix, String secondSuffix) {
    this.firstSuffix = firstSuffix;
    this.secondSuffix = secondSuffix;
  }

  /**
   * For example, name "a.txt" with the first suffix "base" gives "a.txt (base)".
   */
  public String formatFirst(FileCompareData entry) {
    return entry.getPath().getName() + " (" + this.firstSuffix + ")";
  }

  public String formatSecond(FileCompareData entry) {
    return entry.getPath().getName() + " (" + this.secondSuffix + ")";
  }
}
