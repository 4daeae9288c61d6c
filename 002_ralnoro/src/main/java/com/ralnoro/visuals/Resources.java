package com.ralnoro.visuals;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.security.BaseSecuritySupport;
import com.ralnoro.text.Message;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.PropertyResourceBundle;

import javax.swing.ImageIcon;

@SASScope("ALL")
public class Resources extends PropertyResourceBundle {
    public static final String RB_KEY = "Resources.";
    static final Class resClass = GlobalInfoTable._loadClass("com.ralnoro.visuals.Resources");
    public static final String PREFIX = "res/";
    public static final String SUFFIX = ".gif";
    private static Hashtable images;
    private static Hashtable imageIcons;
    private static final int BLOCK_SIZE = 1024;
    public static final int ICON_16 = 16;
    public static final int ICON_24 = 24;
    public static final int ICON_32 = 32;
    public static final int ICON_48 = 48;

    public Resources() throws IOException {
        super(BaseSecuritySupport.securitySupport.getResourceAsStream(resClass, "Resources.properties"));
    }

    public Resources(InputStream stream) throws IOException {
        super(stream);
    }

    /**
     * Converts a stream (GIF) to an image object
     *
     * @param iStrm the stream
     * @return an object of type {@link Image}.
     * @throws java.io.IOException if any exception occurs while extracting the data from the stream
     */
    public static synchronized Image getImageFromStream(InputStream iStrm) throws IOException {
        byte[] accumulator = {
            0 };
        byte[] tmpBuffer = new byte[BLOCK_SIZE];
        int count = 0;
        int numRead = 0;
        while ((numRead = iStrm.read(tmpBuffer, 0, BLOCK_SIZE)) != -1) {
            byte[] oldAcc = accumulator; // save old accumulator location
            // allocate new accumulator buffer
            accumulator = new byte[numRead + count];
            // System copy from temp buffer into accumulator
            System.arraycopy(oldAcc, 0, accumulator, 0, count);
            System.arraycopy(tmpBuffer, 0, accumulator, count, numRead);
            // increment the next available spot
            count += numRead;
        }
        return Toolkit.getDefaultToolkit().createImage(accumulator);
    }

    /**
     * Loads an image resource from the jar or from the classpath.
     * <p>
     * Private used only. Should not be called anywhere.
     *
     * @param imageName the name of the resource.
     * @return an image object, or null if the resource was not found
     * @throws IllegalArgumentException if the image resource could not be loaded
     */
    private static Image loadImage(Class loadClass, String imageName) {
        try {
            InputStream is = BaseSecuritySupport.securitySupport.getResourceAsStream(loadClass, imageName);
            if (is == null) {
                return null;
            }
            Image image = getImageFromStream(is);
            images.put(loadClass.getName() + imageName, image);
            return image;
        } catch (IOException e) {
            String msg = Message.format(RB.getStringResource(RB_KEY, "imageLoadError.ex.txt"), imageName, loadClass.getName());
            throw new IllegalArgumentException(msg);
        }
    }

