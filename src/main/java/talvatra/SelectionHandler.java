package talvatra;

/**
 * A handler for events related to the selection of a table.
 */
public interface SelectionHandler {

  /**
   * Notifies the handler that the table's selection has changed.
   */
  public void onSelectionChanged();

}
