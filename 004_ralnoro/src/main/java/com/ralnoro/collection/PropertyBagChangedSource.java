package com.ralnoro.collection;

public interface PropertyBagChangedSource
	{
	/**
	  Add a listener for PropertyBagChangedEvents.
	  */
	public void addPropertyBagChangedListener(PropertyBagChangedListener listener);
    /**
      Remove a listener for PropertyBagChangedEvents.
      */
    public void removePropertyBagChangedListener(PropertyBagChangedListener listener);
	}
