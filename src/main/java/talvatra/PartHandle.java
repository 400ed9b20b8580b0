package talvatra;

/**
 * A directory part of the working-copy model while a scan builds it.
 */
public interface PartHandle {
    ModelPath getPath();
}
