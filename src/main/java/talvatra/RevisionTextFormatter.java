/*
 * Turns a revision into the text shown for it.
 */
package talvatra;

public interface RevisionTextFormatter {
  public String formatRevision(Revision revision);
}
