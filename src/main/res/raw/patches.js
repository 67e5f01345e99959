// Injected last into every portal page: stb and gSTB are one box object, so a page finding
// either finds both.
(function (w) {
  if (w.stb && !w.gSTB) w.gSTB = w.stb;
  if (w.gSTB && !w.stb) w.stb = w.gSTB;
})(window);
