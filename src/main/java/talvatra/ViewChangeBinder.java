/*
 * A HasChangesFilter bound to a Selection3 that, when perform runs, hands its stored command to
 * the result handler. The constructor checks its arguments and then registers the binder as a
 * listener on that selection.
 */
package talvatra;

final class ViewChangeBinder extends HasChangesFilter {
    private final SvnOperation command;
    private final ResultHandler2 listener;

    public ViewChangeBinder(final Selection3 selection3, final SvnOperation command, final ResultHandler2 listener) {
        super(selection3);
        if (selection3 == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (command == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        this.command = command;
        this.listener = listener;
        selection3.addListener(this);
    }

    @Override
    protected final void perform(final Selection3 selection) {
        if (selection == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // The selection is only checked for null; the handler receives the command, not the
        // selection.
        this.listener.handle(this.command);
    }
}
