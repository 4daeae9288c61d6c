package com.ralnoro.models;

public interface MutableSimpleNodeInterface
{
	 /**
	 * Add a child node at the index 
	 */
	 public void addNodeChild( SimpleNodeInterface node, int index );
	 
	 /**
	 * Remove a child node 
	 */
	 public void removeNodeChild( SimpleNodeInterface node );
	 /**
	 * Remove a child node at the index 
	 */
	 public void removeNodeChild( int index ); 
	 
	 /**
	 * Remove all child nodes
	 */
	 public void removeAllNodeChildren();
 
	 public void moveNodeChild( int startIndex, int endIndex );
	 /**
	 * Will external nodes be able to move and alter the nodes
	 *
	 * @return true if updates from external sources are allowed
	 */
	 public boolean isExternalUpdateSupported( );

	 
}
