/*
 * Defines twenty shared attribute constants, each with a distinct single-bit value, chained into a
 * singly linked list that the static lookup, index and array methods walk from its head. Each
 * constructor call prepends itself, so the list runs in reverse declaration order, NODELETE first
 * and HONORCASE last. Streams carry only the int value, and read maps it back to the matching
 * shared constant.
 */
package com.ralnoro.collection.hlist;

import com.ralnoro.util.Countable;
import com.ralnoro.util.Enum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * An enumeration class defining constants for the individual HList
 * item attributes.
 */
public final class HListAttributes extends Enum implements Countable
{
   /**
    * Returns the fixed constant total rather than walking the list.
    */
   public int count() { return count; }

   /**
    * Get the next Attributes object.
    * @return the next Attributes object in the linked list
    */
   public HListAttributes getNext()
   {
      // The inherited link is typed as Enum, but every node is built by this class's private
      // constructor, so the cast holds.
      return (HListAttributes)next;
   }

   public Enum getNextEnum()
   {
      return next;
   }

   public int getIndex()
   {
      return getIndex( this, first );
   }

   /**
    * Gets the attributes at a given index.
    */
   public static HListAttributes get( int index )
   {
      return (HListAttributes)Enum.get( index, first );
   }

   /**
    * Gets the enum corresponding to a given integer.
    */
   public static HListAttributes getEnum( int value )
   {
      return (HListAttributes)Enum.getEnum( value, first );
   }

   public static HListAttributes get( String name )
   {
      HListAttributes attribute
         = (HListAttributes)Enum.get( name, first );
      return attribute;
   }

   /**
    * Writes the attributes.
    */
   public void write( ObjectOutputStream os)
      throws IOException
   {
      // Only the numeric value is written, so read can resolve it back to the same constant
      // instance.
      os.writeInt( getValue() );
   }

   /**
    * Reads in the attributes.
    */
   public static HListAttributes read(
      ObjectInputStream is )
      throws IOException
   {
      int value = is.readInt();
      // An int with no matching constant comes back null; turning that into an IOException keeps
      // callers from ever receiving a null attribute.
      HListAttributes attribute = getEnum( value );
      if( attribute == null )
         throw new IOException();
      return attribute;
   }

   public static HListAttributes getFirst()
   {
      return first;
   }

   public static HListAttributes[] getEnums()
   {
      // Sized by count, so count must equal the number of constants; adding a constant without
      // raising count overflows this array.
      HListAttributes[] enums
         = new HListAttributes[count];
      HListAttributes e = getFirst();
      int i = 0;
      // Walks head to tail, which puts NODELETE at 0 and HONORCASE at 19.
      while( e != null )
      {
         enums[i++] = e;
         e = e.getNext();
      }
      return enums;
   }

   private HListAttributes( String name, int value )
   {
      super( name, value );
      // Each new constant becomes the head and links to the one built before it.
      next = first;
      first = this;
   }

   /**
    * Must stay above the constants: static initializers run in textual order, and placing this
    * null assignment after them would reset the head and empty the list.
    */
   private static HListAttributes first = null;

   public static final HListAttributes
   HONORCASE         = new HListAttributes( "HONORCASE",            0x200 );
   public static final HListAttributes
   AUTODELETE        = new HListAttributes( "AUTODELETE",         0x80000 );
   public static final HListAttributes
   NOCOPY            = new HListAttributes( "NOCOPY",             0x40000 );
   public static final HListAttributes
   FRAME             = new HListAttributes( "FRAME",              0x20000 );
   public static final HListAttributes
   CLASS             = new HListAttributes( "CLASS",              0x10000 );
   public static final HListAttributes
   OBJECT            = new HListAttributes( "OBJECT",              0x8000 );
   public static final HListAttributes
   NUMERIC           = new HListAttributes( "NUMERIC",             0x4000 );
   public static final HListAttributes
   CHARACTER         = new HListAttributes( "CHARACTER",           0x2000 );
   public static final HListAttributes
   UNIQUE            = new HListAttributes( "UNIQUE",              0x1000 );
   public static final HListAttributes
   FIXEDLENGTH       = new HListAttributes( "FIXEDLENGTH",          0x800 );
   public static final HListAttributes
   PASSWORD          = new HListAttributes( "PASSWORD",             0x400 );
   public static final HListAttributes
   SASNAMES          = new HListAttributes( "SASNAMES",             0x100 );
   public static final HListAttributes
   AUTO              = new HListAttributes( "AUTO",                  0x80 );
   public static final HListAttributes
   BLANK             = new HListAttributes( "BLANK",                 0x40 );
   public static final HListAttributes
   NOWRITE           = new HListAttributes( "NOWRITE",               0x20 );
   public static final HListAttributes
   EDIT              = new HListAttributes( "EDIT",                  0x10 );
   public static final HListAttributes
   INACTIVE          = new HListAttributes( "INACTIVE",               0x8 );
   public static final HListAttributes
   FIXEDTYPE         = new HListAttributes( "FIXEDTYPE",              0x4 );
   public static final HListAttributes
   READONLY          = new HListAttributes( "READONLY",               0x2 );
   public static final HListAttributes
   NODELETE          = new HListAttributes( "NODELETE",               0x1 );

   /**
    * documents the number of static enumerators ("constants") for attributes.
    */
   public static final int count = 20;
}
