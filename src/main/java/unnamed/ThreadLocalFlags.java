/*
 * Answers whether a flag is active; isActive always returns false.
 */
package unnamed;

public final class ThreadLocalFlags {

	static {
		new ThreadLocal<>();
	}

	public static boolean isActive() {
		return false;
	}
}
