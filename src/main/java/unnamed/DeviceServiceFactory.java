/*
 * Builds a DeviceSettings from six injected providers, asking each provider for a value on every
 * get call rather than keeping a built result.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class DeviceServiceFactory
        implements InstanceFactory
{
    public final Provider<SettingsStorage> settingsProvider;
    public final Provider<DeviceInfo> deviceProvider;
    public final Provider<Context> contextProvider;
    public final Provider<DeviceParams> paramsProvider;
    public final Provider<UserService> userProvider;
    public final Provider<GeoService> geoProvider;

    @Override
    public Object get() {
        // Provider order matches the DeviceSettings constructor: settings storage, device info,
        // context, params, user service, then geo service; whether each call yields a new or a
        // shared object depends on that provider.
        return new DeviceSettings(this.settingsProvider.get(), this.deviceProvider.get(), this.contextProvider.get(), this.paramsProvider.get(), this.userProvider.get(), this.geoProvider.get());
    }

    public DeviceServiceFactory(Provider<SettingsStorage> settingsProvider, Provider<DeviceInfo> deviceProvider, Provider<Context> contextProvider, Provider<DeviceParams> paramsProvider, Provider<UserService> userProvider, Provider<GeoService> geoProvider) {
        this.settingsProvider = settingsProvider;
        this.deviceProvider = deviceProvider;
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
        this.userProvider = userProvider;
        this.geoProvider = geoProvider;
    }
}
