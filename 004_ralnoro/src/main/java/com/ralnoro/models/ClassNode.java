package com.ralnoro.models;

/**
 * A class node used to display a tree of classes in a package node.
 */
public class ClassNode extends Node {
protected String fileName;
protected String zipFileName;
protected String classPathDirectory;

/**
 * Constructs a class node for the tree.  
 * 
 * @param nodeText the text displayed for the developer to select, such as when dropping a class into
 * the canvas.
 * @param nodeExpandedText the expanded text of the node, such as the class name and package
 * without the extension.
 * @param someFileName The name of the file containing the class.
 * @param someClassPathDirectory The class path directory portion of the someFileName.
 * @param someZipFileName The name of the ZIP file containing the class, if any.
 */
public ClassNode(String nodeText, String nodeExpandedText, String someFileName,
    String someClassPathDirectory, String someZipFileName) {
  super(nodeText);
  setNodeExpandedText(nodeExpandedText);
  fileName = someFileName;
  classPathDirectory = someClassPathDirectory;
  zipFileName = someZipFileName;
}

public String getFileName() {
  return fileName;
}

public String getZipFileName() {
  return zipFileName;
}

public String getClassPathDirectory() {
  return classPathDirectory;
}
}
