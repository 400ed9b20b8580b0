/*
 * Single-method contract whose boolean result tells a caller whether to stop or fall back.
 */
package talvatra;

interface ActionHandler {
    boolean handle();
}
