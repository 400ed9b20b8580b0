package talvatra;

/**
 * Access to the working copy that a local status scan reads, handed on to the status library.
 */
public interface WorkingCopyAccess {
}
