/*
 * Collects the source URL, optional revision, destination URL and commit message of a
 * repository-side copy, and turns them into a CopyTask. Both URL fields start at the given source
 * URL, and the dialog's validator checks the two URL fields and the revision field through
 * validate. captureResult copies the field values into the prompt's own fields, and createTask
 * builds the task only from those captured values, so createTask must come after captureResult.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Asks for a repository-side copy: the URL to copy (the selected entry's by default), its
 * revision (empty for HEAD), the destination URL and the commit message.
 */
final class CopyUrlPrompt extends BaseDialog implements FormElement {
    private final RepositoryUrl source;
    private final OperationContext operations;
    private UrlField sourceField;
    private TextField revisionField;
    private UrlField targetField;
    private TextComponentBase messageField;
    /**
     * Set only by captureResult; null until it has run.
     */
    private RepositoryUrl sourceUrl;
    private RepositoryUrl targetUrl;
    private Long revision;
    private String message;

    /**
     * @param cache the repository data of the window; the prompt reads nothing from it
     */
    CopyUrlPrompt(RepositoryUrl source, @NotNull OperationContext operations, RepositoryCache cache, @NotNull ParentWindow parent) {
        super(2160, CopyStrings.getCopyUrlTitle(), CopyStrings.getCopyUrlDescription(), parent);
        this.source = source;
        this.operations = operations;
        setTitle(CopyStrings.getCopyUrlTitle());
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        sourceField = new UrlField(CopyStrings.getFromUrlLabel(), panel);
        revisionField = TextField.createLeft(CopyStrings.getRevisionLabel(), panel);
        targetField = new UrlField(CopyStrings.getToUrlLabel(), panel);
        messageField = operations.getExecutor().createArea(CopyStrings.getMessageLabel(), getParentWindow(), panel);
        sourceField.setUrl(source);
        // The destination starts as the source itself, and the user edits it into the new
        // location.
        targetField.setUrl(source);
        revisionField.setColumns2(8);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        // Rows 0, 2, 4 and 6 hold the fields with gap rows between them; the message area sits in
        // the last row, the one that takes the extra height.
        layout.addFillRow();
        layout.add(sourceField, 0, 0);
        layout.add(revisionField.getLabel(), 2, 0);
        layout.add(revisionField.getComponent(), 2, 2, true, false, false, false);
        layout.add(targetField, 4, 0);
        layout.add(messageField.getComponent(), 6, 0, 1, 3);
        getValidator().register(sourceField, this);
        getValidator().register(revisionField, this);
        getValidator().register(targetField, this);
        return panel;
    }

    public void validate(ChangeSource field) throws ValidationException {
        if (field == sourceField || field == targetField) {
            ((UrlField) field).validateUrl();
        } else if (field == revisionField && revisionField.getValue() != null) {
            try {
                if (Long.parseLong(revisionField.getValue()) < 0) {
                    throw new ValidationException(CopyStrings.getInvalidRevisionMessage());
                }
            } catch (NumberFormatException e) {
                throw new ValidationException(CopyStrings.getInvalidRevisionMessage());
            }
        }
    }

    @Override
    protected void captureResult() {
        sourceUrl = sourceField.getUrlOrNull();
        targetUrl = targetField.getUrlOrNull();
        // Relies on validate having rejected non-numeric text; otherwise Long.valueOf would throw
        // here.
        revision = revisionField.getValue() != null ? Long.valueOf(revisionField.getValue()) : null;
        message = messageField.getValue();
    }

    /**
     * The copy the user confirmed; its outcome goes to the output node.
     */
    CopyTask createTask(@NotNull Repository2 repository, @NotNull final ResolvedFilter output, @NotNull ParentWindow parent) {
        // A missing message is committed as an empty string; the callback writes the result text
        // to the output node and then finishes it with the completion flag.
        return new CopyTask(sourceUrl, targetUrl, revision, message != null ? message : "", true, repository,
                new OperationCallback() {
                    public void finish(String text, boolean completed) {
                        output.showMessage(text);
                        output.finish(completed);
                    }
                }, parent);
    }
}
