/*
 * Iterates an EntryMap through BucketIterator, returning each entry's value instead of the entry.
 */
package talvatra;

class ChildIterator extends BucketIterator {
   final EntryMap source;

   ChildIterator(EntryMap source) {
      super(source);
      this.source = source;
   }

   public Object next() {
      return this.nextEntry().getValue();
   }
}
