package talvatra;

/**
 * TODO-DOC
 */
interface FrameContext {
}
