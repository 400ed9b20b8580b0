package talvatra;

/**
 * How a view shows the progress of its background jobs: in its progress panel while a job runs,
 * or only as a busy state.
 */
public enum ProgressStyle {
    DEFAULT, SILENT
}
