package com.miratra.openapi.talvatra.command.commit;

/**
 * The configuration phase of a commit: its page, and its options read into or set from a
 * configuration.
 */
public interface ICommitConfigurationPhase {
    /** The page, or null when the phase has none. */
    ICommitPhaseUi getUi();

    void getConfiguration(CommitConfiguration configuration);

    void setConfiguration(CommitConfiguration configuration);
}
