package com.ralnoro.collection.hlist;

import com.ralnoro.MissingValues;
import com.ralnoro.collection.OrderedCollectionInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This interface defines methods shared by HList and any classes
 * that might provide a "view" of an HList.
 */


public interface HListInterface extends OrderedCollectionInterface {

   // Accessing operations

   /**
    * Return the unique ID of this HList instance.
    */
   int getId();

   /**
    * Writes this HList and sublists to a stream.
    *
    * @param stream the stream to which the HList will be written
    * @exception IOException if an input/output error occurs
    */
   public void write(DataOutputStream stream)
      throws IOException;

   /**
    * Read HList data from the given stream.
    *
    * @param stream the stream from which the HList will be read.
    * @exception IOException if an input/output error occurs.
    */
   public void read(DataInputStream stream)
      throws IOException;

   /**
    * Return the element at the given index.
    * @param index the element number, zero-based.
    * @return the key (of type HListItem) of the element.
    */
   HListItem getItem( int index );

   /**
    * Return the element with the given name.
    * @param name the element name.
    * @return the key (of type HListItem) of the element.
    */
   HListItem getItem( String name );

   String getString( int index );

   /** Get a string that is an element of an HList. The preceding methods
    *  are equivalent to this one, providing one or the other of the
    *  arguments.
    */
   String getString( String name, int index, int level );

   String getString( String name );

   double getDouble( int index );

   double getDouble( String name, int index, int level );

   double getDouble( String name );

   /**
    * Returns the MissingValues at the given index.
    */
   MissingValues getMissingValue( int index );

   MissingValues getMissingValue( String name, int index, int level );

   MissingValues getMissingValue( String name );

   HListInterface getList( int index );

   HListInterface getList( String name, int index, int level );

   HListInterface getList( String name );

   public Object getObject( int index );

   public Object getObject( String name, int index, int level );

   public Object getObject( String name );

   public HListItem getItem( String name, int index, int level );

   public int find( String name, int index, int level );

   // Setting methods

   /**
    * Set or Replace an element with the given item.
    */
   public void setItem( String name, int index, int level, HListItem item );

   /**
    * Set or Replace an element.
    */
   public void setItem( String name, int index, int level, String item );

   public void setItem( String name, int index, int level, double item );

   public void setItem( String name, int index, int level, MissingValues item );

   public void setItem( String name, int index, int level, HListInterface item );

   public void setItem( String name, int index, int level, Object item );

   public void setItem( String name, String item );

   public void setItem( String name, double item );

   public void setItem( String name, MissingValues item );

   public void setItem( String name, HListInterface item );

   public void setItem( String name, Object item );

   public Object removeAt( String name, int index, int level );

   public Object removeAt( String name );

   /**
    * prints the HList to a PrintWriter.
    */
   public void print( PrintWriter writer );

   public void setAttribute( HListAttributes attribute, boolean value );

   public void setAttribute( int positionInList, HListAttributes attribute, boolean value );

   public boolean hasAttribute( HListAttributes attribute );

   public boolean hasAttribute( int positionInList, HListAttributes attribute );

   public String getName( int index );

   public void setName( String name, int index );

   public void addItem( HListItem item );

   public void addItem( HListItem item, int index );

   public void addItem( String item, int index, String name );

   public void addItem( double item, int index, String name );

   public void addItem( MissingValues item, int index, String name );

   public void addItem( HListInterface item, int index, String name );

   public void addItem( Object item, int index, String name );

   public void setItem( int index, HListItem item );

   public void setItem( int index, String item );

   public void setItem( int index, double item );

   public void setItem( int index, MissingValues item );

   public void setItem( int index, HListInterface item );

   public void setItem( int index, Object item );

   public void reverse();

   public void rotate( int distance );
}
