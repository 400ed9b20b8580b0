package talvatra;

import javax.swing.TransferHandler;

/**
 * Takes drops of repository items on a repository browser's tree, copying or moving them to the
 * directory dropped on.
 */
abstract class TreeTransferHandler extends TransferHandler {
}
