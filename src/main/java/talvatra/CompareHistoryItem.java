package talvatra;

import java.util.Iterator;

/**
 * A remembered compare (profile, from path, to path) in the History menu of the compare page;
 * choosing it puts these values back into the page.
 */
final class CompareHistoryItem extends Task {
    private final CompareSettings settings;
    private final ConnectionProfile profile;
    private final LocationSelector2 profileSelector;
    private final UrlPathChooser fromChooser;
    private final UrlPathChooser toChooser;

    /**
     * The item, or null when no offered profile has the remembered profile's URL.
     */
    static CompareHistoryItem create(CompareSettings settings, LocationSelector2 profileSelector,
                                     UrlPathChooser fromChooser, UrlPathChooser toChooser) {
        for (Iterator it = profileSelector.getLocations().iterator(); it.hasNext(); ) {
            ConnectionProfile profile = (ConnectionProfile) it.next();
            if (profile.getUrl() != null && profile.getUrl().equals(settings.getProfile())) {
                return new CompareHistoryItem(settings, profile, profileSelector, fromChooser, toChooser);
            }
        }
        return null;
    }

    private CompareHistoryItem(CompareSettings settings, ConnectionProfile profile, LocationSelector2 profileSelector,
                               UrlPathChooser fromChooser, UrlPathChooser toChooser) {
        this.settings = settings;
        this.profile = profile;
        this.profileSelector = profileSelector;
        this.fromChooser = fromChooser;
        this.toChooser = toChooser;
        setLabel(profile.getName() + ": " + settings.getFromLocation() + " - " + settings.getToLocation());
    }

    @Override
    public void run() {
        profileSelector.select(profile);
        fromChooser.setUrl(settings.getFromLocation());
        toChooser.setUrl(settings.getToLocation());
    }
}
