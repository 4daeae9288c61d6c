package com.ralnoro.util;

import com.ralnoro.text.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AccessControlException;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Copies files into a destination directory chosen by design-time system properties, and may ask
 * the user first through Swing dialogs.
 */
public class ResourceCopier
{
    public static final String RB_KEY = "ResourceCopier.";

    /**
     * Mode codes returned by getMode.
     */
    private static final int WEBAF = 1;
    private static final int WEBEIS = 2;
    private static final int RUNTIME = 3;

    //Indicates if the user should be prompted for copies.
    protected boolean _promptForCopy = true;

    //Indicates if the user should be prompted when files are being replaced.
    protected boolean _promptForReplace;

    //Indicates the location of where files should be copied to.
    protected String _destinationDir;

    public ResourceCopier()
    {
        _promptForReplace = true;

        // The WebAF property wins over the WebEIS one, so this branch reads a property that
        // getMode found non-empty.
        int mode = getMode();

        if (mode == ResourceCopier.WEBAF)
        {
            //Designate the WebAF Project directory as the destination directory.
            _destinationDir = new String(System.getProperty("webaf.project.directory"));
        }
        else if (mode == ResourceCopier.WEBEIS)
        {
            //Designate the WebEIS document directory as the destination directory.
            _destinationDir = new String(System.getProperty("webeis.document.directory"));
        }
        else
        {
            //Designate the current working directory as the destination directory.
            _destinationDir = new String(System.getProperty("user.dir"));
        }
    }

    public ResourceCopier(String destDir)
    {
        // Mode detection runs first, then the given directory replaces the default.
        this();

        setDestinationDir(destDir);
    }

    /**
     * Determine if the ResourceCopier is being executed from design or run-time.
     * Specifically in design-time either the "webaf.project.directory" (WebAF mode),
     * or the "webeis.document.directory" will be set.
     *
     *  1 - WebAF
     *  2 - WebEIS
     *  3 - Run-time
     */
    private int getMode()
    {
        //Note:  Reading the System properties may be denied by the security manager,
        //            in which case the property is treated as not set.

        try
        {
            String webAFdir = System.getProperty("webaf.project.directory");

            if (webAFdir != null && webAFdir.length() != 0)
            {
                return ResourceCopier.WEBAF;
            }
        }
        catch (AccessControlException ex)
        {
        }

        // ... no WebAF directory ...
        try
        {
            String webEISdir = System.getProperty("webeis.document.directory");

            if (webEISdir == null || webEISdir.length() == 0)
            {
                return ResourceCopier.RUNTIME;  // ... run-time mode ...
            }
            else
            {
                return ResourceCopier.WEBEIS;
            }
        }
        catch (AccessControlException ex)
        {
            // ... no WebEIS directory ...
            return ResourceCopier.RUNTIME;  // ... run-time mode ...
        }
    }

    /**
     * Sets the destination directory.
     *
     * @param   newValue  the String object value of the destination directory.
     */
    public void setDestinationDir(String newValue)
    {
        if (!_destinationDir.equals(newValue))
        {
            _destinationDir = newValue;
        }
    }

    /**
     * Returns the destination directory.
     *
     * @return  the String object value of the destination directory.
     */
    public String getDestinationDir()
    {
        return _destinationDir;
    }

    /**
     * Determines whether to prompt before a new copy of the file is created in the destination directory.
     *
     * @param   newValue - the boolean value of whether or not to prompt before copying.
     */
    public void setPromptForCopy(boolean newValue)
    {
        if (_promptForCopy != newValue)
        {
            _promptForCopy = newValue;
        }
    }

    /**
     * Returns whether the user is prompted before a file is copied.
     *
     * @return  a boolean value of whether or not the user is prompted before copying.
     */
    public boolean getPromptForCopy()
    {
        return _promptForCopy;
    }

    /**
     * Set the boolean value to prompt the user if files are to be replaced during a copy.
     *
     * @param   newValue - the boolean value to indicate if the user should be prompted for replacing files.
     */
    public void setPromptForReplace(boolean newValue)
    {
        if (_promptForReplace != newValue)
        {
            _promptForReplace = newValue;
        }
    }

    /**
     * Gets the boolean value of whether or not the user is prompted when files are replaced at the destination directory.
     *
     * @return the boolean value of whether or not file replacements are promted for during a copy.
     */
    public boolean getPromptForReplace()
    {
        return _promptForReplace;
    }

    /**
     * Copy a file into the destination directory.
     *
     * @param  src - Source file to be copied.
     * @return The newly copied file.
     */
    public File copyFile(String src)
    {
        // Relative names resolve against the destination directory.
        File srcFile = createSourceFile(src);
        return copyFile(srcFile);
    }

    /**
     * Copy a file (Fully Qualified) into the destination directory.
     *
     * @param  src - Source file to be copied; fully qualified.
     * @return The newly copied file.
     */
    public File copyFile(File src)
    {
        return copyFile(src, getDestinationDir());
    }

