/*
 * Builds a lazily filled tree of what a class path holds, one node per slash-separated package
 * name such as "com/ralnoro/models", with the empty name as the root. On first demand getChildren
 * scans each class-path entry, reading zip and jar archives or plain directories. Class files
 * sitting directly in the package become ClassNode children through createClassNode and the
 * optional filter. Deeper names become nested PackageNode children that share this node's class
 * path, archive flag, filter and onlyContainPackages. The sorted result is cached, and isLeafNode
 * and the SimpleNodeInterface methods all read it through getChildren.
 */
package com.ralnoro.models;

import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.util.PredicateInterface;
import com.ralnoro.util.StringComparator;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * PackageNode represents java class files in a package or directory structure.
 */
class PackageNode extends Node {

   /**
    * Null until the first getChildren call, then reused unchanged, so later changes on disk are
    * not picked up.
    */
   protected OrderedCollection children;
   protected String packageName;
   /**
    * Split on File.pathSeparator; each part is an archive or a class-path root directory.
    */
   protected String classPath;
   /**
    * When true, zip and jar entries are read, and isLeafNode answers false without scanning.
    */
   protected boolean archiveFilesSearched;
   protected PredicateInterface classFilter;
   /**
    * When true, no class nodes are created; matching class files found in directories only set
    * containsClasses.
    */
   protected boolean onlyContainPackages;
   /**
    * Set only by the directory scan when onlyContainPackages is true, so a package with no child
    * nodes still counts as non-leaf.
    */
   private boolean containsClasses;


   //=========================================================================
   //==  Methods
   //=========================================================================

   //-------------------------------------------------------------------------
   //--  Constructors

   public PackageNode( String packageName, String classPath, boolean archiveFilesSearched,
                       PredicateInterface classFilter, boolean onlyContainPackages ) {
      // The node text keeps the full slash path; getNodeText trims it for display.
      super( packageName );
      this.packageName = packageName;
      this.classPath = classPath;
      this.archiveFilesSearched = archiveFilesSearched;
      this.classFilter = classFilter;
      this.onlyContainPackages = onlyContainPackages;
   }

   //-------------------------------------------------------------------------
   //--  Access methods

   @Override
   public String getNodeText() {
      String text = super.getNodeText();

      // For "com/ralnoro/models" this returns "models"; a slash at index 0 is not trimmed.
      int index = text.lastIndexOf( "/" );
      if (index > 0) {
         text = text.substring( index + 1, text.length() );
      }

      return text;
   }

   /**
    *  To be used by sub classes for setting a filter on the nodes.
    */
   protected boolean isNodeIncluded( String shortName, String fullClassName, String fullFileName) {
      if (classFilter != null) {
         // The filter receives the names in this fixed order: short name, dotted class name, file
         // or entry name.
         String[] names = { shortName, fullClassName, fullFileName};
         return  classFilter.predicate(names);
      }
      else {
         return true;
      }
   }

   protected NodeInterface createClassNode( String text, String testCaseName,
         String fullFileName, String pathName, String zipFilename ) {
      // Subclasses may override this to supply their own class node type.
      ClassNode node = new ClassNode( text, testCaseName, fullFileName, pathName, zipFilename );
      return node;
   }

