/*
 * Wraps the single adapter in a one-element array for the composite observer's constructor.
 */
package unnamed;

import androidx.lifecycle.GeneratedAdapter;

/**
 * 只有一个生成的适配器时的观察者。
 */
public class SingleGeneratedAdapterObserver extends CompositeGeneratedAdaptersObserver {

    public SingleGeneratedAdapterObserver(GeneratedAdapter adapter) {
        super(new GeneratedAdapter[]{adapter});
    }
}
