package unnamed;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import com.google.gson.annotations.SerializedName;

import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.controlpoint.ControlPointImpl;
import org.jupnp.support.model.BrowseFlag;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.observable.ObservableToListSingle;
import lombok.Generated;

import io.reactivex.internal.functions.ObjectHelper;

public class UpnpBridge extends BaseBridge {

    public DeviceEntry rootServer = null;

    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public UpnpBridge(JsCallback callback) {
        super(callback);
    }

    public static final class UpnpServerInfo {

        @SerializedName("DeviceType")
        public final int deviceType;

        @SerializedName("FriendlyName")
        public final String friendlyName;

        @SerializedName("InterfaceToHost")
        public final String interfaceToHost;

        @SerializedName("LocationURL")
        public final String locationURL;

        @SerializedName("ManufacturerName")
        public final String manufacturerName;

        @SerializedName("UDN")
        public final String udn;

        // interfaceToHost, locationURL and manufacturerName are always null; their arguments are ignored
        @Generated
        public UpnpServerInfo(int deviceType, String friendlyName, String interfaceToHost, String locationURL,
                              String manufacturerName, String udn) {

            this.deviceType = deviceType;
            this.friendlyName = friendlyName;
            this.interfaceToHost = null;
            this.locationURL = null;
            this.manufacturerName = null;
            this.udn = udn;
        }

        public static UpnpServerInfo fromServer(final DeviceEntry entry) {

            return new UpnpServerInfo(0, entry.details.friendlyName, null, null, null, entry.identity.udn.identifier);
        }

        @Override
        @Generated
        public boolean equals(Object o) {

            if (o == this) return true;

            if (!(o instanceof UpnpServerInfo)) return false;

            UpnpServerInfo other = (UpnpServerInfo) o;

            if (deviceType != other.deviceType) return false;

            if (friendlyName == null ? other.friendlyName != null : !friendlyName.equals(other.friendlyName)) return false;

            if (interfaceToHost == null ? other.interfaceToHost != null : !interfaceToHost.equals(other.interfaceToHost)) return false;

            if (locationURL == null ? other.locationURL != null : !locationURL.equals(other.locationURL)) return false;

            if (manufacturerName == null ? other.manufacturerName != null : !manufacturerName.equals(other.manufacturerName)) return false;

            if (udn == null ? other.udn != null : !udn.equals(other.udn)) return false;

            return true;
        }

        @Override
        @Generated
        public int hashCode() {

            int result = deviceType + 59;
            result = result * 59 + (friendlyName == null ? 43 : friendlyName.hashCode());
            result = result * 59 + (interfaceToHost == null ? 43 : interfaceToHost.hashCode());
            result = result * 59 + (locationURL == null ? 43 : locationURL.hashCode());
            result = result * 59 + (manufacturerName == null ? 43 : manufacturerName.hashCode());
            return result * 59 + (udn == null ? 43 : udn.hashCode());
        }

        @Override
        @Generated
        public String toString() {

            return StringHelper.endWithString(StringHelper.start("StbUPnP.ServerInfo(deviceType=").append(deviceType)
                    .append(", friendlyName=").append(friendlyName)
                    .append(", interfaceToHost=").append(interfaceToHost).append(", locationURL=").append(locationURL)
                    .append(", manufacturerName=").append(manufacturerName).append(", udn="), udn, ")");
        }
    }

    public static final class UpnpFolder {

        @SerializedName("ID")
        public final String id;

        @SerializedName("Title")
        public final String title;

        @SerializedName("ContentType")
        public final int contentType;

        @SerializedName("ParentID")
        public final String parentId;

        @Generated
        public UpnpFolder(String id, String title, int contentType, String parentId) {

            this.id = id;
            this.title = title;
            this.contentType = contentType;
            this.parentId = parentId;
        }

        public static UpnpFolder fromEntry(final FolderNode entry) {

            return new UpnpFolder(entry.id, entry.title, 61, entry.parentId);
        }

        @Override
        @Generated
        public boolean equals(Object o) {

            if (o == this) return true;

            if (!(o instanceof UpnpFolder)) return false;

            UpnpFolder other = (UpnpFolder) o;

            if (contentType != other.contentType) return false;

            if (id == null ? other.id != null : !id.equals(other.id)) return false;

            if (title == null ? other.title != null : !title.equals(other.title)) return false;

            if (parentId == null ? other.parentId != null : !parentId.equals(other.parentId)) return false;

            return true;
        }

