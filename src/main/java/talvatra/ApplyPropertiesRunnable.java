/*
 * Deferred last step of a checkout. When run, it adds the new project to the environment's project
 * list, but only if the controller's propertiesHandler was set when the dialog closed.
 */
package talvatra;

class ApplyPropertiesRunnable implements Runnable {
    final SvnEnvironment action;
    final Project2 properties;
    final CheckoutController controller;

    ApplyPropertiesRunnable(final CheckoutController controller, final SvnEnvironment action, final Project2 properties) {
        this.controller = controller;
        this.action = action;
        this.properties = properties;
    }

    public void run() {
        if (this.controller.propertiesHandler != null) {
            this.action.getProjectList().add(this.properties, null);
        }
    }
}
