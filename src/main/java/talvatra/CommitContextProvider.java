package talvatra;

/**
 * Everything commit dialogs need: settings, the history source, the accelerator and the editor
 * environment.
 */
public interface CommitContextProvider extends HistorySourceProvider, DialogContext, RecursionOptionsProvider, SettingsProvider
{
  WorkingCopySettings getWorkingCopySettings();

  CommitSettings getCommitSettings();

  Accelerator getAccelerator();

  EditorEnvironment getContext();

  ClientConfig getClientConfig();

  EditionCheck getEditionCheck();

  /**
   * How commits detect moved files.
   */
  SmartMoveOptions getSmartMoveOptions();

  /**
   * The choices the commit dialog's pages keep (line wrapping, merged commits).
   */
  CommitWizardSettings getUiState();
}
