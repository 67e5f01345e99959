package unnamed;

/** A storage partition as the page sees it (stbStorage's fields), and its folder on the device. */
public interface StorageDevice {

    String getRealPath();

    int getMediaType();

    int getPartitionNum();

    String getLabel();

    String getMountPath();

    String getStbInternalName();

    String getModel();

    String getVendor();

    String getSn();

    String getFilesystem();
}