    public File copyFile(File src, String destDir)
    {
        // The copy keeps the source's file name.
        File destFile = new File(destDir + File.separator + src.getName());

        // This compares the path names as given, not canonical paths. A match returns the source
        // without copying.
        if (src.compareTo(destFile) == 0)
        {
            //Source is already in the destination directory.
            System.out.println("Same File");
            return src;
        }
        else
        {
            // When the target exists and replace prompting is on, only the replace dialog is
            // shown, never the copy dialog.
            if (destFile.exists() && getPromptForReplace())
            {
                String srcInfo = "";
                String destInfo = "";
                // If size or date reads are denied, both info strings stay empty and the dialog is
                // still shown.
                try
                {
                    long srcSize = src.length();
                    Date srcDate = new Date(src.lastModified());

                    long destSize = destFile.length();
                    Date destDate = new Date(destFile.lastModified());

                    DecimalFormat format = new DecimalFormat("#.##");

                    // Size in KB with up to two decimals, e.g. 1536 bytes gives "1.5KB".
                    srcInfo =
                        "     " + format.format((double) srcSize / 1024) + "KB " + RB.getStringResource(RB_KEY, "modifiedOn.txt") + " " + srcDate;

                    destInfo =
                        "     " + format.format((double) destSize / 1024) + "KB " + RB.getStringResource(RB_KEY, "modifiedOn.txt") + " " + destDate;
                }
                catch (SecurityException ex)
                {
                    // ... do nothing ...
                }

                String type = RB.getStringResource(RB_KEY, "webAFProject.txt");

                // Every mode other than WEBEIS, run-time included, uses the WebAF project label.
                if (getMode() == ResourceCopier.WEBEIS)
                {
                    type = RB.getStringResource(RB_KEY, "webEISDocument.txt");
                }

                // ... display a file replace dialog ...
                int button =
                    JOptionPane.showOptionDialog(
                        null,
                        Message.format(
                                RB.getStringResource(RB_KEY, "fileCopyMessage.txt"),
                                type,
                                src.getAbsolutePath(),
                                destDir)
                            + "\n\n"
                            + Message.format(
                                RB.getStringResource(RB_KEY, "fileReplaceMessage.txt"),
                                destDir + File.separator,
                                src.getName(),
                                src.getAbsolutePath(),
                                srcInfo,
                                destInfo),
                        RB.getStringResource(RB_KEY, "fileReplaceTitle.txt"),  //title
                        JOptionPane.YES_NO_CANCEL_OPTION,             // option type
                        JOptionPane.WARNING_MESSAGE,                  // message type
                        null,                                                         //optional Icon ...
                        null,
                        null);

                // No keeps the existing file and returns it. Yes falls through and overwrites it.
                // Cancel or closing returns null.
                switch (button)
                {
                    case JOptionPane.NO_OPTION :
                        return destFile;

                    case JOptionPane.CLOSED_OPTION :
                    case JOptionPane.CANCEL_OPTION :
                        return null;

                }
            }
            else if (getPromptForCopy())
            {
                int mode = getMode();

                // WebEIS offers only OK/Cancel, so the user cannot return the source uncopied. OK
                // falls through to the copy.
                if (mode == ResourceCopier.WEBEIS)
                {
                    String type = RB.getStringResource(RB_KEY, "webEISDocument.txt");

                    int button =
                        JOptionPane.showOptionDialog(
                            null,
                            Message.format(RB.getStringResource(RB_KEY, "fileCopyMessage.txt"), type)
                                + "\n\n"
                                + Message.format(
                                    RB.getStringResource(RB_KEY, "fileCopyMessage2.txt"),
                                    src.getAbsolutePath(),
                                    destFile.getAbsolutePath()),
                            RB.getStringResource(RB_KEY, "fileCopyTitle.txt"), // title
                            JOptionPane.OK_CANCEL_OPTION,   // option type
                            JOptionPane.WARNING_MESSAGE,    // message type
                            null,                           // optional Icon ...
                            null,
                            null);

                    switch (button)
                    {
                        case JOptionPane.CLOSED_OPTION :
                        case JOptionPane.CANCEL_OPTION :
                            return null;

                    }
                }
                else
                {
                    String type = RB.getStringResource(RB_KEY, "webAFProject.txt");

                    int button =
                        JOptionPane.showOptionDialog(
                            null,
                            Message.format(RB.getStringResource(RB_KEY, "fileCopyMessage.txt"), type)
                                + "\n\n"
                                + Message.format(
                                    RB.getStringResource(RB_KEY, "fileCopyMessage2.txt"),
                                    src.getAbsolutePath(),
                                    destFile.getAbsolutePath()),
                            RB.getStringResource(RB_KEY, "fileCopyTitle.txt"), //title
                            JOptionPane.YES_NO_CANCEL_OPTION,             //option type
                            JOptionPane.WARNING_MESSAGE,                  //message type
                            null,                                                         // optional Icon ...
                            null,
                            null);

                    // No returns the source uncopied. Yes falls through to the copy.
                    switch (button)
                    {
                        case JOptionPane.NO_OPTION :
                            return src;

                        case JOptionPane.CLOSED_OPTION :
                        case JOptionPane.CANCEL_OPTION :
                            return null;

                    }
                }
            }

            try
            {
                // ... copy from the source to the destination ...
                FileInputStream fi = new FileInputStream(src);
                // An existing destination file is truncated before writing.
                FileOutputStream fo = new FileOutputStream(destFile);

                byte[] b = new byte[8192];
                int len;

                // Reads in 8 KB chunks until read returns -1 at end of file. Only the bytes
                // actually read are written.
                while ((len = fi.read(b, 0, b.length)) != -1)
                {
                    fo.write(b, 0, len);
                }

                fi.close();
                fo.close();

                return destFile;
            }
            catch (IOException ie)
            {
                ie.printStackTrace();

                // On an I/O failure the destination may be left partly written.
                return null;
            }
        }
    }

    private File createSourceFile(String src)
    {
        File temp = new File(src);
        // If the absolute path starts with src, ignoring case, src is taken as already absolute.
        // Otherwise it is joined to the destination directory, e.g. "a.txt" becomes destDir/a.txt.
        if (!(temp.getAbsolutePath().toUpperCase().indexOf(src.toUpperCase()) == 0))
        {
            temp = new File(getDestinationDir() + File.separator + src);
        }
        return temp;
    }
}
