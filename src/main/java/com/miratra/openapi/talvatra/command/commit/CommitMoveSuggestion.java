package com.miratra.openapi.talvatra.command.commit;

import java.util.Set;

import com.miratra.openapi.talvatra.file.Path;

/**
 * A move that the commit suggests to a plug-in: the target path and the paths it may have come from.
 */
public interface CommitMoveSuggestion {
    Path getTo();

    /**
     * The possible sources, as CommitMoveSuggestionSource objects.
     */
    Set getSources();
}
