/*
 * Callback set taking a StateChangeEvent for open, change and close notifications.
 */
package unnamed;

import java.util.EventListener;

public interface StateChangeListener extends EventListener
{
	void onChanged(final StateChangeEvent event);

	void onClosed(final StateChangeEvent event);

	void onOpened(final StateChangeEvent event);

}
