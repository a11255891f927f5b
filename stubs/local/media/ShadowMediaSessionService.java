// Stand-in for the system's media-session service (its session records), which a device has and
// Robolectric leaves out: MediaSessionManager.createSession gives the session a controller binder
// that hands what controllers send (play, pause, stop, skips, seek, commands, ...) to the
// session's callback stub, which posts it to the session's callback, as on a device. Listed under
// shadows= in src/test/resources/robolectric.properties.
package media;

import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSessionManager;

@Implements(MediaSessionManager.class)
public class ShadowMediaSessionService extends ShadowMediaSessionManager {

    @Implementation
    protected ISession createSession(final MediaSession.CallbackStub callback, String tag, Bundle info) {
        final ISessionController controller = binder(ISessionController.class, (method, args) -> {
            // A controller call (package first) becomes the callback call "on" + its name, or its
            // renamed one, with the caller's package, pid and uid before the other arguments.
            String name = method.getName();
            name = name.equals("skipToQueueItem") ? "skipToTrack" : name.startsWith("send") ? name.substring(4) : name;
            String target = "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (Method m : ISessionCallback.class.getMethods()) {
                if (m.getName().equals(target) && args != null && m.getParameterCount() == args.length + 2) {
                    Object[] callArgs = new Object[args.length + 2];
                    callArgs[0] = args[0];
                    callArgs[1] = Process.myPid();
                    callArgs[2] = Process.myUid();
                    System.arraycopy(args, 1, callArgs, 3, args.length - 1);
                    return m.invoke(callback, callArgs);
                }
            }
            return null;
        });
        return binder(ISession.class, (method, args) -> method.getName().equals("getController") ? controller : null);
    }

    private interface Call {
        Object answer(Method method, Object[] args) throws Exception;
    }

    /** An interface whose methods the call answers; unanswered results are their type's default. */
    private static <T> T binder(Class<T> type, Call call) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            Object answer = call.answer(method, args);
            Class<?> r = method.getReturnType();
            if (answer == null && r.isPrimitive() && r != void.class) {
                return r == boolean.class ? Boolean.FALSE : r == long.class ? (Object) 0L
                        : r == float.class ? (Object) 0f : r == double.class ? (Object) 0d : (Object) 0;
            }
            return answer;
        }));
    }
}
