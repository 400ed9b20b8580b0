package talvatra;

/**
 * TODO-DOC
 */
final class ViewController {
}
