/*
 * Checks XCache in two ways. First as the Spring cache behind Cacheable and CacheEvict on a book
 * service wired from xcache-test.xml. Then directly over a JokeCacheManager whose get and evict
 * can be made to throw, which mimics the cache service being down.
 */
package com.lanrilix.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.springframework.cache.Cache;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class XCacheTest {

    @Test
    public void springCachesAndEvictsThroughXCache() {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("xcache-test.xml");
        try {
            BookService books = context.getBean(BookService.class);
            books.find("isbn");
            books.find("isbn");
            // The second find is a hit, so the body ran only once.
            assertEquals(1, books.getCalls());
            books.remove("isbn");
            books.find("isbn");
            // Evicting isbn forces the next find to run the body again.
            assertEquals(2, books.getCalls());
        } finally {
            context.close();
        }
    }

    @Test
    public void keepsWorkingWhileTheServiceIsDownAndCatchesUpOnItsHeartbeat() throws InterruptedException {
        final AtomicBoolean down = new AtomicBoolean();
        JokeCacheManager manager = new JokeCacheManager() {
            @Override
            public DataWrapper get(Object key) {
                if (down.get()) {
                    throw new IllegalStateException("cache service down");
                }
                return super.get(key);
            }

            @Override
            public void evict(Object key) {
                if (down.get()) {
                    throw new IllegalStateException("cache service down");
                }
                super.evict(key);
            }
        };
        XCache cache = new XCache("books", manager);
        cache.put("stale", "old");
        cache.put("kept", "value");

        down.set(true);
        // While the service is down, get returns null instead of throwing, so callers fall back to
        // the method.
        assertNull(cache.get("kept"));
        cache.evict("stale");
        down.set(false);
        assertNotNull("queued, not yet evicted", manager.get("stale"));

        Cache.ValueWrapper kept = null;
        // Polls up to 50 times at 100 ms, about five seconds, for XCache to notice recovery and
        // serve hits again.
        for (int i = 0; i < 50 && kept == null; i++) {
            Thread.sleep(100);
            kept = cache.get("kept");
        }
        assertEquals("value", kept.get());
        // The eviction that failed while down was carried out after recovery.
        assertNull(manager.get("stale"));
    }

    public interface BookService {
        String find(String isbn);

        void remove(String isbn);

        int getCalls();
    }

    public static class BookServiceImpl implements BookService {
        /**
         * Counts body runs so the test can tell hits from misses.
         */
        private int calls;

        @Override
        @Cacheable("books")
        public String find(String isbn) {
            calls++;
            return "book " + isbn;
        }

        /**
         * The empty body is intended: only the CacheEvict advice matters.
         */
        @Override
        @CacheEvict("books")
        public void remove(String isbn) {
        }

        @Override
        public int getCalls() {
            return calls;
        }
    }
}
