/*
 * STAND-IN: the browser's Java plug-in that runs an applet of this library, with the
 * page it sits in, for com.ralnoro.util.ContentServer's export from inside an applet.
 * A browser's plug-in can't be had here. This container gives one applet its
 * AppletStub and AppletContext (document and code base on localhost); showDocument
 * fetches the URL as a browser would and reports status, content type, bytes and
 * lines; showStatus prints the status. In sandbox mode it also stands in for the
 * applet sandbox (a security manager that refuses checkAccept to the library's code)
 * and for the web server's echo CGI that ContentServer then exports through:
 *   create+.ext                        stores the posted bytes, answers their name
 *   shownodel+name+mimetype+filename   serves them with that MIME type
 *   delete+name                        removes them
 * Run it with -Djava.awt.headless=false (an Applet can't be made where AWT is
 * headless; nothing is shown) and, for sandbox, -Djava.security.manager=allow:
 *   java ... com.ralnoro.util.stub.AppletContainer [sandbox]
 */
package com.ralnoro.util.stub;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.util.ContentServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Runs one applet in a stand-in page and plays ContentServer's export from it.
 */
public class AppletContainer implements AppletStub, AppletContext
{
    /** The path of the echo CGI on this machine's stand-in web server. */
    private static final String ECHO_PATH = "/sasweb/cgi-bin/echocgi";

    private Applet applet;

    /** The bytes of the last document shown, or null. */
    public byte[] shown;

    /** Where the echo CGI keeps the files it creates. */
    private File echoDir;

    private final URL codeBase;
    private final URL documentBase;

    /**
     * A container whose page and applet code lie on localhost.
     */
    public AppletContainer() throws MalformedURLException
    {
        codeBase = new URL("http://localhost/applet/");
        documentBase = new URL(codeBase, "page.html");
    }

    /**
     * The applet of the page: it registers itself with GlobalInfoTable when it starts.
     */
    public static class PageApplet extends Applet
    {
        public void init()
        {
            GlobalInfoTable.setObject(this);
        }
    }

    /**
     * Plays the page: starts its applet, asks ContentServer which export it allows and
     * exports ContentServer's test data from the applet. With "sandbox" the applet may
     * not accept connections, and the export goes through the echo CGI.
     */
    public static void main(String[] args) throws Exception
    {
        AppletContainer container = new AppletContainer();
        boolean sandbox = args.length > 0 && args[0].equals("sandbox");
        if (sandbox) {
            container.startEchoCgi();
            installSandbox();
        }
        Applet applet = container.start(new PageApplet());
        System.out.println("isExportAllowed: " + ContentServer.isExportAllowed()
                           + ", using sockets: " + ContentServer.isExportUsingSocketsAllowed()
                           + ", echo CGI: " + ContentServer.getEchoURL());
        ContentServer.testApplet(applet);
        if (container.shown == null) {
            System.out.println("testApplet showed no document");
        }
        // ContentServer sends the delete command to the echo CGI a minute later
        for (int i = 0; sandbox && i < 70 && container.echoDir.list().length > 0; i++) {
            Thread.sleep(1000);
        }
        System.exit(0);
    }

    /**
     * Starts an applet in this container, as the plug-in does when the page loads.
     * @return the applet
     */
    public Applet start(Applet applet)
    {
        this.applet = applet;
        applet.setStub(this);
        applet.init();
        applet.start();
        return applet;
    }

    /**
     * Installs the applet sandbox: the library's code (not this container's) may not
     * accept connections.
     */
    public static void installSandbox()
    {
        System.setSecurityManager(new SecurityManager() {
            public void checkAccept(String host, int port)
            {
                for (Class c : getClassContext()) {
                    if (c.getName().startsWith("com.ralnoro.") && !c.getName().startsWith(AppletContainer.class.getName())) {
                        throw new SecurityException("applet sandbox: accept " + host + ":" + port);
                    }
                }
            }

            public void checkPermission(java.security.Permission permission)
            {
            }
        });
    }

    /**
     * Serves the echo CGI on a free local port and points ContentServer at it.
     */
    public void startEchoCgi() throws IOException
    {
        echoDir = Files.createTempDirectory("echocgi").toFile();
        echoDir.deleteOnExit();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.createContext(ECHO_PATH, this::echo);
        server.start();
        // ContentServer puts the host of the document base in front of these paths
        ContentServer.setPossibleEchoURLs(new String[] {":" + server.getAddress().getPort() + ECHO_PATH});
    }

    private void echo(HttpExchange exchange) throws IOException
    {
        String query = exchange.getRequestURI().getRawQuery();
        String[] command = (query == null ? "" : query).split("\\+");
        String type = "text/plain";
        byte[] answer = "echo CGI: create, shownodel, delete\n".getBytes();
        int status = 200;
        if (command[0].equals("create")) {
            File file = File.createTempFile("echo", command.length > 1 ? command[1] : "", echoDir);
            Files.write(file.toPath(), exchange.getRequestBody().readAllBytes());
            answer = (file.getName() + "\n").getBytes();
        } else if (command.length > 1 && command[0].equals("shownodel")) {
            File file = new File(echoDir, new File(command[1]).getName());
            if (file.isFile()) {
                answer = Files.readAllBytes(file.toPath());
                type = command.length > 2 ? command[2] : "application/octet-stream";
            } else {
                status = 404;
                answer = "not found\n".getBytes();
            }
        } else if (command.length > 1 && command[0].equals("delete")) {
            answer = (new File(echoDir, new File(command[1]).getName()).delete() ? "deleted\n" : "not found\n").getBytes();
        }
        System.out.println("echo CGI: " + (query == null ? "(no command)" : query) + " -> " + status + ", " + answer.length + " bytes");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    // AppletContext

    /**
     * Fetches the document as a browser would and reports what came.
     */
    public void showDocument(URL url, String target)
    {
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream in = conn.getInputStream();
            shown = in.readAllBytes();
            in.close();
            int lines = 0;
            for (byte b : shown) {
                lines += b == '\n' ? 1 : 0;
            }
            System.out.println("showDocument " + url + " in " + target + ": " + conn.getResponseCode() + ", "
                               + conn.getContentType() + ", " + shown.length + " bytes, " + lines + " lines");
        } catch (IOException e) {
            System.out.println("showDocument " + url + ": " + e);
        }
    }

    public void showDocument(URL url)
    {
        showDocument(url, "_self");
    }

    public void showStatus(String status)
    {
        System.out.println("status: " + status);
    }

    public Applet getApplet(String name)
    {
        return null;
    }

    public Enumeration<Applet> getApplets()
    {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    public AudioClip getAudioClip(URL url)
    {
        return null;
    }

    public Image getImage(URL url)
    {
        return null;
    }

    public void setStream(String key, InputStream stream)
    {
    }

    public InputStream getStream(String key)
    {
        return null;
    }

    public Iterator<String> getStreamKeys()
    {
        return Collections.emptyIterator();
    }

    // AppletStub

    public boolean isActive()
    {
        return true;
    }

    public URL getDocumentBase()
    {
        return documentBase;
    }

    public URL getCodeBase()
    {
        return codeBase;
    }

    public String getParameter(String name)
    {
        return null;
    }

    public AppletContext getAppletContext()
    {
        return this;
    }

    public void appletResize(int width, int height)
    {
    }
}
