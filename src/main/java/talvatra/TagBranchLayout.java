/*
 * Holds a repository's tag/branch layout: a root URL, a trunk path and ordered lists of branch and
 * tag path patterns, plus a lazily compiled form. Every setter and readFrom reset the compiled
 * cache. getCompiledLayout rebuilds it only when the layout is complete, meaning the trunk is set
 * and both pattern lists are non-empty. writeTo and readFrom use the same keys, and readFrom also
 * falls back to a single-path key for each list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TagBranchLayout implements Copyable {
    private final List branchPathPatterns = new ArrayList();
    private final List tagPathPatterns = new ArrayList();

    private RepositoryUrl root;
    private RepositoryPath trunkPath;

    /**
     * Result of CompiledLayout.compile(this); null until first requested for a complete layout,
     * and again after any change.
     */
    private CompiledLayout compiledLayout;

    public static TagBranchLayout copyOf(TagBranchLayout tagBranchLayout) {
        if (tagBranchLayout == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // The copy shares the same root and trunk objects but gets its own pattern lists. Its
        // compiled cache starts empty and is built on demand.
        TagBranchLayout copy = new TagBranchLayout();

        copy.root = tagBranchLayout.root;
        copy.trunkPath = tagBranchLayout.trunkPath;
        ListUtil.replaceContents(copy.branchPathPatterns, tagBranchLayout.branchPathPatterns);
        ListUtil.replaceContents(copy.tagPathPatterns, tagBranchLayout.tagPathPatterns);

        if (copy == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }

        return copy;
    }

    public static boolean sameLayout(TagBranchLayout layout1, TagBranchLayout layout2) {
        if (layout1 == layout2) {
            return true;
        }

        if (layout1 == null || layout2 == null) {
            return false;
        }

        // Patterns are compared position by position, so the same patterns in a different order
        // make the layouts differ.
        return CompareUtil.equalsNullSafe(layout1.root, layout2.root)
                && CompareUtil.equalsNullSafe(layout1.trunkPath, layout2.trunkPath)
                && listsEqual(layout1.branchPathPatterns, layout2.branchPathPatterns)
                && listsEqual(layout1.tagPathPatterns, layout2.tagPathPatterns);
    }

    public static TagBranchLayout createDefault(RepositoryUrl root) {
        return createLayout(root, "trunk", "branches", "tags");
    }

    public static TagBranchLayout create() {
        return new TagBranchLayout();
    }

    private TagBranchLayout() {
    }

    public RepositoryUrl getRoot() {
        return root;
    }

    public void setRoot(RepositoryUrl root) {
        if (root == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        this.root = root;

        compiledLayout = null;
    }

    public RepositoryPath getTrunkPath() {
        return trunkPath;
    }

    public void setTrunkPath(RepositoryPath trunkPath) {
        this.trunkPath = trunkPath;

        compiledLayout = null;
    }

    /**
     * Returns the live list; changes made through it leave an existing compiled cache in place,
     * unlike setBranchPathPatterns.
     */
    public List getBranchPathPatterns() {
        return branchPathPatterns;
    }

    public void setBranchPathPatterns(List branchPathPatterns) {
        ListUtil.replaceContents(this.branchPathPatterns, branchPathPatterns);

        compiledLayout = null;
    }

    /**
     * Like getBranchPathPatterns, this returns the live list, and changes made through it do not
     * reset the cache.
     */
    public List getTagPathPatterns() {
        return tagPathPatterns;
    }

    public void setTagPathPatterns(List tagPathPatterns) {
        ListUtil.replaceContents(this.tagPathPatterns, tagPathPatterns);

        compiledLayout = null;
    }

    public CompiledLayout getCompiledLayout() {
        // An incomplete layout gets null here, so callers must handle a missing compiled layout.
        if (compiledLayout == null && trunkPath != null && branchPathPatterns.size() > 0 && tagPathPatterns.size() > 0) {
            compiledLayout = CompiledLayout.compile(this);
        }

        return compiledLayout;
    }

    public boolean isComplete() {
        // Uses the same test as getCompiledLayout, so a complete layout is exactly one that
        // getCompiledLayout will compile.
        return trunkPath != null && branchPathPatterns.size() >= 1 && tagPathPatterns.size() >= 1;
    }

    private static boolean listsEqual(List list1, List list2) {
        if (list1.size() != list2.size()) {
            return false;
        } else {
            for (int i = 0; i < list1.size(); i++) {
                if (!CompareUtil.equalsNullSafe(list1.get(i), list2.get(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    private static void readPathPatterns(Reader reader, String bracePathPatternsKey, String singlePathPatternKey, List pathPatterns) {
        // The current list, encoded, is the default value, so a missing key keeps the existing
        // patterns; an empty decoded list falls through to the single-path key.
        List pathPatternValues = FileNameFormatter.decode(reader.get(bracePathPatternsKey, FileNameFormatter.encode(pathPatterns)));
        if (pathPatternValues.isEmpty()) {
            // without a stored pattern list, fall back to the single path value

            String pathPatternValue = reader.get(singlePathPatternKey, (String) null);
            RepositoryPath singlePathPattern = pathPatternValue != null ? RepositoryPath.of(pathPatternValue) : null;
            if (singlePathPattern != null) {
                pathPatternValues.add(RepositoryPath.of(singlePathPattern.getPath() + "/*"));
            }
        }

        // The target list is cleared and refilled in place, so references to it held elsewhere see
        // the new patterns.
        pathPatterns.clear();
        pathPatterns.addAll(pathPatternValues);
    }

    private static TagBranchLayout createLayout(RepositoryUrl root, String trunkPath, String pathPattern, String tagPath) {
        TagBranchLayout layout = new TagBranchLayout();

        layout.setRoot(root);
        layout.setTrunkPath(RepositoryPath.of(trunkPath));
        layout.setBranchPathPatterns(Collections.singletonList(RepositoryPath.of(pathPattern + "/*")));
        layout.setTagPathPatterns(Collections.singletonList(RepositoryPath.of(tagPath + "/*")));

        return layout;
    }

    public void writeTo(SettingsWriter writer) {
        if (writer == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // The root is written even when the layout is incomplete.
        SettingsAccess.writeValue(writer, "root", root);

        // We don't write a layout that is not yet complete.

        if (trunkPath != null && branchPathPatterns.size() > 0 && tagPathPatterns.size() > 0) {
            SettingsAccess.writeValue(writer, "trunkPath", trunkPath);

            writer.put("branchPathPatterns", FileNameFormatter.encode(branchPathPatterns));
            writer.put("tagPathPatterns", FileNameFormatter.encode(tagPathPatterns));
        }
    }

    public void readFrom(Reader reader) throws ReadException {
        if (reader == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // Each current value is the default for its key, so keys missing from the settings leave
        // those fields unchanged.
        root = SettingsAccess.readValue(reader, "root", root);
        trunkPath = SettingsAccess.readValue(reader, "trunkPath", trunkPath);

        readPathPatterns(reader, "branchPathPatterns", "branchPath", branchPathPatterns);
        readPathPatterns(reader, "tagPathPatterns", "tagPath", tagPathPatterns);

        // The paths and patterns may have changed, so the compiled form is dropped and rebuilt on
        // the next request.
        compiledLayout = null;
    }
}
