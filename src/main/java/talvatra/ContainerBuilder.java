package talvatra;

/**
 * TODO-DOC
 */
final class ContainerBuilder {
}
