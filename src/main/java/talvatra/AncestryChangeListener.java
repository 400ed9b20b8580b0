/*
 * Relays every change of the ignore-ancestry checkbox to its owning options panel, so that the
 * force checkbox's enabled state follows it.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class AncestryChangeListener implements ChangeListener3
{
    final MergeOptionsPanel owner;

    AncestryChangeListener(MergeOptionsPanel owner)
    {
        this.owner = owner;
    }

    public void valueChanged(@NotNull ChangeSource source)
    {
        this.owner.syncForceState();
    }
}
