/*
 * Producer that CommandListener runs through Initializer.invokeAndWait. It builds the
 * SvnEnvironment from the path resolver, the project's roots and settings, the callback and the
 * server context.
 */
package talvatra;

class ContextSupplier implements Producible {
    final LocalPathResolver resolver;
    final Project2 project;
    final Callback callback;
    final CommandListener listener;

    ContextSupplier(CommandListener listener, LocalPathResolver resolver, Project2 project, Callback callback) {
        this.listener = listener;
        this.resolver = resolver;
        this.project = project;
        this.callback = callback;
    }
    public SvnEnvironment produce() {
        return new SvnEnvironment(this.resolver, this.project.getRoots(), this.project.getSettings(), this.callback, this.listener.server.serverContext);
    }
}
