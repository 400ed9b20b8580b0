package talvatra;

/**
 * Supplies the key strokes of the windows that show logs.
 */
public interface LogDataSource {
    Accelerators getAccelerators();
}
