package talvatra;

/**
 * Iterates the entries of an {@link EntryMap}; subclasses return a part of each entry instead.
 */
class EntryIteratorBase extends BucketIterator {

    EntryIteratorBase(EntryMap map) {
        super(map);
    }

    @Override
    public Object next() {
        return nextEntry();
    }
}
