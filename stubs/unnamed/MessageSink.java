package unnamed;

import android.os.Bundle;

/** Stands in for Firebase's analytics connector listener: gets a message id and its extras. */
public interface MessageSink {
    void send(int id, Bundle extras);
}
