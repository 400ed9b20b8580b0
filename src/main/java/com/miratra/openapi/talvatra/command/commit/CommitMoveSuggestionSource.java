package com.miratra.openapi.talvatra.command.commit;

import com.miratra.openapi.talvatra.file.Path;

/**
 * One possible source of a suggested move, with how likely it is (0 to 1).
 */
public interface CommitMoveSuggestionSource {
    Path getSource();

    double getProbability();
}
