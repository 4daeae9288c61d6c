package com.ralnoro.models;

import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.util.Util;

/**
 * This class is a template TreeNodeAdaptor which wraps the original NodeInterface.
 */
public class TreeNodeAdaptor extends TreeNode {

   protected OrderedCollection children;
   protected NodeInterface node;
   protected SimpleNodeInterface []returnArray;
   protected SimpleNodeInterface []childArray;
   
   /**
    * Constructor
    * @param node - the NodeInterface
    * @param name - the name of the node
    */
   public TreeNodeAdaptor(NodeInterface node,String name) {
      this.node   = node;
      this.name   = name;
      setText(node.getNodeText());
   } // End: Constructor
   
   /**
    * Constructor
    * @param node - the original NodeInterface
    */
   public TreeNodeAdaptor(NodeInterface node) {
      this(node,"TreeNodeAdaptor");
      setText(node.getNodeText());
   } // End: Constructor

   /**
    * getNodeChildCount
    */
   public int getNodeChildCount() { return this.node.getNodeChildCount(); } // End: function

   /**
    * createChildArray  <br> -- 
    * creates an array of children from the original
    * NodeInterface object.
    */
   public void createChildArray () {
      childArray = new SimpleNodeInterface[getNodeChildCount()];
      SimpleNodeInterface []tmpArray = this.node.getNodeChildren(0,getNodeChildCount());
      int cnt = getNodeChildCount();
      for ( int i = 0; i < cnt; i++ ) {
         TreeNodeAdaptor newNode = new TreeNodeAdaptor((NodeInterface)tmpArray[i],"TreeAdaptor_"+Util.getNumber());
         childArray[i] = newNode;
      } // End: for
   } // End: Method
   
   /**
    * getNodeChild
    */
   public SimpleNodeInterface getNodeChild(int i) {
      if ( childArray == null ) {
         createChildArray ();
      } // End: if
      return (SimpleNodeInterface)childArray[i];
   } // End: function

   /**
    * getNodeChildren
    */
   public SimpleNodeInterface []getNodeChildren(int startIndex,int count) {
      if ( childArray == null ) {
         createChildArray ();
      } // End: if
      SimpleNodeInterface []children = new SimpleNodeInterface[count];
      System.arraycopy(childArray,startIndex,children,0,count);
      return (SimpleNodeInterface [])children;
   } // End: function
   
   
} // End: class
