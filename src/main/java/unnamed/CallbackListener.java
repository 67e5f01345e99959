/*
 * Callback interface that receives each CallbackEvent through one method.
 */
package unnamed;

public interface CallbackListener {
    void onCallback(CallbackEvent event);
}
