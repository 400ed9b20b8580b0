/*
 * Gives access to the history source that holds past commit messages.
 */
package talvatra;

public interface HistorySourceProvider
{
  HistorySource getSource();
}
