/*
 * Answers JDBC DatabaseMetaData questions for a SequeLink connection by asking the server session
 * for numbered settings and turning the replies into booleans, limits, strings or comma lists.
 * getPidInt and getPidString fetch each setting once through the connection's session, holding a
 * lock on the connection, and keep it in a per-object cache, so later calls for the same number
 * are answered locally. Most boolean methods compare the cached integer with one value or test one
 * bit of it. Catalog methods first check a capability bitmask, fill in a null catalog or schema,
 * then hand the query to a new JdbcPredefinedStatement. Most methods from later JDBC versions
 * throw S1C00.
 */
package obvafen.jdbc.sequelink;

import java.util.Hashtable;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * DatabaseMetaData implementation.
 * 
 */
public class SequeLinkDatabaseMetaData implements DatabaseMetaData 
{
    /**
     * Connection this metadata belongs to; its ses session answers the setting queries, and the
     * object itself is the lock that guards pidCache.
     */
    SequeLinkConnection jlc;
    /**
     * Maps an Integer setting number to its reply, an Integer or a String depending on which
     * getter fetched it first; entries are never removed or refreshed for the life of this object.
     */
    Hashtable pidCache;
    /**
     * When true, the methods that check it throw S1000; the driver version number methods and the
     * later-JDBC stubs do not look at it.
     */
    boolean isClosed;

    /**
     * Package-private; the cache starts empty and nothing is fetched from the server until the
     * first metadata call.
     */
    SequeLinkDatabaseMetaData(SequeLinkConnection conn)
    {
	super();
	jlc = conn;
	pidCache = new Hashtable();
    }

    /**
     * Returns the integer setting for pid, asking the server only on the first request and serving
     * every later one from pidCache; the closed check runs first, so a closed object throws even
     * for a cached value.
     */
    int getPidInt(int pid) throws SQLException
    {
	// The lookup, the server round trip and the put must happen as one step, or two threads could
	// both miss the cache and both query the session.
	synchronized (jlc)
	{
	    if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
		
	    // getPidString uses the same keys, so each pid must always be read with one getter: a
	    // String cached under a pid would make the cast on the next line throw ClassCastException.
	    Integer pidObj = new Integer(pid);
	    Integer value = (Integer) pidCache.get(pidObj);
	    if (value == null)
	    {
		GetSetting getSetting = new IntegerGetSetting(pid);
		GetSetting[] getSettings = {getSetting};
		// If getInfo or _getWarnings throws, the put below is skipped and the next call for this
		// pid asks the server again.
		jlc.ses.getInfo(getSettings);
		jlc._getWarnings(jlc.ses);
		value = (Integer) getSetting.getInfo();
		pidCache.put(pidObj,value);
	    }
	    // A cached value is returned as is, so a setting fetched once stays fixed even if the
	    // server side changes.
	    return value.intValue();
	}
    }

    /**
     * Returns the string setting for pid with the same closed check, lock and caching rules as
     * getPidInt, but sizes the reply buffer in steps of 256 characters.
     */
    String getPidString(int pid) throws SQLException
    {
	synchronized (jlc)
	{
	    if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));

	    Integer pidObj = new Integer(pid);
	    String value = (String) pidCache.get(pidObj);

