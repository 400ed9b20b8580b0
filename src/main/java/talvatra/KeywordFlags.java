/*
 * Immutable set of six keyword flags, interned through a static map so that each equal combination
 * is represented by one shared instance; of is the only way to obtain one. toFlagLetters turns an
 * instance into lowercase flag letters and parse reads them back. Each instance also carries a
 * fixed six-character display string in which each set flag shows an uppercase letter and each
 * clear flag shows a dash. equals and hashCode compare all six flags, and the cache depends on
 * that.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class KeywordFlags implements Displayable
{
  /**
   * Declared before NONE so that the map already exists when the initializer of NONE calls of.
   */
  private static final Map CACHE = new HashMap();
  public static final KeywordFlags NONE = of(false, false, false, false, false, false);
  private final boolean date;
  private final boolean revision;
  private final boolean author;
  private final boolean url;
  private final boolean id;
  private final boolean header;
  private final String flagString;

  /**
   * Builds a probe instance and returns the cached instance if an equal one is present; otherwise
   * it stores the probe and returns it. Parameters come in the letter order a, d, i, r, u, h,
   * while the constructor takes date first.
   */
  public static KeywordFlags of(boolean author, boolean date, boolean id, boolean revision, boolean url, boolean header)
  {
    // Equal combinations share one cached instance
    KeywordFlags keywordFlags = new KeywordFlags(date, revision, author, url, id, header);
    KeywordFlags mapValue = (KeywordFlags) CACHE.get(keywordFlags);
    if (mapValue == null)
    {
      mapValue = keywordFlags;
      CACHE.put(keywordFlags, keywordFlags);
    }
    return mapValue;
  }

  /**
   * Emits the set flags in the order a, d, i, r, u, h. An instance with no flags gives an empty
   * string, which parse turns back into NONE.
   */
  public static String toFlagLetters(KeywordFlags keywordFlags)
  {
    if (keywordFlags == null)
      return null;
    StringBuffer stringBuffer = new StringBuffer();
    if (keywordFlags.author)
      stringBuffer.append("a");
    if (keywordFlags.date)
      stringBuffer.append("d");
    if (keywordFlags.id)
      stringBuffer.append("i");
    if (keywordFlags.revision)
      stringBuffer.append("r");
    if (keywordFlags.url)
      stringBuffer.append("u");
    if (keywordFlags.header)
      stringBuffer.append("h");
    return stringBuffer.toString();
  }

  /**
   * Presence tests set the flags. Validity is checked separately by blanking out the six flag
   * letters and rejecting anything left after trimming. So "ad" and "a d" pass, while "ax" throws
   * ReadException.
   */
  public static KeywordFlags parse(String flagString) throws ReadException
  {
    if (flagString == null)
      return NONE;
    boolean author = flagString.indexOf(97) >= 0;
    boolean date = flagString.indexOf(100) >= 0;
    boolean id = flagString.indexOf(105) >= 0;
    boolean revision = flagString.indexOf(114) >= 0;
    boolean url = flagString.indexOf(117) >= 0;
    boolean header = flagString.indexOf(104) >= 0;
    if (flagString.replace('a', ' ').replace('d', ' ').replace('i', ' ').replace('r', ' ').replace('u', ' ').replace('h', ' ').trim().length() > 0)
      throw new ReadException("Bad keyword substitution '" + flagString + "'");
    else
      return of(author, date, id, revision, url, header);
  }

  private KeywordFlags(boolean _date, boolean _revision, boolean _author, boolean _url, boolean _id, boolean _header)
  {
    date = _date;
    revision = _revision;
    author = _author;
    url = _url;
    id = _id;
    header = _header;
    // Example: with author and revision set, the string is "A--R--".
    StringBuffer stringBuffer = new StringBuffer(5);
    stringBuffer.append(author ? "A" : "-");
    stringBuffer.append(date ? "D" : "-");
    stringBuffer.append(id ? "I" : "-");
    stringBuffer.append(revision ? "R" : "-");
    stringBuffer.append(url ? "U" : "-");
    stringBuffer.append(header ? "H" : "-");
    flagString = stringBuffer.toString();
  }

  public String getFlagString()
  {
    return flagString;
  }

  public String getLabel()
  {
    return flagString;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null || getClass() != that.getClass())
      return false;
    KeywordFlags keywordFlags = (KeywordFlags) that;
    return keywordFlags.date == date && keywordFlags.revision == revision && keywordFlags.author == author && keywordFlags.url == url && keywordFlags.id == id && keywordFlags.header == header;
  }

  @Override
  public int hashCode()
  {
    // Packs the flags into bits 0 to 5, so the values range from 0 to 63 and distinct combinations
    // never collide. For example, date plus author gives 1 | 4 = 5.
    return bitFor(date, 0) | bitFor(revision, 1) | bitFor(author, 2) | bitFor(url, 3) | bitFor(id, 4) | bitFor(header, 5);
  }

  public boolean isDate()
  {
    return date;
  }

  public boolean isRevision()
  {
    return revision;
  }

  public boolean isAuthor()
  {
    return author;
  }

  public boolean isUrl()
  {
    return url;
  }

  public boolean isId()
  {
    return id;
  }

  public boolean isHeader()
  {
    return header;
  }

  public boolean hasAny()
  {
    return date || revision || author || url || id || header;
  }

  /**
   * Returns null rather than an empty string when no flag is set.
   */
  public String toKeywordList()
  {
    return hasAny() ? KeywordAliases.toKeywordList(this) : null;
  }

  private int bitFor(boolean on, int pos)
  {
    return (on ? 1 : 0) << pos;
  }
}
