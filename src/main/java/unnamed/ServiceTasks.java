package unnamed;

import com.telvovia.stbemu.pvr.MagPvrService;

import java.util.List;

/** PvrTaskBridge's step from the recording service to its tasks. */
public enum ServiceTasks implements Mapper<MagPvrService, List<PvrTask>> {
    INSTANCE;

    @Override
    public List<PvrTask> apply(MagPvrService service) {
        return service.tasks;
    }
}
