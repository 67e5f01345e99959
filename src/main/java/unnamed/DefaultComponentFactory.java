/*
 * Factory that returns a new DefaultComponent on each get call; SingletonHolder creates the shared
 * factory when it is first accessed.
 */
package unnamed;

public final class DefaultComponentFactory implements InstanceFactory {
	public static final class SingletonHolder {
		public static final DefaultComponentFactory INSTANCE = new DefaultComponentFactory();
	}

	@Override
	public Object get() {
		return new DefaultComponent();
	}
}
