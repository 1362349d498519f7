package com.lanrilix.fdfs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanrilix.StubProcess;
import com.lanrilix.utils.ClasspathPropertiesHelper;

import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

public class FastDFSTest {

    @Test
    public void savesFilesThroughTheStandInServer() throws Exception {
        ClasspathPropertiesHelper conf = new ClasspathPropertiesHelper("fdfs_client.conf");
        String port = conf.getProperty("tracker_server").split(":")[1];
        String prefix = conf.getProperty("url.prefix");
        Path folder = Files.createTempDirectory("fdfs");
        byte[] first = "first file".getBytes(StandardCharsets.UTF_8);
        byte[] second = "second file".getBytes(StandardCharsets.UTF_8);
        try (StubProcess server = new StubProcess("FastDfsServer", port, folder.toString())) {
            FastDFS fastDFS = new FastDFS();
            String firstUrl = fastDFS.saveFile(first, "txt");
            String secondUrl = fastDFS.saveFile(new MockMultipartFile("file", second), "txt");

            assertNotEquals(firstUrl, secondUrl);
            assertTrue(firstUrl.startsWith(prefix) && secondUrl.startsWith(prefix));
            assertArrayEquals(first, Files.readAllBytes(folder.resolve(firstUrl.substring(prefix.length()))));
            assertArrayEquals(second, Files.readAllBytes(folder.resolve(secondUrl.substring(prefix.length()))));

            // An instance holds no tracker connection between uploads.
            UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            // The cast to UnixOperatingSystemMXBean works only on Unix-like JVMs; elsewhere it
            // throws ClassCastException.
            long open = os.getOpenFileDescriptorCount();
            for (int i = 0; i < 10; i++) {
                new FastDFS();
            }
            // The slack of five allows for unrelated descriptors opened meanwhile, while ten
            // instances each keeping a connection open would go past it.
            assertTrue(os.getOpenFileDescriptorCount() < open + 5);
        }
    }
}
