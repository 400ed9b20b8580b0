package talvatra;

/**
 * The unlocked secret store of the repository profiles while they are edited: profiles created
 * in it read and keep their passwords there until the store writes them back.
 */
interface Session extends Environment {
}
