/*
 * Dialog that picks a repository location either from a saved profile or as a typed URL, chosen by
 * two radio buttons in one group. createComponent preselects the given or default profile and
 * prefills the URL field from it. valueChanged keeps the enabled state in step with the active
 * radio button. validate checks only the field belonging to the source that changed. captureResult
 * stores the chosen URL, which getSelectedUrl returns.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class RepositoryProfileDialog extends BaseDialog implements ChangeListener3, FormElement {
    private final ChangeFilter2 manager;
    private final ConnectionProfile initialProfile;
    private RadioButton profileField;
    private RadioButton urlField;
    private LocationSelector2 profileSelector;
    private LocationSelectionAction profileActions;
    private UrlField urlSelector;
    private RepositoryUrl selectedUrl;

    /**
     * The numeric first argument is passed to BaseDialog as given; the OK button is relabelled as
     * the browse action.
     */
    public RepositoryProfileDialog(@NotNull ChangeFilter2 manager, ConnectionProfile initialProfile, @NotNull ParentWindow parent) {
        super(2160, BrowserStrings.getSelectRepositoryText(), BrowserStrings.getHelpText(), parent);
        this.manager = manager;
        this.initialProfile = initialProfile;
        setTitle(BrowserStrings.getBrowseLabel());
        getOkAction().setLabel(BrowserStrings.getBrowseCaption());
    }

    /**
     * Called when either radio button changes. It first enables or disables the fields, then
     * clears the profile selector in profile mode or moves focus to the URL field in URL mode.
     */
    public void valueChanged(@NotNull ChangeSource source) {
        refreshEnabledState();
        if (profileField.isSelected()) {
            profileSelector.clear();
        } else {
            urlSelector.requestFocus();
        }
    }

    /**
     * An empty profile combo raises the new-profile message. The URL field runs its own
     * validation, and all other sources pass without checks.
     */
    public void validate(@NotNull ChangeSource source) throws ValidationException {
        if (source == profileSelector.getComboBox()) {
            if (profileSelector.getSelected() == null) {
                throw new ValidationException(BrowserStrings.getNewProfileText());
            }
        } else if (source == urlSelector) {
            urlSelector.validateUrl();
        }
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container container) {
        JComponent component = ComponentFactory.createPanel(container);

        FieldContext group = new FieldContext();
        profileField = new RadioButton(FormLabel.withColon("Repository Profile"), group, component);
        urlField = new RadioButton(FormLabel.withColon("Repository URL"), group, component);

        ApplicationContext2 configuration = manager.getConfiguration();
        profileSelector = new LocationSelector2(null, component);
        profileSelector.setLocations(configuration.getProfiles());
        // Falls back to the configuration's default profile. If both are null, nothing is selected
        // and the URL field starts empty.
        ConnectionProfile profile = initialProfile != null ? initialProfile : configuration.getDefaultProfile();
        profileSelector.select(profile);
        profileActions = new LocationSelectionAction(profileSelector, manager);

        urlSelector = new UrlField(null, component);
        if (profile != null) {
            urlSelector.setUrl(profile.getUrl());
        }

        // The profile radio is chosen only when selecting the profile actually left a selection;
        // otherwise the dialog opens in URL mode.
        if (profileSelector.getSelected() != null) {
            profileField.select();
        } else {
            urlField.select();
        }

        // Sets the initial enabled state before the listeners are attached, so this first call
        // does not trigger valueChanged.
        refreshEnabledState();
        profileField.addChangeListener(this);
        urlField.addChangeListener(this);
        // Must come after every field exists, since registerListeners dereferences all four.
        registerListeners(getValidator());

        JButton button = LabelledComponent.create(profileActions, component);

        ComponentBatch batch = ComponentBatch.create();
        profileField.addComponents(batch);
        batch.add(button);
        urlField.addComponents(batch);
        batch.apply();

        // Five columns (label, gap, fill, gap, button) and five rows with the extra space at the
        // bottom. The profile row spans columns 2 to 4; the hint and manage button share row 2;
        // the URL row sits at row 4.
        GridLayoutBuilder layout = new GridLayoutBuilder(component);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addFillRow();
        layout.add(profileField.getComponent(), 0, 0, true, false, false, false);
        layout.add(profileSelector.getComponent(), 0, 2, 1, 3, true, false, true, false);
        // A small-font hint about managing profiles, placed under the profile selector.
        layout.add(ComboBox.create(RepositoryProfileTexts.getManageHint(), ComponentFactory2.getSmallFont(), component), 2, 2, true, false, true, false);
        layout.add(button, 2, 4, false, false, true, false);
        layout.add(urlField.getComponent(), 4, 0, true, false, false, false);
        layout.add(urlSelector.getComponent(), 4, 2, 1, 3, true, false, true, false);
        return component;
    }

    /**
     * Mirrors valueChanged's focus rule, but it is based on whether the selector has a selection
     * rather than on which radio is chosen.
     */
    @Override
    protected void onOpen() {
        super.onOpen();
        if (profileSelector.hasSelection()) {
            profileSelector.clear();
        } else {
            urlSelector.requestFocus();
        }
    }

    @Override
    protected void captureResult() {
        // Branches on whether the profile selector has a selection. Either path stores a non-null
        // URL or fails in Assert.
        if (profileSelector.hasSelection()) {
            selectedUrl = Assert.notNull(profileSelector.getSelected()).getUrl();
        } else {
            selectedUrl = Assert.notNull(urlSelector.getUrlOrNull());
        }
    }

    /**
     * Holds the value from the last captureResult, so it is only meaningful after the dialog was
     * confirmed.
     */
    @NotNull
    public RepositoryUrl getSelectedUrl() {
        RepositoryUrl selectedUrl = this.selectedUrl;
        return selectedUrl;
    }

    /**
     * In profile mode the selector and its actions are enabled and the URL field is disabled; in
     * URL mode it is the reverse.
     */
    private void refreshEnabledState() {
        boolean selected = profileField.isSelected();
        profileSelector.setEditable(selected);
        profileActions.setEnabled(selected);
        urlSelector.setEnabled(!selected);
    }

    /**
     * Registers both radios, the profile combo and the URL field with this dialog as their
     * validator.
     */
    private void registerListeners(Validator registry) {
        registry.register(profileField, this);
        registry.register(profileSelector.getComboBox(), this);
        registry.register(urlField, this);
        registry.register(urlSelector, this);
    }
}
