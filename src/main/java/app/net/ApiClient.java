/*
 * Holds one lazily created client whose LinkApi comes from the shared Retrofit instance;
 * getInstance builds it once using double-checked locking on the class.
 */
package app.net;

public class ApiClient {
    public LinkApi api;
    public static volatile ApiClient instance;

    public ApiClient(LinkApi api){
        this.api = api;
    }

    public static ApiClient getInstance(){
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(AppGlobals.ServiceHolder.retrofit.create(LinkApi.class));
                }
            }
        }
        return instance;
    }
}
