/*
 * Supplies the display_resolution field of a DeviceConfig, read again at each get call so that
 * later changes to the field show.
 */
package unnamed;

import java.util.function.Supplier;

public final class DisplayResolutionSupplier implements Supplier {
	public final DeviceConfig deviceInfo;

	@Override
	public final Object get() {
		return this.deviceInfo.display_resolution;
	}

	public DisplayResolutionSupplier(DeviceConfig deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
}
