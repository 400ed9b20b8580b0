package talvatra;

/**
 * The source of the options a patch is previewed and applied with; the patch context hands it
 * to the preview's actions.
 */
interface OptionsProvider {
}
