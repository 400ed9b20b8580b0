package talvatra;

// H04-SKELETON
public interface LocalStatusScannerContract<T> {
}
