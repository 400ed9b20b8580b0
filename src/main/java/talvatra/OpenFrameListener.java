/*
 * Service handler that opens the workspace at the directory that
 * SocketCommandHandler.findCommonDirectory computes from the received list.
 */
package talvatra;

import java.util.List;

class OpenFrameListener implements ServiceHandler {
    final CommandServer server;

    OpenFrameListener(CommandServer server) {
        this.server = server;
    }
    public void handle(List dirs) {
        this.server.serverContext.getWorkspace().open(SocketCommandHandler.findCommonDirectory(dirs));
    }
}
