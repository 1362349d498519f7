/*
 * Tests the annotation cache end to end. It uses a Spring context loaded from cache-example.xml
 * plus an extra badService bean, and calls UserService through its proxy. Tests tell a cache hit
 * from a method run by comparing the service's call counter before and after a read. They look at
 * entries directly under keys of the form user-id- followed by the id. Transactions are simulated
 * by opening Spring transaction synchronization by hand and firing completion with a chosen
 * status.
 */
package com.lanrilix.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrilix.cache.annotation.lifecircle.CacheCreate;
import com.lanrilix.cache.annotation.lifecircle.CacheRead;
import com.lanrilix.cache.exception.CacheAnnotationParseException;
import com.lanrilix.cache.exception.ClassDefinitionException;
import com.lanrilix.cache.exception.DataExistedException;
import com.lanrilix.cache.interceptor.CacheReadInterceptor;
import com.lanrilix.example.User;
import com.lanrilix.example.UserService;
import com.lanrilix.example.UserServiceImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionSynchronizationUtils;

/**
 * The annotation cache through the README example's wiring: JDK proxies made by the auto proxy creator.
 */
public class AnnotationCacheTest {

    private GenericXmlApplicationContext context;
    private UserService service;

    @Before
    public void setUp() {
        context = new GenericXmlApplicationContext();
        context.load("cache-example.xml");
        // Registered before refresh so it is proxied like the other beans and its malformed
        // annotations are reached through the interceptors.
        context.registerBeanDefinition("badService", new RootBeanDefinition(BadServiceImpl.class));
        context.refresh();
        service = context.getBean(UserService.class);
    }

    @After
    public void tearDown() {
        context.close();
    }

    /** Reads id, checks the name read and says whether the method body ran. */
    private boolean readRuns(long id, String expectedName) {
        int calls = service.getCalls();
        User user = service.read(id);
        assertEquals(expectedName, user == null ? null : user.getName());
        return service.getCalls() > calls;
    }

    private String cachedName(long id) {
        // Assumes the key is present; a missing key gives a null wrapper here and a
        // NullPointerException.
        CacheObject object = (CacheObject) context.getBean(CacheManager.class).get("user-id-" + id).getData();
        return ((User) object.getValueWrapper().getValue()).getName();
    }

    @Test
    public void createThenReadIsServedFromCache() {
        service.create(1L, "a");
        // The value written by create is read back without running the method.
        assertFalse(readRuns(1L, "a"));
        // Not created through the cache: the first read runs and caches, the second does not.
        assertTrue(readRuns(2L, null));
        assertFalse(readRuns(2L, null));
    }

