/*
 * Stores an edited profile. A CommandException it throws is shown by EditProfileDialog, which then
 * stops the save.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

interface ProfileSaver {
	void save(@NotNull ConnectionProfile profile, ConnectionProfile originalProfile, @NotNull ProfileNamePanel namePanel) throws CommandException;
}
