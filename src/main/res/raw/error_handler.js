// Injected first into every portal page (ScriptInjectingWebViewClient.buildScript): reports the
// page's uncaught errors, and retraceError(e), which the scripts the app evaluates call on a throw.
(function (w) {
  w.retraceError = function (e) {
    var text = e && e.stack ? e.stack : String(e);
    console.error('[portal] ' + text);
  };
  w.addEventListener('error', function (ev) {
    console.error('[portal] ' + ev.message + ' at ' + ev.filename + ':' + ev.lineno + ':' + ev.colno);
  });
})(window);
