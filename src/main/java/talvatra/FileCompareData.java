/*
 * Holds one file compare: a fixed path and optional left and right peg locations, plus the
 * documents and resolution specs that setDocuments fills in later. Which sides are present decides
 * the change kind and the repository and working-copy flags. createComparison and createView pass
 * the loaded documents' content, or null where a document is missing, to Comparison.create
 * together with the specs and the forceText flag.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds compare specification and loaded document data for the file compare session.
 */
final class FileCompareData implements ChangeEntry {
    private final ModelPath path;
    private final PegLocation leftSide;
    private final PegLocation rightSide;
    /**
     * Stays null until setCompareType is called.
     */
    private ChangeType compareType;
    private ComparisonDocument leftDocument;
    private Resolution leftSpec;
    private ComparisonDocument rightDocument;
    private Resolution rightSpec;
    /**
     * Boxed so it can stay null until setDocuments runs; the value is passed on to
     * Comparison.create as given.
     */
    private Boolean forceText;

    public FileCompareData(@NotNull ModelPath path, @Nullable PegLocation leftSide, @Nullable PegLocation rightSide) {
        this.path = path;
        this.leftSide = leftSide;
        this.rightSide = rightSide;
    }

    @NotNull
    public ModelPath getPath() {
        return path;
    }

    public boolean hasLeftDocument() {
        // A document object whose content is null counts as absent.
        return leftDocument != null && leftDocument.getContent() != null;
    }

    public boolean hasRightDocument() {
        return rightDocument != null && rightDocument.getContent() != null;
    }

    public Comparison createComparison(ParentWindow window) {
        // Either document may be null, and a missing one contributes null content; the
        // CompareFlags value is fixed here for every comparison.
        return Comparison.create(leftSpec, rightSpec, leftDocument != null ? leftDocument.getContent() : null, rightDocument != null ? rightDocument.getContent() : null, forceText, new CompareFlags(524288), window);
    }

    public RepositoryPath getNode() {
        // Returns the same path object as getPath, typed as RepositoryPath.
        return path;
    }

    /**
     * Added without a left side, removed without a right side, modified otherwise.
     */
    public ChangeKind getAction() {
        // Example: no left side and a right side gives ADDED; if both sides are null, the left
        // check comes first, so the result is also ADDED.
        return leftSide == null ? ChangeKind.ADDED : rightSide == null ? ChangeKind.REMOVED : ChangeKind.MODIFIED;
    }

    /**
     * The left side is the older one.
     */
    public boolean isInRepository() {
        return leftSide != null;
    }

    /**
     * True when a right (newer) side exists, mirroring isInRepository.
     */
    public boolean isInWorkingCopy() {
        return rightSide != null;
    }

    public ChangeView createView(ParentWindow parent) {
        return new ChangeView(createComparison(parent));
    }

    public String toString() {
        // A missing side prints as "null", so an added file reads as "null/" followed by the right
        // location.
        return leftSide + "/" + rightSide + ObjectText.suffix(this);
    }

    public ComparisonDocument getLeftDocument() {
        return leftDocument;
    }

    public ComparisonDocument getRightDocument() {
        return rightDocument;
    }

    public ChangeType getCompareType() {
        return compareType;
    }

    public void setCompareType(ChangeType compareType) {
        this.compareType = compareType;
    }

    public PegLocation getLeftSide() {
        return leftSide;
    }

    public PegLocation getRightSide() {
        return rightSide;
    }

    /**
     * Replaces all five loaded values at once; FileCompareSession's constructor checks both
     * documents afterwards, so this must be called before a session is built.
     */
    public void setDocuments(ComparisonDocument leftDocument, Resolution leftSpec, ComparisonDocument rightDocument, Resolution rightSpec, Boolean forceText) {
        this.leftDocument = leftDocument;
        this.leftSpec = leftSpec;
        this.rightDocument = rightDocument;
        this.rightSpec = rightSpec;
        this.forceText = forceText;
    }
}
