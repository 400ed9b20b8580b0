package talvatra;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the answer buttons of a form dialog: each closes the dialog with its code, an answer
 * after the form has taken its values.
 */
final class DialogButtons {
    DialogButtons() {
    }

    /**
     * A button that answers the dialog with the code.
     */
    public JButton addButton(String label, int code, @NotNull ButtonStyle style, @NotNull FormPanel form,
                             @NotNull DialogHost host, ComponentBatch batch) {
        return add(new AnswerTask(label, code, form, host), style, host, batch);
    }

    /**
     * A button that dismisses the dialog without an answer.
     */
    public JButton addButton(String label, @NotNull ButtonStyle style, @NotNull DialogHost host, ComponentBatch batch) {
        return add(new AnswerTask(label, Dialog.CANCEL, null, host), style, host, batch);
    }

    private static JButton add(Task task, ButtonStyle style, DialogHost host, ComponentBatch batch) {
        JButton button = host.addButton(task, style);
        if (batch != null) {
            batch.add(button);
        }
        return button;
    }

    /**
     * Lets the form take its values, if there is one, then closes the dialog with the code.
     */
    static final class AnswerTask extends Task {
        final int code;
        final FormPanel form;
        final DialogHost host;

        AnswerTask(String label, int code, FormPanel form, DialogHost host) {
            this.code = code;
            this.form = form;
            this.host = host;
            setLabel(label);
        }

        @Override
        public void run() {
            if (form != null) {
                form.captureValues();
            }
            host.close(code);
        }
    }
}
