package com.tencent.halley.scheduler;

import android.util.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Halley SDK's access scheduler (com.tencent.halley.scheduler, obfuscated), which
 * no registry serves: it gives the addresses to reach a domain by. There is no scheduling server
 * here, so the addresses are the system resolver's, kept per domain once found.
 */
public class a_2 {
    private static final String TAG = "HalleyScheduler";
    private final Map<String, List<String>> cache = new HashMap<>();
    private final ExecutorService resolver = Executors.newSingleThreadExecutor();
    private List<String> domains = Collections.emptyList();

    /** Starts the scheduler with the domains the app will reach (null: none named in advance). */
    public synchronized void a(List<String> domains) {
        this.domains = domains == null ? Collections.<String>emptyList() : new ArrayList<>(domains);
        Log.i(TAG, "started with domains " + this.domains);
    }

    /**
     * Up to max addresses of domain, waiting at most timeoutMs for the resolver; useCache takes the
     * addresses found before. An empty list when the domain can't be resolved in time.
     */
    public List<String> a(final String domain, int max, long timeoutMs, boolean useCache) {
        synchronized (this) {
            if (useCache && cache.containsKey(domain)) {
                List<String> cached = cache.get(domain);
                return new ArrayList<>(cached.subList(0, Math.min(max, cached.size())));
            }
        }
        List<String> found = new ArrayList<>();
        try {
            Future<InetAddress[]> lookup = resolver.submit(() -> InetAddress.getAllByName(domain));
            for (InetAddress address : lookup.get(timeoutMs, TimeUnit.MILLISECONDS)) {
                found.add(address.getHostAddress());
            }
        } catch (Exception e) {
            Log.w(TAG, "resolve " + domain + " failed: " + e);
            return found;
        }
        synchronized (this) {
            cache.put(domain, found);
        }
        return new ArrayList<>(found.subList(0, Math.min(max, found.size())));
    }
}
