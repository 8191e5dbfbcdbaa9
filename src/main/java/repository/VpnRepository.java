/*
 * Holds the single VpnApi service, created lazily from the shared Retrofit on the first
 * getInstance call; screens reach the calls through api.
 */
package repository;

import app.net.AppGlobals;
import me.goldze.mvvmhabit.base.BaseModel;

/**
 * The VPN screens' model: one instance holding the API service in api.
 */
public class VpnRepository extends BaseModel {
    public static volatile VpnRepository instance;

    public final VpnApi api;

    public VpnRepository(VpnApi api) {
        this.api = api;
    }

    /**
     * Double-checked locking on the class, paired with the volatile field, so getInstance always
     * returns the same repository.
     */
    public static VpnRepository getInstance() {
        if (instance == null) {
            synchronized (VpnRepository.class) {
                if (instance == null) {
                    instance = new VpnRepository(AppGlobals.ServiceHolder.retrofit.create(VpnApi.class));
                }
            }
        }
        return instance;
    }
}
