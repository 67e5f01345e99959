package stubs.remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for a remote-control app on another device: it reaches the app's remote-control
 * service (unnamed.RemoteControlService), gives the password, sends key presses and prints each
 * answer. Usage: java -cp target/classes stubs.remote.RemoteControlClient HOST PORT PASSWORD [KEY ...]
 */
public final class RemoteControlClient {

    private RemoteControlClient() {
    }

    public static void main(String[] args) throws IOException {
        String[] keys = Arrays.copyOfRange(args, 3, args.length);
        for (String answer : send(args[0], Integer.parseInt(args[1]), args[2], keys)) {
            System.out.println(answer);
        }
    }

    /** The service's answers: to the password, then to each key (none once the password is refused). */
    public static List<String> send(String host, int port, String password, String... keys) throws IOException {
        List<String> answers = new ArrayList<>();
        try (Socket socket = new Socket(host, port);
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            out.println(password);
            answers.add(in.readLine());
            if (!answers.get(0).startsWith("OK")) return answers;
            for (String key : keys) {
                out.println(key);
                answers.add(in.readLine());
            }
        }
        return answers;
    }
}
