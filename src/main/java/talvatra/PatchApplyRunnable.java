/*
 * Carries a patch run's results, issues and patch root. When run, it passes them to PatchReporter
 * together with the applier's patch file and options.
 */
package talvatra;

import java.util.List;

class PatchApplyRunnable implements Runnable {
  final List context;
  final List issues;
  final EntryPath root;
  final PatchApplier applier;

  PatchApplyRunnable(final PatchApplier applier, final List context, final List issues, final EntryPath root) {
    this.applier = applier;
    this.context = context;
    this.issues = issues;
    this.root = root;
  }

  public void run() {
    PatchReporter.report(this.context, applier.patchFile, this.issues, this.root, applier.patchOptions);
  }
}
