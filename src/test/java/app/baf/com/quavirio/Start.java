package app.baf.com.quavirio;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The README's start command (mvn -q -B test-compile exec:exec@start): runs LaunchApp, which starts
 * the backend stand-in and the app from its launcher under Robolectric. Not a test: surefire's
 * name patterns skip both classes.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> {
            System.out.println(f.getTestHeader() + ": " + f.getMessage());
            System.out.println(f.getTrace());
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
