/*
 * Enumeration of three add modes, each pairing a name and a label with the matching
 * ISvnAddParameters.Action.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.wc2.ISvnAddParameters;

public final class SvnAddMode extends EnumBase implements Displayable {
  /**
   * Declared before the constants because static fields are initialized in text order and each
   * constructor appends to this list; if it were declared after them, it would still be null at
   * that point.
   */
  private static final List allModes = new ArrayList();
  public static final SvnAddMode ADD_AS_IS = new SvnAddMode("add-as-is", "Add 'As Is'", ISvnAddParameters.Action.ADD_AS_IS);
  public static final SvnAddMode ADD_AS_BINARY = new SvnAddMode("add-as-binary", "Add as Binary", ISvnAddParameters.Action.ADD_AS_BINARY);
  public static final SvnAddMode REPORT_ERROR_MODE = new SvnAddMode("report-error", "Report Error", ISvnAddParameters.Action.REPORT_ERROR);
  /**
   * The names the working-copy settings and their page use for ADD_AS_IS (the default) and
   * ADD_AS_BINARY.
   */
  public static final SvnAddMode ADD_AS_IS_MODE = ADD_AS_IS;
  public static final SvnAddMode ADD_AS_BINARY_MODE = ADD_AS_BINARY;
  /**
   * Read-only view in declaration order: ADD_AS_IS, ADD_AS_BINARY, REPORT_ERROR_MODE. The aliases
   * reuse existing instances, so they add no entries.
   */
  public static final List modes = Collections.unmodifiableList(allModes);
  private final String label;
  private final ISvnAddParameters.Action svnAction;

  private SvnAddMode(String name, String label, ISvnAddParameters.Action svnAction) {
    super(name);
    this.label = label;
    this.svnAction = svnAction;
    allModes.add(this);
  }

  public String getLabel() {
    return this.label;
  }

  public ISvnAddParameters.Action getSvnAction() {
    return this.svnAction;
  }
}
