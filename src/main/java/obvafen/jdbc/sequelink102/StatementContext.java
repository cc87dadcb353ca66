/*
 * Drives one statement over a session: associating SQL, binding parameters, executing, fetching
 * rows, moving to the next result and reading cursor descriptions. Several requests are queued by
 * defer rather than sent at once; these are open, variable definitions, freeing variables and
 * associates without execute. The next send appends its own packet and sends the whole chain, so
 * queued work travels ahead of the request whose reply is awaited. Callers supply the variables
 * through setParameterVariables and setCursorVariables. The code picks them out by kind (1 cursor,
 * 2 input, 5 output, 6 input/output) and by whether they are bound, and unbound ones are handled
 * as streams. Row counters and resultAvailable come from replies and are cleared by reset and
 * cleanUpFetchResources.
 */
package obvafen.jdbc.sequelink102;

import java.util.Vector;

import jdbc.sql.SQLException;

class StatementContext extends Context {
    /**
     * True until the first fetch after a reset; that fetch defines the cursor variables with the
     * server.
     */
    private boolean firstFetch;
    protected VariableDescriptor cursorVariableDescriptions[][];
    /**
     * Result kind from the last execute or nextResult reply, as read by the hasResult methods: 0
     * means a row count, 1 a cursor and 3 no result. reset, cleanUpFetchResources and deactivate
     * set it to 2.
     */
    private int resultAvailable;
    /**
     * Sent with each fetch. It is taken from the previous fetch's rowFlag, except that a rowFlag
     * of 2 is sent as 0.
     */
    private int continueFlag;
    int rowCount;
    int rowsAsked;
    int rowsReturned;
    int rowFlag;
    /**
     * Row limit for fetching; 0 means no limit.
     */
    int maxRowsAsked;
    int totalRowsFetched;
    Variable _cursorVariables[];
    Variable _parameterVariables[];
    /**
     * The queued packets and their count. The first defer after a send creates the vector, and the
     * next send hands it to sendChain.
     */
    private Vector deferredCodecs;
    private int nrDeferred;
    /**
     * Cursor used by execute() when no cursor is given.
     */
    private static final Cursor DefaultCursor = new Cursor();

    final void setMaxRows(int maxRowsAsked) {
        this.maxRowsAsked = maxRowsAsked;
    }

    final int getMaxRows() {
        return maxRowsAsked;
    }

    // Changed bound parameters, ordered as inputs, then outputs, then input/outputs
    private Vector changedNormalParameterVariables() {
        if (_parameterVariables == null)
            return new Vector();
        int length = _parameterVariables.length;
        Vector vector = new Vector(length);
        int inputOutputCount = 0;
        int inputCount = 0;
        int outputCount = 0;
        // The first pass counts the bound, changed variables of each kind and pads the vector with
        // one null for each, so the second pass can place them with setElementAt.
        for (int index = 0; index < length; index++)
        {
            Variable var = _parameterVariables[index];
            if (var.bound && var.changed)
                if (var.kind == 2)
                {
                    inputCount++;
                    vector.addElement(null);
                } else
                if (var.kind == 5)
                {
                    outputCount++;
                    vector.addElement(null);
                } else
                if (var.kind == 6)
                {
                    inputOutputCount++;
                    vector.addElement(null);
                }
        }

        // Each kind starts after the kinds before it. Example: bound, changed variables v0 output,
        // v1 input, v2 input/output and v3 input give an input count of 2, an output count of 1
        // and an input/output count of 1. Those counts give start indexes 0, 2 and 3, and the
        // vector [v1, v3, v0, v2]. Within a kind, variables keep their array order.
        int inputOutputIndex = outputCount + inputCount;
        int outputIndex = inputCount;
        int inputIndex = 0;
        for (int index = 0; index < length; index++)
        {
            Variable var = _parameterVariables[index];
            try
            {
                if (var.bound && var.changed)
                    if (var.kind == 2)
                    {
                        vector.setElementAt(var, inputIndex);
                        inputIndex++;
                    } else
                    if (var.kind == 5)
                    {
                        vector.setElementAt(var, outputIndex);
                        outputIndex++;
                    } else
                    if (var.kind == 6)
                    {
                        vector.setElementAt(var, inputOutputIndex);
                        inputOutputIndex++;
                    }
            }
            catch (ArrayIndexOutOfBoundsException exception) { }
        }

        return vector;
    }

