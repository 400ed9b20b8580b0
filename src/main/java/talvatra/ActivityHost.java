package talvatra;

/**
 * A window that shows whether it is busy and the pieces of work it runs.
 */
public interface ActivityHost {
    boolean isBusy();

    /**
     * Starts showing a piece of work under the title.
     */
    Activity startActivity(ActionTitle title);
}
