// Injected when the profile asks for it: the video plays under the web view, so the page's own
// background colour is cleared to let it show through.
(function (w) {
  function clear() {
    document.documentElement.style.backgroundColor = 'transparent';
    if (document.body) document.body.style.backgroundColor = 'transparent';
  }
  w.addEventListener('DOMContentLoaded', clear);
  w.addEventListener('load', clear);
})(window);
