package talvatra;

/**
 * The toggle of a view that shows the files of the selected directory together with those of
 * all directories below it. Subclasses decide when it may be switched.
 */
public abstract class ViewToggle extends Task {
    private final ModelHolder modelHolder;
    private final ViewModel viewModel;

    protected ViewToggle(ModelHolder modelHolder, ViewModel viewModel) {
        this.modelHolder = modelHolder;
        this.viewModel = viewModel;
        setToggle(true);
        setSelected(viewModel.isRecursive());
        modelHolder.addListener(this);
    }

    /**
     * The base check: the model is not busy.
     */
    protected boolean canPerformOn(ModelObject object) {
        return !object.isBusy();
    }

    protected abstract boolean canPerform(Object object);

    protected boolean isAvailable() {
        return super.isAvailable() && canPerform(modelHolder);
    }

    public void run() {
        viewModel.setRecursive(isSelected());
    }
}
