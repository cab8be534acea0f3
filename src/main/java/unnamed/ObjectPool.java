package unnamed;

/**
 * A public interface for object pool.
 *
 * 面向公众的对象池接口
 *
 * @param <T> 池中对象的类型
 */
public interface ObjectPool<T> {

    /**
     * Acquire a object from pool.
     *
     * 从对象池中获取到一个对象
     *
     * @return an object or null.
     */
    T acquire();

    /**
     * Release a object to pool.
     *
     * 把对象释放至对象池中
     *
     * @param instance object to release
     * @return <code>true</code> if object has been added to the pool,
     * <code>false</code> if not.
     */
    boolean release(T instance);
}
