/*
 * Supplies the commit items controller's current root path as an entry path source, reading the
 * controller's field again on every call.
 */
package talvatra;

class ActiveInfoProvider implements EntryPathSource {
  final CommitItemsPanelController panel;

  ActiveInfoProvider(CommitItemsPanelController commititemspanelcontroller) {
    panel = commititemspanelcontroller;
  }

  public EntryPath getEntryPath() {
    return panel.rootPath;
  }
}
