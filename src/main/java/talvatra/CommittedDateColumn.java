/*
 * A date column bound to the svn:entry:committed-date key that reports itself as the last-changed
 * kind and turns an entry's millisecond date into a Date.
 */
package talvatra;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommittedDateColumn extends DateColumn2  {
  public CommittedDateColumn(ColumnContext columnContext) {
    super("svn:entry:committed-date", StatusColumns.getCommittedDateTitle(), columnContext);
  }

  @NotNull
  public SpecialPropertyKind getSpecialKind() {
    return SpecialPropertyKind.lastChanged;
  }

  @Override
  @Nullable
  protected Date getCommittedDate(com.miratra.svn.status.EntryStatus entry) {
    final long committedDate = entry.getDate();
    // A date of -1 yields null rather than a Date one millisecond before the epoch.
    return committedDate != -1 ?  new Date(committedDate) : null;
  }
}
