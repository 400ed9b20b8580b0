/*
 * Producer that UpdateCommand.execute runs through invokeAndWait. It opens the update dialog for
 * the given roots with a fresh ChangeRegistry, the cache's file-root flag, the options, the update
 * context and a repository cache from the environment. It returns the dialog's handler.
 */
package talvatra;

import java.util.List;

class UpdateSessionFactory implements Producible {
    final SvnEnvironment env;
    final List files;
    final StatusCache cache;
    final UpdateOptions options;
    final UpdateContext updateContext;
    final ParentWindow parent;
    final UpdateCommand command;

    UpdateSessionFactory(UpdateCommand command, SvnEnvironment env, List files, StatusCache cache, UpdateOptions options, UpdateContext updateContext, ParentWindow parent) {
        this.command = command;
        this.env = env;
        this.files = files;
        this.cache = cache;
        this.options = options;
        this.updateContext = updateContext;
        this.parent = parent;
    }
    public UpdateHandler produce() {
        return UpdateDialog.create(new ChangeRegistry(), this.files, this.cache.isFileRoot(), this.options, this.updateContext, this.env.createRepositoryCache(this.env), this.parent);
    }
}
