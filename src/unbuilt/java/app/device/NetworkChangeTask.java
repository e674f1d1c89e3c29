/*
 * Compares the current network type with the one the receiver last recorded. Only when the type
 * has changed does it record the new type and notify every registered listener: onDisconnected for
 * NETWORK_NO, otherwise onConnected with the new type.
 */
package app.device;

import com.blz.mlibrary.util.NetworkUtils;

import java.util.Set;

public class NetworkChangeTask  implements Runnable {
    public final NetworkUtils.NetworkChangedReceiver receiver;

    public NetworkChangeTask(NetworkUtils.NetworkChangedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Returning on an equal type keeps repeated broadcasts for the same network from notifying
        // listeners twice.
        if (NetworkUtils.NetworkChangedReceiver.getType(receiver) == networkType) {
            return;
        }
        NetworkUtils.NetworkChangedReceiver.setType(receiver, networkType);
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            for (NetworkUtils.OnNetworkStatusChangedListener listener : (Set<NetworkUtils.OnNetworkStatusChangedListener>) NetworkUtils.NetworkChangedReceiver.getListeners(receiver)) {
                listener.onDisconnected();
            }
        } else {
            for (NetworkUtils.OnNetworkStatusChangedListener listener : (Set<NetworkUtils.OnNetworkStatusChangedListener>) NetworkUtils.NetworkChangedReceiver.getListeners(receiver)) {
                listener.onConnected(networkType);
            }
        }
    }
}
