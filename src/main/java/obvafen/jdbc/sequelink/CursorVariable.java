/*
 * Base for one result-set column read through a SequeLinkStatement. baseValues records the column
 * position, service type and statement, and a setType method then creates the underlying Variable
 * for that position and type. Subclasses implement the getters they support on top of _getObject,
 * which reads the value at the current row index of the statement's result set and records whether
 * it was null. Each typed getter that is not overridden throws an SQLException with SQLState
 * 07006, naming the method and the column's SQL type.
 */
package obvafen.jdbc.sequelink;

import java.io.InputStream;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

abstract class CursorVariable
{
   int position;
   int serviceType;
   SequeLinkStatement jls;
   /**
    * Updated by each _getObject call, so it reflects the latest read.
    */
   boolean wasNull;
   Variable variable;

   abstract String getString() throws SQLException;
   abstract Object getObject() throws SQLException;
   abstract String getSqlType();

   /**
    * Must run before any setType method, because those pass position and serviceType to
    * Variable.newCursorVariable.
    */
   final void baseValues( SequeLinkStatement _jls, int _position, int _serviceType )
   {
      position = _position;
      serviceType = _serviceType;
      jls = _jls;
   }

   final boolean wasNull()
   {
      return wasNull;
   }

   byte getByte() throws SQLException { throw conversionNotSupported("getByte"); }
   short getShort() throws SQLException { throw conversionNotSupported("getShort"); }
   int getInt() throws SQLException { throw conversionNotSupported("getInt"); }
   long getLong() throws SQLException { throw conversionNotSupported("getLong"); }
   float getFloat() throws SQLException { throw conversionNotSupported("getFloat"); }
   double getDouble() throws SQLException { throw conversionNotSupported("getDouble"); }
   BigDecimal getBigDecimal( int scale ) throws SQLException { throw conversionNotSupported("getBigDecimal"); }
   boolean getBoolean() throws SQLException { throw conversionNotSupported("getBoolean"); }
   byte[] getBytes() throws SQLException { throw conversionNotSupported("getBytes"); }
   Date getDate() throws SQLException { throw conversionNotSupported("getDate"); }
   Time getTime() throws SQLException { throw conversionNotSupported("getTime"); }
   Timestamp getTimestamp() throws SQLException { throw conversionNotSupported("getTimestamp"); }
   InputStream getAsciiStream() throws SQLException { throw conversionNotSupported("getAsciiStream"); }
   InputStream getUnicodeStream() throws SQLException { throw conversionNotSupported("getUnicodeStream"); }
   InputStream getBinaryStream() throws SQLException { throw conversionNotSupported("getBinaryStream"); }

   /**
    * Goes through _getObject, so wasNull is updated; a null value gives null rather than a string.
    */
   final String _getString() throws SQLException
   {
      Object obj = _getObject();
      return (obj==null)?null:obj.toString();
   }

   final Object _getObject() throws SQLException
   {
      Object retval = variable.getObject(jls.jlrs.rowIndex);
      wasNull = (retval == null)?true:false;
      return retval;
   }

   private SQLException conversionNotSupported( String method )
   {
      String str = "Conversion not supported: " + method + "() for " + getSqlType();
      return new SQLException(SequeLinkDriver.MessagePrefix + str,"07006",0);
   }

   /**
    * Each setType call replaces variable with a new one, so the last call decides the column's
    * type.
    */
   final void setTypeInteger() throws SQLException
   {
      variable = Variable.newCursorVariable(position,serviceType);
      variable.setTypeInteger();
   }

   final void setTypeDouble() throws SQLException
   {
      variable = Variable.newCursorVariable(position,serviceType);
      variable.setTypeDouble();
   }

   final void setTypeString( int maxSize ) throws SQLException
   {
      variable = Variable.newCursorVariable(position,serviceType);
      variable.setTypeString(maxSize);
   }

   final void setTypeBytes( int maxSize ) throws SQLException
   {
      variable = Variable.newCursorVariable(position,serviceType);
      variable.setTypeBytes(maxSize);
   }

   final void setTypeTimestamp() throws SQLException
   {
      variable = Variable.newCursorVariable(position,serviceType);
      variable.setTypeTimestamp();
   }

   final void setTypeTime() throws SQLException
   {
      variable = Variable.newCursorVariable(position,serviceType);
      variable.setTypeTime();
   }

   final void setTypeDate() throws SQLException
   {
      variable = Variable.newCursorVariable(position,serviceType);
      variable.setTypeDate();
   }

   final void setTypeBcd( int width, int decimalDigits ) throws SQLException
   {
      variable = Variable.newCursorVariable(position,serviceType);
      variable.setTypeBcd(width,decimalDigits);
   }

   /**
    * Returns the exception rather than throwing it: an S1000 exception naming the value and
    * column, with the runtime exception's text chained as the next exception. For value abc at
    * column 3, the message after the driver prefix reads Conversion of value "abc" at column 3
    * failed.
    */
   final SQLException catchConversionError( String value, RuntimeException run )
   {
      String str = "Conversion of value \"" + value + "\" at column " + position + " failed.";
      SQLException sqle = new SQLException(SequeLinkDriver.MessagePrefix + str,"S1000",0);
      String str2 = run.toString();
      SQLException sqle2 = new SQLException(SequeLinkDriver.MessagePrefix + str2,"S1000",0);
      sqle.setNextException(sqle2);
      return sqle;
   }
}
