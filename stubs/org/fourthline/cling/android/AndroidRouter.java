/*
 * Sends searches from one UDP socket on a free local port, joined to no multicast group, and makes
 * HTTP calls itself. A receiver thread hands each readable reply to jUPnP's protocol factory.
 * Unlike Cling's router it runs no stream server, so only answers to its own searches reach it.
 */
package org.fourthline.cling.android;

import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.model.NetworkAddress;
import org.jupnp.model.message.IncomingDatagramMessage;
import org.jupnp.model.message.OutgoingDatagramMessage;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.protocol.ProtocolCreationException;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.protocol.ReceivingAsync;
import org.jupnp.transport.Router;
import org.jupnp.transport.RouterException;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.UpnpStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cling's AndroidRouter, for a control point: it sends jUPnP's datagrams (searches)
 * from one UDP socket and hands the answers that come back to jUPnP's protocols, and sends its
 * HTTP requests (descriptions, actions) with HttpURLConnection. It serves nothing. Searches go to
 * the SSDP multicast group, or to the address that the setting stbemu.upnp.ssdp (HOST:PORT) gives.
 */
public class AndroidRouter implements Router {

    private final UpnpServiceConfiguration configuration;
    private final ProtocolFactory protocolFactory;
    private DatagramSocket socket;

    public AndroidRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory) {
        this.configuration = configuration;
        this.protocolFactory = protocolFactory;
    }

    @Override
    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public ProtocolFactory getProtocolFactory() {
        return protocolFactory;
    }

    @Override
    public synchronized boolean enable() throws RouterException {
        if (socket != null) return false;
        try {
            socket = new DatagramSocket();
        } catch (IOException e) {
            throw new RouterException("Can't open the datagram socket", e);
        }
        DatagramSocket receiving = socket;
        Thread receiver = new Thread(() -> {
            byte[] buffer = new byte[8192];
            while (!receiving.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    receiving.receive(packet);
                    received(configuration.getDatagramProcessor().read(receiving.getLocalAddress(), packet));
                } catch (Exception e) {
                    // a closed socket ends the loop; an unreadable datagram is dropped
                }
            }
        }, "upnp-datagrams");
        receiver.setDaemon(true);
        receiver.start();
        return true;
    }

    @Override
    public synchronized boolean disable() {
        if (socket == null) return false;
        socket.close();
        socket = null;
        return true;
    }

    @Override
    public void shutdown() {
        disable();
    }

    @Override
    public synchronized boolean isEnabled() {
        return socket != null;
    }

    @Override
    public void handleStartFailure(InitializationException e) throws InitializationException {
        throw e;
    }

    @Override
    public List<NetworkAddress> getActiveStreamServers(InetAddress preferredAddress) {
        // Always empty, because no HTTP server runs here. Cling's router lists the addresses of
        // its stream servers instead.
        return Collections.emptyList();
    }

    @Override
    public void received(IncomingDatagramMessage message) {
        try {
            ReceivingAsync protocol = protocolFactory.createReceivingAsync(message);
            if (protocol != null) configuration.getAsyncProtocolExecutor().execute(protocol);
        } catch (ProtocolCreationException e) {
            // a message no protocol takes is dropped
        }
    }

    @Override
    public void received(UpnpStream stream) {
        configuration.getSyncProtocolExecutorService().execute(stream);
    }

    @Override
    public void send(OutgoingDatagramMessage message) throws RouterException {
        try {
            DatagramPacket packet = configuration.getDatagramProcessor().write(message);
            String ssdp = System.getProperty("stbemu.upnp.ssdp");
            if (ssdp != null && packet.getAddress().isMulticastAddress()) {
                int colon = ssdp.lastIndexOf(':');
                // Only multicast targets are redirected. A value such as HOST:1900 sends to HOST,
                // port 1900. A value without a colon fails in substring and comes out as a
                // RouterException.
                packet.setSocketAddress(new InetSocketAddress(ssdp.substring(0, colon), Integer.parseInt(ssdp.substring(colon + 1))));
            }
            socket.send(packet);
        } catch (IOException | RuntimeException e) {
            throw new RouterException("Can't send datagram: " + e, e);
        }
    }

    @Override
    public StreamResponseMessage send(StreamRequestMessage request) throws RouterException {
        try {
            HttpURLConnection connection = (HttpURLConnection) request.getUri().toURL().openConnection();
            connection.setRequestMethod(request.getOperation().getHttpMethodName());
            for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
                for (String value : header.getValue()) connection.addRequestProperty(header.getKey(), value);
            }
            if (request.hasBody()) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBodyBytes());
                }
            }
            int status = connection.getResponseCode();
            byte[] body;
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in == null ? new byte[0] : in.readAllBytes();
            }
            Map<String, List<String>> headers = new HashMap<>(connection.getHeaderFields());
            headers.remove(null);
            StreamResponseMessage response = new StreamResponseMessage(new UpnpResponse(status, connection.getResponseMessage()));
            response.setHeaders(new UpnpHeaders(headers));
            response.setBodyCharacters(body);
            return response;
        } catch (IOException e) {
            throw new RouterException("HTTP request failed: " + e, e);
        }
    }

    @Override
    public void broadcast(byte[] bytes) throws RouterException {
        // Always fails, while Cling's router sends the bytes to each network's broadcast address.
        throw new RouterException("This router does not broadcast");
    }
}