    private Vector normalInputVariables() {
        Vector vector = new Vector();
        if (_parameterVariables == null)
            return vector;
        int i = _parameterVariables.length;
        for (int j = 0; j < i; j++)
        {
            Variable var = _parameterVariables[j];
            // Input variables must also be bound; the output and input/output lists below pick by
            // kind alone.
            if (var.bound && var.kind == 2)
                vector.addElement(var);
        }

        return vector;
    }

    private Vector normalOutputVariables() {
        Vector vector = new Vector();
        if (_parameterVariables == null)
            return vector;
        int i = _parameterVariables.length;
        for (int j = 0; j < i; j++)
        {
            Variable var = _parameterVariables[j];
            if (var.kind == 5)
                vector.addElement(var);
        }

        return vector;
    }

    private Vector normalInputOutputVariables() {
        Vector vector = new Vector();
        if (_parameterVariables == null)
            return vector;
        int i = _parameterVariables.length;
        for (int j = 0; j < i; j++)
        {
            Variable var = _parameterVariables[j];
            if (var.kind == 6)
                vector.addElement(var);
        }

        return vector;
    }

    private Vector streamInputVariables() {
        Vector vector = new Vector();
        if (_parameterVariables == null)
            return vector;
        int i = _parameterVariables.length;
        for (int j = 0; j < i; j++)
        {
            Variable var = _parameterVariables[j];
            // Unbound parameter variables are the stream ones, and xferStreamInputVariables casts
            // each of them to StreamVariable.
            if (!var.bound)
                vector.addElement(var);
        }

        return vector;
    }

    private Vector normalCursorVariables() {
        Vector vector = new Vector();
        if (_cursorVariables == null)
            return vector;
        int i = _cursorVariables.length;
        for (int j = 0; j < i; j++)
        {
            Variable var = _cursorVariables[j];
            if (var.bound && var.kind == 1)
                vector.addElement(var);
        }

        return vector;
    }

    StatementContext(SessionContext sessionContext) throws SQLException {
        if (!sessionContext.isActive)
            throw Diagnostic.ClientCoreError(-3001);
        contextType = 3;
        network = sessionContext.network;
        owner = sessionContext;
        translit = sessionContext.translit;
        sspVersion = sessionContext.sspVersion;
        // open queues the open request rather than sending it, so it reaches the server in the
        // chain of the first request this statement sends.
        open();
    }

    private void open() throws SQLException {
        // On a new context both variable arrays are null, so reset queues no free requests here.
        reset(true);
        defer(new CodecOpen(this));
        isActive = true;
    }

