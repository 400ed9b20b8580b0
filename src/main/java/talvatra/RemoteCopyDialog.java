/*
 * Builds a form that shows the copy or move sources, an editable target path and a commit message.
 * The move flag switches the title and the OK button between copy and move wording. Each change to
 * the target field is checked by validate. captureResult stores the converted path and the
 * message, and the two getters return null until it has run.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Asks for the repository path the browser's selected items are copied or moved to, and for the
 * commit message.
 */
final class RemoteCopyDialog extends BaseDialog implements FormElement {
    private final boolean move;
    private final List sources;
    private final ModelPath suggestedTarget;
    private final MessageAreaFactory messages;
    private final ParentWindow parentWindow;
    private TextField targetField;
    private TextComponentBase messageArea;
    private ModelPath targetPath;
    private String commitMessage;

    /**
     * @param sources the RepositoryUrls of the items
     * @param suggestedTarget the path (below the repository root) the target field starts with
     */
    RemoteCopyDialog(boolean move, @NotNull List sources, @NotNull ModelPath suggestedTarget,
                     @NotNull MessageAreaFactory messages, @NotNull ParentWindow parentWindow) {
        super(2160, move ? "Move in the repository" : "Copy in the repository",
                "Enter the target path below the repository root and provide a message used for the commit.",
                parentWindow);
        this.move = move;
        this.sources = sources;
        this.suggestedTarget = suggestedTarget;
        this.messages = messages;
        this.parentWindow = parentWindow;
        setTitle(move ? CopyMoveStrings.getMoveLabel() : CopyMoveStrings.getCopyLabel());
        getOkButton().setText(move ? CopyMoveStrings.getMoveShort() : CopyMoveStrings.getCopyShort());
    }

    @Override
    protected JComponent createComponent(@NotNull Container dialogPanel) {
        JComponent p = ComponentFactory.createPanel(dialogPanel);

        // sources must hold at least one item, or get(0) below throws.
        CheckBox sourceField = CheckBox.create(sources.size() == 1 ? "Source:" : "Sources:", p);
        // One source shows as itself; three sources show the first followed by " and 2 more".
        sourceField.setText(sources.size() == 1 ? String.valueOf(sources.get(0))
                : sources.get(0) + " and " + (sources.size() - 1) + " more");

        targetField = TextField.createLeft("Target:", p);
        targetField.setColumns2(30);
        // The field starts with the suggested path as a URL string, so the user usually only edits
        // its tail.
        targetField.setText(suggestedTarget.toUrlString());

        messageArea = messages.createArea("Message:", parentWindow, p);

        // Registering this dialog is what makes validate run with targetField as its source.
        getValidator().register(targetField, this);

        ComponentBatch batch = ComponentBatch.create();
        targetField.addTo(batch);
        messageArea.addTo(batch);
        batch.apply();

        // The columns are label, gap and fill. Rows 0, 2 and 4 hold the source, target and message
        // label, separated by gap rows. The message area sits in fill row 6 and takes the spare
        // height.
        GridLayoutBuilder builder = new GridLayoutBuilder(p);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addFillRow();

        builder.add(sourceField.getLabel(), 0, 0);
        builder.add(sourceField.getComponent(), 0, 2);
        builder.add(targetField.getLabel(), 2, 0);
        builder.add(targetField.getComponent(), 2, 2);
        // The message label spans all three columns, so the area below it can start at the left
        // edge.
        builder.add(messageArea.getLabel(), 4, 0, 1, 3, true, true, true, false);
        builder.add(messageArea.getComponent(), 6, 0, 1, 3);
        return p;
    }

    public void validate(@NotNull ChangeSource source) throws ValidationException {
        if (source == targetField) {
            String text = getEnteredPath();
            // An empty field blocks OK but gives no message.
            if (text == null) {
                throw new ValidationException();
            }
            // A path that does not parse, or that has no parent, is rejected as not lying below
            // the repository root.
            if (!ModelPath.isValid(text) || ModelPath.parse(text).getParent() == null) {
                throw new ValidationException("Please enter a valid path below the repository root.");
            }
        }
    }

    @Override
    protected void captureResult() {
        // The same slash conversion as in validate is applied, so the stored path matches the one
        // that was checked.
        targetPath = ModelPath.parse(getEnteredPath());
        commitMessage = messageArea.getValue();
    }

    /**
     * The target path below the repository root.
     */
    ModelPath getTargetPath() {
        return targetPath;
    }

    String getCommitMessage() {
        return commitMessage;
    }

    /**
     * Backslashes become slashes; null while the field is empty.
     */
    private String getEnteredPath() {
        String text = targetField.getValue();
        // A typed "branches\\v1" becomes "branches/v1".
        return text != null ? text.replace('\\', '/') : null;
    }
}
