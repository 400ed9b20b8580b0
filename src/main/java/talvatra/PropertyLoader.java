/*
 * Receives raw log results, turns them into entries for the log target, and schedules a
 * PropertyLoadTask through Initializer.invokeLater. The task gets this receiver, whose package
 * fields keep the history source, flag and entry path.
 */
package talvatra;

import java.util.List;

public final class PropertyLoader
    implements LogReceiver
{

    final EntryPath listener;
    final boolean flag;
    final LogResult handler;

    public PropertyLoader(LogResult historySource, boolean flag1, EntryPath entryPath)
    {
        listener = entryPath;
        flag = flag1;
        handler = historySource;
    }

    public void deliver(List list, LogTarget logTarget, LogSession session)
    {
        List entries = LogEntryBuilder.build(list, logTarget);
        Initializer.invokeLater(new PropertyLoadTask(this, logTarget, entries, session));
    }
}
