package com.ralnoro.storage;

import com.ralnoro.Component;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.beans.Util;
import com.ralnoro.sasserver.datawizard.StackChecker;
import com.ralnoro.table.TableNavigationV2Interface;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Baseline component for Data beans.
 * 
 * <p>
 * BaseDataBean has the ability
 * to connect to a database and execute sql using that connection. The results of the SQL query
 * are exposed as bean properties by subclasses.
 * 
 * <p>
 * <h3>BaseDataBean methods</h3>
 * The following methods are exposed by BaseDataBean.
 * <p>
 * <ul>
 * <li> <a href="#getAutoCommitLevel()">getAutoCommitLevel</a>
 * <li> <a href="#getStatement()">getStatement</a>
 * <li> <a href="#isCursorValid()">isCursorValid</a>
 * <li> <a href="#getDataSource()">getDataSource</a>
 * <li> <a href="#getPageSize()">getPageSize</a>
 * <li> <a href="#getQueryStatement()">getQueryStatement</a>
 * <li> <a href="#getResultSetConcurrency()">getResultSetConcurrency</a>
 * <li> <a href="#getResultSetType()">getResultSetType</a>
 * <li> <a href="#getRow()">getRow</a>
 * <li> <a href="#getRowCount()">getRowCount</a>
 * <li> <a href="#isCancelSupported()">isCancelSupported</a>
 * <li> <a href="#isCommitSupported()">isCommitSupported</a>
 * <li> <a href="#isDeleteSupported()">isDeleteSupported</a>
 * <li> <a href="#isFirstSupported()">isFirstSupported</a>
 * <li> <a href="#isInsertSupported()">isInsertSupported</a>
 * <li> <a href="#isLastSupported()">isLastSupported</a>
 * <li> <a href="#isModified()">isModified</a>
 * <li> <a href="#isNextSupported()">isNextSupported</a>
 * <li> <a href="#isOnInsertRow()">isOnInsertRow</a>
 * <li> <a href="#isPageBackwardSupported()">isPageBackwardSupported</a>
 * <li> <a href="#isPageForwardSupported()">isPageForwardSupported</a>
 * <li> <a href="#isPreviousSupported()">isPreviousSupported</a>
 * <li> <a href="#isRefreshSupported()">isRefreshSupported</a>
 * <li> <a href="#setAutoCommitLevel(int)">setAutoCommitLevel</a>
 * <li> <a href="#setDataSource(java.sql.Connection)">setDataSource</a>
 * <li> <a href="#setPageSize(int)">setPageSize</a>
 * <li> <a href="#setQueryStatement(java.lang.String)">setQueryStatement</a>
 * <li> <a href="#setResultSetConcurrency(int)">setResultSetConcurrency</a>
 * <li> <a href="#setResultSetType(int)">setResultSetType</a>
 * <li> <a href="#cancel()">cancel</a>
 * <li> <a href="#commit()">commit</a>
 * <li> <a href="#delete()">delete</a>
 * <li> <a href="#executeQuery()">executeQuery</a>
 * <li> <a href="#first()">first</a>
 * <li> <a href="#insert()">insert</a>
 * <li> <a href="#last()">last</a>
 * <li> <a href="#move(int)">move</a>
 * <li> <a href="#next()">next</a>
 * <li> <a href="#pageBackward()">pageBackward</a>
 * <li> <a href="#pageForward()">pageForward</a>
 * <li> <a href="#previous()">previous</a>
 * <li> <a href="#refresh()">refresh</a>
 * </ul>
 * <p>
 */
public abstract class BaseDataBean extends Component implements TableNavigationV2Interface {

	/** key name for resource bundles */
	public static final String RB_KEY = "BaseDataBean.";

	/** index into supported boolean array for next */
	protected static final int NEXTSUPPORTED = 0;

	/** index into supported boolean array for previous */
	protected static final int PREVIOUSSUPPORTED = 1;

	/** index into supported boolean array for first */
	protected static final int FIRSTSUPPORTED = 2;

	/** index into supported boolean array for last */
	protected static final int LASTSUPPORTED = 3;

	/** index into supported boolean array for commit */
	protected static final int COMMITSUPPORTED = 4;

	/** index into supported boolean array for insert */
	protected static final int INSERTSUPPORTED = 5;

	/** index into supported boolean array for delete */
	protected static final int DELETESUPPORTED = 6;

	/** index into supported boolean array for cancel */
	protected static final int CANCELSUPPORTED = 7;

	/** index into supported boolean array for refresh */
	protected static final int REFRESHSUPPORTED = 8;

	/** index into supported boolean array for pageForward */
	protected static final int PAGEFORWARDSUPPORTED = 9;

	/** index into supported boolean array for pageBackward */
	protected static final int PAGEBACKWARDSUPPORTED = 10;

	/** Flags if the features are supported */
	protected transient boolean[] supported = new boolean[11];

	/** index into the column map for property method names */
	public static int COLUMNMAP_PROPERTY_NAME = 0;

    /** index into the column map for column names */
    public static int COLUMNMAP_COLUMN_NAME = 1;

    /** index into the column map for column types */
    public static int COLUMNMAP_COLUMN_TYPE = 2;

    /** index into the column map for column indexes */
    public static int COLUMNMAP_COLUMN_INDEX = 3;

    /** index into the column map for formatted property method names */
    public static int COLUMNMAP_FORMATTED_PROPERTY_NAME = 4;

    /** index into the column map for future BaseDataBean use */
    public static int COLUMNMAP_BASEDATABEAN_FUTURES = 5;

    /** index into the column map for userdefined use */
    public static int COLUMNMAP_USERBASE = 6;

	/** Flags if the cursor is at the beginning */
	protected boolean atBeginning;
	
	/** Flags if the cursor is at the end */
	protected boolean atEnd;

	/** Flags if the cursor is in an invalid state */
	protected boolean badState;

	/** Flags if commit uses updateRow (true) or insertRow (false) */
	protected boolean commitWithUpdate;

	/** Flags if the data needs to be commited */
	protected boolean dataNeedsCommit;

	/** Postpones automatic commits when set */
	protected boolean delayCommit;

	/** Flags if the bean is being run in the builder or designer */
	protected boolean isDesignTime = Util.isDesignTime();

	/** Flags if we are initialized */
	protected boolean initialized;

	/** Flags if called from executeQuery instead of init */
	protected boolean calledFromExecuteQuery;

	/** Flags if called from init instead of executeQuery */
	protected boolean calledFromInit;

	/** Flags if called from fireAll */
	protected boolean calledFromFireAll;

	/** Controls whether _fireAll marks the data as bad */
	protected boolean setBadState;

	/** Internal automatic commit level */
	protected int autoCommitLevel;

	/** pageForward and pageBackward use this property to calculate the
	 *  jump row number
	 */
	protected int pageSize;

	/** ResultSetConcurrency determines if the ResultSet can be modified */
	protected int resultSetConcurrency;

	/** Defines how the ResultSet should act */
	protected int resultSetType;

	/** Query to process */
	protected String queryStatement;

	/** Contains an exception that occured in some method */
	protected SQLException statusException;

	/** JDBC Connection used to execute statement */
	protected transient Connection dataSource;

	/** ResultSet returned by statement.executeQuery(queryStatement) */
	protected transient ResultSet results;

	/** JDBC Statement used to execute queryStatement */
	protected transient Statement statement;

	/** Inspects the call stack in checkValue */
	protected transient StackChecker _stackChecker;

	/** Flags if the adapter is on the Insert Row of the ResultSet */
	protected boolean isOnInsertRow;

	/** Flags if there are more rows available from a FORWARD_ONLY ResultSet */
	protected boolean endOfForwardOnlyResultSet;

	/** Used by propertyLinkAdaptor to see if the cursor is valid */
	protected boolean cursorValid;

