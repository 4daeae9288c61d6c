/*
 * Holds the state for writing or reading HLists on a stream: the format version, the string
 * encoding and, from version 3 on, a string table that lets a repeated string be written once and
 * then referred to by a negative index. Writers go through writeString, which numbers each new
 * string with stringIndex. Readers go through readString, which appends each newly read string
 * with add, so the reader's numbering matches the writer's. Instances are pooled in a shared stack
 * through getInstance and returnInstance, and returning an instance closes it.
 * HListItem.newFromStream sets readNextItemName and readNextItemAttrs before the item's read
 * checks them.
 */
package com.ralnoro.collection.hlist;

import com.ralnoro.io.Encoder;
import com.ralnoro.io.EncoderInterface;
import com.ralnoro.text.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * This class represents the state and encoding used for
 * writing or reading HLists to a stream.
 */
public class StreamEnv implements Cloneable
{
   private static final boolean DEBUG = false;

   final static String UTF8_ENCODING      = "UTF8";

   final static String DEFAULT_ENCODING   = UTF8_ENCODING;

   // Members
   //

   String  encoding;
   // have an encoder object for encoding strings if not UTF8
   EncoderInterface encoder;
   /**
    * Writing side: maps each string already written to its positive index; stringIndex creates it
    * on first use.
    */
   Hashtable strings;
   /**
    * Reading side: slot 0 holds a placeholder, so slot n holds the string the writer numbered n.
    */
   Vector vector;
   /**
    * The last index handed out; it starts at 0, so the first string gets 1.
    */
   int stringIndex;
   int version;
   boolean root;

   /**
    * Taken from the flag bits of the version 3 type byte, or forced true for older versions, so
    * the item reads a name or attributes only when they were written.
    */
   boolean readNextItemAttrs;
   boolean readNextItemName;

   // Constructors
   //

   public static final String RB_KEY = "StreamEnv.";

   public StreamEnv( String encoding )
      throws IOException
   {
      this( 3, encoding );
   }

   /**
    * Only allows the version values 1, 2 and 3.
    */
   public StreamEnv( int version, String encoding )
      throws IOException
   {

      // setVersion does not make this check; only the constructor does.
      if( (version != 1) && (version != 2) && (version != 3) )
      {
         throw new IOException(
            Message.format(
                  RB.getStringResource( RB_KEY, "invalidStreamVersionNumber.ex.txt" ),
                  new Integer( version ) ) );
      }

      setEncoding( encoding );
      this.version = version;
      this.root   = true;
   }


   /* the StreamEnv "pool"
    *
    * access is thru methods getInstance() and returnInstance( StreamEnv )
    * in order to reuse them.
    */
   protected static Stack environments = new Stack();

   public static StreamEnv getInstance( String encoding )
         throws IOException
   {
      synchronized( environments )
      {
         if( environments.empty() )
         {
            return new StreamEnv( encoding );
         }
         else
         {
            // A pooled instance was reset when it was returned, so its encoding is null and
            // setEncoding gets a fresh encoder; the version is put back to 3.
            StreamEnv env = (StreamEnv)environments.pop();
            env.setEncoding( encoding );
            env.setVersion( 3 );
            return env;
         }
      }
   }




   public static StreamEnv getInstance( int version, String encoding )
         throws IOException
   {
      StreamEnv env = getInstance( encoding );
      env.setVersion( version );

      return env;
   }


   public static void returnInstance( StreamEnv env )
   {
      synchronized( environments )
      {
         // close clears the encoder and both string tables, so the caller must not use env after
         // this, since it may be handed out again.
         environments.push( env );
         env.close();
      }
   }



   public void setVersion( int version )
   {
      this.version = version;
   }




   public int getVersion()
   {
      return version;
   }




   public void setEncoding( String encoding )
       throws IOException
   {
      if( encoding == null )
      {
         encoding = DEFAULT_ENCODING;
      }

      // equalsIgnoreCase(null) is false, so after a reset any encoding, including UTF8, is set up
      // again.
      if( encoding.equalsIgnoreCase( this.encoding ) )
      {
         return;
      }

      this.encoding = encoding;

      // UTF8 needs no encoder object; writeString and readString then call the Encoder UTF
      // routines directly.
      if( UTF8_ENCODING.equalsIgnoreCase( encoding ) )
      {
         encoder = null;
      }
      else
      {
         encoder =
            Encoder.getInstance( encoding );
      }
   }




   public String getEncoding()
   {
      return encoding;
   }



   public void close()
   {
      if( encoder != null )
      {
         Encoder.returnInstance( encoder );
         encoder = null;
      }

      reset();
   }



   public void reset()
   {
      root = true;
      strings = null;
      vector = null;
      stringIndex = 0;
      // close returns the encoder to Encoder's pool before it calls this; clone calls it and then
      // sets up its own encoder.
      encoder = null;
      encoding = null;
   }




   public boolean contains( String string )
   {
      // strings exists only after stringIndex has run, so this needs at least one string written
      // first.
      return strings.get( string ) != null;
   }




   public int stringIndex( String string )
   {
      if( strings == null )
      {
         strings = new Hashtable();
      }

      // The first time a string is seen it gets the next positive index; after that its index
      // comes back negated. For example "a", "b", "a" give 1, 2, -1.
      Integer i = (Integer)strings.get( string );
      if( i == null )
      {
         i = new Integer( ++stringIndex );
         strings.put(string, i);
         return stringIndex;
      }
      else
      {
         return -i.intValue();
      }
    }