   public OrderedCollection getChildren() {
      if (this.children != null) {
         return this.children;
      }

      OrderedCollection children = new OrderedCollection();
      children.initialize();


      // Use a hash table so that (subdirectory) package names do not show up more then once
      Hashtable subpackages = new Hashtable();

      // StringTokenizer skips empty parts, so doubled separators add no entries.
      StringTokenizer classPathParts = new StringTokenizer( classPath, File.pathSeparator );

      while (classPathParts.hasMoreElements()) {
         String fileName = (String)classPathParts.nextElement();
         try {
            File file = new File( fileName );
            // Canonical form gives absolute paths for the suffix checks and for the directory
            // names built below; on failure the raw entry is kept.
            fileName = file.getCanonicalPath();
         }
         catch (IOException e) {
            // ignore errors at this point
         }

         // .cab counts as an archive here so that it is kept out of the directory branch, even
         // though it is never opened.
         boolean isArchiveFile = false;
         if (fileName.endsWith( ".zip" ) || fileName.endsWith( ".jar" ) ||
               fileName.endsWith( ".cab" )) {
            isArchiveFile = true;
         }

         if (archiveFilesSearched
               &&
               (fileName.endsWith( ".zip" ) ||
               fileName.endsWith( ".jar" ))) {
            try {
               ZipFile zipFile = new ZipFile( fileName );

               for (Enumeration entries = zipFile.entries(); entries.hasMoreElements();) {
                  ZipEntry zipEntry = (ZipEntry)entries.nextElement();
                  String zipEntryName = zipEntry.getName();

                  // The root package takes every entry; otherwise the trailing slash stops
                  // "com/ralnorox/..." from matching package "com/ralnoro".
                  if (packageName.length() == 0 || zipEntryName.startsWith( packageName + "/" )) {
                     // zipEntryName starts with the package name, which is
                     // followed by a '/'.  Strip off the package name.

                     int offset = packageName.length();
                     // For "com/ralnoro" (length 11) the offset becomes 12, so
                     // "com/ralnoro/models/X.class" yields the partial name "models/X.class".
                     if (offset > 0) {
                        offset++;    // going from package to partial name, skip slash
                     }

                     // Skips an entry equal to the package directory itself, such as
                     // "com/ralnoro/" of length 12, which would leave an empty partial name.
                     if (offset < zipEntryName.length()) {
                        String partialName = "";
                        try {
                           partialName = zipEntryName.substring( offset, zipEntryName.length() );
                        }
                        catch (IndexOutOfBoundsException e) {
                           System.out.println( "packageName = " + packageName + "|" );
                           System.out.println( "zipEntryName = " + zipEntryName + "|" );
                           System.out.println( "offset = " + offset );
                           System.out.println( "zipEntryName.length() = " + zipEntryName.length() );
                           throw e;
                        }

                        // A slash in the partial name means the entry lies in a deeper package;
                        // only the first segment is kept, and the hashtable key collapses repeats
                        // from many entries.
                        int separatorIndex = partialName.indexOf( '/' );

                        // If we found a separator, it's a subdirectory or package

                        if (separatorIndex >= 0) {
                           // we found a separator thus there is another level of packaging.
                           String partialPackage = partialName.substring( 0, separatorIndex );

                           // subpackageName is the package name plus names nested up to next packaging level
                           String subpackageName = partialPackage;
                           if (packageName != "") {
                              subpackageName = packageName + "/" + partialPackage;
                           }
                           subpackages.put( subpackageName, "" );
                        }
                        else {
                           // No packaging separator so we are in this package, if anything is there

                           if (partialName.endsWith( ".class" )) {
                              // Removes the six characters of ".class".
                              String partialNameWithoutDotClass = partialName.substring( 0, partialName.length() - 6 );

                              if ( !onlyContainPackages) {
                                 // now, see if this node should be included
                                 if (isNodeIncluded( partialNameWithoutDotClass,
                                                     fileNameToClassName( zipEntryName ), zipEntryName)) {
                                    // For archive classes the path name is null and the archive's
                                    // canonical path is passed instead.
                                    NodeInterface newNode = createClassNode( partialNameWithoutDotClass,
                                          fileNameToClassName( zipEntryName ), zipEntryName, null, fileName );
                                    addChild( children, newNode );
                                 }
                              }
                           }
                        }
                     }
                  }
               }
               zipFile.close();
            }
            catch (Exception e) {
               // ignore any errors reading the zip file
            }
         }
         else if ( ( !archiveFilesSearched || !fileName.endsWith( ".cab" ) ) && !isArchiveFile) {

            // The package name keeps '/' separators, which java.io.File accepts on common
            // platforms.
            String directoryName = fileName;
            if (packageName != "") {
               directoryName = fileName + File.separator + packageName;
            }

            File directory = new File( directoryName );
            File classPathDirectory = new File( fileName );

            String directoryCanonicalPath = directoryName;
            try {
               // This is the canonical class-path root, not the package directory, and it is what
               // class nodes receive as their path name.
               directoryCanonicalPath = classPathDirectory.getCanonicalPath();
            }
            catch (IOException e) {
            }

            // list() returns null when the directory is missing or not a directory, and such
            // entries are skipped.
            String[] files = directory.list();

            if (files != null) {
               for (int i = 0; i < files.length; i++) {
                  String innerFileName = files[i];
                  if (innerFileName.endsWith( ".class" )) {
                     String fullFileName = directoryName + File.separator + innerFileName;

                     try {
                        File file = new File( fullFileName );
                        fullFileName = file.getCanonicalPath();
                     }
                     catch (IOException e) {
                        // ignore errors at this point
                     }

                     String className = files[i];
                     String partialNameWithoutDotClass = className.substring( 0, className.length() - 6 );
                     // Builds the dotted name given to the filter, e.g. package "com/ralnoro" and
                     // file "X" give "com.ralnoro.X".
                     String filterClassName = fileNameToClassName( packageName.length() == 0
                           ? partialNameWithoutDotClass : packageName + "/" + partialNameWithoutDotClass );

                     if ( !onlyContainPackages) {
                        if (isNodeIncluded( partialNameWithoutDotClass, filterClassName, fullFileName)) {
                           // this is a class
                           String fullClassName;
                           if (packageName.length() == 0) {
                              fullClassName = partialNameWithoutDotClass;
                           }
                           else {
                              // This mixes slashes and a dot, e.g. "com/ralnoro.X";
                              // fileNameToClassName below turns it into "com.ralnoro.X".
                              fullClassName = packageName + "." + partialNameWithoutDotClass;
                           }

                           NodeInterface newNode =
                                 createClassNode( partialNameWithoutDotClass,
                                                  fileNameToClassName( fullClassName ), fullFileName, directoryCanonicalPath, null );
                           addChild( children, newNode );
                        }
                     }
                     else if (isNodeIncluded( partialNameWithoutDotClass, filterClassName, fullFileName)) {
                        // A matching class is recorded but not shown, so isLeafNode keeps this
                        // package visible.
                        containsClasses = true;
                     }
                  }
                  else {
                     // for subdirectories. don't create nodes as we don't know how deep they are yet.

                     String innerDirectoryName = directoryName + "/" + innerFileName;
                     File innerFile = new File( innerDirectoryName );
                     // Only real subdirectories become package names; other non-class files are
                     // ignored.
                     if (innerFile.isDirectory()) {

                        String newPackageNodeName = innerFileName;
                        if (packageName != "") {
                           newPackageNodeName = packageName + "/" + innerFileName;
                        }
                        subpackages.put( newPackageNodeName, "" );
                     }
                  }
               }
            }
         }
      }

      // Hashtable key order is unspecified; the list is sorted afterwards.
      Enumeration subpackageEnum = subpackages.keys();
      while (subpackageEnum.hasMoreElements()) {
         String subpackageName = (String)subpackageEnum.nextElement();
         PackageNode subPackageNode = new PackageNode( subpackageName, classPath, archiveFilesSearched, classFilter, onlyContainPackages );
         // Asking isLeafNode scans the child package at once, unless archives are searched, so
         // building one level walks the whole subtree below it and drops packages with no classes
         // anywhere beneath.
         if ( !subPackageNode.isLeafNode()) {
            children.add( subPackageNode );
         }
      }

      // Create new OrderedCollection and sort it
      OrderedCollection orderedChildren = new OrderedCollection();
      orderedChildren.initialize();

      // Copies the collected children, both class and package nodes, into a new collection sorted
      // with StringComparator.
      orderedChildren.addItems( children.getItems() );
      orderedChildren.sort( StringComparator.defaultInstance );
      this.children = orderedChildren;

      return orderedChildren;
   }


