/*
 * Drives one server statement beneath a session. Requests are either sent at once or queued with
 * defer; the queue travels as one chain ahead of the next sent packet. Open, extended-define and
 * free-variable requests are always queued, and associate is queued unless pendingSend is true.
 * execute sends stream inputs, queues definitions for changed parameters and sends a named exec.
 * fetch binds cursor variables on its first call after a reset and then counts rows against
 * maxRowsAsked. resultAvailable records what the last execute or nextResult produced.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;
import java.util.Vector;

class StatementContext extends Context
{
  /**
   * True after reset. The first fetch then queues an extended define for the cursor variables;
   * later fetches only clear row buffers.
   */
  private boolean firstFetch;

  /**
   * This cache is consulted by getNrCursorDescriptions and getCursorDescription, and reset sets it
   * back to null.
   */
  protected VariableDescriptor[][] cursorVariableDescriptions;

  /**
   * Values 0, 1 and 3 select the row-count, cursor and empty results in the hasResult methods.
   * Reset, cleanup and deactivate set 2, which none of those methods match.
   */
  private int resultAvailable;
  /**
   * Sent with each fetch, and derived in fetch from the previous reply's rowFlag.
   */
  private int continueFlag; 
  int rowCount;		// Rows affected for non-SELECT statements, else 0
  int rowsAsked;

  int rowsReturned;
  int rowFlag;
  /**
   * Zero means no limit on the rows fetched.
   */
  int maxRowsAsked;
  /**
   * Summed over fetches until the next execute, closeCursor, nextResult or reset.
   */
  int totalRowsFetched;

  Variable[] _cursorVariables;
  Variable[] _parameterVariables;

  private Vector deferredCodecs;
  /**
   * Zero means nothing is queued, so the next defer starts a new vector and send goes straight
   * out.
   */
  private int nrDeferred;

  /**
   * Shared by every execute() call that supplies no cursor.
   */
  private static final Cursor DefaultCursor = new Cursor();

  final void setMaxRows(int value)
  { maxRowsAsked = value; }

  final int getMaxRows()
  { return maxRowsAsked; }

  /**
   * Returns the bound, changed parameters of kinds 2, 5 and 6, grouped as inputs first, then
   * outputs, then input/outputs, each group keeping array order. A null parameter array yields an
   * empty vector, and other kinds are skipped.
   */
  private Vector changedNormalParameterVariables()
  {
    // Normal input variables, Normal output variables
    // and Normal input/output variables
    int nrVariables;

    if (_parameterVariables == null)
      return new Vector();
    else
      nrVariables = _parameterVariables.length;

    Vector v = new Vector(nrVariables);
    int nrOutputVariables = 0,
	nrInputVariables = 0,
	nrInputOutputVariables = 0;

    for (int i = 0; i < nrVariables; ++i)
    {
      Variable var = _parameterVariables[i];

      // The first pass only counts each group and adds one placeholder per variable, so the second
      // pass can set elements at computed positions.
      if (var.bound && var.changed)
      {
	if (var.kind == 2)
	{
	  ++nrInputVariables;
	  v.addElement(null);
	}
	else if (var.kind == 5)
	{
	  ++nrOutputVariables;
	  v.addElement(null);
	}
	else if (var.kind == 6)
	{
	  ++nrInputOutputVariables;
	  v.addElement(null);
	}
      }
    }

    // Each group's write position starts where the earlier groups end. For kinds [5, 2, 6, 2], the
    // counts are 2 in, 1 out and 1 in/out, so positions start at 0, 2 and 3. The result is [p1,
    // p3, p0, p2].
    int inputVariable = 0;
    int outputVariable = nrInputVariables;
    int inputOutputVariable = nrInputVariables + nrOutputVariables;

    for (int i = 0; i < nrVariables; ++i)
    {
      Variable var = _parameterVariables[i];

      try
      {
	if (var.bound && var.changed)
          if (var.kind == 2)
	    v.setElementAt(var, inputVariable++);
	  else if (var.kind == 5)
	    v.setElementAt(var, outputVariable++);
	  else if (var.kind == 6)
	    v.setElementAt(var, inputOutputVariable++);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
      }
    }
    return v;
  }

  /**
   * Returns bound kind-2 parameters in array order; unbound parameters are gathered by
   * streamInputVariables.
   */
  private Vector normalInputVariables()
  {
    Vector v = new Vector();

    if (_parameterVariables == null)
      return v;

    int nrVars = _parameterVariables.length;

    for (int i = 0; i < nrVars; ++i)
    {
      Variable var = _parameterVariables[i];

      if (var.bound)
	if (var.kind == 2)
	  v.addElement(var);
    }
    return v;
  }

  /**
   * Kind-5 parameters are selected by kind alone, without the bound test.
   */
  private Vector normalOutputVariables()
  {
    Vector v = new Vector();

    if (_parameterVariables == null)
      return v;

    int nrVars = _parameterVariables.length;

    for (int i = 0; i < nrVars; ++i)
    {
      Variable var = _parameterVariables[i];

      if (var.kind == 5)
	  v.addElement(var);
    }
    return v;
  }

  /**
   * Kind-6 parameters are selected by kind alone, without the bound test.
   */
  private Vector normalInputOutputVariables()
  {
    Vector v = new Vector();

    if (_parameterVariables == null)
      return v;

    int nrVars = _parameterVariables.length;

    for (int i = 0; i < nrVars; ++i)
    {
      Variable var = _parameterVariables[i];

      if (var.kind == 6)
	  v.addElement(var);
    }
    return v;
  }

  /**
   * Returns every unbound parameter, whatever its kind. xferStreamInputVariables casts each one to
   * StreamVariable.
   */
  private Vector streamInputVariables()
  {
    Vector v = new Vector();

    if (_parameterVariables == null)
      return v;

    int nrVars = _parameterVariables.length;

    for (int i = 0; i < nrVars; ++i)
    {
      Variable var = _parameterVariables[i];

      if (!var.bound)
	v.addElement(var);
    }
    return v;
  }

  // Normal cursor variables are the result variables of a query.
  private Vector normalCursorVariables()
  {
    // Unbound stream cursor columns are left out, as are bound variables of any kind other than 1.
    Vector v = new Vector();

    if (_cursorVariables == null)
      return v;

    int nrVars = _cursorVariables.length;

    for (int i = 0; i < nrVars; ++i)
    {
      Variable var = _cursorVariables[i];

      if (var.bound && var.kind == 1)
	v.addElement(var);
    }
    return v;
  }

  /**
   * The open request is only queued, so the context reports active before the server has seen it.
   * It goes out with the first sent request.
   */
  StatementContext(SessionContext parent) 
    throws SQLException
  {
    if (!parent.isActive)
      throw Diagnostic.ClientCoreError(-3001);

    contextType = 3;
    network = parent.network;
    owner = parent;
    translit = parent.translit;
    sspVersion = parent.sspVersion;

    open();
  }

  private void open()
    throws SQLException
  {
    // Both variable arrays are still null here, so reset queues nothing, and the open request
    // becomes the first deferred packet.
    reset(true);	// Clear anything prepared
    defer(new CodecOpen(this));
    isActive = true;
  }

  void deactivate()
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    CodecChainedPacket mustBeLast = new CodecChainedPacket(this, 21);
    contextForDiagnostics = owner;
    // The flag is cleared before the send, so the context is inactive even if the send throws.
    // Setting resultAvailable to 2 makes all three hasResult methods return false.
    isActive = false;
    resultAvailable = 2;
    send(mustBeLast);
  }

  final int getNewCookie()
  { return owner.getNewCookie(); }

  final int getLastCookie()
  { return owner.getLastCookie(); }

  final String getServiceName()
  { return owner.getServiceName(); }

  /**
   * Clears the counters and the description cache. Each existing variable array is released by a
   * queued free request, kind 1 for cursor and kind 2 for parameters, so the request goes out
   * ahead of the next sent packet. With includeParameters false, as nextResult passes, the
   * parameter variables are kept.
   */
  private void reset(boolean includeParameters)
    throws SQLException
  {
    rowCount = 0;
    resultAvailable = 2;
    rowsReturned = 0;
    totalRowsFetched = 0;
    rowFlag = 0;
    continueFlag = 0;

    if (_cursorVariables != null)
    {
      freeVariables(1);
      _cursorVariables = null;
    }
    if (includeParameters && _parameterVariables != null)
    {
      freeVariables(2);
      _parameterVariables = null;
    }
    firstFetch = true;
    cursorVariableDescriptions = null;
  }

  /**
   * With nothing queued, the packet goes out alone. Otherwise it is appended, so it travels last
   * in the chain, and diagnostics are checked once for the whole chain. The queue is dropped only
   * after that check succeeds.
   */
  void send(CodecChainedPacket packet)
    throws SQLException
  {
    if (nrDeferred == 0)
      super.send(packet);
    else
    {
      deferredCodecs.addElement(packet);
      // The queue is handed on whole before the chain goes out, so a chain that fails is not sent
      // again with the next request.
      nrDeferred = 0;
      LinkEngine.sendChain(this, deferredCodecs);
      testAndGetDiagnostics();

      deferredCodecs = null;
    }
  }

  /**
   * The first packet deferred after a flush starts a fresh vector.
   */
  private void defer(CodecChainedPacket packet)
    throws SQLException
  {
    if (nrDeferred == 0)
      deferredCodecs = new Vector();

    deferredCodecs.addElement(packet);
    ++nrDeferred;
  }

  /**
   * With pendingSend true, the request goes out at once together with anything queued; otherwise
   * it waits in the queue. The reset runs afterwards, so any free requests it queues follow the
   * associate request.
   */
  void associate(String sqlText, boolean pendingSend)
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    CodecAssociate stmt = new CodecAssociate(this);
    stmt.statement = sqlText;

    if (pendingSend)
      send(stmt);
    else
      defer(stmt);

    reset(true);	// Clear anything prepared
  }

  /**
   * Any unbound cursor variable counts as a stream column.
   */
  private boolean containsStreamCursorVariables()
  {
    int nrVars;

    if (_cursorVariables == null)
      return false;
    else
      nrVars = _cursorVariables.length;

    for (int i = 0; i < nrVars; i++)
      if (!_cursorVariables[i].bound)
        return true;

    return false;
  }

  /**
   * Returns 1 when a stream column is present, and Integer.MAX_VALUE when there is no limit.
   * Otherwise it returns the rows still allowed: a limit of 100 with 40 fetched gives 60.
   */
  private int rowsToFetch()
  {
    // Stream cursor variables are fetched one row at a time.
    if (containsStreamCursorVariables())
      return 1;

    if (maxRowsAsked == 0)
      return Integer.MAX_VALUE;
    else
      return maxRowsAsked - totalRowsFetched;
  }

  private void setChanged(Vector v, boolean changed)
  {
    int nrVars = v.size();

    for (int i = 0; i < nrVars; ++i)
      ((Variable) v.elementAt(i)).changed = changed;
  }

  /**
   * The define is only queued, yet the changed flags are cleared now. A later execute therefore
   * redefines only the parameters changed again.
   */
  private void bindInputOutputVariables()
    throws SQLException
  {
    Vector v = changedNormalParameterVariables();

    extendedDefine(v);
    setChanged(v, false);
  }

  /**
   * Each bound cursor variable gets an empty row list with currentRow back at 1; unbound variables
   * are left untouched.
   */
  private void resetCursorRows()
  {
    int nrCursorVariables;

    if (_cursorVariables == null)
      return;
    else
      nrCursorVariables = _cursorVariables.length;

    for (int i = 0; i < nrCursorVariables; i++)
    {
      Variable var = _cursorVariables[i];
      if (var.bound)
      {
	BufferDescriptor data = var.data;
	data.first = null;
	data.last = null;
	data.currentRow = 1;
      }
    }
  }

  private void bindCursorVariables()
    throws SQLException
  {
    extendedDefine(normalCursorVariables());
    resetCursorRows();
  }

  /**
   * An empty vector queues nothing.
   */
  private void extendedDefine(Vector v)
    throws SQLException
  {
    if (v.isEmpty())
      return;

    CodecExtendedDefine define = new CodecExtendedDefine(this);

    define.vars = v;
    defer(define);
  }

  /**
   * Sends a partial fetch for the stream, after anything queued. remaining[0] receives the count
   * the server reports as still to get, and the return value is the number of bytes placed in
   * buffer at offset.
   */
  int getPartial(StreamVariable stream, byte[] buffer, int offset, int length,
                 int[] remaining)
    throws SQLException
  {
    CodecPartialFetch getter = new CodecPartialFetch(this);

    getter.strVar = stream;
    getter.length = length;
    getter.area = buffer;
    getter.offset = offset;
    getter.length = length;

    send(getter);			// May throw SQLException

    remaining[0] = getter.stillToGet;
    return getter.lengthReturned;
  }

  /**
   * Repeats partial binds, subtracting each round's xferred from bytesToSend until nothing is
   * left. For example, 10000 bytes moved 4000 at a time go 10000, 6000, 2000, 0. The do-while
   * sends at least once, even when totalLength is 0.
   */
  private void xferStreamInputVariable(StreamVariable stream)
    throws SQLException
  {
    CodecPartialBind caller = new CodecPartialBind(this);
    caller.strVar = stream;
    caller.bytesToSend = stream.totalLength;

    do
    {
      send(caller);
      caller.bytesToSend -= caller.xferred;
    } while (caller.bytesToSend > 0);
  }

  private void xferStreamInputVariables()
    throws SQLException
  {
    Vector v = streamInputVariables();
    int nVariables = v.size();

    // Each unbound parameter is transferred completely, in array order, before the exec is built.
    for (int i = 0; i < nVariables; i++)
      xferStreamInputVariable((StreamVariable) v.elementAt(i));
  }

  void setCursorVariables(Variable[] vars)
  {
    _cursorVariables = vars;
  }

  final void setParameterVariables(Variable[] vars)
  {
    _parameterVariables = vars;
  }

  void execute()
    throws SQLException
  {
    execute(DefaultCursor);
  }

  /**
   * Counters and cursor rows are cleared first. The stream sends then flush any earlier queue, and
   * the extended define queued after them travels in the same chain as the exec. The cursor
   * supplies the name, type and scroll option.
   */
  void execute(Cursor input)
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    cleanUpFetchResources();		// Free rows remembered and reset counters
    xferStreamInputVariables();		// Synchronously transfer streaming values
    bindInputOutputVariables();		// Define changed parameter buffers

    CodecNamedExec exec = new CodecNamedExec(this);

    exec.cursorName = input.getCursorName();
    exec.cursorType = input.getCursorType();
    exec.scrollOption = input.getScrollOption();
    exec.inputVariables = normalInputVariables();
    exec.outputVariables = normalOutputVariables();
    exec.inputOutputVariables = normalInputOutputVariables();

    send(exec);

    // Both values come from the server's reply to the exec.
    rowCount = exec.rowCount;
    resultAvailable = exec.resultAvailable;
  }

  int getRowCount()
  { return rowCount; }

  void fetch()
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    if (firstFetch)
    {
      bindCursorVariables();
      firstFetch = false;
    }
    else
    {
      resetCursorRows();

      // A rowFlag of 2 becomes continueFlag 0; any other previous rowFlag is passed on unchanged.
      if (rowFlag == 2)
	continueFlag = 0;
      else
        continueFlag = rowFlag;
    }

    // Once the limit is reached, fetch returns zero rows without a server request. For example,
    // with a limit of 50 and 50 already fetched.
    if (maxRowsAsked != 0 &&
        totalRowsFetched >= maxRowsAsked)
    {
      rowsReturned = 0;
      return;
    }

    // Requests one row when a stream column is present, unlimited rows with no limit, or else the
    // remaining allowance: a limit of 100 with 40 fetched asks for 60.
    rowsAsked = containsStreamCursorVariables() ? 1 : (
                maxRowsAsked == 0 ? Integer.MAX_VALUE :
                                     maxRowsAsked - totalRowsFetched);
    CodecFetch fetch = new CodecFetch(this);

    fetch.rowCount = rowsAsked;
    fetch.continueFlag = continueFlag;
    fetch.cursorVariables = normalCursorVariables();
    fetch.outputVariables = normalOutputVariables();
    fetch.inputOutputVariables = normalInputOutputVariables();

    send(fetch);

    rowsReturned = fetch.rowsReturned;
    rowFlag = fetch.rowFlag;
    totalRowsFetched += rowsReturned;
  }

  /**
   * Unlike reset, this keeps the variables, firstFetch and the cached descriptions. A fetch after
   * re-execution therefore does not queue another cursor define.
   */
  private void cleanUpFetchResources()
  {
    rowCount = 0;
    resultAvailable = 2;
    rowsReturned = 0;
    rowFlag = 0;
    continueFlag = 0;
    totalRowsFetched = 0;
    resetCursorRows();
  }

  /* Close cursor and cancel a fetch in process
   */
  void closeCursor()
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    // The counters are cleared only after the send returns.
    send(new CodecChainedPacket(this, 205));
    cleanUpFetchResources();
  }

  void nextResult()
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    // Clean up cursor resources, as well as fetch control info
    reset(false);
    CodecNextResult next = new CodecNextResult(this);

    next.outputVariables = normalOutputVariables();
    next.inputOutputVariables = normalInputOutputVariables();

    send(next);

    rowCount = next.rowCount;
    resultAvailable = next.resultAvailable;
  }

  /**
   * The request is only queued; it goes out with the next sent packet.
   */
  private void freeVariables(int kind)
    throws SQLException
  {
    CodecFreeVariables free = new CodecFreeVariables(this);

    free.kind = kind;

    defer(free);
  }

  void deactivateParameterVariables()
    throws SQLException
  {
    freeVariables(2);
    // The free request is queued, but the array is dropped at once.
    _parameterVariables = null;
  }

  final boolean hasResultRowcount()
  {
    if (resultAvailable != 0)
      return false;
    else
      return true;
  }

  final boolean hasResultCursor()
  {
    if (resultAvailable != 1)
      return false;
    else
      return true;
  }

  final boolean hasResultEmpty()
  {
    if (resultAvailable != 3)
      return false;
    else
      return true;
  }

  /**
   * A cached array gives its length. Otherwise the server is asked with index 0, and the count it
   * returns is not stored.
   */
  int getNrCursorDescriptions()
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    if (cursorVariableDescriptions != null)
      return cursorVariableDescriptions.length;

    CodecGetDescribeCursor describe = new CodecGetDescribeCursor(this);

    describe.indexAsked = 0;

    send(describe);
    return describe.nrVariables;
  }

  /**
   * The index is 1-based, so the cache entry is index - 1. Without a cached entry, the server is
   * asked for that column.
   */
  VariableDescriptor[] getCursorDescription(int index)
    throws SQLException
  {
    if (!isActive)
      throw Diagnostic.ClientCoreError(-3001);

    if (cursorVariableDescriptions != null &&
        cursorVariableDescriptions[index - 1] != null)
        return cursorVariableDescriptions[index - 1];

    CodecGetDescribeCursor describe = new CodecGetDescribeCursor(this);

    describe.indexAsked = index;

    send(describe);
    return describe.descriptors;
  }

  /**
   * The array has one slot per reported column; if any request fails, that slot and all later ones
   * stay null.
   */
  VariableDescriptor[][] getAllCursorDescriptions()
    throws SQLException
  {
    int nCols = getNrCursorDescriptions();
    VariableDescriptor[][] tempDescriptions = new VariableDescriptor[nCols][];

    try
    {
      for (int i = 0; i < nCols; ++i)
        tempDescriptions[i] = getCursorDescription(i + 1);
    }
    catch (Throwable t)
    {
      // Return whatever descriptions were obtained so far
    }

    return tempDescriptions;
  }
}
