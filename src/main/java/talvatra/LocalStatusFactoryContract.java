package talvatra;

/**
 * Creates the local status scan of each working copy of a model.
 */
interface LocalStatusFactoryContract extends LockScanner {
}
