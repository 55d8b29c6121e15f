/*
 * Names an expected asset and receives the matching Asset as a result through accept. Equality and
 * hashing depend on the name and on the received asset, so an assertion's identity changes once
 * accept stores an asset.
 */
package com.peltara.assessment;

import com.peltara.model.asset.Asset;

/**
 * Assertion about an asset, identified by a name.
 *
 */
public class AssetAssertion implements Assertion, TypeMatcher, ResultConsumer
{
  public AssetAssertion ()
  {
  }

  public AssetAssertion (String name)
  {
    this.name = name;
  }

  public String getName ()
  {
    return name;
  }

  public void setAsset (Asset asset)
  {
    this.asset = asset;
  }

  /**
   * The copy keeps the name but not the asset, so it no longer equals the original once an asset
   * was set; clone returns the same kind of copy.
   */
  public TypeMatcher copy ()
  {
    return new AssetAssertion (getName ());
  }

  @Override
  public boolean matches (Class clazz)
  {
    // Exact class equality: a subclass of Asset does not match.
    return clazz.equals (Asset.class);
  }

  @Override
  public void accept (Object result)
  {
    // A result that is not an Asset throws ClassCastException.
    setAsset ((Asset) result);
  }

  @Override
  public boolean equals (Object other)
  {
    boolean answer;

    if (other instanceof AssetAssertion)
    {
      if (other == this)
        answer = true;
      else
      {
        AssetAssertion o = (AssetAssertion) other;

        answer = new org.apache.commons.lang.builder.EqualsBuilder ().append(name, o.name)
          .append(asset, o.asset)
          .isEquals();
      }
    }
    else
      answer = false;

    return answer;
  }

  @Override
  public int hashCode ()
  {
    org.apache.commons.lang.builder.HashCodeBuilder builder =
      new org.apache.commons.lang.builder.HashCodeBuilder (27, 243)
        .append (name);

    // With no asset only the name is hashed; otherwise the asset's type and category are added.
    if (asset != null)
      builder.append (asset.getType ())
        .append (asset.getCategory ())
        .hashCode ();

    return builder.toHashCode ();
  }

  @Override
  public Object clone ()
  {
    return copy ();
  }

  @Override
  public String toString ()
  {
    StringBuilder builder = new StringBuilder ("AssetAssertion: ");

    // With no asset and a name of x this yields "AssetAssertion: null [null: x]".
    builder.append (asset != null ? asset.getType () : null)
      .append (" [")
      .append (asset != null ? asset.getCategory () : null)
      .append (": ")
      .append (getName ())
      .append ("]");

    if (asset != null)
      builder.append (" ").append (asset.toString ());

    return builder.toString ();
  }

  private String name;
  private Asset asset;
}
