package unnamed;

import android.webkit.WebView;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Recognising an HTML page by its first bytes and its charset by its meta tag; the proxy. */
public final class HtmlPatterns {

    /** The charset of a meta tag: group 2 is its name. */
    public static final Pattern CHARSET =
            Pattern.compile("<meta[^>]*?(charset)\\s*=\\s*[\"']?([A-Za-z0-9_\\-:.]+)", Pattern.CASE_INSENSITIVE);

    /** The start of an HTML page: markup opening after optional white space and byte-order mark. */
    public static final Pattern HTML_START =
            Pattern.compile("^\\W{0,3}\\s*<\\s*(!doctype|html|head|body|meta|title|script|link|style|!--).*",
                    Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final int SIGNATURE_LENGTH = 20;

    private HtmlPatterns() {
    }

    /** The first bytes of the stream as text; they stay in the stream. */
    public static String readSignature(PushbackInputStream in) throws IOException {
        byte[] head = new byte[SIGNATURE_LENGTH];
        int length = 0;
        int n;
        while (length < head.length && (n = in.read(head, length, head.length - length)) != -1) {
            length += n;
        }
        if (length > 0) {
            in.unread(head, 0, length);
        }
        return new String(head, 0, length, StandardCharsets.ISO_8859_1);
    }

    /** The charset the page names in a meta tag, else the given one. */
    public static String detectCharset(String page, String encoding) {
        Matcher matcher = CHARSET.matcher(page);
        return matcher.find() ? matcher.group(2) : encoding;
    }

    /** Sends the web view's traffic through the proxy, or directly when it is null. */
    public static void applyProxy(WebView view, ProxyAddress proxy, String exclude) {
        if (proxy == null) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            return;
        }
        System.setProperty("http.proxyHost", proxy.host);
        System.setProperty("http.proxyPort", String.valueOf(proxy.port));
        System.setProperty("https.proxyHost", proxy.host);
        System.setProperty("https.proxyPort", String.valueOf(proxy.port));
        if (exclude != null) {
            System.setProperty("http.nonProxyHosts", exclude.replace(",", "|"));
        }
    }
}
