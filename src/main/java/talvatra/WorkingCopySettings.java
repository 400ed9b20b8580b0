/*
 * Working copy options for one project, each with a getter and setter, persisted under fixed keys
 * by writeSettings and readSettings. Several getters substitute a default the first time they find
 * their field null, so callers never see null from them. The constructor turns auto-props and
 * binary patterns on, and every other boolean starts false. readSettings falls back to the current
 * values, migrates the older comma-separated ignore key, and builds binary patterns from the
 * application's configured binary extensions when none are stored.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class WorkingCopySettings implements Copyable {
  /**
   * Read only in readSettings, to build default binary patterns from the configured binary
   * extensions.
   */
  private final ApplicationSettings2 configuration;
  private boolean useCommitTimes;
  private boolean useAutoPropsFromConfigFile;
  private boolean keepMergeInputFiles;
  private ExternalsMode globalIgnoreOption;
  private CharacterValue globalIgnorePatterns;
  private EolStyle eolStyle;
  private SvnAddMode eolInconsistentAction;
  private NativeEolStyle nativeEolStyle;
  private NeedsLockMode needsLock;
  private boolean keepLocksOnCommit;
  private KeywordFlags keywordSubstitution;
  private boolean useBinaryPatterns;
  private CharacterValue binaryPattern;
  private boolean useConflictExtensions;
  private CharacterValue conflictExtensions;
  /**
   * Zero means the automatic lock scan is off; LocksPanel treats any positive value as on.
   */
  private int locksAutomaticScanDelaySecs;

  public WorkingCopySettings(@NotNull ApplicationSettings2 configuration) {
    // These two options start enabled, while every other boolean field starts false.
    this.useAutoPropsFromConfigFile = true;
    this.useBinaryPatterns = true;

    this.configuration = configuration;
  }

  public boolean isUseCommitTimes() {
    return useCommitTimes;
  }

  public void setUseCommitTimes(boolean useCommitTimes) {
    this.useCommitTimes = useCommitTimes;
  }

  public boolean isUseAutoPropsFromConfigFile() {
    return useAutoPropsFromConfigFile;
  }

  public void setUseAutoPropsFromConfigFile(boolean useAutoPropsFromConfigFile) {
    this.useAutoPropsFromConfigFile = useAutoPropsFromConfigFile;
  }

  public boolean isKeepMergeInputFiles() {
    return keepMergeInputFiles;
  }

  public void setKeepMergeInputFiles(boolean keepMergeInputFiles) {
    this.keepMergeInputFiles = keepMergeInputFiles;
  }

  public ExternalsMode getGlobalIgnoreOption() {
    // A null field is replaced with COMMAND_LINE on first read, and the default then stays in the
    // field.
    if (globalIgnoreOption == null) {
      globalIgnoreOption = ExternalsMode.COMMAND_LINE;
    }

    return globalIgnoreOption;
  }

  public void setGlobalIgnoreOption(@NotNull ExternalsMode globalIgnoreOption) {
    this.globalIgnoreOption = globalIgnoreOption;
  }

  public EolStyle getEolStyle() {
    if (eolStyle == null) {
      eolStyle = EolStyle.NATIVE;
    }

    return eolStyle;
  }

  public void setEolStyle(EolStyle eolStyle) {
    this.eolStyle = eolStyle;
  }

  public SvnAddMode getEolInconsistentAction() {
    if (eolInconsistentAction == null) {
      eolInconsistentAction = SvnAddMode.ADD_AS_IS_MODE;
    }

    return eolInconsistentAction;
  }

  public void setEolInconsistentAction(SvnAddMode eolInconsistentAction) {
    this.eolInconsistentAction = eolInconsistentAction;
  }

  public NativeEolStyle getNativeEolStyle() {
    if (nativeEolStyle == null) {
      nativeEolStyle = NativeEolStyle.PLATFORM_DEFAULT;
    }

    return nativeEolStyle;
  }

  public void setNativeEolStyle(NativeEolStyle nativeEolStyle) {
    this.nativeEolStyle = nativeEolStyle;
  }

  public CharacterValue getGlobalIgnorePatterns() {
    if (globalIgnorePatterns == null) {
      // The default is an empty, newline-separated list.
      globalIgnorePatterns = new CharacterValue("", '\n');
    }

    return globalIgnorePatterns;
  }

  public void setGlobalIgnorePatterns(CharacterValue globalIgnorePatterns) {
    this.globalIgnorePatterns = globalIgnorePatterns;
  }

  public boolean isUseBinaryPatterns() {
    return useBinaryPatterns;
  }

  public void setUseBinaryPatterns(boolean useBinaryPatterns) {
    this.useBinaryPatterns = useBinaryPatterns;
  }

  public CharacterValue getBinaryPattern() {
    if (binaryPattern == null) {
      // When unset, the binary patterns default to two entries, *.ai and *.pdf, separated by a
      // newline.
      binaryPattern = new CharacterValue("*.ai\n*.pdf", '\n');
    }

    return binaryPattern;
  }

  public void setBinaryPattern(CharacterValue binaryPattern) {
    this.binaryPattern = binaryPattern;
  }

  public boolean isUseConflictExtensions() {
    return useConflictExtensions;
  }

  public void setUseConflictExtensions(boolean useConflictExtensions) {
    this.useConflictExtensions = useConflictExtensions;
  }

  public CharacterValue getConflictExtensions() {
    if (conflictExtensions == null) {
      conflictExtensions = new CharacterValue("", '\n');
    }

    return conflictExtensions;
  }

  public void setConflictExtensions(CharacterValue conflictExtensions) {
    this.conflictExtensions = conflictExtensions;
  }

  public boolean isKeepLocksOnCommit() {
    return keepLocksOnCommit;
  }

  public void setKeepLocksOnCommit(boolean keepLocksOnCommit) {
    this.keepLocksOnCommit = keepLocksOnCommit;
  }

  public NeedsLockMode getNeedsLock() {
    if (needsLock == null) {
      // Like the other enum getters, this stores its default in the field on first read.
      needsLock = NeedsLockMode.DEFAULT;
    }

    return needsLock;
  }

  public void setNeedsLock(NeedsLockMode needsLock) {
    this.needsLock = needsLock;
  }

  public KeywordFlags getKeywordSubstitution() {
    if (keywordSubstitution == null) {
      keywordSubstitution = KeywordFlags.NONE;
    }

    return keywordSubstitution;
  }

  public void setKeywordSubstitution(KeywordFlags keywordSubstitution) {
    this.keywordSubstitution = keywordSubstitution;
  }

  public int getLocksAutomaticScanDelaySecs() {
    return locksAutomaticScanDelaySecs;
  }

  public void setLocksAutomaticScanDelaySecs(int locksAutomaticScanDelaySecs) {
    this.locksAutomaticScanDelaySecs = locksAutomaticScanDelaySecs;
  }

  // Settings persistance

  public void writeSettings(@NotNull SettingsWriter writer) {
    writer.writeBoolean("useCommitTimes", useCommitTimes);

    writer.writeBoolean("useAutoPropsFromConfigFile", useAutoPropsFromConfigFile);

    writer.writeBoolean("keepMergeInputFiles", keepMergeInputFiles);

    // The enum fields are passed as stored and may still be null, whereas the pattern fields go
    // through their getters and always yield text.
    Settings2.writeEnum(writer, "globalIgnoreOption", globalIgnoreOption);

    writer.writeString("globalIgnorePatterns", getGlobalIgnorePatterns().toText('\n'));

    Settings2.writeEnum(writer, "eolStyle", eolStyle);

    Settings2.writeEnum(writer, "eolInconsistentAction", eolInconsistentAction);

    Settings2.writeEnum(writer, "nativeEolStyle", nativeEolStyle);

    Settings2.writeEnum(writer, "needsLock", needsLock);

    writer.writeBoolean("keepLocksOnCommit", keepLocksOnCommit);

    writer.writeString("keywordSubstitution", KeywordFlags.toFlagLetters(keywordSubstitution));

    writer.writeInt("locksAutomaticScanDelaySecs", locksAutomaticScanDelaySecs);

    writer.writeBoolean("useBinaryPatterns", useBinaryPatterns);

    // The key "binaryPattern2" is the one readSettings checks to decide whether patterns were
    // stored.
    writer.writeString("binaryPattern2", getBinaryPattern().toText('\n'));

    writer.writeBoolean("useConflictExtensions", useConflictExtensions);

    writer.writeString("conflictExtensions", getConflictExtensions().toText('\n'));
  }

  public void readSettings(@NotNull Reader reader) throws ReadException {
    // Each read passes the current value as its fallback, so a missing key keeps the value set by
    // the constructor or by earlier code.
    useCommitTimes = reader.readBoolean("useCommitTimes", useCommitTimes);

    useAutoPropsFromConfigFile = reader.readBoolean("useAutoPropsFromConfigFile", useAutoPropsFromConfigFile);

    keepMergeInputFiles = reader.readBoolean("keepMergeInputFiles", keepMergeInputFiles);

    globalIgnoreOption = (ExternalsMode)Settings2.readEnum(reader, "globalIgnoreOption", globalIgnoreOption, ExternalsMode.values);

    // The older "globalIgnorePattern" value is comma-separated
    String globalIgnorePatternsDefault = reader.readString("globalIgnorePattern", "");

    if (globalIgnorePatternsDefault != null) {
      // Migrates the old comma-separated value to one pattern per line, so "*.o,*.tmp" becomes
      // "*.o" and "*.tmp" on separate lines.
      globalIgnorePatternsDefault = globalIgnorePatternsDefault.replace(',', '\n');
    }
    else {
      globalIgnorePatternsDefault = globalIgnorePatterns.toText('\n');
    }

    // The newer key wins when present, and the migrated old value is used only as its fallback.
    String text = reader.readString("globalIgnorePatterns", globalIgnorePatternsDefault);

    // A null text leaves the field null, and getGlobalIgnorePatterns then restores the empty
    // default on next access.
    globalIgnorePatterns = (text != null ? new CharacterValue(text, '\n') : null);

    eolStyle = (EolStyle)Settings2.readEnum(reader, "eolStyle", eolStyle, EolStyle.VALUES);

    eolInconsistentAction = (SvnAddMode)Settings2.readEnum(reader, "eolInconsistentAction",
      eolInconsistentAction, SvnAddMode.modes);

    nativeEolStyle = (NativeEolStyle)Settings2.readEnum(reader, "nativeEolStyle", nativeEolStyle, NativeEolStyle.DEFAULT);

    needsLock = (NeedsLockMode)Settings2.readEnum(reader, "needsLock", needsLock, NeedsLockMode.VALUES);

    keepLocksOnCommit = reader.readBoolean("keepLocksOnCommit", keepLocksOnCommit);

    // No current value is passed as a fallback, so the field always takes whatever
    // KeywordFlags.parse returns for the read text.
    keywordSubstitution = KeywordFlags.parse(reader.readString("keywordSubstitution", (String)null));

    locksAutomaticScanDelaySecs = reader.readInt("locksAutomaticScanDelaySecs", locksAutomaticScanDelaySecs);

    // A null result from this first read means no patterns were stored, which triggers the
    // derivation below.
    String binaryPatternDefault = reader.readString("binaryPattern2", (String)null);

    if (binaryPatternDefault == null) {
      // Without stored patterns, build them from the configured binary extensions
      String binaryExtensions = configuration.getBinaryExtensions();

      if (binaryExtensions != null) {
        StringBuilder builder = new StringBuilder();

        // Splits the trimmed comma list and adds one "*." line per extension that survives
        // cleanExtension; for example "ai,pdf" gives "*.ai" and "*.pdf" lines if both pass
        // unchanged.
        for (String extension : StringUtils.split(StringUtils.trim(binaryExtensions), ",", false)) {
          extension = StringUtils.cleanExtension(extension);

          if (extension != null) {
            builder.append("*.");
            builder.append(extension);
            builder.append('\n');
          }
        }

        // This can be an empty string when no extension survives cleaning.
        binaryPatternDefault = builder.toString();
      }
      else {
        // With no configured extensions, the current patterns are used, which defaults to *.ai and
        // *.pdf if they were never set.
        binaryPatternDefault = getBinaryPattern().toText('\n');
      }
    }

    // A stored value wins; otherwise the stored or derived default chosen above is used.
    binaryPattern = new CharacterValue(reader.readString("binaryPattern2", binaryPatternDefault), '\n');

    // binaryPatternDefault is never null here. When the flag is absent, an empty derived list
    // turns binary patterns off and any non-empty text turns them on.
    useBinaryPatterns = reader.readBoolean("useBinaryPatterns", binaryPatternDefault.length() > 0);

    useConflictExtensions = reader.readBoolean("useConflictExtensions", useConflictExtensions);

    // The fallback goes through the getter, so a missing key yields the current list or the empty
    // default.
    conflictExtensions = new CharacterValue(reader.readString("conflictExtensions", getConflictExtensions().toText('\n')), '\n');
  }
}