    private static Image loadImage(Class loadClass, String imageName, int size) {
        try {
            InputStream is = BaseSecuritySupport.securitySupport.getResourceAsStream(loadClass, imageName);
            if (is == null) {
                return null;
            }
            Image image = getImageFromStream(is);
            images.put(loadClass.getName() + imageName + "#" + size, image);
            return image;
        } catch (IOException e) {
            String msg = Message.format(RB.getStringResource(RB_KEY, "imageLoadError.ex.txt"), imageName, loadClass.getName());
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Retrieves an {@link Image} object that has been bundled as a resource. If the {@link Image} object has not already been bundled, it is
     * loaded from the resource, added to the internal table, and returned. If it has already been bundled, a reference to the {@link Image} object
     * in the internal table is returned.
     *
     * @param imageName the name of the image to retrieve
     * @return the {@link Image} object that was retrieved
     * @throws IllegalArgumentException if there is an error retrieving this {@link Image} object, or if the image name is null.
     */
    public static synchronized java.awt.Image getImage(String imageName) {
        return getImage(SASIcons.class, imageName);
    }

    /**
     * Retrieves an {@link Image} object that has been bundled as a resource. If the {@link Image} object has not already been bundled, it is
     * loaded from the resource, added to the internal table, and returned. If it has already been bundled, a reference to the {@link Image} object
     * in the internal table is returned.
     *
     * @param imageName the name of the image to retrieve
     * @param loadClass the class to load the image from
     * @return the {@link Image} object that was retrieved
     * @throws IllegalArgumentException if there is an error retrieving this {@link Image} object, or if the image name is null.
     */
    public static synchronized java.awt.Image getImage(Class loadClass, String imageName) {
        if (images == null) {
            images = new Hashtable();
        }
        Image image = null;
        // get all valid image name keys
        String[] possibleImageNames = getValidImageNameKeys(imageName);
        // check for memoization
        for (int i = 0; i < possibleImageNames.length; i++) {
            image = (Image) images.get(loadClass.getName() + possibleImageNames[i]);
            if (image != null) {
                return image;
            }
        }
        // try to load the image for each of the possible names
        for (int i = 0; i < possibleImageNames.length; i++) {
            image = loadImage(loadClass, possibleImageNames[i]);
            if (image != null) {
                return image;
            }
        }
        // if we get here, we failed to find an image
        String msg = Message.format(RB.getStringResource(RB_KEY, "noSuchImage.ex.txt"), imageName, loadClass.getName());
        throw new IllegalArgumentException(msg);
    }

    /**
     * Retrieves an {@link Image} object that has been bundled as a resource. If the {@link Image} object has not already been bundled, it is
     * loaded from the resource, added to the internal table, and returned. If it has already been bundled, a reference to the {@link Image} object
     * in the internal table is returned. This method assumes a base path of "res/GIF_(size)/", followed by the image name and a dot followed by the
     * suffix.
     *
     * @param imageName the name of the image to retrieve
     * @param size the size of the image
     * @return the {@link Image} object that was retrieved
     */
    public static synchronized java.awt.Image getImage(String imageName, int size) {
        return getImage(SASIcons.class, imageName, size);
    }

    /**
     * Retrieves an {@link Image} object that has been bundled as a resource. If the {@link Image} object has not already been bundled, it is
     * loaded from the resource, added to the internal table, and returned. If it has already been bundled, a reference to the {@link Image} object
     * in the internal table is returned. This method assumes a base path of "res/GIF_(size)/", followed by the image name and a dot followed by the
     * suffix.
     *
     * @param imageName the name of the image to retrieve
     * @param loadClass the class to load the image from
     * @param size the size of the image
     * @return the {@link Image} object that was retrieved
     */
    public static synchronized java.awt.Image getImage(Class loadClass, String imageName, int size) {
        if (images == null) {
            images = new Hashtable();
        }
        Image image = null;
        // get all valid image name keys
        String[] possibleImageNames = getValidImageNameKeys(imageName, size);
        // check for memoization
        for (int i = 0; i < possibleImageNames.length; i++) {
            image = (Image) images.get(loadClass.getName() + possibleImageNames[i] + "#" + size);
            if (image != null) {
                return image;
            }
        }
        // try to load the image for each of the possible names
        for (int i = 0; i < possibleImageNames.length; i++) {
            image = loadImage(loadClass, possibleImageNames[i], size);
            if (image != null) {
                return image;
            }
        }
        // if we get here, we failed to find an image
        String msg = Message.format(RB.getStringResource(RB_KEY, "noSuchImage.ex.txt"), imageName, loadClass.getName());
        throw new IllegalArgumentException(msg);
    }

    /**
     * Forces all images to be reloaded
     */
    public static synchronized void reset() {
        images = new Hashtable();
        imageIcons = new Hashtable();
    }

    /**
     * Retrieves an {@link ImageIcon} object that has been bundled as a resource. If the {@link ImageIcon} object has not already been bundled, it is
     * loaded from the bundled {@link Image} object resource added to the internal table and returned. If it has already been bundled, a reference to
     * the {@link ImageIcon} object in the internal table is returned.
     *
     * @param imageName the name of the image to retrieve
     * @return the {@link ImageIcon} object that was retrieved
     * @throws IllegalArgumentException if there is an error retrieving the {@link Image} object
     */
    public static synchronized javax.swing.ImageIcon getImageIcon(String imageName) {
        return getImageIcon(SASIcons.class, imageName);
    }

    /**
     * Retrieves an {@link ImageIcon} object that has been bundled as a resource. If the {@link ImageIcon} object has not already been bundled, it is
     * loaded from the bundled {@link Image} object resource added to the internal table and returned. If it has already been bundled, a reference to
     * the {@link ImageIcon} object in the internal table is returned.
     *
     * @param imageName the name of the image to retrieve
     * @param loadClass the class to load the image from
     * @return the {@link ImageIcon} object that was retrieved
     * @throws IllegalArgumentException if there is an error retrieving the {@link Image} object
     */
    public static synchronized javax.swing.ImageIcon getImageIcon(Class loadClass, String imageName) {
        if (imageIcons == null) {
            imageIcons = new Hashtable();
        }
        ImageIcon imageIcon = null;
        // get all valid image name keys
        String[] possibleImageNames = getValidImageNameKeys(imageName);
        // check for memoization
        for (int i = 0; i < possibleImageNames.length; i++) {
            imageIcon = (ImageIcon) imageIcons.get(loadClass.getName() + possibleImageNames[i]);
            if (imageIcon != null) {
                return imageIcon;
            }
        }
        // load the image and wrap it in an icon
        Image image = getImage(loadClass, imageName);
        if (image != null) {
            imageIcon = new ImageIcon(image);
            imageIcons.put(loadClass.getName() + imageName, imageIcon);
        }
        return imageIcon;
    }

    /**
     * Retrieves an {@link ImageIcon} object that has been bundled as a resource. If the {@link ImageIcon} object has not already been bundled, it is
     * loaded from the bundled {@link Image} object resource added to the internal table and returned. If it has already been bundled, a reference to
     * the {@link ImageIcon} object in the internal table is returned.
     *
     * @param imageName the name of the image to retrieve
     * @param size the size of the image to retrieve
     * @return the {@link ImageIcon} object that was retrieved
     * @throws IllegalArgumentException if there is an error retrieving this {@link ImageIcon} object, or if the image name is null.
     */
    public static synchronized javax.swing.ImageIcon getImageIcon(String imageName, int size) {
        return getImageIcon(SASIcons.class, imageName, size);
    }

    /**
     * Retrieves an {@link ImageIcon} object that has been bundled as a resource. If the {@link ImageIcon} object has not already been bundled, it
     * is loaded from the bundled {@link Image} object resource added to the internal table and returned. If it has already been bundled, a
     * reference to the {@link ImageIcon} object in the internal table is returned.
     *
     * @param imageName the name of the image to retrieve
     * @param loadClass the class to load the image from
     * @param size the size of the image to retrieve
     * @return the {@link ImageIcon} object that was retrieved
     * @throws IllegalArgumentException if there is an error retrieving this {@link ImageIcon} object, or if the image name is null.
     */
    public static synchronized javax.swing.ImageIcon getImageIcon(Class loadClass, String imageName, int size) {
        if (imageIcons == null) {
            imageIcons = new Hashtable();
        }
        ImageIcon imageIcon = null;
        // get all valid image name keys
        String[] possibleImageNames = getValidImageNameKeys(imageName, size);
        // check for memoization
        for (int i = 0; i < possibleImageNames.length; i++) {
            imageIcon = (ImageIcon) imageIcons.get(loadClass.getName() + possibleImageNames[i] + "#" + size);
            if (imageIcon != null) {
                return imageIcon;
            }
        }
        // load the image and wrap it in an icon
        Image image = getImage(loadClass, imageName, size);
        if (image != null) {
            imageIcon = new ImageIcon(image);
            imageIcons.put(loadClass.getName() + imageName + "#" + size, imageIcon);
        }
        return imageIcon;
    }

    /**
     * Converts a stream (GIF) to an image icon object
     *
     * @param iStrm the stream
     * @return an object of type {@link ImageIcon}.
     * @exception java.io.IOException if any exception occurs while extracting the data from the stream
     */
    public static synchronized ImageIcon getImageIconFromStream(InputStream iStrm) throws IOException {
        Image image = getImageFromStream(iStrm);
        ImageIcon imageIcon = null;
        if (image != null) {
            imageIcon = new ImageIcon(image);
        }
        return imageIcon;
    }

    /**
     * Return an array of Strings representing the valid names for the specified image
     *
     * @param imageName the name of the image
     * @return the array of Strings
     */
    private static String[] getValidImageNameKeys(String imageName) {
        return getValidImageNameKeys(imageName, -1);
    }

    /**
     * Return an array of Strings representing the valid names for the specified image
     *
     * @param imageName the name of the image
     * @param size the size
     * @return the array of Strings
     */
    private static String[] getValidImageNameKeys(String imageName, int size) {
        if (imageName != null) {
            List names = new ArrayList();
            names.add(imageName);
            boolean suffixAdded = false;
            // add ".gif" to the names if the default image suffix isn't provided
            if (!imageName.endsWith(SUFFIX) && imageName.indexOf(".") < 0) {
                String altName = imageName + SUFFIX;
                names.add(altName);
                suffixAdded = true;
            }
            if (size == -1) {
                // add the default prefix to the image name list
                if (!imageName.startsWith(PREFIX)) {
                    String altName = PREFIX + imageName;
                    names.add(altName);
                    if (suffixAdded) {
                        names.add(altName + SUFFIX);
                    }
                }
            } else {
                // add the sized prefix to the image name list
                if (!imageName.startsWith("res/GIF_" + size + "/")) {
                    String altName = "res/GIF_" + size + "/" + imageName;
                    names.add(altName);
                    if (suffixAdded) {
                        names.add(altName + SUFFIX);
                    }
                }
            }
            return (String[]) names.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * Searches for a resource and returns a stream to the resource.
     *
     * @param imageName the name of the image to retrieve
     * @return the {@link InputStream} object to the resource
     * @throws IllegalArgumentException if the resource was not found
     */
    @SASScope
    public static synchronized java.io.InputStream getImageStream(String imageName) {
        return getImageStream(imageName, -1);
    }

    /**
     * Searches for a resource and returns a stream to the resource.
     *
     * @param imageName the name of the image to retrieve
     * @param size the size of the image to retrieve; -1 is a special value indicating a generic size
     * @return the {@link InputStream} object to the resource
     * @throws IllegalArgumentException if the resource was not found
     */
    @SASScope
    public static synchronized java.io.InputStream getImageStream(String imageName, int size) {
        return getImageStream(SASIcons.class, imageName, size);
    }

    /**
     * Searches for a resource and returns a stream to the resource.
     *
     * @param loaderClass the class to load the image from
     * @param imageName the name of the image to retrieve
     * @param size the size of the image to retrieve; -1 is a special value indicating a generic size
     * @return the {@link InputStream} object to the resource
     * @throws IllegalArgumentException if the resource was not found
     */
    @SASScope
    public static synchronized java.io.InputStream getImageStream(Class loaderClass, String imageName, int size) {
        Class loadClass = loaderClass;
        // get all valid image name keys
        String[] possibleImageNames = getValidImageNameKeys(imageName, size);
        // try to load the image for each of the possible names
        for (int i = 0; i < possibleImageNames.length; i++) {
            InputStream is = BaseSecuritySupport.securitySupport.getResourceAsStream(loadClass, possibleImageNames[i]);
            if (is != null) {
                // gives back a usable inputstream to the resource
                return is;
            }
        }
        // if we get here, we failed to find an image
        String msg = Message.format(RB.getStringResource(RB_KEY, "noSuchImage.ex.txt"), imageName, loadClass.getName());
        throw new IllegalArgumentException(msg);
    }
}
