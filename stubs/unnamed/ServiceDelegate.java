package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement service's host Service: it stops on its latest start id, and keeps
 * the wakeful intents it completes.
 */
public class ServiceDelegate {

    public int lastStartId;
    public final List<Intent> completed = new ArrayList<>();

    public boolean shouldStop(int startId) {
        return startId == lastStartId;
    }

    public void completeWakefulIntent(Intent intent) {
        completed.add(intent);
    }
}
