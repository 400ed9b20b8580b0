package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * The name field of the add-tag/branch dialog. A typed name becomes a URL below the tags (or
 * branches) directory of the source's tag/branch layout, shown in a location field; a full URL is
 * taken as it is.
 */
final class SourceChooser extends TextField implements ChangeListener3 {
    private final boolean branch;
    private final ClientContext layouts;
    private final ParentWindow parentWindow;
    private RevisionTarget owner;
    private RepositoryUrl source;
    private String sourceName;
    private CheckBox locationField;

    SourceChooser(String label, boolean branch, ClientContext layouts, ParentWindow parentWindow, @NotNull Container parent) {
        super(label, false, parent);
        this.branch = branch;
        this.layouts = layouts;
        this.parentWindow = parentWindow;
    }

    /**
     * The read-only field that shows the URL the name stands for.
     */
    CheckBox createLocationField(String label, @NotNull Container parent) {
        locationField = CheckBox.create(label, parent);
        return locationField;
    }

    /**
     * Starts reporting changes; the location field follows every edit.
     */
    void initialize() {
        commit();
        addChangeListener(this);
    }

    /**
     * The dialog that knows the tag/branch layouts of the source.
     */
    void setOwner(RevisionTarget owner) {
        this.owner = owner;
        updateLocation();
    }

    /**
     * The URL that is copied, and the name it is shown by.
     */
    void setSource(RepositoryUrl source, String sourceName) {
        this.source = source;
        this.sourceName = sourceName;
        getTextField().setToolTipText(sourceName != null ? sourceName + " (" + (source != null ? source.toDisplayString() : "") + ")" : null);
        updateLocation();
    }

    public void valueChanged(@NotNull ChangeSource changeSource) {
        updateLocation();
    }

    /**
     * The last segment of the entered name or URL; empty when nothing is entered.
     */
    String getTargetName() {
        String text = requireValue();
        int slash = text.lastIndexOf('/');
        return slash >= 0 ? text.substring(slash + 1) : text;
    }

    void validate(boolean allowEmpty, String kind) throws ValidationException {
        getValidatedUrl(allowEmpty, kind);
    }

    /**
     * The URL of the new tag or branch; null only for an empty name when allowEmpty is set.
     */
    RepositoryUrl getValidatedUrl(boolean allowEmpty, String kind) throws ValidationException {
        String text = getValue();
        if (text == null) {
            if (allowEmpty) {
                return null;
            }
            throw new ValidationException(TagStrings.missingNameMessage(kind.length() > 0 ? kind : branch ? "branch" : "tag"));
        }
        if (text.indexOf("://") > 0) {
            try {
                return RepositoryUrl.parse(text);
            } catch (SVNException e) {
                throw new ValidationException(TagStrings.invalidUrlMessage(text));
            }
        }
        RepositoryUrl container = getContainerUrl();
        if (container == null) {
            throw new ValidationException(TagStrings.unknownLayoutMessage(branch));
        }
        return container.append(ModelPath.parse(text));
    }

    /**
     * The tags or branches directory of the source's layout; null when no layout is known.
     */
    private RepositoryUrl getContainerUrl() {
        if (source == null) {
            return null;
        }
        CompiledLayout layout = owner != null ? owner.getLayout(source) : null;
        if (layout == null && layouts != null) {
            TagBranchLayout found = layouts.findLayout(source, false);
            layout = found != null ? found.getCompiledLayout() : null;
        }
        if (layout == null) {
            return null;
        }
        return branch ? layout.getBranchesUrl() : layout.getTagsUrl();
    }

    private void updateLocation() {
        if (locationField == null) {
            return;
        }
        RepositoryUrl url;
        try {
            url = getValidatedUrl(true, "");
        } catch (ValidationException e) {
            url = null;
        }
        locationField.setText(url != null ? url.toDisplayString() : "");
    }
}
