// XMLHttpRequest over the app's MyXMLHttpRequestHelper: each request is a native object from
// MyXMLHttpRequestHelper.create(id, pageUrl) (a WebXhr) that sends through the app's HTTP client.
// The app pushes the state with XMLHttpRequest._requests['<id>'].readyState = N (N = -1 on
// failure); this object then runs onreadystatechange, onload/onerror/onabort and onloadend.
(function (w) {
  var helper = w.MyXMLHttpRequestHelper;
  if (!helper || (w.XMLHttpRequest && w.XMLHttpRequest._requests)) return;
  var seq = 0;

  function X() {
    this._id = 'r' + (++seq) + '_' + new Date().getTime();
    this._native = helper.create(this._id, w.location.href);
    this._state = 0;
    this._failed = false;
    this._async = true;
    this._listeners = {};
    this.responseType = '';
    this.timeout = 0;
    this.withCredentials = false;
    this.onreadystatechange = this.onload = this.onerror = this.onabort = this.onloadend = null;
    X._requests[this._id] = this;
  }
  X._requests = {};
  X.UNSENT = 0; X.OPENED = 1; X.HEADERS_RECEIVED = 2; X.LOADING = 3; X.DONE = 4;

  function fire(x, type) {
    var ev = {type: type, target: x, currentTarget: x};
    var handler = x['on' + type];
    var list = (x._listeners[type] || []).slice();
    if (typeof handler === 'function') list.unshift(handler);
    for (var i = 0; i < list.length; i++) {
      try { list[i].call(x, ev); } catch (e) { w.retraceError ? w.retraceError(e) : console.error(e); }
    }
  }

  var p = X.prototype;
  Object.defineProperty(p, 'readyState', {
    get: function () { return this._state; },
    set: function (n) {
      if (n === -1) {
        this._failed = true;
        this._state = 4;
        fire(this, 'readystatechange');
        fire(this, 'error');
      } else {
        if (n === this._state && n !== 1) return;
        this._state = n;
        fire(this, 'readystatechange');
        if (n !== 4) return;
        fire(this, 'load');
      }
      fire(this, 'loadend');
      delete X._requests[this._id];
    }
  });
  Object.defineProperty(p, 'status', {get: function () {
    return this._failed || this._state < 2 ? 0 : this._native.getStatus();
  }});
  Object.defineProperty(p, 'statusText', {get: function () {
    return this._failed || this._state < 2 ? '' : this._native.getStatusText();
  }});
  Object.defineProperty(p, 'responseText', {get: function () {
    return this._failed || this._state < 3 ? '' : this._native.getResponseText();
  }});
  Object.defineProperty(p, 'response', {get: function () {
    var text = this.responseText;
    if (this.responseType === 'json') {
      try { return JSON.parse(text); } catch (e) { return null; }
    }
    return text;
  }});
  Object.defineProperty(p, 'responseXML', {get: function () {
    var type = this.getResponseHeader('Content-Type') || '';
    if (this._state < 4 || type.indexOf('xml') < 0) return null;
    return new DOMParser().parseFromString(this.responseText, 'application/xml');
  }});
  Object.defineProperty(p, 'responseURL', {get: function () { return this._native._url() || ''; }});

  p.open = function (method, url, async, user, password) {
    this._async = async !== false;
    this._failed = false;
    this._native.open(String(method), String(url), this._async, user || '', password || '');
    if (!this._async) this.readyState = this._native.getReadyState();
  };
  p.setRequestHeader = function (name, value) { this._native.setRequestHeader(String(name), String(value)); };
  p.overrideMimeType = function (type) { this._native.overrideMimeType(String(type)); };
  p.getResponseHeader = function (name) {
    if (this._state < 2) return null;
    var value = this._native.getResponseHeader(String(name));
    return value === '' ? null : value;
  };
  p.getAllResponseHeaders = function () { return this._state < 2 ? '' : this._native.getAllResponseHeaders(); };
  p.send = function (body) {
    X._requests[this._id] = this;
    if (body === undefined || body === null) this._native.send();
    else this._native.send(typeof body === 'string' ? body : String(body));
    // A synchronous request is done when send returns; its state pushes come later.
    if (!this._async) this.readyState = this._native.getReadyState();
  };
  p.abort = function () {
    this._native.abort();
    if (this._state === 0 || this._state === 4) return;
    this._state = 4;
    this._failed = true;
    fire(this, 'readystatechange');
    fire(this, 'abort');
    fire(this, 'loadend');
    delete X._requests[this._id];
  };
  p.addEventListener = function (type, fn) {
    (this._listeners[type] = this._listeners[type] || []).push(fn);
  };
  p.removeEventListener = function (type, fn) {
    var list = this._listeners[type] || [];
    var at = list.indexOf(fn);
    if (at >= 0) list.splice(at, 1);
  };

  w.XMLHttpRequest = X;
})(window);
