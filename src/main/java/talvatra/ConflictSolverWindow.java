/*
 * A conflict solver frame that reloads when its listener registry reports a settings change.
 * create checks its arguments, takes the dialog presenter from progressFactory and attaches the
 * new window to the given container. onAttach and onDetach tie the listener registration to the
 * frame's attach and detach.
 */
package talvatra;

import java.awt.Container;

public final class ConflictSolverWindow extends ConflictSolverFrame implements SettingsListener {
    private final ListenerRegistry listener;

    public static ConflictSolverFrame create(final String title, final ConflictSolverConfig config,
                                       final ParentContainer container, final ListenerRegistry registry,
                                       final Credentials progressFactory, final AppContext appContext) {
        if (config == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (container == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (appContext == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        final DialogPresenter presenter = progressFactory.getDialogPresenter();
        final ConflictSolverFrame panel = new ConflictSolverWindow(title, config, registry, appContext, presenter);
        panel.attach(container);
        return panel;
    }

    private ConflictSolverWindow(String title, ConflictSolverConfig config, ListenerRegistry listener, AppContext appContext, DialogPresenter presenter) {
        // The superclass gets null as its third argument; the appContext check runs only after the
        // superclass constructor.
        super(title, config, null, appContext, presenter);
        if (appContext == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        this.listener = listener;
    }

    public void onChanged() {
        // Each change notification calls reload.
        reload();
    }

    @Override
    protected void onAttach(final Container container) {
        super.onAttach(container);

        // The listener is added after the superclass attach and removed in onDetach before the
        // superclass detach, so it is registered only while attached.
        listener.addListener(this);
    }

    @Override
    protected void onDetach() {
        listener.removeListener(this);

        super.onDetach();
    }

}
