/*
 * Starts Quarkus with this class as the application entry point; run blocks until shutdown is
 * requested and then reports exit code zero.
 */
package eu.jaldato.cloudserver;

import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.QuarkusApplication;

public class Main implements QuarkusApplication {

    public static void main(String... args) {
        Quarkus.run(Main.class, args);
    }

    @Override
    public int run(String... args) {
        Quarkus.waitForExit();
        return 0;
    }
}
