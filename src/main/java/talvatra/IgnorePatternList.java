/*
 * Holds a directory's svn:ignore patterns and converts between the property text, a list and
 * multiline editor text. Parsing splits the stored text on tabs and line breaks. `toText` produces
 * the property value, ending every pattern with a newline, or null when there are no patterns.
 * `toMultilineText` produces the editor text, with no trailing newline.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

final class IgnorePatternList {
  private final PatternCollection patterns;

  public IgnorePatternList(String multilinePatternText) {
    patterns = multilinePatternText != null ? parsePatterns(multilinePatternText) : new PatternCollection();
  }

  public IgnorePatternList(Collection strings) {
    patterns = new PatternCollection(strings);
  }

  public List toList() {
    return new ArrayList(patterns);
  }

  /**
   * Null for an empty list. Callers pass this straight to property writers, so an empty list
   * yields a null value rather than "".
   */
  public String toText() {
    return joinPatterns(patterns);
  }

  /**
   * Example: patterns "*.o" and "build" become "*.o\nbuild", with no trailing newline, unlike
   * `toText`.
   */
  public String toMultilineText() {
    StringBuilder s = new StringBuilder();
    for (Iterator itPatterns = toList().iterator(); itPatterns.hasNext();) {
      final String pattern = (String) itPatterns.next();
      if (s.length() != 0)
        s.append("\n");
      s.append(pattern);
    }
    return s.toString();
  }

  public void add(String pattern) {
    patterns.add(pattern);
  }

  // =========================================== Helpers =========================================== //

  private static String joinPatterns(PatternCollection patterns) {
    // Returning null here is what `toText` relies on for the empty case.
    if (patterns.isEmpty())
      return null;

    StringBuffer ignoreValue = new StringBuffer();
    for (Iterator itPatterns = patterns.iterator(); itPatterns.hasNext();) {
      final String pattern = (String) itPatterns.next();
      ignoreValue.append(pattern);
      ignoreValue.append("\n");
    }
    return ignoreValue.toString();
  }

  private static PatternCollection parsePatterns(String text) {
    final PatternCollection patterns = new PatternCollection();
    // Tabs count as separators as well as CR and LF, so "*.o\t*.tmp" yields two patterns.
    StringTokenizer patternTok = new StringTokenizer(text, "\t\n\r");
    while (patternTok.hasMoreTokens()) {
      final String token = patternTok.nextToken();
      if (token.length() == 0)
        continue;
      patterns.add(token);
    }

    return patterns;
  }
}
