// Stand-in host: the launcher. Starts the integrated server with the mod and the players named on the
// command line, then reads standard input: "<player> /<command>" runs a command, "tick <n>" runs n ticks.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws IOException {
        Host.start(args.length == 0 ? new String[] {"alice", "bob"} : args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(line.trim());
        }
    }

    public static void run(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] parts = line.split("\\s+", 2);
        if (parts[0].equals("tick")) {
            Host.tick(parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
        } else if (parts.length == 2 && parts[1].startsWith("/")) {
            Host.command(parts[0], parts[1]);
        } else {
            Host.print("[console] Unknown input: " + line);
        }
    }
}
