package talvatra;

/**
 * A command handler that the command server registers with its dispatcher under a command name.
 */
interface ServiceHandler extends CommandAction {
}
