/*
 * Exposes a Project2 through the Project interface; each call to getProjectSettings looks up the
 * owner's plugin settings anew from the project's settings.
 */
package talvatra;

import com.miratra.openapi.talvatra.project.Project;
import com.miratra.openapi.talvatra.settings.Settings;

import org.jetbrains.annotations.NotNull;

public class ProjectAdapter implements Project {
	private final Project2 context;

	public ProjectAdapter(final @NotNull Project2 context) {
		this.context = context;
	}

	public Settings getProjectSettings(final String owner) {
		return this.context.getSettings().getPluginSettings().settingsFor(owner);
	}

	public @NotNull Project2 getProjectContext() {
		return this.context;
	}
}
