package com.peltara.core.identity;

import com.peltara.serialization.RecordWriter;

/**
 * Provides an abstract Entity implementation that can be extended
 * for more specific types.
 * 
 *
 */
public abstract class AbstractEntity implements Entity
{
	/**
	 * This is null until setIdentity is called.
	 */
	private Identity identity;

	@Override
	public Identity getIdentity() {
		return this.identity;
	}

	/**
	 * Sets the Identity for this Entity.
	 * 
	 * @param id The Identity
	 */
	public void setIdentity(Identity id)
	{
		this.identity = id;
	}
	
	@Override
	public boolean differsFrom(Entity other) 
	{
		// Two entities differ only when their keys differ. Both keys must be non-null.
		return !this.getKey().equals(other.getKey());
	}

	@Override
	public void write(RecordWriter w) 
    {
    	// setIdentity must have been called first, or getIdentity() is null here.
    	w.begin().value(getIdentity().getValue()).end();
    }
}
