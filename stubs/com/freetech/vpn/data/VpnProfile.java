// Stand-in for the VPN engine's profile (com.freetech.vpn, a strongSwan-style engine, not served):
// a plain Serializable POJO that VpnStateService.connect(VpnProfile) reads.
package com.freetech.vpn.data;

import java.io.Serializable;

public class VpnProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Type that needs no user credentials (certificate only); every other type needs them. */
    public static final String TYPE_IKEV2_CERT = "ikev2-cert";
    public static final String TYPE_IKEV2_EAP = "ikev2-eap";

    private long id;
    private String name;
    private String gateway;
    private String username;
    private String password;
    /** One of the TYPE_ values; null means TYPE_IKEV2_EAP. */
    private String vpnType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVpnType() {
        return vpnType;
    }

    public void setVpnType(String vpnType) {
        this.vpnType = vpnType;
    }

    @Override
    public String toString() {
        return "VpnProfile{id=" + id + ", name='" + name + "', gateway='" + gateway + "', vpnType='" + vpnType + "'}";
    }
}
