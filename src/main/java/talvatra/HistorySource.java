/*
 * Keeps past commit messages: add one, refresh them, list them as strings, and reach the message
 * source factories.
 */
package talvatra;

import java.util.List;

public interface HistorySource
{
  public void addMessage( String s );

  void refresh();

  /**
   *
   * @return  \<String>
   */
  List getEntries();

  MessageSourceFactoryList getFactoryList();
}
