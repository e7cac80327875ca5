package fakechat.messenger.fakemessenger.fakechatconversation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts the people-service stand-in (stubs/people-service/PeopleService.java) on a free loopback
 * port, once per test JVM, points the app at it (system properties people.api and people.images,
 * read by ApiUtils) and stops it when the JVM exits.
 */
class PeopleServer {
    static synchronized void start() throws IOException {
        // Set means an earlier call in this JVM already started the service; a property set by
        // hand also skips the start.
        if (System.getProperty("people.api") != null) {
            return;
        }
        // Port 0 lets the service take a free port; the port it got comes back in its first output
        // line. Paths are relative to the working folder.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/people-service/PeopleService.java", "0", "stubs/people-service/people.txt")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Stops the child process when the JVM exits, so it does not outlive the tests.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // "PeopleService listening on http://127.0.0.1:<port>/"
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // Null when the process ends before printing a line.
        if (line == null) {
            throw new IOException("PeopleService did not start");
        }
        String root = line.substring(line.indexOf("http://"));
        System.setProperty("people.api", root);
        System.setProperty("people.images", root);
        System.out.println("People service stand-in at " + root);
    }
}