	    if (value == null)
	    {
		// grow the buffer until the returned string no longer fills it
		int maxLength = 0;
		// Worked case: the first pass asks with a limit of 256; a 256-character reply counts as
		// full and triggers a second pass at 512, and a reply of 300 then ends the loop. A value
		// exactly 256 long also costs the second round trip.
		do
		{
		    maxLength += 256;
		    GetSetting getSetting = new StringGetSetting(pid, maxLength);
		    GetSetting[] getSettings = {getSetting};
		    jlc.ses.getInfo(getSettings);
		    jlc._getWarnings(jlc.ses);
		    value = (String) getSetting.getInfo();
		} while (value.length() == maxLength);
		// Only the final reply is cached; the shorter replies from earlier passes are dropped.
		pidCache.put(pidObj,value);
	    }
	    return value;
	}
    }

    // PROCEDURE

    /**
     * Can all the procedures returned by getProcedures be called
     * by the current user?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean allProceduresAreCallable() throws SQLException {
	// Only the value 1 means true; 0 and any unexpected value both give false.
	int pidValue = getPidInt(11100);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    // TABLE

    /**
     * Can all the tables returned by getTable be SELECTed by
     * the current user?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean allTablesAreSelectable() throws SQLException {
	// Same one-value rule as allProceduresAreCallable, on a different setting.
	int pidValue = getPidInt(11101);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    // USER

    /**
     * What's the url for this database?
     *
     * @return the url
     * @exception SQLException if a database error occurs
     */
    public String getURL() throws SQLException {
	synchronized (jlc)
	{
	    if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	    // Read straight from the connection's url field under the lock, with no server round trip
	    // and nothing cached here.
	    return jlc.url;
	}
    }


    /**
     * What's our user name as known to the database?
     *
     * @return our database user name
     * @exception SQLException if a database error occurs
     */
    public String getUserName() throws SQLException {
	// The same setting is used by resolveNullSchema, so a null schema argument in the catalog
	// methods becomes this user name.
	return getPidString(11169);
    }

    // READ ONLY

    /**
     * Is the database in read-only mode?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean isReadOnly() throws SQLException {
	// True only for 1; the value is fetched once, so a later change on the server is not seen
	// through this object.
	int pidValue = getPidInt(11014);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    // NULL

    /**
     * Are NULL values sorted high?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean nullsAreSortedHigh() throws SQLException {
	// Setting 11238 is shared by four methods: 0 means high, 1 low, 2 at start and 4 at end, so
	// for those values exactly one method is true and for any other value all four are false.
	int pidValue = getPidInt(11238);
	switch (pidValue) {
	case 0:
	    return true;

	default:
	    return false;
	}
    }


    /**
     * Are NULL values sorted low?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean nullsAreSortedLow() throws SQLException {
	// Second reading of the shared null-ordering setting; after the first of the four calls it
	// comes from the cache.
	int pidValue = getPidInt(11238);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }


    /**
     * Are NULL values sorted at the start regardless of sort order?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean nullsAreSortedAtStart() throws SQLException {
	// Value 2 of the shared null-ordering setting.
	int pidValue = getPidInt(11238);
	switch (pidValue) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    /**
     * Are NULL values sorted at the end regardless of sort order?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean nullsAreSortedAtEnd() throws SQLException {
	// Value 4 of the shared null-ordering setting; the values skip 3.
	int pidValue = getPidInt(11238);
	switch (pidValue) {
	case 4:
	    return true;

	default:
	    return false;
	}
    }

    // VERSION

    /**
     * What's the name of this database product?
     *
     * @return database product name
     * @exception SQLException if a database error occurs
     */
    public String getDatabaseProductName() throws SQLException 
    {
	// String read through the growing-buffer loop in getPidString and cached afterwards.
	return getPidString(11129);
    }


    /**
     * What's the version of this database product?
     *
     * @return database version
     * @exception SQLException if a database error occurs
     */
    public String getDatabaseProductVersion() throws SQLException 
    {
	// Cached like the product name, from its own setting.
	return getPidString(11130);
    }


    /**
     * What's the name of this JDBC driver?
     *
     * @return JDBC driver name
     * @exception SQLException if a database error occurs
     */
    public String getDriverName() throws SQLException 
    {
	// The name is a constant, but the closed check still makes a closed object throw.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return "SequeLink";
    }


    /**
     * What's the version of this JDBC driver?
     *
     * @return JDBC driver version
     * @exception SQLException if a database error occurs
     */
    public String getDriverVersion() throws SQLException 
    {
	// Builds "SequeLink 1.5.0" from the name and the two version methods with a fixed last part of
	// 0; it throws when closed because getDriverName checks.
	StringBuffer sb = new StringBuffer(getDriverName());
	sb.append(" ");
	sb.append(getDriverMajorVersion());
	sb.append(".");
	sb.append(getDriverMinorVersion());
	sb.append(".");
	sb.append(0);
	return sb.toString();
    }


    /**
     * What's this JDBC driver's major version number?
     *
     * @return the JDBC driver major version number
     */
    public int getDriverMajorVersion() 
    {
	// Constant with no closed check, so it answers even after close.
	return 1;
    }


    /**
     * What's this JDBC driver's minor version number?
     *
     * @return JDBC driver minor version number
     */
    public int getDriverMinorVersion() 
    {
	// Constant with no closed check, matching getDriverMajorVersion.
	return 5;
    }

    // FILES

    /**
     * Does the database store tables in a local file?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean usesLocalFiles() throws SQLException 
    {
	// Fixed answer; nothing is asked of the server.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return false;
    }


    /**
     * Does the database use a file for each table?
     *
     * @return true if the database uses a local file for each table
     * @exception SQLException if a database error occurs
     */
    public boolean usesLocalFilePerTable() throws SQLException 
    {
	// Fixed answer, like usesLocalFiles.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return false;
    }

    // IDENTIFIER

    /**
     * Does the database treat mixed case unquoted SQL identifiers as
     * case sensitive and as a result store them in mixed case?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean supportsMixedCaseIdentifiers() throws SQLException {
	// Setting 11132 is shared by four methods: 1 upper, 2 lower, 3 mixed and case sensitive, 4
	// mixed and stored as is; any other value makes all four false.
	int pidValue = getPidInt(11132);
	switch (pidValue) {
	case 3:
	    return true;

	default:
	    return false;
	}
    }

    /**
     * Value 1 of the shared unquoted-identifier setting.
     */
    public boolean storesUpperCaseIdentifiers() throws SQLException {
		int pidValue = getPidInt(11132);
		switch (pidValue) {
		case 1:
		    return true;

		default:
		    return false;
		}
    }


    /**
     * Does the database treat mixed case unquoted SQL identifiers as
     * case insensitive and store them in lower case?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean storesLowerCaseIdentifiers() throws SQLException {
	// Value 2 of the same setting.
	int pidValue = getPidInt(11132);
	switch (pidValue) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }


    /**
     * Does the database treat mixed case unquoted SQL identifiers as
     * case insensitive and store them in mixed case?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean storesMixedCaseIdentifiers() throws SQLException {
	// Value 4 of the same setting; a value of 3 answers supportsMixedCaseIdentifiers instead.
	int pidValue = getPidInt(11132);
	switch (pidValue) {
	case 4:
	    return true;

	default:
	    return false;
	}
    }


    /**
     * Does the database treat mixed case quoted SQL identifiers as
     * case sensitive and as a result store them in mixed case?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
	// Setting 11241 uses the same four-value scheme as 11132, but for quoted identifiers.
	int pidValue = getPidInt(11241);
	switch (pidValue) {
	case 3:
	    return true;

	default:
	    return false;
	}
    }


    /**
     * Does the database treat mixed case quoted SQL identifiers as
     * case insensitive and store them in upper case?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
	// Value 1 of the quoted-identifier setting.
	int pidValue = getPidInt(11241);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }


    /**
     * Does the database treat mixed case quoted SQL identifiers as
     * case insensitive and store them in lower case?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
	// Value 2 of the quoted-identifier setting.
	int pidValue = getPidInt(11241);
	switch (pidValue) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }


    /**
     * Does the database treat mixed case quoted SQL identifiers as
     * case insensitive and store them in mixed case?
     *
     * @return true if so
     * @exception SQLException if a database error occurs
     */
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
	// Value 4 of the quoted-identifier setting.
	int pidValue = getPidInt(11241);
	switch (pidValue) {
	case 4:
	    return true;

	default:
	    return false;
	}
    }

    // ESCAPE

    /**
     * What's the string used to quote SQL identifiers?
     *
     * @return the quoting string
     * @exception SQLException if a database error occurs
     */
    public String getIdentifierQuoteString() throws SQLException {
	// Returned as the server gives it; an empty reply is passed on unchanged.
	return getPidString(11133);
    }

    // KEYWORDS

    public String getSQLKeywords() throws SQLException {
	// String setting passed through getPidString and cached.
	return getPidString(11228);
    }

    // FUNCTION/CONTSTANT/TYPE

    private String commaSeparatedList(int flags, int[] bits, String[] names)
    {
	// Walks bits and names in step: names[i] is kept when bits[i] is set in flags. The arrays must
	// be the same length and in matching order; the output follows array order, not bit value, and
	// a flag bit with no entry is ignored.
	StringBuffer sb = new StringBuffer();
	int i = 0;
	int num = bits.length;
	while (i < num)
	{
	    // Each name carries its own leading comma, so joining needs no separator logic.
	    if ((flags & bits[i]) != 0) sb.append(names[i]);
	    i++;
	}
	// drop the leading comma
	String str = sb.toString();
	int len = str.length();
	// Example with the numeric lists: flags 3 gives ",ABS,ACOS", trimmed to "ABS,ACOS"; flags 0
	// gives the empty string.
	if (len != 0) str = str.substring(1,len);
	return str;
    }

    public String getNumericFunctions() throws SQLException {
	// Bitmask of supported numeric functions, decoded by commaSeparatedList.
	int flags = getPidInt(11152);
	// Bits are not ascending because they follow the alphabetical name list: DEGREES has 262144
	// yet sits between COT (128) and EXP (256).
	int[] numericBits   = new int[] {1,2,4,8,16,32,64,128,262144,256,512,1024,
				     524288,2048,65536,1048576,2097152,131072,4194304,4096,8192,
				     16384,32768,8388608};
	String[] numericNames = new String[] {",ABS",",ACOS",",ASIN",",ATAN",",ATAN2",",CEILING",",COS",",COT",",DEGREES",",EXP",
					",FLOOR",",LOG",",LOG10",",MOD",",PI",",POWER",
					",RADIANS",",RAND", ",ROUND", ",SIGN",",SIN",",SQRT",",TAN",",TRUNCATE"};
	return commaSeparatedList(flags,numericBits,numericNames);
    }

    public String getStringFunctions() throws SQLException {
	// Same decoding for string functions, from its own setting.
	int flags = getPidInt(11162);
	// The lowest bit, 1, belongs to CONCAT in the third slot, so the list is again ordered by
	// name, not bit.
	int[] stringBits   = new int[] {8192,16384,1,32768,2,64,4,16,32,65536,8,128,256,512,
				    1024,131072,262144,2048,4096};
	String[] stringNames = new String[] {",ASCII",",CHAR",",CONCAT",",DIFFERENCE",",INSERT",",LCASE",",LEFT",",LENGTH",
					",LOCATE",",LOCATE_2",",LTRIM",",REPEAT",",REPLACE",",RIGHT",",RTRIM",",SOUNDEX",",SPACE",",SUBSTRING",",UCASE"};
	return commaSeparatedList(flags,stringBits,stringNames);
    }

    public String getSystemFunctions() throws SQLException {
	int flags = getPidInt(11163);
	// Example: flags 5 sets bits 4 and 1, giving "IFNULL,USERNAME".
	int[] systemBits   = new int[] {2,4,1};
	String[] systemNames = new String[] {",DBNAME",",IFNULL",",USERNAME"};
	return commaSeparatedList(flags,systemBits,systemNames);
    }

    public String getTimeDateFunctions() throws SQLException {
	int flags = getPidInt(11165);
	// Example: flags 3 sets bits 2 and 1, giving "CURDATE,NOW", since CURDATE comes first in the
	// arrays.
	int[] timeBits = new int[] {2,512,32768,4,8,16,1024,2048,32,
				65536,1,64,4096,8192,16384,128,256};
	String[] timeNames = new String[] {",CURDATE",",CURTIME",",DAYNAME",",DAYOFMONTH",",DAYOFWEEK",",DAYOFYEAR",",HOUR",",MINUTE",
					   ",MONTH",",MONTHNAME",",NOW",",QUARTER",",SECOND",",TIMESTAMPADD",",TIMESTAMPDIFF",",WEEK",",YEAR"};
	return commaSeparatedList(flags,timeBits,timeNames);
    }

    public String getSearchStringEscape() throws SQLException {
	// String setting, cached after the first read.
	return getPidString(11161);
    }

    public String getExtraNameCharacters() throws SQLException {
	// String setting, cached after the first read.
	return getPidString(11245);
    }

    // ALTER TABLE

    public boolean supportsAlterTableWithAddColumn() throws SQLException {
	// Setting 11201 is a bitmask: bit 1 for adding a column, bit 2 for dropping one; a value of 3
	// makes both methods true.
	int pidValue = getPidInt(11201);
	switch (pidValue & 1) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsAlterTableWithDropColumn() throws SQLException {
	// Tests bit 2 of the same bitmask, independent of bit 1.
	int pidValue = getPidInt(11201);
	switch (pidValue & 2) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    // AS

    public boolean supportsColumnAliasing() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11207);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    /**
     * Reversed sense: true only when the setting is 0, and any nonzero value gives false.
     */
    public boolean nullPlusNonNullIsNull() throws SQLException {
	int pidValue = getPidInt(11104);
	switch (pidValue) {
	case 0:
	    return true;

	default:
	    return false;
	}
    }

    // CONVERT

    public boolean supportsConvert() throws SQLException {
	// Generic answer from its own setting, separate from the per-type settings used by the
	// two-argument form.
	int pidValue = getPidInt(11113);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    /**
     * Type codes follow java.sql.Types, as the case comments show: fromType picks which setting to
     * read and toType picks which bit of it to test.
     */
    public boolean supportsConvert(int fromType, int toType) throws SQLException {

	int pidValue;

	// Each source type has its own setting; an unlisted code throws IllegalArgumentException, not
	// SQLException, so callers that catch only SQLException will not catch it.
	switch (fromType) {

	case -7:	// BIT
	    pidValue = getPidInt(11107);
	    break;

	case -6:	// TINYINT
	    pidValue = getPidInt(11122);
	    break;

	case -5:	// BIGINT
	    pidValue = getPidInt(11105);
	    break;

	case -4:	// LONGVARBINARY
	    pidValue = getPidInt(11115);
	    break;

	case -3:	// VARBINARY
	    pidValue = getPidInt(11123);
	    break;

	case -2:	// BINARY
	    pidValue = getPidInt(11106);
	    break;

	case -1:	// LONGVARCHAR
	    pidValue = getPidInt(11116);
	    break;

	case 1:		// CHAR
	    pidValue = getPidInt(11108);
	    break;

	case 2:		// NUMERIC
	    pidValue = getPidInt(11117);
	    break;

	case 3:		// DECIMAL
	    pidValue = getPidInt(11110);
	    break;

	case 4:		// INTEGER
	    pidValue = getPidInt(11114);
	    break;

	case 5:		// SMALLINT
	    pidValue = getPidInt(11119);
	    break;

	case 6:		// FLOAT
	    pidValue = getPidInt(11112);
	    break;

	case 7:		// REAL
	    pidValue = getPidInt(11118);
	    break;

	case 8:		// DOUBLE
	    pidValue = getPidInt(11111);
	    break;

	case 12:	// VARCHAR
	    pidValue = getPidInt(11124);
	    break;

	case 91:	// DATE
	    pidValue = getPidInt(11109);
	    break;

	case 92:	// TIME
	    pidValue = getPidInt(11120);
	    break;

	case 93:	// TIMESTAMP
	    pidValue = getPidInt(11121);
	    break;

	default:
	    throw (new IllegalArgumentException("fromType"));
	}

	int bitSet;
	// The target type is checked after the source setting is fetched, so a bad toType with a good
	// fromType still costs one lookup before throwing.
	switch (toType) {

	case -7:	// BIT
	    bitSet = 4096;
	    break;

	case -6:	// TINYINT
	    bitSet = 8192;
	    break;

	case -5:	// BIGINT
	    bitSet = 16384;
	    break;

	case -4:	// LONGVARBINARY
	    bitSet = 262144;
	    break;

	case -3:	// VARBINARY
	    bitSet = 2048;
	    break;

	case -2:	// BINARY
	    bitSet = 1024;
	    break;

	case -1:	// LONGVARCHAR
	    bitSet = 512;
	    break;

	case 1:		// CHAR
	    bitSet = 1;
	    break;

	case 2:		// NUMERIC
	    bitSet = 2;
	    break;

	case 3:		// DECIMAL
	    bitSet = 4;
	    break;

	case 4:		// INTEGER
	    bitSet = 8;
	    break;

	case 5:		// SMALLINT
	    bitSet = 16;
	    break;

	case 6:		// FLOAT
	    bitSet = 32;
	    break;

	case 7:		// REAL
	    bitSet = 64;
	    break;

	case 8:		// DOUBLE
	    bitSet = 128;
	    break;

	case 12:	// VARCHAR
	    bitSet = 256;
	    break;

	case 91:	// DATE
	    bitSet = 32768;
	    break;

	case 92:	// TIME
	    bitSet = 65536;
	    break;

	case 93:	// TIMESTAMP
	    bitSet = 131072;
	    break;

	default:
	    throw (new IllegalArgumentException("toType"));
	}

	// Example: INTEGER to VARCHAR reads setting 11114 and tests bit 256; a value of 264 (256 + 8)
	// gives 256, so the answer is true.
	switch (pidValue & bitSet) {
	case 0:
	    return false;

	default:
	    return true;
	}
    }

    // TABLE

    public boolean supportsTableCorrelationNames() throws SQLException {
	// Any nonzero value means correlation names are supported; only 1 also means different names
	// are, so a value of 2 answers true here and false below.
	int pidValue = getPidInt(11125);
	switch (pidValue) {
	case 0:
	    return false;

	default:
	    return true;
	}
    }


    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
	// Only 1 is true; the broader yes above accepts any nonzero value.
	int pidValue = getPidInt(11125);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    // ORDER BY

    public boolean supportsExpressionsInOrderBy() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11131);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsOrderByUnrelated() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11240);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    // GROUP BY

    public boolean supportsGroupBy() throws SQLException {
	// Setting 11226 is shared by three methods: 0 means no GROUP BY, 2 beyond select, 3 unrelated;
	// for example a value of 2 makes this and supportsGroupByBeyondSelect true but
	// supportsGroupByUnrelated false.
	int pidValue = getPidInt(11226);
	switch (pidValue) {
	case 0:
	    return false;

	default:
	    return true;
	}
    }

    public boolean supportsGroupByUnrelated() throws SQLException {
		// Value 3 of the shared GROUP BY setting.
		int pidValue = getPidInt(11226);
		switch (pidValue) {
		case 3:
		    return true;

		default:
		    return false;
		}
	    }

    public boolean supportsGroupByBeyondSelect() throws SQLException {
	// Value 2 of the shared GROUP BY setting.
	int pidValue = getPidInt(11226);
	switch (pidValue) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    // LIKE

    public boolean supportsLikeEscapeClause() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11229);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsMultipleResultSets() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11150);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsMultipleTransactions() throws SQLException {
	// Fixed answer, guarded only by the closed check.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return true;
    }

    public boolean supportsNonNullableColumns() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11151);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    // GRAMMAR

    public boolean supportsMinimumSQLGrammar() throws SQLException {
	// Setting 11153 is read as ordered levels: any value of 0 or more counts as minimum grammar, 1
	// or more as core, and exactly 2 as extended; a value of 1 answers true, true, false.
	int pidValue = getPidInt(11153);
	if (pidValue < 0)
	    return false;
	else
	    return true;
    }

    public boolean supportsCoreSQLGrammar() throws SQLException {
	// Threshold test, so values above 2 still count as core.
	int pidValue = getPidInt(11153);
	if (pidValue < 1)
	    return false;
	else
	    return true;
    }

    public boolean supportsExtendedSQLGrammar() throws SQLException {
	// Exact match, so a value of 3 would be core but not extended.
	int pidValue = getPidInt(11153);
	switch (pidValue) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
	// Fixed answers for the three ANSI levels: entry yes, intermediate and full no.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return true;
    }

    public boolean supportsANSI92IntermediateSQL() throws SQLException {
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return false;
    }

    public boolean supportsANSI92FullSQL() throws SQLException {
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return false;
    }

    // OJ

    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11154);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsOuterJoins() throws SQLException {
	// Setting 11239: any nonzero value answers yes for outer and limited outer joins, and only 8
	// also answers yes for full outer joins, so a value of 8 makes all three true.
	int pidValue = getPidInt(11239);
	switch (pidValue) {
	case 0:
	    return false;

	default:
	    return true;
	}
    }

    public boolean supportsFullOuterJoins() throws SQLException {
	// Exact match on 8; other nonzero values leave full outer joins false.
	int pidValue = getPidInt(11239);
	switch (pidValue) {
	case 8:
	    return true;

	default:
	    return false;
	}
    }


    public boolean supportsLimitedOuterJoins() throws SQLException {
	// Same test as supportsOuterJoins, so the two always agree.
	int pidValue = getPidInt(11239);
	switch (pidValue) {
	case 0:
	    return false;

	default:
	    return true;
	}
    }

    // TERM

    public String getSchemaTerm() throws SQLException {
	// Term strings come from their own settings and are cached.
	return getPidString(11156);
    }


    public String getProcedureTerm() throws SQLException {
	return getPidString(11158);
    }

    public String getCatalogTerm() throws SQLException {
	return getPidString(11160);
    }

    // CATALOG

    public boolean isCatalogAtStart() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11205);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    /**
     * String setting; the catalog functions do not use it.
     */
    public String getCatalogSeparator() throws SQLException {
	return getPidString(11159);
    }

    // SCHEMA

    public boolean supportsSchemasInDataManipulation() throws SQLException {
	// Setting 11244 is a bitmask: 1 data manipulation, 2 procedure calls, 4 table definitions, 8
	// index definitions, 16 privilege definitions; a value of 5 answers yes for data manipulation
	// and table definitions only.
	int pidValue = getPidInt(11244);
	switch (pidValue & 1) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsSchemasInProcedureCalls() throws SQLException {
	// Bit 2 of the schema-usage bitmask.
	int pidValue = getPidInt(11244);
	switch (pidValue & 2) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsSchemasInTableDefinitions() throws SQLException {
	// Bit 4 of the schema-usage bitmask.
	int pidValue = getPidInt(11244);
	switch (pidValue & 4) {
	case 4:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
	// Bit 8 of the schema-usage bitmask.
	int pidValue = getPidInt(11244);
	switch (pidValue & 8) {
	case 8:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
	// Bit 16 of the schema-usage bitmask.
	int pidValue = getPidInt(11244);
	switch (pidValue & 16) {
	case 16:
	    return true;

	default:
	    return false;
	}
    }

    // CATALOG

    public boolean supportsCatalogsInDataManipulation() throws SQLException {
	// Setting 11206 uses the same bit layout as the schema bitmask, but for catalogs.
	int pidValue = getPidInt(11206);
	switch (pidValue & 1) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
	// Bit 2 of the catalog-usage bitmask.
	int pidValue = getPidInt(11206);
	switch (pidValue & 2) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
	// Bit 4 of the catalog-usage bitmask.
	int pidValue = getPidInt(11206);
	switch (pidValue & 4) {
	case 4:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
	// Bit 8 of the catalog-usage bitmask.
	int pidValue = getPidInt(11206);
	switch (pidValue & 8) {
	case 8:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
	// Bit 16 of the catalog-usage bitmask.
	int pidValue = getPidInt(11206);
	switch (pidValue & 16) {
	case 16:
	    return true;

	default:
	    return false;
	}
    }

    // POSITIONED UPDATE/DELETE

    public boolean supportsPositionedDelete() throws SQLException {
	// Fixed no for positioned delete, positioned update and SELECT FOR UPDATE, each behind the
	// closed check.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return false;
    }

    public boolean supportsPositionedUpdate() throws SQLException {
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return false;
    }

    public boolean supportsSelectForUpdate() throws SQLException {
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return false;
    }

    // STORED PROCEDURE

    public boolean supportsStoredProcedures() throws SQLException {
	// True only for 1.
	int pidValue = getPidInt(11157);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    // SUBQUERY

    public boolean supportsSubqueriesInComparisons() throws SQLException {
	// Setting 11246 is a bitmask: 1 comparisons, 2 EXISTS, 4 IN, 8 quantified, 16 correlated; each
	// method tests its own bit.
	int pidValue = getPidInt(11246);
	switch (pidValue & 1) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsSubqueriesInExists() throws SQLException {
	// Bit 2 of the subquery bitmask.
	int pidValue = getPidInt(11246);
	switch (pidValue & 2) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsSubqueriesInIns() throws SQLException {
	// Bit 4 of the subquery bitmask.
	int pidValue = getPidInt(11246);
	switch (pidValue & 4) {
	case 4:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
	// Bit 8 of the subquery bitmask.
	int pidValue = getPidInt(11246);
	switch (pidValue & 8) {
	case 8:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsCorrelatedSubqueries() throws SQLException {
	// Bit 16 of the subquery bitmask.
	int pidValue = getPidInt(11246);
	switch (pidValue & 16) {
	case 16:
	    return true;

	default:
	    return false;
	}
    }

    // UNION

    public boolean supportsUnion() throws SQLException {
	// Setting 11249: bit 1 for UNION and bit 2 for UNION ALL, tested separately, so either can be
	// true alone.
	int pidValue = getPidInt(11249);
	switch (pidValue & 1) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsUnionAll() throws SQLException {
	// Bit 2 of the union bitmask.
	int pidValue = getPidInt(11249);
	switch (pidValue & 2) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    // CONNECTION/RESULTSET

    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
	// 11126 covers commit and 11127 rollback; cursors stay open only at value 2, while statements
	// survive at any nonzero value, so a value of 1 keeps statements but not cursors.
	int pidValue = getPidInt(11126);
	switch (pidValue) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
	// Rollback counterpart of the cursor check, again true only at 2.
	int pidValue = getPidInt(11127);
	switch (pidValue) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
	// Any nonzero commit value keeps statements open.
	int pidValue = getPidInt(11126);
	switch (pidValue) {
	case 0:
	    return false;

	default:
	    return true;
	}
    }

    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
	// Any nonzero rollback value keeps statements open.
	int pidValue = getPidInt(11127);
	switch (pidValue) {
	case 0:
	    return false;

	default:
	    return true;
	}
    }

    // LIMIT

    public int getMaxBinaryLiteralLength() throws SQLException {
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	// Fixed 0, which the JDBC interface reads as no limit or unknown; the same holds for the other
	// fixed-zero limits below.
	return 0;
    }

    public int getMaxCharLiteralLength() throws SQLException {
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return 0;
    }

    public int getMaxColumnNameLength() throws SQLException {
	// Server value passed through unchanged and cached, so 0 from the server also means no limit
	// or unknown.
	int pidValue = getPidInt(11144);
	return pidValue;
    }

    public int getMaxColumnsInGroupBy() throws SQLException {
	// Passthrough like the other server limits.
	int pidValue = getPidInt(11230);
	return pidValue;
    }

    public int getMaxColumnsInIndex() throws SQLException {
	int pidValue = getPidInt(11231);
	return pidValue;
    }

    public int getMaxColumnsInOrderBy() throws SQLException {
	int pidValue = getPidInt(11232);
	return pidValue;
    }

    public int getMaxColumnsInSelect() throws SQLException {
	int pidValue = getPidInt(11233);
	return pidValue;
    }

    public int getMaxColumnsInTable() throws SQLException {
	int pidValue = getPidInt(11234);
	return pidValue;
    }

    public int getMaxConnections() throws SQLException {
	// Fixed 0 behind the closed check.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return 0;
    }

    public int getMaxCursorNameLength() throws SQLException {
	int pidValue = getPidInt(11145);
	return pidValue;
    }

    public int getMaxIndexLength() throws SQLException {
	int pidValue = getPidInt(11236);
	return pidValue;
    }

    public int getMaxSchemaNameLength() throws SQLException {
	// The same setting decides in resolveNullSchema whether a null schema gets filled in: a value
	// of 0 leaves it null.
	int pidValue = getPidInt(11146);
	return pidValue;
    }

    public int getMaxProcedureNameLength() throws SQLException {
	int pidValue = getPidInt(11147);
	return pidValue;
    }

    public int getMaxCatalogNameLength() throws SQLException {
	// The same setting decides in resolveNullCatalog whether a null catalog gets filled in.
	int pidValue = getPidInt(11148);
	return pidValue;
    }

    public int getMaxRowSize() throws SQLException {
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return 0;
    }

    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
	// Fixed false, consistent with the fixed zero row size above.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return false;
    }

    public int getMaxStatementLength() throws SQLException {
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return 0;
    }

    public int getMaxStatements() throws SQLException {
	// Passthrough of a server limit.
	int pidValue = getPidInt(11102);
	return pidValue;
    }

    public int getMaxTableNameLength() throws SQLException {
	int pidValue = getPidInt(11149);
	return pidValue;
    }

    public int getMaxTablesInSelect() throws SQLException {
	int pidValue = getPidInt(11237);
	return pidValue;
    }

    public int getMaxUserNameLength() throws SQLException {
	// Fixed 0, not asked of the server.
	if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	return 0;
    }

    // TRANSACTION

    public int getDefaultTransactionIsolation() throws SQLException {
	synchronized (jlc)
	{
	    if (isClosed) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed","S1000",0));
	    // Read from the connection field under the lock on each call; this class does not cache
	    // it.
	    return jlc.defaultTransactionIsolation;
	}
    }

    public boolean supportsTransactions() throws SQLException {
	// Setting 11166 is shared by five methods: 0 no transactions, 1 data manipulation only, 2 both
	// kinds, 3 definitions commit, 4 definitions ignored; any nonzero value makes this method
	// true.
	int pidValue = getPidInt(11166);
	switch (pidValue) {
	case 0:
	    return false;

	default:
	    return true;
	}
    }

    /**
     * Level codes match the java.sql.Connection isolation constants, and bits of the setting line
     * up with them, so level n tests bit n; a value of 10 (2 + 8) supports read committed and
     * serializable only.
     */
    public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
	int bitSet;
	// The setting is fetched before the level is checked, so an invalid level still triggers the
	// first lookup.
	int pidValue = getPidInt(11168);
	switch (level) {
	case 0:		// TRANSACTION_NONE
	    // No isolation is reported only when no level bit is set at all, that is, when the value
	    // is exactly 0.
	    switch (pidValue) {
	    case 0:
		return true;

	    default:
		return false;
	    }


	case 1:		// TRANSACTION_READ_UNCOMMITTED
	    bitSet = 1;
	    switch (pidValue & bitSet) {
	    case 1:
		return true;

	    default:
		return false;
	    }


	case 2:		// TRANSACTION_READ_COMMITTED
	    bitSet = 2;
	    switch (pidValue & bitSet) {
	    case 2:
		return true;

	    default:
		return false;
	    }


	case 4:		// TRANSACTION_REPEATABLE_READ
	    bitSet = 4;
	    switch (pidValue & bitSet) {
	    case 4:
		return true;

	    default:
		return false;
	    }


	case 8:		// TRANSACTION_SERIALIZABLE
	    bitSet = 8;
	    switch (pidValue & bitSet) {
	    case 8:
		return true;

	    default:
		return false;
	    }


	default:
	    // Unlisted levels, including 3, throw IllegalArgumentException rather than answering
	    // false.
	    throw (new IllegalArgumentException("level"));
	}
    }

    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
	// Value 2 of the shared transaction setting.
	int pidValue = getPidInt(11166);
	switch (pidValue) {
	case 2:
	    return true;

	default:
	    return false;
	}
    }

    public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
	// Value 1 of the shared transaction setting.
	int pidValue = getPidInt(11166);
	switch (pidValue) {
	case 1:
	    return true;

	default:
	    return false;
	}
    }

    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
	// Value 3 of the shared transaction setting.
	int pidValue = getPidInt(11166);
	switch (pidValue) {
	case 3:
	    return true;

	default:
	    return false;
	}
    }

    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
	// Value 4 of the shared transaction setting.
	int pidValue = getPidInt(11166);
	switch (pidValue) {
	case 4:
	    return true;

	default:
	    return false;
	}
    }

    // PROCEDURES

    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
	// Setting 11025 is a capability bitmask checked before any other work, so a missing bit gives
	// S1C00 whatever the arguments; only the catalog is filled in and schemaPattern passes through
	// even when null.
	if ((getPidInt(11025) & 0x40) == 0)
			   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getProcedures()","S1C00",0));
	//resolve null to the default catalog
	catalog = resolveNullCatalog(catalog);
	// Each call builds a new JdbcPredefinedStatement on the connection and returns whatever its
	// query method returns.
	return new JdbcPredefinedStatement(jlc).
		getProcedures(catalog, schemaPattern, procedureNamePattern);
    }

    public ResultSet getProcedureColumns(String catalog, String schemaPattern,String procedureNamePattern, String columnNamePattern)
		throws SQLException
    {
	// Capability bit 0x20; otherwise the same flow as getProcedures.
	if ((getPidInt(11025) & 0x20) == 0)
		   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getProcedureColumns()","S1C00",0));
	//resolve null to the default catalog
	catalog = resolveNullCatalog(catalog);
	return new JdbcPredefinedStatement(jlc).
			getProcedureColumns(catalog,schemaPattern,procedureNamePattern,columnNamePattern);
    }

    // TABLES

    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String types[]) throws SQLException {
	// Capability bit 0x800; the types array is handed on unchanged, null included.
	if ((getPidInt(11025) & 0x800) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getTables()","S1C00",0));
	//resolve null to the default catalog
	catalog = resolveNullCatalog(catalog);
	return new JdbcPredefinedStatement(jlc).getTables(catalog,schemaPattern,tableNamePattern,types);
    }

    // SCHEMA

    public ResultSet getSchemas() throws SQLException {
	// Capability bit 0x80; no arguments, so nothing to fill in.
	if ((getPidInt(11025) & 0x80) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getSchemas()","S1C00",0));
	return new JdbcPredefinedStatement(jlc).getSchemas();
    }

    // CATALOG

    public ResultSet getCatalogs() throws SQLException {
	// Capability bit 1.
	if ((getPidInt(11025) & 1) == 0)         
		throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getCatalogs()","S1C00",0));
	return new JdbcPredefinedStatement(jlc).getCatalogs();
    }

    // TABLE TYPE

    public ResultSet getTableTypes() throws SQLException {
	// Capability bit 0x1000.
	if ((getPidInt(11025) & 0x1000) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getTableTypes()","S1C00",0));
	return new JdbcPredefinedStatement(jlc).getTableTypes();
    }

    // COLUMN

    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
		throws SQLException
    {
	// Capability bit 4; the catalog is filled in, schema and column patterns are not.
	if ((getPidInt(11025) & 4) == 0)
				throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getColumns()","S1C00",0));
	//resolve null to the default catalog
	catalog = resolveNullCatalog(catalog);
	return new JdbcPredefinedStatement(jlc).
                getColumns(catalog,schemaPattern,tableNamePattern,columnNamePattern);
    }

    // COLUMN PRIVILEGES

    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
		throws SQLException
    {
	// Capability bit 2; since this check comes first, a driver without it reports S1C00 even when
	// table is null.
	if ((getPidInt(11025) & 2) == 0)
			   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getColumnPrivileges()","S1C00",0));
	JdbcPredefinedStatement pds = new JdbcPredefinedStatement(jlc);
	// A null table fails with S1009 before either resolve helper runs, so no extra setting is
	// fetched for a call that will fail.
	testNullTable(table);
	// Takes an exact schema, not a pattern, so a null schema is replaced by the user name when
	// schemas are supported.
	return pds.getColumnPrivileges(resolveNullCatalog(catalog),resolveNullSchema(schema),table,columnNamePattern);
    }

    // TABLE PRIVILEGES

    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
	// Capability bit 0x400; like getTables, only the catalog is filled in.
	if ((getPidInt(11025) & 0x400) == 0)
			   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getTablePrivileges()","S1C00",0));
	//resolve null to the default catalog
	catalog = resolveNullCatalog(catalog);
	return new JdbcPredefinedStatement(jlc).getTablePrivileges(catalog,schemaPattern,tableNamePattern);
    }

    // BEST

    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)
		throws SQLException
    {
	// Capability bit 0x100 is shared with getVersionColumns, so the two are available together or
	// not at all.
	if ((getPidInt(11025) & 0x100) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getBestRowIdentifier()","S1C00",0));
	JdbcPredefinedStatement pds = new JdbcPredefinedStatement(jlc);
	testNullTable(table);
	// scope and nullable are passed on without checking.
	return pds.getBestRowIdentifier(resolveNullCatalog(catalog),resolveNullSchema(schema),table,scope,nullable);
    }

    // COLUMN VERSION

    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
	// Same bit and flow as getBestRowIdentifier, without the extra arguments.
	if ((getPidInt(11025) & 0x100) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getVersionColumns()","S1C00",0));
	JdbcPredefinedStatement pds = new JdbcPredefinedStatement(jlc);
	testNullTable(table);
	return pds.getVersionColumns(resolveNullCatalog(catalog),resolveNullSchema(schema),table);
    }

    // PRIMARY KEY

    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
	// Capability bit 0x10.
	if ((getPidInt(11025) & 0x10) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getPrimaryKeys()","S1C00",0));
	JdbcPredefinedStatement pds = new JdbcPredefinedStatement(jlc);
	testNullTable(table);
	return pds.getPrimaryKeys(resolveNullCatalog(catalog),resolveNullSchema(schema),table);
    }

    // IMPORTED KEYS

    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
	// Bit 8 is shared by getImportedKeys, getExportedKeys and getCrossReference.
	if ((getPidInt(11025) & 8) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getImportedKeys()","S1C00",0));
	JdbcPredefinedStatement pds = new JdbcPredefinedStatement(jlc);
	testNullTable(table);
	return pds.getImportedKeys(resolveNullCatalog(catalog),resolveNullSchema(schema),table);
    }

    // EXPORTED KEY

    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
    {
	// Same capability bit as getImportedKeys.
	if ((getPidInt(11025) & 8) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getExportedKeys()","S1C00",0));
	JdbcPredefinedStatement pds = new JdbcPredefinedStatement(jlc);
	testNullTable(table);
	return pds.getExportedKeys(resolveNullCatalog(catalog),resolveNullSchema(schema),table);
    }

    // CROSS REFERENCE

    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable,
				String foreignCatalog, String foreignSchema, String foreignTable)
				throws SQLException
    {
	if ((getPidInt(11025) & 8) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getCrossReference()","S1C00",0));
	JdbcPredefinedStatement pds = new JdbcPredefinedStatement(jlc);
	// Parent table is checked first, so when both are null the failure arises from it; the error
	// is the same S1009.
	testNullTable(parentTable);
	testNullTable(foreignTable);
	// Both sides resolve separately, so a null parent catalog and a null foreign catalog each
	// become the default catalog.
	return pds.getForeignKeys(resolveNullCatalog(parentCatalog),resolveNullSchema(parentSchema),parentTable,
							  resolveNullCatalog(foreignCatalog),resolveNullSchema(foreignSchema),foreignTable);

    }

    // TYPE INFO

    public ResultSet getTypeInfo() throws SQLException
    {
	// Capability bit 0x2000.
	if ((getPidInt(11025) & 0x2000) == 0)
			   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getTypeInfo()","S1C00",0));
	return new JdbcPredefinedStatement(jlc).getTypeInfo();
    }

    // INDEX INFO

    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
		throws SQLException
    {
	// Capability bit 0x200; unique and approximate are passed on as given.
	if ((getPidInt(11025) & 0x200) == 0)
				   throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getIndexInfo()","S1C00",0));
	JdbcPredefinedStatement pds = new JdbcPredefinedStatement(jlc);
	testNullTable(table);
	return pds.getIndexInfo(resolveNullCatalog(catalog),resolveNullSchema(schema),table,unique,approximate);
    }

    /**
     * Example: a null catalog with a nonzero setting 11148 becomes the default catalog string;
     * with 11148 at 0 it stays null; a given catalog, even an empty one, is kept.
     */
    private String resolveNullCatalog(String catalog) throws SQLException
    {
	if (catalog != null) return catalog;	//catalog is specified, so no need to resolve
	// Reads the same setting as getMaxCatalogNameLength, used here as a yes or no for catalog
	// support.
	if (getPidInt(11148) == 0) return catalog; 	//catalog not supported, no need to resolve
	return getPidString(11128);		//resolve with default catalog
    }
    
    /**
     * Example: a null schema with a nonzero setting 11146 becomes the user name from setting
     * 11169; with 11146 at 0 it stays null.
     */
    private String resolveNullSchema(String schema) throws SQLException
    {
	if (schema != null) return schema;	//schema is specified, so no need to resolve
	if (getPidInt(11146) == 0) return schema; 	//schema not supported, no need to resolve
	return getPidString(11169);		//resolve with the user name
    }
    
	/**
	 * Used only for arguments that name one table; pattern arguments are never checked this way.
	 */
	private void testNullTable(String table) throws SQLException
	{
		if (table == null) throw (new SQLException("[OBVAFEN][SequeLink JDBC Driver]Invalid argument value","S1009",0));
	}

    // JDBC 2-4 METHODS

    /**
     * getConnection answers with the connection this object belongs to; the other methods below
     * always throw S1C00 and skip the closed check.
     */
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: autoCommitFailureClosesAllResultSets()","S1C00",0));
    }

    public boolean deletesAreDetected(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: deletesAreDetected(int type)","S1C00",0));
    }

    public boolean generatedKeyAlwaysReturned() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: generatedKeyAlwaysReturned()","S1C00",0));
    }

    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern)","S1C00",0));
    }

    public ResultSet getClientInfoProperties() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getClientInfoProperties()","S1C00",0));
    }

    /**
     * Returns the owning connection itself, checked for close under the same lock as the other
     * connection reads.
     */
    public Connection getConnection() throws SQLException {
	synchronized (jlc)
	{
	    if (isClosed) throw (new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed","S1000",0));
	    return jlc;
	}
    }

    public int getDatabaseMajorVersion() throws SQLException {
	// Throws even though getDatabaseProductVersion can return the version string; no number is
	// parsed from it here.
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getDatabaseMajorVersion()","S1C00",0));
    }

    public int getDatabaseMinorVersion() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getDatabaseMinorVersion()","S1C00",0));
    }

    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern)","S1C00",0));
    }

    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getFunctions(String catalog, String schemaPattern, String functionNamePattern)","S1C00",0));
    }

    public int getJDBCMajorVersion() throws SQLException {
	// The supported JDBC level cannot be asked; both version methods throw.
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getJDBCMajorVersion()","S1C00",0));
    }

    public int getJDBCMinorVersion() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getJDBCMinorVersion()","S1C00",0));
    }

    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)","S1C00",0));
    }

    public int getResultSetHoldability() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getResultSetHoldability()","S1C00",0));
    }

    public RowIdLifetime getRowIdLifetime() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRowIdLifetime()","S1C00",0));
    }

    public int getSQLStateType() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getSQLStateType()","S1C00",0));
    }

    /**
     * Only the no-argument getSchemas is served; this two-argument form always throws, whatever
     * the capability bitmask says.
     */
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getSchemas(String catalog, String schemaPattern)","S1C00",0));
    }

    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getSuperTables(String catalog, String schemaPattern, String tableNamePattern)","S1C00",0));
    }

    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getSuperTypes(String catalog, String schemaPattern, String typeNamePattern)","S1C00",0));
    }

    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types)","S1C00",0));
    }

    public boolean insertsAreDetected(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: insertsAreDetected(int type)","S1C00",0));
    }

    /**
     * Throws rather than answering false, even for DatabaseMetaData itself; unwrap behaves the
     * same way.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isWrapperFor(Class<?> iface)","S1C00",0));
    }

    public boolean locatorsUpdateCopy() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: locatorsUpdateCopy()","S1C00",0));
    }

    public boolean othersDeletesAreVisible(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: othersDeletesAreVisible(int type)","S1C00",0));
    }

    public boolean othersInsertsAreVisible(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: othersInsertsAreVisible(int type)","S1C00",0));
    }

    public boolean othersUpdatesAreVisible(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: othersUpdatesAreVisible(int type)","S1C00",0));
    }

    public boolean ownDeletesAreVisible(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: ownDeletesAreVisible(int type)","S1C00",0));
    }

    public boolean ownInsertsAreVisible(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: ownInsertsAreVisible(int type)","S1C00",0));
    }

    public boolean ownUpdatesAreVisible(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: ownUpdatesAreVisible(int type)","S1C00",0));
    }

    /**
     * Feature probes here throw instead of returning false, so callers must treat SQLState S1C00
     * as a no.
     */
    public boolean supportsBatchUpdates() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsBatchUpdates()","S1C00",0));
    }

    public boolean supportsGetGeneratedKeys() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsGetGeneratedKeys()","S1C00",0));
    }

    public boolean supportsMultipleOpenResults() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsMultipleOpenResults()","S1C00",0));
    }

    public boolean supportsNamedParameters() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsNamedParameters()","S1C00",0));
    }

    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsResultSetConcurrency(int type, int concurrency)","S1C00",0));
    }

    public boolean supportsResultSetHoldability(int holdability) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsResultSetHoldability(int holdability)","S1C00",0));
    }

    /**
     * Result set types and concurrencies cannot be probed; both methods throw.
     */
    public boolean supportsResultSetType(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsResultSetType(int type)","S1C00",0));
    }

    public boolean supportsSavepoints() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsSavepoints()","S1C00",0));
    }

    public boolean supportsStatementPooling() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsStatementPooling()","S1C00",0));
    }

    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: supportsStoredFunctionsUsingCallSyntax()","S1C00",0));
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: unwrap(Class<T> iface)","S1C00",0));
    }

    /**
     * Last of the visibility and detection probes, all of which throw for any type argument.
     */
    public boolean updatesAreDetected(int type) throws SQLException {
	throw (new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updatesAreDetected(int type)","S1C00",0));
    }
}
