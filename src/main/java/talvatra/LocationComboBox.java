package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * Combo box of tunnel locations, each labelled by its own TunnelSpec label.
 */
class LocationComboBox extends ListModel {
    final CredentialsPanel owner;

    LocationComboBox(CredentialsPanel owner, String messages, Container container) {
        super(messages, container);
        this.owner = owner;
    }

    @NotNull
    protected String labelFor(@NotNull TunnelSpec tunnelSpec) {
        String result = tunnelSpec.getLabel();

        return result;
    }

    /**
     * Elements must be TunnelSpec; anything else fails the cast.
     */
    @Override
    protected String toDisplayString(Object element) {
        return labelFor((TunnelSpec) element);
    }
}
