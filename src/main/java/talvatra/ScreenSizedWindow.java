package talvatra;

/**
 * TODO-DOC
 */
abstract class ScreenSizedWindow {
}
