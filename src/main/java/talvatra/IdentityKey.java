package talvatra;

// Wraps an object so that it is compared and hashed by identity.
final class IdentityKey
{
  private final Object value;
  private final int identityHash;

  IdentityKey(Object value)
  {
    this.value = value;
    // The value never changes, so the hash is computed once.
    this.identityHash = System.identityHashCode(value);
  }

  final Object getValue() {
    return this.value;
  }

  @Override
  public int hashCode()
  {
    return this.identityHash;
  }

  @Override
  public boolean equals(Object o)
  {
    // Keys for equal but distinct objects differ. Two keys wrapping null are equal.
    if ((o == null) || (o.getClass() != getClass()))
      return false;
    return this.value == ((IdentityKey)o).value;
  }
}
