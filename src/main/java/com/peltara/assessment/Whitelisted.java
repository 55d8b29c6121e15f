package com.peltara.assessment;

/**
 * Marker for a whitelisted resource.  Matches no type.  Equals any other
 * instance of this class.
 *
 */
public class Whitelisted implements TypeMatcher
{
  /**
   * Shared instance; since every Whitelisted is equal to every other, any instance serves as a
   * lookup target.
   */
  public final static Whitelisted INSTANCE = new Whitelisted ();

  @Override
  public boolean equals (Object other)
  {
    return other instanceof Whitelisted;
  }

  @Override
  public int hashCode ()
  {
    return Whitelisted.class.hashCode ();
  }

  @Override
  public boolean matches (Class clazz)
  {
    // Never matches a class, so only equality lookups such as EqualsSelector find it.
    return false;
  }

  @Override
  public String toString ()
  {
    return "is whitelisted";
  }
}
