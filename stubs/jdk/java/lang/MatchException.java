// Stand-in for JDK 21's java.lang.MatchException, which this build's JDK 17 lacks: the served Places
// SDK (6.0.2) names it in a switch's default branch (on Android, D8 supplies it). The build compiles
// it into target/java-base-patch and the tests' JVM patches it into java.base, so that the Places
// client's classes load under Robolectric.
package java.lang;

public final class MatchException extends RuntimeException {
    public MatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
