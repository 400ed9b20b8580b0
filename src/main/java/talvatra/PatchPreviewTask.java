/*
 * Task that restores a remembered patch source. run selects the matching connection profile in the
 * location selector and fills the source and target choosers with the saved paths. create looks up
 * that profile from CompareSettings, and the constructor builds the label shown for the task.
 */
package talvatra;

import java.util.List;

final class PatchPreviewTask extends Task {
    private final ConnectionProfile entry;
    private final ModelPath patchSource;
    private final ModelPath targetSource;
    private final LocationSelector2 owner;
    private final UrlPathChooser sourceSetter;
    private final UrlPathChooser targetSetter;

    public static PatchPreviewTask create(CompareSettings settings, LocationSelector2 selector,
                                          UrlPathChooser sourceSetter, UrlPathChooser targetSetter) {
        RepositoryUrl url = settings.getProfile();
        // No task is made without a profile or a from-location; a missing to-location is allowed.
        if (url == null || settings.getFromLocation() == null) {
            return null;
        } else {
            // The first location whose URL equals the settings' profile wins; if none matches,
            // create returns null.
            for (ConnectionProfile profile : (List<ConnectionProfile>) selector.getLocations()) {
                RepositoryUrl subProfile = profile.getUrl();
                if (!subProfile.equals(url)) {
                    continue;
                }
                return new PatchPreviewTask(profile, settings.getFromLocation(), settings.getToLocation(), selector,
                        sourceSetter, targetSetter);
            }

            return null;
        }
    }

    private PatchPreviewTask(ConnectionProfile entry, ModelPath patchSource, ModelPath targetSource, LocationSelector2 owner,
                             UrlPathChooser sourceSetter, UrlPathChooser targetSetter) {
        this.entry = entry;
        this.patchSource = patchSource;
        this.targetSource = targetSource;
        this.owner = owner;
        this.sourceSetter = sourceSetter;
        this.targetSetter = targetSetter;
        String baseName = entry.getName();
        StringBuilder builder = new StringBuilder();
        builder.append(baseName);
        builder.append(": ");
        builder.append(FileNameFormatter.format(patchSource));
        builder.append(" - ");
        // The label format is "name: source - target", and with no target the source is shown
        // twice. For example, profile "main" with only a source gives "main: S - S", where S is
        // the formatted source.
        builder.append(FileNameFormatter.format(targetSource != null ? targetSource : patchSource));
        setLabel(builder.toString());
    }

    @Override
    public void run() {
        owner.select(entry);
        sourceSetter.setUrl(patchSource);
        targetSetter.setUrl(targetSource);
    }
}
