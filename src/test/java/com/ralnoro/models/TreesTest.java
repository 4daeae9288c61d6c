package com.ralnoro.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.collection.CollectionChangedInfo;
import com.ralnoro.collection.HowChanged;
import com.ralnoro.util.PreorderTreeIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TreesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String texts(SimpleNodeInterface[] nodes) {
        return Arrays.toString(nodes);
    }

    @Test
    public void buildChangeWalkAndFind() {
        Node root = new Node("root");
        final List<Object> events = new ArrayList<Object>();
        root.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                events.add(e instanceof CollectionChangedInfo ? ((CollectionChangedInfo) e).howChanged : e.getPropertyName());
            }
        });
        Tree tree = new Tree();
        final List<String> treeEvents = new ArrayList<String>();
        tree.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                treeEvents.add(e.getPropertyName());
            }
        });
        tree.setRoot(root);
        assertEquals(Arrays.asList("root"), treeEvents);

        TreeNode alpha = new TreeNode("a", "Alpha", "x/a");
        TreeNode beta = new TreeNode("b", "Beta", "x/b");
        root.addNodeChild(alpha);
        root.addNodeChild(beta);
        root.addNodeChild(new TreeNode("c", "Gamma", "x/c"), 0);
        beta.addNodeChild(new TreeNode("b1", "Beta one", "x/b1"));
        assertEquals("[Gamma, Alpha, Beta]", texts(root.getNodeChildren(0, 3)));

        root.moveNodeChild(0, 2);
        assertEquals("[Alpha, Beta, Gamma]", texts(root.getNodeChildren(0, 3)));
        root.removeNodeChild(alpha);
        assertEquals("[Beta, Gamma]", texts(root.getNodeChildren(0, root.getNodeChildCount())));
        assertEquals(Arrays.asList(HowChanged.ADDED, HowChanged.ADDED, HowChanged.ADDED, HowChanged.REORDERED, HowChanged.REMOVED),
                     events);

        beta.setExpanded(true);
        assertTrue(beta.isExpanded());
        assertEquals("folderOpen.gif", beta.getExpandedImage());
        beta.setExpanded(false);
        assertFalse(beta.isExpanded());

        StringBuilder walk = new StringBuilder();
        SimpleNodeInterface found = null;
        NodeExpandedTextPredicate byUrl = new NodeExpandedTextPredicate("x/b1");
        for (PreorderTreeIterator it = new PreorderTreeIterator(tree); it.hasMoreNodes();) {
            SimpleNodeInterface node = it.nextNode();
            walk.append(node).append('/');
            if (byUrl.predicate(node)) found = node;
        }
        assertEquals("root/Beta/Beta one/Gamma/", walk.toString());
        assertEquals("Beta one", found.toString());

        TreeNodeAdaptor adaptor = new TreeNodeAdaptor(root);
        assertEquals(2, adaptor.getNodeChildCount());
        assertEquals("Beta one", ((TreeNode) adaptor.getNodeChild(0).getNodeChild(0)).getText());

        root.removeAllNodeChildren();
        assertTrue(root.isLeafNode());
    }

    @Test
    public void childRangesOutsideTheNodeFail() {
        Node root = new Node("root");
        root.addNodeChild(new Node("only"));
        try {
            root.getNodeChildren(5, 1);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("The index 5 is out of bounds.", e.getMessage());
        }
        try {
            root.getNodeChildren(0, 2);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("The count goes beyond the last child.", e.getMessage());
        }
    }

    @Test
    public void classPathTree() throws Exception {
        File dir = tmp.newFolder("classes");
        new File(dir, "org/demo/sub").mkdirs();
        for (String name : new String[] { "org/demo/Beta.class", "org/demo/Alpha.class", "org/demo/sub/Gamma.class" }) {
            Files.write(new File(dir, name).toPath(), new byte[0]);
        }
        File jar = tmp.newFile("lib.jar");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        zip.putNextEntry(new ZipEntry("net/lib/Tool.class"));
        zip.closeEntry();
        zip.close();

        ClassPathClasses classes = new ClassPathClasses(dir.getPath() + File.pathSeparator + jar.getPath());
        NodeInterface root = classes.getRoot();
        assertEquals("Classes", root.getNodeText());
        assertEquals("[net, org]", texts(root.getNodeChildren(0, root.getNodeChildCount())));

        SimpleNodeInterface demo = root.getNodeChild(1).getNodeChild(0);
        assertEquals("[Alpha, Beta, sub]", texts(demo.getNodeChildren(0, demo.getNodeChildCount())));
        ClassNode alpha = (ClassNode) demo.getNodeChild(0);
        assertEquals("org.demo.Alpha", alpha.getNodeExpandedText());
        assertEquals(dir.getCanonicalPath(), alpha.getClassPathDirectory());

        ClassNode tool = (ClassNode) root.getNodeChild(0).getNodeChild(0).getNodeChild(0);
        assertEquals("net.lib.Tool", tool.getNodeExpandedText());
        assertEquals(jar.getCanonicalPath(), tool.getZipFileName());
    }
}
