/*
 * Delete action for the proxy table that refuses to delete while a repository profile still uses a
 * selected proxy. It checks the panel's profiles against the selection and shows one error naming
 * the first conflicting proxy and profile; otherwise it hands the selection to the normal table
 * delete.
 */
package talvatra;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class ProxyDeleteGuard extends TableAction {
    final ProxyListPanel panel;

    ProxyDeleteGuard(ProxyListPanel panel, Selection3 selection, TableController valueContext) {
        super(selection, valueContext);
        this.panel = panel;
    }

    protected void perform(@NotNull Selection3 selection) {
        Set set = selection.getSelectedItems();
        // Relies on panel.profiles having been set by ProxyListPanel.load. Profiles that are not
        // AbstractRepositoryProfile are skipped, and the first match returns, so nothing is
        // deleted even if other selected proxies are unused.
        for (ConnectionProfile profile : (Collection<ConnectionProfile>) panel.profiles) {
            if (!(profile instanceof AbstractRepositoryProfile)) {
                continue;
            }

            AbstractRepositoryProfile repositoryProfile = (AbstractRepositoryProfile) profile;
            ProxySettings proxy = repositoryProfile.getProxy();
            if (set.contains(proxy)) {
                Dialogs.showError("Delete Proxy", "Could not delete proxy " + proxy.getName() + ".", "This proxy is used by the repository profile " + repositoryProfile.getName() + ".", false, panel.context);
                return;
            }
        }
        super.perform(selection);
    }

    @Override
    protected void perform(Object o) {
        perform((Selection3) o);
    }
}
