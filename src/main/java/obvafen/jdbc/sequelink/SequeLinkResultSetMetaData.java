/*
 * Answers JDBC column metadata for the current result of a SequeLinkStatement from the server's
 * per-column descriptor table, where each column's row is an array of descriptor entries read by
 * fixed slot. The constructor fetches every description once and caches three per-column integers
 * (native type and two further slots) in arrays indexed from 1. So JDBC column n reads desc[n - 1]
 * but nativeColumnType[n]. Precision, display size and signedness switch on the cached native type
 * and combine it with the descriptor's length, scale and sign slots. The statement also reads the
 * cached arrays directly when it builds its column buffers.
 */
package obvafen.jdbc.sequelink;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class SequeLinkResultSetMetaData implements ResultSetMetaData
{
  /**
   * Checked by every public method except the three that always throw S1C00; when true they throw
   * S1000.
   */
  boolean               isClosed;

  /**
   * One descriptor row per column, in column order. Each row is read by fixed slot and its object
   * cast to Integer or String, so a slot holding another type fails with ClassCastException.
   */
  VariableDescriptor[][] desc;
  /**
   * Indexed by 1-based column number; slot 0 stays 0 because the arrays are one longer than the
   * column count.
   */
  int[]                 nativeColumnType;
  int[]                 sqlnkType;
  int[]                 sqlnkSize;

  // -------------------------------------------------------------------------
  // ------------------------------ SEQUELINK SPECIFIC -----------------------
  // -------------------------------------------------------------------------

  SequeLinkResultSetMetaData(SequeLinkStatement statement)
   throws SQLException
  {
    // The descriptions are taken once here, so later answers reflect the result the statement held
    // when this object was built.
    desc             = statement.getAllCursorDescriptions();
    int colCount     = desc.length;
    nativeColumnType = new int[colCount + 1];
    sqlnkType        = new int[colCount + 1];
    sqlnkSize        = new int[colCount + 1];
    // Runs from 1 to colCount inclusive to match JDBC numbering; with zero columns the loop is
    // skipped and only slot 0 exists.
    for(int i = 1; i <= colCount; i++)
      {
        nativeColumnType[i] = _getNativeColumnType(i);
        sqlnkType[i] = _getSqlnkType(i);
        sqlnkSize[i] = _getSqlnkSize(i);
      }
  }
  // -------------------------------------------------------------------------
  public int getColumnCount()
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    return desc.length; }
  // -------------------------------------------------------------------------
  public boolean isAutoIncrement(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    // Slot 0 holds the flag; only the exact value 1 yields true, so any other nonzero value reads
    // as false.
    if(((Integer)desc[column - 1][0].object).intValue() != 1)
      return false;
    return true; }
  // -------------------------------------------------------------------------
  public boolean isCaseSensitive(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    if(((Integer)desc[column - 1][1].object).intValue() != 1)
      return false;
    return true; }
  // -------------------------------------------------------------------------
  public boolean isSearchable(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    // Unlike the flag checks around it, any nonzero value in slot 10 counts as searchable.
    if(((Integer)desc[column - 1][10].object).intValue() == 0)
      return false;
    return true; }
  // -------------------------------------------------------------------------
  public boolean isCurrency(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    if(((Integer)desc[column - 1][3].object).intValue() != 1)
      return false;
    return true; }
  // -------------------------------------------------------------------------
  public int isNullable(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    // Slot 7 is passed through as-is, with no mapping onto the ResultSetMetaData nullability
    // constants.
    return ((Integer)desc[column - 1][7].object).intValue(); }
  // -------------------------------------------------------------------------
  public boolean isSigned(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    // Only the numeric native types can be signed; for them slot 14 equal to 0 means signed, and
    // any other value means unsigned. Every other type, including native date, time and timestamp,
    // returns false.
    switch(nativeColumnType[column])
      {
        case Types.DECIMAL:
        case Types.NUMERIC:
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
        case Types.BIGINT:
        case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
          if(((Integer)desc[column - 1][14].object).intValue() != 0)
            return false;
          return true;
      }
    return false; }
  // -------------------------------------------------------------------------
  public int getColumnDisplaySize(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    int lengthInChars;
    // Sizes are fixed for integer and floating types, derived from precision and scale for exact
    // numerics, and taken from the native length for character and binary types. Any type not
    // listed throws S1000.
    switch(nativeColumnType[column])
      {
        case Types.BIT:
          lengthInChars = 1; /* 0 or 1 */
          break;
        case Types.TINYINT:
          lengthInChars = 4;
          break;
        case Types.SMALLINT:
          // One extra character for the minus sign when signed: 32767 needs 5 characters, -32768
          // needs 6.
          lengthInChars = isSigned(column) ? 6 : 5;
          break;
        case Types.INTEGER:
          lengthInChars = isSigned(column) ? 11 : 10;
          break;
        case Types.BIGINT:
          lengthInChars = isSigned(column) ? 20 : 19;
          break;
        case Types.NUMERIC:
        case Types.DECIMAL:
          {
            // Worked example: precision 10, scale 2, signed gives 10 + 1 for the point = 11, plus
            // 1 for the sign = 12. Precision 3, scale 3 gives 3 + 2 = 5 for a leading zero and
            // point, then 6 when signed.
            int precision = getPrecision(column);
            int scale = getScale(column);
            if(scale > 0)
              {
                if(scale < precision)
                  lengthInChars = precision + 1;
                else
                  lengthInChars = scale + 2;
              }
            else
              {
                // With scale 0 this is just the precision, e.g. precision 5 gives 5 before the
                // sign is added.
                lengthInChars = precision - scale;
              }
            /* add 1 for the sign */
            if(isSigned(column))
              lengthInChars++;
          }
          break;
        case Types.FLOAT:
        case Types.DOUBLE:
          lengthInChars = 25;
          break;
        case Types.REAL:
          lengthInChars = 15;
          break;
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
          lengthInChars = getNativeColumnLength(column);
          break;
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
          // two hex digits per byte
          lengthInChars = (int)getNativeColumnLength(column) * 2;
          // Doubling a length above Integer.MAX_VALUE / 2 wraps negative, so the result is clamped
          // to Integer.MAX_VALUE.
          if(lengthInChars < 0) lengthInChars = Integer.MAX_VALUE;
          break;
        case 9:  // native date
          lengthInChars = 10;
          break;
        case 10: // native time
          lengthInChars = 8;
          break;
        case 11: // native timestamp
          {
            int scale = getScale(column);
            // 19 characters cover date and time without fractions. A positive scale adds the point
            // plus one digit per fractional place, so scale 3 gives 19 + 4 = 23.
            lengthInChars = 19;
            if(scale > 0)
              lengthInChars += (scale+1);
          }
          break;
        default:
          throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]getColumnDisplaySize(): method not applicable on column type", "S1000", 0);
      }
    return lengthInChars; }
  // -------------------------------------------------------------------------
  public String getColumnLabel(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    String label = (String)desc[column - 1][4].object;
    // An empty label falls back to the column name held in slot 6.
    if(label.length() == 0)
      return getColumnName(column);
    return label; }
  // -------------------------------------------------------------------------
  public String getColumnName(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    return (String)desc[column - 1][6].object; }
  // -------------------------------------------------------------------------
  public String getSchemaName(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    return (String)desc[column - 1][9].object; }
  // -------------------------------------------------------------------------
  public int getPrecision(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    int precision;
    // Precision follows the display-size switch but leaves out room for sign and point. The
    // exact-numeric branch subtracts those characters from the native length.
    switch(nativeColumnType[column])
      {
        case Types.BIT:
          precision = 1; /* 0 or 1 */
          break;
        case Types.TINYINT:
          precision = 3;
          break;
        case Types.SMALLINT:
          precision = 5;
          break;
        case Types.INTEGER:
          precision = 10;
          break;
        case Types.BIGINT:
          // BIGINT is the only integer type whose precision depends on the sign slot here: 20 when
          // signed, 19 when not.
          precision = isSigned(column) ? 20 : 19;
          break;
        case Types.NUMERIC:
        case Types.DECIMAL:
          {
            // Worked example: native length 12, scale 2, signed gives 12 - 2 = 10 digits. Length
            // 11, scale 0, signed gives 10. A negative scale always takes off 1.
            precision = getNativeColumnLength(column);
            int scale = getScale(column);
            if(scale > 0)
              {
                if(isSigned(column))
                  precision -= 2;
                else
                  precision -= 1;
              }
            else
              {
                if(scale == 0)
                  {
                    if(isSigned(column)) precision--;
                  }
                else
                  {
                    precision--;
                  }
              }
          }
          break;
        case Types.FLOAT:
        case Types.DOUBLE:
          precision = 15;
          break;
        case Types.REAL:
          precision = 7;
          break;
        case Types.BINARY:
        case Types.CHAR:
        case Types.VARBINARY:
        case Types.VARCHAR:
        case Types.LONGVARBINARY:
        case Types.LONGVARCHAR:
          precision = getNativeColumnLength(column);
          break;
        case 9:  // native date
          precision = 10;
          break;
        case 10: // native time
          precision = 8;
          break;
        case 11: // native timestamp
          {
            // A native length of 0 is replaced by 19. With scale 3 that becomes 19 + 4 = 23, while
            // a nonzero native length keeps its own value before the scale is added.
            precision = getNativeColumnLength(column);
            if(precision == 0) precision = 19;
            int scale = getScale(column);
            if(scale > 0)
              precision += (scale + 1);
          }
          break;
        default:
          throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]getPrecision(): method not applicable on column type", "S1000", 0);
      }
    return precision; }
  // -------------------------------------------------------------------------
  public int getScale(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    // Slot 8 is read unchanged; getPrecision and getColumnDisplaySize base their exact-numeric and
    // timestamp answers on it.
    return ((Integer)desc[column - 1][8].object).intValue(); }
  // -------------------------------------------------------------------------
  public String getTableName(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    return (String)desc[column - 1][11].object; }
  // -------------------------------------------------------------------------
  public String getCatalogName(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    return (String)desc[column - 1][2].object; }
  // -------------------------------------------------------------------------
  public int getColumnType(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    // The cached native code is mapped to a java.sql.Types value rather than returned raw, so
    // native codes 9, 10 and 11 come back as DATE, TIME and TIMESTAMP.
    return NativeColumnTypeToSqlType(nativeColumnType[column]); }
  // -------------------------------------------------------------------------
  public String getColumnTypeName(int column)
   throws SQLException
  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    return (String)desc[column - 1][13].object; }
  // -------------------------------------------------------------------------
  
  public boolean isReadOnly(int column) throws SQLException {
	    if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	    // Slot 15 drives all three writability answers: 0 means read-only, any nonzero value means
	    // writable, and only 1 means definitely writable. A value of 2 is thus writable but not
	    // definitely writable.
	    if(((Integer)desc[column - 1][15].object).intValue() != 0)
	      return false;
	    return true;
  }
  public boolean isWritable(int column) throws SQLException {
	    if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	    if(((Integer)desc[column - 1][15].object).intValue() == 0)
	      return false;
	    return true;
 }
  public boolean isDefinitelyWritable(int column) throws SQLException {
	    if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	    if(((Integer)desc[column - 1][15].object).intValue() != 1)
	      return false;
	    return true;
  }
  // -------------------------------------------------------------------------
  // -------------------------------------------------------------------------
  final int getNativeColumnLength(int column)
   throws SQLException
  { return ((Integer)desc[column - 1][5].object).intValue(); }
  /**
   * Private and called only by the constructor to fill nativeColumnType, which every later type
   * switch reads instead.
   */
  private int _getNativeColumnType(int column)
   throws SQLException
  { return ((Integer)desc[column - 1][12].object).intValue(); }
  /**
   * Unlike the public getters it neither checks isClosed nor maps the code; it returns the cached
   * native value for the 1-based column.
   */
  final int getNativeColumnType(int column)
   throws SQLException
  { return nativeColumnType[column]; }
  // -------------------------------------------------------------------------
  private int _getSqlnkType(int column)
   throws SQLException
  { return ((Integer)desc[column - 1][16].object).intValue(); }
  // -------------------------------------------------------------------------
  private int _getSqlnkSize(int column)
   throws SQLException
  { return ((Integer)desc[column - 1][17].object).intValue(); }
  // -------------------------------------------------------------------------
  final int getSqlnkSize(int column)
   throws SQLException
  { return sqlnkSize[column]; }
  // -------------------------------------------------------------------------

  static int NativeColumnTypeToSqlType(int nativeType)
  {
    // Native codes 9, 10 and 11 are caught before the range test below, which would otherwise pass
    // them through unchanged.
    if(nativeType == 9)   // native date
      return java.sql.Types.DATE;
    if(nativeType == 10)  // native time
      return java.sql.Types.TIME;
    if(nativeType == 11)  // native timestamp
      return java.sql.Types.TIMESTAMP;
    
    // Codes in the open range (-10000, 10000) pass through, e.g. 12 stays 12; a code such as 20000
    // falls outside and becomes OTHER.
    if(nativeType < 10000 && nativeType > -10000)
      {
        return nativeType;
      }
    return java.sql.Types.OTHER;
  }

  // -------------------------------------------------------------------------
  // -------------------------------------------------------------------------
  // JDBC 2-4 methods: they always throw S1C00 and skip the closed check.
  // -------------------------------------------------------------------------
  public String getColumnClassName(int column)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getColumnClassName(int column)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean isWrapperFor(Class<?> iface)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isWrapperFor(Class<?> iface)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public <T> T unwrap(Class<T> iface)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: unwrap(Class<T> iface)", "S1C00", 0); }
}