   /**
    * Linear scan by display text; the first node wins, so a class present in two class-path
    * entries appears once, from the earlier entry.
    */
   protected void addChild( OrderedCollection children, NodeInterface child ) {
      Enumeration childrenEnum = children.getItems();

      while (childrenEnum.hasMoreElements()) {
         NodeInterface node = (NodeInterface)childrenEnum.nextElement();
         if (node.getNodeText().equals( child.getNodeText() )) {

            // Already have this one

            return;
         }
      }

      // Add new node

      children.add( child );
   }

   @Override
   public boolean isLeafNode() {
      // Scanning archives to decide would be costly, so the node is offered as expandable, and may
      // turn out empty.
      if (archiveFilesSearched) {
         return false;           // don't know yet if we have children so say we might
      }

      // Must run before the containsClasses check, because the scan is what sets that flag.
      OrderedCollection children = getChildren();

      if (containsClasses) {
         return false;
      }

      for (Enumeration childrenEnum = children.getItems(); childrenEnum.hasMoreElements(); ) {
         Object child = childrenEnum.nextElement();

         if (child instanceof ClassNode) {
            return false;
         }
         else if (child instanceof PackageNode) {
            // Recurses down the child packages; a package is a leaf only when no class node or
            // non-leaf package exists beneath it.
            boolean childIsLeafNode = ((PackageNode)child).isLeafNode();
            if ( ! childIsLeafNode) {
               return false;
            }
         }
      }

      return true;
   }

