/*
 * Base for a greenDAO request bound to the thread that created it, holding the DAO, its internal
 * access helper, the SQL text and its bound parameters.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

public abstract class ThreadBoundRequest<T>
{
	public final AbstractDao<T, ?> dao;
	public final InternalQueryDaoAccess<T> daoAccess;
	public final String sql;
	public final String[] parameters;
	/**
	 * Captured in the constructor; assertOwnerThread compares the current thread against it by
	 * identity.
	 */
	public final Thread ownerThread;

	public ThreadBoundRequest(final AbstractDao<T, ?> dao, final String sql, final String[] parameters) {
		this.dao = dao;
		this.daoAccess = new InternalQueryDaoAccess<T>(dao);
		this.sql = sql;
		this.parameters = parameters;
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
