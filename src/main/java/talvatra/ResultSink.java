package talvatra;

/**
 * Takes the merge confirmed in the preview.
 */
public interface ResultSink {
    void accept(MergeOutput output);
}
