package talvatra;

/**
 * Node that only accepts nodes of its own type as children.
 */
abstract class RpAdapter
    extends NodeBase
{

    /**
     * Both methods accept only RpAdapter, so every child added through them is an RpAdapter.
     */
    public final void insertNode( final int index,
                                  final RpAdapter nodeBase )
    {
        addChild( index, (NodeBase)nodeBase );
    }

    public final void appendNode( final RpAdapter nodeBase )
    {
        addChild( (NodeBase)nodeBase );
    }
}
