/*
 * Progress area of an OperationPanel2. createPanel builds a status model and a
 * TransferStatusPanel; after that, status text goes to the model and fractions go to the transfer
 * panel. createPanel must run first, because until then both fields are null.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ProgressController implements ProgressMonitor {
    private TransferStatusPanel transferPanel;
    private StatusModel statusModel;
    /**
     * Key under which setStatus writes its text.
     */
    private static final Comparable bytesInKey = new StatusKey(1);
    /**
     * Key that the progress config is bound to in createPanel.
     */
    private static final Comparable bytesOutKey = new StatusKey(2);

    public void setStatus(String status) {
        this.statusModel.set(bytesInKey, status);
    }

    public void setFraction(double fraction) {
        this.transferPanel.setFraction(fraction);
    }

    public TransferPanel getTransferPanel() {
        return this.transferPanel;
    }

    public JComponent createPanel(ProgressConfig config, Container container) {
        PanelBuilder builder = new PanelBuilder(container);
        this.statusModel = builder.createModel(StatusFormat.create());
        // Placed in the builder's container, so the transfer panel's children sit inside the panel
        // returned below.
        this.transferPanel = new TransferStatusPanel(builder.getContainer());
        builder.add(this.transferPanel);
        JComponent panel = builder.build();
        StatusBinding.bind(config, this.statusModel, bytesOutKey);
        return panel;
    }

    public void resetProgress() {
        this.transferPanel.reset();
    }
}