        @Override
        @Generated
        public int hashCode() {

            int result = contentType + 59;
            result = result * 59 + (id == null ? 43 : id.hashCode());
            result = result * 59 + (title == null ? 43 : title.hashCode());
            return result * 59 + (parentId == null ? 43 : parentId.hashCode());
        }

        @Override
        @Generated
        public String toString() {

            return StringHelper.endWithString(StringHelper.start("StbUPnP.UpnpFolder(id=").append(id)
                    .append(", title=").append(title).append(", contentType=").append(contentType)
                    .append(", parentId="), parentId, ")");
        }
    }

    public static final class UpnpFile {

        public static final class UpnpFileResource {

            @SerializedName("Bitrate")
            public final Long bitrate;

            @SerializedName("ContentType")
            public final int contentType;

            @SerializedName("BitsPerSample")
            public final Long bitsPerSample;

            @SerializedName("Duration")
            public final String duration;

            @SerializedName("SampleFrequency")
            public final Long sampleFrequency;

            @SerializedName("Size")
            public final Long size;

            @SerializedName("Value")
            public final String value;

            @Generated
            public UpnpFileResource(Long bitrate, int contentType, Long bitsPerSample, String duration,
                                    Long sampleFrequency, Long size, String value) {

                this.bitrate = bitrate;
                this.contentType = contentType;
                this.bitsPerSample = bitsPerSample;
                this.duration = duration;
                this.sampleFrequency = sampleFrequency;
                this.size = size;
                this.value = value;
            }

            @Override
            @Generated
            public boolean equals(Object o) {

                if (o == this) return true;

                if (!(o instanceof UpnpFileResource)) return false;

                UpnpFileResource other = (UpnpFileResource) o;

                if (contentType != other.contentType) return false;

                if (bitrate == null ? other.bitrate != null : !bitrate.equals(other.bitrate)) return false;

                if (bitsPerSample == null ? other.bitsPerSample != null : !bitsPerSample.equals(other.bitsPerSample)) return false;

                if (sampleFrequency == null ? other.sampleFrequency != null : !sampleFrequency.equals(other.sampleFrequency)) return false;

                if (size == null ? other.size != null : !size.equals(other.size)) return false;

                if (duration == null ? other.duration != null : !duration.equals(other.duration)) return false;

                if (value == null ? other.value != null : !value.equals(other.value)) return false;

                return true;
            }

            @Override
            @Generated
            public int hashCode() {

                int result = contentType + 59;
                result = result * 59 + (bitrate == null ? 43 : bitrate.hashCode());
                result = result * 59 + (bitsPerSample == null ? 43 : bitsPerSample.hashCode());
                result = result * 59 + (sampleFrequency == null ? 43 : sampleFrequency.hashCode());
                result = result * 59 + (size == null ? 43 : size.hashCode());
                result = result * 59 + (duration == null ? 43 : duration.hashCode());
                return result * 59 + (value == null ? 43 : value.hashCode());
            }

            @Override
            @Generated
            public String toString() {

                return StringHelper.endWithString(StringHelper.start("StbUPnP.UpnpFile.Resource(bitrate=").append(bitrate)
                        .append(", contentType=").append(contentType)
                        .append(", bitsPerSample=").append(bitsPerSample).append(", duration=").append(duration)
                        .append(", sampleFrequency=").append(sampleFrequency).append(", size=").append(size)
                        .append(", value="), value, ")");
            }
        }

        @SerializedName("ID")
        public final String id;

        @SerializedName("Title")
        public final String title;

        @SerializedName("ParentID")
        public final String parentId;

        @SerializedName("ContentType")
        public final int contentType;

        @SerializedName("Resources")
        public final List<UpnpFileResource> resources;

        @Generated
        public UpnpFile(String id, String title, String parentId, int contentType, List<UpnpFileResource> resources) {

            this.id = id;
            this.title = title;
            this.parentId = parentId;
            this.contentType = contentType;
            this.resources = resources;
        }

        public static UpnpFile fromNode(final ItemNode node) {

            int kind;

            if (node instanceof VideoNode)
                kind = 62;
            else if (node instanceof AudioNode)
                kind = 63;
            else if (node instanceof ImageNode)
                kind = 64;
            else if (node instanceof TextNode)
                kind = 65;
            else
                kind = 0;

            final int resourceKind = kind;

            IterStream stream = IterStream.of(node.resources);

            Iterator iterator = new MapIterator<>(stream.iterator,
                (Function<ResourceNode, UpnpFileResource>) (res) -> toResource(resourceKind, res));

            List<UpnpFileResource> list = new ArrayList<>();

            while (iterator.hasNext()) {
                list.add((UpnpFileResource) iterator.next());
            }

            return new UpnpFile(node.id, node.title, node.parentId, kind, list);
        }

