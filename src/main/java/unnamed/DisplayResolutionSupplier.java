package unnamed;

public final class DisplayResolutionSupplier implements Supplier {
	public final StbProfile deviceInfo;

	@Override
	public final Object get() {
		return this.deviceInfo.display_resolution;
	}

	public DisplayResolutionSupplier(StbProfile deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
}
