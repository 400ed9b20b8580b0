/*
 * Shows a modal dialog that creates or edits a proxy configuration. Each run overload stores the
 * list and the proxy, then showModal builds the form through createComponent, which fills the five
 * fields from the proxy's current values. accept validates the form and lets the base class finish
 * only when no error is found. captureResult, an override of the base dialog, writes the field
 * values back into the proxy. The first run overload appends the new proxy to the list only after
 * the user confirms.
 */
package talvatra;

import java.awt.Container;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog that adds a proxy configuration or edits one: its name, server, port, user name and
 * password. The name must be unique in the list and the port a number from 1 to 65535.
 */
final class ProxyEditor extends Dialog {
    private final String description;
    private final ProxyCallback callback;
    private ProxyServer proxy;
    private List existing;
    private TextField nameField;
    private TextField hostField;
    private TextField portField;
    private TextField userField;
    private PasswordField passwordField;

    ProxyEditor(String description, String title, ProxyCallback callback, @NotNull ParentWindow parent) {
        super(2144, parent);
        this.description = description;
        this.callback = callback;
        setTitle(title);
    }

    /**
     * Asks for a new proxy and adds it to the list; null when cancelled.
     */
    public ProxyServer run(List existing) {
        this.existing = existing;
        // The proxy must exist before showModal, because createComponent reads its values to fill
        // the fields.
        this.proxy = callback.createProxy();
        if (!showModal()) {
            return null;
        }
        // Adding only after confirmation keeps a cancelled new proxy out of the list.
        existing.add(proxy);
        return proxy;
    }

    /**
     * Edits the proxy in place; true when the user confirmed the changes.
     */
    public boolean run(ProxyServer proxy, List existing) {
        this.existing = existing;
        this.proxy = proxy;
        // The caller's own proxy object is loaded into the form and edited directly; nothing is
        // added to the list.
        return showModal();
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        JComponent descriptionLabel = ComponentFactory.createLabel(description, panel);
        nameField = TextField.createLeft(FormLabel.withColon("Name"), panel);
        hostField = TextField.createLeft(FormLabel.withColon("Server"), panel);
        portField = TextField.createLeft(FormLabel.withColon("Port"), panel);
        userField = TextField.createLeft(FormLabel.withColon("User name"), panel);
        passwordField = new PasswordField(FormLabel.withColon("Password"), panel);

        nameField.setText(proxy.getName());
        hostField.setText(proxy.getHost());
        portField.setText(String.valueOf(proxy.getPort()));
        userField.setText(proxy.getUser());
        passwordField.setText(proxy.getPassword());

        ComponentBatch batch = ComponentBatch.create();
        nameField.addComponents(batch);
        hostField.addComponents(batch);
        portField.addComponents(batch);
        userField.addComponents(batch);
        passwordField.addComponents(batch);
        batch.apply();

        TextComponentBase[] fields = {nameField, hostField, portField, userField, passwordField};
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        // Builds rows 2 to 10 for the five fields: each field row after the first is preceded by a
        // gap row. The first field row needs none, because it already follows the gap after the
        // description row.
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                builder.addGapRow();
            }
            builder.addRow();
        }
        builder.add(descriptionLabel, 0, 0, 1, 3);
        for (int i = 0; i < fields.length; i++) {
            builder.add(fields[i].getLabel(), 2 + 2 * i, 0);
            // Row 2 + 2 * i skips the gap rows, so field 0 lands on row 2 and field 4 on row 10.
            // Labels go in column 0 and fields in fill column 2, with gap column 1 between them.
            builder.add(fields[i].getComponent(), 2 + 2 * i, 2);
        }
        return panel;
    }

    @Override
    protected void accept() {
        String error = validate();
        // On an error the message is shown and super.accept is skipped, so the dialog stays open
        // for correction.
        if (error != null) {
            Dialogs.showError(getTitle(), error, null, false, getParentWindow());
            return;
        }
        super.accept();
    }

    @Override
    protected void captureResult() {
        proxy.setName(nameField.getValue());
        proxy.setHost(hostField.getValue());
        // validate, run from accept, rejects any port text that does not parse, so parseInt is
        // expected to succeed here.
        proxy.setPort(Integer.parseInt(portField.getValue()));
        proxy.setUsername(userField.getValue());
        String password = passwordField.getValue();
        // The flag is true only when the field returned a password, so an empty field passes null
        // together with false.
        proxy.getCredentials().store(password, password != null, getParentWindow());
    }

    private String validate() {
        String name = nameField.getValue();
        if (name == null) {
            return "Please enter a name.";
        }
        // The name is compared case-sensitively with every other ProxyServer in the list. The
        // edited proxy itself is skipped, so it may keep its own name.
        for (Iterator it = existing.iterator(); it.hasNext(); ) {
            Object other = it.next();
            if (other != proxy && other instanceof ProxyServer && name.equals(((ProxyServer) other).getName())) {
                return "A proxy named '" + name + "' already exists.";
            }
        }
        if (hostField.getValue() == null) {
            return "Please enter the proxy server.";
        }
        try {
            // String.valueOf turns a null field value into the text "null", which fails to parse
            // and reaches the catch with the range message.
            int port = Integer.parseInt(String.valueOf(portField.getValue()));
            // For example, 70000 fails the upper bound and 0 fails the lower bound.
            if (port < 1 || port > 65535) {
                return "The port must be a number from 1 to 65535.";
            }
        } catch (NumberFormatException e) {
            return "The port must be a number from 1 to 65535.";
        }
        return null;
    }
}
