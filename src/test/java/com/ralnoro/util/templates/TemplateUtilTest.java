/*
 * Runs TemplateUtil.mergeTemplate on files in a fresh temporary directory created before each test
 * and deleted after it. One test merges a template with two chained context files, a macro file
 * and the escape and date tools, then checks the UTF-8 output. The other checks that a missing or
 * unparsable template produces no output file.
 */
package com.ralnoro.util.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TemplateUtilTest
{
    /**
     * The directory is recreated for each test, so files such as c.vctxt never carry over between
     * tests.
     */
    private File dir;

    @Before
    public void setUp() throws Exception
    {
        dir = Files.createTempDirectory("templates").toFile();
    }

    @After
    public void tearDown()
    {
        FileUtil.deleteAny(dir);
    }

    private File write(String name, String text) throws Exception
    {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** A later context file overrides an earlier key; macros and the tools are available; UTF-8 output. */
    @Test
    public void mergesContextChainMacrosAndTools() throws Exception
    {
        File template = write("page.vtl", "#greet($name) $colour $escapetool.xml($tag) $datetool.format('yyyy', $datetool.toDate('yyyy-MM-dd', '2007-05-01'))");
        File base = write("base.vctxt", "name=World\ncolour=red\ntag=<b>\n");
        File override = write("override.vctxt", "colour=gr\\u00fcn\n");
        File macros = write("macros.vm", "#macro(greet $who)Hello $who!#end\n");
        File dest = new File(dir, "out/page.txt");

        TemplateUtil.mergeTemplate(template, new File[] {base, override}, new File[] {macros}, dest);

        String merged = new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8).trim();
        assertEquals("Hello World! gr\u00fcn &lt;b&gt; 2007", merged);
        // The macros are merged into a temporary copy beside the template, named with a .temp
        // suffix, and that copy must be gone after the merge.
        assertFalse("the temporary template with macros is removed", new File(dir, "page.vtl.temp").exists());
    }

    /** A missing or broken template writes nothing. */
    @Test
    public void missingTemplateWritesNothing() throws Exception
    {
        File dest = new File(dir, "none.txt");
        TemplateUtil.mergeTemplate(new File(dir, "missing.vtl"), new File[] {write("c.vctxt", "a=b\n")}, dest);
        assertFalse(dest.exists());

        // The unclosed #if makes the template fail to parse. Reusing dest, which the first call
        // left absent, shows that this failure does not create the file either.
        TemplateUtil.mergeTemplate(write("bad.vtl", "Hello #if($a\n"), new File[] {write("c.vctxt", "a=b\n")}, dest);
        assertFalse("a template that does not parse writes nothing", dest.exists());
    }
}
