package com.ralnoro.util;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.security.BaseSecuritySupport;
import com.ralnoro.text.Message;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.PushbackInputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * <p> The <strong>ContentServer</strong> class is functionality to export data
 * to a browser or application from an applet.
 * The application could be a spread sheet for example.
 * <p>
 * Exporting to applications:<br>
 * A temporary file is created with the data stored in it.
 * If the caller specifies that the file should be deleted this file is deleted
 * when the application is shutdown (may be a long time). It is likely that the
 * application will have a lock on the file.<br>
 * Example: <pre>
 *  ContentServer.export(buffer, "text/csv", "C:/Excel.exe", "/r", "csv");
 * </pre>
 * <p>
 * <p>
 * When exporting to remote web browsers there are 2 mechanisms, a Web server
 * via CGI or an embedded server using a ServerSocket. Checks are made to find
 * out if it is possible to write to disk and use the user browser or write to
 * a server via CGI.<br>
 * Example <pre>
 *  ContentServer.export(buffer, "text/csv", "iexplore", "csv");
 * </pre>
 * <p>
 */
public class ContentServer implements Runnable {

    /** the resource bundle key */
    public static final String RB_KEY = "ContentServer.";

    /** the content to be served */
    protected byte[] _content;

    /** the mime type */
    protected String _mimeType;

    /** the ServerSocket to listen on */
    protected ServerSocket _server;

    /** port where server is listening (-1 means no port opened) */
    protected int _localPort = -1;

    /** port where server should start looking for an open port */
    protected int _minPort = 0;

    /** port where server stops looking for an open port */
    protected int _maxPort = 0;

    /** the timeout period for serving the content */
    protected static int serverTimeOut = 30000;

    /** primary filename for exporting to application / browser / web server */
    protected String _fileName;

    /** primary extension for exporting to application / browser / web server */
    protected String _extension;

    /** the browser path settings */
    protected String _browser;

    /** the application path settings */
    protected String _application;

    /** the application executable path without arguments */
    private String _appPath;

    /** the arguments passed to the application (can be null) */
    private String _appArgs;

    /** true if ContentServer used inside an applet */
    protected static boolean _isInApplet;

    /** true if run in an applet can open a ServerSocket */
    protected static boolean _useSockets;

    /** true if run in an applet can use an echo server */
    protected static boolean _useEcho;

    /** the location of the CGI echo server */
    protected static String _echoURL;

    /** one or more possible CGI URLs to use for the echo server */
    protected static String[] _echoURLs;

    /** has script done all checks to decide if export can be done */
    protected static boolean _checked;

    /** true if script can write to disk */
    protected static boolean _canWriteToDisk;

    /** used to create different file names for subsequent exports */
    protected static int _counter;

    /** the browser key to check for */
    protected static final String BROWSER = "WebBrowser";

    /** is verbose mode on or off */
    protected static boolean _verbose;

    /** used to output to StringBuffer when in verbose mode */
    protected StringBuffer _printBuf;

    /** an instance for the TextArea to output to */
    protected TextArea _printText;

    /** an instance of the Dialog to put the text into */
    protected Dialog _printDialog;

    /** the base name of temporary files created - default is "temp" */
    private String baseTempFileName;

    /**
     * export content exit codes
     */
    public static final int SUCCESS               = 0;
    /**
     * Each exit code is also an index into errorMsgs, so the constants and the message list must
     * stay in the same order, 0 to 10.
     */
    public static final int CANT_OPEN_SERVERSOCKET= 1;
    public static final int CANT_ACCEPT           = 2;
    public static final int CANT_GET_OUTPUT_STREAM= 3;
    public static final int TIMED_OUT             = 4;
    public static final int ERROR_SENDING_HEADER  = 5;
    public static final int ERROR_SENDING_CONTENT = 6;
    public static final int ERROR_CREATING_URL    = 7;
    public static final int ERROR_WRITING_FILE    = 8;
    public static final int ERROR_INVOKING_APP    = 9;
    public static final int CANT_GET_REQUEST      = 10;
    
    /** exit code descriptions */
    public static final String errorMsgs[] = new String[] {
        RB.getStringResource(RB_KEY, "success.txt"),
        RB.getStringResource(RB_KEY, "socketError.txt"),
        RB.getStringResource(RB_KEY, "serverConnectionError.txt"),
        RB.getStringResource(RB_KEY, "outputStreamError.txt"),
        RB.getStringResource(RB_KEY, "timedOutError.txt"),
        RB.getStringResource(RB_KEY, "sendingHeaderError.txt"),
        RB.getStringResource(RB_KEY, "sendingContentError.txt"),
        RB.getStringResource(RB_KEY, "creatingURLError.txt"),
        RB.getStringResource(RB_KEY, "writingDataToFileError.txt"),
        RB.getStringResource(RB_KEY, "invokingApplicationError.txt"),
        RB.getStringResource(RB_KEY, "httpRequestError.txt"),
    };

    /**
     * Null constructor, need to call setFileName and setMIMEType before serving
     * content.
     */
    public ContentServer() {
        baseTempFileName = "temp";
    }

    /**
     * Create a ContentServer.
     * @param contentType mime-type of the content
     * @param content the content to export
     * @param fileName the web server filename
     */
    public ContentServer(String contentType, byte[] content, String fileName) {
        setMIMEType(contentType);
        setContent(content);
        setFileName(fileName);
    }

    public ContentServer(String contentType, StringBuffer content, String fileName) {
        setMIMEType(contentType);
        setContent(content);
        setFileName(fileName);
    }

    public ContentServer(String contentType, String content, String fileName) {
        setMIMEType(contentType);
        setContent(content);
        setFileName(fileName);
    }

    /**
     * Only forces the next isExportAllowed call to probe again. The other result flags keep their
     * current values.
     */
    public static void resetCheck() {
        _checked = false;
    }
    
    /**
     * Get the base temporary file name for creating temporary files.
     * @return the base temporary file name for creating temporary files.
     */
    public String getBaseTempFileName() {
        // Only the null constructor sets this field; the other constructors leave it null, so
        // "temp" is used.
        if (baseTempFileName != null) {
            return baseTempFileName;
        }
        return "temp";
    }

