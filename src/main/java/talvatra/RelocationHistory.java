/*
 * Keeps up to ten distinct relocations as from/to URL pairs, newest first. It answers which URLs a
 * given URL was relocated to and which other targets are known. The list is written to and read
 * from settings under the name fromTos, and reading drops any pair that lacks either URL.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RelocationHistory
  implements Copyable
{
  /**
   * UrlPair entries; index 0 is the most recently recorded one.
   */
  private final List entries = new ArrayList();

  /**
   * Every recorded target except currentUrl. Every copy of currentUrl is removed, not only the
   * first match.
   */
  public List getOtherUrls(RepositoryUrl currentUrl)
  {
    List target = new ArrayList();
    for (UrlPair e : (List<UrlPair>) this.entries) {
      target.add(e.getTo());
    }
    // ArrayList.remove(Object) deletes one match per call and returns false when none is left, so
    // the empty loop body is enough. Duplicates of other URLs stay: pairs A→B and C→B give B
    // twice.
    while (target.remove(currentUrl)) { }

    return target;
  }

  public void record(RepositoryUrl from, RepositoryUrl to)
  {
    if (from == null) throw new IllegalArgumentException("from");
    if (to == null) throw new IllegalArgumentException("to");

    // A relocation to the same URL is not recorded.
    if (from.equals(to)) return;

    // An identical pair returns early without moving to the front, so recording it again doesn't
    // refresh its position.
    for (UrlPair entry : (List<UrlPair>) this.entries) {
      if ((entry.getFrom().equals(from)) && (entry.getTo().equals(to)))
        return;
    }
    int maxCount = 10;

    // New pairs go first, so trimming from the end drops the oldest; an 11th pair removes the
    // entry at index 10.
    this.entries.add(0, UrlPair.of(from, to));

    // keep only the most recent entries
    while (this.entries.size() > maxCount)
      this.entries.remove(this.entries.size() - 1);
  }

  public List getTargetsOf(RepositoryUrl currentUrl)
  {
    List targets = new ArrayList();
    for (UrlPair e : (List<UrlPair>) this.entries) {
      if (e.getFrom().equals(currentUrl)) targets.add(e.getTo());
    }
    // Unlike getOtherUrls, this removes only the first copy of currentUrl.
    targets.remove(currentUrl);
    return targets;
  }

  public void write(@NotNull SettingsWriter writer)
  {
    if (writer == null) throw new IllegalArgumentException("writer");

    writer.writeList("fromTos", this.entries);
  }

  public void read(@NotNull Reader reader)
  {
    if (reader == null) throw new IllegalArgumentException("reader");

    // After readList fills the existing list, the loop discards pairs whose from or to URL did not
    // read.
    reader.readList("fromTos", this.entries);

    Iterator it = this.entries.iterator();
    while (it.hasNext()) {
      UrlPair item = (UrlPair)it.next();
      if ((item.getFrom() == null) || (item.getTo() == null))
        it.remove();
    }
  }
}
