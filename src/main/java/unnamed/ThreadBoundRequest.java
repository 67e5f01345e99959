package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

public abstract class ThreadBoundRequest<T>
{
	public final AbstractDao<T, ?> operation;
	public final InternalQueryDaoAccess<T> operationBuilder;
	public final String methodName;
	public final String[] args;
	public final Thread ownerThread;

	public ThreadBoundRequest(final AbstractDao<T, ?> operation, final String fname, final String[] args) {
		this.operation = operation;
		this.operationBuilder = new InternalQueryDaoAccess<T>(operation);
		this.methodName = fname;
		this.args = args;
		// Records the constructing thread, and assertOwnerThread rejects calls from any other one.
		this.ownerThread = Thread.currentThread();
	}

	/**
	 * Throws DaoException off the owner thread; each other thread needs its own instance.
	 */
	public void assertOwnerThread() {
		if (!(Thread.currentThread() == this.ownerThread)) {
			throw new DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
		}
	}
}