   public void  add( String string )
   {
      if( vector == null )
      {
         vector = new Vector( 20 );
         vector.addElement( "" );
      }

      vector.addElement( string );
   }




   public String get( int stringDescriptor )
   {
      // Back-references arrive negative, so -2 reads slot 2.
      int index = Math.abs( stringDescriptor );
      String s = (String) vector.elementAt( index );
      return s;
   }


   public void writeStringDefaultEncoding(
      String string, DataOutputStream stream )
        throws IOException
   {
      Encoder.writeUTF( string, stream );
   }

   public void writeString(
      String string, DataOutputStream stream )
        throws IOException
   {
      if( version >= 3 )
      {
         if( string == null )
         {
            // A null is written as an empty string, and HListItem.read turns an empty name back
            // into null.
            string = "";
         }

         int stringLength = string.length();
         if( stringLength == 0 )
         {
            // Descriptor 0 means the empty string; it is never put in the table, so it uses up no
            // index.
            stream.writeInt( 0 );
            return;
         }

         int stringIndex = stringIndex( string );
         // A repeated string writes only its negative index and no bytes.
         if( stringIndex < 0 )
         {
            stream.writeInt( stringIndex );
            return;
         }

         if( encoder == null )
         {
            Encoder.writeUTF32( string, stream );
         }
         else
         {
            byte[] bytes = encoder.toByteArray( string, 0, string.length() );
            int nBytes = bytes.length;
            // A positive byte count marks a new string, keeping it apart from 0 and from negative
            // references.
            stream.writeInt( nBytes );
            stream.write( bytes, 0, nBytes );
         }
      }
      else
      {
         // Versions 1 and 2 have no string table, so every string is written out in full.
         Encoder.writeUTF( string, stream );
      }
   }


   public String readStringDefaultEncoding(
      DataInputStream stream ) throws IOException
   {
      return Encoder.readUTF( stream );
   }


   public String readString( DataInputStream stream )
        throws IOException
   {

      if( version >= 3 )
      {
         int stringDescriptor = stream.readInt();
         // Descriptor rules: 0 is the empty string, a negative value is a back-reference and a
         // positive value is the byte length of a new string.
         if( stringDescriptor == 0 )
         {
            return "";
         }
         else if( stringDescriptor < 0 )
         {
           try
           {
                String string = get( stringDescriptor );
            return string;
           }
           catch(Exception e)
           {
               e.printStackTrace();
               throw new IOException(e.getMessage());
            }
         }
         else
         {
            String string;
            int nBytes = stringDescriptor;

            if( encoder == null )
            {
               byte[] bytes = readBytes( stream, nBytes );
               string = Encoder.readUTF(
                  new DataInputStream( new ByteArrayInputStream( bytes ) ),
                  nBytes );
            }
            else
            {
               if( nBytes == 0 )
               {
                  return "";
               }

               byte[] bytes = readBytes( stream, nBytes );
               string = encoder.toString( bytes, 0, bytes.length );
            }

            // Strings must be read in the order they were written, so that each new string lands
            // in the slot matching the writer's index.
            add( string );
            return string;
         }
      }
      else
      {
          return Encoder.readUTF( stream );
      }

   }

   private static byte[] readBytes( DataInputStream stream, int nBytes )
        throws IOException
   {
      // The buffer is at most 8192 bytes and the output grows only as bytes arrive, so a large
      // declared length does not allocate all of it at once.
      int chunk = Math.min( nBytes, 8192 );
      ByteArrayOutputStream out = new ByteArrayOutputStream( chunk );
      byte[] buffer = new byte[chunk];
      int remaining = nBytes;
      while( remaining > 0 )
      {
         int n = stream.read( buffer, 0, Math.min( remaining, buffer.length ) );
         // read may return fewer bytes than asked, so the loop keeps going; -1 before the count is
         // reached means the stream ended early.
         if( n < 0 )
         {
            throw new EOFException();
         }
         out.write( buffer, 0, n );
         remaining -= n;
      }
      return out.toByteArray();
   }

   // Utilities
   //

   public String toString()
   {
      return "(" + getVersion() + "," + getEncoding() + ")";
   }

   public boolean equals( StreamEnv env )
   {
      if( env == null )
      {
         return false;
      }
      else
      {
         // Versions must match, and the encodings must be both null or equal with a case-sensitive
         // compare, unlike the compare in setEncoding.
         return
                getVersion() == env.getVersion()
            &&  (
                   (getEncoding() == env.getEncoding())
                   ||
                   ((getEncoding() != null)
                   &&
                    (getEncoding().equals( env.getEncoding() ))
                   )
                );
      }
   }

   public boolean equals( Object object )
   {
      if( object instanceof StreamEnv )
      {
         return equals( (StreamEnv)object );
      }
      else
      {
         return false;
      }
   }

   /**
    * Built from the same two values as equals, so equal instances hash alike.
    */
   public int hashCode()
   {
      return (getEncoding() != null)
          ? getEncoding().hashCode() + version
          : version;
   }

   public Object clone()
      throws CloneNotSupportedException
   {
      StreamEnv clone = (StreamEnv)super.clone();

      // The shallow copy would share the tables and encoder; reset clears them, leaving the
      // version, and setEncoding then gives the clone its own encoder and an empty string table.
      clone.reset();

      try
      {
         clone.setEncoding( getEncoding() );
      }
      catch( IOException ioe )
      {
         throw new CloneNotSupportedException( ioe.getMessage() );
      }

      return clone;
   }

}
