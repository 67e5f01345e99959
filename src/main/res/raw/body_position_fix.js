// Injected into every portal page: portals place their screens from the top left corner of the
// box's screen, so the body gets no margin and starts at (0, 0).
(function (w) {
  w.addEventListener('DOMContentLoaded', function () {
    var s = document.body.style;
    s.margin = '0';
    s.left = '0';
    s.top = '0';
  });
})(window);
