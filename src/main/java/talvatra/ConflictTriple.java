/*
 * Pairs a conflicted entry with its three conflict files as entry paths. find checks the disk
 * beside the entry's file, picks the local copy and the oldest and newest revision files by the
 * number after ".r", and makes each a sibling under the entry's parent. Triples are equal when
 * their targets are.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A conflicted file with the three files beside it: the base revision (NAME.rOLD), the local
 * version (NAME.mine) and the repository revision (NAME.rNEW).
 */
public final class ConflictTriple {
    private final EntryPath target;
    private final EntryPath base;
    private final EntryPath local;
    private final EntryPath repository;

    public ConflictTriple(@NotNull EntryPath target, @NotNull EntryPath base, @NotNull EntryPath local, @NotNull EntryPath repository) {
        this.target = target;
        this.base = base;
        this.local = local;
        this.repository = repository;
    }

    /**
     * The triple of the entry, or null unless its local file and two revision copies exist.
     */
    public static ConflictTriple find(@NotNull EntryPath entry) {
        File file = entry.getFile();
        // The ".mine" name is tried first; ".working" only when no ".mine" file exists.
        File mine = new File(file.getPath() + ".mine");
        if (!mine.isFile()) {
            mine = new File(file.getPath() + ".working");
        }
        List<File> revisions = WorkingCopyFiles.findRevisionFiles(file);
        // Fewer than two revision files leave no base and repository to tell apart.
        if (!mine.isFile() || revisions.size() < 2) {
            return null;
        }
        File oldest = null;
        File newest = null;
        // With foo.r5 and foo.r9, base becomes foo.r5 and repository foo.r9; any revision in
        // between is ignored.
        for (File revision : revisions) {
            if (oldest == null || revisionOf(revision) < revisionOf(oldest)) {
                oldest = revision;
            }
            if (newest == null || revisionOf(revision) > revisionOf(newest)) {
                newest = revision;
            }
        }
        EntryPath parent = entry.getParent(true);
        return new ConflictTriple(entry, EntryPath.child(parent, oldest.getName()), EntryPath.child(parent, mine.getName()),
                EntryPath.child(parent, newest.getName()));
    }

    private static long revisionOf(File revisionFile) {
        String name = revisionFile.getName();
        // Takes the text after the last ".r": for foo.txt.r12 that is 12; other text there makes
        // parseLong throw.
        return Long.parseLong(name.substring(name.lastIndexOf(".r") + 2));
    }

    public EntryPath getTarget() {
        return target;
    }

    public EntryPath getBase() {
        return base;
    }

    public EntryPath getLocal() {
        return local;
    }

    public EntryPath getRepository() {
        return repository;
    }

    @Override
    public boolean equals(Object o) {
        // Only the target counts, matching hashCode.
        return o instanceof ConflictTriple && ((ConflictTriple) o).target.equals(target);
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }

    public String toString() {
        return target + " (" + base + ", " + local + ", " + repository + ")";
    }
}
