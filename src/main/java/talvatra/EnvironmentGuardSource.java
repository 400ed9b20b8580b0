package talvatra;

/**
 * Supplies the edition check that guards the Pro features of a view.
 */
public interface EnvironmentGuardSource {
    EditionCheck getEditionCheck();
}
