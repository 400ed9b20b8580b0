/*
 * Operation that opens a checkout dialog for the current selection and, once the dialog is
 * confirmed, completes the checkout against the repository context. The constructor rejects null
 * arguments, keeps the request, session, source context and window, and registers itself with the
 * given operation context. perform casts its argument and hands it to runCheckout. runCheckout
 * builds a CheckoutController around the location from resolveLocation and the working-copy
 * manager's state.
 */
package talvatra;

public final class CheckoutAction2 extends OperationBase {
    private final CheckoutSettingsHolder checkoutRequest;
    private final OperationContext session;
    private final Context source;
    private final ProjectWindow repositoryContext;

    public CheckoutAction2(OperationContext2 context, CheckoutSettingsHolder checkoutRequest, OperationContext session, Context source, ProjectWindow repositoryContext) {
        super(context);

        if (context == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (checkoutRequest == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (session == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (source == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        if (repositoryContext == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        this.checkoutRequest = checkoutRequest;
        this.session = session;
        this.source = source;
        this.repositoryContext = repositoryContext;

        // Registration comes after every field is assigned, so whatever the context does with this
        // action during register finds them set.
        context.register(this);
    }

    protected void runCheckout(final OperationContext2 context) {
        if (context == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        ParentWindow parent = source.getParentWindow();
        WorkingCopyManager manager = repositoryContext.getPanel();
        CheckoutController checkout = new CheckoutController(resolveLocation(source),
                manager.hasCurrentProject(), manager.getSettings(), null, source.getAppContext(), source.getEditionCheck(), checkoutRequest, session, parent);
        // When showModal returns false the action stops here and the repository context is left
        // untouched.
        if (!checkout.showModal()) return;
        checkout.completeWithRepository(repositoryContext);
    }

    private ConnectionProfile resolveLocation(Context p) {
        // With no repository URL of the selected directory, the controller receives a null
        // location; a URL with no stored profile gets a new one.
        LogEntry3 entry = p.getSelection().getEntry();
        RepositoryUrl url = entry != null ? entry.getUrl() : null;
        if (url == null) return null;
        // Profiles are looked up in the configuration of this action's session client, not in the
        // context passed to runCheckout.
        ApplicationContext2 profiles = session.getSvnClient().getConfiguration();
        ConnectionProfile stored = profiles.findProfile(url);
        return stored != null ? stored : ConnectionProfileFactory.create(profiles.getConnectionContext(), url);
    }

    @Override
    protected void perform(Object context2) {
        // Any argument other than an OperationContext2 fails this cast with ClassCastException; a
        // null passes the cast and is then rejected by runCheckout.
        runCheckout((OperationContext2) context2);
    }
}
