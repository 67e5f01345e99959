package unnamed;

import com.telvovia.stbemu.pvr.MagPvrService;

import java.util.List;
import java.util.function.Function;

/** PvrTaskBridge's step from the recording service to its tasks. */
public enum ServiceTasks implements Function<MagPvrService, List<PvrTask>> {
    INSTANCE;

    @Override
    public List<PvrTask> apply(MagPvrService service) {
        return service.tasks;
    }
}
