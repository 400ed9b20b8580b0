/*
 * Loads and saves the popup menu and tool bar structures through a Serializer registry. The
 * registry maps the settings element to UiSettingsFactory and also registers the menu and tool bar
 * types. load reads with firstLoad=true, so readState first compares the stored version flag with
 * the expected one. On a mismatch it keeps nothing and lets every getter build its default from
 * the UiContext. Read, config and missing-file errors are reported and answered with a fresh
 * instance that holds only defaults.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Persisted popup menu and toolbar layouts, kept in uiSettings.xml. Each structure is built from
 * the UiContext's defaults on first access if it was not loaded.
 */
public final class UiSettings implements Persistable {
    /**
     * Resolved once when the class loads; load and save both use this file.
     */
    private static final File settingsFile = TempFiles.resolveFile("uiSettings.xml");
    private static final Logger log = LoggerFactory.getLogger("talvatra.settings");
    private final UiContext parentContext;
    /**
     * The expected flag passed to load and written by writeState; it is compared with the stored
     * flag on the first read.
     */
    private final boolean version;
    /**
     * True only for instances created by the load binding. It is cleared on the first readState,
     * so the version check runs once per instance.
     */
    private boolean firstLoad;
    private MenuStructure2 directoryPopupMenu;
    private MenuStructure2 changeSetPopupMenu;
    private MenuStructure2 filePopupMenu;
    private ToolBarStructure toolBar;

    @NotNull
    public static UiSettings load(@NotNull Set errorHandler, boolean version, @NotNull UiContext parentContext) {
        if (errorHandler == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (parentContext == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else {
            try {
                // The inner Serializer.read parses the file; the outer read builds the object
                // using the binding and default options.
                return (UiSettings) Serializer.read(Serializer.read(settingsFile), buildBinding(version, true, parentContext), XmlSerializerOptions.createDefault());
            } catch (ReadException e) {
                ErrorReporter.reportCorruptFile(e, settingsFile, log, errorHandler);
            } catch (ConfigException e) {
                ErrorReporter.reportCorruptFile(e, settingsFile, log, errorHandler);
            } catch (FileNotFoundException e) {
                ErrorReporter.reportMissingFile(e, settingsFile, log);
            }

            // Reached after any caught error; with firstLoad=false and every structure null, each
            // getter supplies its default.
            return new UiSettings(version, false, parentContext);
        }
    }

    public static UiSettings createDefault(UiContext parentContext) {
        // Uses false as the version flag, and the instance skips the version check.
        return new UiSettings(false, false, parentContext);
    }

    public static Registry2 createDefaultBinding(UiContext parentContext) {
        return buildBinding(false, false, parentContext);
    }

    UiSettings(boolean version, boolean firstLoad, UiContext parentContext) {
        this.version = version;
        this.firstLoad = firstLoad;
        this.parentContext = parentContext;
    }

    public MenuStructure2 getDirectoryPopupMenu() {
        if (this.directoryPopupMenu == null) {
            this.directoryPopupMenu = this.parentContext.createDirectoryPopupMenu();
        }

        return this.directoryPopupMenu;
    }

    public MenuStructure2 getChangeSetPopupMenu() {
        if (this.changeSetPopupMenu == null) {
            this.changeSetPopupMenu = this.parentContext.createChangeSetPopupMenu();
        }

        return this.changeSetPopupMenu;
    }

    public MenuStructure2 getFilePopupMenu() {
        if (this.filePopupMenu == null) {
            this.filePopupMenu = this.parentContext.createFilePopupMenu();
        }

        return this.filePopupMenu;
    }

    /**
     * What the menus and the tool bar may hold and the default tool bar.
     */
    public UiContext getDefaults() {
        return this.parentContext;
    }

    public ToolBarStructure getToolBar() {
        if (this.toolBar == null) {
            // The default comes from the context's tool bar options, which is the same fallback
            // readState passes for "toolBar2".
            this.toolBar = this.parentContext.getToolBarOptions().getDefault(true);
        }

        return this.toolBar;
    }

    public void save() throws IOException {
        try {
            // Written as UTF-8 with a binding that carries no UiContext.
            Serializer.write(Serializer.write(this, "UiSettings", buildBinding(false, false, null)), settingsFile, "UTF-8");
        } catch (ReadException e) {
            // A ReadException while writing goes to Assert.fail instead of to the caller; only
            // IOException is declared.
            Assert.fail(e);
        }

    }

    private static Registry2 buildBinding(boolean version, boolean firstLoad, UiContext parentContext) {
        RegistryBuilder builder = new RegistryBuilder();
        builder.register("UiPreferences", UiSettings.class, new UiSettingsFactory(version, firstLoad, parentContext));
        MenuStructure2.register(builder);
        ToolBarStructure.register(builder);
        return builder;
    }

    @Nullable
    private static MenuStructure2 loadPopupMenu(String menuName, Set actions, StateReader in) {
        MenuStructure2 popupMenu = (MenuStructure2) in.read(menuName, (Persistable) null);
        // The stored menu is kept only when findAction with the context's options returns null.
        // Otherwise null is returned and the getter rebuilds the default.
        return popupMenu != null && popupMenu.findAction(actions) == null ? popupMenu : null;
    }

    public void writeState(@NotNull StateWriter out) {
        if (out == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Uses the getters, so any structure that was never loaded is replaced by its default
            // and written.
            out.writeObject("directoryPopupMenu", this.getDirectoryPopupMenu());
            out.writeObject("changeSetPopupMenu", this.getChangeSetPopupMenu());
            out.writeObject("filePopupMenu", this.getFilePopupMenu());
            out.writeObject("toolBar2", this.getToolBar());
            out.writeBoolean("version", this.version);
        }
    }

    public void readState(@NotNull StateReader in) throws ReadException {
        if (in == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            if (this.firstLoad) {
                this.firstLoad = false;
                // The fallback is the opposite of the expected flag, so a file without the key
                // counts as a mismatch. Example: load(..., true, ctx) on a file storing
                // version=false returns here and leaves all four structures null.
                boolean version = in.readBoolean("version", !this.version);
                if (this.version != version) {
                    return;
                }
            }

            this.directoryPopupMenu = loadPopupMenu("directoryPopupMenu", this.parentContext.getDirectoryMenuOptions(), in);
            this.changeSetPopupMenu = loadPopupMenu("changeSetPopupMenu", this.parentContext.getChangeSetMenuOptions(), in);
            this.filePopupMenu = loadPopupMenu("filePopupMenu", this.parentContext.getFileMenuOptions(), in);
            this.toolBar = ToolBarStructure.readFrom("toolBar2", this.parentContext.getToolBarOptions().getDefault(true), in);
        }
    }
}
