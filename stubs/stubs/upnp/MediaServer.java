/*
 * Builds the device and service model from media-server.tsv once, in the private constructor;
 * start() then runs the HTTP server and a daemon thread that loops over SSDP datagrams until
 * stop() closes the socket. start() and stop() share the single running instance under the class
 * lock, so a second start() reuses it and returns the same port.
 */
package stubs.upnp;

import static stubs.portal.PortalServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.binding.xml.UDA10DeviceDescriptorBinderImpl;
import org.jupnp.binding.xml.UDA10ServiceDescriptorBinderImpl;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.Namespace;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.profile.RemoteClientInfo;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.container.StorageFolder;
import org.jupnp.support.model.item.MusicTrack;
import org.jupnp.util.MimeType;
import org.w3c.dom.Document;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import stubs.portal.PortalData;
import stubs.portal.PortalServer;

/**
 * Stands in for a UPnP media server on the network: on 127.0.0.1 it answers the SSDP searches
 * sent to its UDP port with the address of its device description, and serves over HTTP that
 * description and its ContentDirectory service's (written by jUPnP from its model), the Browse
 * action (a folder's children, a page of them, or an object's own metadata, computed from
 * media-server.tsv and written as DIDL-Lite by jUPnP; an unknown object is UPnP error 701) and
 * each item's stream (a WAV tone).
 *
 * <p>Start it with {@link #start()}, which gives the "127.0.0.1:PORT" to send searches to (the
 * app's UPnP service takes it from the setting stbemu.upnp.ssdp), and {@link #stop()}.
 */
public final class MediaServer {

    private static MediaServer running;

    /** A folder or item of the data file. */
    private static final class Entry {
        final String kind, id, parentId, title;
        final int toneHz, seconds;

        Entry(String[] f) {
            kind = f[0];
            id = f[1];
            parentId = f[2];
            title = f[3];
            toneHz = f.length > 4 ? Integer.parseInt(f[4]) : 0;
            seconds = f.length > 5 ? Integer.parseInt(f[5]) : 0;
        }
    }

    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final Namespace namespace = new Namespace("");
    private final LocalDevice device;
    private final LocalService<?> directory;
    private final HttpServer http;
    private final DatagramSocket ssdp;
    private final String base;

