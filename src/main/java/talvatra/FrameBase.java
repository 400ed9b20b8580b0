package talvatra;

/**
 * TODO-DOC
 */
abstract class FrameBase {
}
