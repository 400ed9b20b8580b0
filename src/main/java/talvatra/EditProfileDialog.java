/*
 * Shows a modal dialog that edits an existing connection profile. createDelegate picks a
 * protocol-specific ChangeViewer for the details page, ProfileNamePanel supplies the name choice,
 * and a ProfileSnapshot holds the current and original profile. On save, the page's values are
 * written into the current profile and ProfileSaver stores it. Then either a ConnectionVerifier
 * runs in a progress dialog and finishes the dialog through ProfileDialogRunner, or the snapshot
 * is reset and the dialog finishes at once. pendingResult exists only during initialize and
 * collects components from the content and the options.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.jetbrains.annotations.NotNull;

final class EditProfileDialog extends OptionsDialog {
	private final ProfileNamePanel profileChooser = new ProfileNamePanel();
	private final ConnectionHandler profileDetails;
	private final ParentWindow resourceLocator;
	private final ChangeViewer pageDelegate;
	private final AppContext parentComponent;
	/**
	 * Package-visible so ProfileDialogRunner can reset it after verification. getCurrent supplies
	 * the profile that is edited and saved, and getOriginal the one handed to ProfileSaver
	 * alongside it.
	 */
	final ProfileSnapshot logEntry;
	private final ProfileSaver profileUpdater;
	private JCheckBox useDefaultCheck;
	/**
	 * Non-null only while initialize runs. createContent and addOptions add to it, so they must be
	 * called inside that window. Otherwise they fail on null: RepositoryAccountPage.setSettings
	 * rejects a null batch with IllegalArgumentException.
	 */
	private ComponentBatch pendingResult;

	public static boolean show(ConnectionProfile profile, ApplicationContext2 context, @NotNull AppContext appContext, ProfileSaver saver,
			ProxyConfig proxyConfig, ConnectionHandler connectionHandler, ApplicationContext actions, ParentWindow parentWindow) {
		if (appContext == null) {
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		}
		return new EditProfileDialog(profile, context, appContext, saver, proxyConfig, connectionHandler, actions, parentWindow)
				.showModal();
	}

	private EditProfileDialog(ConnectionProfile profile, ApplicationContext2 context, AppContext parentComponent,
			ProfileSaver profileUpdater, ProxyConfig proxyConfig, ConnectionHandler profileDetails, ApplicationContext actions,
			ParentWindow resourceLocator) {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (context == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		if (parentComponent == null) {
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		}
		if (profileUpdater == null) {
			throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
		}
		if (profileDetails == null) {
			throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
		}
		if (resourceLocator == null) {
			throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
		}
		super(2160, "Edit profile details",
				"If the location of the corresponding repository has been changed, you have to relocate (" + actions.getText(MessageKey.RELOCATE)
						+ ") your working copies. A new Profile will be created correspondingly.", resourceLocator);
		this.parentComponent = parentComponent;
		this.profileUpdater = profileUpdater;
		this.profileDetails = profileDetails;
		this.resourceLocator = resourceLocator;
		pageDelegate = createDelegate(profile, context.getProxyStore(), context.getTunnels(), resourceLocator, proxyConfig);
		logEntry = new ProfileSnapshot(profile, new RepositoryProfileRegistry(context.getConnectionContext()));
		setTitle(RepositoryProfileTexts.getEditProfileTitle());
	}

	@Override
	@NotNull
	protected JComponent createContent(@NotNull Container container) {
		if (container == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// The form is filled from the snapshot's current profile, not from the constructor
		// argument, so it shows the same object that saveProfile later writes to.
		ConnectionProfile profile = (ConnectionProfile) logEntry.getCurrent();
		JComponent component = ComponentFactory.createPanel(container);
		CheckBox locationField = CheckBox.create(RepositoryProfileTexts.getDefaultLocationName(), component);
		locationField.setText(profile.getName());
		SettingsTab state = pageDelegate.getState();
		JComponent detailsComponent;
		// Only pages with an advanced SettingsTab get Basic and Advanced tabs.
		// RepositoryAccountPage returns null here, so SSH profiles place the basic page directly
		// in the panel.
		if (state != null) {
			JTabbedPane pane = ComponentFactory.createTabbedPane(component);
			ComponentFactory.addTab(pane, RepositoryProfileTexts.getBasicLabel(), pageDelegate.createComponent(new GridConstraints(), false, pane));
			ComponentFactory.addTab(pane, RepositoryProfileTexts.getAdvancedLabel(), (JComponent) state.createComponent(pane));
			detailsComponent = pane;
		} else {
			detailsComponent = pageDelegate.createComponent(new GridConstraints(), false, component);
		}
		JComponent nameComponent = profileChooser.createComponent(component);
		// Must follow profileChooser.createComponent, which creates the fields this fills. A null
		// profile name selects the location-as-name option with the URL string as the text.
		profileChooser.setDefaults(profile.getName(), profile.getUrl().getUrlString());
		// For RepositoryAccountPage, reset fills the credentials editor's locations before
		// showChange loads the profile's credentials into it.
		pageDelegate.reset();
		pageDelegate.showChange(profile);
		ChangeRegistry registry = getChangeRegistry();
		profileChooser.registerComponents(registry);
		pageDelegate.setOptions(registry);
		pageDelegate.setSettings(pendingResult);
		profileChooser.collectComponents(pendingResult);
		// Grid indices count the gap rows and columns. Content rows are 0, 2 and 4, and content
		// columns are 0 and 2. The label takes row 0, column 0, while the name panel and the
		// details each span all three columns on rows 2 and 4.
		GridLayoutBuilder layout = new GridLayoutBuilder(component);
		layout.addColumn();
		layout.addGapColumn();
		layout.addFillColumn();
		layout.addRow();
		layout.addGapRow();
		layout.addRow();
		layout.addGapRow();
		layout.addFillRow();
		layout.add(locationField, 0, 0);
		layout.add(nameComponent, 2, 0, 1, 3);
		layout.add(detailsComponent, 4, 0, 1, 3);
		if (component == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return component;
	}

	@Override
	protected void initialize(@NotNull Container container) {
		if (container == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		pendingResult = ComponentBatch.create();
		super.initialize(container);
		pendingResult.apply();
		pendingResult = null;
	}

	@Override
	protected void addOptions(@NotNull OptionsPanel options) {
		if (options == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Checked by default, so saving verifies the connection unless the user clears the box.
		useDefaultCheck = options.addCheckBox(RepositoryProfileTexts.getVerifyConnectionHint());
		useDefaultCheck.setSelected(true);
		pendingResult.add(useDefaultCheck);
		super.addOptions(options);
	}

	@Override
	protected void onClose() {
	}

	@Override
	protected void saveProfile() {
		ErrorDialogPresenter errorReporter = new ErrorDialogPresenter(resourceLocator);
		ConnectionProfile profile = (ConnectionProfile) logEntry.getCurrent();
		ConnectionProfile originalProfile = (ConnectionProfile) logEntry.getOriginal();
		// A CommandException from applying the page or from ProfileSaver is shown in an error
		// dialog. The method then returns before the name is set or the dialog is finished.
		try {
			pageDelegate.applyChange(profile);
			profileUpdater.save(profile, originalProfile, profileChooser);
		} catch (CommandException commandException) {
			errorReporter.show(commandException);
			return;
		}
		// The name is read from the panel after saving. With the location option selected, or with
		// an empty custom name, getProfileNameOrNull yields null.
		profile.setName(profileChooser.getProfileNameOrNull());
		// With verification on, the dialog is not finished here. ProfileDialogRunner does that
		// later by resetting the snapshot and calling finishSave.
		if (useDefaultCheck.isSelected()) {
			RepositoryAuthenticationProvider authenticationProvider = new RepositoryAuthenticationProvider(profile, resourceLocator);
			TaskManager taskManager = TaskManager.create();
			taskManager.add(authenticationProvider);
			// No tunnel context: the verifier opens the profile's tunnel itself.
			TaskFactory taskFactory = TaskFactory.create(taskManager, authenticationProvider, null, null);
			// The verifier is built for the snapshot's current profile, the same object updated
			// above.
			ProgressDialogs.run(new ConnectionVerifier((ConnectionProfile) logEntry.getCurrent(), taskFactory, resourceLocator,
					new ProfileDialogRunner(this), false, profileDetails), parentComponent, getTitle(), false, resourceLocator);
		} else {
			logEntry.reset();
			super.saveProfile();
		}
	}

	/**
	 * Each supported profile type maps to one page class. Any other type throws
	 * ConsistencyException before any UI is built.
	 */
	private static ChangeViewer createDelegate(ConnectionProfile profile, RepositoryContext repositoryContext, SettingsStore settings,
			ParentWindow parentWindow, ProxyConfig proxyConfig) {
		if (profile instanceof HttpRepositoryProfile) {
			return new TextChangeViewer(repositoryContext, parentWindow);
		}
		if (profile instanceof HttpsRepositoryProfile) {
			return new ThreePaneChangeViewer(repositoryContext, parentWindow);
		}
		if (profile instanceof SvnProtocolLocation) {
			return new TreeChangeViewer(parentWindow, proxyConfig);
		}
		if (profile instanceof SshLocation) {
			return new RepositoryAccountPage(settings, parentWindow);
		}
		throw new ConsistencyException();
	}

	// Lets the verification callback finish the dialog without running the save again.
	static void finishSave(EditProfileDialog dialog) {
		dialog.superSaveProfile();
	}

	/**
	 * The static finishSave cannot call super.saveProfile, so this instance method exposes it.
	 * Calling the overridden saveProfile instead would apply, save and verify again.
	 */
	private void superSaveProfile() {
		super.saveProfile();
	}
}
