/*
 * Answers result-set metadata queries for a statement's current cursor from a per-column table of
 * descriptor objects fetched once at construction. Each row of desc is one column, indexed by
 * colno - 1, and a fixed slot position in the row selects the attribute, each holding an Integer
 * or a String. The native type, SequeLink type and SequeLink size are copied into 1-based arrays
 * so that frequent lookups skip the cast. Every public method throws S1000 once isClosed is true,
 * then either reads a slot or derives a value from the native type code, the native length, the
 * scale and the signedness.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.ResultSetMetaData;
import jdbc.sql.SQLException;

public class SequeLinkResultSetMetaData implements ResultSetMetaData
{
	boolean isClosed;
  /**
   * One row per column, indexed from zero; the row position picks the attribute, for example slot
   * 12 holds the native type, slot 5 the native length and slot 8 the scale.
   */
  VariableDescriptor[][] desc;
  /**
   * The three int arrays are 1-based and sized n + 1, leaving slot 0 unused, so a JDBC column
   * number indexes them directly.
   */
  int[] nativeColumnType;
  int[] sqlnkType;
  int[] sqlnkSize;
	
	SequeLinkResultSetMetaData(SequeLinkStatement jstmt)
					throws SQLException
	{
		// The number of description rows is the column count reported by getColumnCount.
		this.desc= jstmt.getAllCursorDescriptions();

    
    int n= this.desc.length;
    this.nativeColumnType= new int[n+1];
    this.sqlnkType= new int[n+1];
    this.sqlnkSize= new int[n+1];
    {
      // The private helpers called here read desc without the closed check, so the caches can be
      // filled during construction.
      for (int i=1; i<=n; ++i)
      {
        this.nativeColumnType[i]= _getNativeColumnType(i);
        this.sqlnkType[i]= _getSqlnkType(i);
        this.sqlnkSize[i]= _getSqlnkSize(i);
      }
    }
	}
	
	public int getColumnCount()
					throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		return this.desc.length;
	}
	
	public boolean isAutoIncrement(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
    // Only the value 1 counts as true here, so any other integer in slot 0 reports false.
    if (((Integer)this.desc[colno - 1][0].object).intValue() == 1)
    {
      return true;
    }
    else
    {
			return false;
    }
	}

	public boolean isCaseSensitive(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }

		if (((Integer)this.desc[colno - 1][1].object).intValue() == 1)
    {
			return true;
    }
		else
    {
			return false;
    }
	}
	
	public boolean isSearchable(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
    // Unlike the "== 1" tests elsewhere, any nonzero value in slot 10 is reported as searchable.
    if (((Integer)this.desc[colno - 1][10].object).intValue() == 0)
    {
      return false;
    }
    else
    {
			return true;
    }
	}

	public boolean isCurrency(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		if (((Integer)this.desc[colno - 1][3].object).intValue() == 1)
    {
			return true;
    }
		else
    {
			return false;
    }
	}
	
	public int isNullable(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
    // The slot 7 integer is passed through unchanged, so callers see the nullability code exactly
    // as the descriptor holds it.
    return ((Integer)this.desc[colno - 1][7].object).intValue();
	}
	
	public boolean isSigned(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		// Only numeric native types can be signed; for them a nonzero slot 14 means unsigned. For
		// example, an INTEGER column with slot 14 equal to 0 returns true, while a CHAR column
		// returns false whatever slot 14 holds.
		switch (this.nativeColumnType[colno])
    { 
      case jdbc.sql.Types.TINYINT :
			case jdbc.sql.Types.SMALLINT :
			case jdbc.sql.Types.INTEGER :
			case jdbc.sql.Types.REAL :
			case jdbc.sql.Types.FLOAT :
			case jdbc.sql.Types.DOUBLE :
			case jdbc.sql.Types.BIGINT :
			case jdbc.sql.Types.NUMERIC :
			case jdbc.sql.Types.DECIMAL :
        if (((Integer)this.desc[colno - 1][14].object).intValue() != 0)
        {
					return false;
        }
				else
        {
					return true;
        }
				
      default :
 				return false;
		}
	}
	
	public int getColumnDisplaySize(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		int size;
    
		//Determine number of chars needed to display largest value
    
		switch (this.nativeColumnType[colno])
    {
			case jdbc.sql.Types.TINYINT :
				size= 4;
				break;
        
			case jdbc.sql.Types.SMALLINT :
				// Signed integer types get one extra character for the minus sign, for example
				// -32768 needs 6 characters where 32767 needs 5.
				size= (isSigned(colno) ? 6 : 5);
				break;
        
			case jdbc.sql.Types.INTEGER :
				size= (isSigned(colno) ? 11 : 10);
				break;
        
			case jdbc.sql.Types.FLOAT :
			case jdbc.sql.Types.DOUBLE :
				size= 25;
				break;

			case jdbc.sql.Types.REAL :
				size= 15;
				break;
        
			case jdbc.sql.Types.BIGINT :
				size= (isSigned(colno) ? 20 : 19);
				break;
        
			case jdbc.sql.Types.CHAR :
			case jdbc.sql.Types.VARCHAR :
      case jdbc.sql.Types.LONGVARCHAR :
              size= getNativeColumnLength(colno);
				      break;
        
			case jdbc.sql.Types.BINARY :        //size for string rep of binary
			case jdbc.sql.Types.VARBINARY :
      case jdbc.sql.Types.LONGVARBINARY :
              // A negative product means the int multiplication overflowed, for example a length
              // of 1,500,000,000 doubled wraps below zero and is clamped to Integer.MAX_VALUE.
              size= getNativeColumnLength(colno) * 2;
				      if (size < 0)               //overflow
                size= Integer.MAX_VALUE;
				      break;
        
			case jdbc.sql.Types.DECIMAL :
			case jdbc.sql.Types.NUMERIC :
              // Worked cases: precision 10 and scale 2 give 11 (digits plus a point); precision 3
              // and scale 5 give scale + 2 = 7; scale 0 gives the precision; a negative scale adds
              // its magnitude, so precision 5 and scale -2 give 7. A signed column then adds one
              // more character.
              int prec= getPrecision(colno);
				      int scale= getScale(colno);
				      if (scale > 0)
              {
					      if (scale < prec)
                  size= prec + 1;
					      else
                  size= scale + 2;
              }
				      else
                size= prec - scale;
				      if (isSigned(colno))
					      ++size;
				      break;
        
			// Native codes 9, 10 and 11 are the date, time and timestamp types that
			// NativeColumnTypeToSqlType maps to standard codes.
			case 9 :                            //native date
				      size= 10;
				      break;
			case 10 :                           //native time
				      size= 8;
				      break;
			case 11 :                           //native timestamp
				      scale= getScale(colno);
              // A timestamp is 19 characters plus a point and one character per scale digit, so
              // scale 3 gives 20 + 3 = 23.
              size= (scale > 0 ? 20 + scale : 19);
				      break;
			case jdbc.sql.Types.BIT :
				      size= 1;
				      break;
				
			// Native types not listed, such as those reported as OTHER, have no display size and
			// throw instead.
			default :
				      throw new SQLException(
                        "[OBVAFEN][SequeLink JDBC Driver]getColumnDisplaySize(): method " +
												"not applicable on column type", "S1000", 0);
		}
		return size;
	}
	
	public String getColumnLabel(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		// An empty label falls back to the column name from slot 6.
		String label= (String)this.desc[colno - 1][4].object;
		if (label.length() == 0)
			return getColumnName(colno);
		else
			return label;
	}
	
	public String getColumnName(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		return (String)this.desc[colno-1][6].object;
	}
	
	public String getSchemaName(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		return (String)this.desc[colno-1][9].object;
	}
	
	public int getPrecision(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		int size;
    
		//Determine number of digits needed to display data type
    
		switch (this.nativeColumnType[colno])
    {
			// Integer and floating types use fixed digit counts; only BIGINT varies with
			// signedness.
			case jdbc.sql.Types.TINYINT :
				size= 3;
				break;
        
			case jdbc.sql.Types.SMALLINT :
				size= 5;
				break;
        
			case jdbc.sql.Types.INTEGER :
				size= 10;
				break;
        
			case jdbc.sql.Types.REAL :
				size= 7;
				break;

			case jdbc.sql.Types.FLOAT :
			case jdbc.sql.Types.DOUBLE :
				size= 15;
				break;
        
			case jdbc.sql.Types.BIGINT :
				size= (isSigned(colno) ? 20 : 19);
				break;
        
			case jdbc.sql.Types.CHAR :
			case jdbc.sql.Types.VARCHAR :
      case jdbc.sql.Types.LONGVARCHAR :
				      size= getNativeColumnLength(colno);
				      break;
        
			case jdbc.sql.Types.BINARY :
			case jdbc.sql.Types.VARBINARY :
      case jdbc.sql.Types.LONGVARBINARY :
            //size for binary data is length of data
				        size= getNativeColumnLength(colno);
				        break;
        
			case jdbc.sql.Types.DECIMAL :
			case jdbc.sql.Types.NUMERIC :
				      // The precision is derived from the native length by removing non-digit
				      // positions. With a positive scale a signed column loses 2 and an unsigned
				      // one loses 1; with scale 0 only a signed column loses 1; a negative scale
				      // always loses 1. For example, native length 12, scale 2, signed gives 10.
				      size= getNativeColumnLength(colno);
				      int scale= getScale(colno);
				      if (scale > 0)
					      if (isSigned(colno))
                  size-= 2;
							else
                  --size;
				      else
                if (scale == 0)
                {
									if (isSigned(colno))
                    --size;
                }
								else
                  --size;
				      break;
			case 9 :                            //native date
				      size= 10;
				      break;
			case 10 :                           //native time
				      size= 8;
				      break;
			case 11 :                           //native timestamp
				      // A zero native length defaults to 19, and a positive scale then adds scale
				      // + 1, so length 0 with scale 6 gives 26; a nonzero native length is used as
				      // the base unchanged.
				      size= getNativeColumnLength(colno);
				      if (size == 0)
                size= 19;
				      scale= getScale(colno);
				      if (scale > 0)
					      size+= scale + 1;
				      break;
			case jdbc.sql.Types.BIT :
				      size= 1;
				      break;
				
			default :
				      throw new SQLException(
                        "[OBVAFEN][SequeLink JDBC Driver]getPrecision(): method not " +
												"applicable on column type", "S1000", 0);
		}
		return size;
	}
	
	public int getScale(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
    return ((Integer)this.desc[colno-1][8].object).intValue();
	}
	
	public String getTableName(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		return (String)this.desc[colno-1][11].object;
	}
	
	public String getCatalogName(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
		return (String)this.desc[colno - 1][2].object;
	}
	
	public int getColumnType(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
    
		// The cached native code is translated, so date, time, timestamp and out-of-range codes
		// become standard type codes.
		return NativeColumnTypeToSqlType(this.nativeColumnType[colno]);
	}
	
	public String getColumnTypeName(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
    
		return (String)this.desc[colno-1][13].object;
	}
	
	public boolean isReadOnly(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
    
    // The three writability methods share slot 15: 0 means read-only and not writable, any nonzero
    // value means writable, and only 1 means definitely writable.
    if (((Integer)this.desc[colno-1][15].object).intValue() != 0)
    {
			return false;
    }
		else
    {
			return true;
    }
	}
	
	public boolean isWritable(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
    if (((Integer)this.desc[colno-1][15].object).intValue() == 0)
    {
			return false;
    }
		else
    {
			return true;
    }
	}
	
	public boolean isDefinitelyWritable(int colno)
	throws SQLException
	{
		if (this.isClosed)
    {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
    }
		
    if (((Integer)this.desc[colno - 1][15].object).intValue() == 1)
    {
			return true;
    }
		else
    {
			return false;
    }
	}

	//Internal Methods
	
	//
	//This is the length of the column in native terms
	//
  
	final int getNativeColumnLength(int colno)
		throws SQLException
	{
		// No closed check here; getColumnDisplaySize and getPrecision call this after their own
		// check.
		return ((Integer)this.desc[colno - 1][5].object).intValue();
	}

	private int _getNativeColumnType(int colno)
					throws SQLException
	{
		return ((Integer)this.desc[colno - 1][12].object).intValue();
	}

	final int getNativeColumnType(int columnNum)
					throws SQLException
	{
		// Returns the value cached at construction, indexed from 1 like the public methods.
		return this.nativeColumnType[columnNum];
	}

	private int _getSqlnkType(int colno)
					throws SQLException
	{
		return ((Integer)this.desc[colno - 1][16].object).intValue();
	}

	private int _getSqlnkSize(int colno)
					throws SQLException
	{
		return ((Integer)this.desc[colno - 1][17].object).intValue();
	}

	final int getSqlnkSize(int columnNum)
					throws SQLException
	{
		return this.sqlnkSize[columnNum];
	}

	static int NativeColumnTypeToSqlType(int type)
	{
    // Maps native codes 9, 10 and 11 to DATE, TIME and TIMESTAMP, and any code of magnitude 10000
    // or more to OTHER; every other code is returned unchanged, so -10000 becomes OTHER while 12
    // stays 12.
    if (type == 9)
    {
      return jdbc.sql.Types.DATE;
    }
    else if (type == 10)
    {
      return jdbc.sql.Types.TIME;
    }
    else if (type == 11)
    {
      return jdbc.sql.Types.TIMESTAMP;
    }
    else if ((type >= 10000) || (type <= -10000))
    {
      return jdbc.sql.Types.OTHER;	
    }                               
    else
    {
      return type;
    }
	}
}
