/*
 * Holds a device and app description as twelve public final fields and gives it value semantics.
 * The constructor copies each argument into its field, equals compares the fields pairwise,
 * hashCode mixes the same fields in the same order, and toString prints them in declaration order.
 * Any field may be null: equals, hashCode and toString each handle null per field, so two
 * instances with nulls in the same places still compare equal.
 */
package unnamed;

public final class AndroidClientInfo extends AbstractAndroidClientInfo {
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Assigns each argument to the field of the same name; marker is not kept on the instance.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product,
                      String osBuild, String manufacturer, String fingerprint, String locale, String country,
                      String mccMnc, String applicationBuild, Marker marker) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof AbstractAndroidClientInfo)) return false;
        AbstractAndroidClientInfo that = (AbstractAndroidClientInfo)o;
        return (sdkVersion == null ? ((AndroidClientInfo) that).sdkVersion == null : sdkVersion.equals(((AndroidClientInfo) that).sdkVersion)) && (model == null ? ((AndroidClientInfo) that).model == null : model.equals(((AndroidClientInfo) that).model)) && (hardware == null ? ((AndroidClientInfo) that).hardware == null : hardware.equals(((AndroidClientInfo) that).hardware)) && (device == null ? ((AndroidClientInfo) that).device == null : device.equals(((AndroidClientInfo) that).device)) && (product == null ? ((AndroidClientInfo) that).product == null : product.equals(((AndroidClientInfo) that).product)) && (osBuild == null ? ((AndroidClientInfo) that).osBuild == null : osBuild.equals(((AndroidClientInfo) that).osBuild)) && (manufacturer == null ? ((AndroidClientInfo) that).manufacturer == null : manufacturer.equals(((AndroidClientInfo) that).manufacturer)) && (fingerprint == null ? ((AndroidClientInfo) that).fingerprint == null : fingerprint.equals(((AndroidClientInfo) that).fingerprint)) && (locale == null ? ((AndroidClientInfo) that).locale == null : locale.equals(((AndroidClientInfo) that).locale)) && (country == null ? ((AndroidClientInfo) that).country == null : country.equals(((AndroidClientInfo) that).country)) && (mccMnc == null ? ((AndroidClientInfo) that).mccMnc == null : mccMnc.equals(((AndroidClientInfo) that).mccMnc)) && (applicationBuild == null ? ((AndroidClientInfo) that).applicationBuild == null : applicationBuild.equals(((AndroidClientInfo) that).applicationBuild));
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
        h *= 1000003;
        h ^= (model == null) ? 0 : model.hashCode();
        h *= 1000003;
        h ^= (hardware == null) ? 0 : hardware.hashCode();
        h *= 1000003;
        h ^= (device == null) ? 0 : device.hashCode();
        h *= 1000003;
        h ^= (product == null) ? 0 : product.hashCode();
        h *= 1000003;
        h ^= (osBuild == null) ? 0 : osBuild.hashCode();
        h *= 1000003;
        h ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
        h *= 1000003;
        h ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
        h *= 1000003;
        h ^= (locale == null) ? 0 : locale.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        h *= 1000003;
        h ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
        h *= 1000003;
        h ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "AndroidClientInfo{" + "sdkVersion=" + 
                sdkVersion + ", model=" + 
                model + ", hardware=" + 
                hardware + ", device=" + 
                device + ", product=" + 
                product + ", osBuild=" + 
                osBuild + ", manufacturer=" + 
                manufacturer + ", fingerprint=" + 
                fingerprint + ", locale=" + 
                locale + ", country=" + 
                country + ", mccMnc=" + 
                mccMnc + ", applicationBuild=" + 
                applicationBuild + "}";
    }
}