   //-------------------------------------------------------------------------
   //--  SimpleNodeInterface

   @Override
   public int countNodeChildren( int maxCount ) {
      // Clamps the child count to maxCount, e.g. 40 children with maxCount 25 gives 25.
      int count = getNodeChildCount();
      if (count > maxCount) {
         count = maxCount;
      }
      return count;
   }

   @Override
   public int getNodeChildCount() {
      OrderedCollection children = getChildren();
      return children.count();
   }

   @Override
   public SimpleNodeInterface getNodeChild( int index ) {
      OrderedCollection children = getChildren();
      return (SimpleNodeInterface)children.get( index );
   }

   @Override
   public SimpleNodeInterface[] getNodeChildren( int index, int count ) {
      OrderedCollection children = getChildren();

      // Rejects a request that would run past the end, e.g. index 8 with count 5 on 10 children.
      if (index + count > children.count()) {
         System.out.println( "Index = " + index );
         System.out.println( "Count = " + count );
         System.out.println( "Child count = " + children.count() );

         throw new IllegalArgumentException( "Index + count exceeds number of children" );
      }

      SimpleNodeInterface[] childArray = new SimpleNodeInterface[count];
      Enumeration childEnum = children.getItems( index, index + count );

      for (int i = 0; childEnum.hasMoreElements(); ) {
         childArray[i++] = (SimpleNodeInterface)childEnum.nextElement();
      }

      return childArray;
   }

   /**
    *  Turn file notation into a java class package notation
    */

   protected String fileNameToClassName( String fileName ) {
      // Converts both '/' and '\\' to '.', then drops a trailing ".class", so
      // "com/ralnoro/X.class" becomes "com.ralnoro.X".
      StringBuffer fileNameBuffer = new StringBuffer( fileName );

      // Convert any file separator characters into '.'s

      for (int i = 0; i < fileNameBuffer.length(); i++) {
         if (fileNameBuffer.charAt( i ) == '/' ||
               fileNameBuffer.charAt( i ) == '\\') {

            fileNameBuffer.setCharAt( i, '.' );
         }
      }

      fileName = fileNameBuffer.toString();

      // Strip off ".class" if present.

      if (fileName.endsWith( ".class" )) {
         fileName = fileName.substring( 0, fileName.length() - 6 );
      }

      return fileName;
   }

}
