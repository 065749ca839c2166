package com.example.villagerecruits;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.dedicated.ConsoleHost;

/** Starts the console host in-process in a working folder and types lines into it, as a user would. */
public final class Host {

    private Host() {}

    /** Runs the lines in a fresh server and returns all that was printed. */
    public static String run(Path workDir, String... lines) throws Exception {
        // System.out is swapped so that everything the host prints can be returned; it is restored
        // in finally even when start or a line throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            ConsoleHost host = ConsoleHost.start(workDir);
            for (String line : lines) host.line(line);
            // stop runs while output is still captured, so whatever it prints is returned too.
            host.stop();
        } finally {
            System.setOut(old);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // The captured output is echoed to the real stream so it still shows in the test log.
        old.print(printed);
        return printed;
    }

    /** Runs the lines in a working folder whose config/village_recruits-common.toml holds the given TOML. */
    public static String runWithConfig(Path workDir, String toml, String... lines) throws Exception {
        // The config file is written before run starts the host.
        Files.createDirectories(workDir.resolve("config"));
        Files.writeString(workDir.resolve("config/village_recruits-common.toml"), toml);
        return run(workDir, lines);
    }

    public static String run(String... lines) throws Exception {
        // Every caller of this overload shares the same working folder.
        return run(Path.of("target", "no-world"), lines);
    }
}
