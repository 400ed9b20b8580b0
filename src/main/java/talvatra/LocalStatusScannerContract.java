package talvatra;

/**
 * The local status scan of one working copy, over its directories (T).
 */
interface LocalStatusScannerContract<T> extends LockScanResult<T> {
}