    void deactivate() throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        CodecChainedPacket codecChainedPacket = new CodecChainedPacket(this, 21);
        contextForDiagnostics = owner;
        isActive = false;
        // The context is cleared before the close packet is sent, so it reads as inactive with no
        // result even if the send fails.
        resultAvailable = 2;
        send(codecChainedPacket);
    }

    final int getNewCookie() {
        return owner.getNewCookie();
    }

    final int getLastCookie() {
        return owner.getLastCookie();
    }

    final String getServiceName() {
        return owner.getServiceName();
    }

    private void reset(boolean flag) throws SQLException {
        // The flag also drops the parameter variables. Without it, only cursor state and counters
        // are cleared, which is what nextResult needs.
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
        if (flag && _parameterVariables != null)
        {
            freeVariables(2);
            _parameterVariables = null;
        }
        firstFetch = true;
        // Clearing this makes getNrCursorDescriptions and getCursorDescription ask the server
        // again.
        cursorVariableDescriptions = null;
    }

    /**
     * If requests are queued, this packet is added to the end of the chain and the whole chain
     * goes out at once. The queue is handed on before the chain is sent, so a chain that fails is
     * not sent again with the next request.
     */
    void send(CodecChainedPacket codecChainedPacket) throws SQLException {
        if (nrDeferred == 0)
        {
            super.send(codecChainedPacket);
        } else
        {
            deferredCodecs.addElement(codecChainedPacket);
            nrDeferred = 0;
            LinkEngine.sendChain(this, deferredCodecs);
            testAndGetDiagnostics();
            deferredCodecs = null;
        }
    }

    private void defer(CodecChainedPacket codecChainedPacket) throws SQLException {
        // A count of zero means the previous queue was sent or handed on, so a new vector is
        // started.
        if (nrDeferred == 0)
            deferredCodecs = new Vector();
        deferredCodecs.addElement(codecChainedPacket);
        nrDeferred++;
    }

    void associate(String sql, boolean execute) throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        CodecAssociate codecAssociate = new CodecAssociate(this);
        codecAssociate.statement = sql;
        // With execute, the associate goes out now together with anything already queued;
        // otherwise it waits for the next send.
        if (execute)
            send(codecAssociate);
        else
            defer(codecAssociate);
        // The reset runs after the associate is queued, so the requests freeing the old variables
        // are chained behind it. Old descriptions and counters are dropped as well.
        reset(true);
    }

    private boolean containsStreamCursorVariables() {
        if (_cursorVariables == null)
            return false;
        int i = _cursorVariables.length;
        for (int j = 0; j < i; j++)
        {
            Variable var = _cursorVariables[j];
            if (!var.bound || 0 != 0)
                return true;
        }

        return false;
    }

    private int rowsToFetch() {
        if (containsStreamCursorVariables())
            return 1;
        if (maxRowsAsked == 0)
            return 0x7fffffff;
        else
            return maxRowsAsked - totalRowsFetched;
    }

    private void setChanged(Vector vector, boolean flag) {
        int i = vector.size();
        for (int j = 0; j < i; j++)
            ((Variable)vector.elementAt(j)).changed = flag;

    }

    private void bindInputOutputVariables() throws SQLException {
        Vector vector = changedNormalParameterVariables();
        extendedDefine(vector);
        // Clearing the changed flag means a later execute redefines only parameters that have been
        // flagged as changed again.
        setChanged(vector, false);
    }

    private void resetCursorRows() {
        if (_cursorVariables == null)
            return;
        int i = _cursorVariables.length;
        for(int j = 0; j < i; j++) {
            Variable variable = _cursorVariables[j];
            if (variable.bound) {
                BufferDescriptor bufferDescriptor = variable.data;
                // The row buffers are emptied and pointed back at row 1, so each fetch fills them
                // afresh.
                bufferDescriptor.first = null;
                bufferDescriptor.last = null;
                bufferDescriptor.currentRow = 1;
            }
        }

    }

    private void bindCursorVariables() throws SQLException {
        // Definitions of bound cursor variables are queued and travel with the first fetch
        // request.
        extendedDefine(normalCursorVariables());
        resetCursorRows();
    }

    private void extendedDefine(Vector vector) throws SQLException {
        // Nothing is queued when no variable qualifies.
        if (vector.isEmpty())
        {
            return;
        } else
        {
            CodecExtendedDefine codecExtendedDefine = new CodecExtendedDefine(this);
            codecExtendedDefine.vars = vector;
            defer(codecExtendedDefine);
            return;
        }
    }

    int getPartial(StreamVariable strVar, byte area[], int offset, int length, int stillToGet[]) throws SQLException {
        CodecPartialFetch codecPartialFetch = new CodecPartialFetch(this);
        codecPartialFetch.strVar = strVar;
        codecPartialFetch.length = length;
        codecPartialFetch.area = area;
        codecPartialFetch.offset = offset;
        codecPartialFetch.length = length;
        send(codecPartialFetch);
        // The reply reports in stillToGet[0] how many bytes the server still holds. lengthReturned
        // is how many bytes were placed in area starting at offset.
        stillToGet[0] = codecPartialFetch.stillToGet;
        return codecPartialFetch.lengthReturned;
    }

    private void xferStreamInputVariable(StreamVariable strVar) throws SQLException {
        CodecPartialBind codecPartialBind = new CodecPartialBind(this);
        codecPartialBind.strVar = strVar;
        codecPartialBind.bytesToSend = strVar.totalLength;
        // Each reply reports in xferred how much that partial bind carried, and sends repeat until
        // totalLength is covered. For example, 10000 bytes taken 4000 at a time need three sends,
        // with 10000, 6000 and 2000 bytes left before each. Because this is a do-while, it always
        // sends at least once, even for a null stream with totalLength 0.
        do
        {
            send(codecPartialBind);
            codecPartialBind.bytesToSend -= codecPartialBind.xferred;
        } while (codecPartialBind.bytesToSend > 0);
    }

    private void xferStreamInputVariables() throws SQLException {
        Vector vector = streamInputVariables();
        int i = vector.size();
        for (int j = 0; j < i; j++)
            xferStreamInputVariable((StreamVariable)vector.elementAt(j));

    }

    void setCursorVariables(Variable[] variables) {
        _cursorVariables = variables;
    }

    final void setParameterVariables(Variable[] aVariable) {
        _parameterVariables = aVariable;
    }

    void execute() throws SQLException {
        execute(DefaultCursor);
    }

    void execute(Cursor cursor) throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        // The order matters here. Counters and row buffers are cleared first. Stream parameters go
        // next, and each of their sends also flushes anything already queued. Changed parameters
        // are then queued, so they go out in the same chain as the exec request.
        cleanUpFetchResources();
        xferStreamInputVariables();
        bindInputOutputVariables();
        CodecNamedExec codecNamedExec = new CodecNamedExec(this);
        codecNamedExec.cursorName = cursor.getCursorName();
        codecNamedExec.cursorType = cursor.getCursorType();
        codecNamedExec.scrollOption = cursor.getScrollOption();
        codecNamedExec.inputVariables = normalInputVariables();
        codecNamedExec.outputVariables = normalOutputVariables();
        codecNamedExec.inputOutputVariables = normalInputOutputVariables();
        send(codecNamedExec);
        rowCount = codecNamedExec.rowCount;
        // rowCount and resultAvailable come from the reply; the hasResult methods read
        // resultAvailable.
        resultAvailable = codecNamedExec.resultAvailable;
    }

    int getRowCount() {
        return rowCount;
    }

    void fetch() throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        if (firstFetch)
        {
            bindCursorVariables();
            firstFetch = false;
        } else
        {
            resetCursorRows();
            if (rowFlag == 2)
                continueFlag = 0;
            else
                continueFlag = rowFlag;
        }
        // Once maxRowsAsked rows have been fetched, no request is sent and the fetch reports zero
        // rows.
        if (maxRowsAsked != 0 && totalRowsFetched >= maxRowsAsked)
        {
            rowsReturned = 0;
        } else
        {
            // Asks for one row at a time when any cursor variable is unbound (a stream), and for
            // all rows when there is no limit. Otherwise it asks for what is left: maxRowsAsked
            // 100 with 40 already fetched asks for 60.
            rowsAsked = containsStreamCursorVariables() ? 1 : maxRowsAsked == 0 ? 0x7fffffff : maxRowsAsked - totalRowsFetched;
            CodecFetch codecFetch = new CodecFetch(this);
            codecFetch.rowCount = rowsAsked;
            codecFetch.continueFlag = continueFlag;
            codecFetch.cursorVariables = normalCursorVariables();
            codecFetch.outputVariables = normalOutputVariables();
            codecFetch.inputOutputVariables = normalInputOutputVariables();
            send(codecFetch);
            rowsReturned = codecFetch.rowsReturned;
            rowFlag = codecFetch.rowFlag;
            // totalRowsFetched keeps adding up over fetches until the next execute, cleanup or
            // reset.
            totalRowsFetched += rowsReturned;
        }
    }

    private void cleanUpFetchResources() {
        // Unlike reset, this keeps the variables and firstFetch, so a re-execute reuses the cursor
        // definitions already sent.
        rowCount = 0;
        resultAvailable = 2;
        rowsReturned = 0;
        rowFlag = 0;
        continueFlag = 0;
        totalRowsFetched = 0;
        resetCursorRows();
    }

    void closeCursor() throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        send(new CodecChainedPacket(this, 205));
        // Local state is cleared only after the close request has gone through.
        cleanUpFetchResources();
    }

    void nextResult() throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        // reset(false) frees the cursor variables but keeps the parameters, so output and
        // input/output values can come back with the next result. The next fetch then defines new
        // cursor variables.
        reset(false);
        CodecNextResult codecNextResult = new CodecNextResult(this);
        codecNextResult.outputVariables = normalOutputVariables();
        codecNextResult.inputOutputVariables = normalInputOutputVariables();
        send(codecNextResult);
        rowCount = codecNextResult.rowCount;
        resultAvailable = codecNextResult.resultAvailable;
    }

    private void freeVariables(int i) throws SQLException {
        CodecFreeVariables codecFree = new CodecFreeVariables(this);
        // The kind matches the reset calls: 1 for cursor variables, 2 for parameter variables. The
        // request is queued, not sent.
        codecFree.kind = i;
        defer(codecFree);
    }

    void deactivateParameterVariables() throws SQLException {
        freeVariables(2);
        _parameterVariables = null;
    }

    final boolean hasResultRowcount() {
        if (resultAvailable != 0)
            return false;
        else
            return true;
    }

    final boolean hasResultCursor() {
        if (resultAvailable != 1)
            return false;
        else
            return true;
    }

    final boolean hasResultEmpty() {
        if (resultAvailable != 3)
            return false;
        else
            return true;
    }

    int getNrCursorDescriptions() throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        // A cached table answers without a request; otherwise indexAsked 0 asks the server for the
        // count.
        if (cursorVariableDescriptions != null)
            return cursorVariableDescriptions.length;
        CodecGetDescribeCursor codecDescribeCursor = new CodecGetDescribeCursor(this);
        codecDescribeCursor.indexAsked = 0;
        send(codecDescribeCursor);
        return codecDescribeCursor.nrVariables;
    }

    VariableDescriptor[] getCursorDescription(int i) throws SQLException {
        if (!isActive)
            throw Diagnostic.ClientCoreError(-3001);
        // i is 1-based, so its cache slot is i - 1.
        if (cursorVariableDescriptions != null && cursorVariableDescriptions[i - 1] != null)
            return cursorVariableDescriptions[i - 1];
        CodecGetDescribeCursor codecDescribeCursor = new CodecGetDescribeCursor(this);
        codecDescribeCursor.indexAsked = i;
        send(codecDescribeCursor);
        return codecDescribeCursor.descriptors;
    }

    VariableDescriptor[][] getAllCursorDescriptions() throws SQLException {
        // Gets the count first, then each description from 1 to the count, sending one request per
        // uncached entry.
        int i = getNrCursorDescriptions();
        VariableDescriptor[][] variableDescriptions = new VariableDescriptor[i][];
        try
        {
            for (int j = 0; j < i; j++)
                variableDescriptions[j] = getCursorDescription(j + 1);

            return variableDescriptions;
        }
        catch (Throwable throwable) { }
        return variableDescriptions;
    }
}
