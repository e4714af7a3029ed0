/*
 * Builds Apache HttpClient instances set up for the device's current connection, and answers
 * simple connectivity questions through ConnectivityManager. Both client builders route through
 * the system default proxy only when the active network is not Wi-Fi and a proxy host is set,
 * using port 80 when no port is given. createSslHttpClient registers plain http on port 80 and
 * https on port 443 through SystemTrustSslSocketFactory, whose TLS context checks certificates
 * against the platform's default trust store. If any step of that setup throws, it falls back to
 * createHttpClient.
 */
package app.account.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpVersion;

/**
 * Network 工具类
 */
public class NetworkUtil {

    private static final String TAG = "NetworkImpl";

    /**
     * Plain client with 30-second connect and read timeouts, a 100 KB socket buffer, UTF-8 content
     * charset and redirects followed.
     */
    public static org.apache.http.client.HttpClient createHttpClient(Context ctx) {
        org.apache.http.params.HttpParams httpParams = new org.apache.http.params.BasicHttpParams();
        org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, 30000);
        org.apache.http.params.HttpConnectionParams.setSocketBufferSize(httpParams, 1024 * 100);
        org.apache.http.params.HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        org.apache.http.client.params.HttpClientParams.setRedirecting(httpParams, true);

        // Having no active network also counts as not Wi-Fi, so the proxy check runs in that case
        // too.
        if (!isWifiConnected(ctx)) {
            // 使用CTWAP/CMWAP网络接入
            String proxyHost = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            LogUtil.printObject(TAG, "port-->" + port);
            if (!TextUtils.isEmpty(proxyHost)) {
                // getDefaultPort returns -1 when no port is configured, so a proxy host set with
                // port -1 becomes host:80.
                if (port == -1) {
                    port = 80;
                }
                LogUtil.printObject(TAG, "portStr-->" + proxyHost);
                LogUtil.printObject(TAG, "port-->" + port);
                org.apache.http.HttpHost proxy = new org.apache.http.HttpHost(proxyHost, port);
                // This parameter name is the one Apache's DefaultHttpClient reads as its default
                // proxy route.
                httpParams.setParameter("http.route.default-proxy", proxy);
            }

        }
        return new org.apache.http.impl.client.DefaultHttpClient(httpParams);
    }

    /**
     * True only when an active network exists and its type is Wi-Fi; false when none is active.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * Https
     *
     * @param ctx context
     * @return client
     */
    public static org.apache.http.client.HttpClient createSslHttpClient(Context ctx) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, which must happen before the store is
            // used. Trust decisions come from the factory's own TLS context, not from this store.
            trustStore.load(null, null);
            org.apache.http.conn.ssl.SSLSocketFactory sslFactory = new SystemTrustSslSocketFactory(trustStore);

            org.apache.http.params.HttpParams httpParams = new org.apache.http.params.BasicHttpParams();
            org.apache.http.params.HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            org.apache.http.params.HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            org.apache.http.conn.scheme.SchemeRegistry schemeRegistry = new org.apache.http.conn.scheme.SchemeRegistry();
            schemeRegistry.register(new org.apache.http.conn.scheme.Scheme("http", org.apache.http.conn.scheme.PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new org.apache.http.conn.scheme.Scheme("https", sslFactory, 443));
            // The thread-safe connection manager lets one client serve requests from several
            // threads.
            org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager ccm = new org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager(httpParams, schemeRegistry);

            // Timeouts here are 15 seconds, shorter than the plain client's 30.
            org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 15);
            org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, 1000 * 15);
            org.apache.http.params.HttpConnectionParams.setSocketBufferSize(httpParams, 1024 * 100);
            org.apache.http.impl.client.DefaultHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient(ccm, httpParams);

            if (!isWifiConnected(ctx)) {
                // 使用CTWAP/CMWAP网络接入
                String proxyHost = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                LogUtil.printObject(TAG, "port-->" + port);
                if (!TextUtils.isEmpty(proxyHost)) {
                    if (port == -1) {
                        port = 80;
                    }
                    LogUtil.printObject(TAG, "portStr-->" + proxyHost);
                    LogUtil.printObject(TAG, "port-->" + port);
                    org.apache.http.HttpHost proxy = new org.apache.http.HttpHost(proxyHost, port);
                    httpParams.setParameter("http.route.default-proxy", proxy);
                }

            }
            return httpClient;
        } catch (Exception e) {
            LogUtil.printObject(TAG, "portStr-->" + e.getStackTrace());
            // Any failure while building the TLS setup yields the plain client, with its 30-second
            // timeouts.
            return createHttpClient(ctx); // okay, be fail-safe
        }
    }

    /**
     * Returns null when there is no active network. Otherwise it returns the network's extra info,
     * such as an APN name like cmwap, when that is non-empty, else the type name.
     */
    public static String getNetworkName(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null) {
            return null;
        }
        /* cmwap | 3gwap | uniwap */
        String extraInfo = activeInfo.getExtraInfo();
        if (extraInfo != null && extraInfo.length() > 0) {
            return extraInfo;
        }
        return activeInfo.getTypeName();
    }

    /**
     * Does a case-insensitive match of the active network's extra info against three WAP APN
     * names; null extra info gives false.
     */
    private static boolean isWapNetwork(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        /* cmwap | 3gwap | uniwap */
        String extraInfo = connectivityManager.getActiveNetworkInfo().getExtraInfo();
        if (extraInfo == null) {
            return false;
        }

        return "cmwap".equalsIgnoreCase(extraInfo) ||
                "3gwap".equalsIgnoreCase(extraInfo) ||
                "uniwap".equalsIgnoreCase(extraInfo);
    }

    /**
     * Counts a network that is still connecting as connected.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }

    /**
     * Passes an empty trust store to the Apache parent, but creates sockets from its own TLS
     * context built on the default trust managers. It keeps the parent's hostname verifier.
     */
    public static class SystemTrustSslSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {

        /**
         * Initialized after the super call and before the constructor body runs. getInstance can
         * throw NoSuchAlgorithmException, which the constructor declares.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SystemTrustSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书校验
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            tmf.init((KeyStore) null);

            sslContext.init(null, tmf.getTrustManagers(), null);
        }

        /**
         * Layers TLS over an already connected socket, such as one opened through a proxy, then
         * checks the host name. verify throws an IOException on a mismatch, so no socket is
         * returned for a wrong host.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        /**
         * Returns an unconnected socket from the same TLS context; this method does no host name
         * check itself.
         */
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
