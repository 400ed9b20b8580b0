/*
 * Converts between keyword flag sets and space-separated keyword names. Parsing accepts several
 * alias spellings per keyword, but writing uses only the first name of each group. toKeywordList
 * always writes in the order Date, Revision, Author, URL, Id, Header, while parseFlags ignores
 * order, case and unknown words.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class KeywordAliases
{
  public static final String DATE_ALIASES[] = {
    "Date", "LastChangedDate"
  };
  public static final String REVISION_ALIASES[] = {
    "Revision", "Rev", "LastChangedRevision"
  };
  public static final String AUTHOR_ALIASES[] = {
    "Author", "LastChangedBy"
  };
  public static final String URL_ALIASES[] = {
    "URL", "HeadURL"
  };
  public static final String ID_ALIASES[] = {
    "Id"
  };
  public static final String HEADER_ALIASES[] = {
    "Header"
  };

  /**
   * Returns null for null flags and an empty string when no flag is set. The space added before
   * each name is removed by the final trim, so all six flags give "Date Revision Author URL Id
   * Header".
   */
  public static String toKeywordList(KeywordFlags keywordFlags)
  {
    if (keywordFlags == null)
      return null;
    StringBuffer stringBuffer = new StringBuffer();
    if (keywordFlags.isDate())
    {
      stringBuffer.append(" ");
      stringBuffer.append(DATE_ALIASES[0]);
    }
    if (keywordFlags.isRevision())
    {
      stringBuffer.append(" ");
      stringBuffer.append(REVISION_ALIASES[0]);
    }
    if (keywordFlags.isAuthor())
    {
      stringBuffer.append(" ");
      stringBuffer.append(AUTHOR_ALIASES[0]);
    }
    if (keywordFlags.isUrl())
    {
      stringBuffer.append(" ");
      stringBuffer.append(URL_ALIASES[0]);
    }
    if (keywordFlags.isId())
    {
      stringBuffer.append(" ");
      stringBuffer.append(ID_ALIASES[0]);
    }
    if (keywordFlags.isHeader())
    {
      stringBuffer.append(" ");
      stringBuffer.append(HEADER_ALIASES[0]);
    }
    return stringBuffer.toString().trim();
  }

  public static KeywordFlags parseFlags(String keywordString)
  {
    if (keywordString == null)
      return KeywordFlags.NONE;
    // Splits on spaces and tabs and tests each word against every group. For example, "rev
    // LastChangedBy" sets revision and author, and a word that matches no alias sets nothing.
    List aliases = StringUtils.split(StringUtils.normalize(keywordString), " \t", false);
    boolean date = false;
    boolean revision = false;
    boolean author = false;
    boolean url = false;
    boolean id = false;
    boolean header = false;
    for (Iterator iterator = aliases.iterator(); iterator.hasNext();)
    {
      String alias = (String) iterator.next();
      date |= matchesAlias(alias, DATE_ALIASES);
      revision |= matchesAlias(alias, REVISION_ALIASES);
      author |= matchesAlias(alias, AUTHOR_ALIASES);
      url |= matchesAlias(alias, URL_ALIASES);
      id |= matchesAlias(alias, ID_ALIASES);
      header |= matchesAlias(alias, HEADER_ALIASES);
    }

    // Arguments follow the parameter order of KeywordFlags.of, not the order of the local
    // variables.
    return KeywordFlags.of(author, date, id, revision, url, header);
  }

  /**
   * The match is case-insensitive, so "headurl" matches the URL group.
   */
  private static boolean matchesAlias(String s, String aliases[])
  {
    String candidates[] = aliases;
    for (int i = 0; i < candidates.length; i++)
    {
      String alias = candidates[i];
      if (alias.equalsIgnoreCase(s))
        return true;
    }

    return false;
  }
}
