package com.lanrilix.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrilix.cache.exception.DataExistedException;
import com.lanrilix.cache.exception.VersionConflictException;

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
        manager.put("k", "b", 0, 10);
        assertEquals(1, manager.get("k").getVersion());
        try {
            manager.put("k", "c", 0, 10);
            fail();
        } catch (VersionConflictException expected) {
        }
        assertEquals("b", manager.get("k").getData());
    }

    @Test
    public void overlappingOperationsMakeAnObjectUncertainUntilRefreshed() {
        CacheObject object = CacheObject.normalObject("a");
        CurrentOperation first = new CurrentOperation(CurrentOperation.Operation.UPDATE);
        CurrentOperation second = new CurrentOperation(CurrentOperation.Operation.UPDATE);
        object.operationBegin(first);
        assertEquals(ObjectStatus.CONTROLLABLE, object.getStatus());
        object.operationBegin(second);
        object.operationSuccess(first, "b");
        object.operationSuccess(second, "c");
        assertEquals(ObjectStatus.UNCERTAIN, object.getStatus());
        assertTrue(object.needRefresh());
        object.refresh("d");
        assertEquals(ObjectStatus.COINCIDENT, object.getStatus());
        assertEquals("d", object.getValueWrapper().getValue());
    }
}
