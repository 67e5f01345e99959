package unnamed;

import android.content.Context;

public final class DeviceServiceFactory
        implements InstanceFactory
{
    public final InstanceProvider<SettingsStorage> settingsProvider;
    public final InstanceProvider<DeviceInfo> deviceProvider;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<DeviceParams> paramsProvider;
    public final InstanceProvider<UserService> userProvider;
    public final InstanceProvider<GeoService> geoProvider;

    @Override
    public Object get() {
        return new DeviceSettings(this.settingsProvider.get(), this.deviceProvider.get(), this.contextProvider.get(), this.paramsProvider.get(), this.userProvider.get(), this.geoProvider.get());
    }

    public DeviceServiceFactory(InstanceProvider<SettingsStorage> settingsProvider, InstanceProvider<DeviceInfo> deviceProvider, InstanceProvider<Context> contextProvider, InstanceProvider<DeviceParams> paramsProvider, InstanceProvider<UserService> userProvider, InstanceProvider<GeoService> geoProvider) {
        this.settingsProvider = settingsProvider;
        this.deviceProvider = deviceProvider;
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
        this.userProvider = userProvider;
        this.geoProvider = geoProvider;
    }
}
