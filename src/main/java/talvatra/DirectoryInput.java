/*
 * Wraps a text field that holds a repository directory, and turns its text into a checked
 * ModelPath. Every read goes through readDirectory, which parses, formats and parses again, so
 * callers see a normalized path. Blank text yields null and unparsable text a CommandException. A
 * focus listener writes the normalized form back into the field when it loses focus.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class DirectoryInput {

  final TextField field;


  public DirectoryInput(TextField field) {
    this.field = field;
    this.field.getTextComponent().addFocusListener(new DirectoryInputFocusListener(this));
    this.field.setColumns2(10);
  }


  /**
   * Any parse failure becomes null, so null covers both blank and invalid text.
   */
  public ModelPath getDirectoryOrNull() {
    try {
      return readDirectory();
    } catch (CommandException e) {
      return null;
    }
  }


  public void setDirectory(ModelPath dir) {
    String newDirStr = toPathString(dir);
    // The field is only rewritten when the formatted text differs; an equal value leaves the
    // current text as it is.
    if (!CompareUtil.equalsNullSafe(newDirStr, field.getTextField().getText())) {
       field.setText(newDirStr);
     }
  }


  public ModelPath getValidDirectory(boolean allowRelative) throws CommandException {
    ModelPath dir = readDirectory();

    // Blank text arrives here as null and is rejected as well.
    if (dir == null || (!allowRelative && dir.isRelative())) {
      throw new CommandException(field, "Please enter a valid directory.");
    }

    // Each segment is checked, e.g. "trunk/../tags" fails on its second segment.
    List segments = FileNameFormatter.segments(dir);
    for (Iterator iter = segments.iterator(); iter.hasNext();) {
      ModelPath segment = (ModelPath) iter.next();
      String seg = segment.asString();
      if ("..".equals(seg)) {
        throw new CommandException(field, "Path must not contain '..'.");
      } else if (".".equals(seg)) {
        throw new CommandException(field, "Path must not contain '.'.");
      }
    }

    return dir;
  }


  /**
   * Only emptiness and relativity are checked here; unlike getValidDirectory, "." and ".."
   * segments pass.
   */
  public void checkValidDirectory(boolean allowRelative) throws ValidationException {
    try {
      ModelPath dir =readDirectory();
      if (dir != null && (allowRelative || !dir.isRelative())) {
        return ;
      }
    } catch (CommandException e) {
      // ignore
    }
    throw new ValidationException("Please enter a valid directory.");
  }


  public void trimToLastSegment() {
    String commitDir = field.requireValue();
    int SVN_SEGMENT_SEPARATOR_CHAR = '/';
    // Selects the text after the last '/', e.g. "trunk/src/app" gives pos 9 and selects 10 to 13
    // ("app"). With no '/', pos is -1 and the whole text is selected; text ending in '/' selects
    // nothing.
    int pos = commitDir.lastIndexOf(SVN_SEGMENT_SEPARATOR_CHAR);
    if (pos + 1 < commitDir.length()) {
      field.selectRange(pos + 1, commitDir.length());
    }
  }


  private String toPathString(ModelPath dir) {
    return dir != null ? FileNameFormatter.format(dir) : null;
  }


  ModelPath parsePath(String dirStr) throws CommandException {
    if (StringUtils.isBlank(dirStr)) {
      return null;
    } else {
      if (!ModelPath.isValid(dirStr)) {
        throw new CommandException(field, Labels.invalidValue(field.getLabelText()));
      }
      return ModelPath.parse(dirStr);
    }
  }
  
  
  private ModelPath readDirectory() throws CommandException {
    // The inner parse checks the raw text, formatting gives the canonical string, and the outer
    // parse turns it back into a path. A blank field stays null through both steps.
    return parsePath(toPathString(parsePath(field.getValue())));
  }

}
