/*
 * An immutable description of one storage partition, exposed through the StorageDevice getters.
 * Only filesystem is required to be non-null; every other reference may be null. equals, hashCode
 * and toString all cover every field, so two instances are equal exactly when all fields match,
 * with null equal only to null. Because rootPath and path are fixed at null, they never make two
 * instances differ, even though equals, hashCode and toString still include them.
 */
package unnamed;

public final class StorageInfo implements StorageDevice {

    public final String realPath;
    public final String mountPath;
    public final String device;
    public final String rootPath;
    public final String path;

    /**
     * These are Boolean objects rather than primitives, so null can mean unknown; equals and
     * hashCode handle null separately.
     */
    public final Boolean isRemovable;
    public final Boolean isInternal;

    public final String sn;
    public final String vendor;
    public final String label;
    public final String model;

    public final int partitionNum;

    public final String stbInternalName;

    public final int mediaType;
    public final String filesystem;

    public StorageInfo(String realPath, String mountPath, String device, String rootPath, String path,
            Boolean isRemovable, Boolean isInternal, String sn, String vendor, String label, String model,
            int partitionNum, String stbInternalName, int mediaType, String filesystem) {
        // The check runs before any field is assigned, so a null filesystem throws
        // NullPointerException before any field is set.
        if (filesystem == null) {
            throw new NullPointerException("filesystem is marked non-null but is null");
        }
        this.realPath = realPath;
        this.mountPath = mountPath;
        this.device = device;
        // rootPath and path are always null; their arguments are ignored.
        this.rootPath = null;
        this.path = null;
        this.isRemovable = isRemovable;
        this.isInternal = isInternal;
        this.sn = sn;
        this.vendor = vendor;
        this.label = label;
        this.model = model;
        this.partitionNum = partitionNum;
        this.stbInternalName = stbInternalName;
        this.mediaType = mediaType;
        this.filesystem = filesystem;
    }

    @Override
    public String getRealPath() {
        return realPath;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public int getPartitionNum() {
        return partitionNum;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getMountPath() {
        return mountPath;
    }

    @Override
    public String getStbInternalName() {
        return stbInternalName;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getVendor() {
        return vendor;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public String getFilesystem() {
        return filesystem;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // An instanceof check is enough because the class is final, so a subclass can never make
        // equals asymmetric.
        if (!(o instanceof StorageInfo)) {
            return false;
        }
        StorageInfo other = (StorageInfo) o;
        if (partitionNum != other.partitionNum) {
            return false;
        }
        if (mediaType != other.mediaType) {
            return false;
        }
        // Each reference field follows the same pattern: null matches only null, and otherwise the
        // field's own equals decides. The first difference returns false.
        if (isRemovable == null ? other.isRemovable != null : !isRemovable.equals(other.isRemovable)) {
            return false;
        }
        if (isInternal == null ? other.isInternal != null : !isInternal.equals(other.isInternal)) {
            return false;
        }
        if (realPath == null ? other.realPath != null : !realPath.equals(other.realPath)) {
            return false;
        }
        if (mountPath == null ? other.mountPath != null : !mountPath.equals(other.mountPath)) {
            return false;
        }
        if (device == null ? other.device != null : !device.equals(other.device)) {
            return false;
        }
        // Both of these fields are always null, so these two checks never reject an instance.
        if (rootPath == null ? other.rootPath != null : !rootPath.equals(other.rootPath)) {
            return false;
        }
        if (path == null ? other.path != null : !path.equals(other.path)) {
            return false;
        }
        if (sn == null ? other.sn != null : !sn.equals(other.sn)) {
            return false;
        }
        if (vendor == null ? other.vendor != null : !vendor.equals(other.vendor)) {
            return false;
        }
        if (label == null ? other.label != null : !label.equals(other.label)) {
            return false;
        }
        if (model == null ? other.model != null : !model.equals(other.model)) {
            return false;
        }
        if (stbInternalName == null ? other.stbInternalName != null
                : !stbInternalName.equals(other.stbInternalName)) {
            return false;
        }
        if (filesystem == null ? other.filesystem != null : !filesystem.equals(other.filesystem)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The same fields as equals are combined, each step multiplying by 59 and adding the
        // field's hash, or 43 for null, with int overflow wrapping silently. Example: partitionNum
        // 0 and mediaType 0 give (0+59)*59+0 = 3481; a null isRemovable then gives 3481*59+43 =
        // 205422.
        int result = (partitionNum + 59) * 59 + mediaType;
        result = result * 59 + (isRemovable == null ? 43 : isRemovable.hashCode());
        result = result * 59 + (isInternal == null ? 43 : isInternal.hashCode());
        result = result * 59 + (realPath == null ? 43 : realPath.hashCode());
        result = result * 59 + (mountPath == null ? 43 : mountPath.hashCode());
        result = result * 59 + (device == null ? 43 : device.hashCode());
        result = result * 59 + (rootPath == null ? 43 : rootPath.hashCode());
        result = result * 59 + (path == null ? 43 : path.hashCode());
        result = result * 59 + (sn == null ? 43 : sn.hashCode());
        result = result * 59 + (vendor == null ? 43 : vendor.hashCode());
        result = result * 59 + (label == null ? 43 : label.hashCode());
        result = result * 59 + (model == null ? 43 : model.hashCode());
        result = result * 59 + (stbInternalName == null ? 43 : stbInternalName.hashCode());
        return result * 59 + (filesystem == null ? 43 : filesystem.hashCode());
    }

    @Override
    public String toString() {
        // Lists every field in declaration order as name=value pairs, with nulls shown as "null";
        // filesystem and the closing parenthesis are added through appendAndBuild.
        return StringUtil.appendAndBuild(StringUtil.newBuilder("StorageInfo(realPath=").append(realPath)
                .append(", mountPath=").append(mountPath).append(", device=").append(device)
                .append(", rootPath=").append(rootPath).append(", path=").append(path)
                .append(", isRemovable=").append(isRemovable).append(", isInternal=").append(isInternal)
                .append(", sn=").append(sn).append(", vendor=").append(vendor).append(", label=").append(label)
                .append(", model=").append(model).append(", partitionNum=").append(partitionNum)
                .append(", stbInternalName=").append(stbInternalName).append(", mediaType=").append(mediaType)
                .append(", filesystem="), filesystem, ")");
    }
}
