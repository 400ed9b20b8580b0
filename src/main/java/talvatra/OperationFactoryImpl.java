package talvatra;

/**
 * TODO-DOC
 */
final class OperationFactoryImpl {
}
