/*
 * Shows a dialog with a single field for entering a repository URL. The field is registered with
 * the dialog's validator, which sends its changes to validate. When the dialog is disposed, the
 * entered URL is captured so getSelectedLocation can return it afterwards.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class RepositoryBrowsePage extends BaseDialog implements FormElement {
	private UrlField browser;
	private RepositoryUrl selectedLocation;

	public RepositoryBrowsePage(@NotNull ParentWindow parentWindow) {
		if (parentWindow == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		super(2160, RepositoryProfileTexts.getEnterSvnRepositoryUrlTitle(), RepositoryProfileTexts.getFullRepositoryUrlHint(),
				parentWindow);
		setTitle(RepositoryProfileTexts.getEnterSvnUrlTitle());
	}

	public void validate(@NotNull ChangeSource source) throws ValidationException {
		if (source == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Every call runs the full URL check, because the URL field is the only source registered
		// here.
		browser.validateUrl();
	}

	@Override
	@NotNull
	protected JComponent createComponent(@NotNull Container container) {
		if (container == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		JComponent component = ComponentFactory.createPanel(container);
		browser = new UrlField(RepositoryProfileTexts.getRepositoryUrlLabel(), component);
		GridLayoutBuilder layout = new GridLayoutBuilder(component);
		layout.addColumn();
		layout.addGapColumn();
		layout.addFillColumn();
		layout.addRow();
		layout.add(browser.getLabel(), 0, 0);
		layout.add(browser.getComponent(), 0, 2, true, false, true, false);
		getValidator().register(browser, this);
		if (component == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return component;
	}

	@Override
	protected void onDispose() {
		// The value is stored here so it can still be read after disposal. Until then,
		// getSelectedLocation returns null.
		selectedLocation = browser.getUrlOrNull();
	}

	public RepositoryUrl getSelectedLocation() {
		return selectedLocation;
	}
}
