/*
 * Recursion mode settings: RecursionPanel reads isBasic and isAdvanced, and AdvancedLinkListener
 * writes setRecursive.
 */
package talvatra;

public interface RecursionOptions {

  boolean isBasic();

  boolean isAdvanced();

  void setRecursive(boolean recursive);

}
