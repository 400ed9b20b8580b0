/*
 * Holds one relocation as a from URL and a to URL, written to and read from settings under the
 * keys "from" and "to". of requires both URLs, while empty returns a pair whose fields are both
 * null.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class UrlPair
  implements Copyable
{
  private RepositoryUrl from;
  private RepositoryUrl to;

  public static UrlPair of(@NotNull RepositoryUrl from, @NotNull RepositoryUrl to)
  {
    if (from == null)
      throw new IllegalArgumentException("from");
    if (to == null) {
      throw new IllegalArgumentException("to");
    }
    UrlPair pair = new UrlPair();
    pair.from = from;
    pair.to = to;

    return pair;
  }

  public static UrlPair empty() {
    return new UrlPair();
  }

  private UrlPair()
  {
  }

  public RepositoryUrl getFrom()
  {
    return this.from;
  }

  public RepositoryUrl getTo()
  {
    return this.to;
  }

  public void write(@NotNull SettingsWriter writer)
  {
    if (writer == null) throw new IllegalArgumentException("writer");

    UrlSettings.write(writer, "from", this.from);
    UrlSettings.write(writer, "to", this.to);
  }

  public void read(@NotNull Reader reader) throws ReadException
  {
    if (reader == null) throw new IllegalArgumentException("reader");

    // The current value is passed as the third argument, so on a pair from empty a missing key can
    // leave the field null; RelocationHistory.read then discards that pair.
    this.from = UrlSettings.read(reader, "from", this.from);
    this.to = UrlSettings.read(reader, "to", this.to);
  }
}
