/*
 * Produces the system-tray popup menu on each produce() call and assembles it in a fixed order.
 * The order is: tray file actions, browse and refresh on the project model, a separator,
 * preferences and about actions tied to the application's parent window, another separator, and
 * exit.
 */
package talvatra;

import javax.swing.JPopupMenu;

class TrayMenuProvider implements Producible {

    final FileAcceptor trayContext;

    final BrowserContext projectModel;

    final ParentWindow actionFactory;
    final Application app;

    TrayMenuProvider(final Application app, final FileAcceptor trayContext, final BrowserContext projectModel, final ParentWindow actionFactory) {
        this.app = app;
        this.trayContext = trayContext;
        this.projectModel = projectModel;
        this.actionFactory = actionFactory;
    }

    public JPopupMenu produce() {
        PopupMenuBuilder builder = new PopupMenuBuilder("System Tray", false);

        builder.add(TrayFileActions.create(trayContext));

        builder.add(BrowseAction2.create(projectModel));

        builder.add(RefreshAction.create(projectModel));

        builder.addSeparator();

        // Both dialog actions take the parent window from AppInfo.getInstance() at build time
        // rather than from a constructor field.
        builder.add(new PreferencesAction(projectModel, AppInfo.getInstance().getParentWindow()));

        builder.add(AboutAction.create(projectModel.getDialogFactory(), AppInfo.getInstance().getParentWindow()));

        builder.addSeparator();

        builder.add(new AppWindow.ExitTask());

        return builder.build().getPopupMenu();
    }
}
