/*
 * Starts a Java source file from stubs/ as a child process with the running JVM's own java
 * launcher. It blocks until the process prints a first line containing listening, and on close it
 * destroys the process and waits for it to exit.
 */
package com.lanrilix;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a stand-in from stubs/ as {@code java stubs/Name.java args}, waits for its first line, and stops it on close.
 */
public class StubProcess implements AutoCloseable {

    private final Process process;

    public StubProcess(String name, String... args) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/" + name + ".java"));
        command.addAll(Arrays.asList(args));
        // Merging stderr into stdout makes a startup error the line that is read and put in the
        // exception message.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) {
            process.destroy();
            throw new IllegalStateException(name + " did not start: " + line);
        }
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
