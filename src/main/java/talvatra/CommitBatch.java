package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The part of a commit that goes to one working-copy root: its changes, the suggested moves and
 * the candidates found below it, the commit message, and the batch's place among the roots.
 */
final class CommitBatch {
    private final Set suggestions;
    private final Set candidates;
    private final WorkingCopyProperties workingCopyProperties;
    private final WorkingCopyRoot root;
    private final ChangeList changes;
    private final Set remainingCandidates;
    private final int order;
    private final Set pathsToUnlock = new HashSet();
    private String message;
    private String targetName;

    CommitBatch(Set suggestions, Set candidates, WorkingCopyProperties workingCopyProperties, WorkingCopyRoot root,
                ChangeList changes, String message, Set remainingCandidates, int order) {
        this.suggestions = suggestions;
        this.candidates = candidates;
        this.workingCopyProperties = workingCopyProperties;
        this.root = root;
        this.changes = changes;
        this.message = message;
        this.remainingCandidates = remainingCandidates;
        this.order = order;
        pathsToUnlock.addAll(remainingCandidates);
    }

    /**
     * A copy whose change list and path sets can be edited without touching the original.
     */
    static CommitBatch copy(CommitBatch batch) {
        CommitBatch copy = new CommitBatch(new HashSet(batch.suggestions), new HashSet(batch.candidates),
                batch.workingCopyProperties, batch.root, new ChangeList(batch.changes), batch.message,
                new HashSet(batch.remainingCandidates), batch.order);
        copy.targetName = batch.targetName;
        copy.setPathsToUnlock(batch.pathsToUnlock);
        return copy;
    }

    /**
     * The SuggestedMoves below this root.
     */
    Set getSuggestions() {
        return suggestions;
    }

    /**
     * The locked files of the search (EntryPaths).
     */
    Set getCandidates() {
        return candidates;
    }

    /**
     * The locked files that no change covers: the files to unlock after the commit, at first.
     */
    Set getRemainingCandidates() {
        return remainingCandidates;
    }

    /**
     * The svn: properties that steer commits below this root (bugtraq, log message rules).
     */
    WorkingCopyProperties getWorkingCopyProperties() {
        return workingCopyProperties;
    }

    WorkingCopyRoot getRoot() {
        return root;
    }

    WorkingCopyRoot getChangeTarget() {
        return root;
    }

    /**
     * The live list of changes; edits change the batch.
     */
    ChangeList getChangeList() {
        return changes;
    }

    ChangeList getChanges() {
        return changes;
    }

    String getCommitMessage() {
        return message;
    }

    void setMessage(String message) {
        this.message = message;
    }

    String getTargetName() {
        return targetName;
    }

    void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Position of the root among all roots of the commit; lower ones commit first.
     */
    int getOrder() {
        return order;
    }

    /**
     * The locked paths the user chose to unlock after the commit.
     */
    Set getPathsToUnlock() {
        return Collections.unmodifiableSet(pathsToUnlock);
    }

    void setPathsToUnlock(Set paths) {
        pathsToUnlock.clear();
        pathsToUnlock.addAll(paths);
    }
}
