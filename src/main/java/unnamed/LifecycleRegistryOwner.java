/*
 * Lifecycle owner whose getLifecycle is narrowed to return a LifecycleRegistry.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

@Deprecated
public interface LifecycleRegistryOwner extends LifecycleOwner
{

	LifecycleRegistry getLifecycle();
}
