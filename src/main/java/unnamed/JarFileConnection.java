/*
 * Handles jar: URLs by working out whether the part after "!/" names an entry or a directory
 * inside the jar, and by reporting last-modified times. connect() has to run first: it splits
 * urlText at "!/" into jarFileUrl and entryName and opens the JarFile through the base class's
 * connection. isDirectory() then scans that jar and records a positive result in resolved.
 * jarFile, jarEntry and jarFileOnDisk are always cleared together, by connect, by close, and by
 * isJarOpen once the base jarConnection is gone.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import lombok.val;

public class JarFileConnection extends UrlConnectionBase {
    public static final Logger LOG = LoggerProvider.getLogger(JarFileConnection.class);

    /**
     * Set only at the end of isDirectory() and never reset by close(), so a later call returns
     * true at once.
     */
    public boolean resolved;

    public File jarFileOnDisk;
    public JarFile jarFile;
    public JarEntry jarEntry;

    public String jarFileUrl;
    public String entryName;
    public boolean isDirectory;

    @Override
    public boolean isDirectory() {
        // Returns true once an earlier call found either a directory or an entry.
        if (resolved) return true;

        if (urlText.endsWith("!/")) {
            // Jar root: strip "jar:" and "!/" and check the jar file itself
            val fileUrlPart = urlText.substring(4, urlText.length() - 2);
            // For example "jar:file:/data/a.jar!/" yields "file:/data/a.jar", and the answer comes
            // from UrlResolver for that URL; any failure is logged and reported as false.
            try {
                return UrlResolver.resolve(fileUrlPart).isDirectory();
            } catch (Exception e) {
                LOG.error(e);
                return false;
            }
        }

        val alreadyOpen = isJarOpen();
        // connect() saw nothing after "!/", so the URL is the jar root; the flag records whether
        // the jar is open, and the call answers true.
        if (jarFileUrl != null && entryName == null) {
            isDirectory = alreadyOpen;
            return true;
        }

        JarFile resolvedJarFile;
        // Reuses the open jar when there is one; otherwise it opens jarFileUrl with the same
        // caching flag. A failure leaves null and skips the scan.
        if (alreadyOpen) {
            resolvedJarFile = jarFile;
        } else {
            try {
                URL jarFileUrl = new URL(this.jarFileUrl);

                JarURLConnection connection = (JarURLConnection) jarFileUrl.openConnection();
                connection.setUseCaches(useCaches);
                resolvedJarFile = connection.getJarFile();
            } catch (Exception exception) {
                LOG.error(exception);
                resolvedJarFile = null;
            }
        }

        if (resolvedJarFile != null) {
            // The scan is skipped when an earlier call already found the entry or a directory. It
            // matches in three ways: an exact name with backslashes turned into slashes; any entry
            // under a name ending in "/"; or an entry that continues the name with "/". For
            // entryName "res", "res/a.png" matches because charAt(3) is '/', but "resources.txt"
            // does not.
            if (jarEntry == null && !isDirectory) {
                val entries = resolvedJarFile.entries();
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement();
                    val entryName = entry.getName().replace('\\', '/');
                    if (entryName.equals(this.entryName)) {
                        jarEntry = entry;
                        isDirectory = this.entryName.endsWith("/");
                        break;
                    } else if (this.entryName.endsWith("/")) {
                        if (entryName.startsWith(this.entryName)) {
                            isDirectory = true;
                            break;
                        }
                    } else if (entryName.startsWith(this.entryName)
                            && entryName.length() > this.entryName.length()
                            && entryName.charAt(this.entryName.length()) == '/') {
                        isDirectory = true;
                        break;
                    }
                }
                // Appending "/" and rebuilding url lets later resolution treat the URL as a
                // directory; a malformed result is only logged.
                if (isDirectory && !urlText.endsWith("/")) {
                    urlText += "/";
                    try {
                        url = new URL(urlText);
                    } catch (MalformedURLException e) {
                        LOG.warn(e);
                    }
                }
            }
            // A jar opened only for this lookup, with caching off, is shared with nothing else.
            if (!alreadyOpen && !useCaches) {
                try {
                    resolvedJarFile.close();
                } catch (IOException e) {
                    LOG.warn(e);
                }
            }
        }

        resolved = isDirectory || jarEntry != null;
        return resolved;
    }

    public JarFileConnection(URL url, boolean useCaches) {
        super(url, useCaches);
    }

    @Override
    public long getLastModified() {
        // Gives -1 when no jar is open or no disk file is known. The isDirectory() call may run
        // the scan that sets jarEntry; the entry's own time is used when one was found, otherwise
        // the jar file's time.
        if (!isJarOpen() || jarFileOnDisk == null) return -1;
        if (isDirectory() && jarEntry != null) {
            return jarEntry.getTime();
        } else {
            return jarFileOnDisk.lastModified();
        }
    }

    @Override
    public synchronized void close() {
        jarEntry = null;
        jarFileOnDisk = null;
        // With caching on, the JarFile comes from the cache that JarURLConnection shares, so it is
        // left open; only the reference is dropped.
        if (!useCaches && jarFile != null) {
            try {
                LOG.debug("Closing JarFile " + jarFile.getName());
                jarFile.close();
            } catch (IOException e) {
                LOG.error(e);
            }
        }
        jarFile = null;
        super.close();
    }

    @Override
    public boolean isJarOpen() {
        try {
            // super.isJarOpen() is called for its effect on jarConnection, and its result is
            // ignored. Whatever it does or throws, a null jarConnection clears the jar fields, so
            // the answer depends on jarFile alone.
            super.isJarOpen();
        } finally {
            if (jarConnection == null) {
                jarEntry = null;
                jarFileOnDisk = null;
                jarFile = null;
            }
        }
        return jarFile != null;
    }

    @Override
    public synchronized void connect() throws IOException {
        jarConnection = (JarURLConnection) connection;
        jarEntry = null;
        jarFileOnDisk = null;
        jarFile = null;

        // For "jar:file:/x.jar!/a/b.txt", jarFileUrl becomes "jar:file:/x.jar!/" and entryName
        // becomes "a/b.txt"; an empty remainder becomes null to mark the jar root.
        int sep = urlText.indexOf("!/");
        jarFileUrl = urlText.substring(0, sep + 2);
        entryName = urlText.substring(sep + 2);
        if (entryName.length() == 0) entryName = null;

        jarFile = jarConnection.getJarFile();
        jarFileOnDisk = new File(jarFile.getName());
    }
}
