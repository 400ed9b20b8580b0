package talvatra;

/**
 * TODO-DOC
 */
final class ProgressAwareRunnable implements Runnable {
}
