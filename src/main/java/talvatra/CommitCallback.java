/*
 * Sends each compare request and its title on to the environment's runCommand, and keeps nothing
 * but the environment.
 */
package talvatra;

final class CommitCallback implements CompareHandler
{
  final SvnEnvironment deck;

  CommitCallback(final SvnEnvironment deck)
  {
    this.deck = deck;
  }

  public void apply( final CompareSpec comparespec, final ActionTitle target )
  {
    deck.runCommand( comparespec, target );
  }

}
