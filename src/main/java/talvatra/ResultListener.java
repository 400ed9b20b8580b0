package talvatra;

/**
 * Told what to run once the user accepted a merge: the merge operation and its title.
 */
public interface ResultListener {
    void onResult(CompareSpec handler, ActionTitle outcome);
}
