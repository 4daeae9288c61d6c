/*
 * Tests coerceValue on the data types: good input of each kind, missing-value markers, and input
 * that must be refused. Numbers follow the given locale's grouping and decimal signs. Text forms
 * for files, data sources and columns become objects with those fields. A refusal must be an
 * IllegalArgumentException with a usable message.
 */
package com.ralnoro.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.MissingValues;
import com.ralnoro.models.EncodingInterface;
import com.ralnoro.models.FileLocationInterface;
import com.ralnoro.models.datasources.DataSourceColumnInterface;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.util.ValueItem;

import java.awt.Color;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/** Coerce and check: the data types' coerceValue on good, missing and bad input. */
public class DataTypesCoerceTest {

    private static final Locale US = Locale.US;

    /**
     * Passes only when coercion throws IllegalArgumentException with a non-empty message that does
     * not contain ".fmt".
     */
    private static void assertRefused(DataTypeInterface type, Object input) {
        try {
            Object v = type.coerceValue(input, US);
            fail(type.getClass().getSimpleName() + " took " + input + " as " + v);
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().length() > 0 && !e.getMessage().contains(".fmt"));
        }
    }

    @Test
    public void coerceGoodValuesOfEachKind() {
        // In the US locale ',' groups digits; in Germany ('1.234,5') '.' groups and ',' marks the
        // decimal.
        assertEquals(1234, IntegerType.DEFAULT_INSTANCE.coerceValue("1,234", US));
        assertEquals(1234.5, DoubleType.DEFAULT_INSTANCE.coerceValue("1.234,5", Locale.GERMANY));
        // A ValueItem holding the single string "3" is coerced through its value.
        assertEquals(3, IntegerType.DEFAULT_INSTANCE.coerceValue(new ValueItem(Arrays.asList("3")), US));
        // Surrounding spaces and letter case are ignored.
        assertEquals(Boolean.TRUE, BooleanType.DEFAULT_INSTANCE.coerceValue(" TRUE ", US));
        assertEquals(new Color(0x336699), ColorType.DEFAULT_INSTANCE.coerceValue("CX336699", US));
        // Both the "CX" and the "#" prefix are accepted.
        assertEquals(new Color(0x336699), ColorType.DEFAULT_INSTANCE.coerceValue("#336699", US));

        FileLocationInterface file = (FileLocationInterface) InputFileType.DEFAULT_INSTANCE.coerceValue("/data/in.csv", US);
        assertEquals("/data/in.csv", file.getFileLocation());
        // A bare path gives a file location with a null server name.
        assertNull(file.getServerName());

        DataSourceInterface ds = (DataSourceInterface) DataSourceType.DEFAULT_INSTANCE.coerceValue("sashelp.class", US);
        assertEquals("sashelp.class", ds.getDataSourceLocation());
        // A plain name gives data source type 1; a metadata path, coerced first, gives type 2.
        assertEquals(1, ds.getDataSourceType());
        DataSourceInterface cube = (DataSourceInterface) DataSourceType.DEFAULT_INSTANCE.coerceValue(
            MetadataSourceType.DEFAULT_INSTANCE.coerceValue("SBIP://Foundation/Shared Data/Sales(Cube)", US), US);
        assertEquals(2, cube.getDataSourceType());

        DataSourceColumnInterface col = (DataSourceColumnInterface) DataSourceColumnType.DEFAULT_INSTANCE.coerceValue(
            "sashelp.class :: 1 :: age :: Age :: 1", US);
        assertEquals("age", col.getColumnName());
        assertEquals(ds, col.getDataSource());

        EncodingInterface secret = (EncodingInterface) MaskedType.DEFAULT_INSTANCE.coerceValue("s3cret", US);
        assertEquals("s3cret", secret.getValue());
        // The masked value keeps both the plain text and an encoded form with the asserted prefix;
        // StringType turns it back into the plain text.
        assertTrue(secret.getEncodedValue().startsWith("{sas002}"));
        assertEquals("s3cret", StringType.DEFAULT_INSTANCE.coerceValue(secret, US));

        // Newline-separated text becomes a list of Integers, and 5.0 becomes a one-item list
        // holding 5.
        assertEquals(Arrays.asList(1, 2), CollectionType.DEFAULT_INSTANCE_INTEGER.coerceValue("1\n2", US));
        assertEquals(Arrays.asList(5), CollectionType.DEFAULT_INSTANCE_INTEGER.coerceValueToList(5.0, US));
        // A double[] pair becomes an Object[] of the two bounds.
        Object[] range = (Object[]) DoubleRangeType.DEFAULT_INSTANCE.coerceValue(new double[] { 1.5, 2.5 }, US);
        assertEquals(Arrays.asList(1.5, 2.5), Arrays.asList(range));
    }

    @Test
    public void missingAndSpecialValues() {
        DataTypeInterface[] types = { IntegerType.DEFAULT_INSTANCE, DoubleType.DEFAULT_INSTANCE };
        for (DataTypeInterface t : types) {
            // ".A" and "." map to the shared MissingValues instances; blank text and null map to
            // null.
            assertSame(MissingValues.A, t.coerceValue(".A", US));
            assertSame(MissingValues.Dot, t.coerceValue(".", US));
            assertNull(t.coerceValue("  ", US));
            assertNull(t.coerceValue(null, US));
        }
        // For StringType, a missing value becomes the _BLANK_ instance.
        assertSame(MissingValues._BLANK_, StringType.DEFAULT_INSTANCE.coerceValue(MissingValues.A, US));
    }

    @Test
    public void badInputIsRefused() {
        // "1.5" is not an integer, and "1,23" does not match the grouping of three digits.
        assertRefused(IntegerType.DEFAULT_INSTANCE, "1.5");      // outside the integers
        assertRefused(IntegerType.DEFAULT_INSTANCE, "1,23");     // bad grouping
        assertRefused(IntegerType.DEFAULT_INSTANCE, "12abc");
        // The default instance refuses 16 significant digits; the truncating instance keeps 15,
        // 1234567890.12345, dropping the final 6 where rounding would give ...46.
        assertRefused(DoubleType.DEFAULT_INSTANCE, "1234567890.123456"); // 16 significant digits
        assertEquals(1234567890.12345, DoubleType.DEFAULT_INSTANCE_TRUNCATE_NO_ERROR.coerceValue("1234567890.123456", US));
        // Unlike the Color class, ColorType refuses colour names.
        assertRefused(ColorType.DEFAULT_INSTANCE, "red");
        assertRefused(DataSourceColumnType.DEFAULT_INSTANCE, "sashelp.class :: age");
        assertRefused(InputFileType.DEFAULT_INSTANCE, Integer.valueOf(3));
        assertRefused(StringType.DEFAULT_INSTANCE, new Object());
        // A range takes two parts, so three parts, or a one-element array, are refused.
        assertRefused(DoubleRangeType.DEFAULT_INSTANCE, "1 -- 2 -- 3");
        assertRefused(IntegerRangeType.DEFAULT_INSTANCE, new Object[] { "1" });
        try {
            DataSourceType.DEFAULT_INSTANCE.coerceValue("x :: 3", US);   // no data source type 3
            fail();
        } catch (IllegalArgumentException e) {
            // refused by BaseDataSource
        }
    }
}