	/**
	 * Returns the BeanInfo containing BaseDataBean specific metadata.
	 * @return BeanInfo
	 */
    public static ExtendedBeanInfo getExtendedBeanInfo() {

        // An attribute may appear in several entries. resultSetType, resultSetConcurrency and
        // autoCommitLevel each get one entry for Expert and another for their editor class.
        final String[][][] propertyMetadata = {
			/* Name               attrName */
			{ { "Name", "statement" }, { "Expert", "true" } },
			{ { "Name", "rowValues" }, { "Expert", "true" } },
			{ { "Name", "pageSize" }, { "Expert", "true" } },
			{ { "Name", "statusException" }, { "Expert", "true" } },
			{ { "Name", "autoCommitLevel" }, { "Expert", "true" } },
			{ { "Name", "resultSetType" }, { "Expert", "true" } },
			{ { "Name", "resultSetConcurrency" }, { "Expert", "true" } },
			{ { "Name", "pageBackwardSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "pageForwardSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "lastSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "firstSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "insertSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "deleteSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "cancelSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "commitSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "previousSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "nextSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "row" },
			  { "Expert", "true" } },
			{ { "Name", "rowCount" },
			  { "Expert", "true" } },
			{ { "Name", "refreshSupported" },
			  { "Hidden", "true" } },
			{ { "Name", "modified" },
			  { "Expert", "true" } },
			{ { "Name", "modelInterface" },
			  { "Hidden", "true" } },
			/* dataSource  property */
			{ { "Name", "dataSource" },
			  { "Property editor class", "com.ralnoro.beans.editors._InstanceEditor" } },
			/* resultSetType  property */
			{ { "Name", "resultSetType" },
			  { "Property editor class",
					"com.ralnoro.beans.editors._BaseDataBeanResultSetTypeEditor"
			} },
			/* resultSetConcurrency  property */
			{ { "Name", "resultSetConcurrency" },
			  { "Property editor class",
					"com.ralnoro.beans.editors._BaseDataBeanResultSetConcurEditor"
			} },
			/* autoCommitLevel property */
			{ { "Name", "autoCommitLevel" },
			  { "Property editor class",
					"com.ralnoro.beans.editors._BaseDataBeanCommitLevelEditor"
			} }
		};

		ExtendedBeanInfo ebi = new ExtendedBeanInfo();

		// queryStatement serves as both the default input and the default output property.
		ebi.defaultInputPropertyName = "queryStatement";
		ebi.defaultOutputPropertyName = "queryStatement";

		/** use the initialized metadata */
		ebi.propertyMetadata = propertyMetadata;

		return ebi;
	}

	/**
	 * Constructs a Bean. Set properties in the designer for graphical setup.
	 */
	public BaseDataBean() {
		super();

		// The default constructor fires no event for concurrency. initializeData supplies the
		// remaining defaults.
		this.resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;

		initializeData();
	}

	/**
	 * Constructs a Bean with a dataSource and resultSetConcurrency
	 * 
	 * @param dataSource      the JDBC Connection to use
	 * @param resultSetConcurrency determines if data can be modified
	 */
	public BaseDataBean(Connection dataSource, int resultSetConcurrency)
				throws SQLException {
		// Connection constructors fire the dataSource and cursorValid events before initializeData
		// sets the defaults.
		this.dataSource = dataSource;
		this.resultSetConcurrency = resultSetConcurrency;
		firePropertyChange("dataSource", null, dataSource);
		firePropertyChange("cursorValid", null, Boolean.FALSE);
		initializeData();
	}