    /**
     * Set the base temporary file name for creating temporary files.
     * Names shorter than 3 characters are ignored.
     * @param tbf the base temporary file name for creating  temporary files.
     * @exception NullPointerException if tbf is null.
     */
    public void setBaseTempFileName(String tbf) {
        if (tbf == null) throw new NullPointerException();
        // Shorter names are ignored because File.createTempFile rejects prefixes under 3
        // characters.
        if (tbf.length() < 3) return;
        baseTempFileName = tbf;
    }
    
    /**
     * Check to see whether contents can be exported using a ServerSocket.
     * @return {@code true} if the contents can be exported using a
     *         ServerSocket.
     */
    public static boolean isExportUsingSocketsAllowed() {
        boolean rc = isExportAllowed();
        if ( rc && _useSockets ) {
            return true;
        }
        return false;
    }

    /**
     * Check to see whether contents can be exported using a echo like
     * CGI application.
     * @return {@code true} if the contents can be exported using an echo like
     *         CGI application
     */
    public static boolean isExportUsingEchoCGIAllowed() {
        boolean rc = isExportAllowed();
        if ( rc && _useEcho ) {
            return true;
        }
        return false;
    }

    /**
     * Check to see whether contents can be exported to disk.
     * @return {@code true} if the contents can be exported to disk.
     */
    public static boolean isExportToDiskAllowed() {
        boolean rc = isExportAllowed();
        if ( rc && _canWriteToDisk ) {
            return true;
        }
        return false;
    }

    /**
     * Attempt to determine the type of export that can be done.
     * There are 4 types:
     * <ul>
     * <li>writing to a temp file (used when exporting to an application or browser)</li>
     * <li>using sockets when within an applet</li>
     * <li>using an echo like server when within an applet</li>
     * <li>not allowed...</li>
     * </ul>
     * Used to enable/disable export options. When running in
     * AppletViewer the check is done as if not in an applet.
     *
     * @return {@code true} if export can be done.
     */
    public static boolean isExportAllowed() {
        // Probe results are cached in static fields for the whole VM until resetCheck is called.
        // The first call decides the export mode for every later export.
        if ( _checked == false ) {
            // find out if we are running within an applet or not
            Applet applet = (Applet)GlobalInfoTable.getObject();

            // if running inside AppletViewer then set applet to null
            if ( applet != null ) {
                // find top parent frame and see if it is AppletViewer
                Component c;
                // Walks up to the nearest enclosing Frame, which is where AppletViewer would
                // appear. With no Frame ancestor, c ends as null and the applet is kept.
                for (c = applet.getParent(); c != null; c = c.getParent()) {
                    if ( c instanceof Frame ) {
                        break;
                    }
                }
                // Under AppletViewer the code takes the non-applet path, so it tests disk access
                // instead of sockets or CGI.
                if ( c != null && c.getClass().getName().equals("sun.applet.AppletViewer")) {
                    applet = null;
                }
                if ( _verbose ) {
                    System.err.println("In AppletViewer? "+(applet==null));
                }
            }
            if ( applet != null ) {
                _isInApplet = true;
                // test if ServerSocket can be used
                try {
                    // problem: there is no way to find out if any server socket can be opened
                    //          via checkAccept. You need to give a specific port
                    if ( System.getSecurityManager() != null ) {
                        // A security manager can only be asked about one specific port, so the
                        // result for this single port is taken to hold for any ServerSocket. With
                        // no security manager, sockets are assumed usable.
                        System.getSecurityManager().checkAccept("localhost", 3030);
                    }
                    _useSockets = true;
                } catch ( SecurityException ignore ) {
                    if ( _verbose ) {
                        System.err.println("SecurityManager.checkAccept failed");
                    }
                }
                // if not allowed to run servers then try to see if CGI is available
                if ( _useSockets == false ) {
                    // construct the URL for CGI export
                    URL docBase = applet.getDocumentBase();
                    String server = null;
                    // handle the case where the software is run locally
                    // not sure if host is ever null so check for length as well
                    server = docBase.getHost();
                    if ( _verbose ) {
                        System.err.println("URL.getHost() returned "+server);
                    }
                    // An applet loaded from a local file has no host, so the CGI probe falls back
                    // to localhost.
                    if ( server != null && server.length() > 0 ) {
                        server = "http://"+server;
                    } else {
                        server = "http://localhost";
                    }
                    if ( _verbose ) {
                        System.err.println("Using base server URL "+server);
                    }
                    String possible[] = getPossibleEchoURLs();
                    // The first candidate whose response contains no " 404 " line wins. Any
                    // exception, including one from an empty response where the first line is
                    // null, skips that candidate.
                    for ( int i = 0; i < possible.length; i++ ) {
                        String testURL = server+possible[i];
                        try {
                            if ( _verbose ) {
                                System.err.println("Trying "+testURL);
                            }
                            URL url = new URL(testURL);
                            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                            String response = reader.readLine();
                            boolean no404 = true;
                            // read the CGI response to see if an error is returned
                            do {
                                if ( response.indexOf(" 404 ") != -1 ) {
                                    no404 = false;
                                    break;
                                }
                                response = reader.readLine();
                            } while ( response != null );
                            reader.close();
                            // found the script -- must check if executable too (probably is if exists)
                            if ( no404 ) {
                                _useEcho = true;
                                _echoURL = testURL;
                                if ( _verbose ) {
                                    System.err.println("Found echo at "+_echoURL);
                                }
                                break;
                            }
                        } catch ( Exception ignore ) {
                        }
                    }
                }
            } else {
                // test if can write to disk
                try {
                    // Only the security manager is consulted; no file is created. Without a
                    // security manager, disk writing is always assumed allowed.
                    String temp = "zz29xqq.foo"; // hope this is an unusual name
                    if ( _verbose ) {
                        System.err.println("Testing write access to "+temp);
                    }
                    if ( System.getSecurityManager() != null ) {
                        System.getSecurityManager().checkWrite(temp);
                    }
                    _canWriteToDisk = true;
                } catch ( Exception ignore ) {
                    _canWriteToDisk = false;
                    if ( _verbose ) {
                        System.err.println("SecurityManager.checkWrite failed");
                    }
                }
                if ( _verbose ) {
                    System.err.println("Can write to disk? "+_canWriteToDisk);
                }
            }
            _checked = true;
        }
        // Inside an applet, export needs sockets or the echo CGI. Outside one, it needs disk
        // access.
        return (_isInApplet && (_useSockets || _useEcho)) || _canWriteToDisk;
    }

