/*
 * Tests the cache rules below the interceptors: JokeCacheManager's insert-only save and
 * version-checked put, how they behave when threads race on the same keys, and how a CacheObject's
 * status moves through overlapping operations and a refresh.
 */
package com.lanrilix.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrilix.cache.exception.DataExistedException;
import com.lanrilix.cache.exception.VersionConflictException;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CacheRulesTest {

    @Test
    public void jokeCacheManagerRejectsAnExistingKeyAndAStaleVersion() throws Exception {
        JokeCacheManager manager = new JokeCacheManager();
        manager.save("k", "a", 10);
        try {
            manager.save("k", "b", 10);
            fail();
        } catch (DataExistedException expected) {
        }
        // Version 0 matches the entry that save made, so the put succeeds and raises the version
        // to 1.
        manager.put("k", "b", 0, 10);
        assertEquals(1, manager.get("k").getVersion());
        try {
            // Reusing the now stale version 0 is rejected, and the value stays b.
            manager.put("k", "c", 0, 10);
            fail();
        } catch (VersionConflictException expected) {
        }
        assertEquals("b", manager.get("k").getData());
    }

    @Test
    public void concurrentWritesOfOneKeyLandOnce() throws Exception {
        final JokeCacheManager manager = new JokeCacheManager();
        final AtomicInteger saves = new AtomicInteger();
        Thread[] threads = new Thread[4];
        final CyclicBarrier keyReached = new CyclicBarrier(threads.length);
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 10000; i++) {
                    try {
                        // The barrier lines up all four threads on each key so their saves really
                        // race, and only one may win per key.
                        keyReached.await();
                        manager.save(i, i, 10);
                        saves.incrementAndGet();
                    } catch (DataExistedException | InterruptedException | BrokenBarrierException expected) {
                    }
                }
                for (int i = 0; i < 10000; i++) {
                    boolean written = false;
                    while (!written) {
                        DataWrapper counter = manager.get("n");
                        try {
                            // Optimistic increment: read the value and version, put the value plus
                            // one, and on a conflict read again and retry; a missing counter
                            // starts at 1 with version 0.
                            manager.put("n", counter == null ? 1 : (Integer) counter.getData() + 1,
                                    counter == null ? 0 : counter.getVersion(), 10);
                            written = true;
                        } catch (VersionConflictException retry) {
                        }
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // There are 10000 keys with exactly one successful save each, whichever thread won.
        assertEquals(10000, saves.get());
        // 4 threads times 10000 increments, with none lost to a race.
        assertEquals(40000, manager.get("n").getData());
    }

    @Test
    public void overlappingOperationsMakeAnObjectUncertainUntilRefreshed() {
        CacheObject object = CacheObject.normalObject("a");
        CurrentOperation first = new CurrentOperation(CurrentOperation.Operation.UPDATE);
        CurrentOperation second = new CurrentOperation(CurrentOperation.Operation.UPDATE);
        object.operationBegin(first);
        // With one operation in flight, the object is controllable.
        assertEquals(ObjectStatus.CONTROLLABLE, object.getStatus());
        object.operationBegin(second);
        object.operationSuccess(first, "b");
        object.operationSuccess(second, "c");
        // Two overlapping operations leave the object uncertain even after both succeed.
        assertEquals(ObjectStatus.UNCERTAIN, object.getStatus());
        assertTrue(object.needRefresh());
        // A refresh clears the uncertainty and installs the new value.
        object.refresh("d");
        assertEquals(ObjectStatus.COINCIDENT, object.getStatus());
        assertEquals("d", object.getValueWrapper().getValue());
    }
}
