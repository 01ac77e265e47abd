// Stand-in for net.gotev.sipservice.SipAccountData (a PJSIP-based SIP service that no registry
// serves): the account data the app hands to the service. Called members only.
package net.gotev.sipservice;

public class SipAccountData {
    private String host = "";
    private long port = 5060L;
    private String username = "";
    private String password = "";
    private boolean tcpTransport = false;
    private String realm = "";
    private String contactUriParams = "";

    public SipAccountData setHost(String host) { this.host = host; return this; }
    public SipAccountData setPort(long port) { this.port = port; return this; }
    public SipAccountData setUsername(String username) { this.username = username; return this; }
    public SipAccountData setPassword(String password) { this.password = password; return this; }
    public SipAccountData setTcpTransport(boolean tcpTransport) { this.tcpTransport = tcpTransport; return this; }
    public SipAccountData setRealm(String realm) { this.realm = realm; return this; }
    public SipAccountData setContactUriParams(String contactUriParams) { this.contactUriParams = contactUriParams; return this; }

    public String getHost() { return host; }
    public long getPort() { return port; }
    public String getUsername() { return username; }

    /** The account's SIP URI, the id by which commands and events name it. */
    public String getIdUri() { return "sip:" + username + "@" + realm; }
}
