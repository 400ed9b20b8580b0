/*
 * Maps macOS service names to command actions and, at startup, waits briefly for the native
 * service layer to deliver a command. Every handler must be registered before waitForCommand,
 * because that call sets a flag that later registrations assert against. onCommand records that a
 * command arrived and submits the matching action to the AppContext.
 */
package talvatra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privedor.miratra.NativeOSXSysService;

public final class OsxServiceDispatcher {
  private final Map handlers = new HashMap();
  private final AppContext service;

  private boolean registered;
  private boolean commandReceived;

  public OsxServiceDispatcher(AppContext service) {
    this.service = (AppContext)Assert.notNull(service);
  }

  public boolean waitForCommand() {
    registered = true;
    // On other platforms nothing is registered or waited for, so the result is false unless
    // onCommand has already been called.
    if (Platform.isMacOsX() && Platform.supportsNativeServices()) {
      NativeOSXSysService.register(this, service);
      NativeOSXSysService.LOG.info("waiting for callback");
      Waiter.waitFor(1.0);
    }
    synchronized (this) {
      NativeOSXSysService.LOG.info("waited " + commandReceived);
      return commandReceived;
    }
  }

  public void registerHandler(String serviceName, CommandAction commandAction) {
    Assert.notNull((Object)serviceName);
    Assert.notNull((Object)commandAction);
    Assert.isTrue(!registered);
    Assert.isTrue(!handlers.containsKey(serviceName));

    handlers.put(serviceName, commandAction);
  }

  public void onCommand(String serviceName, List files) {
    // The flag is set even for an unknown service name, which is then ignored.
    synchronized (this) {
      commandReceived = true;
      NativeOSXSysService.LOG.info("command received");
    }
    CommandAction action = (CommandAction)handlers.get(serviceName);
    if (action == null) {
      return;
    }
    service.submit(new CommandTask(this, action, files));
  }
}
