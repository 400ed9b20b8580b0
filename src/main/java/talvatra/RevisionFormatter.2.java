package talvatra;

/**
 * Turns a revision into text for display.
 */
public interface RevisionFormatter {
  public String formatRevision(Revision revision);
}
