package talvatra;

import org.jetbrains.annotations.Nullable;

/**
 * Told how a merge runs: its start, each item it touches, its messages and its end (the merge
 * preview's listener; the output panel's ProgressListener is another class).
 */
interface MergeProgressListener {
    void onStart(StartEvent event);

    void onItem(ItemEvent kind, @Nullable PathNode node, String path, ItemDetails details);

    void onMessage(String message);

    void onFinish();
}
