/*
 * Window task that runs after the keyword flags are collected. It shows KeywordSettingsDialog
 * seeded with the common settings, which may be null. If the dialog is confirmed, it runs a
 * KeywordSubstitutionFilter that writes svn:keywords non-recursively on the operation's paths.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class KeywordSubstitutionHandler implements WindowTask {
  final TriStateFlagSet settings;
  final KeywordSubstitutionOperation operation;

  KeywordSubstitutionHandler(final KeywordSubstitutionOperation operation, final TriStateFlagSet settings) {
    this.operation = operation;
    this.settings = settings;
  }

  public void run(@NotNull final ParentWindow owner) {
    final KeywordSettingsDialog dialog = new KeywordSettingsDialog(settings, owner);
    // Cancelling ends the flow without writing any property.
    if (!dialog.showModal()) {
      return;
    }

    final TriStateFlagSet settings = dialog.getValues();
    final KeywordSubstitutionFilter filter = new KeywordSubstitutionFilter(this, operation.paths, "svn:keywords",
        false, settings);
    TaskRunner.run(operation.context, filter, Strings.of(KeywordTexts.changeKeywordSubstitutionName(), true));
  }
}