    private MediaServer() throws Exception {
        String name = null, udn = null;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                MediaServer.class.getResourceAsStream("media-server.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                if (f[0].equals("server")) {
                    name = f[1];
                    udn = f[2];
                } else {
                    entries.put(f[1], new Entry(f));
                }
            }
        }
        directory = new AnnotationLocalServiceBinder().read(AbstractContentDirectoryService.class);
        device = new LocalDevice(new DeviceIdentity(new UDN(udn)), new UDADeviceType("MediaServer", 1),
                new DeviceDetails(name), directory);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = PortalServer.loopbackServer(0, "media-server-stand-in", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        ssdp = new DatagramSocket(0, loopback);
    }

    /** Starts the stand-in (once per process) and gives the address its searches go to. */
    public static synchronized String start() throws Exception {
        if (running == null) {
            MediaServer s = new MediaServer();
            s.http.start();
            Thread t = new Thread(s::answerSearches, "media-server-ssdp");
            t.setDaemon(true);
            t.start();
            running = s;
        }
        return "127.0.0.1:" + running.ssdp.getLocalPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.ssdp.close();
            running = null;
        }
    }

    /** Answers each M-SEARCH for all, the root device, this device, its type or its service's type. */
    private void answerSearches() {
        String uuid = device.getIdentity().getUdn().toString();
        String[] targets = {"upnp:rootdevice", uuid, device.getType().toString(), directory.getServiceType().toString()};
        byte[] buffer = new byte[4096];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // The MX header is never read, so answers go out at once, where the UPnP device
                // architecture has a device wait a random delay of up to MX seconds.
                if (!request.startsWith("M-SEARCH")) continue;
                String st = header(request, "ST");
                for (String target : targets) {
                    if (!target.equals(st) && !"ssdp:all".equals(st)) continue;
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                            + "LOCATION: " + base + namespace.getDescriptorPath(device) + "\r\n"
                            + "SERVER: Linux/1.0 UPnP/1.0 stand-in/1.0\r\nST: " + target + "\r\n"
                            + "USN: " + (target.equals(uuid) ? uuid : uuid + "::" + target) + "\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed, or the searcher went away
            }
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals(namespace.getDescriptorPath(device).getPath())) {
                send(ex, 200, "text/xml; charset=\"utf-8\"", new UDA10DeviceDescriptorBinderImpl()
                        .generate(device, new RemoteClientInfo(), namespace).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(namespace.getDescriptorPath(directory).getPath())) {
                send(ex, 200, "text/xml; charset=\"utf-8\"",
                        new UDA10ServiceDescriptorBinderImpl().generate(directory).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(namespace.getControlPath(directory).getPath()) && "POST".equals(ex.getRequestMethod())) {
                browse(ex);
            } else if (path.startsWith("/media/") && entries.containsKey(path.substring(7).replace(".wav", ""))) {
                Entry item = entries.get(path.substring(7).replace(".wav", ""));
                send(ex, 200, "audio/wav", PortalData.toneWav(item.toneHz, item.seconds));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The ContentDirectory Browse action: the children of a folder, or one object's metadata. */
    private void browse(HttpExchange ex) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document request = factory.newDocumentBuilder().parse(ex.getRequestBody());
        // Filter and SortCriteria, which the ContentDirectory Browse action also takes, are never
        // read: every property jUPnP writes is returned, and children keep the data file's order.
        String id = argument(request, "ObjectID");
        boolean children = "BrowseDirectChildren".equals(argument(request, "BrowseFlag"));
        int start = Integer.parseInt(argument(request, "StartingIndex"));
        int count = Integer.parseInt(argument(request, "RequestedCount"));
        if (!id.equals("0") && !entries.containsKey(id)) {
            send(ex, 500, "text/xml; charset=\"utf-8\"", envelope("<s:Fault><faultcode>s:Client</faultcode>"
                    + "<faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\">"
                    + "<errorCode>701</errorCode><errorDescription>No such object</errorDescription></UPnPError></detail></s:Fault>"));
            return;
        }
        List<Entry> matches = new ArrayList<>();
        if (children) {
            for (Entry e : entries.values()) if (e.parentId.equals(id)) matches.add(e);
        } else if (!id.equals("0")) {
            matches.add(entries.get(id));
        }
        DIDLContent didl = new DIDLContent();
        int end = count == 0 ? matches.size() : Math.min(matches.size(), start + count);
        for (Entry e : matches.subList(Math.min(start, end), end)) {
            if (e.kind.equals("folder")) {
                didl.addContainer(new StorageFolder(e.id, e.parentId, e.title, null, childCount(e.id), null));
            } else {
                byte[] wav = PortalData.toneWav(e.toneHz, e.seconds);
                Res res = new Res(new MimeType("audio", "wav"), (long) wav.length, ModelUtil.toTimeString(e.seconds), 8000L,
                        base + "/media/" + e.id + ".wav");
                res.setSampleFrequency(8000L);
                res.setBitsPerSample(8L);
                res.setNrAudioChannels(1L);
                didl.addItem(new MusicTrack(e.id, e.parentId, e.title, null, null, (String) null, res));
            }
        }
        if (!children && id.equals("0")) {
            didl.addContainer(new StorageFolder("0", "-1", "Root", null, childCount("0"), null));
        }
        String result = new DIDLParser().generate(didl);
        int returned = didl.getContainers().size() + didl.getItems().size();
        send(ex, 200, "text/xml; charset=\"utf-8\"", envelope("<u:BrowseResponse xmlns:u=\""
                + directory.getServiceType() + "\"><Result>" + escape(result) + "</Result><NumberReturned>" + returned
                + "</NumberReturned><TotalMatches>" + (children ? matches.size() : 1) + "</TotalMatches><UpdateID>1</UpdateID></u:BrowseResponse>"));
    }

    private int childCount(String id) {
        int n = 0;
        for (Entry e : entries.values()) if (e.parentId.equals(id)) n++;
        return n;
    }

    private static String argument(Document request, String name) {
        return request.getElementsByTagNameNS("*", name).item(0).getTextContent().trim();
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
