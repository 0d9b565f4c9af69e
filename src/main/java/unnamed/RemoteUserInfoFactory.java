package unnamed;

import android.media.session.MediaSessionManager;

public abstract class RemoteUserInfoFactory {

    /**
     * Creates the information of a remote user.
     *
     * @param packageName the package name of the app
     * @param pid the pid of an app
     * @param uid the uid of an app
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        // pid and uid are both int, so swapping them still compiles. Keep this order.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
