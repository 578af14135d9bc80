package braradex;

import com.huawei.hwmlogger.HCLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * Host-name resolution of the HTTP client: a domain that was given an address (for example the
 * configured server address and the server uri the SDK reported at login) is resolved to that
 * address; every other name goes to the system resolver.
 */
public final class BraraDexDnsManager implements Dns {
    private static final String TAG = BraraDexDnsManager.class.getSimpleName();

    private static final BraraDexDnsManager INSTANCE = new BraraDexDnsManager();

    private final Map<String, String> domainMap = new ConcurrentHashMap<>();

    private BraraDexDnsManager() {
    }

    public static BraraDexDnsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Maps a domain to an address (an IP or another host name). A mapping of a name onto itself
     * or onto nothing removes it.
     */
    public void setDomain(String domain, String address) {
        if (domain == null) {
            return;
        }
        if (address == null || address.isEmpty() || address.equalsIgnoreCase(domain)) {
            domainMap.remove(domain.toLowerCase());
            return;
        }
        HCLog.i(TAG, "set domain mapping");
        domainMap.put(domain.toLowerCase(), address);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String mapped = domainMap.get(hostname.toLowerCase());
        return Dns.SYSTEM.lookup(mapped == null ? hostname : mapped);
    }
}
