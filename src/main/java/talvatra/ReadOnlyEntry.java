package talvatra;

public final class ReadOnlyEntry extends Task {
    /**
     * Returns the task unchanged when editable. Otherwise returns a no-op task that keeps only the
     * value, reformatted through setValue.
     */
    public static Task wrap(Task task, EditionCheck lic) {
        if (lic.isEditable()) return task;

        Task result = new ReadOnlyEntry();
        result.setValue(task.getValue());
        return result;
    }

    public ReadOnlyEntry() {
        init();
    }

    @Override
    public void run() {
    }

    @Override
    protected boolean isEditable() {
        return false;
    }

    @Override
    public void setValue(String value) {
        super.setValue(EditionComponents.format(value));
    }
}
