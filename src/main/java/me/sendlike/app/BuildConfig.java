package me.sendlike.app;

/**
 * What Gradle's build would generate: the one value the code reads.
 */
public final class BuildConfig {
    public static final String FLAVOR = "";
}
