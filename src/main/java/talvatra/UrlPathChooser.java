/*
 * Path field whose text is relative to a base URL supplied from outside: by a profile selector or
 * a location field, through listeners that the two factories attach. Empty paths are not allowed,
 * so browsing is enabled only while a base exists. onPathResolved does nothing, so browsing never
 * changes the base.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

public final class UrlPathChooser extends RepositoryPathField {
	public static UrlPathChooser createWithSource(TextField pathField,
			OperationContext context, LocationSelector2 perspectives,
			ParentWindow info, boolean allowPegRevision) {
		UrlPathChooser chooser = new UrlPathChooser(pathField, context, info,
				allowPegRevision);
		ChangeListener3 listener = new SourceListener(perspectives, chooser);
		perspectives.addListener(listener);
		// Fired once right away, so the base matches the current selection before any change event
		// arrives.
		listener.valueChanged(perspectives.getComboBox());
		return chooser;
	}

	public static UrlPathChooser createWithHistory(TextField pathField,
			OperationContext context, RepositoryLocationField repository,
			ParentWindow info, boolean allowPegRevision) {
		UrlPathChooser chooser = new UrlPathChooser(pathField, context, info,
				allowPegRevision);
		ChangeListener3 listener = new HistoryListener(chooser, repository);
		repository.addChangeListener(listener);
		// Fired once right away, so the base matches the field's current location.
		listener.valueChanged(repository);
		return chooser;
	}

	public static void checkUrl(TextComponentBase pathField, String message)
			throws ValidationException {
		String urlValue = pathField.requireValue();
		// Passes only when text is present and normalizes to the empty path; anything else throws
		// with the given message.
		if (!ModelPath.isPresent(urlValue)
				|| !ModelPath.EMPTY.equals(ModelPath.parse(urlValue).normalize())) {
			throw new ValidationException(message);
		}
	}

	private UrlPathChooser(@NotNull TextField pathField,
			OperationContext context, ParentWindow info, boolean allowPegRevision) {
		super(pathField, context, false, allowPegRevision, false, info);
		// Only this subclass sets a 30-column width on its field.
		pathField.setColumns2(30);
	}

	@Override
	protected void onPathResolved(RepositoryUrl url) {
	}

	@Override
	protected String computeRelativePath(RepositoryUrl base, RepositoryUrl path) {
		ModelPath modelPath = path.relativePathFrom(base);
		// null when the URL is not below the base.
		return modelPath != null ? modelPath.asString() : null;
	}

	@Override
	protected RepositoryUrl resolvePath(RepositoryUrl base, String path) throws SVNException {
		// Blank text or no base gives null, so resolveTarget reports no target instead of an
		// error.
		if (StringUtils.trimToNull(path) == null || base == null) {
			return null;
		}

		if (!ModelPath.isValid(path)) {
			// An invalid path is an error, which resolveTarget turns into a CommandException.
			throw new MultiRepositoryException("Invalid path '" + path + "'.");
		}

		return base.resolve(ModelPath.parse(path));
	}

	public void setUrl(ModelPath modelPart) {
		// null clears the field to an empty string, whereas setPath(null) sets null text.
		String line = modelPart != null ? modelPart.asString() : "";
		setPathText(line, null);
	}
}
