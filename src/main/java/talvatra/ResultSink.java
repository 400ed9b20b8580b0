package talvatra;

/**
 * Takes the merge confirmed in the preview, and gives the project window the merge runs in.
 */
public interface ResultSink {
    void accept(MergeOutput output);

    MergeContext getContext();
}
