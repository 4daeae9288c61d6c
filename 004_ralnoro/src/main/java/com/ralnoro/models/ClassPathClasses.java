package com.ralnoro.models;

import com.ralnoro.Component;
import com.ralnoro.ComponentInterfaceSupport;
import com.ralnoro.util.PredicateInterface;

import java.io.File;
import java.util.StringTokenizer;

/**
 * An object that creates a tree of packages and classes from a class path.
 */
public class ClassPathClasses extends Component implements TreeInterface {
    /**
     * A serial version UID that identifies the version of this object intended for interoperability with Java serialization.
     */
    static final long serialVersionUID = 9046911927788749143L;

    protected String classPath;

    protected boolean zipFilesSearched;

    protected PredicateInterface classFilter;

    protected String rootNodeText;

    protected boolean onlyContainPackages;

    protected boolean extensionJarsIncluded;


    /**
     * Constructs a reference to the system class path.
     */
    public ClassPathClasses() {
        this(System.getProperty("java.class.path"));
    }

    /**
     * Constructs a reference to a class path.
     *
     * @param someClassPath a semicolon delimited class path containing zero or more classes.
     */
    public ClassPathClasses(String someClassPath) {
        classPath = someClassPath;
        zipFilesSearched = true;
        rootNodeText = "Classes";
        onlyContainPackages = false;
        extensionJarsIncluded = true;
    }

    /**
     * Returns the root node for the class path.
     *
     * @return the root node.
     */
    public NodeInterface getRoot() {
        String fullClassPath = prependExtension(classPath);
        PackageNode node = new PackageNode("", fullClassPath,
                getArchiveFilesSearched(), classFilter, onlyContainPackages);
        node.setNodeText(rootNodeText);
        return node;
    }

    /**
     * Indicates whether ZIP files in the class path
     * are searched for .class files.
     *
     * @return true if ZIP files in the class path are searched for classes.
     */
    public boolean getArchiveFilesSearched() {
        return zipFilesSearched;
    }

    /**
     * Sets whether ZIP files in the class path are searched for classes when a tree is built.
     *
     * @param someZipFilesSearched true if ZIP files in the class path are searched for classes.
     */
    public void setArchiveFilesSearched(boolean someZipFilesSearched) {
        if (zipFilesSearched != someZipFilesSearched) {
            zipFilesSearched = someZipFilesSearched;
            ComponentInterfaceSupport.firePropertyChange(this, "ZIPFilesSearched",
                    someZipFilesSearched);
        }
    }

    /**
     * Indicates whether the files in the extension directories are included in the
     * class path that is searched.
     *
     * @return true if extension files are included in the search; otherwise, false.
     */
    public boolean getExtensionJarsIncluded() {
        return extensionJarsIncluded;
    }

    /**
     * Sets whether the files in the extension directories are included in the
     * class path that is searched.
     *
     * @param someExtensionJarsIncluded true to include extension files in the search; otherwise, false.
     */
    public void setExtensionJarsIncluded(boolean someExtensionJarsIncluded) {
        if (extensionJarsIncluded != someExtensionJarsIncluded) {
            extensionJarsIncluded = someExtensionJarsIncluded;
            ComponentInterfaceSupport.firePropertyChange(this,
                    "extensionJarsIncluded", someExtensionJarsIncluded);
        }
    }


    /**
     * Gets an optional filter to be applied to the search while building a tree.
     */
    public PredicateInterface getClassFilter() {
        return classFilter;
    }

    /**
     * Sets an optional filter to be applied to the search while building a tree.
     */
    public void setClassFilter(PredicateInterface someClassFilter) {
        if (classFilter != someClassFilter) {
            PredicateInterface oldFilter = classFilter;
            classFilter = someClassFilter;
            firePropertyChange("classFilter", oldFilter, classFilter);
        }
    }

    /**
     * Gets the root node text.  The root node text is the visible
     * text the user sees for the top of the tree.
     *
     * @return the root node text.
     */
    public String getRootNodeText() {
        return rootNodeText;
    }

    /**
     * Sets the root node text.  The root node text is the visible
     * text the user sees for the top of the tree.
     *
     * @param someRootNodeText the root text to display for the root of the tree.
     */
    public void setRootNodeText(String someRootNodeText) {
        String oldText = rootNodeText;
        if (oldText != null && !oldText.equals(someRootNodeText)) {
            rootNodeText = someRootNodeText;
            firePropertyChange("rootNodeText", oldText, someRootNodeText);
        }
    }

    /**
     * Indicates whether the tree should contain packages only.
     *
     * @return true if the tree should contain packages only; otherwise, false.
     */
    public boolean getOnlyContainPackages() {
        return onlyContainPackages;
    }

    /**
     * Sets whether the tree should contain packages only.
     *
     * @param onlyContainPackages true if the tree should only contain packages; otherwise, false.
     */
    public void setOnlyContainPackages(boolean onlyContainPackages) {
        this.onlyContainPackages = onlyContainPackages;
    }

    // Prepends the files of each extension directory to the class path
    private String prependExtension(String someClassPath) {
        if (getExtensionJarsIncluded()) {
            StringTokenizer extensionPathParts = new StringTokenizer(System.getProperty("java.ext.dirs", ""), File.pathSeparator);
            while (extensionPathParts.hasMoreElements()) {
                String newPath = "";
                String fileName = (String) extensionPathParts.nextElement();
                File tmpfile = new File(fileName);
                File nameOfFile[] = tmpfile.listFiles();
                if (nameOfFile != null) {
                    for (int x = 0; x < nameOfFile.length; x++) {
                        newPath = newPath + nameOfFile[x];
                        newPath = newPath + File.pathSeparator;
                    }
                    someClassPath = newPath + someClassPath;
                }
            }
        }
        return someClassPath;
    }
}
