package talvatra;

/**
 * Returns each entry's value rather than the entry itself.
 */
class ChildIterator extends BucketIterator {
   final ChildTable source;

   ChildIterator(ChildTable source) {
      super(source);
      this.source = source;
   }

   public Object next() {
      return this.nextEntry().getValue();
   }
}
