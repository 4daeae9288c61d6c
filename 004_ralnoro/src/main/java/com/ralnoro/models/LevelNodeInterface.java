package com.ralnoro.models;

public interface LevelNodeInterface
{

	/**
	 * Set the level of this node in the tree 
	 */
	 public void setLevel( int level );
	 
	 
	 
	 /**
	 * Set the index of this node in the tree 
	 */
	 public void setIndex( int index );

}
