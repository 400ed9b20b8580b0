package talvatra;

/**
 * Work that needs a window to open its dialogs over; it is run on the event thread once the
 * window is known.
 */
interface WindowTask {
    void run(ParentWindow parentWindow);
}
