package unnamed;

public abstract class ThreadBoundRequest<T>
{
	public final EntityOperation<T, ?> operation;
	public final EntityOperationAccess<T> operationBuilder;
	public final String methodName;
	public final String[] args;
	public final Thread ownerThread;

	public ThreadBoundRequest(final EntityOperation<T, ?> operation, final String fname, final String[] args) {
		this.operation = operation;
		this.operationBuilder = new EntityOperationAccess<T>(operation);
		this.methodName = fname;
		this.args = args;
		// Records the constructing thread, and assertOwnerThread rejects calls from any other one.
		this.ownerThread = Thread.currentThread();
	}

	/**
	 * Throws OperationException off the owner thread; each other thread needs its own instance.
	 */
	public void assertOwnerThread() {
		if (!(Thread.currentThread() == this.ownerThread)) {
			throw new OperationException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
		}
	}
}
