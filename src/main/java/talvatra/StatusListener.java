package talvatra;

import java.io.File;

/**
 * Receives what the status cache answers to a fetch: one event per item, and the items it had to
 * drop from its index.
 */
interface StatusListener {
    void onStatusEvent(StatusEvent event);

    void onInvalidated(File file);
}
