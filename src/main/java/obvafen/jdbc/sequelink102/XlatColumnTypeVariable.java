/*
 * Wraps an existing Variable so the per-row column type codes it returns are mapped from native
 * codes to SQL type codes.
 */
package obvafen.jdbc.sequelink102;

class XlatColumnTypeVariable extends Variable {
	
	/**
	 * The wrapped variable's buffer is shared, not copied. Precision and scale are not copied and
	 * stay 0.
	 */
	XlatColumnTypeVariable(Variable row) {
		this.dataType = row.dataType;
		this.serviceType = row.serviceType;
		this.changed  = row.changed ; 
		this.kind  = row.kind ;
		this.position  = row.position ;
		this.bound  = row.bound ;
		this.data  = row.data ;

	}

	protected  Object getObject(int row) {
	Object original = super.getObject(row);
		if (original == null)
			return null;

		// Assumes each row value is an Integer. An unchanged code returns the original object
		// itself.
		int type = ((Integer) original).intValue();
		int converted_type = SequeLinkResultSetMetaData. NativeColumnTypeToSqlType(type);
		if (type == converted_type) {
			return original;
		}

		return new Integer(converted_type);
}
}