    @Test
    public void updateWritesBackAndAFailedUpdateKeepsTheValue() {
        service.create(1L, "a");
        service.update(1L, "b");
        assertFalse(readRuns(1L, "b"));
        try {
            // A null name makes update throw, and this must not disturb the cached b.
            service.update(1L, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Still a cache hit that returns b, so the failed update did not leave the entry unusable.
        assertFalse(readRuns(1L, "b"));
    }

    @Test
    public void deleteLeavesANullValue() {
        service.create(1L, "a");
        service.delete(1L);
        // After delete, the entry holds a null value that is served from cache instead of
        // reloading.
        assertFalse(readRuns(1L, null));
    }

    @Test
    public void switchedOffCallsGoToTheMethod() {
        service.create(1L, "a");
        CacheReadInterceptor interceptor = context.getBean(CacheReadInterceptor.class);
        interceptor.switchOff();
        // While the interceptor is switched off, the read goes straight to the method.
        assertTrue(readRuns(1L, "a"));
        interceptor.switchOn();
        assertFalse(readRuns(1L, "a"));

        // A method without cache annotations, reached through the interceptor, leaves caching on.
        ProxyFactory factory = new ProxyFactory(new UserServiceImpl());
        // The same interceptor bean is reused as advice on a plain proxy outside the XML wiring.
        factory.addAdvice(interceptor);
        ((UserService) factory.getProxy()).getCalls();
        assertFalse(readRuns(1L, "a"));
    }

    @Test
    public void writesInATransactionWaitForItsCompletion() {
        service.create(1L, "a");
        updateInTransaction("b", TransactionSynchronization.STATUS_COMMITTED);
        // The committed update shows b only after completion has fired.
        assertEquals("b", cachedName(1L));
        updateInTransaction("c", TransactionSynchronization.STATUS_ROLLED_BACK);
        // The rolled-back update to c leaves the cache on b, and reads still hit.
        assertFalse(readRuns(1L, "b"));
    }

    private void updateInTransaction(String name, int status) {
        String before = cachedName(1L);
        // Synchronization opened by hand makes the interceptor defer its write as if a transaction
        // were active.
        TransactionSynchronizationManager.initSynchronization();
        try {
            service.update(1L, name);
            // Before completion fires, the cache still holds the old name.
            assertEquals(before, cachedName(1L));
            // Fires afterCompletion on the registered synchronizations, which is where the
            // deferred cache writes happen.
            TransactionSynchronizationUtils.invokeAfterCompletion(
                    TransactionSynchronizationManager.getSynchronizations(), status);
        } finally {
            // Clearing in finally keeps the thread-bound synchronization from leaking into later
            // tests.
            TransactionSynchronizationManager.clearSynchronization();
        }
    }

    @Test
    public void aReadRefreshesAnEntryLeftUncertainByOverlappingUpdates() {
        service.create(1L, "a");
        TransactionSynchronizationManager.initSynchronization();
        service.update(1L, "b");
        List<TransactionSynchronization> pending = TransactionSynchronizationManager.getSynchronizations();
        // Clearing here lets the next update run at once, while the first update's completion is
        // still held back.
        TransactionSynchronizationManager.clearSynchronization();
        service.update(1L, "c");
        TransactionSynchronizationUtils.invokeAfterCompletion(pending, TransactionSynchronization.STATUS_COMMITTED);
        // The overlapping edits leave the entry uncertain, so this read runs the method and
        // refreshes the entry; the next read is a hit.
        assertTrue(readRuns(1L, "c"));
        assertFalse(readRuns(1L, "c"));
    }

    @Test
    public void endlessVersionConflictsStopAtTheRetryLimit() {
        final AtomicInteger attempts = new AtomicInteger();
        // Every save fails with DataExistedException, so the edit flow keeps retrying.
        context.getBean(NirvanaCacheConfiguration.class).setCacheManager(new JokeCacheManager() {
            @Override
            public int save(Object key, Object value, int expiredTime) throws DataExistedException {
                attempts.incrementAndGet();
                throw new DataExistedException();
            }
        });
        int calls = service.getCalls();
        try {
            service.update(1L, "b");
            fail();
        } catch (RuntimeException expected) {
        }
        // Four save attempts means one first try and three retries.
        assertEquals(4, attempts.get());
        // The method body never ran, because the edit gave up before calling it.
        assertEquals(calls, service.getCalls());
    }

    @Test
    public void anEntryThatExpiresBeforeTheMethodReturnsIsLeftToTheNextRead() {
        // New entries expire at once.
        context.getBean(NirvanaCacheConfiguration.class).setCacheManager(new JokeCacheManager() {
            @Override
            public int save(Object key, Object value, int expiredTime) {
                return 0;
            }
        });
        service.update(1L, "b");
        try {
            service.update(1L, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Nothing was kept in the cache, so the read runs the method and gets b from the service.
        assertTrue(readRuns(1L, "b"));
    }

    @Test
    public void malformedAnnotationsAreRefused() {
        BadService bad = context.getBean(BadService.class);
        try {
            // String is declared as the entity class here, and the call must fail with an
            // annotation parse error.
            bad.createString(1L);
            fail();
        } catch (CacheAnnotationParseException expected) {
        }
        try {
            // The key property nickname is expected to be missing from User, so the class
            // definition check refuses it.
            bad.readByUnknownProperty(1L);
            fail();
        } catch (ClassDefinitionException expected) {
        }
    }

    public interface BadService {
        User createString(Long id);

        User readByUnknownProperty(Long id);
    }

    /**
     * Registered as badService in setUp; its methods return plain users and are only there to
     * carry the malformed annotations.
     */
    public static class BadServiceImpl implements BadService {
        @Override
        @CacheCreate(keyProperty = "id", clazz = String.class)
        public User createString(Long id) {
            return new User(id, "a");
        }

        @Override
        @CacheRead(keyProperty = "nickname")
        public User readByUnknownProperty(Long id) {
            return new User(id, "a");
        }
    }
}
