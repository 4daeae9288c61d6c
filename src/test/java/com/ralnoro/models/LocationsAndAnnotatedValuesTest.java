package com.ralnoro.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.models.datasources.DataSourceColumnInterface;
import com.ralnoro.models.metadataSource.MetadataSourceImpl;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/** SAS library locations, file locations, data sources and their columns, annotated values. */
public class LocationsAndAnnotatedValuesTest {

    @Test
    public void locationsCompareAndReadTheirText() {
        SASLibraryLocation lib = new SASLibraryLocation("/data/sales", "SALES");
        // Both the path and the library name compare without regard to case.
        assertEquals(lib, new SASLibraryLocation("/DATA/Sales", "sales"));   // case ignored
        assertFalse(lib.equals(new SASLibraryLocation("/data/sales", "other")));
        assertEquals("/data/sales :: SALES", lib.toString());

        FileLocation remote = new FileLocation("sasapp", "/data/out", true);
        // A remote location's toString reads back to an equal location, server and directory flag
        // included.
        assertEquals(remote, new FileLocation(remote.toString()));
        // Text with no server gives a local file, so getServerName is null.
        FileLocation local = new FileLocation("C:\\data\\in.csv");
        assertEquals("C:\\data\\in.csv", local.toString());
        assertNull(local.getServerName());
        assertFalse(local.isDirectory());

        assertEquals("InformationMap.Relational", new MetadataSourceImpl("SBIP://Foundation/Maps/Cars(InformationMap.Relational)").getMetadataType());
        // Without a type in parentheses the metadata type is the empty string, not null.
        assertEquals("", new MetadataSourceImpl("SBIP://Foundation/Maps/Cars").getMetadataType());
    }

    @Test
    public void dataSourcesAndColumns() throws Exception {
        BaseDataSource ds = new BaseDataSource(1, "sashelp.class");
        // Names compare without regard to case, but the type number must match. Type 3 is refused.
        assertEquals(ds, new BaseDataSource(1, "SASHELP.CLASS"));
        assertFalse(ds.equals(new BaseDataSource(2, "sashelp.class")));
        try {
            new BaseDataSource(3, "x");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid data source type", e.getMessage());
        }
        BaseDataSourceColumn age = new BaseDataSourceColumn(ds, "age", null, 1);
        assertEquals("age", age.getColumnLabel());                   // label falls back on the name
        // Column names are case sensitive, unlike data source names.
        assertFalse(age.equals(new BaseDataSourceColumn(ds, "AGE", null, 1)));   // names are case sensitive
        DataSourceColumnInterface copy = (DataSourceColumnInterface) age.clone();
        assertEquals(age, copy);
        // clone also copies the data source, yet the copy still equals the original.
        assertNotSame(age.getDataSource(), copy.getDataSource());
        BaseDataSourceColumn name = new BaseDataSourceColumn(ds, "name", "Name", 2);
        BaseDataSourceColumn[] cols = { name, age };
        Arrays.sort(cols);
        // Sorting puts age before name.
        assertEquals(Arrays.asList(age, name), Arrays.asList(cols));
    }

    @Test
    public void annotatedValues() {
        SimpleAnnotatedValue v = new SimpleAnnotatedValue(Integer.valueOf(5), "unit", "kg", Locale.US);
        v.setAnnotationValue("note", null, Locale.US);
        // Keys keep the order they were set in. A key set to null still counts as available.
        assertEquals(Arrays.asList("unit", "note"), v.getAnnotationKeys());
        assertTrue(v.isAnnotationValueAvailable("note"));
        assertNull(v.getAnnotationValue("note"));
        try {
            // An unknown key throws, unlike a key holding null.
            v.getAnnotationValue("missing");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("missing"));
        }
        MutableAnnotatedValueInterface other = new SimpleAnnotatedValue(Integer.valueOf(5), "unit", "kg", Locale.US);
        // Equality includes the annotations, not only the value.
        assertFalse(v.equals(other));
        other.setAnnotationValue("note", null, Locale.US);
        assertEquals(v, other);
        v.clearAnnotationValue("note");
        // Clearing a key that was never set is allowed.
        v.clearAnnotationValue("never set");
        assertFalse(v.isAnnotationValueAvailable("note"));
        // The no-argument value equals one built with a null value.
        assertEquals(new SimpleAnnotatedValue(), new SimpleAnnotatedValue(null, Locale.US));
    }

    @Test
    public void encodedStrings() {
        EncodedString s = new EncodedString("sas002", "pa:ss wörd");
        // The encoded form starts with the encoding name in braces.
        assertTrue(s.getEncodedValue().startsWith("{sas002}"));
        // Text that already carries a "{sas002}" prefix counts as encoded even when another
        // encoding is named, and it decodes to the original value.
        assertEquals(s, new EncodedString("sas001", s.getEncodedValue()));
        assertEquals("pa:ss wörd", new EncodedString("sas001", s.getEncodedValue()).getValue());
        assertTrue(new EncodedString("sas001", "x").getEncodedValue().startsWith("{sas001}"));
        try {
            new EncodedString("nosuch", "x");
            fail();
        } catch (IllegalArgumentException e) {
            // unknown encoding
        }
    }
}
