/*
 * Routes each intercepted call either straight to the target or to the subclass's process. invoke
 * checks the off switch, then looks up a CurdCacheContext for the method and the target's runtime
 * class. The subclass's parseContext builds that context on first use, and a null result is cached
 * as the NULL sentinel so that method bypasses caching from then on. keyGenerator turns that
 * context and the call's first argument into a string key. configuration must be set, through the
 * constructor or setConfiguration, before subclasses or getAnnotations read it.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.KeyGenerator;
import com.lanrilix.cache.NirvanaCacheConfiguration;
import com.lanrilix.cache.exception.ClassDefinitionException;
import com.lanrilix.cache.exception.OperationNotFoundException;
import com.lanrilix.utils.StringUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aopalliance.intercept.MethodInvocation;

/**
 * 增删改查中间件。
 *
 */
public abstract class AbstractSwitchableCurdInterceptor
        implements CacheInterceptor {

    /**
     * 无参构造方法。
     */
    public AbstractSwitchableCurdInterceptor() {
    }

    /**
     * 传参构造方法。
     * @param configuration 配置信息。
     */
    public AbstractSwitchableCurdInterceptor(NirvanaCacheConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * 缓存上下文，缓存一些解析
     */
    private Map<ContextKey, CurdCacheContext> contextCache = new ConcurrentHashMap<>();

    protected NirvanaCacheConfiguration configuration;

    /**
     * 获取缓存结果的key。
     */
    private KeyGenerator keyGenerator = new KeyGenerator() {

        private static final String SEPARATOR = "-";

        @Override
        public Object generator(Class<?> targetClass, Method method, Object[] params) {
            CurdCacheContext context = getContext(method, targetClass);
            if (context == CurdCacheContext.NULL) {
                // Key generation is only valid for methods whose context was parsed successfully.
                throw new OperationNotFoundException("此目标上缓存行为为空。");
            }

            // 获取缓存上下文件的类定义，然后获取此类定义的详细缓存
            CacheClassDefinition definition = CacheClassDefinition.getDefinition(context.getClazz());

            String fieldName = context.getKeyProperty();
            if (!definition.hasField(fieldName)) {
                throw new ClassDefinitionException("类中字段不存在：" + fieldName);
            }

            String shortName = definition.getShortName();
            // A blank short name falls back to the fully qualified class name.
            String className = StringUtil.isBlank(shortName) ? context.getClazz().getName() : shortName;
            // Only the first argument takes part: with short name User, field id and first
            // argument 42, the key is "User-id-42". With no arguments this throws
            // ArrayIndexOutOfBoundsException, and with a null first argument it throws
            // NullPointerException.
            return className + SEPARATOR + fieldName + SEPARATOR + params[0].toString();
        }
    };

    /**
     * 所有缓存是否已经被关闭。
     * <p>false：表示没有关闭。
     */
    private volatile boolean off;

    /**
     * 关闭缓存操作。
     */
    public void switchOff() {
        // off is volatile, so a switch made on one thread is seen by calls on other threads.
        this.off = true;
    }

    /**
     * 启动缓存操作。
     */
    public void switchOn() {
        this.off = false;
    }

    /**
     * 判断缓存是否被关闭。
     */
    public boolean isOff() {
        return this.off;
    }

    /**
     * 调用方法时，对缓存的第一步操作。
     * <p>缓存关闭或者方法上没有缓存上下文时直接执行方法，否则执行缓存操作。
     * @param invocation 方法调用信息。
     */
    public Object invoke(MethodInvocation invocation)
            throws Throwable {
        // While switched off, the method runs without any context lookup or parsing.
        if (isOff()) {
            return invocation.proceed();
        }

        // Contexts are keyed by the concrete class of the target object, so the same method
        // reached through two different classes is parsed separately.
        CurdCacheContext context = getContext(invocation.getMethod(), invocation.getThis().getClass());
        if (context == CurdCacheContext.NULL) {
            // A method without cache context goes straight to the target; other methods keep
            // their caching.
            return invocation.proceed();
        } else {
            // process is reached only for methods whose context is not NULL.
            return process(invocation);
        }
    }

    /**
     * 执行操作。
     */
    abstract Object process(MethodInvocation invocation) throws Throwable;

    /**
     * 获取缓存key。
     * @param method 方法。
     * @param targetClass 目标类。
     * @param params 参数。
     */
    Object getCacheKey(Method method, Class<?> targetClass, Object[] params) {
        // Goes through the keyGenerator field, so the key is built as shown above.
        return this.keyGenerator.generator(targetClass, method, params);
    }

    /**
     * 获取方法相关的上下文中，在此上下文中注册了本方法需要用到的缓存值，
     * 对方法的会在第一次解析过程中缓存进去。
     * @param method 调用的目标方法。
     * @return 目标方法上下文。
     */
    protected final CurdCacheContext getContext(Method method, Class<?> targetClass) {
        // 组装key，从缓存中查询缓存，当缓存中不存在的时候会去解析方法。
        ContextKey contextKey = new ContextKey(method, targetClass);
        CurdCacheContext context = this.contextCache.get(contextKey);
        if (context == null) {
            // A missing entry is parsed here without a lock, so two threads may both parse the
            // same method; the later put replaces the earlier result.
            context = parseContext(method, targetClass);
            if (context == null) {
                // ConcurrentHashMap rejects null values, and storing the sentinel also records the
                // negative result so the method is not parsed again.
                context = CurdCacheContext.NULL;
            }
            this.contextCache.put(contextKey, context);
        }
        return context;
    }

    /**
     * 解析给定方法，从方法上读出用到的缓存配置信息。
     * @param method 方法。
     * @param targetClass 方法所处的类。
     * @return 上下文，包含解析后的缓存信息。
     */
    abstract CurdCacheContext parseContext(Method method, Class<?> targetClass);

    /**
     * 缓存上下文，这里是从项目中注解转换过来的更加方便计算机阅读的中间对象。
     */
    public static class CurdCacheContext {

        /**
         * Compared by identity in invoke and generator; its key property and class stay null.
         */
        public static final  CurdCacheContext NULL = new CurdCacheContext() {
        };

        /**
         * 根据哪个属性生成key。
         */
        private String keyProperty;

        /**
         * 缓存对象对应的实体类。
         */
        private Class<?> clazz;

        public Class<?> getClazz() {
            return clazz;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        public String getKeyProperty() {
            return keyProperty;
        }

        public void setKeyProperty(String keyProperty) {
            this.keyProperty = keyProperty;
        }
    }

    /**
     * 上下文使用的key。
     */
    private static class ContextKey {

        public ContextKey(Method method, Class<?> targetClass) {
            this.method = method;
            this.targetClass = targetClass;
        }

        private Method method;

        private Class<?> targetClass;

        public Method getMethod() {
            return method;
        }

        public void setMethod(Method method) {
            this.method = method;
        }

        public Class<?> getTargetClass() {
            return targetClass;
        }

        public void setTargetClass(Class<?> targetClass) {
            this.targetClass = targetClass;
        }

        /**
         * equals and hashCode both cover method and targetClass, so equal keys hash alike in
         * contextCache.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ContextKey that = (ContextKey) o;

            if (method != null ? !method.equals(that.method) : that.method != null) {
                return false;
            }
            return targetClass != null ? targetClass.equals(that.targetClass) : that.targetClass == null;

        }

        public int hashCode() {
            int result = method != null ? method.hashCode() : 0;
            result = 31 * result + (targetClass != null ? targetClass.hashCode() : 0);
            return result;
        }
    }

    public void setConfiguration(NirvanaCacheConfiguration configuration) {
        this.configuration = configuration;
    }
    /**
     * 获取注解，由配置中的注解来源查找。
     * @param method 方法。
     * @param targetClass 给定的带注解的类。
     * @param annotationClass 注解类型。
     * @return 方法对应的注解。
     */
    protected final <T extends Annotation> List<T> getAnnotations(Method method, Class<?> targetClass, Class<T> annotationClass) {
        // Delegates to the annotation source in configuration, so the configuration must be set
        // before this is called.
        return configuration.getAnnotationSource().getAnnotations(method, targetClass, annotationClass);
    }
}
