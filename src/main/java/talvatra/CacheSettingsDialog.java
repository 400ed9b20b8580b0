/*
 * A modal dialog for editing the root paths and the check box value that are sent to a
 * StatusCacheClient. Opening it submits a CacheLoadListener job, which fills the path editor from
 * the client. OK submits a CacheSaveListener job, which sends the captured roots and flag back.
 * Each job reports through a Runnable queued with Initializer.invokeLater, which enables closing
 * and then closes the dialog or leaves it open. closeEnabled starts false, so OK, Cancel and the
 * editors stay disabled and close() is ignored until the load job reports back.
 */
package talvatra;

import java.awt.Container;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class CacheSettingsDialog extends Dialog {
	private static final Logger LOG = LoggerFactory.getLogger("talvatra.statuscache");

	private final AppContext model;
	/**
	 * Package-visible so the listener jobs can pass it back into loadCache and saveCache.
	 */
	final StatusCacheClient cache;

	/**
	 * Snapshot written by captureResult and read by saveCache; it is set before the save job is
	 * submitted.
	 */
	private boolean cacheEnabled;
	private Collection roots;

	private PathListEditor rootsEditor;
	private CheckBoxField cacheCheckBox;
	/**
	 * Gates close() and the enabled state applied by bindModels; it stays false until a job's
	 * completion Runnable sets it.
	 */
	private boolean closeEnabled;

	public static void show(StatusCacheSettings statusCacheSettings, AppContext model, ParentWindow ownerWindow) {
		new CacheSettingsDialog(statusCacheSettings, model, ownerWindow).showModal();
	}

	public CacheSettingsDialog(StatusCacheSettings cacheSettings, AppContext model, @NotNull ParentWindow ownerWindow) {
		super(2160, ownerWindow);

		this.model = model;
		this.cache = new StatusCacheClient(cacheSettings, ownerWindow);

		this.setTitle(StatusCacheTexts.getConfigureTitle());
	}

	@Override
	@NotNull
	protected JComponent createComponent(@NotNull Container ownerContainer) {
		if (ownerContainer == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		JComponent top = ComponentFactory.createPanel(ownerContainer);

		this.rootsEditor = new PathListEditor(this.getParentWindow());
		JComponent paths = this.rootsEditor.createComponent(top);
		this.cacheCheckBox = new CheckBoxField(StatusCacheTexts.getClearLabel(), top);

		ComponentBatch b = ComponentBatch.create();
		this.rootsEditor.addComponents(b);
		this.cacheCheckBox.addComponents(b);
		b.apply();

		// Runs while closeEnabled is still false, so the new controls start disabled while the
		// load job runs.
		this.bindModels();

		// three columns, then rows: text, gap, root paths, gap, check box
		GridLayoutBuilder builder = new GridLayoutBuilder(top);
		builder.addColumn();
		builder.addGapColumn();
		builder.addFillColumn();
		builder.addRow();
		builder.addGapRow();
		builder.addFillRow();
		builder.addGapRow();
		builder.addRow();
		builder.add(ComboBox.create("Specify the root paths which shall be indexed and served by the cache. Typically this will be complete drives, like 'd:\\' or the 'root' directories containing your working copies.", ComponentFactory2.getDefaultFont(), 400, top), 0, 0, 1, 3);
		builder.add(paths, 2, 0, 1, 3);
		builder.add(this.cacheCheckBox.getComponent(), 4, 0, true, true, true, false);

		if (top == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return top;
	}

	@Override
	protected void onOpen() {
		super.onOpen();

		// The load job is submitted after super.onOpen(); if loading fails, its CacheLoadDone
		// closes the dialog with CANCEL.
		this.submit(new CacheLoadListener(this));
	}

	@Override
	protected void captureResult() {
		this.roots = this.rootsEditor.getRoots();
		this.cacheEnabled = this.cacheCheckBox.isChecked();
	}

	@Override
	protected void accept() {
		// This must run before the save job is submitted, because saveCache reads the roots and
		// cacheEnabled fields, not the live controls.
		captureResult();
		List values = this.rootsEditor.getValues();
		// With no paths entered the user must confirm before going on; declining returns here and
		// leaves the dialog open and enabled.
		if (values.isEmpty() && !Dialogs.confirm(StatusCacheTexts.getNoRootsWarning(), StatusCacheTexts.getContinueLabel(), StatusCacheTexts.getClearWarning(), StatusCacheTexts.getClearConfirmation(), false, this.getParentWindow())) {
			return;
		}

		// Confirm first when the option is checked and root paths are set.
		if (!this.cacheCheckBox.isChecked() || values.size() <= 0 || Dialogs.confirm(StatusCacheTexts.getNoRootsWarning(), StatusCacheTexts.getClearRootsQuestion(), StatusCacheTexts.getClearRootsDetails(), StatusCacheTexts.getClearRootsButton(), false, this.getParentWindow())) {
			// Reached when the check box is clear, when no paths are set, or when the user
			// confirmed. Disabling closing also disables both buttons and the editors until
			// CacheSaveDone turns them back on.
			this.setCloseEnabled(false);
			this.submit(new CacheSaveListener(this));
		}
	}

	@Override
	protected void close(int resultCode) {
		// Calls made while closeEnabled is false are dropped without closing.
		if (this.closeEnabled) {
			super.close(resultCode);
		}
	}

	public boolean saveCache(StatusCacheClient cache, ParentWindow ownerWindow) {
		try {
			// Returns the client's result directly, and false keeps the dialog open through
			// CacheSaveDone. An IOException is reported against the owner window and also yields
			// false.
			return cache.loadStatuses(this.roots, this.cacheEnabled);
		} catch (IOException e) {
			ErrorReporter.reportIOException(e, ownerWindow, LOG);
			return false;
		}
	}

	private void submit(Job job) {
		// Every job is wrapped with the default options and result policy and handed to the model
		// to run.
		this.model.execute(new JobTask(job, JobOptions.DEFAULT, ResultPolicy.DEFAULT));
	}

	void setCloseEnabled(boolean closeEnabled) {
		// This must be called on the event thread, which is why job results reach here through
		// Initializer.invokeLater.
		Initializer.assertEventThread();
		this.closeEnabled = closeEnabled;
		this.bindModels();
	}

	final boolean loadCache(StatusCacheClient client, ParentWindow ownerWindow) {
		// Cleared before fetching, so the check box is unchecked whatever the outcome.
		this.cacheCheckBox.setChecked(false);

		try {
			List paths = client.fetchPendingStatuses();
			// A null list is treated as failure: a message is shown and false makes CacheLoadDone
			// cancel the dialog.
			if (paths == null) {
				Dialogs.showMessage(StatusCacheTexts.getNoRootsWarning(), StatusCacheTexts.getServiceHint(), StatusCacheTexts.getStopServiceHint(), false, ownerWindow);
				return false;
			} else {
				this.rootsEditor.setRoots(paths);
				return true;
			}
		} catch (IOException e) {
			ErrorReporter.reportIOException(e, ownerWindow, LOG);
			return false;
		}
	}

	private void bindModels() {
		// All four controls follow closeEnabled together, so nothing can be edited or confirmed
		// while a job is pending.
		this.getOkAction().setAvailable(this.closeEnabled);
		this.getCancelAction().setAvailable(this.closeEnabled);
		this.rootsEditor.setEnabled(this.closeEnabled);
		this.cacheCheckBox.setEnabled(this.closeEnabled);
	}
}
