package talvatra;

public final class ReadOnlyEntry extends Task {
    /**
     * Returns the task unchanged when editable. Otherwise returns a no-op task that keeps only the
     * label, reformatted through setLabel.
     */
    public static Task wrap(Task task, EditionCheck lic) {
        if (lic.check()) return task;

        Task result = new ReadOnlyEntry();
        result.setLabel(task.getLabel());
        return result;
    }

    public ReadOnlyEntry() {
        refresh();
    }

    @Override
    public void run() {
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    public void setLabel(String value) {
        super.setLabel(EditionComponents.withProPrefix(value));
    }
}
