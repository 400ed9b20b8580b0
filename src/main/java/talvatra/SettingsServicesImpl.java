/*
 * Settings services for the plugin API. Settings files resolve through TempFiles, default settings
 * files resolve inside the installation directory, and global settings come from the application's
 * plugin preferences. Global settings page factories are collected here and exposed only as a
 * read-only view.
 */
package talvatra;

import com.miratra.openapi.talvatra.settings.SettingsProvider;
import com.miratra.openapi.talvatra.settings.SettingsServices;
import com.miratra.openapi.talvatra.settings.gui.ISettingsPageFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public final class SettingsServicesImpl implements SettingsServices {
	private final Collection pageFactories;

	private final ApplicationSettings2 application;

	private final Installation environment;

	public SettingsServicesImpl(final @NotNull Installation environment,
			final @NotNull ApplicationSettings2 application) {
		this.pageFactories = new ArrayList();
		this.environment = environment;
		this.application = application;
	}

	public File getSettingsFile(final String fileName) {
		return TempFiles.resolveFile(fileName);
	}

	public File getDefaultSettingsFile(final String fileName) {
		// Example: a relative name such as x.xml resolves directly inside the installation
		// directory.
		return new File(this.environment.getDirectory(), fileName);
	}

	public SettingsProvider getGlobalSettingsProvider() {
		return this.application.getPluginsPreferences();
	}

	public void addGlobalSettingsPageFactory(
			final ISettingsPageFactory pageFactory) {
		// Null is rejected so the collection never holds null elements; duplicates are kept, so
		// adding a factory twice lists it twice.
		if (pageFactory == null) {
			throw new IllegalArgumentException("factory expected");
		}
		this.pageFactories.add(pageFactory);
	}

	public Collection getPageFactories() {
		// The unmodifiable view reflects later additions but cannot be changed by the caller.
		return Collections.unmodifiableCollection(this.pageFactories);
	}
}
