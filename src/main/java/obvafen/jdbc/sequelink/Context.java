/*
 * Base for protocol contexts that send codec packets through LinkEngine and then turn server error
 * or warning flags into SQL exceptions or stored warnings. After each send, testAndGetDiagnostics
 * moves the flags to contextForDiagnostics, which defaults to this context. That context fetches
 * diagnostics with a get-diagnostic packet unless it already holds some. Errors are thrown as one
 * chained SQLException, and warnings are appended to the warnings chain until it is cleared.
 * Subclasses supply the cookie counter, the service name and deactivation.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;
import java.sql.SQLWarning;

abstract class Context
{
   Network network;
   boolean isActive;
   Context owner;
   Context contextForDiagnostics;

   int contextReference;
   int contextType;
   boolean hasServerError;
   boolean hasServerWarning;
   Diagnostic[] diagnostics;
   SQLWarning warnings;

   Transliteration translit;
   int sspVersion;

   abstract int getNewCookie();
   abstract int getLastCookie();
   abstract String getServiceName();
   abstract void deactivate() throws SQLException;

   final void intro() throws SQLException
   {
      if( !isActive ) throw Diagnostic.ClientCoreError(-3001);
   }

   final void clientCoreError( int errId ) throws SQLException
   {
      throw Diagnostic.ClientCoreError(errId);
   }

   final void sendDirect( CodecFullPacket codec ) throws SQLException
   {
      LinkEngine.sendDirect(this,codec);
      testAndGetDiagnostics();
   }

   void send( CodecChainedPacket codec ) throws SQLException
   {
      LinkEngine.send(this,codec);
      testAndGetDiagnostics();
   }

   final void testAndGetDiagnostics() throws SQLException
   {
      if( hasServerError || hasServerWarning )
      {
         // we take the caller context first.
         if( contextForDiagnostics == null ) contextForDiagnostics = this;
         // When the diagnostics belong to another context, the flags move there and are cleared
         // here, so this context does not report them again later.
         if( contextForDiagnostics != this )
         {
            contextForDiagnostics.hasServerError = hasServerError;
            contextForDiagnostics.hasServerWarning = hasServerWarning;
            hasServerError = hasServerWarning = false;
         }
         contextForDiagnostics.getDiagnostics();
      }
   }

   /**
    * Reached only with at least one flag set. A failed diagnostics request is swallowed: it
    * becomes client error -3007 only if a server error was pending, and otherwise the warning is
    * dropped.
    */
   private void getDiagnostics() throws SQLException
   {
      // We try an SSP_GetDiagnostic (if we don't already have got one)
      if( diagnostics == null )
      {
         CodecGetDiagnostic x2 = new CodecGetDiagnostic(this);
         x2.indexAsked = 0; // get all
         // The request goes through send, which itself ends in testAndGetDiagnostics, so the flags
         // are saved here and restored in finally to reflect the original call rather than the
         // diagnostics request.
         boolean hadServerWarning = hasServerWarning;
         boolean hadServerError = hasServerError;
         boolean hadSSPError = false;
         try {
            send(x2);
         }
         catch( SQLException e ) {
            hadSSPError = true;
         }
         finally {
            hasServerWarning = hadServerWarning;
            hasServerError = hadServerError;
         }
         if( hadSSPError ) // We forget everything. return.
         {
            if( hasServerError )
            {
               diagnostics = null;
               hasServerError = false;
               throw Diagnostic.ClientCoreError(-3007);
            }
            diagnostics = null;
            hasServerError = false;
            return;
         }
      }

      // With an error pending, the warnings in the same diagnostics are not stored; the whole list
      // becomes one chained exception, and the diagnostics and error flag are reset before it is
      // thrown.
      if( hasServerError )
      {
         SQLException sqle = cnvDiagnosticsToSQLException(diagnostics);
         diagnostics = null;
         hasServerError = false;
         throw sqle; // no warning allowed with an exception
      }

      // We store the warnings (we don't throw them)
      SQLWarning w = cnvDiagnosticsToSQLWarning(diagnostics);
      // Chaining with setNextWarning keeps earlier warnings, so repeated calls accumulate until
      // clearWarnings.
      if( warnings == null )
         warnings = w;
      else
         warnings.setNextWarning(w);
      diagnostics = null;
      hasServerWarning = false;
   }

   final boolean hasWarning()
   {
      return (warnings == null)?false:true;
   }

   final SQLWarning getWarnings()
   {
      return warnings;
   }

   final void clearWarnings()
   {
      warnings = null;
   }

   final void addWarnings( SQLWarning sqlw )
   {
      if( warnings == null ) warnings = sqlw;
      else warnings.setNextWarning(sqlw);
   }

   final void setInfo( SetSetting[] aset ) throws SQLException
   {
      if( !isActive ) throw Diagnostic.ClientCoreError(-3001);
      CodecSetSettings x = new CodecSetSettings(this);
      x.settings = aset;
      send(x);
   }

   final void getInfo( GetSetting[] aget ) throws SQLException
   {
      if( !isActive ) throw Diagnostic.ClientCoreError(-3001);
      CodecGetSettings x = new CodecGetSettings(this);
      x.settings = aget;
      send(x);
   }

   SQLWarning cnvDiagnosticsToSQLWarning( Diagnostic[] diags ) { return (SQLWarning)cnvDiagnostics(diags,true); }
   SQLException cnvDiagnosticsToSQLException( Diagnostic[] diags ) { return cnvDiagnostics(diags,false); }

   /**
    * Builds a chain in diagnostic order: the first entry is returned, and head tracks the tail to
    * which the next entry is linked. For d0, d1 and d2 the result is d0 -> d1 -> d2. An empty
    * array yields a single S1000 placeholder of the requested kind.
    */
   private SQLException cnvDiagnostics( Diagnostic[] diags, boolean asWarning )
   {
      SQLException sqle = null;
      int cnt = diags.length;

      if( cnt == 0 )
      {
         sqle = asWarning?new SQLWarning("Internal problem retrieving diagnostics","S1000"):new SQLException("Internal problem retrieving diagnostics","S1000");
         return sqle;
      }

      SQLException head = null;
      for( int i=0; i<cnt; i++ )
      {
         if( asWarning ) // SQLWarning
         {
            SQLWarning w = diags[i].toSQLWarning();
            if( i == 0 ) sqle = head = w;
            else ((SQLWarning)head).setNextWarning(w);
            head = w;
         }
         else // SQLException
         {
            SQLException e = diags[i].toSQLException();
            if( i == 0 ) sqle = head = e;
            else head.setNextException(e);
            head = e;
         }
      }

      return sqle;
   }
}
