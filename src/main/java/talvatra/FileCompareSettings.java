/*
 * Holds file-compare preferences: a file-name pattern, a compare type code and the external
 * compare tool settings, all written and read through the settings writer and reader. The static
 * helpers fill a map through the SettingsKey constants, with either the left and right paths,
 * encodings and titles or a single file path. They pass that map, with the external settings, to a
 * new ExternalCompare.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class FileCompareSettings implements Copyable {
  /**
   * Key for the left file to compare.
   */
  public static final SettingsKey leftFileKey = new SettingsKey("leftFile", FileCompareDefaults.defaultLeftFile());

  /**
   * Key for the right file to compare.
   */
  public static final SettingsKey rightFileKey = new SettingsKey("rightFile", FileCompareDefaults.defaultRightFile());

  /**
   * Key for the left encoding of the file to compare.
   */
  public static final SettingsKey leftEncodingKey = new SettingsKey("leftEncoding", FileCompareDefaults.defaultLeftEncoding());

  /**
   * Key for the right encoding of the file to compare.
   */
  public static final SettingsKey rightEncodingKey = new SettingsKey("rightEncoding", FileCompareDefaults.defaultRightEncoding());

  /**
   * Key for the left title of the file to compare.
   */
  public static final SettingsKey leftTitleKey = new SettingsKey("leftTitle", FileCompareDefaults.defaultLeftTitle());

  /**
   * Key for the right title of the file to compare.
   */
  public static final SettingsKey rightTitleKey = new SettingsKey("rightTitle", FileCompareDefaults.defaultRightTitle());

  /**
   * Key for the file to compare.
   */
  public static final SettingsKey fileKey = new SettingsKey("file", FileCompareDefaults.defaultFile());

  /**
   * Wraps the given external settings; when externalCompare is false, the type stays at its
   * default 0.
   */
  public static FileCompareSettings create(@NotNull final ExternalCompareSettings externalFileCompare, final boolean externalCompare) {
    final FileCompareSettings settings = new FileCompareSettings();
    settings.externalFileCompare = externalFileCompare;

    if (externalCompare) {
      settings.useExternalCompare();
    }

    return settings;
  }

  public static FileCompare createLeftRightCompare(@NotNull final FileCompareSettings fileCompareSettings,
                                                   @NotNull final File leftFile, @NotNull final String leftEncoding, @NotNull final String leftTitle,
                                                   @NotNull final File rightFile, @NotNull final String rightEncoding, @NotNull final String rightTitle,
                                                   @NotNull final AppContext context,
                                                   @NotNull final ParentWindow errorReporter) {
    final ExternalCompareSettings externalSettings = fileCompareSettings.getExternalFileCompare();

    final HashMap values = new HashMap();
    // Paths go in as absolute strings; each SettingsKey places its value into the same map that
    // ExternalCompare receives.
    leftFileKey.putInto(leftFile.getAbsolutePath(), values);
    leftEncodingKey.putInto(leftEncoding, values);
    leftTitleKey.putInto(leftTitle, values);
    rightFileKey.putInto(rightFile.getAbsolutePath(), values);
    rightEncodingKey.putInto(rightEncoding, values);
    rightTitleKey.putInto(rightTitle, values);

    return new ExternalCompare(externalSettings, values, "External File Compare", null, context, errorReporter);
  }

  public static FileCompare createFileCompare(@NotNull final FileCompareSettings fileCompareSettings,
                                              @NotNull final File file,
                                              @NotNull final AppContext context,
                                              @NotNull final ParentWindow errorReporter) {
    final ExternalCompareSettings externalSettings = fileCompareSettings.getExternalFileCompare();

    final HashMap values = new HashMap();
    fileKey.putInto(file.getAbsolutePath(), values);

    return new ExternalCompare(externalSettings, values, "External File Compare", null, context, errorReporter);
  }

  private String filePattern = "*";
  /**
   * 0 is the default compare, 1 the external compare and 2 the merge compare, as the is and use
   * methods below map them.
   */
  private int compareType = 0;
  private ExternalCompareSettings externalFileCompare;

  public ExternalCompareSettings getExternalFileCompare() {
    // Created on first access, so callers and writeSettings never get null, even after
    // readSettings stored null for a missing entry.
    if (externalFileCompare == null) {
      externalFileCompare = new ExternalCompareSettings();
    }

    return externalFileCompare;
  }

  public boolean isDefaultCompare() {
    return compareType == 0;
  }

  public boolean isExternalCompare() {
    return compareType == 1;
  }

  public boolean isMergeCompare() {
    return compareType == 2;
  }

  public void useDefaultCompare() {
    compareType = 0;
  }

  public void useExternalCompare() {
    compareType = 1;
  }

  public void useMergeCompare() {
    compareType = 2;
  }

  public String getFilePattern() {
    return filePattern;
  }

  public void setFilePattern(final String filePattern) {
    this.filePattern = filePattern;
  }

  public boolean matchesFilePattern(final String value) {
    // A new matcher is built from the normalized pattern on every call, with ',' as the character
    // given to CharacterValue.
    return new CharacterValue(PatternUtils.normalize(filePattern), ',').matches(value);
  }

  public void writeSettings(@NotNull final SettingsWriter writer) {
    writer.writeString("filePattern", filePattern);
    writer.writeInt("compareType", compareType);
    writer.writeObject("externalFileCompare", getExternalFileCompare());
  }

  public void readSettings(@NotNull final Reader reader) throws ReadException {
    setFilePattern(reader.readString("filePattern", filePattern));
    // A missing type reads as -1 and so fails the range check below.
    this.compareType = reader.readInt("compareType", -1);

    if (!MathUtils.inRange(0, compareType, 2)) {
      // Falls back to a stored boolean "useExternalCompare": true gives type 1, anything else
      // gives 0. Its default comes from isExternalCompare(), which is false here because
      // compareType is already out of range, for example -1.
      this.compareType = reader.readBoolean("useExternalCompare", isExternalCompare()) ? 1 : 0;
    }

    // Assigned directly, not through the getter, so a missing entry leaves null until
    // getExternalFileCompare creates a fresh instance.
    this.externalFileCompare = (ExternalCompareSettings)reader.readObject("externalFileCompare", (Copyable)null);
  }
}
