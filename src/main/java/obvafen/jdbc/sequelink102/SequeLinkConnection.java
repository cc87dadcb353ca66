/*
 * Opens a SequeLink connection and session, pushes fixed and optional session settings, then reads
 * a batch of server settings back and keeps them in the metadata object's pidCache. Connection
 * methods check isClosed, then either answer from local fields or that cache, or send a one-item
 * setting array through the session. After each server call, _getWarnings moves that context's
 * warnings onto the connection's own chain. Statements made here are registered as observers, so
 * close() can notify them all with null before dropping them. fillSizeTable builds, on demand, a
 * per-type maximum precision table from the server's type info.
 */
package obvafen.jdbc.sequelink102;

import java.util.Hashtable;
import java.util.Observable;

import jdbc.sql.CallableStatement;
import jdbc.sql.Connection;
import jdbc.sql.DatabaseMetaData;
import jdbc.sql.PreparedStatement;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;
import jdbc.sql.Statement;

/**
 * Extends Observable so that each statement it creates can be registered and told when the
 * connection closes.
 */
public class SequeLinkConnection
	extends Observable
	implements Connection
{
	/**
	 * Transport-level context; close() and a failed constructor deactivate it.
	 */
	ConnectionContext con;
	/**
	 * Session context used for every setInfo/getInfo call and for commit and rollback.
	 */
	SessionContext ses;

	/**
	 * Name length limits read from the server in the constructor; maxTypeNameLen is fixed at 40
	 * rather than read.
	 */
	int maxCatalogNameLen;
	int maxColumnNameLen;
	int maxSchemaNameLen;
	int maxTableNameLen;
	int maxTypeNameLen;
	/**
	 * JDBC isolation level derived from setting 11167 at connect time.
	 */
	int defaultTransactionIsolation;

	boolean readOnly;
	/**
	 * Head of the warning chain gathered from con and ses by _getWarnings; null when there are
	 * none.
	 */
	SQLWarning warnings;
	SequeLinkDatabaseMetaData jldmd;
	String url;
	boolean isClosed;
	/**
	 * Lazily built by loadSizeTable; maps a type key Integer to its largest reported precision.
	 */
	Hashtable sizeTable;
	/**
	 * Set by fillSizeTable to -1 and replaced only if the type info has a timestamp row.
	 */
	int timestampScale;

	/**
	 * Map keys for sizeTable; the values match the java.sql.Types codes except DATE, TIME and
	 * TIMESTAMP, which use 9, 10 and 11 instead of 91, 92 and 93.
	 */
	private static final Integer CHAR = new Integer(1);
	private static final Integer VARCHAR = new Integer(12);
	private static final Integer LONGVARCHAR = new Integer(-1);
	private static final Integer NUMERIC = new Integer(2);
	private static final Integer DECIMAL = new Integer(3);
	private static final Integer BIT = new Integer(-7);
	private static final Integer TINYINT = new Integer(-6);
	private static final Integer SMALLINT = new Integer(5);
	private static final Integer INTEGER = new Integer(4);
	private static final Integer BIGINT = new Integer(-5);
	private static final Integer REAL = new Integer(7);
	private static final Integer FLOAT = new Integer(6);
	private static final Integer DOUBLE = new Integer(8);
	private static final Integer BINARY = new Integer(-2);
	private static final Integer VARBINARY = new Integer(-3);
	private static final Integer LONGVARBINARY = new Integer(-4);
	private static final Integer DATE = new Integer(9);
	private static final Integer TIME = new Integer(10);
	private static final Integer TIMESTAMP = new Integer(11);

	SequeLinkConnection(
		String _url, 
		String _serviceName, 
		String[] _connectionArgs,
		String _userName,
		String _password,
		String[] _optionValues
	) throws SQLException
	{
		GetSetting[] _lgs;
		int[] _GSIDs;
		int[] _GSISZs;
		int[] _GSSIDs;

		url = _url;
		con = new ConnectionContext();
		con.serviceName = _serviceName;
		warnings = null;
		// A failure here is outside the try below, so con is not deactivated for it.
		con.connect(_connectionArgs);
		_getWarnings(con);
		try {
			ses = new SessionContext(con, _userName, _password);
			_getWarnings(con);

			int optionsLen = 0;
			// _optionValues must hold at least three entries. Example: entries 0 and 2 set gives
			// optionsLen 2, an array of 10, and slots 8 and 9 used.
			for (int ii = 0; ii < 3; ++ii) {
				if (_optionValues[ii] != null) {
					++optionsLen;
				}
			}
			SetSetting[] _sls = new SetSetting[8 + optionsLen];
			// Starts at the last fixed slot, 7, because each optional branch increments before it
			// stores.
			int slsLen = 7;

			_sls[0] = new StringSetSetting(
				11000, 
				"%04Z-%02M-%02D");
			_sls[1] = new StringSetSetting(
				11001, 
				"%02H:%02I:%02S");
			_sls[2] = new StringSetSetting(
				11002, 
				"%04Z-%02M-%02D %02H:%02I:%02S.%-9.9F");
			_sls[3] = new StringSetSetting(
				11007, 
				".");
			_sls[4] = new IntegerSetSetting(
				11103,
				1);
			_sls[5] = new IntegerSetSetting(
				11016,
				1);
			_sls[6] = new IntegerSetSetting(
				11015,
				1);
			_sls[7] = new IntegerSetSetting(
				11012,
				1);

			// optional settings are appended only when supplied
			if (_optionValues[0] != null) {
				++slsLen;
				_sls[slsLen] = new StringSetSetting(11018, _optionValues[0]);
			}

			if (_optionValues[1] != null) {
				++slsLen;
				_sls[slsLen] = new StringSetSetting(11019, _optionValues[1]);
			}

			if (_optionValues[2] != null) {
				++slsLen;
				_sls[slsLen] = new StringSetSetting(11020, _optionValues[2]);
			}

			// All fixed and optional settings go to the session in one call.
			ses.setInfo(_sls);
			_getWarnings(ses);

			// integer settings; the first five are read back below
			_GSIDs = new int[] {
				11148, 11144, 11146, 11149, 11167, 11100, 11101, 11014, 11238, 11132, 11241, 11152, 11162,
				11163, 11165, 11201, 11207, 11104, 11113, 11108, 11124, 11116, 11110, 11117, 11107, 11122, 11119,
				11114, 11105, 11118, 11112, 11111, 11106, 11123, 11115, 11109, 11120, 11121, 11125, 11131, 11240,
				11226, 11226, 11229, 11150, 11151, 11153, 11154, 11239, 11205, 11244, 11206, 11157, 11246, 11249,
				11126, 11127, 11230, 11231, 11232, 11233, 11234, 11145, 11236, 11147, 11102, 11237, 11166, 11168,
				11025, 11016, 11015, 11103
			};

			// string setting ids
			_GSISZs = new int[] {
				11169,
				11129,
				11130,
				11133,
				11228,
				11161,
				11245,
				11156,
				11158,
				11160,
				11159,
				11128,
				11169,
			};

			// buffer sizes for the string settings above
			_GSSIDs = new int[] {
				80,
				256,
				80,
				1,
				4096,
				1,
				256,
				64,
				64,
				64,
				16,
				80,
				80,
			};

			// Integer getters fill the front of _lgs, and string getters follow from index
			// _GSIDs.length (73), so the read-back indexes 0 to 4 below refer to the first five
			// integer ids.
			_lgs = new GetSetting[_GSIDs.length + _GSISZs.length];

			for (int ii = 0; ii < _GSIDs.length; ++ii) {
				_lgs[ii] = new IntegerGetSetting(_GSIDs[ii]);
			}

			int _curSize = _GSIDs.length;

			// Each string getter pairs _GSISZs[ii] with _GSSIDs[ii], so both arrays must keep the
			// same length.
			for (int ii = 0; ii < _GSISZs.length; ++ii) {
				_lgs[_curSize + ii] = new StringGetSetting(
				_GSISZs[ii],
				_GSSIDs[ii]);
			}

			ses.getInfo(_lgs);
			_getWarnings(ses);
			// Each cast assumes the integer getter produced an Integer; a different object throws
			// ClassCastException, which the catch below does not handle.
			maxCatalogNameLen = 
				((Integer)_lgs[0].getInfo()).intValue();
			maxColumnNameLen = 
				((Integer)_lgs[1].getInfo()).intValue();
			maxSchemaNameLen = 
				((Integer)_lgs[2].getInfo()).intValue();
			maxTableNameLen = 
				((Integer)_lgs[3].getInfo()).intValue();
			// An unexpected native value throws SQLException here, which deactivates the
			// connection through the catch.
			defaultTransactionIsolation = 
				NativeToJdbcTxnIsolation(
				((Integer)_lgs[4].getInfo()).intValue());
			maxTypeNameLen = 40;

			// isClosed is still false, so getMetaData creates the metadata object now and stores
			// it in jldmd.
			jldmd = (SequeLinkDatabaseMetaData)this.getMetaData();

			// Caches every value read back under its id for later getPidInt/getPidString lookups;
			// 11226 and 11169 each appear twice, so the later value replaces the earlier one.
			for (int ii = 0; ii < _GSIDs.length; ++ii) {
				GetSetting gs = _lgs[ii];
				jldmd.pidCache.put(new Integer(gs.getId()), gs.getInfo());
			}

			for (int ii = 0; ii < _GSISZs.length; ++ii) {
				GetSetting gs = _lgs[ii + _GSIDs.length];
				jldmd.pidCache.put(new Integer(gs.getId()), gs.getInfo());
			}

			{
				// Eighteen describe columns numbered 1 to 18; the string ones are sized from the
				// name limits just read, so this block must follow the getInfo call.
				VariableDescriptor ivdv[] = new VariableDescriptor[18];

				int i = 0;
				ivdv[i++] = new IntegerVariableDescriptor(1);
				ivdv[i++] = new IntegerVariableDescriptor(2);
				ivdv[i++] = new StringVariableDescriptor(3, maxCatalogNameLen);
				ivdv[i++] = new IntegerVariableDescriptor(4);
				ivdv[i++] = new StringVariableDescriptor(5, maxColumnNameLen);
				ivdv[i++] = new IntegerVariableDescriptor(6);
				ivdv[i++] = new StringVariableDescriptor(7, maxColumnNameLen);
				ivdv[i++] = new IntegerVariableDescriptor(8);
				ivdv[i++] = new IntegerVariableDescriptor(9);
				ivdv[i++] = new StringVariableDescriptor(10, maxSchemaNameLen);
				ivdv[i++] = new IntegerVariableDescriptor(11);
				ivdv[i++] = new StringVariableDescriptor(12, maxTableNameLen);
				ivdv[i++] = new IntegerVariableDescriptor(13);
				ivdv[i++] = new StringVariableDescriptor(14, maxTypeNameLen);
				ivdv[i++] = new IntegerVariableDescriptor(15);
				ivdv[i++] = new IntegerVariableDescriptor(16);
				ivdv[i++] = new IntegerVariableDescriptor(17);
				ivdv[i++] = new IntegerVariableDescriptor(18);

				ses.defineDescribe(ivdv);
				_getWarnings(ses);
			}
		} catch (SQLException se) {
			// Releases the transport before rethrowing, so a failed session setup leaves no open
			// connection.
			con.deactivate();
			throw se;
		}
	}

	/**
	 * Observable only notifies once marked changed, so this sets the flag on every call, notifies,
	 * and clears it again.
	 */
	public synchronized void notifyObservers(Object o)
	{
		setChanged();
		super.notifyObservers(o);
		clearChanged();
	}

	public synchronized void close()
		throws SQLException
	{
		// A second close does nothing.
		if (!isClosed) {
			con.deactivate();
			isClosed = true;
			jldmd.isClosed = true;
			// Observers get null as the argument; deleteObservers then drops them so they are not
			// kept after close.
			notifyObservers(null);
			deleteObservers();
		}
	}

	public synchronized boolean isClosed()
		throws SQLException
	{
		return isClosed;
	}

	public synchronized DatabaseMetaData getMetaData()
		throws SQLException
	{
		// Creates the metadata object once and returns that same instance afterward.
		if (!isClosed) {
			if (jldmd == null) {
				jldmd = new SequeLinkDatabaseMetaData(this);
			}
			return jldmd;
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	/**
	 * Clears the chain here and the pending warnings on both contexts; not guarded by isClosed.
	 */
	public synchronized void clearWarnings()
		throws SQLException
	{
		warnings = null;

		con.warnings = null;
		ses.warnings = null;
	}

	public synchronized void commit()
		throws SQLException
	{
		if (!isClosed) {
			ses.commit();
			// Warnings from the commit are added to this connection's chain.
			_getWarnings(ses);
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	public synchronized void rollback()
		throws SQLException
	{
		if (!isClosed) {
			ses.rollback();
			_getWarnings(ses);
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	public synchronized Statement createStatement()
		throws SQLException
	{
		if (!isClosed) {
			// Each new statement is added as an observer so close() reaches it.
			SequeLinkStatement jlst = new SequeLinkStatement(this);
			addObserver(jlst);
			return jlst;
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	public synchronized String nativeSQL(String sql)
		throws SQLException
	{
		if (!isClosed) {
			// The SQL text is returned unchanged.
			return sql;
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}


	public synchronized PreparedStatement prepareStatement(String sql)
		throws SQLException
	{
		if (!isClosed) {
			SequeLinkPreparedStatement jlpst = new SequeLinkPreparedStatement(this, sql);
			addObserver(jlpst);
			return jlpst;
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	public synchronized CallableStatement prepareCall(String sql)
		throws SQLException
	{
		if (!isClosed) {
			SequeLinkCallableStatement jlst = new SequeLinkCallableStatement(this, sql);
			addObserver(jlst);
			return jlst;
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	public synchronized void setTransactionIsolation(int iLevel)
		throws SQLException
	{
		String iLevelStr;

		if (!isClosed) {
			// Unsupported levels fail with S1C00 and a message naming the level; a value outside
			// 0, 1, 2, 4 and 8 throws IllegalArgumentException instead.
			if (!jldmd.supportsTransactionIsolationLevel(iLevel)) {
				switch (iLevel) {
					case 0:
						iLevelStr = "TRANSACTION_NONE";
						break;
					case 1:
						iLevelStr = "TRANSACTION_READ_UNCOMMITTED";
						break;
					case 2:
						iLevelStr = "TRANSACTION_READ_COMMITTED";
						break;
					case 4:
						iLevelStr = "TRANSACTION_REPEATABLE_READ";
						break;
					case 8:
						iLevelStr = "TRANSACTION_SERIALIZABLE";
						break;
					default:
						throw new IllegalArgumentException("level");	
				}
				iLevelStr = "setTransactionIsolation(" + iLevelStr + ")"; 
				iLevelStr = "Driver not capable: " + iLevelStr;
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + iLevelStr, "S1C00", 0);
			}

			Integer cacheIndex = new Integer(11167);

			// Drops the cached 11167 value from connect time so it is not read back after the
			// change.
			if (jldmd.pidCache.containsKey(cacheIndex)) {
				jldmd.pidCache.remove(cacheIndex);
			}

			int ti;

			// JDBC and native codes share the same values, 0, 1, 2, 4 and 8, so this passes the
			// level through.
			switch (iLevel) {
				case 0:
					ti = 0;
					break;
				case 1:
					ti = 1;
					break;
				case 2:
					ti = 2;
					break;
				case 4:
					ti = 4;
					break;
				case 8:
					ti = 8;
					break;
				default:
					throw new IllegalArgumentException("level");
			}
			SetSetting[] sstx = new SetSetting[1];
			sstx[0] = new IntegerSetSetting(11167, ti);
			ses.setInfo(sstx);
			_getWarnings(ses);
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	public synchronized int getTransactionIsolation()
		throws SQLException
	{
		if (!isClosed) {
			return NativeToJdbcTxnIsolation(jldmd.getPidInt(11167));
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	public synchronized void setAutoCommit(boolean autoCommit)
        throws SQLException
    {
		int _cst;

		if (!isClosed) {
			// Drops the cached 11103 value before the new setting is sent.
			Integer cacheIndex = new Integer(11103);
			if (jldmd.pidCache.containsKey(cacheIndex))
				jldmd.pidCache.remove(cacheIndex);
	
			// true becomes 1 and false becomes 0, the same coding getAutoCommit reads back.
			if (autoCommit == true)
				_cst = 1;
			else
				_cst = 0;

		IntegerSetSetting _sip = new IntegerSetSetting(11103, _cst);

		SetSetting[] sst = new SetSetting[1];

	    sst[0] = _sip;

		ses.setInfo(sst);
		_getWarnings(ses);
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
    }

	public synchronized boolean getAutoCommit()
		throws SQLException 
	{
		int _gst;

		if (!isClosed) {
			_gst = jldmd.getPidInt(11103);

			// Only a native value of 1 means auto-commit; any other value reads as false.
			if (_gst != 1) {
				return false;
			} else {
				return true;
			}
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	/**
	 * Answers even after close, since it only reads the local chain.
	 */
	public synchronized SQLWarning getWarnings()
		throws SQLException
	{
			return warnings;
	}

	/**
	 * Appends a context's pending warnings to this chain and then clears them on the context, so
	 * the same warning is never chained twice.
	 */
	final void _getWarnings(Context ctx)
	{
		if (ctx.warnings != null) {
			if (warnings == null) {
				warnings = ctx.warnings;
			} else {
				warnings.setNextWarning(ctx.warnings);
			}
		ctx.warnings = null;
		}
	}

	final int getServerVersion()
	{
		return con.serverVersion;
	}

	final boolean supportsSSPType(int sspType)
	{
		// Bit test against the server's mask. Example: mask 6 gives true for type 2 and false for
		// type 1.
		if ((con.sspTypeMask & sspType) == 0) {
			return false;
		} else {
			return true;
		}
	}

	static int NativeToJdbcTxnIsolation(int natVal)
		throws SQLException
	{
		// Native codes equal the java.sql.Connection constants; any other value throws an
		// internal-error SQLException.
		switch (natVal) {
			case 0:
				return java.sql.Connection.TRANSACTION_NONE;
		case 1:
			return java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
		case 2:
			return java.sql.Connection.TRANSACTION_READ_COMMITTED;
		case 4:
			return java.sql.Connection.TRANSACTION_REPEATABLE_READ;
		case 8:
			return java.sql.Connection.TRANSACTION_SERIALIZABLE;
		default:
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Internal error - SequeLinkConnection.NativeToJdbcTxnIsolation()", "S1000", 0);
		}
	}

	/**
	 * Hashes a string from its last character to its first. Letters and digits count as their
	 * code, and every other character counts as 165. Each value is shifted left by the previous
	 * mapped value mod 17, with 242 as the seed. Example: "a" gives 97 shifted by 242%17=4, which
	 * is 1552. A null or empty string gives 0.
	 */
	private int shash(String str)
    {
		int i, rir, nct, cur, shift;
		int hv = 0;
		if ((str != null) && (str.length() != 0)) {
			rir = 242;
			for (i = str.length(); i > 0; i--) {
				cur = str.charAt(i-1);
				nct = 165; 
				if (((cur >= 97) && (cur <= 122)) || 
					((cur >= 65) && (cur <= 90)) || 
					((cur >= 48) && (cur <= 57)))
					nct = (cur & 0xff);
				// the shift comes from the previous mapped character
				shift = rir % 17;
				rir = nct;
				nct = (nct << shift);
				// When either of the top two bits is set, hv is halved with a signed shift before
				// the next term is added.
				if ((hv & 0xC0000000) != 0)
					hv = (hv >> 1);
				hv += nct;
			}
		}
		return hv;
	}

	public void setOemId(String oemId) throws SQLException
	{
		if (!isClosed) {
			// Sends the hash of the string, not the string itself, as integer setting 3000.
			IntegerSetSetting _sip = new IntegerSetSetting(3000, shash(oemId));
			SetSetting[] sst = new SetSetting[1];
			sst[0] = _sip;
			ses.setInfo(sst);
			_getWarnings(ses);
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		}
	}

	public void setApplicationId(String applicationId) throws SQLException
	{
		if (!isClosed) {
			IntegerSetSetting _sip = new IntegerSetSetting(3001, shash(applicationId));
			SetSetting[] sst = new SetSetting[1];
			sst[0] = _sip;
			ses.setInfo(sst);
			_getWarnings(ses);
		}else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		}
	}
	public synchronized void setCatalog(String catalog) throws SQLException
	{
		if (!isClosed) {
			// A catalog name limit of 0 means catalogs are not supported, so the call is silently
			// ignored.
			if (maxCatalogNameLen == 0)
				return;
			Integer cacheIndex = new Integer(11128);
			if (jldmd.pidCache.containsKey(cacheIndex))
				jldmd.pidCache.remove(cacheIndex);
			StringSetSetting _sip = new StringSetSetting(11128, catalog);
			SetSetting[] sst = new SetSetting[1];
			sst[0] = _sip;
			ses.setInfo(sst);
			_getWarnings(ses);
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
	}

	public synchronized String getCatalog() throws SQLException
	{
		if (!isClosed) {
			// Returns null when catalogs are not supported, or the cached or fetched 11128 string
			// otherwise.
			if (maxCatalogNameLen == 0)
				return null;
			return jldmd.getPidString(11128);
		} else {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		}
	}

	public synchronized void setReadOnly(boolean readOnly) throws SQLException
	{
		if (!isClosed) {
			// Stored only locally; no setting is sent to the session.
			this.readOnly = readOnly;
		} else {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		}
	}

	public synchronized boolean isReadOnly() throws SQLException
	{
		if (!isClosed) {
			return readOnly;
		} else {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		}
	}

	final void loadSizeTable() throws SQLException
	{
		// Builds the table once; later calls reuse it.
		if (sizeTable == null) {
			sizeTable = fillSizeTable();
		}
	}

	/**
	 * Needs sizeTable from loadSizeTable first. An unknown type code fails with "Unknown
	 * dataType", and a known type the server never reported fails with "Unknown precision".
	 */
	final int getPrecision(int rsrvcType) throws SQLException
	{
		int precision;

		Integer orsrvcPtr = RsrvcTypeToInteger(rsrvcType);
		if (orsrvcPtr == null)
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown dataType", "S1000", 0);
		Integer precisionPtr = (Integer) sizeTable.get(orsrvcPtr);
		if (precisionPtr == null)
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown precision", "S1000", 0);
		precision = precisionPtr.intValue();
		return precision;
	}

	private SQLException unknownPrecision()
	{
		return new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown precision", "S1000", 0);
	}

	final int getScale(int rsrvcType) throws SQLException
	{
		// Only TIMESTAMP (11) has a scale, taken from the type info's maximum scale; every other
		// type throws.
		if ((rsrvcType == 11) && (timestampScale != -1)) {
			return timestampScale;
		} else {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown scale", "S1000", 0);
		}
	}

	private SQLException unknownScale()
	{
		return new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown scale", "S1000", 0);
	}

	/**
	 * Reads getTypeInfo rows, using DATA_TYPE from column 2, PRECISION from column 3 and
	 * MAXIMUM_SCALE from column 15.
	 */
	Hashtable fillSizeTable() throws SQLException
	{
		int dataType;
		ResultSet typeResults;
		int precision, prevPrecision;
		Integer orsrvcPtr, prsrvcPtr;
		Hashtable dataCache;
		Integer rnsrvcPtr = null, 
			dnsrvcPtr = null, 
			chsrvcPtr = null, 
			vchsrvcPtr = null,
			bnsrvcPtr = null, 
			vnsrvcPtr = null;
		DatabaseMetaData dbmd;

		dbmd = getMetaData();
		dataCache = new Hashtable();
		timestampScale = -1;

		typeResults = dbmd.getTypeInfo();
		while (typeResults.next()) {
			// Rows whose SQL type has no mapping throw in SqlTypeToRsrvcType and are skipped.
			try {
			dataType = SqlTypeToRsrvcType(typeResults.getInt(2 ));
			} catch (Exception ex) {
				continue;
			}

			orsrvcPtr = RsrvcTypeToInteger(dataType);
			switch (dataType) {
				case -2:
					bnsrvcPtr = orsrvcPtr;
					break;
				case 1:
					chsrvcPtr = orsrvcPtr;
					break;
				case 3:
					dnsrvcPtr = orsrvcPtr;
					break;
				case 2:
					rnsrvcPtr = orsrvcPtr;
					break;
				case 11:
					// With several timestamp rows, the last one's scale wins.
					timestampScale = typeResults.getInt(15 );
					break;
				case 12:
					vchsrvcPtr = orsrvcPtr;
					break;
				case -3:
					vnsrvcPtr = orsrvcPtr;
					break;
				default:
					break;
			}

			precision = typeResults.getInt(3 );
			prsrvcPtr = (Integer) dataCache.get(orsrvcPtr);

			if (prsrvcPtr != null) {
				prevPrecision = prsrvcPtr.intValue();
				// Several rows for one type keep the largest precision. Example: VARCHAR rows of
				// 254 and 2000 store 2000.
				precision = Math.max(prevPrecision, precision);
			}

			dataCache.put(orsrvcPtr, new Integer(precision));
		}
		typeResults.close();

		// a missing type borrows the precision of its counterpart
		if ((dnsrvcPtr != null) && (rnsrvcPtr == null)) {
			// new Integer(2) equals the NUMERIC key by value, so the missing type becomes a normal
			// lookup key.
			dataCache.put(new Integer(2), dataCache.get(dnsrvcPtr));
		} else if ((rnsrvcPtr != null) && (dnsrvcPtr == null)) {
			dataCache.put(new Integer(3), dataCache.get(rnsrvcPtr));
		}

		if ((chsrvcPtr != null) && (vchsrvcPtr == null)) {
			dataCache.put(new Integer(12), dataCache.get(chsrvcPtr));
		} else if ((vchsrvcPtr != null) && (chsrvcPtr == null)) {
			dataCache.put(new Integer(1), dataCache.get(vchsrvcPtr));
		}

		if ((bnsrvcPtr != null) && (vnsrvcPtr == null)) {
			dataCache.put(new Integer(-3), dataCache.get(bnsrvcPtr));
		} else if ((vnsrvcPtr != null) && (bnsrvcPtr == null)) {
			dataCache.put(new Integer(-2), dataCache.get(vnsrvcPtr));
		}

		// BIGINT is always given precision 20, replacing any value from the server.
		dataCache.put(BIGINT, new Integer(20));
		return dataCache;
	}

	
	// only the date/time codes differ between the two numberings
	static int SqlTypeToRsrvcType(int dataType) throws SQLException
	{
		// Unmapped codes throw S1004, which fillSizeTable relies on to skip those rows.
		switch (dataType) {
			case -7:
				return -7;
			case -6:
				return -6;
			case 5:
				return 5;
			case 4:
				return 4;
			case -5:
				return -5;
			case 7:
				return 7;
			case 6:
				return 6;
			case 8:
				return 8;
			case 3:
				return 3;
			case 2:
				return 2;

			case 1:
				return 1;
			case 12:
				return 12;
			case -1:
				return -1;
			case 91:
				return 9;
			case 92:
				return 10;
			case 93:
				return 11;
			case -2:
				return -2;
			case -3:
				return -3;
			case -4:
				return -4;

			default:
				String sqlDataName = "Unsupported SQL Type: " + dataType;
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + sqlDataName, "S1004", 0);
		}
	}

	private static Integer RsrvcTypeToInteger(int dataPtr)
	{
		// Returns the shared constant for a known code, or null, for example for 91, since only 9
		// names DATE here.
		switch (dataPtr) {
			case 1:
				return CHAR;
			case 12:
				return VARCHAR;
			case -1:
				return LONGVARCHAR;
			case 2:
				return NUMERIC;
			case 3:
				return DECIMAL;
			case -7:
				return BIT;
			case -6:
				return TINYINT;
			case 5:
				return SMALLINT;
			case 4:
				return INTEGER;
			case -5:
				return BIGINT;
			case 7:
				return REAL;
			case 6:
				return FLOAT;
			case 8:
				return DOUBLE;
			case -2:
				return BINARY;
			case -3:
				return VARBINARY;
			case -4:
				return LONGVARBINARY;
			case 9:
				return DATE;
			case 10:
				return TIME;
			case 11:
				return TIMESTAMP;
			default:
				return null;
		}
	}

}
