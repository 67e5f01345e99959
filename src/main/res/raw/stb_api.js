// Injected into every portal page: turns the box objects the app registers (stb, gSTB,
// stbPlayer0, stbWindowMgr, pvrManager, stbUPnP, ...) into plain JS objects. A Java method
//   GETTER_x / GETTER_JSON_x  becomes the readable property x (the JSON one parsed),
//   SETTER_x                  becomes the writable property x,
//   JSON_x                    becomes the method x returning the parsed JSON,
//   STUB_x and any other      becomes the method x as it is.
// Object arguments are sent as JSON text. stbPlayerManager.list[0] is stbPlayer0, on which the
// page sets onPlayStart, onPlayEnd, onPlayError, onContentInfo, onTracksInfo; the app calls them.
(function (w) {
  var NAMES = ['stb', 'gSTB', '$$__screen', 'stbWindowMgr', 'pvrManager', 'stbWebWindow',
    'stbDownloadManager', 'stbUpdate', 'timeShift', 'stbStorage', 'stbUPnP', 'stbPlayerManager',
    'epgManager', 'stbPlayer0', 'stbPlayerSurface0', 'stbBrowser', 'stbWebBrowserSurface0',
    'stbAudioSource0', 'stbNfs', 'stbDisplayManager', 'stbDisplay0', 'cookieManager'];

  function toArg(v) {
    return v !== null && typeof v === 'object' ? JSON.stringify(v) : v;
  }

  function parse(s) {
    if (typeof s !== 'string' || s === '') return s;
    try { return JSON.parse(s); } catch (e) { return s; }
  }

  function caller(nat, key, json) {
    return function () {
      var args = [];
      for (var i = 0; i < arguments.length; i++) args.push(toArg(arguments[i]));
      var result = nat[key].apply(nat, args);
      return json ? parse(result) : result;
    };
  }

  function wrap(nat) {
    var obj = {}, props = {}, m, key;
    function prop(name) { return props[name] || (props[name] = {}); }
    for (key in nat) {
      if (typeof nat[key] !== 'function') continue;
      if ((m = /^GETTER_JSON_(.+)$/.exec(key))) prop(m[1]).get = caller(nat, key, true);
      else if ((m = /^GETTER_(.+)$/.exec(key))) prop(m[1]).get = caller(nat, key, false);
      else if ((m = /^SETTER_(.+)$/.exec(key))) prop(m[1]).set = caller(nat, key, false);
      else if ((m = /^JSON_(.+)$/.exec(key))) obj[m[1]] = caller(nat, key, true);
      else if ((m = /^STUB_(.+)$/.exec(key))) obj[m[1]] = caller(nat, key, false);
      else if (!(key in obj)) obj[key] = caller(nat, key, false);
    }
    for (var name in props) {
      Object.defineProperty(obj, name, {
        get: props[name].get || function () { return undefined; },
        set: props[name].set || function () {},
        enumerable: true, configurable: true
      });
    }
    return obj;
  }

  var natives = [], wrappers = [];
  for (var i = 0; i < NAMES.length; i++) {
    var nat = w[NAMES[i]];
    if (!nat || nat.__stbWrapped) continue;
    var at = natives.indexOf(nat);
    if (at < 0) {
      natives.push(nat);
      wrappers.push(wrap(nat));
      at = natives.length - 1;
    }
    wrappers[at].__stbWrapped = true;
    try { w[NAMES[i]] = wrappers[at]; } catch (e) { console.log('stb_api: ' + NAMES[i] + ' stays native'); }
  }

  if (w.stbPlayer0) {
    if (!w.stbPlayerManager) w.stbPlayerManager = {};
    w.stbPlayerManager.list = [w.stbPlayer0];
  }
  // The app calls stbEvent.onEvent / onMessage / onBroadcastMessage when the page defines them.
  if (!w.stbEvent) w.stbEvent = {};
})(window);