    /**
     * Static who know what is running then export. This makes a best
     * effort to show the data to a user. Sometimes a dialog will be brought up to
     * confirm that the user wants to save the data. Write the contents of the
     * buffer to an application like Excel.
     *
     * @param content     the content to export, null not allowed
     * @param contentType mime-type of the content
     * @param app         the full path to the application to run
     * @param arguments   arguments to pass to the application (can be null)
     * @param fileExt     the file extension to be appended to the temporary file
     */
    public static void export(String content, String contentType, String app, String arguments, String fileExt) {
        export(content.getBytes(), contentType, app, arguments, null, fileExt);
    }
    public static void export(String content, String contentType, String app, String arguments, String fileExt, int timeOut) {
        export(content.getBytes(), contentType, app, arguments, null, fileExt, timeOut);
    }
    /**
     * Static who know what is running then export. This makes a best
     * effort to show the data to a user. Sometimes a dialog will be brought up to
     * confirm that the user wants to save the data. Check browser first
     * then filler in application value for browser.
     * @param content     the content to export, null not allowed
     * @param contentType mime-type of the content
     * @param browser     the browser to bring up the exported data in
     * @param fileExt     the file extension to be appended to the temporary file
     */
    public static void export(String content, String contentType, String browser, String fileExt) {
        export(content.getBytes(), contentType, null, null, browser, fileExt);
    }
    public static void export(String content, String contentType, String browser, String fileExt, int timeOut) {
        export(content.getBytes(), contentType, null, null, browser, fileExt, timeOut);
    }

    /**
     * Static who know what is running then export. This makes a best
     * effort to show the data to a user. Sometimes a dialog will be brought up to
     * confirm that the user wants to save the data. Tries the application first
     * then browser second.
     *
     * @param content      the content to export, null not allowed
     * @param contentType  mime-type of the content
     * @param app          the full path to the application to run
     * @param arguments    arguments to pass to the application (can be null)
     * @param fileExt      the file extension to be appended to the temporary file
     */
    public static void export(byte[] content, String contentType, String app, String arguments, String fileExt) {
        export(content, contentType, app, arguments, null, fileExt);
    }
    public static void export(byte[] content, String contentType, String app, String arguments, String fileExt, int timeOut) {
        export(content, contentType, app, arguments, null, fileExt, timeOut);
    }

    /**
     * Static who know what is running then export. This makes a best
     * effort to show the data to a user. Sometimes a dialog will be brought up to
     * confirm that the user wants to save the data. Assumes no application
     * should be run so tries the browser directly.
     *
     * @param content      the content to export, null not allowed
     * @param contentType  mime-type of the content
     * @param browser     the full path to the browser (assumes no arguments)
     * @param fileExt      the file extension to be appended to the temporary file
     */
    public static void export(byte[] content, String contentType, String browser, String fileExt) {
        export(content, contentType, null, null, browser, fileExt);
    }
    public static void export(byte[] content, String contentType, String browser, String fileExt, int timeOut) {
        export(content, contentType, null, null, browser, fileExt, timeOut);
    }

    /**
     * Convenience method for exporting the results to the user's web browser or a
     * download application. This method will create a ContentServer and then send its
     * contents to the browser or application.
     * @param content           the content to server over the web
     * @param contentType       the MIME type of the content
     * @param application       the application to use to show the contents
     * @param arguments         optional parameters to pass to the application
     * @param browser           for web browsers, the full path to the browser to use
     * @param fileExt           the extension of the file the contents should generate
     */
    public static void export(byte[] content,
                              String contentType,
                              String application,
                              String arguments,
                              String browser,
                              String fileExt) {
        export(content, contentType, application, arguments, browser, fileExt, getTimeOut());
    }

    public static void export(byte[] content,
                              String contentType,
                              String application,
                              String arguments,
                              String browser,
                              String fileExt,
                              int timeOut) {
        export(content, contentType, application, arguments, browser, fileExt, timeOut, 0, 0);
    }

