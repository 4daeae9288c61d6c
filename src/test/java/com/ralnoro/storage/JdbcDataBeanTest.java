/*
 * Exercises BaseDataBean through PeopleBean against an in-memory H2 table of twelve rows that each
 * test gets from createTable and loses in dropDatabase. PeopleBean supplies the column mapping,
 * the property name map and the column indexes the base class reads, and its getters and setters
 * pass those indexes to the base class column calls. The tests run queries, move the cursor, page,
 * update and insert through an updatable result set. They also check that failures come back as
 * status exceptions carrying the driver's SQL states, and that a read made through
 * PropertyLinkAdaptor.addLink yields null.
 */
package com.ralnoro.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.sasserver.datawizard.StackChecker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JdbcDataBeanTest {

    /** A data bean over PEOPLE(ID, NAME, AGE), written as a generated bean would be. */
    public static class PeopleBean extends BaseDataBean {
        /**
         * Each row gives the property name, the column name and the declared SQL type, then three
         * values this bean leaves at -1 and null; AGE is declared Types.OTHER.
         */
        private final Object[][] columnMapping = {
            { "id", "ID", Integer.valueOf(Types.INTEGER), Integer.valueOf(-1), null, null },
            { "name", "NAME", Integer.valueOf(Types.VARCHAR), Integer.valueOf(-1), null, null },
            { "age", "AGE", Integer.valueOf(Types.OTHER), Integer.valueOf(-1), null, null },
        };
        /**
         * Built on first use by initPropertyNameMap and kept for the bean's life.
         */
        private Hashtable propertyNameMap;
        /**
         * These hold column indexes, not values: initColumnIndexes fills them from the property
         * names, and the getters and setters hand them to the base class.
         */
        int id, name, age;

        protected Object[][] getColumnMapping() { return columnMapping; }

        protected Hashtable getPropertyNameMap() {
            if (propertyNameMap == null) {
                propertyNameMap = new Hashtable();
                initPropertyNameMap(propertyNameMap);
            }
            return propertyNameMap;
        }

        protected void initColumnIndexes() throws SQLException {
            id = initColumnIndex("id");
            name = initColumnIndex("name");
            age = initColumnIndex("age");
        }

        /**
         * checkValue decides between the column value and null; the last test shows null when the
         * call comes through PropertyLinkAdaptor.addLink.
         */
        public String getName() throws SQLException { return checkValue() ? getStringColumn(name) : null; }
        public void setName(String value) throws SQLException { updateColumn(name, value); }
        public int getAge() throws SQLException { return getIntColumn(age); }
        public void setId(int value) throws SQLException { updateColumn(id, value); }
        public void setAge(int value) throws SQLException { updateColumn(age, value); }
    }

    /** Reads the bean the way a property link adaptor adding a link does. */
    static class PropertyLinkAdaptor {
        static String addLink(PeopleBean bean) throws SQLException { return bean.getName(); }
    }

    private Connection connection;

    @Before
    public void createTable() throws SQLException {
        // nanoTime makes the database name unique per test, so no test sees another's rows; the
        // in-memory database lasts while this connection is open.
        connection = DriverManager.getConnection("jdbc:h2:mem:people" + System.nanoTime());
        Statement s = connection.createStatement();
        s.execute("CREATE TABLE PEOPLE(ID INT PRIMARY KEY, NAME VARCHAR(40), AGE INT)");
        // Rows 1 to 12 get the names P1 to P12 and the ages 21 to 32, which the assertions below
        // rely on.
        for (int i = 1; i <= 12; i++) {
            s.execute("INSERT INTO PEOPLE VALUES(" + i + ", 'P" + i + "', " + (20 + i) + ")");
        }
        s.close();
    }

    @After
    public void dropDatabase() throws SQLException {
        // Closing the only connection discards the in-memory database.
        connection.close();
    }

    private String nameInDatabase(int id) throws SQLException {
        Statement s = connection.createStatement();
        ResultSet r = s.executeQuery("SELECT NAME FROM PEOPLE WHERE ID = " + id);
        // Gives null when no row has that id.
        String result = r.next() ? r.getString(1) : null;
        s.close();
        return result;
    }

    @Test
    public void queryMovePageUpdateAndInsert() throws SQLException {
        PeopleBean bean = new PeopleBean();
        final List<String> changed = new ArrayList<String>();
        bean.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                changed.add(e.getPropertyName());
            }
        });
        // CONCUR_UPDATABLE is what allows the later setName, commit and insert; a bean set up with
        // setDataSource(connection) alone refuses updates, as the second test shows.
        bean.setDataSource(connection, ResultSet.CONCUR_UPDATABLE);
        bean.setQueryStatement("SELECT ID, NAME, AGE FROM PEOPLE ORDER BY ID");
        // Running the query fires property changes, among them dataSource and name.
        assertTrue(bean.executeQuery());
        assertTrue(changed.contains("dataSource"));
        assertTrue(changed.contains("name"));

        assertEquals(1, bean.getRow());
        assertEquals("P1", bean.getName());
        assertEquals(21, bean.getAge());
        assertEquals(12, bean.getRowCount());
        assertTrue(bean.next());
        assertEquals("P2", bean.getName());
        assertTrue(bean.last());
        assertEquals(12, bean.getRow());
        assertTrue(bean.first());
        // With pages of 5 starting at row 1: forward goes to 6, then to 11, and a third forward
        // stops at the last row, 12, yet still answers true; backward from 12 lands on 7.
        bean.setPageSize(5);
        assertTrue(bean.pageForward());
        assertEquals(6, bean.getRow());
        assertTrue(bean.pageForward());
        assertTrue(bean.pageForward());
        assertEquals(12, bean.getRow());
        assertTrue(bean.pageBackward());
        assertEquals(7, bean.getRow());

        // Keeps the current result set, to show that reading the metadata does not replace it.
        ResultSet metaSource = bean.results;
        assertEquals("NAME", bean.getResultSetMetaData().getColumnName(2));
        assertEquals(Types.INTEGER, bean.getResultSetMetaData().getColumnType(3));
        // The mapping declared Types.OTHER for AGE; after the query it holds the INTEGER type that
        // the metadata reports.
        assertEquals(Integer.valueOf(Types.INTEGER), bean.getColumnMapping()[2][BaseDataBean.COLUMNMAP_COLUMN_TYPE]);
        assertEquals(metaSource, bean.results);

        // move takes a row number; with ORDER BY ID, row 3 is ID 3, which nameInDatabase then
        // reads back.
        assertTrue(bean.move(3));
        bean.setName("Zed");
        assertTrue(bean.isModified());
        // commit writes the pending change and clears the modified flag.
        assertTrue(bean.commit());
        assertFalse(bean.isModified());
        assertEquals("Zed", nameInDatabase(3));

        // insert starts a new row whose columns are set before commit writes it; refresh then
        // reruns the query, so the count includes it: 12 + 1 = 13.
        assertTrue(bean.insert());
        bean.setId(100);
        bean.setName("New");
        bean.setAge(50);
        assertTrue(bean.commit());
        assertEquals("New", nameInDatabase(100));
        assertTrue(bean.refresh());
        assertEquals(13, bean.getRowCount());

        PeopleBean fresh = new PeopleBean();
        fresh.setDataSource(connection);
        // executeQuery with a statement runs that statement; the first row with ID > 4 is P5.
        assertTrue(fresh.executeQuery("SELECT ID, NAME, AGE FROM PEOPLE WHERE ID > 4 ORDER BY ID"));
        assertEquals("P5", fresh.getName());
    }

    @Test
    public void failuresSurfaceAsStatusExceptions() throws SQLException {
        PeopleBean noConnection = new PeopleBean();
        // Without a data source, next answers false and stores the reason as the status exception
        // rather than throwing it.
        assertFalse(noConnection.next());
        assertEquals("08003", ((SQLException) noConnection.getStatusException()).getSQLState());
        assertEquals("There is no connection.", noConnection.getStatusException().getMessage());

        PeopleBean bad = new PeopleBean();
        bad.setDataSource(connection);
        bad.setQueryStatement("SELECT NOPE FROM PEOPLE");
        // An unknown column makes executeQuery answer false and keeps the driver's SQL state in
        // the status exception.
        assertFalse(bad.executeQuery());
        assertEquals("42S22", ((SQLException) bad.getStatusException()).getSQLState());

        PeopleBean bean = new PeopleBean();
        bean.setDataSource(connection);
        bean.setQueryStatement("SELECT ID, NAME, AGE FROM PEOPLE WHERE ID < 3 ORDER BY ID");
        assertTrue(bean.executeQuery());
        // a bad query on a bean that already ran one
        bean.setQueryStatement("SELECT BAD FROM PEOPLE");
        // refresh reruns the current query text, so the bad text fails; setting the good text back
        // lets refresh work again.
        assertFalse(bean.refresh());
        assertEquals("42S22", ((SQLException) bean.getStatusException()).getSQLState());
        bean.setQueryStatement("SELECT ID, NAME, AGE FROM PEOPLE WHERE ID < 3 ORDER BY ID");
        assertTrue(bean.refresh());
        assertTrue(bean.next());
        // With rows ID 1 and 2, the cursor starts on row 1, so the second next passes the end and
        // leaves the cursor invalid.
        assertFalse(bean.next());
        assertEquals("There are no more rows in the result set.", bean.getStatusException().getMessage());
        assertFalse(bean.isCursorValid());
        // Row 9 does not exist among the two rows.
        assertFalse(bean.move(9));
        assertEquals("The row is not valid.", bean.getStatusException().getMessage());
        // a read-only result set refuses the update
        assertTrue(bean.move(1));
        try {
            bean.setName("X");
            fail();
        } catch (SQLException e) {
            assertEquals("90140", e.getSQLState());
        }
        assertEquals("P1", nameInDatabase(1));
    }

    @Test
    public void stackCheckerKeepsValuesFromLinksBeingAdded() throws SQLException {
        StackChecker checker = new StackChecker();
        // checkStack looks for a class and method name on the current call stack: this test's own
        // frame is found, and an unknown name is not.
        assertTrue(checker.checkStack("JdbcDataBeanTest.stackCheckerKeepsValuesFromLinksBeingAdded"));
        assertFalse(checker.checkStack("NoSuchClass.noSuchMethod"));

        PeopleBean bean = new PeopleBean();
        bean.setDataSource(connection);
        bean.setQueryStatement("SELECT ID, NAME, AGE FROM PEOPLE ORDER BY ID");
        assertTrue(bean.executeQuery());
        assertEquals("P1", bean.getName());
        // The same getter that gave P1 when called directly gives null when called from
        // PropertyLinkAdaptor.addLink.
        assertNull(PropertyLinkAdaptor.addLink(bean));
    }
}
