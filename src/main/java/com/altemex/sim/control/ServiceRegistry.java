package com.altemex.sim.control;

import com.altemex.sim.cmd.base.Cmd;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.im.IService;
import com.altemex.sim.im.ServiceType;
import com.altemex.sim.res.ResUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Services of the SDK by type. Registering starts the service and registers its commands with
 * CmdManager; unregistering removes them and destroys the service.
 */
public class ServiceRegistry {

    private static ServiceRegistry instance;

    private final HashMap<ServiceType, IService> services = new HashMap<>();

    private ServiceRegistry() {
    }

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    /**
     * Null when no service is registered for the type.
     */
    public synchronized IService getService(ServiceType type) {
        return services.get(type);
    }

    public synchronized void register(ServiceType type, IService service) {
        services.put(type, service);
        service.onStart(ResUtil.getContext());
        CmdManager.getInstacne().registCmd(service.getCmdsForRegister());
    }

    /**
     * A type with no service is ignored.
     */
    public synchronized void unregister(ServiceType type) {
        IService service = services.remove(type);
        if (service == null) {
            return;
        }
        List<Cmd> cmds = service.getCmdsForRegister();
        if (cmds != null) {
            for (Cmd cmd : cmds) {
                CmdManager.getInstacne().unregisterCmd(cmd.getType());
            }
        }
        service.onDestory();
    }
}