        public static UpnpFileResource toResource(final int kind, final ResourceNode res) {

            return new UpnpFile.UpnpFileResource(

                res.bitrate, kind, res.bitsPerSample, res.duration, res.sampleFrequency, res.size, res.value
            );
        }

        @Override
        @Generated
        public boolean equals(Object o) {

            if (o == this) return true;

            if (!(o instanceof UpnpFile)) return false;

            UpnpFile other = (UpnpFile) o;

            if (contentType != other.contentType) return false;

            if (id == null ? other.id != null : !id.equals(other.id)) return false;

            if (title == null ? other.title != null : !title.equals(other.title)) return false;

            if (parentId == null ? other.parentId != null : !parentId.equals(other.parentId)) return false;

            if (resources == null ? other.resources != null : !resources.equals(other.resources)) return false;

            return true;
        }

        @Override
        @Generated
        public int hashCode() {

            int result = contentType + 59;
            result = result * 59 + (id == null ? 43 : id.hashCode());
            result = result * 59 + (title == null ? 43 : title.hashCode());
            result = result * 59 + (parentId == null ? 43 : parentId.hashCode());
            return result * 59 + (resources == null ? 43 : resources.hashCode());
        }

        @Override
        @Generated
        public String toString() {

            return StringHelper.start("StbUPnP.UpnpFile(id=").append(id).append(", title=").append(title)
                    .append(", parentId=").append(parentId).append(", contentType=").append(contentType)
                    .append(", resources=").append(resources).append(")").toString();
        }
    }

    public static final class UpnpPageInfo {

        @SerializedName("pagesCount")
        public final int pagesCount;

        @SerializedName("pageSize")
        public final int pageSize;

        @SerializedName("pageNumber")
        public final int pageNumber;

        @Generated
        public UpnpPageInfo(int pagesCount, int pageSize, int pageNumber) {

            this.pagesCount = pagesCount;
            this.pageSize = pageSize;
            this.pageNumber = pageNumber;
        }

        @Override
        @Generated
        public boolean equals(Object o) {

            if (o == this) return true;

            if (!(o instanceof UpnpPageInfo)) return false;

            UpnpPageInfo other = (UpnpPageInfo) o;

            if (pagesCount != other.pagesCount) return false;

            if (pageSize != other.pageSize) return false;

            return pageNumber == other.pageNumber;
        }

        @Override
        @Generated
        public int hashCode() {

            return ((pagesCount + 59) * 59 + pageSize) * 59 + pageNumber;
        }

        @Override
        @Generated
        public String toString() {

            return StringHelper.endWithInt(StringHelper.start("StbUPnP.UpnpPageInfo(pagesCount=").append(pagesCount)
                    .append(", pageSize=").append(pageSize).append(", pageNumber="), pageNumber, ")");
        }
    }

    public static boolean isContentDirectory(final ServiceEntry entry) throws Exception {

        return "ContentDirectory".equals(entry.serviceType.type);
    }

    public static void callJs(final String function, final String payload, final int context, final JsCallback callback) {

        callback.evaluateJs(String.format("stbUPnP.%s(%s, %d)", function, payload, context));
    }

    public ObservableSource loadChildren(final AndroidUpnpService upnpService, final String parentId, final ServiceEntry service) throws Exception {

        return EventStream.create((emitter) -> {

            ((ControlPointImpl) upnpService.getControlPoint()).execute(new BrowseCallback(this, service, parentId, BrowseFlag.DIRECT_CHILDREN, emitter));
        });
    }

    public boolean sameParentId(final DeviceEntry root, final String parentId, final DeviceEntry entry) throws Exception {

        if (root == null) {

            return entry.identity.udn.identifier.equals(parentId);

        } else {

            return entry.identity.udn.identifier.equals(root.identity.udn.identifier);
        }
    }

    public void storeRoot(final DeviceEntry root, final DeviceEntry entry) throws Exception {

        if (root == null) {

            this.rootServer = entry;
        }
    }

    public final EventStream<DeviceEntry> serversOf(final AndroidUpnpService upnpService) {

        return EventStream.just(upnpService.getRegistry()).map(DeviceRegistry::getDevices).flatMap(EventStream::fromIterable);
    }

    public final EventStream<Object> childrenOf(final AndroidUpnpService upnpService, final DeviceEntry entry, final String parentId) {

        return EventStream.just(entry).map(DeviceEntry::findServices).flatMap(EventStream::fromArray).filter(UpnpBridge::isContentDirectory).flatMap((service) -> loadChildren(upnpService, parentId, service));
    }

