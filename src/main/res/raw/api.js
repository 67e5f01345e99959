// Injected into every portal page: window.stb_injector.fireEvent(e), which the app calls for a
// remote or keyboard key. e is a key name (BTN_OK, BTN_UP, ...) or a key as JSON text such as
// {"keyCode":13,"charCode":0,"shift":false,"alt":false,"ctrl":false} (also keyCode/which/
// charCode with altKey/ctrlKey/shiftKey). The page gets keydown (keypress when there is a
// character) and keyup with the key codes MAG portals read: keyCode, plus shift or alt.
(function (w) {
  var S = 'shift', A = 'alt';
  var KEYS = {
    BTN_BACK: [8], BTN_OK: [13], BTN_EXIT: [27], BTN_PG_UP: [33], BTN_PG_DOWN: [34],
    BTN_LEFT: [37], BTN_UP: [38], BTN_RIGHT: [39], BTN_DOWN: [40],
    BTN_CHANNEL_PLUS: [9], BTN_CHANNEL_MINUS: [9, S],
    BTN_VIDEO_NEXT: [9], BTN_VIDEO_PREVIOUS: [9, S],
    BTN_RED: [112], BTN_GREEN: [113], BTN_YELLOW: [114], BTN_BLUE: [115],
    BTN_VIDEO_REWIND: [66, A], BTN_VIDEO_FORWARD: [70, A], BTN_VIDEO_PLAY_PAUSE: [82, A],
    BTN_VIDEO_STOP: [83, A], BTN_POWER: [85, A], BTN_INFO: [89, A], BTN_VOLUME_UP: [107, A],
    BTN_VOLUME_DOWN: [109, A], BTN_REFRESH: [116, A], BTN_FRAME: [117, A],
    BTN_ASPECT_RATIO: [117, A], BTN_EPG: [119, A], BTN_SETUP: [120, A], BTN_TV: [121, A],
    BTN_MENU: [122, A], BTN_APP: [123, A], BTN_MUTE: [192, A]
  };
  for (var d = 0; d <= 9; d++) KEYS['BTN_' + d] = [48 + d];

  function describe(e) {
    if (typeof e === 'string' && e.charAt(0) === '{') {
      var o;
      try { o = JSON.parse(e); } catch (err) { o = new Function('return ' + e)(); }
      var code = o.keyCode || o.which || 0;
      return {keyCode: code, charCode: o.charCode || 0, shiftKey: !!(o.shift || o.shiftKey),
              altKey: !!(o.alt || o.altKey), ctrlKey: !!(o.ctrl || o.ctrlKey)};
    }
    var k = KEYS[e];
    if (!k) return null;
    return {keyCode: k[0], charCode: 0, shiftKey: k[1] === S, altKey: k[1] === A, ctrlKey: false};
  }

  function force(ev, name, value) {
    if (ev[name] !== value) {
      try { Object.defineProperty(ev, name, {get: function () { return value; }}); } catch (e) {}
    }
  }

  function send(target, type, k) {
    var code = type === 'keypress' ? k.charCode : k.keyCode;
    var ev;
    try {
      ev = new KeyboardEvent(type, {bubbles: true, cancelable: true, keyCode: code, which: code,
        charCode: type === 'keypress' ? k.charCode : 0, shiftKey: k.shiftKey, altKey: k.altKey,
        ctrlKey: k.ctrlKey});
    } catch (e) {
      ev = document.createEvent('Event');
      ev.initEvent(type, true, true);
    }
    force(ev, 'keyCode', code);
    force(ev, 'which', code);
    force(ev, 'charCode', type === 'keypress' ? k.charCode : 0);
    force(ev, 'shiftKey', k.shiftKey);
    force(ev, 'altKey', k.altKey);
    force(ev, 'ctrlKey', k.ctrlKey);
    return target.dispatchEvent(ev);
  }

  // A synthetic key does not edit a text field, so a character or backspace the page left alone
  // is applied to the focused field here.
  function edit(field, k) {
    if (!field || !/^(INPUT|TEXTAREA)$/.test(field.tagName) || typeof field.selectionStart !== 'number') return;
    var v = field.value, s = field.selectionStart, e = field.selectionEnd;
    if (k.charCode > 0) {
      field.value = v.slice(0, s) + String.fromCharCode(k.charCode) + v.slice(e);
      field.selectionStart = field.selectionEnd = s + 1;
    } else if (k.keyCode === 8 && (s > 0 || e > s)) {
      var from = e > s ? s : s - 1;
      field.value = v.slice(0, from) + v.slice(e);
      field.selectionStart = field.selectionEnd = from;
    } else {
      return;
    }
    send(field, 'input', k);
  }

  w.stb_injector = {
    fireEvent: function (e) {
      var k = describe(e);
      if (!k) { console.log('stb_injector: unknown key ' + e); return; }
      var target = document.activeElement || document.body || document;
      var go = send(target, 'keydown', k);
      if (go && k.charCode > 0) go = send(target, 'keypress', k);
      if (go) edit(target, k);
      send(target, 'keyup', k);
    }
  };
})(window);
