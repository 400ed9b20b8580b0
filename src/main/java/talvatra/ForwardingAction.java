/*
 * Task whose run calls execute on its ActionButton2 owner.
 */
package talvatra;

class ForwardingAction extends Task {
    final ActionButton2 owner;

    ForwardingAction(ActionButton2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.execute();
    }
}