	/**
	 * Constructs a Bean with a JDBC Connection
	 * 
	 * @param dataSource the JDBC Connection to use
	 */
	public BaseDataBean(Connection dataSource) throws SQLException {
		this(dataSource, ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Constructs a Bean with a JDBC Connection and a SQL statement
	 * 
	 * @param dataSource     the JDBC Connection to use
	 * @param queryStatement the SQL statement to execute
	 * @param resultSetConcurrency determines if data can be modified
	 */
	public BaseDataBean(Connection dataSource, 
			String queryStatement, int resultSetConcurrency)
				throws SQLException {
		this(dataSource, resultSetConcurrency);
		// The query is stored directly, so no queryStatement event fires from this constructor.
		this.queryStatement = queryStatement;
	}

	/**
	 * Constructs a Bean with a JDBC Connection and a SQL statement
	 * 
	 * @param dataSource     the JDBC Connection to use
	 * @param queryStatement the SQL statement to execute
	 */
	public BaseDataBean(Connection dataSource, String queryStatement) throws
					SQLException {
		this(dataSource, queryStatement, ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Assigns an exsisting JDBC Connection and a concurency
	 * 
	 * @param dataSource the JDBC Connection to use
	 * @param resultSetConcurrency determines if data can be modified
	 */
	public void setDataSource(Connection dataSource, int resultSetConcurrency)
				throws SQLException {

		/** This is the starting clean state of the data */
		badState = false;
		// Unlike setResultSetConcurrency, this stores the value without checking it and without
		// firing an event.
		this.resultSetConcurrency = resultSetConcurrency;

		/** Copy the Connection */
		Connection oldDataSource = this.dataSource;
		// A change event fires only when the connection actually differs.
		if( com.ralnoro.util.Util.unequal( oldDataSource,
				dataSource ) ) {
			this.dataSource = dataSource;
			/** Tell propertyLinkAdaptors that the Connection was changed */
			firePropertyChange("dataSource", oldDataSource, dataSource);
		}

		// At design time, pending changes are neither committed nor is the bean reset.
		if( !isDesignTime ) {

			/** Commit any pending Updates, Insertions, and Deletions */
			if( dataNeedsCommit ) {
				// Pending changes are flushed at level 1 before switching connections. If they
				// stay pending, this throws and the bean keeps the new connection uninitialized.
				commitData(1);
				if( dataNeedsCommit ) {
					throw new IllegalStateException(RB.getStringResource(RB_KEY,
								"ModifiedDataNotCommited.txt"));
				}
			}

			/* Defer query execution until data is needed */
			initialized = false;
		}
	}

	/**
	 * Assigns an exsisting JDBC Connection
	 * 
	 * @param dataSource the JDBC Connection to use
	 */
	public void setDataSource(Connection dataSource) throws SQLException {
		setDataSource(dataSource, getResultSetConcurrency());
	}

	/**
	 * Resets the state of the data and commits any pending changes
	 */
    protected void initializeResults() throws SQLException {

        // This resets bad state and flushes pending changes, throwing if they cannot be flushed.
        // It does not clear initialized.
        badState = false;

        // Commit any pending Updates, Insertions, and Deletions
        if( dataNeedsCommit ) {
            commitData(1);
            if( dataNeedsCommit ) {
                throw new IllegalStateException(RB.getStringResource(RB_KEY,
                        "ModifiedDataNotCommited.txt"));
            }
        }
    }

	/**
	 * Retrieves the connection set by setDataSource
	 * @return the db Connection
	 */
	public Connection getDataSource() {
		return dataSource;
	}

	/**
	 * Assigns an Statement
	 * 
	 * @param statement the Statement to use
	 */
	public void setStatement(Statement statement) {
		// Clearing initialized makes the next access run init(), and init creates its own
		// statement in place of this one.
		this.statement = statement;
		initialized = false;
	}

	/**
	 * Retrieves the current statement
	 * @return the db Statement
	 */
	public Statement getStatement() {
		return statement;
	}

	/**
	 * Issues the executeQuery to the JDBC Connection using the current query
	 * 
	 * @return boolean true if successful
	 */
	public boolean executeQuery() {
		return executeQuery(queryStatement);
	}

	/**
	 * Issues the executeQuery to the JDBC Connection using the specified query
	 * 
	 * @param queryStatement the current query to execute
	 */
	public boolean executeQuery(String queryStatement) {

		/** There are several conditions that can lead you to this code
		 *  1) The bean is not initialized yet and has to run init first
		 *  2) The bean is initialized and the query is executed again
		 *  3) init itself executes the query */
		if( (!initialized) && (!calledFromInit) ) {
			/** Condition 1 */
			calledFromExecuteQuery = false;
			// The query text is stored before init() runs, because init passes the field, not the
			// argument, to executeQuery.
			setQueryStatement(queryStatement);
			try {
				init();
			}
			catch( SQLException e ) {
				_fireAll();
				setStatusException(e);
				return false;
			}
		}
		else if( initialized && (!calledFromInit) ) {
			/** Condition 2 */
			calledFromExecuteQuery = true;
		}
		else {
			/** Condition 3 */
			calledFromExecuteQuery = false;
		}

		/** This is the starting clean state of the data */
		badState = false;

		/** Commit any pending Updates, Insertions, and Deletions */
		if( dataNeedsCommit ) {
			commitData(1);
			if( dataNeedsCommit ) {
				// Pending changes that auto-commit did not flush abort the query with an unchecked
				// exception rather than a false return.
				throw new IllegalStateException(RB.getStringResource(RB_KEY,
							"ModifiedDataNotCommited.txt"));
			}
		}

		// The query runs in only two situations: init is executing it for the first time, or a
		// bean that is already initialized is asked to run it again. In the first branch above,
		// init() has already executed the query, so this block is skipped and the query does not
		// run twice.
		if( ((!initialized) && calledFromInit) ||
				(initialized && calledFromExecuteQuery) ) {
			try {
				// A null query is sent as an empty string. The call at the end of this block then
				// stores "" as the property and fires a change from null.
				if( queryStatement == null ) {
					queryStatement = "";
				}
				// This reuses the existing Statement. Under JDBC, executing a statement implicitly
				// closes any ResultSet it currently has open, so earlier results are gone after
				// this call.
				results = statement.executeQuery(queryStatement);
				atEnd = false;
				endOfForwardOnlyResultSet = false;
				cursorValid = false;
				firePropertyChange("cursorValid", null, Boolean.FALSE);

				// During the first next(), initialized reads as true to any code reached from
				// next(). It is reset afterwards because only init() may mark the bean
				// initialized, and only after initColumnIndexes has succeeded.
				if( calledFromInit ) {
					/* Tell init() that we are OK to process queries now */
					initialized = true;
				}
				// This moves onto the first row. An empty result makes next() fail and store a
				// status exception, but executeQuery still returns true, so an empty result does
				// not count as a failure here.
				next();

				if( calledFromInit ) {
					initialized = false;
				}

				setQueryStatement(queryStatement);
			}
			catch( SQLException e ) {
				_fireAll();
				setStatusException(e);
				return false;
			}
		}

		return true;
	}

	/**
	 * Assigns SQL statement to execute
	 * 
	 * @param queryStatement the SQL statement to execute
	 */
	public void setQueryStatement(String queryStatement) {
		String oldQuery = getQueryStatement();
		if( com.ralnoro.util.Util.unequal(oldQuery, queryStatement) ) {
			this.queryStatement = queryStatement;

			/** Tell propertyLinkAdaptors that we changed the query */
			firePropertyChange("queryStatement", oldQuery, queryStatement);
		}
	}

	/**
	 * Retrieves the SQL statement set by setQueryStatement
	 * 
	 * @return the SQL statement to execute
	 */
	public String getQueryStatement() {
		return queryStatement;
	}

	/**
	 * Assigns how the backing ResultSet should act.
	 * 
	 * @param type The desired ResultSet type. 
	 */
	public void setResultSetType(int type)
				throws SQLException {

		// Only the three JDBC ResultSet type constants are accepted.
		if( (type != ResultSet.TYPE_FORWARD_ONLY) &&
				(type != ResultSet.TYPE_SCROLL_INSENSITIVE) &&
				(type != ResultSet.TYPE_SCROLL_SENSITIVE) ) {
			throw new IllegalArgumentException(RB.getStringResource(RB_KEY,
						"InvalidResultSetTypeValue.txt"));
		}

		int oldType = getResultSetType();
		// The comparison uses the type actually reported by the open ResultSet, which can differ
		// from the requested one.
		if( oldType != type ) {
			resultSetType = type;

			firePropertyChange("resultSetType", new Integer(oldType),
						new Integer(resultSetType));
		
			if( !isDesignTime && dataSource != null ) {
				// The statement is dropped so that init recreates it with the new type. Pending
				// changes are committed first, or this throws if they stay pending.
				statement = null;
				initializeResults();
			}
		}

		/* Defer re-initialization until the next data access */
		initialized = false;
	}

	/**
	 * Retrieves ResultSetType attribute
	 * 
	 * @return the ResultSetType attribute
	 */
	/* Wash against ResultsSet for the true type */
	public int getResultSetType() {
		// The open ResultSet's own type is preferred, because the driver may not deliver the type
		// requested. If that lookup fails, the stored value is returned.
		if( results != null ) {
			try {
				return results.getType();
			}
			catch( SQLException e ) {}
		}
		return resultSetType;
	}

	/**
	 * Assigns how the backing ResultSet should act.
	 * 
	 * @param concur The desired ResultSet concurrency. 
	 */
	public void setResultSetConcurrency(int concur)
				throws SQLException {

		// Only the two JDBC concurrency constants are accepted.
		if( (concur != ResultSet.CONCUR_READ_ONLY) &&
			(concur != ResultSet.CONCUR_UPDATABLE) ) {
			throw new IllegalArgumentException(RB.getStringResource(RB_KEY,
						"InvalidResultSetConcurrencyValue.txt"));
		}

		int oldConcur = getResultSetConcurrency();
		if( oldConcur != concur ) {
			resultSetConcurrency = concur;
			firePropertyChange("resultSetConcurrency", new Integer(oldConcur),
				new Integer(concur));
			
			if( !isDesignTime && dataSource != null ) {
				// The statement is dropped so that init recreates it with the new concurrency.
				// Pending changes are committed first.
				statement = null;
				initializeResults();
			}
		}

		/* Defer re-initialization until the next data access */
		initialized = false;
	}

	/**
	 * Retrieves ResultSetConcurrency attribute
	 * 
	 * @return the ResultSetConcurrency attribute
	 */
	public int getResultSetConcurrency() {
		return resultSetConcurrency;
	}

	////////////////////////////////////////////////////////////////////////////
	// Begin column update methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Update the given string column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, String value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			// init() must run first so that results exists. The value goes into the current row or
			// the insert row and is not written to the database until commit.
			results.updateString(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given double column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, double value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateDouble(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given long column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, long value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateLong(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given byte[] column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, byte[] value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateBytes(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given boolean column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, boolean value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateBoolean(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given Date column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, Date value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateDate(columnIndex, value);
			updateColumn(columnIndex);
		}
	}


	/**
	 * Update the given BigDecimal column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, BigDecimal value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateBigDecimal(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given float column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, float value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateFloat(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given int column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, int value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateInt(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given Object column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn( int columnIndex, Object value )
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateObject(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given short column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, short value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateShort(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given Time column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, Time value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateTime(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given Timestamp column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, Timestamp value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateTimestamp(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	/**
	 * Update the given byte column with the input value
	 * and sync up the other columns
	 * 
	 * @param columnIndex The column being modified
	 * @param value The new value of the column
     */
	protected void updateColumn(int columnIndex, byte value)
				throws SQLException {
		if( !isDesignTime ) {
			init();
			results.updateByte(columnIndex, value);
			updateColumn(columnIndex);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// End column update methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Sync up the other columns
	 * 
	 * @param columnIndex The column being modified
     */
	protected void updateColumn(int columnIndex) throws SQLException {
		if( !isDesignTime ) {
			init();
			// Subclasses see the change through itemChanged before commitData decides, at level 2,
			// whether to commit it right away.
			itemChanged(columnIndex);
			commitData(2);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Begin column acess methods
	////////////////////////////////////////////////////////////////////////////

	/** Description copied from the ResultSet class: 
     * <P>Gets the value of a column in the current row as
     * a <code>Array</code>  object in the Java programming language.
     *
     * @param columnIndex the first column is 1, the second is 2, ...
     * @return a <code>Array</code>  object representing an SQL <code>array</code>  value
     */	
     protected Array getArrayColumn(int columnIndex)
        throws SQLException
    {
        if( !isDesignTime ) {
            init();
            // At design time, or on an invalid cursor, no value is read and the type's default is
            // returned (null here, false or 0 in the primitive getters).
            if( isCursorValid() ) {
                return results.getArray(columnIndex);
            }
        }
        return null;
    }

	/** Description copied from the ResultSet class: 
     * <P>Gets the value of a column in the current row as a Java byte array.
     * The bytes represent the raw values returned by the driver.
     *
     * @param columnIndex the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL <code>NULL</code>, the
     * value returned is <code>null</code>
     */
	protected byte[] getByteArrayColumn(int columnIndex) 
	            throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getBytes(columnIndex);
            }
		}
		return null;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>boolean</code> value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL <code>NULL</code>, the
	 * value returned is <code>false</code>
     */
	protected boolean getBooleanColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getBoolean(columnIndex);
            }
		}
		return false;
	}

	/** Description copied from the ResultSet class: 
	* Gets the value of the designated column in the current row
	* as a Java <code>String</code> value.
	*
	* @param columnIndex the first column is 1, the second is 2, ...
	* @return the column value; if the value is SQL <code>NULL</code>, the
	* value returned is <code>null</code>
     */
	protected String getStringColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getString(columnIndex);
            }
		}
		return null;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>double</code> value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL <code>NULL</code>, the
	 * value returned is <code>0</code>
     */
	protected double getDoubleColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getDouble(columnIndex);
            }
		}
		return 0;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>long</code> value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL <code>NULL</code>, the
	 * value returned is <code>0</code>
     */
	protected long getLongColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getLong(columnIndex);
            }
		}
		return 0;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>BigDecimal</code> value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL <code>NULL</code>, the
	 * value returned is <code>null</code>
     */
	protected BigDecimal getBigDecimalColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getBigDecimal(columnIndex);
            }
		}
		return null;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>float</code> value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL <code>NULL</code>, the
	 * value returned is <code>0</code>
     */
	protected float getFloatColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getFloat(columnIndex);
            }
		}
		return 0;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>int</code> value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL <code>NULL</code>, the
	 * value returned is <code>0</code>
     */
	protected int getIntColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getInt(columnIndex);
            }
		}
		return 0;
	}

	/** Description copied from the ResultSet class: 
	 * <P>Note that this method may
	 * be used to read datatabase-specific, abstract data types. This is
	 * done by specifying a targetSqlType of java.sql.Types.OTHER, which
	 * allows the driver to return a database-specific Java type.
	 * 
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return A object holding the column value.
     */
	protected Object getObjectColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getObject(columnIndex);
            }
		}
		return null;
	}

    /** Description copied from the ResultSet class: 
	 * Gets the value of a column in the current row as a Java java.sql.Ref value.
	 *
	 * @param columnIndex the first column is 1, the second is 2
	 * @return a Ref Object
     */
    protected Ref getRefColumn( int columnIndex )
                throws SQLException {
        if( !isDesignTime ) {
            init();
            if( isCursorValid() ) {
                return results.getRef(columnIndex);
            }
        }
        return null;
    }

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>short</code> value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL <code>NULL</code>, the
	 * value returned is <code>0</code>
     */
	protected short getShortColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getShort(columnIndex);
            }
		}
		return 0;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>Time</code> value.
	 *
	 * @param columnIndex The first column is 1, the second is 2, ...
	 * @return The column value; if the value is SQL <code>NULL</code>, the
	 * value returned is null
     */
	protected Time getTimeColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getTime(columnIndex);
            }
		}
		return null;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>Timestamp</code> value.
	 *
	 * @param columnIndex The first column is 1, the second is 2, ...
	 * @return The column value; if the value is SQL <code>NULL</code>, the
	 * value returned is null
     */
	protected Timestamp getTimestampColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getTimestamp(columnIndex);
            }
		}
		return null;
	}

	/** Description copied from the ResultSet class: 
	 * Gets the value of the designated column in the current row
	 * as a Java <code>byte</code> value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL <code>NULL</code>, the
	 * value returned is <code>0</code>
     */
	protected byte getByteColumn( int columnIndex )
				throws SQLException {
		if( !isDesignTime ) {
			init();
            if( isCursorValid() ) {
                return results.getByte(columnIndex);
            }
		}
		return 0;
	}

    /** Description copied from the ResultSet class: 
     * Get a BLOB column.
     */
    protected Blob getBlobColumn( int columnIndex )
                throws SQLException {
        if( !isDesignTime ) {
            init();
            if( isCursorValid() ) {
                return results.getBlob(columnIndex);
            }
        }
        return null;
    }

    /** Description copied from the ResultSet class: 
     * Get a CLOB column.
     */
    protected Clob getClobColumn( int columnIndex )
                throws SQLException {
        if( !isDesignTime ) {
            init();
            if( isCursorValid() ) {
                return results.getClob(columnIndex);
            }
        }
        return null;
    }

    /** Description copied from the ResultSet class: 
     * Gets the value of the designated column in the current row
     * as a Java <code>Date</code> value.
     *
     * @param columnIndex The first column is 1, the second is 2, ...
     * @return The column value; if the value is SQL <code>NULL</code>, the
     * value returned is null
     */
    protected Date getDateColumn( int columnIndex )
                throws SQLException {
        if( !isDesignTime ) {
            init();
            if( isCursorValid() ) {
                return results.getDate(columnIndex);
            }
        }
        return null;
    }

	////////////////////////////////////////////////////////////////////////////
	// End column acess methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Moves cursor to the first row in the result set
	 * 
	 * @return boolean true if the move is sucsessful
	 */
	@Override
	public boolean first() {

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		/** Commit any pending Updates, Insertions, and Deletions */
		if( dataNeedsCommit ) {
			// This auto-commits pending changes at level 1. If they remain pending (level 0, or
			// commits delayed), the move is refused with SQLState 25000 and the cursor stays where
			// it is.
			commitData(1);
			if( dataNeedsCommit ) {
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
							"ModifiedDataNotCommited.txt"), "25000"));
				return false;
			}
		}

		commitWithUpdate = true;

		try {
			boolean rc = results.first();
			isOnInsertRow = false;

			// A failed first() means the set is empty. The state is refired before the status is
			// stored.
			if( !rc ) {
				_fireAll();
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
							"NoRowsInResultSet.txt"), "22002"));
				return rc;
			}
			atEnd = results.isLast();
			atBeginning = true;

			rowChanged();

			return rc;
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Moves cursor to the last row in the result set.
	 *  
	 * @return boolean true if the move is sucsessful
	 */
	@Override
	public boolean last() {

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		/** Commit any pending Updates, Insertions, and Deletions */
		if( dataNeedsCommit ) {
			commitData(1);
			if( dataNeedsCommit ) {
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ModifiedDataNotCommited.txt"), "25000"));
				return false;
			}
		}

		commitWithUpdate = true;

		try {
			boolean rc = results.last();
			isOnInsertRow = false;

			if( !rc ) {
				_fireAll();
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"NoRowsOrInvalidCursor.txt"), "01001"));
				return rc;
			}
			atBeginning = results.isFirst();
			atEnd = true;

			rowChanged();

			return rc;
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Moves cursor to the previous row in the result set
	 * 
	 * @return boolean true if the move is sucsessful
	 */
	@Override
	public boolean previous() {

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		/** Commit any pending Updates, Insertions, and Deletions */
		if( dataNeedsCommit ) {
			commitData(1);
			if( dataNeedsCommit ) {
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
							"ModifiedDataNotCommited.txt"), "25000"));
				return false;
			}
		}

		commitWithUpdate = true;
		try {
			boolean rc = results.previous();
			isOnInsertRow = false;

			if( !rc ) {
				_fireAll();
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"CursorOnInvalidRow.txt"), "01001"));
				return rc;
			}
			atBeginning = results.isFirst();
			atEnd = false;
			
			rowChanged();

			return rc;
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Moves cursor to the next row in the result set
	 * 
	 * @return boolean true if the move is sucsessful
	 */
	@Override
	public boolean next() {

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		/** Commit any pending Updates, Insertions, and Deletions */
		if( dataNeedsCommit ) {
			commitData(1);
			if( dataNeedsCommit ) {
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ModifiedDataNotCommited.txt"), "25000"));
				return false;
			}
		}

		commitWithUpdate = true;

		try {
			boolean rc = results.next();
			isOnInsertRow = false;

			if( !rc ) {
				
				/** Mark the moment that a forward only cursor is invalid */
				if( results.getType() == ResultSet.TYPE_FORWARD_ONLY ) {
					endOfForwardOnlyResultSet = true;
				}
				
				_fireAll();
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
							"NoMoreRowsInResultSet.txt"), "01001"));
				return rc;
			}
			// isLast and isFirst are queried only for scrollable results.
			if( results.getType() != ResultSet.TYPE_FORWARD_ONLY ) {
				atEnd = results.isLast();
				atBeginning = results.isFirst();
			}

			rowChanged();

			return rc;
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Indicates if the cursor is on the insert row
	 * 
	 * @return boolean true if the cursor is on the insert row
	 */
	public boolean isOnInsertRow() {
	    return isOnInsertRow;
	}
	
	/**
	 * Inserts a new row in the result set
	 * 
	 * @return boolean true if the insert is sucsessful
	 */
	@Override
	public boolean insert() {

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		/** Commit any pending Updates, Insertions, and Deletions */
		if( dataNeedsCommit ) {
			commitData(1);
			if( dataNeedsCommit ) {
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
							"ModifiedDataNotCommited.txt"), "25000"));
				return false;
			}
		}

		/** Flag that new row created by insert() needs to be committed 
		 *  with an instruction to "insertRow()" */
		commitWithUpdate = false; /* Will turn back to true on commit() */

		try {
			// The cursor moves to the insert row, and a later commit() calls insertRow because
			// commitWithUpdate is false.
			results.moveToInsertRow();
			isOnInsertRow = true;

			rowChanged();

			return true;
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Moves cursor to specified row in the result set
	 * 
	 * @param row specifies the absolute position in the ResultSet
	 * @return boolean true if the move is sucsessful
	 */
	@Override
	public boolean move(int row) {

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		/** Commit any pending Updates, Insertions, and Deletions */
		if( dataNeedsCommit ) {
			commitData(1);
			if( dataNeedsCommit ) {
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
							"ModifiedDataNotCommited.txt"), "25000"));
				return false;
			}
		}

		commitWithUpdate = true;
		try {
			// absolute() follows the JDBC rules, so a negative row counts back from the end. A
			// failed move here stores a status but does not refire the support flags, unlike the
			// other moves.
			boolean rc = results.absolute(row);
			isOnInsertRow = false;

			if( !rc ) {
				setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"InvalidRow.txt"), "01001"));
				return false;
			}
			// For forward-only results the end flags are left unchanged. Only next() tracks the
			// end of such a set.
			if( results.getType() != ResultSet.TYPE_FORWARD_ONLY ) {
				atEnd = results.isLast();
				atBeginning = results.isFirst();
			}
			
			rowChanged();

			return true;
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Commits changes to the server or commits an insertion
	 * 
	 * @return boolean true if the commit is sucsessful
	 */
	@Override
	public boolean commit() {

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		// commitWithUpdate is false only between insert() and a successful insertRow. Every other
		// path writes the current row with updateRow.
		if( commitWithUpdate ) {
			try {
				results.updateRow();
				
                /* OK, make sure this one time invalid state gets refreshed */
                if( badState ) {
                    // After a successful update, a bad state left by an earlier failure is
                    // cleared. The support flags are then refired without _fireAll marking the
                    // data bad again.
                    badState = false;
                    setBadState = false;
                    _fireAll();
                    setBadState = true;
                }
			}
			catch( SQLException e ) {
				e.printStackTrace();
				_fireAll();
				setStatusException(e);
				return false;
			}
		}
		else {

			try {
				results.insertRow();
				isOnInsertRow = false;
				
				/* If we only have one row, move to it for
				   synchronization; otherwise return to the
				   row that was current before the insert */
				int rowCount = getRowCount();
				// isOnInsertRow was cleared above so that getRowCount does not return -1. Counting
				// moves the cursor through last(). With exactly one row, the cursor is then put on
				// that row. The count is read a second time here, which moves the cursor again.
				if( getRowCount() == 1 ) {
					results.absolute(1);
				} else {
					results.moveToCurrentRow();
				}
				if( results.getType() != ResultSet.TYPE_FORWARD_ONLY ) {
                    // A count of zero marks the cursor as both at the beginning and at the end.
                    // Otherwise the flags are read from where the cursor ended up.
                    if( rowCount == 0 ) {
                        atBeginning = true;
                        atEnd = true;
                    } 
                    else {
                        atBeginning = results.isFirst();
                        atEnd = results.isLast();
                    }
				}

				/* Later commits update the current row again */
				commitWithUpdate = true;
				
                /* OK, make sure this one time invalid state gets refreshed */
                badState = false;       

                rowChanged();
			}
			catch( SQLException e ) {
				e.printStackTrace();
				_fireAll();
				setStatusException(e);
				return false;
			}
		}

		/** Indicate nothing is pending anymore */
		dataNeedsCommit = false;

		return true;
	}

	/**
	 * Cancels any outstanding changes to data
	 * 
	 * @return boolean true if the cancel is sucsessful
	 */
	@Override
	public boolean cancel() {

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		/** Cancels outstanding changes */
		try {
            // On the insert row, cancel returns to the row that was current before insert() and
            // drops the new row's values. Elsewhere, it discards the column updates not yet
            // written to the current row.
            if( isOnInsertRow ) {
                results.moveToCurrentRow();
                isOnInsertRow = false;

            } else {
                results.cancelRowUpdates();
            }
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		rowChanged();
		/** Indicate nothing is pending anymore */
		dataNeedsCommit = false;

		return true;
	}

	/**
	 * Refreshes data
	 * 
	 * @return boolean true if the refresh is sucsessful
	 */
	@Override
	public boolean refresh() {
		// Refresh re-executes the current query. Pending changes are committed first or cause an
		// exception, as in executeQuery.
		return executeQuery();
	}

    /**
     * Sets the number of rows to jump with pageForward and pageBackward
     * 
     * @param pageSize specifies number of rows to pageForward and pageBackward
     */
    @Override
    public void setPageSize( int pageSize ) {
        // pageSize is not checked. A value of 0 or less makes the paging methods stay put.
        int oldPageSize =  getPageSize();
        if( oldPageSize != pageSize ) {
            this.pageSize = pageSize;
            firePropertyChange( "pageSize", new Integer( oldPageSize ),
                        new Integer( pageSize )
                    );
        }
    }

    /**
     * Retrieves the pageSize attribute
     * @return the int of rows to pageForward and pageBackward
     */
    @Override
    public int getPageSize() {
        return pageSize;
    }

    /** Stores the exception of the last failed operation
     *
     *  @param statusException the SQLexception that triggered the problem
     */
    protected void setStatusException(SQLException statusException) {
        this.statusException = statusException;
    }

    /**
     * If an exception occurs in a data operation,
     * the exception is stored in the statusException attribute.
     * 
     * @return a SQLException that occured in the bean, analogous to
     *         sqlCA
     */
    @Override
    public Exception getStatusException() {
        return statusException;
    }

    /**
     * Sets the level at which pending changes are committed automatically.
     * 
     * @param autoCommitLevel determines level of automatic commit for pending changes
     */
    @Override
    public void setAutoCommitLevel( int autoCommitLevel ) {

        /**
         * Disallow invalid commitLevel setting
         */
        if( ( autoCommitLevel != 0 ) && ( autoCommitLevel != 1 ) &&
            ( autoCommitLevel != 2 ) ) {
            // Only levels 0, 1 and 2 exist. commitData compares against them with <=.
            throw new IllegalArgumentException( RB.getStringResource(RB_KEY,
                        "InvalidAutoCommitLevelValue.txt"
                        ) );
        }

        int oldCommitLevel = getAutoCommitLevel();
        if( oldCommitLevel != autoCommitLevel ) {
            this.autoCommitLevel = autoCommitLevel;
            firePropertyChange( "autoCommitLevel",
                        new Integer( oldCommitLevel ),
                        new Integer( autoCommitLevel )
                    );
        }
    }

    /**
     * Retrieves level of autimatic commit of pending changes
     *
     * @return int representing the commit level
     */
    @Override
    public int getAutoCommitLevel() {
        return autoCommitLevel;
    }

    /**
     * Initialize class properties and containers once
     */
    protected void initializeData() {

        /**
         * The data starts in a clean state
         */
        badState = false;

        /** Let _fireAll mark the data as bad */
        setBadState = true;

        /**
         * We do not have to commit anything right now!
         */
        dataNeedsCommit = false;

        /**
         * Commits are not delayed
         */
        delayCommit = false;

        /**
         * Commit with updateRow until an insert is pending
         */
        commitWithUpdate = true;

        /**
         * Default page size
         */
        setPageSize( 10 );

        /**
         * No automatic commit by default
         */
        setAutoCommitLevel( 0 );

        /** Default type */
        resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;
        // resultSetType is assigned directly, bypassing its setter, so no reinitialization is
        // attempted during construction.
        firePropertyChange("resultSetType", null, new Integer(resultSetType));
    }

    /**
     * Commits the data being edited if the specified commit level
     * is not greater than the autoCommitLevel and commits are not
     * delayed; otherwise marks the data as needing a commit
     *
     * @param commitLevel required commit level
     */
    protected void commitData( int commitLevel ) {

		// autoCommitLevel 0 never commits on its own. Column updates ask for level 2 and
		// navigation asks for level 1. For example, with level 1, updateColumn calls
		// commitData(2); since 2 > 1, the data is only marked as pending. The next call to next()
		// asks commitData(1); since 1 <= 1, it commits. While delayCommit is set, everything stays
		// pending.
		if( ( commitLevel <= autoCommitLevel ) && !delayCommit ) {
            commit();
        } else {
            dataNeedsCommit = true;
        }
    }

    /**
     * Moves cursor forward by pageSize rows
     *  
     * @return boolean true if the move is sucsessful
     */
    @Override
    public boolean pageForward() {

        try {
            init();
        }
        catch( SQLException e ) {
            _fireAll();
            setStatusException( e );
            return false;
        }

        if( results == null ) {
            setStatusException(
                new SQLException(
					    RB.getStringResource(RB_KEY,
									  "ResultSetIsNull.txt"),
						"22002"
                )
            );
            return false;
        }

        /** Commit any pending Updates, Insertions, and Deletions */
        if( dataNeedsCommit ) {
            commitData(1);
            if( dataNeedsCommit ) {
                setStatusException(
                    new SQLException(
							RB.getStringResource(RB_KEY,
											  "ModifiedDataNotCommited.txt"),
							"25000"
                    )
                );
                return false;
            }
        }

        try {
            int currentRow = getRow();
            int rowCount = getRowCount();
            // A count of -1 (forward-only or insert row) or a pageSize of 0 or less leaves the
            // cursor where it is. The method still refires the row and returns true.
            if( rowCount > 0 && pageSize > 0 ) {
                /** PageForward to the last record if we are going too far */
                if( currentRow + pageSize > rowCount ) {
                    last();
                } else {
                    results.relative( pageSize );
                }
                isOnInsertRow = false;
                atBeginning = results.isFirst();
                atEnd = results.isLast();
            }
        }
        catch( SQLException e ) {
            _fireAll();
            setStatusException( e );
            return false;
        }

        rowChanged();

        return true;
    }

    /**
     * Moves cursor backward by pageSize rows
     * 
     * @return boolean true if the move is sucsessful
     */
    @Override
    public boolean pageBackward() {

        try {
            init();
        }
        catch( SQLException e ) {
            _fireAll();
            setStatusException( e );
            return false;
        }

        if( results == null ) {
            setStatusException(
                    new SQLException(
							RB.getStringResource(RB_KEY,
                                              "ResultSetIsNull.txt"),
							"22002"
                    )
            );
            return false;
        }

        /** Commit any pending Updates, Insertions, and Deletions */
        if( dataNeedsCommit ) {
            commitData(1);
            if( dataNeedsCommit ) {
                setStatusException(
                    new SQLException(
						    RB.getStringResource(RB_KEY,
										      "ModifiedDataNotCommited.txt"),
							"25000"
                    )
                );
                return false;
            }
        }

        try {
            int currentRow = getRow();
            int rowCount = getRowCount();
            if( rowCount > 0 && pageSize > 0 ) {
                /**
                 * PageBackward to the first record if we are going too far
                 */
                if( currentRow - pageSize < 1 ) {
                    first();
                } else {
                    results.relative( pageSize * -1 );
                }
                isOnInsertRow = false;
                atBeginning = results.isFirst();
                atEnd = results.isLast();
            }
        }
        catch( SQLException e ) {
            _fireAll();
            setStatusException( e );
            return false;
        }

        rowChanged();

        return true;
    }

	/**
	 * Deletes the row on which the cursor is pointing
	 * 
     * @return boolean true if the delete is sucsessful
	 */
	@Override
	public boolean delete() {

        /** Cannot delete from an Insert Row */
        if( isOnInsertRow ) {
            // On the insert row, delete refuses without setting a status exception. Use cancel()
            // to leave the insert row.
            return false;
        }
        
		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		// While an insert is pending, delete is refused.
		if( commitWithUpdate ) {
            try {
                // The count is taken before deleting; for forward-only sets it is -1. getRowCount
                // returns the cursor to the same row, so the delete below removes the intended
                // row.
                int previousRowCount = getRowCount();
                if( results.getType() == ResultSet.TYPE_FORWARD_ONLY ) {

                    results.deleteRow();

                    /** Mark the moment that a forward only cursor is invalid */
                    if( results.getRow() == 0 ) {
                        endOfForwardOnlyResultSet = true;
                    }
                    
                    rowChanged();
                    
                } else if( results.isLast() ) {
                    results.deleteRow();
                    // After deleting the last row, last() moves to the new last row and refires
                    // the state. If the only row was deleted, last() fails; the flags are then
                    // re-read from the now empty set and the row properties are refired.
                    last();
                    /** Refresh the state if the result set became empty */
                    if( previousRowCount == 1 && getRowCount() < 1 ) {
                        atBeginning = results.isFirst();
                        atEnd = results.isLast();
                        rowChanged();
                    }

                } else if( results.isFirst() ) {
                    results.deleteRow();
                    // first() itself refires the row properties after the first row is deleted.
                    first();
                } else {
                    results.deleteRow();
                    // A middle row was removed, so both end flags are read again from the cursor's
                    // new position.
                    atBeginning = results.isFirst();
                    atEnd = results.isLast();
                    rowChanged();
                }
            }
            catch( SQLException e ) {

                _fireAll();
                setStatusException(e);
                return false;
            }

            /** Indicate nothing is pending anymore */
            dataNeedsCommit = false;

			return true;
		} else {
		    return false;	
		}
	}

	/**
	 * Returns availability of previous() operation
	 * 
	 * @return boolean true if the method is supported
	 */
    @Override
    public boolean isPreviousSupported() {

        if( isDesignTime )
            return false;

        try {
            init();
        }
        catch( SQLException e ) {
            _fireAll();
            setStatusException(e);
            return false;
        }

        if( results == null ) {
            setStatusException(new SQLException(RB.getStringResource(RB_KEY,
                        "ResultSetIsNull.txt"), "22002"));
            return false;
        }

        try {
            if( results.getType() != ResultSet.TYPE_FORWARD_ONLY 
                    && !atBeginning && !badState && isCursorValid() ) {
                    return true;
            }
            // A plain "not supported" answer clears any earlier status exception. Only a real
            // error stays stored after asking for support.
            setStatusException(null);
            return false;

        }
        catch( SQLException e ) {
            _fireAll();
            setStatusException(e);
            return false;
        }
    }

	/**
	 * Returns availability of pageBackward() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isPageBackwardSupported() {

        if( isDesignTime )
            return false;

        try {
            init();
        }
	    catch( SQLException e ) {
		    _fireAll();
		    setStatusException(e);
		    return false;
	    }

	    if( results == null ) {
		    setStatusException(new SQLException(RB.getStringResource(RB_KEY,
					    "ResultSetIsNull.txt"), "22002"));
		    return false;
	    }

	    try {
		    if( results.getType() != ResultSet.TYPE_FORWARD_ONLY 
                    && !atBeginning && !badState && isCursorValid() ) {
					return true;
		    }
		setStatusException(null);
		    return false;

	    }
	    catch( SQLException e ) {
		    _fireAll();
		    setStatusException(e);
		    return false;
	    }
	}

	/**
	 * Returns availability of next() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isNextSupported() {

		if( isDesignTime )
			return false;
		
		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		try {                   
			// Forward-only results allow next until the end has been reached. Paging and previous
			// need a scrollable set.
			if( !atEnd && !badState && 
                 ( results.getType() != ResultSet.TYPE_FORWARD_ONLY 
                   || !endOfForwardOnlyResultSet ) && isCursorValid() ) { 
                       return true;
			}
            setStatusException(null);                  
			return false;

		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Returns availability of pageForward() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isPageForwardSupported() {

		if( isDesignTime )
			return false;
		
		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		try {                   
			if( results.getType() != ResultSet.TYPE_FORWARD_ONLY &&
                !atEnd && !badState && isCursorValid() ) {
				    return true;
			}
            setStatusException(null);
			return false;

		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Returns availability of first() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isFirstSupported() {

		if( isDesignTime )
			return false;
		
		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		try {
			if( results.getType() != ResultSet.TYPE_FORWARD_ONLY &&
			    !atBeginning && !badState && isCursorValid() ) {
					return true;
			}
            setStatusException(null);
			return false;

		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Returns availability of last() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isLastSupported() {

		if( isDesignTime )
			return false;

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		try {
			if( results.getType() != ResultSet.TYPE_FORWARD_ONLY &&
			    !atEnd && !badState && isCursorValid() ) {
					return true;
			}
            setStatusException(null);
			return false;

		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Returns availability of insert() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isInsertSupported() {

		if( isDesignTime ) {
			return false;
		}
		
		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		try {
			// Insert depends only on concurrency. It ignores badState and cursor validity.
			if( results.getConcurrency() != ResultSet.CONCUR_READ_ONLY ) {
				return true;
			}
            setStatusException(null);
			return false;

		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Returns availability of commit() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isCommitSupported() {

		if( isDesignTime )
			return false;
		
		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		try {
			// Commit ignores badState. On an updatable set it needs the insert row or a valid
			// cursor.
			if( results.getConcurrency() == ResultSet.CONCUR_READ_ONLY ) {
				return false;
			} else {
					/** Changes enabled only if 
					  * the cursor points to a valid row
					 
					*/
				if( isOnInsertRow || isCursorValid() ) {
				    return true;
					}
			}
			return false;
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Returns availability of delete() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isDeleteSupported() {

		if( isDesignTime )
			return false;
		
		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		try {
			// Delete needs an updatable set, a state that is not bad, a valid cursor, and a
			// position off the insert row.
			if( results.getConcurrency() != ResultSet.CONCUR_READ_ONLY
			    && !badState && !isOnInsertRow && isCursorValid() ) {
					return true;
			}
            setStatusException(null);
			return false;

		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Returns availability of cancel() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isCancelSupported() {

		if( isDesignTime )
			return false;

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}

		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		try {
			if( ( results.getConcurrency() != ResultSet.CONCUR_READ_ONLY )
			    && !badState && isCursorValid() ) {
				return true;
			}
            setStatusException(null);
			return false;
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
	}

	/**
	 * Returns availability of refresh() operation
	 * 
	 * @return boolean true if the method is supported
	 */
	@Override
	public boolean isRefreshSupported() {

		if( isDesignTime )
			return false;

		try {
			init();
		}
		catch( SQLException e ) {
			_fireAll();
			setStatusException(e);
			return false;
		}
        
		if( results == null ) {
			setStatusException(new SQLException(RB.getStringResource(RB_KEY,
						"ResultSetIsNull.txt"), "22002"));
			return false;
		}

		// Refresh is offered whenever a ResultSet exists, whatever its state or type.
		return true;
	}

	/**
	 * Returns whether there are modifications waiting for a commit
	 * 
	 * @return boolean true if the data needs to be committed
	 */
	@Override
	public boolean isModified() {
		return dataNeedsCommit;
	}

    /**
     * Returns the correctness of data
     * used for PropertyLinkAdaptor
     *
     * @return boolean true if cursor is on a valid row or the insert row
     */
    @Override
    public boolean isCursorValid() {

        boolean oldCursorValid = cursorValid;

        try {
            init();

            // A null results throws an unchecked exception. The catch below takes only
            // SQLException, so this exception reaches the caller.
            if( results == null ) {
                throw
                    new IllegalStateException(
                        RB.getStringResource(
                            RB_KEY,
                            "ResultSetIsNull.txt"
                        )
                    );
            }

            int currentRow = getRow();

            /** Mark the moment that a forward only cursor is invalid */
            int type = results.getType();
            
            
            // The cursor counts as valid on the insert row. Otherwise it needs a state that is not
            // bad, and then either a scrollable set positioned on row 1 or later, or a
            // forward-only set that has not run past its end.
            if( isOnInsertRow || ( !badState && 
                    ( ( ( type != ResultSet.TYPE_FORWARD_ONLY ) && currentRow >= 1 ) || 
                      (    type == ResultSet.TYPE_FORWARD_ONLY && !endOfForwardOnlyResultSet ) 
            ) ) ) {
                cursorValid = true;
            } else {
                cursorValid = false;
            }
        }
        catch( SQLException e ) {
            _fireAll();
            setStatusException( e );
            cursorValid = false;
        }
        
        if( oldCursorValid != cursorValid ) {
            // This fires only on a real change. The old value passed is simply the negation of the
            // new one.
            firePropertyChange(
               "cursorValid",
                ( cursorValid ? Boolean.FALSE : Boolean.TRUE ),
                ( cursorValid ? Boolean.TRUE : Boolean.FALSE )
            );
        }

        return cursorValid;
    }

	/**
	 * Retrieves index of the current cursor row
	 *
	 * @return int the current row number
	 */
	public int getRow() {

		try {
			init();
			int currentRow = results.getRow();
			return currentRow;
		}
		catch( Exception ex ) {}

		// Any failure returns -1. This includes a null results, because the catch takes every
		// Exception and not just SQLException.
		return -1;
	}

	/**
	 * Retrieves the number of rows in the resultSet, or -1 if fails
     * 
	 * @return int the number of rows
	 */
	public int getRowCount() {

		try {
			init();
			// Counting requires scrolling, so forward-only results and the insert row both report
			// -1. Callers such as pageForward treat -1 as "no paging".
			if( results.getType() == ResultSet.TYPE_FORWARD_ONLY || isOnInsertRow ) {
				return -1;
			}
			// This moves the cursor to the last row and back, so it has side effects. For example,
			// with the cursor before the first row (getRow 0) over 5 rows, it returns 5 and leaves
			// the cursor on row 1. An empty set returns 0 and the cursor stays after last().
			int currentRow = results.getRow();
			results.last();
			int lastRow = results.getRow();
			if( currentRow != 0 ) {
				results.absolute( currentRow );
			} else if( lastRow != 0 ) {
				results.absolute(1);
			}
			return lastRow;
		}
		catch( SQLException ex ) {

			/** Signal to 'call'ers of this method that we have encountered trouble */
			_fireAll();

			setStatusException(ex);
		}

		return -1;
	}

    /**
     * A mapping used to initialize the propertyNameMap
     *
     * columnMapping contains the following information
     * <ul>
     * <li> Column 0 - The name of the property
     * <li> Column 1 - The name of the column in the table
     * <li> Column 2 - The JDBC SQL Data Type of the column
     * <li> Column 3 - The index of the column
     * <li> Column 4 - The name of the formatted property
     * <li> Column 5 - Reserved for use by BaseDataBean
     * </ul>
     */
    protected abstract Object[][] getColumnMapping();

    /**
     * A map used to access information about a specific property
     */
    protected abstract Hashtable getPropertyNameMap();

    /**
     * Subclasses should use this method to initialize propertyNameMap
     * from the column mapping. The subclass should override
     * getPropertyNameMap() to provide the table to the class
     */
    protected void initPropertyNameMap( Hashtable propertyNameMap ) {

        Object[][] columnMapping = getColumnMapping();

        /** Map each property name to its position in the column mapping */
        for( int i = 0; i < columnMapping.length; i++ ) {
            // Each value is the whole mapping row, not its position. If two rows share a property
            // name, the later row replaces the earlier one.
            propertyNameMap.put( columnMapping[ i ][ COLUMNMAP_PROPERTY_NAME ],
                            columnMapping[ i ] );
        }
    }

	/**
	 * Subclasses should implement this method to initialize the column indexes in
	 * their BaseDataBean subclass
	 */
	protected abstract void initColumnIndexes()
        throws SQLException;

    /**
     * Retrives the index of the column with the name passed
     * into propertyName in the metadata. If the type is different
     * then it washes up with -1
     *
     * @param propertyName the name of the column for which the
     *        index is required
     * @return int the index of the column specified by the property
     */
    protected int initColumnIndex( String propertyName )
                throws SQLException {

        init();

        int columnIndex = -1;

        try {

            /** Get the MetaData from the cache */
            Hashtable propertyNameMap = getPropertyNameMap();
            // propertyName must be a key of the property map. Otherwise columnInfo is null and the
            // lookup below fails.
            Object[] columnInfo =
                (Object[]) propertyNameMap.get( propertyName );

            columnIndex =
                results.findColumn(
                    (String) columnInfo[ COLUMNMAP_COLUMN_NAME ]
                );

            /**
             * Get the type and compare it to the type that is expected from
             * the table. A type of OTHER takes over the type from the result set
             */
            ResultSetMetaData resultsMetaData = results.getMetaData();
            int SQLDataType = resultsMetaData.getColumnType( columnIndex );
            if( ( (Integer) columnInfo[ COLUMNMAP_COLUMN_TYPE ] ).intValue() ==
                            Types.OTHER ) {
                // A mapping type of Types.OTHER is overwritten in the shared mapping row with the
                // driver's type. Later calls then compare against that learned type instead of
                // OTHER.
                columnInfo[ COLUMNMAP_COLUMN_TYPE ] =
                           new Integer( SQLDataType );
            } else {

                /**
                 * 'wash out' columns if the data type does not match the
                 * metadata
                 */
                if( SQLDataType !=
                        ( (Integer) columnInfo[ COLUMNMAP_COLUMN_TYPE ]
                        ).intValue() ) {
                    // A type mismatch stores -1 as the column index. For example, a mapping type
                    // of Types.INTEGER against a VARCHAR column in the results gives -1.
                    columnIndex = -1;
                }
            }

            columnInfo[ COLUMNMAP_COLUMN_INDEX ] =
                new Integer( columnIndex );
        }
        catch( SQLException e ) {
            setStatusException( e );
            throw e;
        }

        return columnIndex;
    }

	/** 
	 * Method called so child classes can react when a column value is changed 
	 * 
	 * @param index specifies the column that changed
	 **/
	protected void itemChanged( int index ) {
		/* Override this when you need to */
	}

	/** 
	 * Method called so child classes can refire bound prperties when a row is changed 
	 */
	protected void rowChanged() {
		/* refire all the bound properties */

		Object[][] columnMapping = getColumnMapping();

		if( columnMapping != null ) {
			for( int i = 0; i < columnMapping.length; i++ ) {
				// Both values are null so that listeners re-read every column property for the new
				// row.
				firePropertyChange(
					(String) columnMapping[ i ][ COLUMNMAP_PROPERTY_NAME ],
					null, null
				);
				// Formatted properties are refired only for mapping rows that name one.
				if( columnMapping[ i ][ COLUMNMAP_FORMATTED_PROPERTY_NAME ] != null ) {
					firePropertyChange(
						(String) columnMapping[ i ][ COLUMNMAP_FORMATTED_PROPERTY_NAME ],
						null, null
					);
				}
			}
		}
		// Refiring after a row change must not mark the data bad, so setBadState is turned off for
		// this one call and then restored.
		setBadState = false;
		_fireAll();
		setBadState = true;
	}

	/**
	 * Fires an event that causes all the bean properties to get notified of state
	 * change
	 */
	protected void _fireAll() {

		// Re-entry guard. Every isXxxSupported call below runs init() and calls _fireAll() again
		// when it catches an SQLException, so without this flag one failure would recurse without
		// end. init() also skips its work while the flag is set, so refiring the support flags
		// never starts a query.
		if( calledFromFireAll ) return;
		calledFromFireAll = true;

		/** Mark the data as bad unless the caller disabled it */
        if( setBadState )
            badState = true;

		fpc( "nextSupported", isNextSupported(), NEXTSUPPORTED );
		fpc( "previousSupported", isPreviousSupported(),
			PREVIOUSSUPPORTED
		);
		fpc( "firstSupported", isFirstSupported(), FIRSTSUPPORTED );
		fpc( "lastSupported", isLastSupported(), LASTSUPPORTED );
		fpc( "commitSupported", isCommitSupported(), COMMITSUPPORTED );
		fpc( "insertSupported", isInsertSupported(), INSERTSUPPORTED );
		fpc( "deleteSupported", isDeleteSupported(), DELETESUPPORTED );
		fpc( "cancelSupported", isCancelSupported(), CANCELSUPPORTED );
		fpc( "refreshSupported", isRefreshSupported(), REFRESHSUPPORTED );
		fpc( "pageForwardSupported", isPageForwardSupported(),
			PAGEFORWARDSUPPORTED
		);
		fpc( "pageBackwardSupported", isPageBackwardSupported(),
			PAGEBACKWARDSUPPORTED
		);

		calledFromFireAll = false;
	}

	/** Internal Dispatch method for firePropertyChange event */
	protected void fpc( String propertyName, boolean newValue, int index ) {
		// The supported array caches the last value fired for each flag. It starts all false, so
		// an initial false is never fired and only changes reach listeners.
		if( supported[ index ] != newValue ) {
			firePropertyChange(
				propertyName, null,
				( newValue ? Boolean.TRUE : Boolean.FALSE )
			);
			supported[ index ] = newValue;
		}
	}

	/**
	 * Gets the SQL meta-information about the result set. The Metadata
	 * contains the number of columns, their names, their type information
	 *
	 * @return ResultSetMetaData contains the meta-information about the
	 * result set
	 */
	protected ResultSetMetaData getResultSetMetaData() throws SQLException {

		ResultSetMetaData resultSetMetaData = null;

		init();

		try {
			// This returns null when results is null, as happens at design time.
			if( results != null ) {
				resultSetMetaData = results.getMetaData();
			}
			return resultSetMetaData;
		}
		catch( SQLException e ) {
			setStatusException( e );
			throw e;
		}
	}

    /**
     * Creates the statement, executes the query and initializes the column indexes
     */
    protected void init() throws SQLException {

        /** Initialize this bean if we haven't yet */
        if( !initialized && !calledFromFireAll && !calledFromInit &&
                !isDesignTime ) {

            // init does its work only while initialized is false, and never at design time. It
            // does nothing while it is already running or while _fireAll is refiring. When it does
            // nothing at design time, results can stay null, which is why callers check results
            // for null after calling init().
            if( dataSource == null ) {
                setStatusException( new SQLException(
                        RB.getStringResource( RB_KEY, "connNull.ex.txt" ),
                        "08003" )
                        );
                throw statusException;
            }

            try {
                // The statement is built from the stored resultSetType and the stored concurrency.
                // It replaces any statement handed in through setStatement, and the old ResultSet
                // is then reached only through the new query.
                statement =
                    dataSource.createStatement(resultSetType,
                            getResultSetConcurrency());

                /* Tell executeQuery that we are running from init */
                calledFromInit = true;

                // Because calledFromInit is set, executeQuery runs the query directly instead of
                // calling back into init. On failure it has already stored the exception and
                // returns false, and that same exception is rethrown here.
                if( !executeQuery( queryStatement ) ) {
                    calledFromInit = false;
                    throw statusException;
                }

                // Column indexes can only be resolved once results exist, because initColumnIndex
                // calls findColumn on the ResultSet. Its own init() call returns at once because
                // calledFromInit is still true.
                initColumnIndexes();

                /* We are initialized! */
                calledFromInit = false;
                initialized = true;
            }
            catch( SQLException e ) {
                setStatusException( e );
                throw e;
            }
            finally {
                // The flag is cleared even when initColumnIndexes throws. initialized then stays
                // false, so the next data access tries the whole initialization again.
                calledFromInit = false;
            }
        }
    }

    /**
     * Checks the call stack to decide whether a property value may be used
     *
     * @return boolean true if the value may be used
     */
    protected boolean checkValue() {

        // The checker is created on first use because the field is transient.
        if( _stackChecker == null ) {
            _stackChecker = new StackChecker();
        }

        // A value is refused while checkStack reports this method name.
        if( _stackChecker.checkStack( "PropertyLinkAdaptor.addLink" ) ) {

            /**
             * Not while a property link is being added
             */
            return false;
        }

        // isOnInsertRow is tested first, so isCursorValid, which can run init(), is not called on
        // the insert row.
        if ( ! isOnInsertRow &&
                ! isCursorValid() &&
                _stackChecker.checkStack(
				   "PropertyLinkAdaptor.setPropertyValue"
				) ) {

            /**
             * Not while a property link sets a value on an invalid cursor
             */
            return false;
        }

        return true;
    }
}
