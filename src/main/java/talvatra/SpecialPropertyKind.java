package talvatra;

/**
 * The extra value a file-table column needs from a status scan: none, the properties, or the
 * author, revision or date of the last change.
 */
public enum SpecialPropertyKind {
    nothingSpecial,
    properties,
    lastAuthor,
    lastRevision,
    lastChanged
}
