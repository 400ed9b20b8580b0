/*
 * Defines a fixed set of end-of-line styles, each with an id, a display label and a stored value.
 * Creating each constant also appends it to a registry, which is exposed read-only as VALUES in
 * declaration order. fromValue maps a stored value back to its constant.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EolStyle extends EnumBase
{
  /**
   * Must be declared before the constants, because each constructor adds itself here during class
   * initialization.
   */
  private static final List REGISTRY = new ArrayList();
  public static final EolStyle AS_IS = new EolStyle("as-is", "As Is", null);
  public static final EolStyle LF = new EolStyle("lf", "LF", "LF");
  public static final EolStyle CR = new EolStyle("cr", "CR", "CR");
  public static final EolStyle CRLF = new EolStyle("crlf", "CRLF", "CRLF");
  public static final EolStyle NATIVE = new EolStyle("native", "Native", "native");
  public static final List VALUES = Collections.unmodifiableList(REGISTRY);

  /**
   * Null or any unmatched string, including the id "as-is", yields AS_IS, whose stored value is
   * null.
   */
  public static EolStyle fromValue(String value)
  {
    if (CompareUtil.equalsNullSafe((Object) value, (Object) "LF"))
      return LF;
    if (CompareUtil.equalsNullSafe((Object) value, (Object) "CR"))
      return CR;
    if (CompareUtil.equalsNullSafe((Object) value, (Object) "CRLF"))
      return CRLF;
    if (CompareUtil.equalsNullSafe((Object) value, (Object) "native"))
      return NATIVE;
    else
      return AS_IS;
  }

  private final String value;
  private final String label;

  private EolStyle(String name, String _label, String _value)
  {
    super(name);
    REGISTRY.add(this);
    value = _value;
    label = _label;
  }

  public String getValue()
  {
    return value;
  }

  public String getLabel()
  {
    return label;
  }
}