    public ObservableSource resolveServer(final DeviceEntry root, final String parentId, final AndroidUpnpService upnpService) throws Exception {

        return serversOf(upnpService)

            .filter((entry) -> sameParentId(root, parentId, entry))

            .doOnEach(

                (Consumer<DeviceEntry>) (entry) -> storeRoot(root, entry),
                RxDefaults.NO_OP_CONSUMER,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION
            )

            .flatMap((entry) -> childrenOf(upnpService, entry, root != null ? parentId : "0"))
        ;
    }

    public final Single<List<Object>> browseObservable(final DeviceEntry root, final String parentId) {

        EventStream servers = EventStream.just(serverProvider).map(ServerProvider::getServerRoot).flatMap((upnpService) -> resolveServer(root, parentId, upnpService));

        ObjectHelper.verifyPositive(16, "capacityHint");

        return new ObservableToListSingle(servers, 16);
    }

    public final void callJsWithList(final String function, final List<Object> list) {

        final String payload = toJson(list);

        checkState();

        final JsCallback callback = getCallback().value;

        if (callback != null) callJs(function, payload, 0, callback);
    }

    @JavascriptInterface
    public boolean STUB_init() {

        return logResult(Boolean.TRUE);
    }

    @JavascriptInterface
    public boolean STUB_deinit() {

        return logResult(Boolean.TRUE);
    }

    @JavascriptInterface
    public String JSON_getServerListSync() {

        // each lookup step may yield nothing, in which case the list stays empty
        OptionalValue provider = OptionalValue.ofNullable(serverProvider);

        OptionalValue root = provider.isPresent()
            ? OptionalValue.ofNullable(((ServerProvider) provider.value).getServerRoot()) : OptionalValue.EMPTY;

        OptionalValue registry = root.isPresent()
            ? OptionalValue.ofNullable(((AndroidUpnpService) root.value).getRegistry()) : OptionalValue.EMPTY;

        OptionalValue devices = registry.isPresent()
            ? OptionalValue.ofNullable(((DeviceRegistry) registry.value).getDevices()) : OptionalValue.EMPTY;

        Object found = (devices.isPresent()
            ? OptionalValue.ofNullable(IterStream.of((Collection) devices.value)) : OptionalValue.EMPTY).value;

        IterStream stream = (IterStream) (found == null ? IterStream.empty() : found);

        Iterator iterator = new MapIterator<>(
            new PeekIterator<>(stream.iterator, (java.util.function.Consumer<DeviceEntry>) (entry) -> {}),
            (Function<DeviceEntry, UpnpServerInfo>) UpnpServerInfo::fromServer
        );

        List<UpnpServerInfo> result = new ArrayList<>();

        while (iterator.hasNext()) {
            result.add((UpnpServerInfo) iterator.next());
        }

        int size = result.size();

        if (size >= 2147483639L) {
            throw new IllegalArgumentException("Stream size exceeds max array size");
        }

        return logResult(toJson(result.toArray(new UpnpServerInfo[size])));
    }

    @JavascriptInterface
    public void setFilterName(final String value) {

        logCall();
    }

    @JavascriptInterface
    public void setFilterType(final int value) {

        logCall();
    }

    @JavascriptInterface
    public boolean openServer(final String server) {

        checkState();

        Single<List<Object>> browse = browseObservable(null, server);

        Consumer<List> onSuccess = (list) -> callJsWithList("onOpenServer", list);

        ErrorHandler onError = ErrorHandler.INSTANCE;

        ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");
        ObjectHelper.requireNonNull(onError, "onError is null");

        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);

        browse.subscribe(observer);

        subscriptions.add(observer);

        return true;
    }

    @JavascriptInterface
    public boolean openContext(final String context) {

        logCall();

        Single<List<Object>> browse = browseObservable(rootServer, context);

        Consumer<List> onSuccess = (list) -> callJsWithList("onOpenContext", list);

        ErrorHandler onError = ErrorHandler.INSTANCE;

        ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");
        ObjectHelper.requireNonNull(onError, "onError is null");

        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);

        browse.subscribe(observer);

        subscriptions.add(observer);

        return true;
    }

    @JavascriptInterface
    public boolean openPage(final int page) {

        logCall();

        final String result = toJson(

            new UpnpPageInfo(1, 100, 0)
        );

        checkState();

        final JsCallback callback = getCallback().value;

        if (callback != null) callJs("onOpenPage", result, 0, callback);

        return true;
    }

    @Override
    public void onAttach() {

        logCall();
    }

    @Override
    public void onDetach() {

        subscriptions.dispose();
    }
}
