package com.peltara.core.identity;

/**
 * Represents an Identity for an Entity. For example a
 * phone number, IMEI value, MAC address, etc.
 * 
 *
 */
public class Identity
{
	private final String value;
	
	/**
	 * Constructs an Identity with the specified id value.
	 * 
	 * @param id the id value for the Identity.
	 */
	public Identity(String id)
	{
		// A null value is accepted, but such an Identity equals only itself.
		value = id;
	}
	
	/**
	 * Gets the value for this Identity.
	 * 
	 * @return The id value.
	 */
	public String getValue()
	{
		return value;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		
		boolean eq = false;
		if (obj instanceof Identity)
		{
			Identity other = (Identity)obj;
			// A null value never matches, so two distinct Identities with null values are unequal.
			eq = value != null && value.equals(other.value);
		}
		return eq;
	}
	
	@Override
	public int hashCode()
	{
		// Falling back to the identity hash keeps hashCode consistent with equals when the value
		// is null.
		return value != null ? value.hashCode() : super.hashCode();
	}
	
	@Override
	public String toString()
	{
		return getValue();
	}
}
