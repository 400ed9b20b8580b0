package talvatra;

/**
 * How a browser node relates to the tag/branch layout of its repository: the layout root
 * itself, a trunk, branches or tags directory, a branch, a tag, or another pattern match.
 */
public enum ViewMatch {
    EXACT, PARENT, BRANCH, TAG, OTHER
}
