/*
 * Read-only iterator over a collection: hasNext and next delegate to the collection's own
 * iterator, and remove always throws UnsupportedOperationException.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public class SafeIterator implements Iterator {
  private final Iterator delegate;

  public SafeIterator(final @NotNull Collection elements) {
    this.delegate = elements.iterator();
  }

  public boolean hasNext() {
    return this.delegate != null && this.delegate.hasNext();
  }

  public Object next() {
    if (this.delegate == null) {
      throw new NoSuchElementException();
    }
    return this.delegate.next();
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