    /**
     * Convenience method for exporting the results to the user's web browser or a
     * download application. This method will create a ContentServer and then send its
     * contents to the browser or application.
     * @param content           the content to server over the web
     * @param contentType       the MIME type of the content.
     * @param application       the application to use to show the contents. Used if exporting
                                to a file not a browser, for example load into Excel
     * @param arguments         optional parameters to pass to the application
     * @param browser           for web browsers, the full path to the browser to use
     * @param fileExt           the extension of the file the contents should generate
     * @param timeOut           the amount of time to wait for file to be handled.
     * @param minPort           the minimum port to try, a value of zero tells
     *                          service to let system choose any open port
     * @param maxPort           the maximum port to try
     */
    public static void export(byte[] content,
                              String contentType,
                              String application,
                              String arguments,
                              String browser,
                              String fileExt,
                              int timeOut,
                              int minPort,
                              int maxPort) {

        // Checked before isExportAllowed, so null content throws even when export is not possible.
        if (content == null) {
            throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "contentNull.ex.txt"));
        }

        // When no export mode is available, the call returns silently with no error.
        if ( !isExportAllowed() ) {
            return;
        }

        ContentServer server = new ContentServer();
        server.setMinPort(minPort);
        server.setMaxPort(maxPort);
        server.setFileExtension(fileExt);

        // set the time-out for exporting data
        setTimeOut(timeOut);

        // name the file that is served to a browser
        if (   _isInApplet
            || ( application == null && browser != null )
        ) {
            // Only content served over HTTP needs a name here; sendToApplication names its own
            // temp file. For example, the first export with extension csv is served as temp0.csv.
            // _counter is static and shared with window target names.
            server.setFileName(server.getBaseTempFileName() + (_counter++) + "." + server.getFileExtension());
        }

        server.setContent(content);
        server.setMIMEType(contentType);

        // for applet the easiest thing is to send the file to the browser
        if ( _isInApplet ) {
            server.sendToBrowser();

        } else {

            // for a non applet must send to an application or a browser
            if ( application != null ) {
                server.setApplication(application, arguments);
                server.sendToApplication(true);

            } else if ( browser != null ) {
                server.setBrowser(browser);
                server.sendToBrowserApp();
            }
        }
    }

    /**
     * Sets the maximum length of time to wait for a web request.
     * @param timeOutMS the maximum length of time to wait for a web request
     */
    public static void setTimeOut(int timeOutMS) {
        serverTimeOut = timeOutMS;
    }

    /**
     * Returns the maximum length of time to wait for a web request.
     * @return the maximum length of time to wait for a web request.
     */
    public static int getTimeOut() {
        return serverTimeOut;
    }

    /**
     * Possible URLs to CGIs that understand the ?create+, ?shownodel+ and ?delete+ commands.
     * @param echoURLs the possible CGI URLs
     */
    public static void setPossibleEchoURLs(String echoURLs[]) {
        _echoURLs = echoURLs;
    }

    /**
     * Get array of possible CGI URLs for echo. If not set then
     * use some standard ones.
     * @return an array of possible URLs for echo. Never returns {@code null}.
     */
    public static String[] getPossibleEchoURLs() {
        if ( _echoURLs == null ) {
            _echoURLs = new String[] {"/sasweb/cgi-bin/echocgi.exe", "/sasweb/cgi-bin/echocgi"};
        }
        return _echoURLs;
    }

    /**
     * The globally set URL for echo  or null if not set/found yet.
     *
     * @return the URL for echo  or null if not set/found yet.
     */
    public static String getEchoURL() {
        return _echoURL;
    }

    /**
     * Set the path to the application.
     * @param application full path to the application to run, includes executable name
     * @param arguments   arguments to pass to the application (can be null)
     * @return {@code true} if the application was found.
     */
    public boolean setApplication(String application, String arguments) {
        if ( _verbose ) {
            System.err.println("Checking application...");
        }
        _application = application;
        _appPath = application;
        _appArgs = arguments;
        // Existence is checked on the bare path before the arguments are appended.
        // sendToApplication uses _appPath and _appArgs, not the combined _application.
        boolean exists = pathExists(_application); // decide if exists
        if ( arguments != null ) {
            _application = _application + " "+arguments;
        }
        return exists;
    }

    /**
     * Set the path to the web browser.
     * @param browser full path the browser to run, includes executable name, sets
     *                to value from System property "WebBrowser" if parameter is {@code null}.
     * @return {@code true} if the browser was found.
     */
    public boolean setBrowser(String browser) {
        if ( browser == null ) {
            // A null browser falls back to the WebBrowser system property, which may itself be
            // null.
            browser = System.getProperty(BROWSER);
        }
        if ( _verbose ) {
            System.err.println("Checking browser...");
        }
        boolean exists = pathExists(browser);
        _browser = browser;
        return exists;
    }

    /**
     * Is the ContentServer in verbose mode or not.
     * @param verbose true to set the ContentServer to be verbose
     */
    public static void setVerbose(boolean verbose) {
        if ( _verbose == verbose ) {
            return;
        }
        _verbose = verbose;
        if ( _verbose ) {
            System.err.println("ContentServer -- verbose mode on");
        }
    }

    /**
     * Save the data to a file and then run application on the saved file.
     * Delete the file when the application ends if requested.
     * @param deleteFile {@code true} if the temporary file should be deleted.
     * @return an exit code for why method failed.
     */
    public int sendToApplication(boolean deleteFile) {

        // write the content to a file
        String fullName = null;
        FileOutputStream fos = null;
        File file;
        try {

            // the extension must include the "."
            String extension = _extension;
            // _extension is stored without its dot (see setFileExtension), so the dot is added
            // back here.
            if (extension != null && !extension.startsWith(".")) extension = "." + _extension;

            // File.createTempFile requires a prefix of at least 3 characters, which is why
            // setBaseTempFileName ignores shorter names. A null extension makes createTempFile use
            // ".tmp".
            file = File.createTempFile(getBaseTempFileName(), extension);
            setFileName(file.getName());
            fos = new FileOutputStream(file);
            fullName = file.getAbsolutePath();
            fos.write(_content);
            fos.flush();

        } catch (IOException e) {
            return ERROR_WRITING_FILE;
        } finally {
            if ( fos != null ) {
                try { fos.close(); } catch ( IOException ignore ) {}
            }
        }

        List<String> cmd = new ArrayList<String>();
        cmd.add(_appPath);
        if ( _appArgs != null ) {
            // Arguments are split on whitespace only, so a quoted argument containing spaces
            // becomes several tokens. The file path always comes last.
            StringTokenizer st = new StringTokenizer(_appArgs);
            while ( st.hasMoreTokens() ) {
                cmd.add(st.nextToken());
            }
        }
        cmd.add(fullName);
        try {
            // An argument array is passed, so no shell parses the command and a path with spaces
            // stays one argument.
            final Process proc = Runtime.getRuntime().exec(cmd.toArray(new String[cmd.size()]));
            if ( deleteFile ) {
                // start a thread to check if proc is done -- user will not like this but better
                // than not cleaning up the temp files
                BaseSecuritySupport.securitySupport.createThread(new Runnable() {
                    // The temp file is deleted only after the application process exits, which may
                    // be long after this method returns. With deleteFile false, the file is left
                    // on disk.
                    public void run() {
                        try {
                            proc.waitFor();
                        } catch ( Throwable ignore ) {
                            // can't check to see if an application is done
                            // could be Excel
                        } finally {
                            file.delete();
                        }
                    }
                }).start();
            }
        } catch ( Exception ex ) {
            return ERROR_INVOKING_APP;
        }

        return SUCCESS;
    }

    /**
     * Start up a web server that will respond with the contents stored in this
     * object to the first connection.
     * @return an exit code for why method failed.
     */
    public int sendToBrowserApp() {
        // The socket is bound before the browser is launched, so the port is known for the URL and
        // an early connection waits in the backlog until the serving thread calls accept.
        int ret = openServer();
        if ( ret != SUCCESS ) {
            return ret;
        }
        // start up a server to talk to the browser
        Thread t = BaseSecuritySupport.securitySupport.createThread(this);
        t.start();
        // view file as if from a web server
        String url = "http://localhost:"+getLocalPort()+"/"+_fileName;
        // No arguments are passed other than the URL. _browser is null if neither the parameter
        // nor the WebBrowser property was set.
        String[] cmd = new String[] {_browser, url};
        try {
            Runtime.getRuntime().exec(cmd);
        } catch ( Exception ex ) {
            return ERROR_INVOKING_APP;
        }
        return SUCCESS;
    }

    /**
     * Sockets take priority over the echo CGI. Without either, CANT_ACCEPT is returned and nothing
     * is sent.
     */
    public int sendToBrowser() {
        if ( _useSockets ) {
            return sendToBrowserServerSocket();
        } else if ( _useEcho ) {
            return sendToBrowserEcho();
        }
        return CANT_ACCEPT;
    }
    
    /**
     * Send this command through the echo CGI to the browser.
     * @throws java.lang.Exception if something fails
     * @return the temporary file name it was stored in
     */
    protected String sendCreateCmd() throws Exception {
        // create the temporary file first
        StringBuffer sb = new StringBuffer(80);
        // Builds a request like echoURL?create+.csv. The content is POSTed as octet-stream, and
        // the first response line is taken as the server-side file name.
        sb.append(getEchoURL()); // this is checked when isExportAllowed sets _useEcho and _echoURL
        sb.append("?");
        sb.append("create+");
        sb.append(".");
        sb.append(getFileExtension());
        URL url = new URL(sb.toString());
        println("URL: "+url);
        URLConnection conn = url.openConnection();
        println(RB.getStringResource(RB_KEY, "openedConnection.txt"));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("content-type", "application/octet-stream"); // force all data to be saved
        // get the outputstream and send the data over
        println(RB.getStringResource(RB_KEY, "gettingOutputStream.txt"));
        OutputStream os = new DataOutputStream(conn.getOutputStream());
        println(RB.getStringResource(RB_KEY, "gotOutputStream.txt"));
        os.write(getContent());
        os.flush();
        println(RB.getStringResource(RB_KEY, "sentData.txt"));
        // get the file name as result and close all streams
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String resultsFile = reader.readLine();
        reader.close();
        os.close();
        // An empty response leaves resultsFile null, and the NullPointerException here is reported
        // by sendToBrowserEcho as ERROR_SENDING_CONTENT.
        resultsFile = resultsFile.trim();
        println(Message.format(RB.getStringResource(RB_KEY, "receivedFilename.txt"), resultsFile));
        return resultsFile;
    }

    /**
     * Send ?shownodel cmd to the browser to view the data.
     * @param resultsFile the temporary file name on the server
     * @throws java.lang.Exception
     */
    protected void sendShowCmd(String resultsFile) throws Exception {
        // creat the show command with a servername as the pathname to prevent the browser
        // from trying to download the file instead of showing the data.
        // the filename for Content-Name can be anything
        StringBuffer sb = new StringBuffer(80);
        // For echo URL E, extension csv, file F and type text/csv, this builds
        // E/tmp.csv?shownodel+F+text/csv+tmp.csv.
        sb.append(_echoURL);
        sb.append("/tmp.");
        sb.append(getFileExtension());
        sb.append("?");
        sb.append("shownodel+");
        sb.append(resultsFile);
        sb.append("+");
        sb.append(getMIMEType());
        sb.append("+");
        sb.append("tmp.");
        sb.append(getFileExtension());
        URL url = new URL(sb.toString());
        println(url.toExternalForm());
        ((Applet)GlobalInfoTable.getObject()).getAppletContext().showDocument(url, "_blank");
    }

    /**
     * Issue the delete command for the created file after 60 seconds.
     * @param resultsFile the temporary file name on the server
     */
    protected void sendDeleteCmd(final String resultsFile) {
        BaseSecuritySupport.securitySupport.createThread(new Runnable() {
            public void run() {
                try {
                    // Runs in the background so the browser has time to fetch the file before the
                    // delete request is sent. Failures are only reported in verbose mode.
                    Thread.sleep(60*1000);  // 60 seconds :(
                    StringBuffer sb = new StringBuffer(80);
                    sb.append(_echoURL);
                    sb.append("?");
                    sb.append("delete+");
                    sb.append(resultsFile);
                    println(Message.format(RB.getStringResource(RB_KEY, "deleteTheFile.txt"), sb.toString()));
                    URL url = new URL(sb.toString());
                    URLConnection conn = url.openConnection();
                    conn.getInputStream().close(); // connect() alone sends no request
                    println(RB.getStringResource(RB_KEY, "fileDeleted.txt"));
                } catch ( Exception ex ) {
                    println(Message.format(
                          RB.getStringResource(RB_KEY, "errorDeletingFile.ex.txt"), resultsFile));
                    printStackTrace(ex);
                }
            }
        }).start();
    }

    /**
     * Send the contents to the browser via an echo-CGI like server. This requires
     * multiple round trips to the server
     * @return SUCCESS(with a value of zero) if it managed to send the data to the browser
     */
    protected int sendToBrowserEcho() {
        // send the commands and wait for response
        try {
            // The order matters: create returns the server file name that show and delete both
            // need.
            String resultsFile = sendCreateCmd(); // create the temporary file first and get filename
            sendShowCmd(resultsFile);
            sendDeleteCmd(resultsFile);
            return SUCCESS;
        } catch ( Exception ex ) {
            printStackTrace(ex);
            return ERROR_SENDING_CONTENT;
        }
    }

    /**
     * Send the contents to the browser via an ServerSocket environment.
     * @return SUCCESS(with a value of zero) if it managed to send the data to the browser
     */
    protected int sendToBrowserServerSocket() {
        // create the server socket (sets local port)
        int ret = openServer();
        // errorMsgs is indexed directly by the exit code, which relies on the codes matching the
        // message order.
        showStatus(Message.format(RB.getStringResource(RB_KEY, "openingServerReturned.txt"), errorMsgs[ret]));
        println(Message.format(RB.getStringResource(RB_KEY, "openingServerReturned.txt"), errorMsgs[ret]));
        if ( ret != SUCCESS ) {
            return ret;
        }
        showStatus(RB.getStringResource(RB_KEY, "serverOpenedSuccessfully.txt"));
        println(RB.getStringResource(RB_KEY, "serverOpenedSuccessfully.txt"));
        // start up a server to talk to the browser
        showStatus(RB.getStringResource(RB_KEY, "startingServer.txt"));
        println(RB.getStringResource(RB_KEY, "startingServer.txt"));
        Thread t = BaseSecuritySupport.securitySupport.createThread(this);
        t.start();
        // The serving thread must reach accept before the browser connects within the timeout. The
        // bound socket already queues early connections.
        Thread.yield(); // hope server gets a chance to execute if this VM only supports green threads
        // construct URL for request
        showStatus(RB.getStringResource(RB_KEY, "constructingTheURL.txt"));
        println(RB.getStringResource(RB_KEY, "constructingTheURL.txt"));
        // Outside an applet, _fileName is only the path in the URL and is never checked by the
        // server.
        String urlString = "http://localhost:"+getLocalPort()+"/"+_fileName;
        URL url = null;
        try {
            url = new URL(urlString);
        } catch ( Exception ex ) {
            return ERROR_CREATING_URL;
        }
        showStatus("URL "+ url.toString());
        println("URL "+ url.toString());
        try {
            ((Applet)GlobalInfoTable.getObject()).getAppletContext()
                          .showDocument(url, "_blank"+(_counter++));
        } catch ( Exception ex ) {
            printStackTrace(ex);
            return ERROR_SENDING_CONTENT;
        }
        println(RB.getStringResource(RB_KEY, "showDocumentCalled.txt"));
        // inform user
        showStatus(Message.format(RB.getStringResource(RB_KEY, "nowShowingURL.txt"), url.toString()));
        return SUCCESS;
    }

    /**
     * Set the primary filename to be used. Used when sending content to a
     * browser or application
     * @param fileName the primary filename to be used
     */
    public void setFileName(String fileName) {
        _fileName = fileName;
    }

    /**
     * Get the primary filename to be used. Used when sending content to a
     * browser or application
     * @return _fileName the primary filename to be used
     */
    public String getFileName() {
        return _fileName;
    }
    
    /**
     * Set the file extension that will be included in the filename sent to the application. 
     * @param fileExt the extension to be included in the filename sent to the application.
     */
    public void setFileExtension(String fileExt) {
        // Strips one leading dot, so ".csv" and "csv" both store csv. An empty string throws
        // StringIndexOutOfBoundsException.
        if (fileExt != null && fileExt.charAt(0) == '.') {
            _extension = fileExt.substring(1);
        }
        else {
            _extension = fileExt;
        }
    }
    
    /**
     * Gets the file extension that will be included in the filename sent to the application. 
     * @return the extension to be included in the filename sent to the application.
     */
    public String getFileExtension() {
        return _extension;
    }

    /**
     * Same as setMIMEType.
     * @param contentType the MIME type of the content
     * @see #setMIMEType
     */
    public void setContentType(String contentType) {
        setMIMEType(contentType);
    }

    /**
     * Set the MIME type of the content.
     * @param contentType the MIME type of the content
     */
    public void setMIMEType(String contentType) {
        _mimeType = contentType;
    }

    /**
     * Get the MIME type of the content being served
     * @return the MIME type of the content being served
     */
    public String getMIMEType() {
        return _mimeType;
    }

    /**
     * Set the content to be served
     * @param content content to be served
     */
    public void setContent(byte[] content) {
        _content = content;
    }

    /**
     * Stores the contents of the StringBuffer.
     * @param content
     */
    public void setContent(StringBuffer content) {
        setContent(content.toString());
    }

    /**
     * Stores the contents of String after converting to a byte array using the
     * platform's default character encoding.
     * @param content
     */
    public void setContent(String content) {
        // Bytes use the platform default charset, so Content-Length counts bytes, not characters.
        _content = content.getBytes();
    }

    /**
     * Get the content to be served
     * @return byte array of data to be served
     */
    public byte[] getContent() {
        return _content;
    }

    /**
     * Get the port the server is listening on.
     * @return returns -1 if no port opened yet
     */
    public int getLocalPort() {
        return _localPort;
    }

    /**
     * Set the minimum port number to start looking for an open port.
     * @param port port where server should start looking for an open port
     */
    public void setMinPort(int port) {
        _minPort = port;
        validateMaxPortRange();
    }

    /**
     * Get the minimum port number to start looking for an open port.
     * @return port where server should start looking for an open port
     */
    public int getMinPort() {
        return _minPort;
    }

    /**
     * Set the maximum limit port number to start looking for an open port.
     * @param port limit where server should stop looking for an open port
     */
    public void setMaxPort(int port) {
        _maxPort = port;
        validateMinPortRange();
    }

    /**
     * Get the maximum limit port number to start looking for an open port.
     * @return {@code  _maxport} port limit where the server stops looking for an open port
     */
    public int getMaxPort() {
        return _maxPort;
    }

    /**
     * Called after the max port changes. Lowering max below min drags min down with it; for
     * example, min 9000 then setMaxPort(100) gives 100..100.
     */
    private void validateMinPortRange() {
        _minPort = Math.min(_minPort, _maxPort);
        _maxPort = Math.max(_minPort, _maxPort);
    }

    /**
     * Called after the min port changes. Raising min above max drags max up with it; for example,
     * max 0 then setMinPort(9000) gives 9000..9000. Either call order of setMinPort and setMaxPort
     * ends with a consistent range.
     */
    private void validateMaxPortRange() {
        _maxPort = Math.max(_minPort, _maxPort);
        _minPort = Math.min(_minPort, _maxPort);
    }

    /**
     * @return 0 if port is opened successfully, any non-zero value means server
     *             is not open
     */
    public int openServer() {

        // already open just return
        if (_server != null) {
            println(Message.format(RB.getStringResource(RB_KEY, "serverSocketOpen.txt"), new Integer(_localPort)));
            return SUCCESS;
        }

        println(RB.getStringResource(RB_KEY, "openingServer.txt"));

        // keep trying to open a serversocket
        int openPort = _minPort;
        int ret = SUCCESS;
        do {
            try {
                // Backlog 0 means the implementation default. Binding to the localhost address
                // means only local clients can connect.
                _server = new ServerSocket(openPort, 0, InetAddress.getByName("localhost"));
                _localPort = _server.getLocalPort();

                ret = SUCCESS;
                println(Message.format(RB.getStringResource(RB_KEY, "finishedOpeningServer.txt"), new Integer(_localPort)));
            } catch (Exception e) {

                // cannot open defined port
                try {
                    // Clears a socket left from a failed attempt, so _server is non-null only
                    // after a successful bind.
                    if (_server!=null) {
                        _server.close();
                    }
                }
                catch (Exception ee) {
                }
                _server = null;
                ret = CANT_OPEN_SERVERSOCKET;
            }
            openPort++;
        } while ( (ret != SUCCESS) && (openPort <= getMaxPort()) );
        return ret;
    }

    /**
     * Runnable interface method: serves the content, then closes _server
     * and sets _server to null.
     */
    public void run() {
        // Closing and resetting the port afterwards means a later openServer binds a new socket
        // instead of reusing this one.
        serveContent();
        try {
            if (_server!=null) {
                _server.close();
            }
            // _localPort goes back to -1, the value that means no port is open.
            _server = null;
            _localPort = -1;
        }
        catch (Exception ee) {
            // IGNORE
        }

    }

   /**
    * Serve the content on the local port, opening the server first if needed.
    * Calls serveContentImpl to provide data to clients.
    *
    * @return 0 if content is served OK otherwise the error
    */
    public int serveContent() {
        int ret = serveContentImpl();
        println(Message.format(RB.getStringResource(RB_KEY, "serveContentReturned.txt"), errorMsgs[ret]));
        return ret;
   }

    /**
     * Serves the same header and content to every connection until accept times out. The request
     * path is never read, so any URL on the port receives the content. Returns SUCCESS only if at
     * least one connection was accepted before the timeout, otherwise TIMED_OUT. Any error on a
     * single connection ends the loop at once with that code.
     */
    protected int serveContentImpl() {
        // if not serverSocket, create one
        if ( _server == null ) {
            int ret = openServer();
            if ( ret != SUCCESS ) {
                return ret;
            }
        }
        // prevent server from hanging forever
        try {
            // A timeout of 0 makes accept wait forever, so the serving thread would never end. The
            // default is 30000 ms. Failure to set the timeout is only printed and serving goes on.
            _server.setSoTimeout(getTimeOut());
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        // keep serving connections until accept times out
        int numAccepted = 0;
        while(true) {
            Socket s = null;
            try {
                // Returns a new Socket s for the connection
                try {
                    println(RB.getStringResource(RB_KEY, "waitingToAccept.txt"));
                    s = _server.accept();
                    numAccepted++;
                    println(RB.getStringResource(RB_KEY, "socketAccepted.txt"));
                } catch (InterruptedIOException iioe) {
                    // The timeout is the normal way out of the loop once a browser has been
                    // served, so it counts as success here.
                    if (numAccepted > 0) {
                        return SUCCESS;
                    }
                    return TIMED_OUT;
                } catch ( Exception ex ) {
                    printStackTrace(ex);
                    return CANT_ACCEPT;
                }

                // keep reading from stream until blank line read
                try {
                    InputStream is = new BufferedInputStream(s.getInputStream());
                    // The whole request header must be consumed before replying. A stream that
                    // ends before the blank line gets no response.
                    if (!waitForEndOfRequest(is)) {
                        s.close();
                        return CANT_GET_REQUEST;
                    }
                } catch (IOException ex) {
                    printStackTrace(ex);
                    return CANT_GET_REQUEST;
                }

                // get the OutputStream connected to s:
                OutputStream os = null;
                try {
                    os = new BufferedOutputStream(s.getOutputStream());
                } catch ( Exception ex ) {
                    printStackTrace(ex);
                    return CANT_GET_OUTPUT_STREAM;
                }
                // send header
                try {
                    sendHeader(os);
                } catch ( Exception ex ) {
                    printStackTrace(ex);
                    return ERROR_SENDING_HEADER;
                }
                // send the content
                try {
                    sendContent(os);
                    // yield to allow other threads to run
                    //  - primarily for JRE
                    //  - poss not needed if all data can be buffered
                    Thread.yield();
                } catch ( Exception ex ) {
                    return ERROR_SENDING_CONTENT;
                }
            } finally {
                try {
                    if (s != null) {
                        s.close();
                    }
                }
                catch (Exception ee) {}
            }
        } // end while(true)
    }

    /**
     * Send the HTTP header to the client.
     * @param os - the outputstream connected to the client.
     * @throws java.io.IOException if fails to send the header.
     */
    protected void sendHeader(OutputStream os) throws IOException {
        StringBuffer sBuf = new StringBuffer(512);
        sBuf.append( "HTTP/1.1 200 OK\r\n"              );
        sBuf.append( "Host: localhost\r\n"              );
        sBuf.append( "Connection: close\r\n"            );
        sBuf.append( "Server: SAS HTTP Content Server\r\n"     );
        sBuf.append( "Content-Type: "+_mimeType+"\r\n"  );
        // The length is the byte count of the content. The extra CR LF is the blank line that ends
        // the header.
        sBuf.append( "Content-Length: "+getContent().length+"\r\n\r\n" );
        println("Sending header:\n"+sBuf);
        os.write( sBuf.toString().getBytes() );
        showStatus(RB.getStringResource(RB_KEY, "headerSent.txt"));
    }

    /**
     * Send the content
     * @param os - the outputstream connected to the client.
     * @throws java.io.IOException if fails to send the content.
     */
    protected void sendContent(OutputStream os) throws IOException {
        println(RB.getStringResource(RB_KEY, "sendingContent.txt"));
        // Write failures are caught here and only printed in verbose mode, so serveContentImpl
        // still treats the connection as served.
        try {
            os.write(getContent());
            os.flush();
        } catch ( Exception ex ) {
            printStackTrace(ex);
        }
        println("..."+RB.getStringResource(RB_KEY, "contentSent.txt")+".");
        // inform user
        showStatus(RB.getStringResource(RB_KEY, "contentSent.txt"));
    }

    /**
     * Wait for a CR LF CR LF pattern in the input stream.
     * These are consumed in this method.
     * @param is the InputStream to read from
     * @return true if CR LF CR LF pattern found
     *         false if end of stream reached before pattern found
     * @throws java.io.IOException on a read error
     */
    private static boolean waitForEndOfRequest(InputStream is) throws IOException {
        // Scans for two CR LF pairs in a row, which is the blank line that ends an HTTP request
        // header. The counter resets on any byte other than CR or LF. A bare LF also resets it, so
        // a request that ends its lines with LF alone is never recognized and this returns false
        // at end of stream. A CR followed by anything other than LF pushes that byte back, so a
        // following CR is still examined as the start of a new pair.
        PushbackInputStream pbis = new PushbackInputStream(is);
        int c = 0;
        int count = 0;
        while(true) {
            c = pbis.read();
            if (c=='\r') {
                c = pbis.read();
                if (c=='\n') {
                    count++;
                    if (count==2) {
                        return true;
                    }
                }
                else if (c==-1) {
                    return false;
                }
                else {
                    pbis.unread(c);
                }
            }
            else if (c==-1) {
                return false;
            }
            else {
                count = 0;
            }
        }
    }
    
    /**
     * Decide if path exists on the current system or not.
     * @param path
     * @return true if path is not null and exists on the system
     */
    protected boolean pathExists(String path) {
        try {
            if ( _verbose ) {
                System.err.println("Path: "+path);
            }
            // Only an existing regular file counts; directories and empty strings give false. An
            // exception, such as a SecurityException, also gives false.
            if ( path != null ) {
                if ( path.length() == 0) {
                    path = null;
                } else {
                    File f = new File(path);
                    if ( !f.exists() || !f.isFile() ) {
                        path = null;
                    }
                }
            }
        } catch ( Exception ex ) {
            path = null;
        }
        if ( _verbose ) {
            System.err.println("Path exists? "+(path!=null));
        }
        return path != null;
    }

    /**
     * Show status in applet status line. No action if not in applet.
     * Also calls Thread.yield to slow things down very slightly
     * @param status
     */
    public void showStatus(String status) {
        // Yields even outside an applet, so each call can give up the processor.
        if ( _isInApplet ) {
            ((Applet)GlobalInfoTable.getObject()).showStatus(status);
        }
        // yield to allow other thread to toggle status icon for JRE,
        // will not work if it is just green threads on some systems
        Thread.yield();
    }

    // debug - read the input stream, write to console
    protected void readInputStream(Socket s) {
        try {
            InputStream is = new BufferedInputStream(s.getInputStream());
            byte[] buf = new byte[1024];
            // read until buffer full or no more to read
            int nread = 0;
            int r = 0;
            // Reads only bytes that are already available, up to 1024, so a request still in
            // transit is cut short.
            while ( nread < buf.length && is.available() > 0 ) {
                r = is.read(buf, nread, buf.length - nread);
                nread += r;
            }
            System.out.flush();
            println("***** server received *****");
            println(new String(buf, 0, nread));
            println("***** end *****");
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    protected void println(String s) {
        if ( !_verbose ) {
            return;
        }
        // The dialog is built on the first verbose message only. Nothing is shown when verbose
        // mode is off.
        if ( _printBuf == null ) {
            _printBuf = new StringBuffer(1024);
            final Frame f = new Frame();
            _printDialog = new Dialog(f, "ContentServer verbose output");
            _printDialog.setLayout(new BorderLayout());
            _printText = new TextArea(25, 80);
            _printDialog.add(_printText, BorderLayout.CENTER);
            _printDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    _printDialog.dispose();
                    f.dispose();
                }
            });
            _printDialog.pack();
            _printDialog.setVisible(true);
        }
        _printBuf.append(s);
        _printBuf.append("\n");
        _printText.setText(_printBuf.toString());
    }

    protected void printStackTrace(Throwable t) {
        if ( !_verbose ) {
            return;
        }
        StringWriter buf = new StringWriter();
        t.printStackTrace(new PrintWriter(buf));
        println(buf.toString());
    }

    protected void dumpSysProps() {
        Properties props = System.getProperties();
        Enumeration keys = props.keys();
        while ( keys.hasMoreElements() ) {
            String key = (String)keys.nextElement();
            println(key +" = "+System.getProperty(key));
        }
    }

    // Testing

    public static ContentServer setupTest() {
        // add some test data
        ContentServer server = new ContentServer();
        server.setFileExtension(".csv");
        server.setFileName("data.csv");
        server.setMIMEType("application/x-comma-separated-values");
        StringBuffer dataBuffer = new StringBuffer(10000);
        // Produces 300 rows of 10 comma-separated random values, with CR LF line ends.
        for ( int i = 0; i < 300; i++ ) {
            int j = 0;
            while ( j < 10 ) {
                dataBuffer.append(Math.random()*10);
                if ( ++j < 10 ) {
                    dataBuffer.append(",");
                }
            }
            dataBuffer.append("\r\n");
        }
        server.setContent(dataBuffer);
        return server;
    }

    /**
     * Test sending the test data to the browser from within an applet.
     * @param applet
     */
    public static void testApplet(Applet applet) {
        ContentServer server = setupTest();
        server.sendToBrowser();
    }

    /**
     * testExcel
     */
    public static void testExcel(String path) {
        ContentServer server = setupTest();
        server.setApplication(path," /r ");
        int ret = server.sendToApplication(false);
        server.println("sendToApplication returned: "+errorMsgs[ret]);
    }

    /**
     * testBrowser
     */
    public static void testBrowser(String path) {
        ContentServer server = setupTest();
        // check for browser
        server.setBrowser(path);
        int ret = server.sendToBrowserApp();
        server.println("sendToBrowserApp returned: "+errorMsgs[ret]);
    }

    /**
     * Open a server and serve the test data.
     */
    public static void test() {
        // add some test data
        ContentServer server = setupTest();
        // open a port
        int ret = server.openServer();
        if ( ret != SUCCESS ) {
            server.println("failed to open server: "+errorMsgs[ret]);
        }
        // The path in this URL is arbitrary, because the server sends the content for any request
        // path.
        System.out.println("URL: http://localhost:"+server.getLocalPort()+"/foo.csv");
        ret = server.serveContent();
        server.println("serveContent: "+errorMsgs[ret]);
    }

    public static void main(String[] args) {
        // A mode and a path are both needed for excel or browser. Fewer than two arguments runs
        // the plain server test.
        if ( args == null || args.length <= 1 ) {
            test();
        } else if ( args[0].equals("excel") ) {
            testExcel(args[1]);
        } else if ( args[0].equals("browser") ) {
            testBrowser(args[1]);
        } else {
            test();
        }
    }
}
